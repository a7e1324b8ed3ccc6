/*
 * Decides whether a URL may be opened by checking its scheme prefix and then whether its host ends
 * with one of two built-in domains. Characters in the static table are first swapped for
 * replacements so that java.net.URI can parse the text. matchesHost throws URISyntaxException when
 * the text cannot be parsed, and isAllowedUrl treats that as not allowed.
 */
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
    /**
     * Filled once in the static initializer and only read afterward, so all calls share it.
     */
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

    public static boolean matchesHost(String url, ArrayList<String> domains) throws URISyntaxException {
        // matchesHost does its own prefix check, so a caller that goes straight to it still has
        // URLs without that prefix rejected.
        if (!url.startsWith(ByteStringDecryptor.decrypt(new byte[]{}, 190))) {
            return false;
        }
        String decodeUrl = decodeUrl(url);
        // getHost returns null for a URI without an authority, and TextUtils.isEmpty treats null
        // as empty, so such URLs are rejected.
        String host = new URI(decodeUrl).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String dottedHost = ByteStringDecryptor.decrypt(new byte[]{}, 238) + host;
        for (String domain : domains) {
            if (!domain.startsWith(StringDecoderAlt.decode(new byte[]{}, 111))) {
                domain = ByteStringDecryptor.decrypt(new byte[]{}, 41) + domain;
            }
            // The host, with a prefix added, must end with the domain. The length check rejects a
            // domain shorter than two characters, which would match almost any host.
            if (dottedHost.endsWith(domain) && domain.length() >= 2) {
                return true;
            }
        }
        return false;
    }

    // Swaps each mapped character for its replacement so the result can be parsed by URI.
    private static String decodeUrl(String url) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char charAt = url.charAt(i);
            if (charReplacements.containsKey(Character.valueOf(charAt))) {
                sb.append(charReplacements.get(Character.valueOf(charAt)));
            } else {
                sb.append(charAt);
            }
        }
        return sb.toString();
    }

    public static boolean isAllowedUrl(String url) {
        // Null or empty URLs return false before any parsing is tried.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.startsWith(StringDecoderAlt.decode(new byte[]{}, 117)) &&
                !url.startsWith(StringDecoderAlt.decode(new byte[]{}, 91))
        ) {
            return false;
        }
        ArrayList<String> domains = new ArrayList<String>();
        domains.add(ByteStringDecryptor.decrypt(new byte[]{}, 244));
        domains.add(ByteStringDecryptor.decrypt(new byte[]{}, 39));
        try {
            return matchesHost(url, domains);
        } catch (Exception e) {
            LOG.e(StringDecoderAlt.decode(new byte[]{}, 157),
                    StringDecoderAlt.decode(new byte[]{}, 224), e);
            return false;
        }
    }
}
