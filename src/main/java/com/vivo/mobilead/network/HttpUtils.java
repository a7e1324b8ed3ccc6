/*
 * Static helpers for the network layer: they flatten header maps, encode strings, parse and append
 * query parameters, sign parameter maps through HttpClient.sign, read or copy streams, set an SSL
 * socket factory and fill placeholders in a click URL template. Nearly every string constant is
 * produced at call time by PrimaryStringDecoder or SecondaryStringDecoder rather than written as a
 * literal. Parsing feeds signing: parseQueryParams builds the map that requestWithDefaultParams,
 * buildUrlWithParams and addSignatureParam pass to HttpClient.sign, and appendParam attaches the
 * result to a URL. Most failures are caught and become an empty string, the unchanged input or no
 * change.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdConfig2;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import app.codec2.PrimaryStringDecoder;
import app.codec2.SecondaryStringDecoder;

import org.json.JSONObject;

public class HttpUtils extends BaseTask {
    public HttpUtils() {
    }

    /**
     * Keeps only the first value of each header and drops entries whose key is null; a null or
     * empty input gives an empty map. For example, a key mapped to [a, b] ends up mapped to a.
     */
    public static Map<String, String>  toSingleValueMap(Map<String, List<String>> headerFields) {
        Map<String, String> map = new HashMap();
        if (headerFields != null && headerFields.size() != 0) {
            Iterator iterator = headerFields.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, List<String>> entry = (Map.Entry)iterator.next();
                if (entry.getKey() != null) {
                    map.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }

        return map;
    }

    /**
     * Flag 2 is Base64.NO_WRAP, so the encoded text has no line breaks. The input bytes use the
     * platform default charset and the output is built with a decoded charset name. Any failure, a
     * null content included, is logged and yields an empty string.
     */
    public static String base64Encode(String content) {
        try {
            return new String(Base64.encode(content.getBytes(), 2), PrimaryStringDecoder.decode(new byte[0], 44));
        } catch (Exception e) {
            LogUtil.error(SecondaryStringDecoder.decode(new byte[0], 51), SecondaryStringDecoder.decode(new byte[0], 107), e);
            return "";
        }
    }

    /**
     * A null input or an unsupported charset name throws inside URLEncoder.encode. That is logged
     * and turns into an empty string, so callers placing the result in a URL get an empty value
     * instead of an exception.
     */
    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, SecondaryStringDecoder.decode(new byte[0], 77));
        } catch (Exception e) {
            LogUtil.error(PrimaryStringDecoder.decode(new byte[0], 83), SecondaryStringDecoder.decode(new byte[0], 12), e);
            return "";
        }
    }

    /**
     * Parses the URL's own query with decoding on, signs those parameters together with the URL,
     * and appends the signature as one more URL-encoded parameter. If signing or appending throws,
     * the original URL is returned without a signature.
     */
    public static String requestWithDefaultParams(String url) {
        Map<String, String> urlParams = parseQueryParams(url, true);

        try {
            String signature = HttpClient.sign(PrimaryStringDecoder.decode(new byte[0], 206), url, urlParams);
            LogUtil.debug(PrimaryStringDecoder.decode(new byte[0], 153), SecondaryStringDecoder.decode(new byte[0], 97) + signature);
                return appendParam(url, SecondaryStringDecoder.decode(new byte[0], 80), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * Reads one response header, splits it on a decoded delimiter, and returns the second half of
     * the first item whose name half equals a decoded constant.
     */
    public static String getCookieValue(Map<String, String> responseHeaders, String cookieName) {
        String cookieInfo = responseHeaders.get(PrimaryStringDecoder.decode(new byte[0], 235));
        if (cookieInfo != null) {
            String[] cookieItems = cookieInfo.split(SecondaryStringDecoder.decode(new byte[0], 189));

            // Starts at index 1, so the first item of the split header is never compared.
            for(int i = 1; i < cookieItems.length; ++i) {
                // An item counts only when it splits into exactly two pieces; items with no
                // separator or with extra separators are passed over.
                String[] cookieItem = cookieItems[i].trim().split(PrimaryStringDecoder.decode(new byte[0], 172));
                if (cookieItem.length == 2 &&  cookieItem[0].equals(SecondaryStringDecoder.decode(new byte[0], 124))) {
                                return cookieItem[1];
                        }
            }
        }

        return cookieName;
    }

    /**
     * Reads 8 KB at a time until read returns -1, so an empty stream gives an empty array. The
     * input stream is not closed here, so closing it stays with the caller.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buff = new byte[8192];

        try {
            int byteRead;
            while((byteRead = inputStream.read(buff, 0, buff.length)) != -1) {
                byteBuffer.write(buff, 0, byteRead);
            }
        } finally {
            byteBuffer.flush();
        }

        return byteBuffer.toByteArray() != null ? byteBuffer.toByteArray() : new byte[0];
    }

    /**
     * Creates an SSLContext for a decoded protocol name and initialises it with null key managers,
     * trust managers and random source, which selects the installed default implementations. The
     * connection then uses that context's socket factory. Any exception is printed or ignored and
     * leaves the connection's factory as it was.
     */
    public static void applySslSocketFactory(HttpsURLConnection connection) {
        try {
            SSLContext sslContext = SSLContext.getInstance(SecondaryStringDecoder.decode(new byte[0], 203));
            sslContext.init(null, null, null);
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception ignored) {
            ;
        }

    }

    // Copies the input into the output, then flushes and closes the output stream.
    public static void copyStream(final InputStream inStream, final OutputStream outStream) throws IOException {
        // The input stays open for the caller. Because closing is in finally, the output is
        // released even when a read or write throws, and that exception still propagates to the
        // caller.
        byte[] b = new byte[1024];
        try {
            while(true) {
                int hasRead = inStream.read(b, 0, b.length);
                if (hasRead == -1) {
                    break;
                }

                outStream.write(b, 0, hasRead);
            }
        } finally {
            if (outStream != null) {
                try {
                    outStream.flush();
                } catch (Exception ignored) {
                    ;
                }

                IoUtils.closeQuietly(outStream);
            }

        }
    }

    /**
     * Returns only a signature, not a URL. The query parameters of both URLs are parsed, with b1
     * and b2 choosing URL-decoding for each. They are merged so that keys from secondUrl override
     * equal keys from baseUrl, then signed against baseUrl. Any failure returns an empty string.
     */
    public static String buildUrlWithParams(String baseUrl, boolean b1, String secondUrl, boolean b2) {
        Map<String, String> urlParams = parseQueryParams(baseUrl, b1);
        Map<String, String> urlParams2 = parseQueryParams(secondUrl, b2);
        String signature = "";

        try {
            if (urlParams != null && urlParams2 != null) {
                urlParams.putAll(urlParams2);
            }

            signature = HttpClient.sign(SecondaryStringDecoder.decode(new byte[0], 21), baseUrl, urlParams);
            LogUtil.debug(PrimaryStringDecoder.decode(new byte[0], 110), SecondaryStringDecoder.decode(new byte[0], 53) + signature);
            return signature;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return signature;
    }

    /**
     * Mutates the caller's map. The signature is computed over the map as passed in and then
     * stored under a decoded key, so this call's signature does not include its own entry. On
     * failure the map is left unchanged.
     */
    public static void addSignatureParam(String baseUrl, Map<String, String> urlParams) {
        try {
            String signature = HttpClient.sign(PrimaryStringDecoder.decode(new byte[0], 133), baseUrl, urlParams);
            LogUtil.debug(SecondaryStringDecoder.decode(new byte[0], 76), SecondaryStringDecoder.decode(new byte[0], 96) + signature);
            urlParams.put(PrimaryStringDecoder.decode(new byte[0], 134), signature);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Picks one of two decoded joiners depending on whether the URL already contains a decoded
     * marker, then appends sParam, a decoded separator and the URL-encoded value. sParam itself is
     * not encoded, and a value that fails to encode is appended as an empty string.
     */
    public static String appendParam(String url, String sParam, String param) {
        return url.contains(SecondaryStringDecoder.decode(new byte[0], 18)) ? url + SecondaryStringDecoder.decode(new byte[0], 210) + sParam + PrimaryStringDecoder.decode(new byte[0], 228) + urlEncode(param) : url + SecondaryStringDecoder.decode(new byte[0], 247) + sParam + PrimaryStringDecoder.decode(new byte[0], 52) + urlEncode(param);
    }

    /**
     * Returns a raw HashMap from names to values, and an empty one for a null or empty URL. When a
     * decoded marker is present, only the second piece of splitting on a decoded delimiter is
     * parsed. Each item is then split into a name and a value. Later duplicate names overwrite
     * earlier ones.
     */
    public static HashMap parseQueryParams(String url, boolean urlNeedDecode) {
        HashMap queryParams = new HashMap();
        if (TextUtils.isEmpty(url)) {
            return queryParams;
        } else {
            if (url.contains(SecondaryStringDecoder.decode(new byte[0], 99))) {
                try {
                    // A URL with no second piece throws ArrayIndexOutOfBoundsException here; it is
                    // caught and the query is treated as empty.
                    url = url.split(SecondaryStringDecoder.decode(new byte[0], 247))[1];
                } catch (Exception e) {
                    e.printStackTrace();
                    url = "";
                }
            }

            if (!TextUtils.isEmpty(url) && url.contains(SecondaryStringDecoder.decode(new byte[0], 105))) {
                // String.split treats the decoded delimiter as a regular expression.
                String[] cs = url.split(SecondaryStringDecoder.decode(new byte[0], 1));

                for(String c : cs) {
                    String[] p = c.split(PrimaryStringDecoder.decode(new byte[0], 200));
                    // Only the first two pieces are used, so any text after a second separator is
                    // dropped. Because split removes trailing empty strings, an item that ends in
                    // the separator yields one piece and falls to the empty-value branch below.
                    if (p.length > 1) {
                        if (TextUtils.isEmpty(p[1])) {
                            p[1] = "";
                        }

                        String param = p[1];
                        if (urlNeedDecode) {
                            try {
                                // A failed decode keeps the raw text as the value instead of
                                // dropping the parameter.
                                param = URLDecoder.decode(param, SecondaryStringDecoder.decode(new byte[0], 228));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        queryParams.put(p[0], param);
                    } else if (p.length == 1) {
                        queryParams.put(p[0], "");
                    }
                }
            } else {
                // No parameters were found; the empty map is still returned.
                LogUtil.error(PrimaryStringDecoder.decode(new byte[0], 173), PrimaryStringDecoder.decode(new byte[0], 250));
            }

            return queryParams;
        }
    }

    /**
     * Rewrites the template one placeholder at a time. Each step checks for a decoded string and
     * replaces a decoded target in the output of the previous step. The coordinates downX and
     * downY, the second-click values, the deep links and ip are URL-encoded. downX_orderId,
     * downY_body and serverTime are inserted as given. Float values use String.valueOf without
     * encoding, so a width of 1080f becomes 1080.0.
     */
    public static String fillUrlTemplate(String clickTemplate, long downX, int downY, float upX, float upY, float width, float height, float shakeType, float shakeX, float accelerometerX, float accelerometerY, AdConfig2 adConfig , int secondClickType, String secondClickStart, String secondClickEnd, String deepLinkUrl, String deepLinkDefaultUrl, String downX_orderId, String downY_body, String serverTime, String ip) {
        // The five second-click placeholders are filled only when secondClickType is 2; otherwise
        // they stay in the returned text.
        if (secondClickType == 2) {
            if (clickTemplate.contains(SecondaryStringDecoder.decode(new byte[0], 72))) {
                clickTemplate = clickTemplate.replace(PrimaryStringDecoder.decode(new byte[0], 193), urlEncode(String.valueOf(secondClickType)));
            }

            if (clickTemplate.contains(SecondaryStringDecoder.decode(new byte[0], 115))) {
                clickTemplate = clickTemplate.replace(PrimaryStringDecoder.decode(new byte[0], 234), urlEncode(secondClickStart));
            }

            if (clickTemplate.contains(SecondaryStringDecoder.decode(new byte[0], 66))) {
                clickTemplate = clickTemplate.replace(PrimaryStringDecoder.decode(new byte[0], 207), urlEncode(secondClickEnd));
            }

            if (clickTemplate.contains(PrimaryStringDecoder.decode(new byte[0], 126))) {
                clickTemplate = clickTemplate.replace(PrimaryStringDecoder.decode(new byte[0], 253), urlEncode(deepLinkUrl));
            }

            if (clickTemplate.contains(SecondaryStringDecoder.decode(new byte[0], 49))) {
                clickTemplate = clickTemplate.replace(SecondaryStringDecoder.decode(new byte[0], 180), urlEncode(deepLinkDefaultUrl));
            }
        }

        if (clickTemplate.contains(SecondaryStringDecoder.decode(new byte[0], 76))) {
            clickTemplate = clickTemplate.replace(SecondaryStringDecoder.decode(new byte[0], 102), downX_orderId);
        }

        if (clickTemplate.contains(SecondaryStringDecoder.decode(new byte[0], 98))) {
            clickTemplate = clickTemplate.replace(PrimaryStringDecoder.decode(new byte[0], 119), downY_body);
        }

        if (clickTemplate.contains(SecondaryStringDecoder.decode(new byte[0], 150))) {
            clickTemplate = clickTemplate.replace(PrimaryStringDecoder.decode(new byte[0], 162), urlEncode(String.valueOf(downX)));
        }

        if (clickTemplate.contains(SecondaryStringDecoder.decode(new byte[0], 83))) {
            clickTemplate = clickTemplate.replace(SecondaryStringDecoder.decode(new byte[0], 144), urlEncode(String.valueOf(downY)));
        }

        if (clickTemplate.contains(SecondaryStringDecoder.decode(new byte[0], 193))) {
            clickTemplate = clickTemplate.replace(PrimaryStringDecoder.decode(new byte[0], 25), String.valueOf(width));
        }

        if (clickTemplate.contains(SecondaryStringDecoder.decode(new byte[0], 23))) {
            clickTemplate = clickTemplate.replace(PrimaryStringDecoder.decode(new byte[0], 109), String.valueOf(height));
        }

        if (clickTemplate.contains(PrimaryStringDecoder.decode(new byte[0], 221))) {
            clickTemplate = clickTemplate.replace(PrimaryStringDecoder.decode(new byte[0], 204), String.valueOf(upX));
        }

        if (clickTemplate.contains(SecondaryStringDecoder.decode(new byte[0], 254))) {
            clickTemplate = clickTemplate.replace(SecondaryStringDecoder.decode(new byte[0], 2), String.valueOf(upY));
        }

        if (clickTemplate.contains(SecondaryStringDecoder.decode(new byte[0], 189))) {
            clickTemplate = clickTemplate.replace(SecondaryStringDecoder.decode(new byte[0], 95), String.valueOf(shakeType));
        }

        if (clickTemplate.contains(PrimaryStringDecoder.decode(new byte[0], 166))) {
            clickTemplate = clickTemplate.replace(SecondaryStringDecoder.decode(new byte[0], 193), String.valueOf(shakeX));
        }

        if (clickTemplate.contains(SecondaryStringDecoder.decode(new byte[0], 36))) {
            clickTemplate = clickTemplate.replace(PrimaryStringDecoder.decode(new byte[0], 160), String.valueOf(accelerometerX));
        }

        if (clickTemplate.contains(SecondaryStringDecoder.decode(new byte[0], 166))) {
            clickTemplate = clickTemplate.replace(PrimaryStringDecoder.decode(new byte[0], 97), String.valueOf(accelerometerY));
        }

        // With a config, five placeholders are filled from its flag and four values. Without one,
        // only the flag placeholder is replaced, with false, and the other four stay unfilled.
        if (adConfig != null) {
            if (clickTemplate.contains(PrimaryStringDecoder.decode(new byte[0], 64))) {
                clickTemplate = clickTemplate.replace(SecondaryStringDecoder.decode(new byte[0], 176), Boolean.toString(adConfig.isFlagSet()));
            }

            if (clickTemplate.contains(PrimaryStringDecoder.decode(new byte[0], 37))) {
                clickTemplate = clickTemplate.replace(PrimaryStringDecoder.decode(new byte[0], 81), String.valueOf(adConfig.getSecondaryValue()));
            }

            if (clickTemplate.contains(PrimaryStringDecoder.decode(new byte[0], 118))) {
                clickTemplate = clickTemplate.replace(SecondaryStringDecoder.decode(new byte[0], 130), String.valueOf(adConfig.getPrimaryValue()));
            }

            if (clickTemplate.contains(SecondaryStringDecoder.decode(new byte[0], 32))) {
                clickTemplate = clickTemplate.replace(PrimaryStringDecoder.decode(new byte[0], 21), String.valueOf(adConfig.getQuaternaryValue()));
            }

            if (clickTemplate.contains(SecondaryStringDecoder.decode(new byte[0], 113))) {
                clickTemplate = clickTemplate.replace(SecondaryStringDecoder.decode(new byte[0], 13), String.valueOf(adConfig.getTertiaryValue()));
            }
        } else if (clickTemplate.contains(SecondaryStringDecoder.decode(new byte[0], 140))) {
            clickTemplate = clickTemplate.replace(PrimaryStringDecoder.decode(new byte[0], 201), Boolean.toString(false));
        }

        if (clickTemplate.contains(PrimaryStringDecoder.decode(new byte[0], 128))) {
            // An empty serverTime leaves its placeholder in the URL instead of removing it.
            if (!TextUtils.isEmpty(serverTime)) {
                clickTemplate = clickTemplate.replace(SecondaryStringDecoder.decode(new byte[0], 5), serverTime);
            }
        }

        if (clickTemplate.contains(SecondaryStringDecoder.decode(new byte[0], 230))) {
            // The same applies to ip: when empty, its placeholder is kept unchanged.
            if (!TextUtils.isEmpty(ip)) {
                clickTemplate = clickTemplate.replace(PrimaryStringDecoder.decode(new byte[0], 47), urlEncode(ip));
            }
        }

        return clickTemplate;
    }

    /**
     * Copies only entries whose key and value are both non-empty into a JSONObject and returns its
     * text. For example, {a=1, b=} becomes {"a":"1"}. A null or empty map, or a failed put, gives
     * an empty string. An exception raised elsewhere in the loop stops it and returns the entries
     * added so far.
     */
    public static String mapToJson(HashMap<String, String> contentValues) {
        JSONObject jsonObject = new JSONObject();
        if (contentValues != null && contentValues.size() != 0) {
            try {
                for(Map.Entry<String, String> entry : contentValues.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        try {
                            jsonObject.put(key, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return "";
                        }
                    }
                }
            } catch (Exception ignored) {

            }

            return jsonObject.toString();
        } else {
            return "";
        }
    }

    // Returns the given value unchanged.
    public static String identity(String value) {
        return value;
    }
}
