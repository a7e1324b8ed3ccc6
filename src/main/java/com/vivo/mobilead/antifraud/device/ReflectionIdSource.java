/*
 * Obtains an identifier by loading a class by decoded name, creating it with its no-argument
 * constructor and invoking a decoded method that takes a Context.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;

import java.lang.reflect.Method;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * 通过反射获取标识
 */
public final class ReflectionIdSource extends TimedIdFetcher {

    private Context context;

    public ReflectionIdSource(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        // Any failure along the way, from a missing class to a non-String result, ends in an empty
        // string; a null result is returned as null.
        try {
            Class<?> targetClass = Class.forName(StringDecoderAlt.decode(new byte[]{}, 199));
            Object instance = targetClass.newInstance();
            Method method = targetClass.getMethod(StringDecoder.decode(new byte[]{}, 162), Context.class);
            Object result = method.invoke(instance, context);
            return (String) result;
        } catch (Exception e) {
        }
        return "";
    }
}
