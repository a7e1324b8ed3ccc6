/*
 * Payment hook that extends PayOrder and overrides attachBaseContext, onCreate and getPayType as
 * native methods. Its static block runs classes2Init0 first, when the class is initialized.
 */
package com.sdk.pay;

import android.app.Application;
import android.content.Context;
import android.support.util.dXEk7eyMH;

import com.payment.core.base.PayOrder;

public class PayApplication extends PayOrder {
    static {
        dXEk7eyMH.classes2Init0(502);
    }

    /**
     * Marked final, so subclasses cannot override it.
     */
    public final native void Oo0oOO();

    @Override
    public native void attachBaseContext(Application app, Context base);

    @Override
    public native int getPayType();

    @Override
    public native void onCreate(Application app);
}
