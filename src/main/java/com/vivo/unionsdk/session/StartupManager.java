/*
 * Sends a start-up stats report and then runs configuration-driven checks. start picks one of two
 * reports depending on TaskManager.shouldReport, may call AppVersionUtil.onResume, and then calls
 * init. init stores a device-match flag from remote config in shared preferences and, when several
 * conditions hold, asks WifiReporter for a report. The fields enabled, reportType and fallbackType
 * are shared mutable state: setEnabled and setFallbackType change what the next start sends.
 */
package com.vivo.unionsdk.session;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.SharedPrefsManager;
import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.report.wifi.WifiReporter;
import com.vivo.unionsdk.stats.StatsReporter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class StartupManager {

   private boolean enabled = true;
   private int reportType = 1;
   /**
    * Changed only while enabled is false and sent as text in the report that start sends when
    * shouldReport returns false.
    */
   private int fallbackType = 1;

   public static StartupManager getInstance() {
      return StartupManager.InstanceHolder.INSTANCE;
   }

   /**
    * Chooses one of two config keys from the Helpers device check, then asks ConfigManager to
    * fetch config for this package.
    */
   private void updateVivoFlag(final Context context) {
      String key;
      if (Helpers.isVivoMobile()) {
         key = StringDecoder.decode(new byte[]{}, 200);
      } else {
         key = StringDecoder.decode(new byte[]{}, 88);
      }

      ConfigManager.getInstance().fetchConfig(context.getPackageName(), new ConfigManager.Callback2() {
         @Override
         public void onUpdate() {
            String value = ConfigManager.getInstance().getConfig(key, "");
            // The stored flag is true only for a non-empty value that contains a fixed token or
            // the device product name.
            boolean matched = !TextUtils.isEmpty(value) && (value.contains(StringDecoderAlt.decode(new byte[]{}, 247)) || value.contains(Device.getProductName()));
            SharedPrefsManager.getInstance(context).setBoolean(key, matched);
         }
      });
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public void setEnabled(boolean input, int reportCode) {
      this.enabled = input;
      // reportType can become -1 only when reportCode is -1, and after that it never changes:
      // setEnabled(false, -1) followed by setEnabled(true, 5) leaves it at -1.
      if (this.reportType != -1) {
         this.reportType = reportCode;
      }

   }

   public void init(Context context) {
      if (context == null) {
         LOG.e(StringDecoder.decode(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 150));
      } else {
         this.updateVivoFlag(context);
         // The switch counts as on only when the config value equals one fixed token; the default
         // value is used when the key is absent.
         String switchValue = ConfigManager.getInstance().getConfig(StringDecoderAlt.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 106));
         boolean switchOn = TextUtils.equals(switchValue, StringDecoder.decode(new byte[]{}, 137));
         String defaultMinSdk = String.valueOf(23);
         // 23 is both the config default and the second argument to stringToInt, so with no config
         // entry the Wi-Fi report needs SDK_INT of at least 23.
         int minSdk = Helpers.stringToInt(ConfigManager.getInstance().getConfig(StringDecoderAlt.decode(new byte[]{}, 154), defaultMinSdk), 23);
         // All four conditions must hold: a third-party app, the switch on, a high enough SDK
         // level and the Helpers device check false.
         if (Helpers.isThirdApp() && switchOn && Build.VERSION.SDK_INT >= minSdk && !Helpers.isVivoMobile()) {
            WifiReporter.reportIfWifi(context);
         }

         LOG.d(StringDecoder.decode(new byte[]{}, 237), StringDecoderAlt.decode(new byte[]{}, 45) + Helpers.isVivoMobile());
      }
   }

   public void start(Context context) {
      // Setting enabled first means later setFallbackType calls are ignored until setEnabled turns
      // it off.
      this.enabled = true;
      Context applicationContext = context.getApplicationContext();
      HashMap<String, String> params;
      String value;
      // The true branch reports a timestamp and two fixed entries with code 1 under the
      // application context; the other branch reports fallbackType with the current reportType.
      if (TaskManager.getInstance().shouldReport(context, this.reportType)) {
         params = new HashMap<>();
         value = String.valueOf(System.currentTimeMillis());
         params.put(StringDecoder.decode(new byte[]{}, 244), value);
         params.put(StringDecoderAlt.decode(new byte[]{}, 48), StringDecoderAlt.decode(new byte[]{}, 145));
         params.put(StringDecoderAlt.decode(new byte[]{}, 149), StringDecoderAlt.decode(new byte[]{}, 22));
         StatsReporter.reportWithCode(params, applicationContext, 1, applicationContext.getPackageName(), (String)null);
      } else {
         params = new HashMap<>();
         params.put(StringDecoderAlt.decode(new byte[]{}, 79), StringDecoderAlt.decode(new byte[]{}, 166));
         value = String.valueOf(this.fallbackType);
         params.put(StringDecoderAlt.decode(new byte[]{}, 53), value);
         StatsReporter.reportWithCode(params, context, this.reportType, context.getPackageName(), (String)null);
      }

      // shouldReport is asked a second time instead of reusing the first answer, so onResume runs
      // only when this second call returns false.
      if (!TaskManager.getInstance().shouldReport(context, this.reportType)) {
         AppVersionUtil.getInstance().onResume();
      }

      LOG.d(StringDecoderAlt.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 89));
      // init runs after reporting on every start, so the config fetch and the Wi-Fi check repeat
      // on each call.
      this.init(context);
   }

   public void setFallbackType(int input) {
      if (!this.enabled) {
         this.fallbackType = input;
      }
   }

   /**
    * The single instance is created when the nested class is first used.
    */
   public static class InstanceHolder {

      public static final StartupManager INSTANCE = new StartupManager();
   }
}
