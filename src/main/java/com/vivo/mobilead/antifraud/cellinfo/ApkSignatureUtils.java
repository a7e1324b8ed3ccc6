/*
 * Collects signing and build facts about the host app from the Context held in AppContextHolder,
 * mostly through reflection with method, field and key names decrypted and decoded at runtime.
 * getAppInfoMap is the main report: it checks the APK path, hashes the first certificate found by
 * ApkSignatureParser, then adds signer hashes from PackageManager through putApkSignerHashes. The
 * other public getters answer smaller questions such as SDK level, version, debuggable flag and
 * certificate subject. Every method reads AppContextHolder.context directly, so each falls back to
 * an empty, zero or null result when that context has not been set.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.cellinfo.apksig.ApkSignatureParser;
import com.vivo.mobilead.antifraud.common.AppContextHolder;
import com.vivo.mobilead.antifraud.util.ReflectUtils;
import app.codec2.StringCodec;

import java.io.ByteArrayInputStream;
import java.io.RandomAccessFile;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec2.AltStringDecryptor;
import app.codec2.StringDecryptor;

/**
 * 应用本身信息工具类
 */

public final class ApkSignatureUtils {

    /**
     * The map keys are resolved once at class load and shared by getAppInfoMap and its helpers. A
     * later put under the same key, errorKey most often, replaces the earlier value rather than
     * adding one.
     */
    private static final String signaturesKey = decodeString(AltStringDecryptor.decrypt(new byte[]{}, 46));
    private static final String hashKey = decodeString(AltStringDecryptor.decrypt(new byte[]{}, 99));
    private static final String pathKey = decodeString(StringDecryptor.decrypt(new byte[]{}, 235));
    private static final String errorKey = decodeString(StringDecryptor.decrypt(new byte[]{}, 80));

    public static final class SignatureInfo {
        private int startIndex = 0;
        private int endIndex = 0;
        private String title;
        private Map<String, Object> attributes;
        private List<String> tags;
    }

    /**
     * Returns 0 rather than throwing when no context is set, so callers cannot tell a missing
     * context from a real value without checking it themselves.
     */
    public static int getTargetSdkVersion() {
        Context ctx = AppContextHolder.context;
        if (ctx == null) {
            return 0;
        }
        return ctx.getApplicationInfo().targetSdkVersion;
    }

