/*
 * Wraps one SecBoxCipher, created in the private constructor, behind a lazily built singleton. Key
 * generation, URL encryption and parameter-map encryption are forwarded to that cipher, while the
 * SDK name and version come from static SecBoxCipher methods. Callers get the shared helper
 * through getInstance and pass key bytes to the URL and map methods.
 */
package com.vivo.mobilead.util;

import com.vivo.secboxsdk.SecBoxCipher;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.util.Map;

public class CryptoHelper {

    private SecBoxCipher cipher = null;

    private CryptoHelper() {
        cipher = SecBoxCipher.getInstance();
    }

    public static CryptoHelper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 生成随机密码
     */
    public byte[] generateRandomKey() throws SecBoxCipherException {
        return cipher.generateAdvRandomKey();
    }

    /**
     * 获取sdk的版本号
     */
    public int getSdkVersion() {
        return SecBoxCipher.getSdkVersion();
    }

    /**
     * 获取sdk的名字
     */
    public String getSdkName() {
        return SecBoxCipher.getSdkName();
    }

    /**
     * 对url加解密
     */
    public String toSecurityUrl(String url, byte[] keyBytes)
        throws SecBoxCipherException {
        return cipher.toSecurityUrl(url, keyBytes);
    }

    /**
     * 对上报参数Map加解密
     *
     * @param paramMap 需要加密的参数Map
     */
    public Map<String, String> toSecurityMap(Map<String, String> paramMap,byte[] keyBytes)
        throws SecBoxCipherException {
        return cipher.toSecurityMap(paramMap,keyBytes);
    }

    /**
     * The holder class is initialized only on the first getInstance call, so JVM class
     * initialization builds the single instance lazily and thread-safely.
     */
    public static class Holder {
        public static final CryptoHelper INSTANCE = new CryptoHelper();
    }
}
