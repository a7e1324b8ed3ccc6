/*
 * Gates a session on an authorization check. handle asks the AuthManager singleton to check a key.
 * When the check passes, the session continues through run(); otherwise the user is sent to the
 * client activity for verification instead. Both paths need the callback to be a PluginSession.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.vivo.sdkplugin.PluginSession;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.session.AuthManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class AuthChecker implements Handler2 {
    /**
     * Builds a map holding the code 1002 and one fixed value, appends it to a base URL and opens
     * the client activity under the host app's package; run() is not called, so the session does
     * not proceed on this path.
     */
    private void jumpToVerify(Callback2 callback2) {
        Activity activity = ((PluginSession) callback2).getActivity();
        HashMap<String, String> map = new HashMap<>();
        String strValueOf = String.valueOf(1002);
        map.put(StringDecoderAlt.decode(new byte[]{}, 19), strValueOf);
        map.put(StringDecoderAlt.decode(new byte[]{}, 240), ByteStringDecryptor.decrypt(new byte[]{}, 207));
        String strAppendParams = UrlHelpers.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 216), map);
        JumpUtils.jumpToClientActivity(activity, strAppendParams, activity.getPackageName(), map);
    }

    @Override
    public void handle(Callback2 callback2) {
        LOG.d(StringDecoderAlt.decode(new byte[]{}, 187), ByteStringDecryptor.decrypt(new byte[]{}, 43));
        if (AuthManager.getInstance().check(StringDecoderAlt.decode(new byte[]{}, 80))) {
            LOG.d(StringDecoderAlt.decode(new byte[]{}, 134), ByteStringDecryptor.decrypt(new byte[]{}, 225));
            callback2.run();
        } else {
            LOG.d(StringDecoderAlt.decode(new byte[]{}, 6), ByteStringDecryptor.decrypt(new byte[]{}, 39));
            jumpToVerify(callback2);
        }
    }
}
