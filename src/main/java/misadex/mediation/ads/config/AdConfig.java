/*
 * A static String-to-String cache shared across the process, plus two native static methods, one
 * of which takes an AdInfo.
 */
package misadex.mediation.ads.config;

import android.support.util.dXEk7eyMH;

import com.vivo.ad.model.AdInfo;

import java.util.HashMap;

public class AdConfig {

    public static HashMap<String, String> cache;

    static {
        dXEk7eyMH.classes2Init0(216);
        cache = new HashMap<>();
    }

    public static native boolean Oo0oOO();

    public static native void o0O0O0oo(AdInfo adInfo);

}
