package com.vivo.unionsdk.session;

import android.content.Context;

import com.vivo.unionsdk.open.VivoConfigInfo;

/** The app's id and type as init set them, and the choices that follow from them. */
public class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();
    private String appId;
    private int appType = -1;

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, VivoConfigInfo configInfo) {
        this.appId = appId;
        this.appType = configInfo.getAppType();
    }

    /** A game code from the loader's caller selects the web client; 0 the game-service app's client. */
    public boolean isGame(Context context, int gameCode) {
        return gameCode != 0;
    }

    /** Apps of type 0 and 1 (signed in through the game-service app) report their start; type 2 (own uid) do not. */
    public boolean shouldReport(Context context, int appType) {
        return appType == 0 || appType == 1;
    }

    public void reset() {
        this.appType = -1;
    }
}
