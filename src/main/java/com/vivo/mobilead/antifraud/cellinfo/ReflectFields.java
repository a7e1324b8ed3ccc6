/*
 * Reads the static fields of a class whose name is decoded at run time and returns, as strings,
 * the values of those whose lower-cased names appear in a decoded filter list. The flag picks
 * which of two filter lists is used and, when true, first records one extra field value under its
 * own key. Any failure leaves the map holding whatever was gathered before it.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import com.vivo.mobilead.antifraud.util.ReflectUtils;
import app.codec2.StringCodec;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.codec2.ByteStringDecoder;
import app.codec2.IndexedStringDecoder;

public final class ReflectFields {

    public static HashMap<String, String> collectFields(boolean systemHigher) {
        HashMap<String, String> info = new HashMap();

        try {
            String buildClass = StringCodec.decode(IndexedStringDecoder.decode(new byte[]{}, 208));
            Field[] fields = ReflectUtils.getFields(buildClass);
            String filterSource;
            if (systemHigher) {
                try {
                    // This lookup has its own catch, so its failure does not stop collection of
                    // the filtered fields below.
                    Object isAgreed = ReflectUtils.getFieldValue(buildClass, StringCodec.decode(ByteStringDecoder.decode(new byte[]{}, 200)));
                    if (isAgreed != null) {
                        info.put(StringCodec.decode(ByteStringDecoder.decode(new byte[]{}, 145)), isAgreed.toString());
                    }
                } catch (Throwable e) {
                }
                filterSource = ByteStringDecoder.decode(new byte[]{}, 169);
            } else {
                filterSource = ByteStringDecoder.decode(new byte[]{}, 250);
            }

            // only fields whose lower-cased name appears in this list are collected
            String filter = StringCodec.decode(filterSource);

            for (Field field : fields) {
                field.setAccessible(true);
                String fieldName = field.getName().toLowerCase();
                // contains is a substring test on the whole decoded list, so a field name that
                // occurs inside a longer listed name also matches.
                if (filter.contains(fieldName)) {
                    // field.get(null) works only for static fields; an instance field or a null
                    // value throws, and the outer catch then ends the loop, keeping the entries
                    // collected so far.
                    info.put(fieldName, field.get(null).toString());
                }
            }
        } catch (Exception e) {
        }

        return info;
    }
}
