/*
 * Computes a signature string from a parameter map. Only the values are used: each is URL-decoded,
 * then the values are sorted and joined with a separator before each one. Characters encoded as
 * 4-byte sequences are stripped, the text is reduced to a long by Wave.waveStringNet, and the
 * result is prefixed and URL-encoded. Each failure path returns an empty string instead of
 * throwing, so callers must treat "" as a failed signature.
 */
package com.vivo.unionsdk.webcookie;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class UrlSigner {
    public static String buildSignedUrl(Context context, HashMap<String, String> params) {
        if (params == null) {
            Throwable th = new Throwable();
            LOG.e(StringDecoderAlt.decode(new byte[]{}, 156),
                    StringDecoderAlt.decode(new byte[]{}, 253), th);
            return "";
        }
        // Passing true URL-decodes each value before signing, so an encoded value and its decoded
        // form sign the same whenever decoding succeeds.
        return signValues(context, collectValues(params, true));
    }

    private static ArrayList<String> collectValues(HashMap<String, String> params, boolean urlDecode) {
        ArrayList<String> values = new ArrayList<>();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String value = entry.getValue();
                // Null values count as empty strings, so a key mapped to null still adds one
                // separator to the signed text.
                if (value == null) {
                    value = "";
                }
                if (urlDecode) {
                    try {
                        value = URLDecoder.decode(value, ByteStringDecryptor.decrypt(new byte[]{}, 70));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                values.add(value);
            }
        }
        return values;
    }

    private static String signValues(Context context, ArrayList<String> values) {
        String encodeSigned;
        if (values != null && values.size() > 0) {
            // Sorting makes the signature independent of HashMap iteration order. Values are
            // compared as plain strings, so ["b","a"] is signed as "a" then "b".
            Collections.sort(values);
            String[] sortedValues = new String[values.size()];
            for (int i = 0; i < values.size(); i++) {
                sortedValues[i] = values.get(i);
            }
            // The cast passes the array as the varargs array itself rather than wrapping it as a
            // single element.
            encodeSigned = encodeSigned(context, (Object[]) sortedValues);
        } else {
            encodeSigned = "";
        }
        return encodeSigned;
    }

    private static String encodeSigned(Context context, Object... values) {
        if (context != null && values != null) {
            try {
                StringBuffer stringBuffer = new StringBuffer();
                if (values != null) {
                    for (Object value : values) {
                        if (value == null) {
                            value = "";
                        }
                        // The same separator goes before every value, the first included, so two
                        // values produce separator, v1, separator, v2.
                        stringBuffer.append(StringDecoderAlt.decode(new byte[]{}, 215));
                        stringBuffer.append(value.toString());
                    }
                }
                long waveStringNet = Wave.waveStringNet(stripSupplementary(stringBuffer.toString()));
                return URLEncoder.encode(StringDecoderAlt.decode(new byte[]{}, 87) + waveStringNet,
                        ByteStringDecryptor.decrypt(new byte[]{}, 165));
            } catch (Throwable th) {
                th.printStackTrace();
                return "";
            }
        }
        LOG.e(ByteStringDecryptor.decrypt(new byte[]{}, 50),
                ByteStringDecryptor.decrypt(new byte[]{}, 252));
        return "";
    }

    // Drops every 4-byte UTF-8 sequence (characters outside the Basic Multilingual Plane).
    private static String stripSupplementary(String text) {
        try {
            List kept = new ArrayList();
            byte[] bytes = text.getBytes(ByteStringDecryptor.decrypt(new byte[]{}, 0xff));
            int length = bytes.length;
            for (int i = 0; i < length; i++) {
                byte b = bytes[i];
                // A lead byte whose top five bits are 11110 starts a 4-byte sequence, so it is
                // skipped along with the next three bytes. The bytes 61 F0 9F 98 80 62 leave 61
                // 62. When fewer than four bytes remain from that lead byte, it is kept, so the
                // skip never runs past the array.
                if ((b & 248) == 240 && length - i >= 4) {
                    i += 3;
                } else {
                    kept.add(Byte.valueOf(b));
                }
            }
            byte[] keptBytes = new byte[kept.size()];
            for (int i = 0; i < kept.size(); i++) {
                keptBytes[i] = ((Byte) kept.get(i)).byteValue();
            }
            return new String(keptBytes, ByteStringDecryptor.decrypt(new byte[]{}, 246));
        } catch (Exception e) {
            LOG.e(StringDecoderAlt.decode(new byte[]{}, 100), e.getMessage(), e);
            return "";
        }
    }
}
