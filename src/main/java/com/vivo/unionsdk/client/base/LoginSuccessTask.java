/*
 * Runs on the UI thread after cookie sync finishes. It opens a web page through AccountManager on
 * the login task's activity, then reports a stats event for that same activity.
 */
package com.vivo.unionsdk.client.base;

import android.app.Activity;

import com.vivo.unionsdk.session.AccountManager;
import com.vivo.unionsdk.stats.StatsReporter;
import com.vivo.unionsdk.utils.SafetyTask;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class LoginSuccessTask extends SafetyTask {
    public final LoginListener listener;

    public LoginSuccessTask(LoginListener listener) {
        this.listener = listener;
    }

    @Override // com.vivo.unionsdk.utils.SafetyTask
    public void doTask() {
        // The activity is reached through listener.loginTask, so this task relies on the chain
        // that LoginTask.doTask builds.
        AccountManager.getInstance().openWebUrl(this.listener.loginTask.activity, StringDecoder.decode(new byte[]{}, 253), 0);
        Activity activity = this.listener.loginTask.activity;
        StatsReporter.reportEvent(activity, StringDecoderAlt.decode(new byte[]{}, 69), new String[0]);
    }
}
