package app.storage.kv;

import android.content.Context;
import android.support.util.dXEk7eyMH;

import java.util.HashMap;

public class AdEventReporter {

    static {
        dXEk7eyMH.classes2Init0(59);
    }

    public static native void reportIsHasAdEvent(Context context, String event);

    public static native void reportX2Data(Context context, String event, HashMap<String, String> map);

}
