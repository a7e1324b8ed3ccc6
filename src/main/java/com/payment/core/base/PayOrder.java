package com.payment.core.base;

import android.app.Application;
import android.content.Context;

/**
 * A pay channel's hook into the application's start, with the pay type it stands for.
 */
public abstract class PayOrder {
    public abstract void attachBaseContext(Application app, Context base);

    public abstract void onCreate(Application app);

    public abstract int getPayType();
}
