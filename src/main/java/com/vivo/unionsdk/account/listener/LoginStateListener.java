/*
 * Callback contract through which a listener receives each login state number.
 */
package com.vivo.unionsdk.account.listener;

public abstract interface LoginStateListener
{
  public abstract void onStateChanged(int state);
}
