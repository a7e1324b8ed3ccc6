/*
 * Coordinates payments: it holds the current PayParams, a ready flag, nested pay maps, order info,
 * temporary info and an unshipped-order callback. It exposes native entry points for placing and
 * querying orders, showing dialogs and handling Android Activity and Application lifecycle events.
 * Most classes in this package take a PayManager in their constructor. The public static accessors
 * below let callers read or change its private fields without any native code.
 */
package app.dialog.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.util.dXEk7eyMH;

import app.order.callback.ResultCallback;
import app.registry.InstanceRegistry;

import java.util.HashMap;
import java.util.Map;

public class PayManager extends InstanceRegistry {
 /**
  * Null until assigned, for example through setPayParams.
  */
 private PayParams payParams;
 /**
  * Starts true, and setReady and isReady are the Java-side ways to change and read it.
  */
 private boolean ready = true;
 /**
  * String keys mapped to string maps. It starts empty and the Java code never reassigns it.
  */
 private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
 private HashMap<String, String> orderInfo = new HashMap<>();
 /**
  * Starts null, unlike orderInfo, so anything reading it must handle null.
  */
 private HashMap<String, String> tempInfo = null;
 /**
  * Starts null and getUnshippedCallback returns it unchanged, so callers must null-check it before
  * calling Oo0oOO.
  */
 private PayResultCallback unshippedCallback = null;
 static {
  // Runs once at class initialization, before any native method below can be called. If it throws,
  // initialization fails with ExceptionInInitializerError and later uses of the class fail too.
  dXEk7eyMH.classes2Init0(859);
 }
 private native String a(Map<String, Object> params, String key, String value);

 /**
  * Returns the live map, not a copy, so changes made through it change the manager's state. A null
  * manager throws NullPointerException, as it does for every accessor here.
  */
 public static HashMap getOrderInfo(PayManager manager) {
  return manager.orderInfo;
 }

 /**
  * Takes the order fields and returns a string-to-string map. Note that amount and price are int
  * here, while OrderItem stores price as a float.
  */
 private native HashMap<String, String> a(String orderId, int payType, int amount, String title, String body, int price, String json, String productId);

 /**
  * Stores and returns the same argument, so a call can serve as an expression value.
  */
 public static PayParams setPayParams(PayManager manager, PayParams payParams) {
  manager.payParams = payParams;
  return payParams;
 }

 private native void a();

 private native void a(String orderId, int amount, int price, String productId, String json, int channelId, String currency, String quantity, String currencyCode, HashMap<String, String> info, boolean useClient);

 /**
  * Returns the value just stored, not the previous one: setReady(m, false) returns false.
  */
 public static boolean setReady(PayManager manager, boolean ready) {
  manager.ready = ready;
  return ready;
 }

 public static PayResultCallback getUnshippedCallback(PayManager manager) {
  return manager.unshippedCallback;
 }

 public static boolean isReady(PayManager manager) {
  return manager.ready;
 }

 /**
  * Static native accessor returning a PayManager instance.
  */
 public static  native PayManager getInstance();

 public  native void TJChargeResult(String result);

 public  native void TjPayCharge(HashMap<String, String> context, String orderId, int payType, String info, int amount);

 public  native void a(String orderId, int status);

 /**
  * Each lifecycle hook takes the same arguments as the Android Activity callback whose name it
  * carries.
  */
 public  native void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

 public  native void activityOnCreate(Activity activity);

 public  native void activityOnDestroy(Activity activity);

 public  native void activityOnNewIntent(Activity activity, Intent intent);

 public  native void activityOnPause(Activity activity);

 public  native void activityOnResume(Activity activity);

 public  native void activityOnStart(Activity activity);

 /**
  * Takes the PayManager2.PayCallback type, which PayCallbackListener implements.
  */
 public  native void addPayResultCallback(PayManager2.PayCallback callback);

 public  native void addPaySubResultCallback(PayManager2.PaySubResultCallback orderCallback);

 /**
  * Application-level counterparts: both take the Application, and attachBaseContext also takes the
  * base Context.
  */
 public  native void applicationAttachBaseContext(Application application, Context context);

 public  native void applicationOnCreate(Application application);

 public  native void checkAndReportPayOnAccount(String orderId);

 public  native void checkOrderId(String orderId);

 public  native void clearOrderTempInfo();

 public  native String consumeOrderLocked(String orderId);

 public  native OrderStore getDefaultFeeInfo();

 public  native int getDefaultPayType();

 public  native OrderStore getFeeInfo(int payType);

 public  native int getMarketType();

 public  native HashMap<String, String> getOrderTempInfo();

 public  native HashMap<String, String> getPayGiftParam(String orderId, boolean isProduct);

 public  native int getPayOperator();

 public  native PayParams getPayParams();

 public  native String getUnshippedOrderList();

 public  native void getUnshippedOrderListInThread();

 public  native void init(Context context);

 public  native boolean isCertificationed();

 public  native boolean isExitGame();

 public  native boolean isMoreGame();

 public  native boolean openAppraise();

 public  native void openCertification(PayManager2.CertificationListener listener);

 public  native void openExitGame();

 public  native boolean openMarket(String url);

 public  native void openMoreGame();

 /**
  * orderPay has nine overloads, ranging from a bare order id to full product, channel and currency
  * fields, plus a generic Map. Java chooses among them by argument types, so orderPay(id, 5) and
  * orderPay(id, "5") bind to different overloads.
  */
 public  native void orderPay(int payType, HashMap<String, String> info);

 public  native void orderPay(String orderId);

 public  native void orderPay(String orderId, int amount);

 public  native void orderPay(String orderId, int amount, String title);

 public  native void orderPay(String orderId, int payType, int amount, String title, String body);

 public  native void orderPay(String orderId, int payType, int amount, String title);

 public  native void orderPay(String orderId, int amount, int price, String productId, String json, int channelId, String currency, String quantity, String currencyCode, String info);

 public  native void orderPay(String orderId, String title);

 public  native void orderPay(Map<String, Object> info);

 public  native void putPayMap(String orderId, HashMap<String, String> info);

 public  native void queryAliPaySubResult(String orderId, ResultCallback callback);

 public  native void queryAliPaySubResult(ResultCallback callback);

 public  native void reportPayResult(String orderId, int status, int amount, int payType);

 public  native void setCCertificationListener(PayManager2.CertificationListener listener);

 public  native void setGameExitCallback(Runnable callback);

 public  native void setOpenExitGameCallback(Runnable callback);

 /**
  * Takes a PayManager2.PayObserver, the interface that TradeIdCallback implements.
  */
 public  native void setTradeIdListener(PayManager2.PayObserver observer);

 /**
  * Takes a PayResultCallback, which is the type of the unshippedCallback field and the interface
  * PayResultListener implements.
  */
 public  native void setUnshippedCallback(PayResultCallback callback);

 public  native void setvivoPrivilegeGame(Runnable callback);

 public  native void showApproveCommonDialog();

 public  native void showPayFailDialog(Context context, PayParams params);

 /**
  * Single-method callback receiving an int code and a message string.
  */
 public interface PayResultCallback {
  void Oo0oOO(int code, String message);

 }
}
