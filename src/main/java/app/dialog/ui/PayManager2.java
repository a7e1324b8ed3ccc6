/*
 * Holds the payment state that the native methods of this class and of this package's task and
 * listener classes work with. Most behavior has no Java body and is declared native. That includes
 * Application and Activity lifecycle hooks, initialization and retries, pay agent registration,
 * order submission and result delivery. The Java code is limited to field defaults, two static
 * product-id lists, an anonymous NativeResultListener, a getValue wrapper over lookupPrice, and
 * static accessors. Each accessor hands one field to a caller holding a PayManager2. Every task
 * class here stores a PayManager2, so these public fields and accessors are the Java-visible route
 * from those tasks to this shared state.
 */
package app.dialog.ui;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.util.dXEk7eyMH;
import android.widget.LinearLayout;

import app.codec2.StringDecoder;
import app.registry.InstanceRegistry;
import app.order.model.ContactInfo;
import app.order.model.OrderDetail;
import com.payment.core.base.PayOrder;
import com.pay.agent.PayAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PayManager2 extends InstanceRegistry {
    /**
     * Both lists are static, so every PayManager2 instance shares them. They are created in the
     * static block only after the dXEk7eyMH call returns, so they are still null while that call
     * runs.
     */
    public static final List<String> pendingProductIds;
    public static final List<String> consumedProductIds;
    /**
     * The field is final, so the reference never changes, but as a public field its contents can
     * be changed by any caller. It starts empty.
     */
    public final HashMap<String, Integer> priceMap = new HashMap<>();
    public int payState = 0;
    public final List<PayAgent> payItems = new ArrayList<>();
    public final List<PayOrder> orderList = new ArrayList<>();
    public final List<PayParams> resultList = new ArrayList<>();
    /**
     * Every Runnable slot starts null, and the static getters below return the field as it is, so
     * callers must handle null until one is assigned.
     */
    public Runnable exitGameTask = null;
    public Runnable moreGameTask = null;
    public Runnable appraiseTask = null;
    public Runnable marketTask = null;
    public Runnable certificationTask = null;
    public Runnable vivoPrivilegeTask = null;
    public Runnable openExitTask = null;
    public Runnable loginTask = null;
    public int retryCount;
    public int initRetries = 0;
    /**
     * Starts at -1, while retryCount, initRetries and pendingCount start at 0, and the boolean
     * flags below all start false.
     */
    public int selectedPayType = -1;
    public String lastProductId = "";
    public boolean initialized = false;
    public boolean certificationRequested = false;
    public boolean payInProgress = false;
    public PayCallback payCallback = null;
    /**
     * A raw ArrayList stored in a generic List. getResultHandlers returns this same list, not a
     * copy, so changes made through it show up here.
     */
    public List<ResultHandler> resultHandlers = new ArrayList();
    public int pendingCount = 0;
    /**
     * Computed once per instance during construction by passing a fixed byte array and the second
     * argument 192 to StringDecoder.decode. getDecodedValue returns this stored result.
     */
    public String decodedValue = StringDecoder.decode(new byte[]{115, 78, 71, 111, 104, 101, 105, 74, 53, 52, 98, 104, 104, 80, 89, 61, 10}, 192);
    public List<PaySubResultCallback> payResultListeners = new ArrayList();
    /**
     * The anonymous class has its own static block, which runs once, the first time any
     * PayManager2 is built. Each PayManager2 then gets its own instance, which getNativeListener
     * hands out.
     */
    public NativeResultListener nativeListener = new NativeResultListener() {
            static {
                dXEk7eyMH.classes2Init0(543);
            }

            @Override
            public native void onNativeResult(PayParams params);
    };
    public SettingsStore listenerHelper = new SettingsStore();
    public ProgressDialog progressDialog = null;

    static {
        // registers the native method bodies of this class
        dXEk7eyMH.classes2Init0(461);
        pendingProductIds = new ArrayList<>();
        consumedProductIds = new ArrayList<>();
    }

    /**
     * It declares no methods, so any object implementing it can be passed to openCertification and
     * setCCertificationListener.
     */
    public interface CertificationListener {

    }

    public interface NativeResultListener {
        void onNativeResult(PayParams params);
    }

    /**
     * Implementations must supply both methods: one takes a PayParams and the other a PayAgent.
     * getPayCallback returns whatever is in payCallback, which is null until it is assigned.
     */
    public interface PayCallback {
        void Oo0oOO(PayParams params);

        void o0O0O0oo(PayAgent agent);
    }

    public interface PayObserver {
        void Oo0oOO();

        void o0O0O0oo(PayParams params);
    }

    /**
     * It declares no methods, so it serves only as the element type of payResultListeners and the
     * argument type of addPaySubResultCallback.
     */
    public interface PaySubResultCallback {

    }

    /**
     * It has a single method taking a PayParams. Instances go into resultHandlers, and
     * clearResultHandlers is the matching native removal entry.
     */
    public interface ResultHandler {
        void Oo0oOO(PayParams params);
    }

    public static native PayManager2 getInstance();

    public static native void setupLayout(LinearLayout linearLayout);

    public native void activityOnActivityResult(Activity activity, int i, int i2, Intent intent);

    public native void activityOnCreate(Activity activity);

    public native void activityOnDestroy(Activity activity);

    public native void activityOnNewIntent(Activity activity, Intent intent);

    public native void activityOnPause(Activity activity);

    public native void activityOnResume(Activity activity);

    public native void activityOnStart(Activity activity);

    public native void addPayAgent(PayAgent payAgent);

    public native void addPaySubResultCallback(PaySubResultCallback paySubResultCallback);

    public native void addResultHandler(ResultHandler resultHandler);

    public native void applicationAttachBaseContext(Application application, Context context);

    public native void applicationOnCreate(Application application);

    public native void dismissProgress();

    public native void dispatchPayResult(PayParams payParams);

    public native Application getApplication();

    public native Context getContext();

    public native int getDefaultPayType();

    public native int getMarketType();

    public native PayAgent getPayAgent(int i);

    public native int getPayTypeIndex(int i);

    public native int getSelectedIndex();

    public native void hideProgressDialog();

    public native void init(Context context);

    public native boolean isCertificationed();

    public native boolean isExitGame();

    public native boolean isMoreGame();

    public native boolean isPayTypeSupported(int i);

    public native boolean isReady();

    public native void logEvent(String str, String str2);

    public native void loadConfig(Context context);

    public native boolean openAppraise();

    public native void openCertification(CertificationListener certificationListener);

    public native void openExitGame();

    public native boolean openMarket(String str);

    public native void openMoreGame();

    public native void placeOrder(OrderDetail orderDetail, ContactInfo contactInfo);

    public native void postTask(Runnable runnable);

    public native void resetLastProductId();

    public native void resetState();

    public native void retryInit();

    public native void runAfterInit(Runnable runnable);

    public native void selectPayType(int i);

    public native String lookupPrice(String productId);

    /**
     * Forwards the key unchanged to native lookupPrice and returns its String result, so any null
     * or failure behavior comes from lookupPrice.
     */
    public String getValue(String key) {
        return lookupPrice(key);
    }

    public native void setCCertificationListener(CertificationListener certificationListener);

    public native void setInitRetries(int i);

    public native void setOpenExitGameCallback(Runnable runnable);

    public native void setPayCallback(PayCallback payCallback);

    public native void setPayTypeIndex(int i);

    public native void setvivoPrivilegeGame(Runnable runnable);

    public native void startInit();

    public native void onPayResult(PayParams payParams);

    public native void onPayTypeChanged(int i);

    public native void submitOrder(String productId, String productName, int amount, String description, String orderNum, String notifyUrl, int quantity, int cpParam1, String cpParam2);

    public final native void attachContext(Context context);

    public final native int countPayTypes();

    public final native Bitmap createIcon();

    public final native Bitmap drawableToBitmap(Drawable drawable);

    public final native void clearResultHandlers();

    public final native boolean tryAddAgent(PayAgent payAgent);

    public final native boolean checkAgents(List<PayAgent> list);

    public final native void notifyResult(PayParams payParams);

    public final native void startPay();

    /**
     * These static accessors take the instance as an argument and return the field itself, not a
     * copy. Passing a null manager throws NullPointerException.
     */
    public static Runnable getCertificationTask(PayManager2 manager) {
        return manager.certificationTask;
    }

    public static NativeResultListener getNativeListener(PayManager2 manager) {
        return manager.nativeListener;
    }

    public static Runnable getExitGameTask(PayManager2 manager) {
        return manager.exitGameTask;
    }

    public static PayCallback getPayCallback(PayManager2 manager) {
        return manager.payCallback;
    }

    public static Runnable getMarketTask(PayManager2 manager) {
        return manager.marketTask;
    }

    public static String getDecodedValue(PayManager2 manager) {
        return manager.decodedValue;
    }

    /**
     * The return type is the raw List, so callers get elements of resultList as Object without any
     * compile-time check that they are PayParams.
     */
    public static List getResultList(PayManager2 manager) {
        return manager.resultList;
    }

    public static Runnable getMoreGameTask(PayManager2 manager) {
        return manager.moreGameTask;
    }

    public static List getResultHandlers(PayManager2 manager) {
        return manager.resultHandlers;
    }

    public static Runnable getAppraiseTask(PayManager2 manager) {
        return manager.appraiseTask;
    }

    /**
     * Lets code holding only a manager reference reach the final native notifyResult. The
     * PayParams is passed through unchanged.
     */
    public static void callNotifyResult(PayManager2 manager, PayParams params) {
        manager.notifyResult(params);
    }

    public native void notifyPayStart(PayParams payParams);

    public native void notifyPayError(PayParams payParams);

    /**
     * Follows the same pattern as the other task getters. It returns null until vivoPrivilegeTask
     * is assigned.
     */
    public static Runnable getVivoPrivilegeTask(PayManager2 manager) {
        return manager.vivoPrivilegeTask;
    }
}
