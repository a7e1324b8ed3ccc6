package com.vivo.mobilead.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Random;
import java.util.UUID;

/** Ids for requests, sessions and cache keys. */
public final class IdUtils {
    private static final Random RANDOM = new Random();

    private IdUtils() {
    }

    public static String createRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    public static int randomId() {
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }

    public static String getKey(String text) {
        return hash(text);
    }

    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
