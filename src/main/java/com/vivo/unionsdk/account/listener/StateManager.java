/*
 * Holds one process-wide login state number, starting at 1, and a list of listeners told about it.
 * setState pushes each real change straight to every listener on the caller's thread. addListener
 * replays the path of states up to the current one to the new listener on the UI thread. init
 * registers the wrapped ActivityStackManager with the application context and restores saved
 * activity entries into it. getCurrentActivity asks that same manager.
 */
package com.vivo.unionsdk.account.listener;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.lifecycle.ActivityStackManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import app.codec2.StringDecoder;

public class StateManager
{
  private ActivityStackManager loginCache;
  private List<LoginStateListener> listeners;
  private int state;

  private StateManager() {
    this.state = 1;

    this.listeners = new ArrayList();

    this.loginCache = new ActivityStackManager();
  }

  public static StateManager getInstance() {
    return InstanceHolder.getInstance();
  }

  public void  setState(int newState) {
    // Setting the same value again only logs, so listeners never receive a repeated state from
    // here.
    if (this.state == newState) {
      LOG.d(StringDecoder.decode(new byte[0], 131), StringDecoder.decode(new byte[0], 129) + newState);
    }
    else {
      this.state = newState;
      LOG.d(StringDecoder.decode(new byte[0], 196), StringDecoder.decode(new byte[0], 196) + newState);

      // Iterates over a copy so a listener can add or remove listeners inside its callback without
      // a ConcurrentModificationException on the live list.
      for (LoginStateListener l : new ArrayList<>(this.listeners))
        l.onStateChanged(newState);
    }
  }

  public int getState()
  {
    return this.state;
  }

  public void init(Context application, SparseArray<ActivityInfo> loginCaches) {
    this.loginCache.register(application);

    this.loginCache.restoreActivities(loginCaches);
  }

  public Activity getCurrentActivity() {
    return this.loginCache.getCurrentActivity();
  }

  public void addListener(LoginStateListener l) {
    // A duplicate is not stored twice, but the replay below still runs, so re-adding a listener
    // makes it receive the state sequence again.
    if (!this.listeners.contains(l)) {
      this.listeners.add(l);
    }

    notifyListener(l);
  }

  public void removeListener(LoginStateListener l) {
    this.listeners.remove(l);
  }

  // Replays on the UI thread every state step up to the state at call time.
  private void notifyListener(final LoginStateListener l) {
    // Captured now so the replay reflects the state at registration even if setState runs before
    // the posted task. Example: state 5 replays 1, 2, 3; state 4 replays 1, 2, 3, 4; state 6
    // replays 1, 2; any other value replays only 1.
    final int currentState = this.state;
    ThreadUtils.runOnUiThread(new SafetyTask() {
      public void doTask() {
        l.onStateChanged(1);
        if ((currentState == 2) || (currentState == 6)) {
          l.onStateChanged(2);
        }
        if ((currentState == 3) || (currentState == 5)) {
          l.onStateChanged(2);
          l.onStateChanged(3);
        }
        if (currentState == 4) {
          l.onStateChanged(2);
          l.onStateChanged(3);
          l.onStateChanged(4);
        }
      }
    });
  }

  /**
   * The holder is initialized on the first getInstance call, and JVM class initialization runs
   * only once, so concurrent first calls all get the same instance.
   */
  public static class InstanceHolder{
    private static final StateManager instance = new StateManager();

    public static StateManager getInstance() {
      return instance;
    }
  }
}
