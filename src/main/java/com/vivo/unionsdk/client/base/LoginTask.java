/*
 * Starts login on a worker thread by syncing account cookies for the activity. Completion then
 * flows through LoginListener to LoginSuccessTask on the UI thread.
 */
package com.vivo.unionsdk.client.base;

import android.app.Activity;

import com.vivo.unionsdk.session.AccountCookieSync;
import com.vivo.unionsdk.utils.SafetyTask;

public class LoginTask extends SafetyTask {
    public final Activity activity;

    public LoginTask(SdkImpl sdkImpl, Activity activity) {
        this.activity = activity;
    }

    @Override // com.vivo.unionsdk.utils.SafetyTask
    public void doTask() {
        AccountCookieSync.getInstance(this.activity).syncCookies(new LoginListener(this));
    }
}
