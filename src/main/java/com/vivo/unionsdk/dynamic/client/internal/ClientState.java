/*
 * Process-wide singleton holding the context, source and flag from the latest init call. The
 * instance is created the first time SingletonHolder is accessed, and its fields stay null or
 * false until init runs. The client argument of init is not stored.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.shared.ISdkClient;

import app.codec2.StringDecoder;

public class ClientState {
    private Context context;
    private String source;
    private boolean isVivoMobile;

    public static ClientState getInstance() {
        return ClientState.SingletonHolder.get();
    }

    public void init(Context context, ISdkClient client, boolean isVivoMobile, String source) {
        this.context = context;
        this.isVivoMobile = isVivoMobile;
        this.source = source;
    }

    public String getSource() {
        // A null or empty source yields a fixed fallback string, so callers never receive an empty
        // value.
        if (TextUtils.isEmpty(source)) {
            return StringDecoder.decode(new byte[]{}, 127);
        }
        return source;
    }

    public boolean isVivoMobile() {
        return isVivoMobile;
    }

    private ClientState() {
    }

    public Context getContext() {
        return context;
    }

    public static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        private static final ClientState INSTANCE = new ClientState();

        public static ClientState get() {
            return ClientState.SingletonHolder.INSTANCE;
        }
    }
}
