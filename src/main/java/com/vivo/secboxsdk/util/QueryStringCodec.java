/*
 * Converts between parameter maps and query strings. buildQuery URL-encodes each key and value,
 * joins the pairs with decoded separators in map iteration order, and then URL-encodes the whole
 * joined text again. parseQuery takes the text after a decoded marker and splits it into pairs,
 * keeping their order in a LinkedHashMap. Empty input gives an empty map, while a malformed pair
 * or a duplicate key gives null.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public final class QueryStringCodec {
    public static String buildQuery(Map<String, String> paramsMap) throws UnsupportedEncodingException {
        // Copying the keys into a list lets the index show which pair is last. An empty map
        // produces an empty string.
        List<String> keys = new ArrayList(paramsMap.keySet());
        StringBuilder query = new StringBuilder();

        for(int i = 0; i < keys.size(); ++i) {
            String key = (String)keys.get(i);
            String value = (String)paramsMap.get(key);
            // Empty or null keys and values skip encoding. A null value is appended as the text
            // "null" by StringBuilder.
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, StringDecoderAlt.decode(new byte[]{}, 23));
            }

            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringDecoder.decode(new byte[]{}, 77));
            }

            // Every pair except the last is followed by a trailing separator. The last pair uses
            // its own separator between key and value and has nothing after it.
            if (i == keys.size() - 1) {
                query.append(key);
                query.append(StringDecoderAlt.decode(new byte[]{}, 19));
                query.append(value);
            } else {
                query.append(key);
                query.append(StringDecoderAlt.decode(new byte[]{}, 93));
                query.append(value);
                query.append(StringDecoder.decode(new byte[]{}, 7));
            }
        }

        String data = query.toString();
        // The second pass encodes the whole string again, so percent signs from the first pass
        // become "%25".
        return URLEncoder.encode(data, StringDecoderAlt.decode(new byte[]{}, 191));
    }

    public static Map<String, String> parseQuery(String queryString) {
        Map<String, String> paramsMap = new LinkedHashMap();
        if (TextUtils.isEmpty(queryString)) {
            return paramsMap;
        } else {
            String query = null;
            // If the marker is absent, query stays null and an empty map is returned. Splitting
            // with limit 2 cuts only at the first match, so later markers stay inside query.
            if (queryString.contains(StringDecoderAlt.decode(new byte[]{}, 21))) {
                String[] strArray = queryString.split(StringDecoder.decode(new byte[]{}, 167), 2);
                if (strArray != null && 2 == strArray.length) {
                    query = strArray[1];
                }
            }

            if (TextUtils.isEmpty(query)) {
                return paramsMap;
            } else {
                Scanner scanner = null;

                try {
                    scanner = new Scanner(query);
                    // The decoded delimiter is treated as a regular expression that separates the
                    // pairs.
                    scanner.useDelimiter(StringDecoderAlt.decode(new byte[]{}, 162));

                    while(true) {
                        if (!scanner.hasNext()) {
                            return paramsMap;
                        }

                        String param = scanner.next();
                        String[] keyValues = param.split(StringDecoderAlt.decode(new byte[]{}, 148), 2);
                        if (keyValues.length > 2) {
                            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 125), -1000);
                        }

                        String key = keyValues[0];
                        // A pair with no key/value separator, such as "k", maps to an empty value.
                        String value = keyValues.length == 1 ? "" : keyValues[1];
                        // A repeated key throws, and the handler below turns that into a null
                        // result.
                        if (paramsMap.containsKey(key)) {
                            throw new SecBoxCipherException(StringDecoderAlt.decode(new byte[]{}, 29), -1000);
                        }

                        paramsMap.put(key, value);
                    }
                } catch (Exception e) {
                    Logger2.logError(StringDecoder.decode(new byte[]{}, 220), StringDecoderAlt.decode(new byte[]{}, 59) + e.getMessage());
                    paramsMap = null;
                } finally {
                    // The finally block also runs when the loop returns, so the scanner is closed
                    // on every path once it has been created.
                    if (scanner != null) {
                        scanner.close();
                    }

                }

                return paramsMap;
            }
        }
    }
}
