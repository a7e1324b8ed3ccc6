/*
 * Callback that syncCookies invokes once, after success or failure.
 */
package com.vivo.unionsdk.session;

public interface CookieSyncCallback {

   void onComplete();
}
