package app.storage.kv;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.util.dXEk7eyMH;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PrefsStore {
    public static SharedPreferences prefs;

    static {
        dXEk7eyMH.classes2Init0(945);
    }

    public PrefsStore() {
    }

    public static native void o0OOo0o0(Context context);

    public static native void O0o0O0O0(String name, String key, String value);

    public static native void ooO0oooo(String name, String key, int value);

    public static native void O0O0o(String name, String key, long value);

    public static native void oooo0o0(String name, String key, boolean value);

    public static native void ooooO(String key, Set<String> values);

    public static native String OoooOO(String name, String key, String def);

    public static native int ooo0oo(String name, String key, int def);

    public static native long ooOOOOOO(String name, String key, long def);

    public static native boolean o0O0O0oo(String name, String key, boolean def);

    public static native boolean Oo0oOO(String name, String key);

    public static native String o0ooOOO0(String key, String def);

    public static native Set<String> Oo0oo(String key, Set<String> defs);

    public static native <K, V> void oo0oo0(String key, Map<K, V> map);

    public static native HashMap<String, HashMap<String, String>> o0OOooo0(String key);

    public static native HashMap<String, String> ooO0ooO(String key);

}
