/*
 * Hosts a UI screen chosen by a numeric code carried in the launching intent. onCreate parses the
 * intent and asks UnionActivityDelegateFactory for a delegate. It then sets up the delegate's
 * window and records this activity in ActivityGroupRegistry under the delegate's key, unless the
 * code is 26. Every later lifecycle callback calls the superclass first and then forwards to the
 * delegate if one exists, so after a failed onCreate they act as a plain Activity. Each callback
 * catches any Throwable and passes it to CrashReporter instead of letting it propagate, and
 * onDestroy removes the registry entry under the same code-26 rule.
 */
package com.vivo.unionsdk.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.vivo.unionsdk.ActivityGroupRegistry;
import com.vivo.unionsdk.dynamic.client.hook.PluginActivity;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.LOG;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class UnionActivity extends PluginActivity {
    /**
     * Null until onCreate succeeds, and it stays null when the activity is recreated from saved
     * state, the intent cannot be parsed or the factory returns null; every callback checks for
     * that.
     */
    private UnionActivityDelegate delegate;
    /**
     * The request code read from the intent in onCreate, kept so that onDestroy applies the same
     * code-26 exclusion from the registry that onCreate did.
     */
    private int code = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (delegate != null) {
                delegate.handleActivityResult(requestCode, resultCode, data);
            }
        } catch (Throwable th) {
            CrashReporter.getInstance().handleException(th, true);
        }
    }

    @Override
    public void onBackPressed() {
        boolean handleBackPressed = false;
        try {
            // The delegate gets the first chance at the back key. Only when it returns false, as
            // the base delegate always does, does the default behavior run.
            if (delegate != null) {
                handleBackPressed = delegate.handleBackPressed();
            }
            if (!handleBackPressed) {
                super.onBackPressed();
            }
        } catch (Throwable th) {
            CrashReporter.getInstance().handleException(th, true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
        } catch (Throwable th) {
            CrashReporter.getInstance().handleException(th, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // A non-null bundle means the system is recreating this activity after it was killed.
            // The delegate is never rebuilt from saved state, so the screen is closed instead.
            if (savedInstanceState != null) {
                LOG.w(StringDecoderAlt.decode(new byte[]{}, 217),
                        StringDecoderAlt.decode(new byte[]{}, 14));
                finish();
                return;
            }
            IntentParams fromIntent = IntentParams.fromIntent(getIntent());
            if (fromIntent == null) {
                LOG.e(ByteStringDecryptor.decrypt(new byte[]{}, 194),
                        StringDecoderAlt.decode(new byte[]{}, 42));
                finish();
                return;
            }
            this.code = fromIntent.getCode();
            // A null result, such as for an unknown code with no plugin able to handle it, is
            // logged with the code and ends the activity.
            UnionActivityDelegate create = UnionActivityDelegateFactory.create(this, fromIntent);
            this.delegate = create;
            if (create == null) {
                LOG.e(ByteStringDecryptor.decrypt(new byte[]{}, 231),
                        StringDecoderAlt.decode(new byte[]{}, 88) + fromIntent.getCode());
                finish();
                return;
            }
            // setupWindow calls Window.requestFeature, which Android allows only before content is
            // added, so it runs straight after the delegate is built in onCreate.
            create.setupWindow();
            // The factory builds an UpdateDialog for code 26, and that screen is never added to
            // the registry group. onDestroy skips the removal for the same code, so adds and
            // removes stay paired.
            if (this.code != 26) {
                ActivityGroupRegistry.getInstance().addActivity(this.delegate.getKey(), this);
            }
        } catch (Throwable th) {
            CrashReporter.getInstance().handleException(th, true);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            if (this.delegate != null) {
                this.delegate.destroy();
                if (this.code != 26) {
                    // Removes the activity with the same key used in onCreate. getKey reads the
                    // delegate's key field, which is set once in its constructor.
                    ActivityGroupRegistry.getInstance().removeActivity(this.delegate.getKey(), this);
                }
            }
        } catch (Throwable th) {
            CrashReporter.getInstance().handleException(th, true);
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            if (this.delegate != null) {
                this.delegate.pause();
            }
        } catch (Throwable th) {
            CrashReporter.getInstance().handleException(th, true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (this.delegate != null) {
                this.delegate.handlePermissionResult(requestCode, permissions, grantResults);
            }
        } catch (Throwable th) {
            CrashReporter.getInstance().handleException(th, true);
        }
    }

    @Override
    public void onRestart() {
        try {
            super.onRestart();
            if (delegate != null) {
                delegate.restart();
            }
        } catch (Throwable th) {
            CrashReporter.getInstance().handleException(th, true);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            if (this.delegate != null) {
                this.delegate.resume();
            }
        } catch (Throwable th) {
            CrashReporter.getInstance().handleException(th, true);
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            if (this.delegate != null) {
                this.delegate.start();
            }
        } catch (Throwable th) {
            CrashReporter.getInstance().handleException(th, true);
        }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
            if (this.delegate != null) {
                this.delegate.stop();
            }
        } catch (Throwable th) {
            CrashReporter.getInstance().handleException(th, true);
        }
    }
}
