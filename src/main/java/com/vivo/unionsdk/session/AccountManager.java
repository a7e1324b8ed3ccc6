/*
 * Tracks the host app's activities and account callbacks, passes login outcomes on to those
 * callbacks, and records stats. init takes effect only once: it stores the application context and
 * hooks activity lifecycle events. Those events keep mCurrentActivity, the resumed map and
 * mCallbacks in step with the screen. Activities register a callback keyed by class name.
 * dispatchLoginResult persists a success flag, calls each callback according to the action code,
 * and sends a matching stats event through reportLoginEvent. openWebUrl launches a web page
 * through the most recently resumed tracked activity.
 */
package com.vivo.unionsdk.session;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.config.AppConfig;
import com.vivo.unionsdk.ReportStore;
import com.vivo.unionsdk.ReservedKeys;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.stats.StatsReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class AccountManager {
   private Context mContext;
   /**
    * Keyed by the activity's canonical class name; created lazily by registerCallback and pruned
    * when an activity is destroyed.
    */
   private HashMap<String, VivoAccountCallback> mCallbacks;
   private int mAppType;
   private String mPackageName;
   private AppConfig mAccountInfo;
   private Activity mCurrentActivity = null;
   private boolean mHasLogin;
   /**
    * Last lifecycle step seen for each activity class name: true after resume, false after pause.
    * Entries are never removed.
    */
   private HashMap<String, Boolean> mActivityResumed = new HashMap();
   private static AccountManager instance;

   /**
    * Synchronized lazy singleton, so every caller shares one instance.
    */
   public static synchronized AccountManager getInstance() {
      if (instance == null) {
         instance = new AccountManager();
      }

      return instance;
   }

   public AppConfig getAccountInfo() {
      return this.mAccountInfo;
   }

   public void init(Context context, VivoConfigInfo configInfo) {
      // Only the first call takes effect; later calls just log a warning and keep the first
      // context, package name and app type.
      if (this.mContext == null) {
         this.mContext = context.getApplicationContext();
         this.mPackageName = this.mContext.getPackageName();
         this.mAppType = configInfo.getAppType();
         LOG.i(StringDecoder.decode(new byte[0], 32), StringDecoder.decode(new byte[0], 109) + this.mPackageName + StringDecoder.decode(new byte[0], 135) + this.mAppType);
         // The cast assumes getApplicationContext returned an Application, which lifecycle
         // callback registration requires.
         this.registerLifecycleCallbacks((Application)this.mContext);
      } else {
         LOG.w(StringDecoderAlt.decode(new byte[0], 248), StringDecoderAlt.decode(new byte[0], 252));
      }

   }

   public void registerCallback(Activity activity, VivoAccountCallback callback) {
      if (activity != null) {
         if (this.mCallbacks == null) {
            this.mCallbacks = new HashMap();
         }

         // A second activity of the same class replaces the earlier callback. A null activity is
         // ignored, and a null callback is stored but skipped on dispatch.
         this.mCallbacks.put(activity.getClass().getCanonicalName(), callback);
      }
   }

   public void dispatchLoginResult(int action, AppConfig accountInfo, int errorCode) {
      if (this.mContext != null) {
         // Written with commit, which blocks until the preference reaches disk; skipped entirely
         // before init.
         SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(this.mContext);
         boolean success = action == 0 && accountInfo != null;
         shared.edit().putBoolean(StringDecoderAlt.decode(new byte[0], 138), success).commit();
      }

      // The account id is saved whenever info is present, even for a cancel or logout action.
      if (accountInfo != null) {
         ReportStore.getInstance(this.mContext).saveAccount(accountInfo.getAccountId());
      }

      if (this.mCallbacks != null) {
         Iterator<Map.Entry<String, VivoAccountCallback>> iterator = this.mCallbacks.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry<String, VivoAccountCallback> entry = iterator.next();
            VivoAccountCallback callback = entry.getValue();
            if (callback != null) {
               if (entry.getKey() != null && entry.getKey() instanceof String) {
                  String key = entry.getKey();
                  LOG.d(StringDecoder.decode(new byte[0], 175), StringDecoder.decode(new byte[0], 133) + key);
               }

               LOG.d(StringDecoder.decode(new byte[0], 152), StringDecoder.decode(new byte[0], 126) + callback.toString());
               // Action 0 with info is a login. Action 2 is a logout, passes the error code and
               // sends no stats. Everything else, including action 0 with null info, is a cancel.
               // Example: action 0 with null info calls onVivoAccountLoginCancel and reports under
               // the action-0 event with null ids.
               if (action == 0 && accountInfo != null) {
                  callback.onVivoAccountLogin(accountInfo.getUserName(), accountInfo.getOpenId(), accountInfo.getAuthToken());
                  this.reportLoginEvent(action, accountInfo.getAccountId(), accountInfo.getOpenId());
               } else if (action == 2) {
                  callback.onVivoAccountLogout(errorCode);
               } else {
                  callback.onVivoAccountLoginCancel();
                  this.reportLoginEvent(action, null, null);
               }
            }
         }
      }

   }

   /**
    * Callers pass the account id as registerTime and the open id as vivoAccount.
    */
   private void reportLoginEvent(int action, String registerTime, String vivoAccount) {
      String event = null;
      // Action 0 maps to one event name, 1 and any unknown code to another, and 2 to a null event
      // value.
      switch(action) {
      case 0:
         event = StringDecoderAlt.decode(new byte[0], 7);
         break;
      case 1:
      default:
         event = StringDecoderAlt.decode(new byte[0], 200);
         break;
      case 2:
         event = null;
      }

      HashMap<String, String> values = new HashMap<>();
      values.put(StringDecoderAlt.decode(new byte[0], 158), StringDecoder.decode(new byte[0], 241));
      values.put(StringDecoder.decode(new byte[0], 31), event);
      values.put(StringDecoderAlt.decode(new byte[0], 136), StringDecoderAlt.decode(new byte[0], 56));
      StatsReporter.reportWithCodeAndKey(values, this.mContext, this.mAppType, this.mPackageName, registerTime, vivoAccount);
   }

   public void reportAccountInfo(String clientPackageName) {
      // TextUtils.isEmpty treats null and an empty string alike, so both pick the first value.
      StatsReporter.reportEvent(this.mContext, StringDecoderAlt.decode(new byte[0], 44), new String[]{TextUtils.isEmpty(clientPackageName) ? StringDecoderAlt.decode(new byte[0], 112) : StringDecoder.decode(new byte[0], 112)});
   }

   public void openWebUrl(Activity activity, String url, int webType) {
      // URLUtil.isNetworkUrl accepts only http and https URLs; anything else returns without
      // launching.
      if (URLUtil.isNetworkUrl(url)) {
         HashMap<String, String> data = new HashMap<>();
         data.put(StringDecoderAlt.decode(new byte[0], 72), String.valueOf(1001));
         data.put(StringDecoder.decode(new byte[0], 215), url);
         data.put(StringDecoder.decode(new byte[0], 165), String.valueOf(webType));
         // Launches from the last resumed tracked activity when one exists and falls back to the
         // argument, but the package name always comes from the argument.
         Activity appActivity = this.mCurrentActivity == null ? activity : this.mCurrentActivity;
         String packageName = activity.getPackageName();
         JumpUtils.jumpToClientActivity(appActivity, StringDecoder.decode(new byte[0], 253), packageName, data);
      }

   }

   public void setAccountInfo(AppConfig accountInfo) {
      this.mAccountInfo = accountInfo;
   }

   public boolean hasResumedActivity() {
      // True if the last recorded step for any activity class was a resume.
      return this.mActivityResumed.containsValue(true);
   }

   private void registerLifecycleCallbacks(Application app) {
      app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
         public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // mHasLogin is true only between a tracked resume and the next lifecycle event of any
            // activity.
            AccountManager.this.mHasLogin = false;
         }

         public void onActivityStarted(Activity activity) {
            AccountManager.this.mHasLogin = false;
         }

         public void onActivityResumed(Activity activity) {
            // Reserved class names leave the current activity and the resumed map untouched.
            if (ReservedKeys.isNotReserved(activity.getClass().getCanonicalName())) {
               AccountManager.this.mCurrentActivity = activity;
               AccountManager.this.mHasLogin = true;
               AccountManager.this.mActivityResumed.put(activity.getClass().getCanonicalName(), true);
            }

         }

         public void onActivityPaused(Activity activity) {
            AccountManager.this.mHasLogin = false;
            // Recorded for every class, reserved or not, so reserved names can appear as false
            // entries.
            AccountManager.this.mActivityResumed.put(activity.getClass().getCanonicalName(), false);
         }

         public void onActivityStopped(Activity activity) {
            AccountManager.this.mHasLogin = false;
         }

         public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            AccountManager.this.mHasLogin = false;
         }

         public void onActivityDestroyed(Activity activity) {
            AccountManager.this.mHasLogin = false;
            // Identity check, so destroying an older instance does not clear a newer current
            // activity.
            if (AccountManager.this.mCurrentActivity == activity) {
               AccountManager.this.mCurrentActivity = null;
            }

            if (AccountManager.this.mCallbacks != null) {
               // Removes the callback by class name, which also drops one registered by another
               // live instance of the same class.
               AccountManager.this.mCallbacks.remove(activity.getClass().getCanonicalName());
            }

         }
      });
   }
}
