/*
 * Holds one request, made of an id, a request key, a client package, an optional action, a timeout
 * and a map of parameters, and converts it to and from a JSON string. A sender builds it with a
 * constructor and addParam calls, then calls toJsonString. A receiver rebuilds it with
 * fromJsonString and reads values through typed getters that hand conversion to ParamConverter.
 * Ids come from a process-wide counter unless one is passed in, which fromJsonString does to keep
 * the sender's id. Serialization flattens string arrays into separator-joined text and nested
 * messages into JSON text, so a parsed Request holds only String and String[] parameter values.
 */
package com.vivo.hybrid.sdk;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import app.logging.TaggedLog;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {

    public static final String REQUEST_REGISTER_CLIENT = StringDecoderAlt.decode(new byte[]{}, 61);

    /**
     * Fallback in milliseconds that getTimeout returns whenever the stored timeout is zero or
     * negative.
     */
    private static final long DEFAULT_CALLBACK_TIMEOUT = 30000;
    /**
     * Shared by all instances. Because incrementAndGet runs before the value is read, the first
     * generated id is 2, not 1.
     */
    private static AtomicInteger sId = new AtomicInteger(1);
    private static final String TAG = StringDecoderAlt.decode(new byte[]{}, 24);
    private String mAction;
    private String mClientPkg;
    private int mId;
    /**
     * Never reassigned, so it is never null. Values are boxed numbers and booleans, non-empty
     * strings, string arrays or HybridMessage objects, and a later put with the same key replaces
     * the earlier value.
     */
    private Map<String, Object> mParams = new HashMap();
    private String mRequestKey;
    private long mTimeout;

    /**
     * The counter wraps to negative values after Integer.MAX_VALUE, and fromJsonString rejects
     * negative ids.
     */
    private static int generateId() {
        return sId.incrementAndGet();
    }

    /**
     * Returns null for an empty string, for malformed JSON, or when the id is negative or the
     * request key or client package is empty. A missing id reads as 0 through optInt, which passes
     * the check.
     */
    public static Request fromJsonString(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            int id = json.optInt(ByteStringDecryptor.decrypt(new byte[]{47, 74, 110, 111, 110, 102, 105, 76, 47, 54, 68, 78, 104, 79, 65, 61, 10}, 174));
            String requestKey = json.optString(ByteStringDecryptor.decrypt(new byte[]{}, 136));
            String clientPkg = json.optString(ByteStringDecryptor.decrypt(new byte[]{}, 90));
            long timeout = json.optLong(StringDecoderAlt.decode(new byte[]{}, 243));
            JSONObject params = json.optJSONObject(ByteStringDecryptor.decrypt(new byte[]{}, 252));
            String action = json.optString(ByteStringDecryptor.decrypt(new byte[]{}, 90));
            if (id < 0 || TextUtils.isEmpty(requestKey) || TextUtils.isEmpty(clientPkg)) {
                TaggedLog.error(StringDecoderAlt.decode(new byte[]{-47, -107, -34, -16, -72, -63, -93, -47, -72, -36, -114, -21, -102, -17, -118, -7, -115}, 130), ByteStringDecryptor.decrypt(new byte[]{}, 208));
                return null;
            }
            // The three-argument constructor keeps the id taken from the JSON rather than drawing
            // a new one from the counter.
            Request request = new Request(id, requestKey, clientPkg);
            if (!TextUtils.isEmpty(action)) {
                request.setAction(action);
            }
            // A missing timeout reads as 0 and is stored as 0, so getTimeout on the rebuilt
            // request still falls back to the default.
            request.setTimeout(timeout);
            if (params != null) {
                Iterator keys = params.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    // optString turns numbers and booleans into text, so a parameter added as an
                    // int arrives here as a String. Typed getters therefore depend on
                    // ParamConverter to parse it back.
                    String value = params.optString(key);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        // String arrays are serialized as separator-joined strings
                        if (value.contains(ByteStringDecryptor.decrypt(new byte[]{}, 15))) {
                            // toJsonString puts a separator after every element, including the
                            // last. String.split drops trailing empty strings, so "a" plus the
                            // separator comes back as a one-element array. An empty array
                            // serializes to "" and is skipped by the emptiness check above.
                            request.addParam(key, value.split(StringDecoderAlt.decode(new byte[]{}, 224)));
                        } else {
                            request.addParam(key, value);
                        }
                    }
                }
            }
            return request;
        } catch (JSONException e) {
            TaggedLog.error(StringDecoderAlt.decode(new byte[]{}, 42), ByteStringDecryptor.decrypt(new byte[]{}, 115), e);
            return null;
        }
    }

    /**
     * Both key-only and key-plus-package constructors draw a fresh id. The package stays null here
     * until setClientPkg is called, and equals dereferences it.
     */
    public Request(String requestKey) {
        this.mId = generateId();
        this.mRequestKey = requestKey;
    }

    public Request(String requestKey, String clientPkg) {
        this.mId = generateId();
        this.mRequestKey = requestKey;
        this.mClientPkg = clientPkg;
    }

    public Request(int id, String requestKey, String clientPkg) {
        this.mId = id;
        this.mRequestKey = requestKey;
        this.mClientPkg = clientPkg;
    }

    public void setClientPkg(String clientPkg) {
        this.mClientPkg = clientPkg;
    }

    public void addParam(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            this.mParams.put(key, Integer.valueOf(value));
        }
    }

    public void addParam(String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            this.mParams.put(key, Boolean.valueOf(value));
        }
    }

    public void addParam(String key, long value) {
        if (!TextUtils.isEmpty(key)) {
            this.mParams.put(key, Long.valueOf(value));
        }
    }

    public void addParam(String key, double value) {
        if (!TextUtils.isEmpty(key)) {
            this.mParams.put(key, Double.valueOf(value));
        }
    }

    /**
     * Unlike the numeric overloads, an empty or null string value is silently dropped, which
     * matches the parser's skipping of empty values.
     */
    public void addParam(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            this.mParams.put(key, value);
        }
    }

    /**
     * An empty array is accepted here but is lost on a round trip through JSON, as noted in
     * fromJsonString.
     */
    public void addParam(String key, String[] value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            this.mParams.put(key, value);
        }
    }

    /**
     * The only addParam overload that logs when it rejects its input. The others ignore bad keys
     * silently.
     */
    public void addParam(String key, HybridMessage value) {
        if (TextUtils.isEmpty(key) || value == null) {
            TaggedLog.error(ByteStringDecryptor.decrypt(new byte[]{}, 226), ByteStringDecryptor.decrypt(new byte[]{}, 116));
        } else {
            this.mParams.put(key, value);
        }
    }

    /**
     * When the key is absent or its value cannot be converted, the failure is logged and false is
     * returned. The getLong, getInt and getDouble methods below return 0 in the same case.
     */
    public boolean getBoolean(String key) {
        Object value = this.mParams.get(key);
        Boolean result = ParamConverter.toBoolean(value);
        if (result == null) {
            TaggedLog.error(StringDecoderAlt.decode(new byte[]{}, 13), ByteStringDecryptor.decrypt(new byte[]{}, 20) + value + ByteStringDecryptor.decrypt(new byte[]{}, 70) + key);
        }
        return result == null ? false : result.booleanValue();
    }

    public long getLong(String key) {
        Object value = this.mParams.get(key);
        Long result = ParamConverter.toLong(value);
        if (result == null) {
            TaggedLog.error(StringDecoderAlt.decode(new byte[]{}, 189), ByteStringDecryptor.decrypt(new byte[]{}, 139) + value + ByteStringDecryptor.decrypt(new byte[]{}, 202) + key);
        }
        if (result == null) {
            return 0;
        }
        return result.longValue();
    }

    public int getInt(String key) {
        Object value = this.mParams.get(key);
        Integer result = ParamConverter.toInteger(value);
        if (result == null) {
            TaggedLog.error(ByteStringDecryptor.decrypt(new byte[]{}, 54), StringDecoderAlt.decode(new byte[]{}, 235) + value + StringDecoderAlt.decode(new byte[]{}, 120) + key);
        }
        if (result == null) {
            return 0;
        }
        return result.intValue();
    }

    public double getDouble(String key) {
        Object value = this.mParams.get(key);
        Double result = ParamConverter.toDouble(value);
        if (result == null) {
            TaggedLog.error(ByteStringDecryptor.decrypt(new byte[]{}, 147), StringDecoderAlt.decode(new byte[]{}, 95) + value + ByteStringDecryptor.decrypt(new byte[]{}, 69) + key);
        }
        if (result == null) {
            return 0.0d;
        }
        return result.doubleValue();
    }

    /**
     * Unlike the numeric getters, a failed conversion returns null after logging, so callers must
     * handle null. The same holds for getStringArray and getHybridMessage.
     */
    public String getString(String key) {
        Object value = this.mParams.get(key);
        String result = ParamConverter.toStringValue(value);
        if (result == null) {
            TaggedLog.error(ByteStringDecryptor.decrypt(new byte[]{}, 208), StringDecoderAlt.decode(new byte[]{}, 111) + value + ByteStringDecryptor.decrypt(new byte[]{}, 96) + key);
        }
        return result;
    }

    public String[] getStringArray(String key) {
        Object value = this.mParams.get(key);
        String[] result = ParamConverter.toStringArray(value);
        if (result == null) {
            TaggedLog.error(ByteStringDecryptor.decrypt(new byte[]{}, 18), ByteStringDecryptor.decrypt(new byte[]{}, 6) + value + StringDecoderAlt.decode(new byte[]{}, 222) + key);
        }
        return result;
    }

    public HybridMessage getHybridMessage(String key) {
        Object value = this.mParams.get(key);
        HybridMessage message = ParamConverter.toHybridMessage(value);
        if (message != null) {
            return message;
        }
        TaggedLog.error(ByteStringDecryptor.decrypt(new byte[]{}, 211), new StringBuilder().append(StringDecoderAlt.decode(new byte[]{}, 64)).append(value).append(ByteStringDecryptor.decrypt(new byte[]{}, 86)).append(key).toString());
        return null;
    }

    public int getId() {
        return this.mId;
    }

    public String getRequestKey() {
        return this.mRequestKey;
    }

    /**
     * Example: a timeout of 0 or -5 yields 30000, while 5000 yields 5000. The raw stored value,
     * not this result, is what toJsonString writes.
     */
    public long getTimeout() {
        if (this.mTimeout <= 0) {
            return DEFAULT_CALLBACK_TIMEOUT;
        }
        return this.mTimeout;
    }

    public String getClientPkg() {
        return this.mClientPkg;
    }

    public void setAction(String action) {
        if (!TextUtils.isEmpty(action)) {
            this.mAction = action;
        }
    }

    public String getAction() {
        return this.mAction;
    }

    public void setTimeout(long timeout) {
        this.mTimeout = timeout;
    }

    /**
     * On a JSONException the error is logged and whatever fields were already put are still
     * returned, so the output can be partial.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoderAlt.decode(new byte[]{}, 178), this.mId);
            json.put(ByteStringDecryptor.decrypt(new byte[]{}, 211), this.mRequestKey);
            json.put(ByteStringDecryptor.decrypt(new byte[]{}, 230), this.mClientPkg);
            json.put(ByteStringDecryptor.decrypt(new byte[]{}, 184), this.mTimeout);
            // The action is written only when non-empty, and the parser then leaves mAction null.
            if (!TextUtils.isEmpty(this.mAction)) {
                json.put(StringDecoderAlt.decode(new byte[]{}, 127), this.mAction);
            }
            if (this.mParams != null && this.mParams.size() > 0) {
                JSONObject paramsJson = new JSONObject();
                for (Map.Entry<String, Object> entry : this.mParams.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (!TextUtils.isEmpty(key)) {
                        // Arrays are written as one string so that the parser can split them
                        // again. Example: {"x","y"} becomes "x", separator, "y", separator.
                        if (value instanceof String[]) {
                            String[] values = (String[]) value;
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < values.length; i++) {
                                sb.append(values[i]).append(StringDecoderAlt.decode(new byte[]{}, 224));
                            }
                            paramsJson.put(key, sb.toString());
                        } else if (value instanceof HybridMessage) {
                            // A nested message is stored as its JSON text, so the receiver sees a
                            // String under this key.
                            paramsJson.put(key, ((HybridMessage) value).toJsonString());
                        } else {
                            paramsJson.put(key, value);
                        }
                    }
                }
                // The params object is omitted entirely when no entry was written, and the parser
                // then gets null from optJSONObject and adds nothing.
                if (paramsJson.length() > 0) {
                    json.put(StringDecoderAlt.decode(new byte[]{}, 112), paramsJson);
                }
            }
        } catch (JSONException e) {
            TaggedLog.error(StringDecoderAlt.decode(new byte[]{}, 50), StringDecoderAlt.decode(new byte[]{}, 122), e);
        }
        return json.toString();
    }

    /**
     * Identity is the id, request key and client package only. Action, timeout and parameters are
     * ignored, so two requests that differ only in those fields are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Request)) {
            return false;
        }
        Request request = (Request) o;
        if (this.mId != request.getId() || !this.mRequestKey.equals(request.mRequestKey) || !this.mClientPkg.equals(request.mClientPkg)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal requests produce equal hash
        // codes.
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.mId), this.mRequestKey, this.mClientPkg});
    }

    /**
     * Includes the id, key, package and timeout but not the action or parameters.
     */
    @Override
    public String toString() {
        return new StringBuilder(ByteStringDecryptor.decrypt(new byte[]{}, 113)).append(this.mId).append(StringDecoderAlt.decode(new byte[]{}, 179)).append(this.mRequestKey).append(ByteStringDecryptor.decrypt(new byte[]{}, 149)).append(this.mClientPkg).append(StringDecoderAlt.decode(new byte[]{}, 23)).append(this.mTimeout).append(ByteStringDecryptor.decrypt(new byte[]{}, 121)).toString();
    }
}
