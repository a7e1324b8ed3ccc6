/*
 * Bridges cookie sync back to the UI thread: once AccountCookieSync calls onComplete, it posts a
 * LoginSuccessTask that reaches the originating LoginTask's activity through this listener.
 */
package com.vivo.unionsdk.client.base;

import com.vivo.unionsdk.session.CookieSyncCallback;
import com.vivo.unionsdk.utils.ThreadUtils;

public class LoginListener implements CookieSyncCallback {
    public final LoginTask loginTask;

    public LoginListener(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override // com.vivo.unionsdk.session.CookieSyncCallback
    public void onComplete() {
        ThreadUtils.runOnUiThread(new LoginSuccessTask(this));
    }
}
