package com.vivo.unionsdk;

import android.content.Context;
import android.content.res.Resources;

import com.vivo.unionsdk.dynamic.client.internal.ClientContext;

/** The SDK's strings, looked up by name in the client's resources; empty where there is none. */
public class ResourceHelper {
    public static String getString(String name) {
        Context context = ClientContext.getAppContext();
        if (context == null || name == null || name.isEmpty()) {
            return "";
        }
        Resources resources = ClientContext.getResources();
        int id = resources.getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : resources.getString(id);
    }
}
