/*
 * Creates the SDK client by asking TaskManager whether the caller counts as a game for the given
 * version code, choosing SdkImpl for games and VivoSdkClient otherwise. It records that choice in
 * ClientState and hands activityInfos to StateManager before returning the client.
 * createDegradeClient always returns a fresh SdkImpl without touching either singleton.
 */
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.client.base.BaseSdkClient;
import com.vivo.unionsdk.client.base.SdkImpl;
import com.vivo.unionsdk.client.base.VivoSdkClient;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.session.TaskManager;
import com.vivo.unionsdk.account.listener.StateManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import app.codec2.StringDecoderAlt;

public class ClientPolicyImpl implements IClientPolicy {
    private static final String TAG = null;

    @Override
    public ISdkClient createClient(Context context, String source, SparseArray<ActivityInfo> activityInfos, int gameVersionCode) {
        boolean mIsGame = TaskManager.getInstance().isGame(context, gameVersionCode);
        LOG.d(StringDecoderAlt.decode(new byte[]{}, 117), StringDecoderAlt.decode(new byte[]{}, 8) + Helpers.isVivoMobile() + StringDecoderAlt.decode(new byte[]{}, 36) + mIsGame);
        BaseSdkClient client;
        if (mIsGame) {
            client = new SdkImpl();
        } else {
            client = new VivoSdkClient();
        }
        // The game flag is passed into the isVivoMobile parameter, so ClientState.isVivoMobile
        // later reports whether a game client was chosen, not the result of Helpers.isVivoMobile
        // logged above.
        ClientState.getInstance().init(context, client, mIsGame, source);
        StateManager.getInstance().init(context, activityInfos);

        return client;
    }

    @Override
    public ISdkClient createDegradeClient(Context appContext) {
        return new SdkImpl();
    }

}
