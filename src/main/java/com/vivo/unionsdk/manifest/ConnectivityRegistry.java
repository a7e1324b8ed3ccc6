/*
 * Gates and launches a background manifest verification, and guards the shared client interfaces
 * against renaming. Verification only starts when the SDK self-check flag is on and the code is
 * not running in a dynamic environment. The check itself runs off the calling thread through
 * ManifestVerifier on a worker thread.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.session.AppVersionUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.codec2.Oo0oOO;
import app.codec2.o0O0O0oo_2;

public class ConnectivityRegistry {
    public static void start(Context mContext) {
        if (AppVersionUtil.getInstance().isSdkSelfCheckEnabled() && !Helpers.isDynamicEnv()) {
            String str = o0O0O0oo_2.Oo0oOO(new byte[]{}, 84);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(str);
            // Given the guard above, the appended value is always false when this line runs.
            stringBuilder.append(Helpers.isDynamicEnv());
            LOG.i(Oo0oOO.Oo0oOO(new byte[]{}, 225), stringBuilder.toString());
            ThreadUtils.runOnWorkerThread(new ManifestVerifier(mContext));
        }
    }

    // Fails if the shared interfaces no longer carry their expected canonical names.
    public static void checkInterfaceNames() {
        boolean isSdkClient = TextUtils.equals(Oo0oOO.Oo0oOO(new byte[]{}, 99), ISdkClient.class.getCanonicalName());
        boolean isClientPolicy = TextUtils.equals(o0O0O0oo_2.Oo0oOO(new byte[]{}, 113), IClientPolicy.class.getCanonicalName());
        // Both names must match. A mismatch in either one aborts with an unchecked exception,
        // which is not caught here.
        if (!isSdkClient || !isClientPolicy) {
            throw new RuntimeException(o0O0O0oo_2.Oo0oOO(new byte[]{}, 217));
        }
    }
}
