package app.storage.kv;

import android.content.Context;
import android.support.util.dXEk7eyMH;
import android.util.Pair;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class NativeInfo {

    public static Context appContext;

    public static String packageName;

    public static String channel = "";
    public static String userId = "";

    public static boolean debugEnabled;
    public static String deviceId = "";
    public static String sdkVersion = "";

    static {
        dXEk7eyMH.classes2Init0(625);
        packageName = ByteStringDecryptor.decrypt(new byte[]{}, 99);
        debugEnabled = false;
        // results are not used
        StringDecoderAlt.decrypt(new byte[]{}, 30);
        ByteStringDecryptor.decrypt(new byte[]{}, 84);
        ByteStringDecryptor.decrypt(new byte[]{}, 214);
        ByteStringDecryptor.decrypt(new byte[]{}, 189);
        StringDecoderAlt.decrypt(new byte[]{}, 204);
    }

    public static native String o0OOooo0(boolean b);

    public static native String Oo0oo();

    public static native boolean o0OOo0o0(String s);

    public static native Pair<String, String> o0O0O0oo();

    public static native String ooOOOOOO(Context context, String resMediaType, String support);

    public static native String ooo0oo(Context context, boolean _debug, String resMediaType, String support);

    public static native byte[] Oo0oOO(byte[] key, Integer num);

    public static native String OoooOO(String config);
}
