package app.login.task;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.util.dXEk7eyMH;

import androidx.annotation.Nullable;

public class LoginInstrumentation extends Instrumentation {
    private Instrumentation base;
    private static final String TAG = null;

    // Native class initialisation
    static {
        dXEk7eyMH.classes2Init0(442);
    }

    public LoginInstrumentation(Instrumentation base) {
        this.base = base;
    }

    @Override
    public native ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                                                   Activity target, Intent intent, int requestCode, Bundle options);

    @Nullable
    private native Intent getJpIntent(Context context, Intent intent);
}
