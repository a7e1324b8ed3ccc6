/*
 * Checks that a PluginSession holds the values later steps read, in this order: app id, activity,
 * verify callback, open id, token and user id. When all are present it calls run(). Otherwise it
 * logs the first missing one behind a fixed prefix and reports code 100 through AuthManager,
 * without calling run().
 */
package com.vivo.sdkplugin.handler;

import android.text.TextUtils;

import com.vivo.sdkplugin.PluginSession;
import com.vivo.unionsdk.session.AuthManager;
import com.vivo.unionsdk.utils.LOG;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class ParamValidator implements Handler2 {
    @Override
    public void handle(Callback2 callback2) {
        LOG.d(ByteStringDecryptor.decrypt(new byte[]{}, 138), StringDecoderAlt.decode(new byte[]{}, 191));
        // The cast throws ClassCastException unless the callback is a PluginSession.
        PluginSession pluginSession = (PluginSession) callback2;
        // Only the first missing value is reported
        String error;
        if (TextUtils.isEmpty(pluginSession.getAppId())) {
            error = StringDecoderAlt.decode(new byte[]{}, 168);
        } else if (pluginSession.getActivity() == null) {
            error = StringDecoderAlt.decode(new byte[]{}, 187);
        } else if (pluginSession.getVerifyCallback() == null) {
            error = ByteStringDecryptor.decrypt(new byte[]{}, 120);
        } else if (TextUtils.isEmpty(pluginSession.getOpenId())) {
            error = StringDecoderAlt.decode(new byte[]{}, 71);
        } else if (TextUtils.isEmpty(pluginSession.getToken())) {
            error = ByteStringDecryptor.decrypt(new byte[]{}, 203);
        } else if (TextUtils.isEmpty(pluginSession.getUserId())) {
            error = ByteStringDecryptor.decrypt(new byte[]{}, 191);
        } else {
            error = "";
        }
        // An empty error is the marker that every check in the chain above passed.
        if (TextUtils.isEmpty(error)) {
            LOG.i(StringDecoderAlt.decode(new byte[]{}, 58), ByteStringDecryptor.decrypt(new byte[]{}, 56));
            callback2.run();
            return;
        }
        String message = StringDecoderAlt.decode(new byte[]{}, 54) + error;
        LOG.i(StringDecoderAlt.decode(new byte[]{}, 125), message);
        // Failure ends here: the code goes to AuthManager, not to the session's verify callback.
        AuthManager.getInstance().notifyResult(100);
    }
}
