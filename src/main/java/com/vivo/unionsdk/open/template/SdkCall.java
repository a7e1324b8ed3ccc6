package com.vivo.unionsdk.open.template;

import android.content.Context;

import com.vivo.unionsdk.clientloader.ActivityInfoProvider;
import com.vivo.unionsdk.open.shared.ISdkClient;

/** A call by name that the current SDK client dispatches. */
public class SdkCall {
    private final String call;
    private Context context;
    private SdkCallback callback;

    private SdkCall(String call) {
        this.call = call;
    }

    public static SdkCall newCall(String call) {
        return new SdkCall(call);
    }

    public SdkCall withContext(Context context) {
        this.context = context;
        return this;
    }

    public SdkCall setCallback(SdkCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Hands this call to the client in use. */
    public void call() {
        ISdkClient client = ActivityInfoProvider.getInstance().getCrashHandler();
        if (client != null) {
            client.doCall(this);
        }
    }

    public String getCall() {
        return call;
    }

    public Context getContext() {
        return context;
    }

    public SdkCallback getCallback() {
        return callback;
    }
}
