package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.session.AppVersionUtil;

public class CommunityInfoCallback extends Callback {

    public CommunityInfoCallback() {
        super(CommandParams.COMMAND_REQUEST_COMMUNITY_INFO_CALLBACK);
    }

    @Override
    public void doExec(Context context, boolean result) {
        AppVersionUtil.getInstance().onCommunityResult2(Boolean.parseBoolean(getParam("success")), getParam("url"),
                getParam("data"));
    }
}
