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

    private static final long DEFAULT_CALLBACK_TIMEOUT = 30000;
    private static AtomicInteger sId = new AtomicInteger(1);
    private static final String TAG = StringDecoderAlt.decode(new byte[]{}, 24);
    private String mAction;
    private String mClientPkg;
    private int mId;
    private Map<String, Object> mParams = new HashMap();
    private String mRequestKey;
    private long mTimeout;

    private static int generateId() {
        return sId.incrementAndGet();
    }

    public static Request fromJsonString(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(str);
            int id = json.optInt(ByteStringDecryptor.decrypt(new byte[]{47, 74, 110, 111, 110, 102, 105, 76, 47, 54, 68, 78, 104, 79, 65, 61, 10}, 174));
            String requestKey = json.optString(ByteStringDecryptor.decrypt(new byte[]{}, 136));
            String clientPkg = json.optString(ByteStringDecryptor.decrypt(new byte[]{}, 90));
            long optLong = json.optLong(StringDecoderAlt.decode(new byte[]{}, 243));
            JSONObject optJSONObject = json.optJSONObject(ByteStringDecryptor.decrypt(new byte[]{}, 252));
            String action = json.optString(ByteStringDecryptor.decrypt(new byte[]{}, 90));
            if (id < 0 || TextUtils.isEmpty(requestKey) || TextUtils.isEmpty(clientPkg)) {
                TaggedLog.error(StringDecoderAlt.decode(new byte[]{-47, -107, -34, -16, -72, -63, -93, -47, -72, -36, -114, -21, -102, -17, -118, -7, -115}, 130), ByteStringDecryptor.decrypt(new byte[]{}, 208));
                return null;
            }
            Request request = new Request(id, requestKey, clientPkg);
            if (!TextUtils.isEmpty(action)) {
                request.setAction(action);
            }
            request.setTimeout(optLong);
            if (optJSONObject != null) {
                Iterator keys = optJSONObject.keys();
                while (keys.hasNext()) {
                    String str2 = (String) keys.next();
                    String optString = optJSONObject.optString(str2);
                    if (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(optString)) {
                        // String arrays are serialized as separator-joined strings
                        if (optString.contains(ByteStringDecryptor.decrypt(new byte[]{}, 15))) {
                            request.addParam(str2, optString.split(StringDecoderAlt.decode(new byte[]{}, 224)));
                        } else {
                            request.addParam(str2, optString);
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

    public Request(String str) {
        this.mId = generateId();
        this.mRequestKey = str;
    }

    public Request(String str, String str2) {
        this.mId = generateId();
        this.mRequestKey = str;
        this.mClientPkg = str2;
    }

    public Request(int i, String str, String str2) {
        this.mId = i;
        this.mRequestKey = str;
        this.mClientPkg = str2;
    }

    public void setClientPkg(String str) {
        this.mClientPkg = str;
    }

    public void addParam(String str, int i) {
        if (!TextUtils.isEmpty(str)) {
            this.mParams.put(str, Integer.valueOf(i));
        }
    }

    public void addParam(String str, boolean z) {
        if (!TextUtils.isEmpty(str)) {
            this.mParams.put(str, Boolean.valueOf(z));
        }
    }

    public void addParam(String str, long j) {
        if (!TextUtils.isEmpty(str)) {
            this.mParams.put(str, Long.valueOf(j));
        }
    }

    public void addParam(String str, double d) {
        if (!TextUtils.isEmpty(str)) {
            this.mParams.put(str, Double.valueOf(d));
        }
    }

    public void addParam(String str, String str2) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            this.mParams.put(str, str2);
        }
    }

    public void addParam(String str, String[] strArr) {
        if (!TextUtils.isEmpty(str) && strArr != null) {
            this.mParams.put(str, strArr);
        }
    }

    public void addParam(String str, HybridMessage hybridMessage) {
        if (TextUtils.isEmpty(str) || hybridMessage == null) {
            TaggedLog.error(ByteStringDecryptor.decrypt(new byte[]{}, 226), ByteStringDecryptor.decrypt(new byte[]{}, 116));
        } else {
            this.mParams.put(str, hybridMessage);
        }
    }

    public boolean getBoolean(String key) {
        Object value = this.mParams.get(key);
        Boolean result = ParamConverter.toBoolean(value);
        if (result == null) {
            TaggedLog.error(StringDecoderAlt.decode(new byte[]{}, 13), ByteStringDecryptor.decrypt(new byte[]{}, 20) + value + ByteStringDecryptor.decrypt(new byte[]{}, 70) + key);
        }
        return result == null ? false : result.booleanValue();
    }

    public long getLong(String str) {
        Object obj = this.mParams.get(str);
        Long d = ParamConverter.toLong(obj);
        if (d == null) {
            TaggedLog.error(StringDecoderAlt.decode(new byte[]{}, 189), ByteStringDecryptor.decrypt(new byte[]{}, 139) + obj + ByteStringDecryptor.decrypt(new byte[]{}, 202) + str);
        }
        if (d == null) {
            return 0;
        }
        return d.longValue();
    }

    public int getInt(String str) {
        Object obj = this.mParams.get(str);
        Integer c = ParamConverter.toInteger(obj);
        if (c == null) {
            TaggedLog.error(ByteStringDecryptor.decrypt(new byte[]{}, 54), StringDecoderAlt.decode(new byte[]{}, 235) + obj + StringDecoderAlt.decode(new byte[]{}, 120) + str);
        }
        if (c == null) {
            return 0;
        }
        return c.intValue();
    }

    public double getDouble(String str) {
        Object obj = this.mParams.get(str);
        Double b = ParamConverter.toDouble(obj);
        if (b == null) {
            TaggedLog.error(ByteStringDecryptor.decrypt(new byte[]{}, 147), StringDecoderAlt.decode(new byte[]{}, 95) + obj + ByteStringDecryptor.decrypt(new byte[]{}, 69) + str);
        }
        if (b == null) {
            return 0.0d;
        }
        return b.doubleValue();
    }

    public String getString(String str) {
        Object obj = this.mParams.get(str);
        String f = ParamConverter.toStringValue(obj);
        if (f == null) {
            TaggedLog.error(ByteStringDecryptor.decrypt(new byte[]{}, 208), StringDecoderAlt.decode(new byte[]{}, 111) + obj + ByteStringDecryptor.decrypt(new byte[]{}, 96) + str);
        }
        return f;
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
        StringBuilder append = new StringBuilder().append(StringDecoderAlt.decode(new byte[]{}, 64)).append(value).append(ByteStringDecryptor.decrypt(new byte[]{}, 86)).append(key);
        TaggedLog.error(ByteStringDecryptor.decrypt(new byte[]{}, 211), append.toString());
        return null;
    }

    public int getId() {
        return this.mId;
    }

    public String getRequestKey() {
        return this.mRequestKey;
    }

    public long getTimeout() {
        if (this.mTimeout <= 0) {
            return DEFAULT_CALLBACK_TIMEOUT;
        }
        return this.mTimeout;
    }

    public String getClientPkg() {
        return this.mClientPkg;
    }

    public void setAction(String str) {
        if (!TextUtils.isEmpty(str)) {
            this.mAction = str;
        }
    }

    public String getAction() {
        return this.mAction;
    }

    public void setTimeout(long timeout) {
        this.mTimeout = timeout;
    }

    public String toJsonString() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoderAlt.decode(new byte[]{}, 178), this.mId);
            jSONObject.put(ByteStringDecryptor.decrypt(new byte[]{}, 211), this.mRequestKey);
            jSONObject.put(ByteStringDecryptor.decrypt(new byte[]{}, 230), this.mClientPkg);
            jSONObject.put(ByteStringDecryptor.decrypt(new byte[]{}, 184), this.mTimeout);
            if (!TextUtils.isEmpty(this.mAction)) {
                jSONObject.put(StringDecoderAlt.decode(new byte[]{}, 127), this.mAction);
            }
            if (this.mParams != null && this.mParams.size() > 0) {
                JSONObject jSONObject2 = new JSONObject();
                for (Map.Entry<String, Object> entry : this.mParams.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (!TextUtils.isEmpty(key)) {
                        if (value instanceof String[]) {
                            String[] strArr = (String[]) value;
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < strArr.length; i++) {
                                sb.append(strArr[i]).append(StringDecoderAlt.decode(new byte[]{}, 224));
                            }
                            jSONObject2.put(key, sb.toString());
                        } else if (value instanceof HybridMessage) {
                            jSONObject2.put(key, ((HybridMessage) value).toJsonString());
                        } else {
                            jSONObject2.put(key, value);
                        }
                    }
                }
                if (jSONObject2.length() > 0) {
                    jSONObject.put(StringDecoderAlt.decode(new byte[]{}, 112), jSONObject2);
                }
            }
        } catch (JSONException e) {
            TaggedLog.error(StringDecoderAlt.decode(new byte[]{}, 50), StringDecoderAlt.decode(new byte[]{}, 122), e);
        }
        return jSONObject.toString();
    }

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
        return Arrays.hashCode(new Object[]{Integer.valueOf(this.mId), this.mRequestKey, this.mClientPkg});
    }

    @Override
    public String toString() {
        return new StringBuilder(ByteStringDecryptor.decrypt(new byte[]{}, 113)).append(this.mId).append(StringDecoderAlt.decode(new byte[]{}, 179)).append(this.mRequestKey).append(ByteStringDecryptor.decrypt(new byte[]{}, 149)).append(this.mClientPkg).append(StringDecoderAlt.decode(new byte[]{}, 23)).append(this.mTimeout).append(ByteStringDecryptor.decrypt(new byte[]{}, 121)).toString();
    }
}
