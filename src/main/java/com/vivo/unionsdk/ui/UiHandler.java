package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/**
 * A screen of the plugin module, driven through the delegate calls of UnionActivity.
 */
public class UiHandler extends UnionActivityDelegate {

    public UiHandler(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public int getOrientation() {
        return orientation;
    }

    public void finish() {
        close2();
    }

    @Override
    public void setupWindow() {
        super.setupWindow();
        onCreate();
    }

    @Override
    public void resume() {
        orientation = getOrientation();
        super.resume();
        onResume();
    }

    @Override
    public void destroy() {
        onDestroy();
        super.destroy();
    }

    @Override
    public boolean handleBackPressed() {
        return onBackPressed();
    }
}
