/*
 * Holds the endpoint addresses the SDK calls, each built once at class load by appending a decoded
 * path to one of three hosts. It also has helpers that URL-decode and URL-encode text with a
 * decoded charset name and return an empty string instead of throwing.
 */
package com.vivo.unionsdk;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class ApiUrls {
    private static String payHost = "https://payment-gateway.example";
    public static String jointHost = "https://union-api.example";
    private static String jointAccountHost = "https://union-account.example";

    /**
     * These finals are computed from the host fields as they stand when the class initializes, so
     * a later change to jointHost, which is public and not final, leaves them unchanged.
     */
    public static final String payUrl1 = payHost + StringDecoderAlt.decode(new byte[]{}, 94);
    public static final String jointUrl1 = jointHost + StringDecoder.decode(new byte[]{}, 37);

    public static final String payUrl2 = payHost + StringDecoderAlt.decode(new byte[]{}, 101);
    public static final String payUrl3 = payHost + StringDecoder.decode(new byte[]{}, 50);
    public static final String jointAccountUrl1 = jointAccountHost + StringDecoderAlt.decode(new byte[]{}, 117);
    public static final String jointAccountUrl2 = jointAccountHost + StringDecoder.decode(new byte[]{}, 74);

    /**
     * Null or empty input, or any decoding failure such as a malformed percent escape, yields an
     * empty string rather than null.
     */
    public static String urlDecode(String encoded) {
        String empty = "";
        if (TextUtils.isEmpty(encoded)) {
            return empty;
        }
        try {
            return URLDecoder.decode(encoded, StringDecoder.decode(new byte[]{}, 15));
        } catch (Exception e) {
            e.printStackTrace();
            return empty;
        }
    }

    public static String urlEncode(String text) {
        String empty = "";
        if (TextUtils.isEmpty(text)) {
            return empty;
        }
        try {
            return URLEncoder.encode(text, StringDecoder.decode(new byte[]{}, 202));
        } catch (Exception e) {
            e.printStackTrace();
            return empty;
        }
    }
}
