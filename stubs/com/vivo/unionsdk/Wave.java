package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.zip.CRC32;

/**
 * Stand-in for the SDK's native signing library (not here): signs with plain SHA-256 and CRC32 digests,
 * so URLs and cookies carry a signature that changes with their content. Not the server's scheme.
 */
public class Wave {
    public static void init() {
    }

    public static String signUrl(String url) {
        return sha256(url == null ? "" : url);
    }

    public static String signValues(ArrayList<String> values) {
        StringBuilder sb = new StringBuilder();
        if (values != null) {
            for (String value : values) {
                sb.append('&').append(value);
            }
        }
        return sha256(sb.toString());
    }

    public static long waveStringNet(String str) {
        CRC32 crc = new CRC32();
        crc.update((str == null ? "" : str).getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }

    private static String sha256(String str) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(str.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
