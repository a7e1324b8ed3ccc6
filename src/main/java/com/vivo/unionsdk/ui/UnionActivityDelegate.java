/*
 * Base class for the screens hosted by UnionActivity. It reads a key and an orientation from the
 * string parameter map and gives no-op lifecycle hooks for subclasses to override. The constructor
 * closes the host activity when the key is empty. resume reapplies the orientation each time the
 * screen comes back to the foreground, and setupWindow picks one of two window styles based on
 * getThemeId.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;

import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class UnionActivityDelegate {
    public Activity activity;
    public String key;
    public Map<String, String> params;
    /**
     * Set to 1 only after a non-empty key is found; it stays 0 when the constructor closes the
     * activity.
     */
    public int ready;
    /**
     * Defaults to 1, a portrait request. The default is kept when the orientation parameter is
     * missing or not a number, because parseInt throws and the catch only logs.
     */
    public int orientation = 1;

    public UnionActivityDelegate(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
        this.key = params.get(ByteStringDecryptor.decrypt(new byte[]{}, 83));
        if (TextUtils.isEmpty(this.key)) {
            LOG.i(StringDecoderAlt.decode(new byte[]{}, 0xda), StringDecoderAlt.decode(new byte[]{}, 95));
            // The activity is asked to finish, but this object is still returned by the factory,
            // so UnionActivity goes on to call setupWindow on it.
            close2();
            return;
        }
        this.ready = 1;
        String orientationValue = params.get(ByteStringDecryptor.decrypt(new byte[]{}, 123));
        try {
            this.orientation = Integer.parseInt(orientationValue);
        } catch (Exception e) {
            LOG.e(ByteStringDecryptor.decrypt(new byte[]{}, 1), ByteStringDecryptor.decrypt(new byte[]{}, 142) + e.toString());
        }
    }

    public void close2() {
        this.activity.finish();
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void restart() {
    }

    public void resume() {
        applyOrientation();
    }

    public void start() {
    }

    public void stop() {
    }

    public int getThemeId() {
        return 0;
    }

    public boolean handleBackPressed() {
        return false;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public String getKey() {
        return this.key;
    }

    public Window getWindow() {
        return this.activity.getWindow();
    }

    /**
     * Any value other than 1 requests landscape. For example, orientation 0 with a current request
     * of 1 sets request 6. If the current request is already 0, nothing changes.
     */
    public void applyOrientation() {
        try {
            if (this.orientation == 1) {
                if (this.activity.getRequestedOrientation() != 1) {
                    this.activity.setRequestedOrientation(1);
                }
            } else if (this.activity.getRequestedOrientation() != 0) {
                this.activity.setRequestedOrientation(6);
            }
        } catch (Exception e) {
            LOG.e(ByteStringDecryptor.decrypt(new byte[]{}, 30), ByteStringDecryptor.decrypt(new byte[]{}, 238) + e.getMessage());
        }
    }

    public void setupWindow() {
        Window window = getWindow();
        // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before any content view
        // is set.
        window.requestFeature(1);
        // Theme id 1 gives a transparent background and keeps the activity open on touches outside
        // it. Any other value, including the base class's 0, applies a parsed color background and
        // a theme looked up by resource name.
        if (getThemeId() != 1) {
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor(ByteStringDecryptor.decrypt(new byte[]{}, 189))));
            this.activity.setTheme(this.activity.getResources().getIdentifier(ByteStringDecryptor.decrypt(new byte[]{}, 156), StringDecoderAlt.decode(new byte[]{}, 129), StringDecoderAlt.decode(new byte[]{}, 2)));
            return;
        }
        this.activity.setFinishOnTouchOutside(false);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }
}
