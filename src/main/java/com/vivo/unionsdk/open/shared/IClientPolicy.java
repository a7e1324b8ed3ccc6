package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/** Makes the SDK client; a plugin APK brings its own. */
public interface IClientPolicy {
    ISdkClient createClient(Context context, String source, SparseArray<ActivityInfo> activityInfos, int gameVersionCode);

    ISdkClient createDegradeClient(Context appContext);
}
