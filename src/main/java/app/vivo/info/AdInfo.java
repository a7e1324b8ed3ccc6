/*
 * Plain holder for a name, a version String and an int type. Its toString and Oo0oOO both return
 * Strings from native code.
 */
package app.vivo.info;

import android.support.util.dXEk7eyMH;

public class AdInfo {
    public String name;
    public String version;
    public int type;

    static {
        dXEk7eyMH.classes2Init0(842);
    }

    @Override
    public native String toString();

    public native String Oo0oOO();
}
