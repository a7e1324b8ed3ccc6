/*
 * Turns an incoming Intent into a numeric code plus a string-to-string parameter map. fromIntent
 * reads the parameters from the data Uri when the scheme matches a decoded constant and the host
 * and path match expected values. Otherwise it reads them from every key of the extras Bundle. A
 * null Intent, missing data or extras, an unexpected host or path, an empty map or an empty code
 * entry each make it log an error and return null. The private constructor drops one key and
 * copies the rest into the instance map.
 */
package com.vivo.unionsdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class IntentParams implements Serializable {
    private int code = 0;
    private HashMap<String, String> params = new HashMap<String, String>();

    private IntentParams(int code, Map<String, String> params){
        this.code = code;
        if (params != null) {
            // Removing this key changes the map passed in, which in fromIntent is a local HashMap,
            // so the Intent itself is not touched.
            params.remove(StringDecoder.decode(new byte[]{}, 116));
            addParams(params);
        }
    }

    public static IntentParams fromIntent(Intent intent) {
        if(null == intent) {
            LOG.e(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 149));
            return null;
        }

        Map<String, String> params = new HashMap<String, String>();
        String scheme = intent.getScheme();
        try {
            if (StringDecoderAlt.decode(new byte[]{}, 88).equals(scheme)) {
                Uri uri = intent.getData();
                if (uri == null) {
                    LOG.e(StringDecoder.decode(new byte[]{},96), StringDecoderAlt.decode(new byte[]{}, 102));
                    return null;
                }

                String host = uri.getHost();
                String path = uri.getPath();
                if (StringDecoder.decode(new byte[]{}, 153).equals(host) && StringDecoderAlt.decode(new byte[]{}, 174).equals(path)) {
                    // The whole Uri string is handed to UrlHelpers.getUriQueryMap, which supplies
                    // the key-value pairs copied here.
                    params.putAll(UrlHelpers.getUriQueryMap(uri.toString()));
                } else {
                    LOG.e(StringDecoder.decode(new byte[]{}, 167),StringDecoder.decode(new byte[]{}, 131)
                            + host + StringDecoder.decode(new byte[]{}, 148) + path);
                    return null;
                }

            } else {
                Bundle bundle = intent.getExtras();
                if(null == bundle) {
                    LOG.e(StringDecoder.decode(new byte[]{}, 171), StringDecoderAlt.decode(new byte[]{}, 152));
                    return null;
                }

                Iterator keyIt = bundle.keySet().iterator();
                while (keyIt.hasNext()) {
                    String key = keyIt.next().toString();
                    // Bundle.getString yields null for values that are not Strings, so such keys
                    // stay in the map with a null value and still count toward the size check
                    // below.
                    params.put(key, bundle.getString(key));
                }
            }
        } catch (Exception e) {
            // A failure is only logged, so entries gathered before it are kept and the code and
            // size checks below still run on them.
            LOG.e(StringDecoder.decode(new byte[]{}, 169),StringDecoderAlt.decode(new byte[]{}, 172) + e);
        }

        if (params.size() <= 0) {
            LOG.e(StringDecoderAlt.decode(new byte[]{}, 5) , StringDecoderAlt.decode(new byte[]{}, 156));
            return null;
        }

        String codeStr = params.get(StringDecoder.decode(new byte[]{}, 40));
        if(TextUtils.isEmpty(codeStr)) {
            LOG.e(StringDecoder.decode(new byte[]{}, 171), StringDecoder.decode(new byte[]{}, 135) + codeStr);
            return null;
        }

        // The code text goes to Helpers.stringToInt with 0 as the fallback argument.
        int code = Helpers.stringToInt(codeStr, 0);
        return new IntentParams(code, params);
    }

    public HashMap<String, String> getParams(){
        // Returns the live internal map, so changes the caller makes are seen by this object too.
        return params;
    }

    public int getCode(){
        return code;
    }

    private void addParams(Map<String, String> params) {
        if(null != params) {
            this.params.putAll(params);
        }
    }
}
