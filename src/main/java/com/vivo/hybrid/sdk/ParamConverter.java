package com.vivo.hybrid.sdk;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts a request parameter to the type asked for. A parameter read back from JSON is a string, so strings are
 * parsed; null means the value can't be given as that type.
 */
final class ParamConverter {

    private ParamConverter() {
    }

    static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equals(value) || "false".equals(value)) {
            return Boolean.valueOf((String) value);
        }
        return null;
    }

    static Long toLong(Object value) {
        Number number = toNumber(value);
        return number == null ? null : number.longValue();
    }

    static Integer toInteger(Object value) {
        Number number = toNumber(value);
        return number == null ? null : number.intValue();
    }

    static Double toDouble(Object value) {
        Number number = toNumber(value);
        return number == null ? null : number.doubleValue();
    }

    private static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        try {
            return value instanceof String ? new BigDecimal((String) value) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String toStringValue(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        if (value instanceof HybridMessage) {
            return ((HybridMessage) value).toJsonString();
        }
        return null;
    }

    static String[] toStringArray(Object value) {
        return value instanceof String[] ? (String[]) value : null;
    }

    static HybridMessage toHybridMessage(Object value) {
        if (value instanceof HybridMessage) {
            return (HybridMessage) value;
        }
        if (value instanceof String) {
            try {
                return new HybridMessage(new JSONObject((String) value));
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }
}
