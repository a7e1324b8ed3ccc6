/*
 * Stores an account's cookie string encrypted through CookieEncryptUtil and later writes it back
 * into the WebView CookieManager. saveAccountCookie encrypts the string under the account name
 * taken from an AppConfig and records that name as the last account. syncCookies finds an account
 * in a record parsed from a cookie, falling back to the last saved account, decrypts its string,
 * splits it into name/value pairs and sets each pair on one URL before flushing. All instance
 * methods read the static application context that getInstance(Context) sets, so that call must
 * come first.
 */
package com.vivo.unionsdk.session;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.config.AppConfig;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.webcookie.CookieHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class AccountCookieSync {

   /**
    * Static and overwritten on every getInstance(Context) call; it stays null if the instance is
    * reached only through InstanceHolder.getInstance().
    */
   private static Context appContext;

   public static AccountCookieSync getInstance(Context context) {
      // The application context is kept rather than the caller's context, so the static field
      // holds no Activity.
      appContext = context.getApplicationContext();
      return AccountCookieSync.InstanceHolder.getInstance();
   }

   private AccountCookieSync() {
   }

   // Splits a stored cookie string into name/value pairs.
   private static Map<String, String> parseCookieMap(String input) {
      // Null or empty input gives an empty map; otherwise the outer split separates entries and
      // the inner split separates name from value.
      Map<String, String> result = new HashMap<>();
      if (TextUtils.isEmpty(input)) {
         return result;
      } else {
         String[] parts = input.split(StringDecoderAlt.decode(new byte[]{}, 150));
         int count = parts.length;

         for(int i = 0; i < count; ++i) {
            String part = parts[i];
            if (!TextUtils.isEmpty(part)) {
               String[] keyValue = part.split(StringDecoder.decode(new byte[]{}, 43));
               // Only pieces that split into exactly two parts are kept, so an entry with no
               // separator, or with more than one, is dropped.
               if (keyValue.length == 2) {
                  // Only the name is trimmed, so spaces after an entry separator are removed while
                  // the value keeps its exact text; a repeated name overwrites the earlier value.
                  result.put(keyValue[0].trim(), keyValue[1]);
               }
            }
         }

         return result;
      }
   }

   /**
    * Returns true only when the account name and cookie string are both non-empty and encrypt
    * reports success; any exception is logged and gives false.
    */
   public boolean saveAccountCookie(AppConfig appConfig, String str) {
      String accountName = null;
      if (appConfig != null) {
         accountName = appConfig.getAccountName();
      }

      boolean saved = false;
      if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(str)) {
         try {
            boolean encrypted = CookieEncryptUtil.encrypt(appContext, accountName, str);
            // The last-account record is updated whatever encrypt returned, so a failed encryption
            // still makes this account the fallback for syncCookies.
            CookieEncryptUtil.updateLastAccount(appContext, accountName);
            saved = encrypted;
         } catch (Exception e) {
            LOG.i(StringDecoder.decode(new byte[]{}, 57), StringDecoder.decode(new byte[]{}, 106) + e.toString());
         }
      }

      return saved;
   }

   /**
    * A null callback makes this a no-op; otherwise onComplete runs exactly once, either in the
    * no-account branch or from the finally block.
    */
   public void syncCookies(CookieSyncCallback callback) {
      if (callback != null) {
         String accountName = null;
         AppConfig config = CookieHelper.parseRecordFromCookie(StringDecoder.decode(new byte[]{}, 188));
         // When no record is parsed, accountName stays null, the last-account fallback is not
         // tried and the method ends in the no-account branch.
         if (config != null) {
            accountName = config.getAccountName();
            if (TextUtils.isEmpty(accountName)) {
               // Fall back to the last account whose cookies were saved.
               accountName = CookieEncryptUtil.getLastAccount(appContext);
               LOG.i(StringDecoder.decode(new byte[]{}, 143), StringDecoderAlt.decode(new byte[]{}, 246) + accountName);
               // The fallback name is recorded with AccountRecorder even when it is empty.
               AccountRecorder.getInstance().setAccount(accountName);
            }
         }

         if (TextUtils.isEmpty(accountName)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 181), StringDecoderAlt.decode(new byte[]{}, 202));
            callback.onComplete();
         } else {
            try {
               String cookieString = CookieEncryptUtil.decrypt(appContext, accountName);
               // An empty decrypted string skips every cookie write but still completes through
               // the finally block.
               if (!TextUtils.isEmpty(cookieString)) {
                  CookieManager manager = CookieManager.getInstance();
                  manager.setAcceptCookie(true);
                  Iterator<Map.Entry<String, String>> iterator = parseCookieMap(cookieString).entrySet().iterator();

                  while(iterator.hasNext()) {
                     Map.Entry<String, String> entry = iterator.next();
                     // Each pair is joined back into one cookie string and set on the same URL;
                     // the order follows the HashMap and is not defined.
                     CookieManager.getInstance().setCookie(StringDecoder.decode(new byte[]{}, 59), (String)entry.getKey() + StringDecoderAlt.decode(new byte[]{}, 140) + (String)entry.getValue());
                  }

                  // flush, which writes cookies to storage, exists from API 21, so older devices
                  // skip it.
                  if (Build.VERSION.SDK_INT >= 21) {
                     CookieManager.getInstance().flush();
                  }
               }
            } catch (Exception e) {
               LOG.e(StringDecoder.decode(new byte[]{}, 107), StringDecoderAlt.decode(new byte[]{}, 232) + e.toString());
            } finally {
               callback.onComplete();
            }
         }
      }

   }

   public String getLastAccount() {
      return CookieEncryptUtil.getLastAccount(appContext);
   }

   /**
    * The nested holder creates the single instance when the class is first used, and class
    * initialisation makes that happen once across threads.
    */
   public static final class InstanceHolder {

      private static final AccountCookieSync INSTANCE = new AccountCookieSync();

      public static AccountCookieSync getInstance() {
         return INSTANCE;
      }
   }
}
