/*
 * Hosts the Unity player as an Android activity and exposes a wide surface of lifecycle overrides,
 * EventBus subscribers, getters and action calls; every method declared here is native, so the
 * Java side holds only fields and their initializers. Class initialization builds one shared
 * LifecycleOwner and a LifecycleGameObserver over it, and each construction decodes the tag and
 * creates three empty public lists. The Runnable and listener classes in this package take the
 * activity in their constructors, and gameManager holds a CallbackHub only once something assigns
 * it. Many names are overloaded, so a caller that resolves a method by name must also match its
 * parameter types exactly.
 */
package sdk.core.unity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.dXEk7eyMH;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.hgj.zza.IStart;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.codec2.ByteStringDecryptor;
import sdk.core.push.box.ui.callback.BoxCallback;
import app.bridge2.LifecycleGameObserver;
import app.bridge2.CallbackHub;
import app.bridge2.ArgsHolder;
import sdk.core.bridge.AdEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SdkUnityActivity extends UnityPlayerActivity implements IStart {

    static {
        // Runs once at class initialization, before LIFECYCLE_OWNER and GAME_LIFECYCLE are set,
        // because static initializers execute in source order.
        dXEk7eyMH.classes2Init0(22);
    }

    /**
     * One LifecycleOwner shared by every instance of the activity; its getLifecycle is native, and
     * that is the Lifecycle the observer below is given.
     */
    private static final LifecycleOwner LIFECYCLE_OWNER = new LifecycleOwner(){
        static {
            dXEk7eyMH.classes2Init0(77);
        }

        @NonNull
        @Override
        public native Lifecycle getLifecycle();
    };
    /**
     * Must stay below LIFECYCLE_OWNER, since static fields initialize in declaration order and
     * moving this line up would pass null; being static, one observer serves all activity
     * instances, including ones recreated after a configuration change.
     */
    private static final LifecycleGameObserver GAME_LIFECYCLE = new LifecycleGameObserver(LIFECYCLE_OWNER);
    // tag text is kept encoded and decoded at runtime
    private String TAG = ByteStringDecryptor.decrypt(new byte[]{110, 80, 75, 98, 122, 75, 55, 118, 106, 80, 105, 82, 53, 52, 55, 54, 103, 119, 61, 61, 10}, 201);
    private int clickTime;
    private long clickStartTime;
    /**
     * Starts null and holds a CallbackHub only after some code assigns it, so any Java reader
     * needs a null check.
     */
    public CallbackHub gameManager;

    /**
     * Public, mutable and created empty with each instance; ArrayList is unsynchronized, so code
     * touching it from different threads must order its own access, and its elements are boxed
     * Integer values.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * Follows the same rules as payList: created empty per instance, public and unsynchronized,
     * with String elements.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    /**
     * Follows the same rules as payList: created empty per instance, public and unsynchronized,
     * with String elements.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    /**
     * Static, so it can be called without an activity instance.
     */
    public static native void contentLayoutMoveUp();


    /**
     * Private, so only this class reaches it; its first three parameters have the same types as
     * onRequestPermissionsResult's, followed by an extra int.
     */
    private native void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int sdkVersion);

    public native void AdClickedCall(String name);

    public native void AdResultCall(boolean isSuccess, AdEvent event);

    public native boolean CDKeyIsSupport();

    public native void ClearPayList(int command);

    public native void ClearTradeIdList(String item);

    public native void ClearTradeInfoList(String data);

    public native String[] GetLostTradeIdList();

    public native String[] GetLostTradeInfoList();

    public native int[] GetPayList();

    public native void OpenWebGLGame(String url);

    public native void PayResultCallUnity(String order, String status, String orderId, String userId);

    public native void TJBonus(double count, int money);

    /**
     * Overloads TJBonus(double, int); the two differ in arity, so a two-argument call always picks
     * the other one.
     */
    public native void TJBonus(String money, int bonus, double count, int value);

    public native void TJBuy(String item, int amount, double money);

    public native void TJChargeResult(String amount);

    public native void TJCustomEvent(String eventId);

    /**
     * One of three TJCustomEvent overloads; this one and the map version both take two arguments,
     * so TJCustomEvent(id, null) does not compile, because null fits String and HashMap equally
     * well.
     */
    public native void TJCustomEvent(String eventName, String value);

    public native void TJCustomEvent(String eventId, HashMap<String, String> params);

    public native void TJEventValue(String eventName, String eventValue, int eventType);

    /**
     * Differs from the previous TJEventValue only in its second parameter, so a null second
     * argument is ambiguous at compile time and needs a cast.
     */
    public native void TJEventValue(String eventName, HashMap<String, String> params, int eventType);

    /**
     * With integer arguments this overload wins over TJPay(String, String, int): TJPay(1, 2, 3)
     * widens 1 and 2 to 1.0 and 2.0 and lands here.
     */
    public native void TJPay(double payInfo, double payMethod, int payType);

    public native void TJPay(String cpOrderId, String orderId, int money);

    public native void TJPayAndBuy(double amount, String amountValue, int pkgId, double needMoney, int itemCount);

    /**
     * Both TJPayAndBuy overloads take five arguments; this one starts with a String, the other
     * with a double, so the first argument's type picks between them.
     */
    public native void TJPayAndBuy(String orderId, String item, int itemCount, String cpOrderId, int money);

    public native void TJPayCharge(String orderId, int payType, int payModel);

    public native void TJProfileSignIn(String accountId, String signInType);

    public native void TJProfileSignOff();

    public native void TJUse(String data, int version, double isValid);

    public native void abConfigCallUnity(String config);

    public native void accountLevelUnity(String result);

    /**
     * EventBus calls this on the main thread for each posted AdEvent, but only while this object
     * is registered with EventBus; it must stay public for EventBus to find it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void adevent(AdEvent event);

    public native void applicationExit();

    public native void authCertifyCallUnity(String result);

    public native int authState();

    public native void boxCallUnity(int adType, String result);

    public native void cashMoney(int index, String level, String result, float errorType, int method);

    public native void certification(String url, String result);

    public native void checkAndShowDialogIfBlacklist();

    public native boolean checkHasCutout();

    public native void checkOrderId(String jsonParam);

    public native void closeAccount();

    public native void closeAd(String adId);

    public native void closeAutoPos(String adType);

    public native void closeMSGAD(String adId);

    public native String consumePayOrder(String payInfo);

    public native void coolSplashCallUnity(String content, String symbol);

    public native void d(String msg, String tag);

    /**
     * Activity routes every touch through here first, so the window's views, including the Unity
     * view, get an event only if this override passes it on to the superclass; true means
     * consumed.
     */
    @Override
    public native boolean dispatchTouchEvent(MotionEvent event);

    public native void downloadApp(String url);

    /**
     * EventBus chooses a subscriber by the posted object's class, so a posted String comes here
     * and an ArgsHolder goes to the overload below; both run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void event(String item);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void event(ArgsHolder event);

    public native void exposure(String adType, String adId);

    public native void failLevel(String username, String level);

    public native void finishLevel(String token, String result);

    public native void gameHolidays();

    public native void gameSystemBind(String openId, String nickName, String password, String str, String avatarUrl, int gender);

    /**
     * The first two gameSystemLogin overloads take eleven arguments and differ at the eighth, a
     * String here and a HashMap in the next; the third takes twelve.
     */
    public native void gameSystemLogin(String adId, String str, String paramValue, int nickName, int password, int str1, int str2, String adType, String adPositionId, String extraInfo, String str6);

    public native void gameSystemLogin(String adType, String adId, String actionType, int request, int method, int paramValue, int bannerPosId, HashMap<String, String> share, String purchaseToken, String activityCallBackIcon, String showerBanner);

    public native void gameSystemLogin(String accountId, String userId, String nickName, String avatarUrl, int request, int paramValue, int token, int paramValue1, HashMap<String, String> str, String method, String userCallBackIcon, String extraData);

    public native void gameSystemQuery(String adId);

    /**
     * This gameSystemQuery and the next both take twelve arguments and differ only at the ninth, a
     * String here and a HashMap there, so null in that slot is ambiguous.
     */
    public native void gameSystemQuery(String thirdItemId, String paramKey, String adId, String adType, int adPositionId, int str, int method, int adValue, String str8, String result, String payType, String url);

    public native void gameSystemQuery(String purchaseToken, String purchaseToken1, String exitBanner, String showSplash, int openFullScreen, int secondLanguage, int showerExitGameBanner, int showerLeaderboardBanner, HashMap<String, String> baseBindUrl, String baseUnbindUrl, String bindUrl, String unbindUrl);

    public native void gameSystemRegister(String adId, String adType, String register, int str, int str1, int str2, int longitude, HashMap<String, String> pushActionGoBackground, String pushActionGoForeground, String paramValue, String showerBanner);

    /**
     * The two gameSystemReport overloads take seven arguments and differ only at the fifth, String
     * here and HashMap below.
     */
    public native void gameSystemReport(String sex, int age, int paramValue, int areaAndAge, String str, String str5, String openId);

    public native void gameSystemReport(String str, int paramValue, int accountId, int location, HashMap<String, String> str5, String showExitPopup, String bOpenNotice);

    public native void getAccountInfo();

    public native void getAccountLevel();

    public native String getAdPositionParam(String adId, String adType);

    public native String getAndroidId();

    public native String getAppKey();

    public native String getAppName();

    public native String getAppid();

    public native String getAssetsFileData(String nodeInfo);

    public native boolean getAuditSwitch();

    public native String getAutoNodeInfo();

    public native int getBannerHeight(String implMap);

    public native void getBlackConfig(String adId);

    public native int getButtonType(int index);

    public native String getBuyChannel();

    public native String getBuyUserId();

    public native String getCLsn();

    public native void getCashConfig();

    public native String getChannel();

    public native int getChargeStatus();

    public native void getChatList();

    public native String getCity();

    public native String getConfigValue(String developId);

    public native String getConfigVigameValue(String adType);

    public native boolean getConsumeOrderSwitch();

    public native String getCountry();

    public native int getCurBatteryLev();

    public native String getCustomSwitch(String controlData);

    public native String getDefaultFeeInfo();

    public native String getDefaultFeeItem(int index);

    /**
     * Overloads getDefaultFeeItem(int); the argument's static type, int or String, picks the
     * version.
     */
    public native String getDefaultFeeItem(String type);

    public native int getDefaultPayType();

    public native void getDhmInfo(String adId);

    public native String getDnid();

    public native long getElapsedRealtime();

    public native String getFeeInfoByType(int showerBanner);

    public native String getFeeItemByTypeAndId(int showerBanner, int type);

    /**
     * Differs from the previous getFeeItemByTypeAndId only in its second parameter, an int there
     * and a String here.
     */
    public native String getFeeItemByTypeAndId(int showerBanner, String type);

    public native void getGameNoticeConfig();

    public native int getGiftCtrlFlagUse(int retId);

    public native void getHbGroupMsg(int banner, String icon);

    public native int getHideAdFlag();

    public native String getHostUrl(String showSplash, String showerBottomBanner);

    public native String getImei();

    public native String getImsi();

    public native void getIntegralData();

    public native void getInviteDevoteList(int index, int showerGridBanner);

    public native void getInviteDrawList(int index, int showerGridBanner);

    public native void getInviteInfo();

    public native String getIp();

    public native int getIsHarmonyOs();

    public native boolean getKeyEnable();

    public native String getLanguage();

    public native String getLaunchOption();

    public native void getLoginNoticeConfig();

    public native void getLostOrderData();

    public native void getLostOrderDataV3();

    public native String getLsn();

    public native void getMailConfig(String str);

    public native int getMarketType();

    public native int getMusicVolume();

    public native String getNativeData(String title);

    public native int getNetState();

    public native String getOaid();

    public native String getOpenGLVersion();

    public native void getOrderData(String adId);

    public native void getOrderDataV3(String adId);

    public native String getPkgName();

    public native String getPrjid();

    public native void getProdouctData();

    public native void getProdouctDataV3();

    public native int getQuestionResState();

    public native void getQuestionWinConfig();

    public native String getRedPacketSwitch();

    public native String getRemoteUrl(String showSplash, String showerBottomBanner);

    public native void getReportUserData();

    public native String getScreenSafeRect();

    public native String getSignature();

    public native String getSubChannel();

    public native int getSurveyResState();

    public native void getSurveyVerForNet();

    public native void getSurveyWinConfig();

    public native String getTasksActvitys();

    public native String getUnshippedOrderList();

    public native void getUnshippedOrderListInThread();

    public native String getUpdateInfo();

    public native void getUserInfo(int showerBanner);

    public native void getUserInfoResultCallUnity(boolean showShowerBottomBanner, String method);

    public native void getUserSysInfo(String adId);

    public native String getUuid();

    public native void getVerForNet();

    public native String getVerName();

    public native int getVideoLimitOpenNum();

    public native void getWeChatInfo(int moreGameBannerPosId);

    public native String getWifiSSID();

    public native String getXyxConfigString();

    public native boolean grantedPermission(String dfrom);

    public native void hideUpdateWin();

    public native boolean identityCardVerification(String fileName);

    public native void init();

    public native void initGameConfig(int exitGameLeaderboardPosId);

    public native void inviteADReport(int count);

    public native void inviteBindWX(String openId, String unionId, String key, String apk);

    public native void inviteGetRankInfo();

    public native void inviteLogin();

    public native void invitePassReport(int str);

    public native void inviteShare();

    public native void inviteVisit();

    public native void inviteWithDraw(int str, float source);

    public native boolean isAdBeOpenInLevel(String adId, int adType);

    public native boolean isAdReady(String XYXAdType);

    public native boolean isAdTypeExist(String adTypes);

    public native boolean isBillingPointExist(String adId);

    public native boolean isExistModule(String imgUrl);

    public native boolean isMoreGameBtn();

    public native boolean isPatch();

    public native boolean isPayReady();

    public native boolean isSupportExit();

    public native boolean isSupportSocialAgent(int adPositionId);

    public native void kafkaReport(int log, String result);

    public native void login(int define);

    public native void loginAndGetUserInfo(int adTypes);

    public native void loginResultCallUnity(boolean show);

    public native void msgAdResultCall(String payType);

    public native String nativeGetConfigString();

    public native void netCashAliWithDraw(String str, String addMaxWaitTime, String maxWaitTimeDanWeiWord, float dKey, String maxVideoLength, String crContent, String cancel);

    public native void netCashAwardCoins(int adType);

    public native void netCashBindAL(String str);

    public native void netCashBindWX(String openId, String str, String address, String avatarUrl);

    public native void netCashCustomWithDraw(String str, float param);

    public native void netCashEnterWallet();

    public native void netCashGetCoins();

    public native void netCashGetNewWithDraw(String livePost, String str, float show);

    public native void netCashGetPiggly();

    public native void netCashGetPigglyInfo();

    public native void netCashGetRecordRequire(String bannerPosId);

    /**
     * Differs from the next overload only by the third parameter: netCashGetRequireWithDraw(a, b,
     * 5) resolves to the int version, while 5f resolves here.
     */
    public native void netCashGetRequireWithDraw(String result, String str, float processedText);

    public native void netCashGetRequireWithDraw(String result, String str, int processedText);

    public native void netCashGetUserInfo(String adId, String adType);

    public native void netCashGetWithDrawConfig();

    public native void netCashLimitWithdraw(int showShowerBottomBanner, float source);

    /**
     * Overloads netCashLimitWithdraw(int, float) with a leading String, so arity alone picks the
     * version.
     */
    public native void netCashLimitWithdraw(String config, int source, float str2);

    public native void netCashLogin();

    public native void netCashQuickAward(int num2, String key, int adPositionId);

    public native void netCashWXLogin(String widthWordUrl, String register, String str4, String openId);

    public native void netCashWithDrawCoins(String paramValue, int str1, float width);

    public native void netCashWithdraw(int show, float exitGameBanner);

    /**
     * Overloads netCashWithdraw(int, float) with a leading String, so arity alone picks the
     * version.
     */
    public native void netCashWithdraw(String version, int showerBottomBanner, float maxWaitTime);

    /**
     * Its parameter types, int, String, long, int and HashMap, match NotificationArgRunnable's
     * fields in order.
     */
    public native void notifyNotification(int showerIconBanner, String id, long icon, int moreGameBannerPosId, HashMap<String, String> exitGameBtnPosId);

    public native void ohayooGetAbConfig(String bIconShow);

    public native void ohayooInitCallBack(String appKey, String openInnerBannerWordSetup, String showerBanner, String leaderboardBannerPosId, String str);

    public native void ohayooSetInitCallback();

    /**
     * Receives the requestCode the activity passed when starting another activity for a result;
     * data can be null when that activity set no result intent.
     */
    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    public native void onAdStart(boolean url, String payMethod);

    public native void onBackPressed();

    /**
     * Android calls this only for configuration changes the manifest says the activity handles;
     * any other change recreates the activity through onDestroy and a new onCreate.
     */
    @Override
    public native void onConfigurationChanged(Configuration newConfig);

    /**
     * Android enters through onCreate, onStart and onResume, and leaves through onPause, onStop
     * and onDestroy; savedInstanceState is null on a first launch and non-null when the system
     * recreates the activity.
     */
    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onDestroy();

    /**
     * Returning true tells Android the key was handled and stops its default processing, such as
     * the back key's default action; the same holds for onKeyUp.
     */
    @Override
    public native boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public native boolean onKeyUp(int keyCode, KeyEvent event);

    /**
     * Called instead of onCreate when an intent reaches an instance that is already running;
     * getIntent still returns the earlier intent unless setIntent is called.
     */
    @Override
    public native void onNewIntent(Intent intent);

    public native void onPageEnd(String token);

    public native void onPageStart(String token);

    @Override
    public native void onPause();

    /**
     * permissions and grantResults are parallel arrays of equal length, and both can be empty when
     * the request was interrupted.
     */
    @Override
    public native void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    @Override
    public native void onResume();

    @Override
    public native void onStart();

    @Override
    public native void onStop();

    @Override
    public native void onWindowFocusChanged(boolean hasFocus);

    public native void openActivityNotice();

    public native void openActivityPage();

    public native void openActivityWeb(String url, String requestName);

    public native void openAd(String str);

    /**
     * Its parameter types, a String and four ints, match FiveArgRunnableA's and FiveArgRunnableB's
     * fields in order.
     */
    public native void openAd(String s1, int str, int khấuĐộ, int width, int height);

    public native void openAppraise();

    public native void openAuth();

    public native void openAutoPos(String adType);

    public native void openClientCenter(String entranceName, String loginUrl, boolean adType);

    public native void openDB();

    public native int openDeepLink(String str);

    public native void openDialogWeb(String content, String text);

    public native void openExitGame();

    public native void openFeedback();

    public native void openFeedback(String uri);

    public native void openFeedback(String adId, String type);

    public native void openInnerUrl(String url);

    public native void openIntegralActivity();

    public native void openMarket(String url);

    public native void openMarketPlus(String packageName, String market);

    public native void openMiniProgram(String userId, String apkAdId);

    public native void openMoreGame();

    public native void openNewIntegralActivity(String str);

    public native void openNewIntegralActivityV3(String str);

    public native boolean openNotificationSettings();

    public native void openPrivacyPolicy();

    public native void openQuestionH5(String str);

    public native void openQuestionnaire(String adId);

    public native void openRank();

    public native void openSurveyH5(String str);

    public native void openUrl(String adId);

    public native void openUserAgreement();

    public native void openUserAgreementByWeb();

    public native void openUserAgreementNoCompany();

    public native void openWxCustomer(String userId, String appKey);

    public native void openWxCustomerResultCallUnity(String showerBottomBanner, String openWordUrl);

    public native void openYsAd(String id, int adType, int adPositionId, int requestCode, int result);

    /**
     * This six-argument openYsAd matches SixArgRunnable's fields in order and type; the
     * five-argument version above differs by arity.
     */
    public native void openYsAd(String addBannerType, int str, int width, int height, int paramValue, int bannerPosId);

    public native int openZfbDp();

    /**
     * orderPay has sixteen overloads, picked by argument count and types; several Runnable classes
     * in this package carry fields matching one of them, such as TwoIntArgRunnable for
     * orderPay(int, int).
     */
    public native void orderPay(int method);

    public native void orderPay(int orderAmount, int pkgId);

    public native void orderPay(int bannerPosId, int orderCreateTime, int payMethod, String prePayTime);

    public native void orderPay(int paramValue, int pkgId, String minPrice);

    public native void orderPay(int index, int pkgId, String price, String orderAmount, int pkgId1, String index1, String order, String extraData);

    public native void orderPay(int totalPrice, int str1, String totalPrice1, String str3, int currentKey, String payWordSet, String marketPackage, String result, String cx);

    public native void orderPay(int payMethod, String payWordSet);

    public native void orderPay(int method, HashMap<String, String> paramValue);

    /**
     * orderPay(String) and orderPay(HashMap) both take one reference argument, so orderPay(null)
     * does not compile without a cast.
     */
    public native void orderPay(String inAppPurchaseData);

    public native void orderPay(String inAppPurchaseData, int pageCountNum);

    public native void orderPay(String selfAccountId, int totalPrice, int str1, String totalPrice1);

    public native void orderPay(String cancelText, int pageCountNum, String showInfo);

    public native void orderPay(String showShowerBanner, int amount, String systemMessage, String exChangeExit, int bKplmPayWxhLeaderboardBannerPosId, String implMap, String indexImage, String retailId);

    public native void orderPay(String dowBasicInfo, int amount, String bottomBannerUrl, String result, int index, String exitGameBanner, String hear, String result1, String vx);

    public native void orderPay(String payWordSet, String showerGridBanner);

    public native void orderPay(HashMap<String, String> paramValue);

    /**
     * Its parameter types match IntIntIntStringRunnable's fields, and the String-first overload
     * below matches TwoStringArgRunnableH's.
     */
    public native void orderPayWithType(int bXpBnrXpSdkBanner, int totalPrice, int showerInterVideoCnt, String exitGameDescLabel);

    public native void orderPayWithType(String inAppPurchaseData, int pageCountNum, int showInfo, String exChangeExit);

    public native void pullLaunchAppList(String paramKey);

    public native void pvpAdReport(int num);

    public native void pvpBindWX(String key, String openId, String watermark);

    public native void pvpGameStart(String showText);

    public native void pvpLogin(String adType, String index, String paramValue1);

    public native void pvpReceiveAward(String adType);

    public native void pvpTicketReport(int i, int ticket);

    public native void pvpWithDraw(String adId);

    public native void pvpWithDrawList(int record, int paramKey);

    public native void questionnaireUnity(boolean result);

    public native boolean redeemEnable();

    public native void registerBoxCallback(BoxCallback boxCallBack);

    public native void replenishmentPayOrder();

    public native void reportAbTestAction(String type);

    public native void reportBalance(int count, int index);

    public native void reportIntegral(String index);

    public native void reportUserData(String showerBottomBanner);

    public native void reportUserDataCallUnity(String listener, int success, String callData);

    public native void reportUserGameInfo(String systemShow, String exitGameGridPopup, int index, String level, String status, String width, int width1, int width2, String btnPosName);

    public native void requestAliyunOSSCallUnity(String fileName, boolean show);

    public native void requestApkUpdateCallUnity(String result);

    public native void requestCDKeyCallUnity(String msg, String callData, String cdKey);

    public native void requestCashInfoCallUnity(int count, int num2, String top);

    public native void requestGameParamCallUnity(String miniProgramId, int retId);

    public native void requestGetNodeInfoCallUnity();

    public native void requestGetSceneNameCallUnity();

    public native void requestHbGroupInfoCallUnity(int soundMusicExit, String gameType, String showerBanner);

    public native void requestIntegralDataCallUnity(String exitGameLeaderboardPosId, String showerBanner);

    public native void requestInviteInfoCallUnity(int amount, String text, String cash);

    public native void requestNetCashInfoCallUnity(int type, String nickServer, String serverApi);

    public native void requestPermissions(String packageName);

    public native void requestPushInfoCallUnity(boolean makeUrl);

    public native void requestPvpInfoCallUnity(int line, String url, String type);

    public native void requestQuestionCallUnity(String trackArtifact, String type);

    public native void requestSurveyCallUnity(String nodeInfo, String nodeTitleExit);

    public native void requestXyxConfig(String limitTimeId);

    public native void setALiYunUpData(String showerGridFlag);

    public native void setAccountId(String newAccountId);

    public native void setAuthForceClose(boolean number);

    public native void setCommonParameter(String updateOnlineCfg);

    public native void setConsumeOrderSwitch(boolean isReplenishmentPayOrder);

    public native void setDebug(boolean isLoadConfigServerError);

    public native void setDomainType(int id);

    public native void setGameName(String data);

    public native void setGameSystemUrl(String paramValue);

    public native void setGameSystemUrl(String bannerPosId, String code);

    public native void setHideAdFlag(int customerEntrance);

    public native void setKeyEnable(boolean value);

    public native void setLogFlag(boolean paySdkEntranceIconType);

    public native void setNodeInfo(String configLog);

    public native void setPayWxFirst();

    public native void setPayZfbFirst();

    public native void setSceneName(String code);

    public native void setTjParameter(String checkSign);

    public native void setTrackArtifact(String payWordSet);

    public native void share(String payIndexWx);

    /**
     * share(String) and share(HashMap) both take one reference argument, so share(null) needs a
     * cast to compile.
     */
    public native void share(HashMap<String, String> sendData);

    public native void shockPhone();

    /**
     * Takes a long, unlike shockPhone, which takes no arguments.
     */
    public native void shockPhoneTime(long shockTime);

    public native void showCdKeyDialog(String exitGame);

    public native void showMsgAD(String str, String result);

    public native void showPayFailDialog();

    public native void showTipDialog(String value, String actName);

    public native void showToast(String msg);

    public native void showYXDebugDialog();

    public native void startLevel(String token);

    public native void sumbitRankData(String nodeTitleExit, int exitGameFirstDialogPosId, int soundMusicExit, int moreGameBannerPosId, int width);

    public native void test();

    public native void unshippedCallUnity(String callData, String num);

    public native void upLoadFile(String fileName, String event);

    public native void updateADCfg();

    public native void updateOrderState(String str);

    public native void updateOrderStateV3(String str);

    public native void useCDKey(String CDKey);

    public native String wordFilter(String content);

    public native void wordFilterUpdate();

    public native void xyxAdClickExposure(boolean showerBottomBanner, String rewardVideoHasShowSupport);
}
