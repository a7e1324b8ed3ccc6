package app.storage.kv;

import android.support.util.dXEk7eyMH;

import org.json.JSONObject;

public final class JsonFields {

    static {
        dXEk7eyMH.classes2Init0(1031);
    }

    public static native int Oo0oOO(JSONObject json, String key, int defVal);

    public static native String o0O0O0oo(JSONObject json, String key, String defVal);

}
