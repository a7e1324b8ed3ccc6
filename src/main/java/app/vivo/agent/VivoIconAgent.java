/*
 * Implements AdTagMarkerG and is marked @ServiceImpl. Its seven overrides are all declared native.
 * They take a Context, an Activity, an Application, an Application with a Context, or nothing.
 */
package app.vivo.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.util.dXEk7eyMH;

import com.razerdp.annotations.modules.ServiceImpl;

import ad.callback.AdTagMarkerG;

@ServiceImpl
public class VivoIconAgent implements AdTagMarkerG {
    static {
        dXEk7eyMH.classes2Init0(81);
    }

    @Override
    public native void Oo0oOO(Context context);

    @Override
    public native void Oo0oo(Activity activity);

    @Override
    public native void OoooOO(Activity activity);

    @Override
    public native void oo0oo0(Application app, Context context);

    @Override
    public native void ooOOOOOO(Application app);

    @Override
    public native void ooo0oo(Activity activity);

    @Override
    public native void ooooO();
}
