/*
 * Sends the session's app id, open id, token and user id as a ParamsRequest through AppVersionUtil
 * and acts on the integer result in a listener. A result of 0 lets the session continue through
 * run(). A result of -500 opens the client activity with code 1002 in its parameters. Any other
 * value is passed to the verify callback's verifyFailed.
 */
package com.vivo.sdkplugin.handler;

import android.app.Activity;

import com.vivo.sdkplugin.PluginSession;
import com.vivo.unionsdk.remote.BaseTask.ResultListener;
import com.vivo.sdkplugin.request.ParamsRequest;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.session.AppVersionUtil;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class RealNameHandler implements Handler2 {
    @Override
    public void handle(Callback2 callback2) {
        LOG.d(StringDecoderAlt.decode(new byte[]{}, 218), StringDecoderAlt.decode(new byte[]{}, 208));
        final PluginSession pluginSession = (PluginSession) callback2;
        // Requires a non-null activity, since its package name is read here and sent with the
        // command.
        String packageName = pluginSession.getActivity().getPackageName();
        ParamsRequest paramsRequest = new ParamsRequest();
        HashMap<String, String> map = new HashMap<>();
        String appId = pluginSession.getAppId();
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 48), appId);
        String openId = pluginSession.getOpenId();
        map.put(StringDecoderAlt.decode(new byte[]{}, 55), openId);
        String token = pluginSession.getToken();
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 66), token);
        String userId = pluginSession.getUserId();
        map.put(ByteStringDecryptor.decrypt(new byte[]{}, 194), userId);
        paramsRequest.setParams(map);
        // pluginSession is final so the anonymous listener can capture it and use it whenever the
        // result arrives.
        AppVersionUtil.getInstance().sendCommandWithCallback(paramsRequest, new ResultListener() {
            @Override
            public void onResult(int i) {
                if (i == 0) {
                    pluginSession.run();
                    return;
                }
                // Any code other than 0 and -500, for example -1, goes straight to verifyFailed
                // with that same code.
                if (i != -500) {
                    pluginSession.getVerifyCallback().verifyFailed(i);
                    return;
                }
                // -500 hands over to the client activity
                Activity activity = pluginSession.getActivity();
                HashMap<String, String> map2 = new HashMap<>();
                String strValueOf = String.valueOf(1002);
                map2.put(StringDecoderAlt.decode(new byte[]{}, 15), strValueOf);
                map2.put(StringDecoderAlt.decode(new byte[]{}, 115), StringDecoderAlt.decode(new byte[]{}, 9));
                JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(ByteStringDecryptor.decrypt(new byte[]{}, 37), map2), activity.getPackageName(), map2);
            }
        }, packageName);
    }
}
