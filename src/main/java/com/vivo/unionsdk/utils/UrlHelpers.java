/*
 * Builds request URLs and parameter maps. It adds device values chosen by SDK level to a caller's
 * map, appends URL-encoded key/value pairs, attaches signatures computed by Wave, strips a URL's
 * query and parses a query string back into a map. Keys and separators come from
 * StringDecoder/StringDecoderAlt calls. Encoding failures are printed and leave the raw text in
 * place rather than aborting.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.open.IdInfo;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class UrlHelpers {
    private static final String PROTOCOL_CHARSET = null;

    public static void appendAccountGeneralParams(Context context, HashMap<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        int apiVersion = Build.VERSION.SDK_INT;
        // The IMEI entry is added only below API 29.
        if (apiVersion < 29) {
            map.put(StringDecoder.decode(new byte[]{}, 200), Device.getImei(context));
        }
        map.put(StringDecoderAlt.decode(new byte[]{}, 130), Device.getProductName());
        map.put(StringDecoder.decode(new byte[]{}, 196), String.valueOf(apiVersion));
    }

    public static void appendDeviceParams(Context context, HashMap<String, String> map) {
        if (map != null) {
            int apiVersion = Build.VERSION.SDK_INT;
            if (apiVersion < 29) {
                map.put(StringDecoder.decode(new byte[]{}, 4), Device.getImei(context));
            }
            // From API 28 on, a VAID entry is added; a null IdInfo gives an empty value under a
            // different decoded key. On API 28 both the IMEI and VAID entries are added.
            if (apiVersion >= 28) {
                IdInfo deviceAvalidIds = Device.getDeviceAvalidIds(context);
                if (deviceAvalidIds != null) {
                    map.put(StringDecoderAlt.decode(new byte[]{}, 74), deviceAvalidIds.getVaid());
                } else {
                    map.put(StringDecoderAlt.decode(new byte[]{}, 169), "");
                }
            }
        }
    }

    /**
     * A null key leaves the URL unchanged. A null value becomes an empty string, so the key is
     * still appended with nothing after its separator.
     */
    private static String appendParam(String url, String key, String value) {
        if (key == null) {
            return url;
        }
        try {
            key = URLEncoder.encode(key, StringDecoder.decode(new byte[]{}, 27));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (value != null) {
            try {
                value = URLEncoder.encode(value, StringDecoderAlt.decode(new byte[]{}, 135));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            value = "";
        }
        return url + StringDecoder.decode(new byte[]{}, 183) + key + StringDecoder.decode(new byte[]{}, 14) + value;
    }

    public static String appendParams(String url, Map<String, String> map) {
        if (url != null && map != null) {
            // Pairs are appended in the map's own iteration order, and entries with null keys are
            // skipped.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null) {
                    url = appendParam(url, key, value);
                }
            }
            // When the built URL lacks one decoded substring, only the first match of another
            // decoded string is replaced. replaceFirst treats that string as a regular expression,
            // not literal text.
            if (!url.contains(StringDecoderAlt.decode(new byte[]{}, 157))) {
                return url.replaceFirst(StringDecoder.decode(new byte[]{}, 126), StringDecoderAlt.decode(new byte[]{}, 177));
            }
        }
        return url;
    }

    public static String appendSignParamForGetRequest(String url) {
        String signKey = StringDecoder.decode(new byte[]{}, 185);
        // The signature is computed over the URL before the sign parameter is added. An empty key
        // or empty signature returns the URL unsigned.
        String sign = Wave.signUrl(url);
        if (TextUtils.isEmpty(signKey) || TextUtils.isEmpty(sign)) {
            return url;
        }
        return url + StringDecoder.decode(new byte[]{}, 191) + signKey + StringDecoderAlt.decode(new byte[]{}, 112) + sign;
    }

    public static String getPureUrl(String url) throws URISyntaxException {
        URI uri = new URI(url);
        return new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, uri.getFragment()).toString();
    }

    public static String[] getSignParamForPostRequest(HashMap<String, String> map) {
        String signKey = StringDecoderAlt.decode(new byte[]{}, 222);
        ArrayList<String> values = new ArrayList<>();
        if (map != null) {
            // Only the values are signed, never the keys, in the HashMap's iteration order, with
            // null values added as empty strings. A null map signs an empty list.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    values.add("");
                } else {
                    values.add(value);
                }
            }
        }
        String sign = Wave.signValues(values);
        try {
            sign = URLDecoder.decode(sign, StringDecoder.decode(new byte[]{}, 181));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The result is always a two-element array of signature key and signature.
        return new String[]{signKey, sign};
    }

    public static HashMap<String, String> getUriQueryMap(String url) {
        HashMap<String, String> queryMap = new HashMap<>();
        if (!TextUtils.isEmpty(url)) {
            String[] parts = url.split(StringDecoderAlt.decode(new byte[]{}, 223));
            // With a separator present, only the part right after the first separator is kept.
            // split is regex-based, so any text after a second separator is lost.
            if (parts.length > 1) {
                url = parts[1];
            } else {
                url = parts[0];
            }
            for (String pair : url.split(StringDecoder.decode(new byte[]{}, 253))) {
                String[] keyValue = pair.split(StringDecoderAlt.decode(new byte[]{}, 44));
                // split drops trailing empty strings, so a pair that ends in its separator yields
                // one element and maps to an empty value. Elements past the second are ignored.
                if (keyValue.length > 1) {
                    String value = keyValue[1];
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            value = URLDecoder.decode(value, StringDecoder.decode(new byte[]{}, 194));
                        } catch (UnsupportedEncodingException ignored) {
                            // keep the undecoded value
                        }
                    }
                    // A repeated key keeps the value from its last occurrence.
                    queryMap.put(keyValue[0], value);
                } else {
                    queryMap.put(keyValue[0], "");
                }
            }
        }
        return queryMap;
    }
}
