package com.vivo.secboxsdk.protocol;

import com.vivo.secboxsdk.SecBoxCipherException;

/**
 * 加密协议数据包
 */
public interface CryptoEntry extends CryptoHeader {

    byte[] getBody();

    void setBody(byte[] body);

    void setEncryptType(int encryptType);

    byte[] getEntryBytes();

    CryptoHeader getHeader();

    byte[] getHeaderBytes();

    void setKeyToken(String keyToken);

    void setKeyVersion(int keyVersion);

    byte[] getSignature();

    void setSignature(byte[] signature);

    boolean verifyHeader() throws SecBoxCipherException;

    int getSupportedProtocolVersion();

    byte[] render() throws SecBoxCipherException;
}
