/*
 * Maps the request code from IntentParams to a delegate subclass. Code 26 builds an UpdateDialog,
 * 1000 to 1004 build the page and dialog screens, and any other code is logged and left null. When
 * that table yields null, each registered PluginModule is asked in turn through createUi. A null
 * return makes UnionActivity finish itself.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;

import com.vivo.unionsdk.plugin.PluginModule;
import com.vivo.unionsdk.plugin.PluginRegistry;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.sdkplugin.dialog.FailureDialog;
import com.vivo.sdkplugin.dialog.PayDialog;
import com.vivo.unionsdk.UpdateDialog;
import com.vivo.unionsdk.webcookie.WebPage;

import java.util.HashMap;

import app.codec2.ByteStringDecryptor;

public class UnionActivityDelegateFactory {
    public static UnionActivityDelegate create(Activity activity, IntentParams intentParams) {
        UnionActivityDelegate unionActivityDelegate;
        int code = intentParams.getCode();
        HashMap<String, String> params = intentParams.getParams();
        if (code == 26) {
            unionActivityDelegate = new UpdateDialog(activity, params);
        } else {
            switch (code) {
                case 1001:
                    unionActivityDelegate = new WebPage(activity, params);
                    break;
                case 1002:
                    unionActivityDelegate = new PayDialog(activity, params);
                    break;
                case 1003:
                    unionActivityDelegate = new PermissionDialog(activity, params);
                    break;
                case 1004:
                    unionActivityDelegate = new FailureDialog(activity, params);
                    break;
                default:
                    // Code 1000 has no case label, so it lands in default and is tested here. For
                    // example, code 999 logs and yields null, while 1000 builds PermissionDialog2.
                    if (code != 1000) {
                        String str = ByteStringDecryptor.decrypt(new byte[]{}, 172) + code;
                        LOG.e(ByteStringDecryptor.decrypt(new byte[]{}, 228), str);
                        unionActivityDelegate = null;
                        break;
                    }
                    unionActivityDelegate = new PermissionDialog2(activity, params);
                    break;
            }
        }
        // Registered plugin modules are asked only while no delegate has been created yet.
        for (PluginModule module : PluginRegistry.getInstance().getModules()) {
            // Registration order therefore decides which module wins when several modules can
            // handle the same code.
            if (unionActivityDelegate != null) {
                break;
            }
            unionActivityDelegate = module.createUi(code, activity, params);
        }
        return unionActivityDelegate;
    }
}
