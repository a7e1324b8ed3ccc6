package com.vivo.mobilead.antifraud.cellinfo;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.codec2.StringCodec;
import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public final class SystemPropsReader {
    public static HashMap<String, String> getSystemProperties() {
        HashMap<String, String> result = new HashMap<>();
        try {
            ClassLoader loader = Context.class.getClassLoader();
            Class clazz = loader.loadClass(StringCodec.decode(StringDecoderAlt.decode(new byte[]{}, 10)));
            Class[] paramTypes = {String.class};
            Method getMethod = clazz.getMethod(StringCodec.decode(StringDecoderAlt.decode(new byte[]{}, 178)), paramTypes);
            getMethod.setAccessible(true);

            List<String> keyList = new ArrayList<>();
            keyList.add(StringCodec.decode(StringDecoder.decode(new byte[]{}, 85)));
            keyList.add(StringCodec.decode(StringDecoder.decode(new byte[]{}, 179)));
            keyList.add(StringCodec.decode(StringDecoder.decode(new byte[]{}, 98)));
            keyList.add(StringCodec.decode(StringDecoderAlt.decode(new byte[]{}, 104)));

            for (String key : keyList) {
                String val = (String) getMethod.invoke(clazz, key);
                if (val != null && !val.isEmpty()) {
                    result.put(key, val);
                }
            }
        } catch (Exception e) {
            // No-op; keep collection best-effort
        }
        return result;
    }
}
