package com.vivo.hybrid.sdk;

import android.content.Context;
import android.os.ParcelFileDescriptor;

/**
 * Entry of the hybrid platform: requests go to {@link HybridServiceManager}, results come back to the callback.
 */
public class Hybrid {

    public interface AbsCallback {
    }

    public interface Callback extends AbsCallback {
        void callback(int code, String message);
    }

    public interface SingleFileCallback extends AbsCallback {
        void callback(int code, String type, ParcelFileDescriptor pfd);
    }

    public interface MultiFilesCallback extends AbsCallback {
        void callback(int code, ParcelFileDescriptor[] pfds);
    }

    public static void execute(Context context, Request request, AbsCallback callback) {
        HybridServiceManager.getInstance().submitRequest(context, request, callback,
                request == null ? 0 : request.getTimeout());
    }

    public static boolean isHybridPlatformInstalled(Context context) {
        return HybridServiceManager.isHybridPlatformInstalled(context);
    }
}
