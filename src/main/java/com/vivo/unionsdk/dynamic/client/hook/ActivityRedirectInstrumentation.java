/*
 * Wraps the process Instrumentation so that when the system asks it to create one particular
 * activity class, it returns an instance of a different class loaded through the
 * ActivityInfoProvider class loader. Every other activity, and any failure during that redirect,
 * falls through to the wrapped Instrumentation.
 */
package com.vivo.unionsdk.dynamic.client.hook;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import com.vivo.unionsdk.clientloader.ActivityInfoProvider;

import app.codec2.StringDecoderAlt;

/**
 * 重定向启动Activity的Instrumentation类。
 */
public class ActivityRedirectInstrumentation extends InstrumentationDelegate {

    public ActivityRedirectInstrumentation(Instrumentation instrumentation) {
        super(instrumentation);
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws ClassNotFoundException, IllegalAccessException,
            InstantiationException {
        if (StringDecoderAlt.decode(new byte[]{}, 44).equals(className)) {
            try {
                // The replacement class is loaded without running its static initializers and is
                // built with its no-argument constructor. Any exception here, including a failed
                // cast to Activity, is swallowed so the default creation below still runs.
                Class<?> activityClz = Class.forName(StringDecoderAlt.decode(new byte[]{}, 56), false, ActivityInfoProvider.getInstance().getClassLoader());
                return (Activity) activityClz.newInstance();
            } catch (Exception e) {
                // 回退到默认的创建方式
            }
        }
        return delegate.newActivity(cl, className, intent);
    }
}
