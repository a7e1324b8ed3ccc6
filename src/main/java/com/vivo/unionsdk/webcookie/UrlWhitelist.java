package com.vivo.unionsdk.webcookie;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public final class UrlWhitelist {
    private static final HashMap<Character, String> charReplacements;

    static {
        HashMap<Character, String> map = new HashMap<Character, String>();
        charReplacements = map;
        map.put('|', ByteStringDecryptor.decrypt(new byte[]{}, 209));
        charReplacements.put('>', StringDecoderAlt.decode(new byte[]{}, 236));
        charReplacements.put('<', ByteStringDecryptor.decrypt(new byte[]{}, 202));
        charReplacements.put('%', ByteStringDecryptor.decrypt(new byte[]{}, 0x16));
        charReplacements.put('{', StringDecoderAlt.decode(new byte[]{}, 130));
        charReplacements.put('}', StringDecoderAlt.decode(new byte[]{}, 126));
        charReplacements.put('^', StringDecoderAlt.decode(new byte[]{}, 239));
        charReplacements.put('`', ByteStringDecryptor.decrypt(new byte[]{}, 0xfe));
        charReplacements.put(' ', StringDecoderAlt.decode(new byte[]{}, 56));
        charReplacements.put('\"', StringDecoderAlt.decode(new byte[]{}, 183));
    }

    public static boolean matchesHost(String url, ArrayList<String> list) throws URISyntaxException {
        if (!url.startsWith(ByteStringDecryptor.decrypt(new byte[]{}, 190))) {
            return false;
        }
        String decodeUrl = decodeUrl(url);
        String host = new URI(decodeUrl).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String str = ByteStringDecryptor.decrypt(new byte[]{}, 238) + host;
        for (String str2 : list) {
            if (!str2.startsWith(StringDecoderAlt.decode(new byte[]{}, 111))) {
                str2 = ByteStringDecryptor.decrypt(new byte[]{}, 41) + str2;
            }
            if (str.endsWith(str2) && str2.length() >= 2) {
                return true;
            }
        }
        return false;
    }

    // Swaps each mapped character for its replacement so the result can be parsed by URI.
    private static String decodeUrl(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (charReplacements.containsKey(Character.valueOf(charAt))) {
                sb.append(charReplacements.get(Character.valueOf(charAt)));
            } else {
                sb.append(charAt);
            }
        }
        return sb.toString();
    }

    public static boolean isAllowedUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (!str.startsWith(StringDecoderAlt.decode(new byte[]{}, 117)) &&
                !str.startsWith(StringDecoderAlt.decode(new byte[]{}, 91))
        ) {
            return false;
        }
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(ByteStringDecryptor.decrypt(new byte[]{}, 244));
        arrayList.add(ByteStringDecryptor.decrypt(new byte[]{}, 39));
        try {
            return matchesHost(str, arrayList);
        } catch (Exception e) {
            LOG.e(StringDecoderAlt.decode(new byte[]{}, 157),
                    StringDecoderAlt.decode(new byte[]{}, 224), e);
            return false;
        }
    }
}