    /**
     * Any failure in the reflective call, the cast or the certificate parse gives an empty string,
     * the same result as a null argument.
     */
    public static String getSubjectDn(Object signature) {
        try {
            if (signature == null) return "";
            String name = decodeString(AltStringDecryptor.decrypt(new byte[]{}, 184));
            // The reflectively called method must return a byte array holding an encoded
            // certificate, because the bytes go straight into generateCertificate.
            byte[] rawCert = (byte[]) ReflectUtils.invokeNoArgMethod(signature, name);
            // This type name only goes through the decrypt step, not decodeString, unlike the
            // method name above.
            CertificateFactory cf = CertificateFactory.getInstance(StringDecryptor.decrypt(new byte[]{}, 6));
            X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(rawCert));
            return cert.getSubjectDN().toString();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Reflectively hashes the signature's bytes in four steps: fetch the bytes, get a digest
     * object from a static factory, call a no-arg method on it, feed the bytes in, then read the
     * digest array and format it as lowercase hex.
     */
    private static String getSignatureHex(final Object signature) {
        try {
            if (signature == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            Object b = ReflectUtils.invokeNoArgMethod(signature, decodeString(StringDecryptor.decrypt(new byte[]{}, 251)));
            Object messageDigest = ReflectUtils.invokeStaticMethod(
                    decodeString(StringDecryptor.decrypt(new byte[]{}, 56)),
                    decodeString(StringDecryptor.decrypt(new byte[]{}, 183)),
                    new Class<?>[]{String.class},
                    new String[]{decodeString(StringDecryptor.decrypt(new byte[]{}, 210))}
            );
            ReflectUtils.invokeNoArgMethod(
                    messageDigest,
                    decodeString(StringDecryptor.decrypt(new byte[]{}, 202))
            );
            ReflectUtils.invokeMethod(
                    messageDigest,
                    decodeString(StringDecryptor.decrypt(new byte[]{}, 109)),
                    new Class<?>[]{byte[].class},
                    new Object[]{b}
            );

            byte[] digest = (byte[]) ReflectUtils.invokeNoArgMethod(messageDigest, decodeString(AltStringDecryptor.decrypt(new byte[]{}, 69)));
            for (byte aDigest : digest) {
                // Masking with 0xFF turns the signed byte into 0–255, so a byte of -1 gives 255
                // and prints "ff" instead of a negative number.
                int j = aDigest & 0xFF;
                // A value below 16, such as 10, prints as the single digit "a", so the decrypted
                // prefix is added first to keep a fixed width per byte.
                if (Integer.toHexString(j).length() == 1) {
                    sb.append(AltStringDecryptor.decrypt(new byte[]{}, 104));
                }
                sb.append(Integer.toHexString(j));
            }
            return sb.toString();
        } catch (Throwable ex) {
            return "";
        }
    }

    public static String getVersionName() {
        Context ctx = AppContextHolder.context;
        if (ctx == null) {
            return "";
        }
        try {
            // The package name comes from getBuildProperty, so an empty result there makes this
            // lookup fail and return "".
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(
                    getBuildProperty(), 0);
            return (pi.versionName == null) ? "" : pi.versionName;
        } catch (Exception ex) {
            return "";
        }
    }

    public static String getBuildProperty() {
        Context ctx = AppContextHolder.context;
        if (ctx == null) {
            return "";
        }
        try {
            // Calls a no-arg method on the Context whose name is decrypted at runtime, and casts
            // the result to String.
            return (String) ReflectUtils.invokeNoArgMethod(
                    ctx,
                    decodeString(AltStringDecryptor.decrypt(new byte[]{}, 48))
            );
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Returns the first entry from getPackageSignatures for this app's own package, or null when
     * there is no context or no signature.
     */
    public static Object getPackageSignature() {
        Context ctx = AppContextHolder.context;
        if (ctx == null) {
            return null;
        }
        String name = ctx.getPackageName();
        Object[] signatures = getPackageSignatures(name);
        if (signatures == null || signatures.length <= 0) {
            return null;
        }
        return signatures[0];
    }

    private static Object[] getPackageSignatures(final String packageName) {
        Context ctx = AppContextHolder.context;
        if (ctx == null) {
            return null;
        }
        try {
            // The PackageManager method is found by its (String, int) signature and called with
            // GET_SIGNATURES, so the returned object carries the legacy signature array.
            Object packageInfo = ReflectUtils.invokeMethod(
                    ctx.getPackageManager(),
                    decodeString(AltStringDecryptor.decrypt(new byte[]{}, 104)),
                    new Class<?>[]{String.class, int.class},
                    new Object[]{packageName, PackageManager.GET_SIGNATURES}
            );

            if (packageInfo == null) {
                return null;
            }
            // The signature array is read as a field of the returned object rather than through a
            // getter, and any Throwable along the way gives null.
            Object[] signatures = (Object[]) ReflectUtils.getFieldValue(
                    packageInfo,
                    decodeString(AltStringDecryptor.decrypt(new byte[]{}, 212))
            );

            if (signatures != null && signatures.length > 0) {
                return signatures;
            }

        } catch (Throwable ex) {
        }

        return null;
    }

    /**
     * 得到签名信息
     *
     * @return 签名map
     */
    public static Map<String, Object> getAppInfoMap() {
        // The result is never null: a missing context, an empty source path or a parse failure
        // each leave a message under errorKey instead.
        Map<String, Object> attributes = new HashMap<String, Object>();
        Context ctx = AppContextHolder.context;
        if (ctx == null) {
            attributes.put(errorKey, decodeString(AltStringDecryptor.decrypt(new byte[]{}, 131)));
            return attributes;
        }
        String path = ctx.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(path)) {
            attributes.put(errorKey, decodeString(StringDecryptor.decrypt(new byte[]{}, 230)));
        } else {
            attributes.put(pathKey, path);
            // When sourceDir does not start with the decoded prefix plus the getBuildProperty
            // result, an error is recorded, but parsing still goes on.
            if (!path.startsWith(decodeString(StringDecryptor.decrypt(new byte[]{}, 18)) + getBuildProperty())) {
                attributes.put(errorKey, decodeString(StringDecryptor.decrypt(new byte[]{}, 139)) + getBuildProperty() + AltStringDecryptor.decrypt(new byte[]{}, 48));
            }

            RandomAccessFile accessFile = null;
            try {
                accessFile = new RandomAccessFile(path, StringDecryptor.decrypt(new byte[]{}, 43));
                // Reads the APK header, then takes the first certificate of the first signer; an
                // empty result throws here and lands in the catch block.
                X509Certificate cert = ApkSignatureParser.parseCertificates(accessFile, ApkSignatureParser.readHeader(accessFile)).certificates[0][0];
                final Signature signature = new Signature(cert.getEncoded());
                // Only Signature.hashCode of the encoded certificate is stored, not the
                // certificate itself.
                attributes.put(hashKey, signature.hashCode());
            } catch (Throwable ex) {
                // This replaces any prefix-mismatch message stored just above, and getMessage may
                // be null, which HashMap accepts as a value.
                attributes.put(errorKey, ex.getMessage());
            } finally {
                if (accessFile != null) {
                    try {
                        accessFile.close();
                    } catch (Exception ex2) {
                    }
                }
            }
        }
        // Runs even when the path checks failed, so signer hashes can appear next to an error
        // entry.
        putApkSignerHashes(attributes);

        return attributes;
    }

    /**
     * 将指定文件的签名信息写入map
     */
    private static void putFileSignature(final Map<String, Object> attributes, final String path) {
        // Follows the same steps as the path branch of getAppInfoMap, but for any given path and
        // with its own decrypted messages.
        if (TextUtils.isEmpty(path)) {
            attributes.put(errorKey, decodeString(StringDecryptor.decrypt(new byte[]{}, 136)));
            return;
        }

        attributes.put(pathKey, path);
        if (!path.startsWith(decodeString(AltStringDecryptor.decrypt(new byte[]{}, 215)) + getBuildProperty())) {
            attributes.put(errorKey, decodeString(AltStringDecryptor.decrypt(new byte[]{}, 92)) + getBuildProperty() + AltStringDecryptor.decrypt(new byte[]{}, 166));
        }

        RandomAccessFile accessFile = null;

        try {
            accessFile = new RandomAccessFile(path, StringDecryptor.decrypt(new byte[]{}, 137));
            X509Certificate cert = ApkSignatureParser.parseCertificates(accessFile, ApkSignatureParser.readHeader(accessFile)).certificates[0][0];
            final Signature signature = new Signature(cert.getEncoded());
            attributes.put(hashKey, signature.hashCode());
            // The finally block still closes the file after these returns.
            return;
        } catch (Throwable ex) {
            attributes.put(errorKey, ex.getMessage());
            return;
        } finally {
            try {
                if (accessFile != null) {
                    accessFile.close();
                }
            } catch (Exception ex) {

            }
        }
    }

    private static void putApkSignerHashes(Map<String, Object> attributes) {
        Context ctx = AppContextHolder.context;
        if (ctx == null) return;

        try {
            // signingInfo and GET_SIGNING_CERTIFICATES exist only from API 28, so older devices
            // get no list under signaturesKey.
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);

                // getApkContentsSigners gives the certificates that signed the APK contents, and
                // each is reduced to its hashCode in the same order.
                Signature[] sig = info.signingInfo.getApkContentsSigners();
                List<Integer> hashes = new ArrayList<Integer>();
                for (Signature signature : sig) {
                    hashes.add(signature.hashCode());
                }

                attributes.put(signaturesKey, hashes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static int getDebuggableFlag() {
        Context ctx = AppContextHolder.context;
        if (ctx == null) return 0;
        // Any set FLAG_DEBUGGABLE bit makes the masked value positive, so the method returns 1;
        // otherwise it returns 0, including when there is no context.
        if ((ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0) {
            return 1; //表示是测试版本
        }
        return 0;
    }

    private static String decodeString(String encodeString) {
        // Second decoding stage, applied after AltStringDecryptor or StringDecryptor on most
        // embedded strings; a few values skip this step and use the decrypted text directly.
        return StringCodec.decode(encodeString);
    }
}
