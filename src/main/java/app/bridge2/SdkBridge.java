/*
 * Declares the Java side of a native API: every method here is native, so none has a Java body and
 * each call goes straight into native code. All but four are static;
 * checkAndShowDialogIfBlacklist, registerBoxCallback, showCdKeyDialog and showTipDialog need an
 * SdkBridge instance. Many names are overloaded, and the compiler chooses among them from the
 * number and static types of the arguments, so the Java call site alone fixes which native entry
 * point runs. The static block runs at class initialization, before the first call to any of these
 * methods.
 */
package app.bridge2;

import android.support.util.dXEk7eyMH;

import sdk.core.push.box.ui.callback.BoxCallback;

import java.util.HashMap;

/**
 * Has no fields, so it keeps no Java-side state between calls. Binding of each native method
 * depends on its name and parameter types, so renaming one or changing its parameters has to be
 * matched on the native side, or the binding fails at run time with a linkage error.
 */
public class SdkBridge {
    public static native boolean CDKeyIsSupport();

    public static native void OpenWebGLGame(String str);

    /**
     * The double first parameter takes an int by widening: TJBonus(5, 1) sends 5.0 and 1. The
     * String-led overload below differs in arity, so the two never compete.
     */
    public static native void TJBonus(double d, int i);

    public static native void TJBonus(String str, int i, double d, int i2);

    public static native void TJBuy(String str, int i, double d);

    public static native void TJChargeResult(String str);

    /**
     * TJCustomEvent has three overloads. A one-argument call picks this one; with two arguments,
     * TJCustomEvent(name, null) does not compile, because null fits both String and HashMap, so
     * cast the null to choose.
     */
    public static native void TJCustomEvent(String str);

    public static native void TJCustomEvent(String str, String str2);

    public static native void TJCustomEvent(String str, HashMap<String, String> hashMap);

    /**
     * Same String-versus-HashMap split as TJCustomEvent, here in the middle position; a null there
     * needs a cast.
     */
    public static native void TJEventValue(String str, String str2, int i);

    public static native void TJEventValue(String str, HashMap<String, String> hashMap, int i);

    /**
     * TJPay(10, 2, 1) compiles against this double overload with 10 and 2 widened to 10.0 and 2.0;
     * pass Strings to reach the other one.
     */
    public static native void TJPay(double d, double d2, int i);

    public static native void TJPay(String str, String str2, int i);

    /**
     * The two TJPayAndBuy overloads differ in the first and fourth parameter types, double in this
     * one and String in the next.
     */
    public static native void TJPayAndBuy(double d, String str, int i, double d2, int i2);

    public static native void TJPayAndBuy(String str, String str2, int i, String str3, int i2);

    public static native void TJPayCharge(String str, int i, int i2);

    public static native void TJProfileSignIn(String str, String str2);

    public static native void TJProfileSignOff();

    public static native void TJUse(String str, int i, double d);

    public static native void applicationExit();

    public static native int authState();

    /**
     * The float parameter refuses a plain double literal: cashMoney(1, a, b, 0.5, 2) fails to
     * compile, while 0.5f, or an int such as 1 widened to 1.0f, is accepted.
     */
    public static native void cashMoney(int i, String str, String str2, float f, int i2);

    public static native void certification(String str, String str2);

    public static native boolean checkHasCutout();

    public static native void checkOrderId(String str);

    public static native void closeAccount();

    public static native void closeAd(String str);

    public static native void closeAutoPos(String str);

    public static native void closeMSGAD(String str);

    public static native String consumePayOrder(String str);

    public static native void contentLayoutMoveUp();

    public static native void d(String str, String str2);

    public static native void downloadApp(String str);

    public static native void exposure(String str, String str2);

    public static native void failLevel(String str, String str2);

    public static native void finishLevel(String str, String str2);

    public static native void gameHolidays();

    /**
     * Five String parameters come before the int, so passing them in the wrong order compiles
     * without complaint.
     */
    public static native void gameSystemBind(String str, String str2, String str3, String str4, String str5, int i);

    /**
     * Both gameSystemLogin overloads take eleven arguments and differ only in the eighth, a String
     * here and a HashMap in the next, so a null eighth argument needs a cast.
     */
    public static native void gameSystemLogin(String str, String str2, String str3, int i, int i2, int i3, int i4, String str4, String str5, String str6, String str7);

    public static native void gameSystemLogin(String str, String str2, String str3, int i, int i2, int i3, int i4, HashMap<String, String> hashMap, String str4, String str5, String str6);

    /**
     * Three gameSystemQuery overloads: this one-argument form and two twelve-argument forms that
     * differ only in the ninth parameter, String versus HashMap.
     */
    public static native void gameSystemQuery(String str);

    public static native void gameSystemQuery(String str, String str2, String str3, String str4, int i, int i2, int i3, int i4, String str5, String str6, String str7, String str8);

    public static native void gameSystemQuery(String str, String str2, String str3, String str4, int i, int i2, int i3, int i4, HashMap<String, String> hashMap, String str5, String str6, String str7);

    /**
     * The two gameSystemReport overloads take seven arguments each and differ only in the fifth,
     * String versus HashMap; a null there needs a cast.
     */
    public static native void gameSystemReport(String str, int i, int i2, int i3, String str2, String str3, String str4);

    public static native void gameSystemReport(String str, int i, int i2, int i3, HashMap<String, String> hashMap, String str2, String str3);

    public static native void getAccountInfo();

    public static native void getAccountLevel();

    public static native String getAdPositionParam(String str, String str2);

    public static native String getAndroidId();

    public static native String getAppKey();

    public static native String getAppName();

    public static native String getAppid();

    public static native String getAssetsFileData(String str);

    public static native boolean getAuditSwitch();

    public static native String getAutoNodeInfo();

    public static native int getBannerHeight(String str);

    public static native void getBlackConfig(String str);

    public static native int getButtonType(int i);

    public static native String getBuyChannel();

    public static native String getBuyUserId();

    public static native String getCLsn();

    public static native void getCashConfig();

    public static native String getChannel();

    public static native int getChargeStatus();

    public static native void getChatList();

    public static native String getCity();

    public static native String getConfigValue(String str);

    public static native String getConfigVigameValue(String str);

    public static native boolean getConsumeOrderSwitch();

    public static native String getCountry();

    public static native int getCurBatteryLev();

    public static native String getCustomSwitch(String str);

    public static native String getDefaultFeeInfo();

    /**
     * Chosen by argument type: a char such as 'a' widens to int and calls this overload with 97,
     * not the String one below.
     */
    public static native String getDefaultFeeItem(int i);

    public static native String getDefaultFeeItem(String str);

    public static native int getDefaultPayType();

    public static native void getDhmInfo(String str);

    public static native String getDnid();

    /**
     * Returns a long; storing it in an int needs an explicit cast, which keeps only the low 32
     * bits.
     */
    public static native long getElapsedRealtime();

    public static native String getFeeInfoByType(int i);

    /**
     * The two overloads share an int first parameter and differ in the second, int here and String
     * below.
     */
    public static native String getFeeItemByTypeAndId(int i, int i2);

    public static native String getFeeItemByTypeAndId(int i, String str);

    public static native void getGameNoticeConfig();

    public static native int getGiftCtrlFlagUse(int i);

    public static native void getHbGroupMsg(int i, String str);

    public static native int getHideAdFlag();

    public static native String getHostUrl(String str, String str2);

    public static native String getImei();

    public static native String getImsi();

    public static native void getIntegralData();

    /**
     * Both parameters are ints, so swapping them at the call site compiles; the same holds for
     * getInviteDrawList below.
     */
    public static native void getInviteDevoteList(int i, int i2);

    public static native void getInviteDrawList(int i, int i2);

    public static native void getInviteInfo();

    public static native String getIp();

    public static native int getIsHarmonyOs();

    public static native boolean getKeyEnable();

    public static native String getLanguage();

    public static native String getLaunchOption();

    public static native void getLoginNoticeConfig();

    public static native void getLostOrderData();

    public static native void getLostOrderDataV3();

    public static native String getLsn();

    public static native void getMailConfig(String str);

    public static native int getMarketType();

    public static native int getMusicVolume();

    public static native String getNativeData(String str);

    public static native int getNetState();

    public static native String getOaid();

    public static native String getOpenGLVersion();

    public static native void getOrderData(String str);

    public static native void getOrderDataV3(String str);

    public static native String getPkgName();

    public static native String getPrjid();

    public static native void getProdouctData();

    public static native void getProdouctDataV3();

    public static native int getQuestionResState();

    public static native void getQuestionWinConfig();

    public static native String getRedPacketSwitch();

    public static native String getRemoteUrl(String str, String str2);

    public static native void getReportUserData();

    public static native String getScreenSafeRect();

    public static native String getSignature();

    public static native String getSubChannel();

    public static native int getSurveyResState();

    public static native void getSurveyVerForNet();

    public static native void getSurveyWinConfig();

    public static native String getTasksActvitys();

    public static native String getUnshippedOrderList();

    public static native void getUnshippedOrderListInThread();

    public static native String getUpdateInfo();

    public static native void getUserInfo(int i);

    public static native void getUserSysInfo(String str);

    public static native String getUuid();

    public static native void getVerForNet();

    public static native String getVerName();

    public static native int getVideoLimitOpenNum();

    public static native void getWeChatInfo(int i);

    public static native String getWifiSSID();

    public static native String getXyxConfigString();

    public static native boolean grantedPermission(String str);

    public static native void hideUpdateWin();

    public static native boolean identityCardVerification(String str);

    public static native void initGameConfig(int i);

    public static native void inviteADReport(int i);

    public static native void inviteBindWX(String str, String str2, String str3, String str4);

    public static native void inviteGetRankInfo();

    public static native void inviteLogin();

    public static native void invitePassReport(int i);

    public static native void inviteShare();

    public static native void inviteVisit();

    /**
     * The float second parameter takes an int or a float literal; inviteWithDraw(1, 2.5) does not
     * compile without the f suffix.
     */
    public static native void inviteWithDraw(int i, float f);

    public static native boolean isAdBeOpenInLevel(String str, int i);

    public static native boolean isAdReady(String str);

    public static native boolean isAdTypeExist(String str);

    public static native boolean isBillingPointExist(String str);

    public static native boolean isExistModule(String str);

    public static native boolean isMoreGameBtn();

    public static native boolean isPatch();

    public static native boolean isPayReady();

    public static native boolean isSupportExit();

    public static native boolean isSupportSocialAgent(int i);

    public static native void kafkaReport(int i, String str);

    public static native void login(int i);

    public static native void loginAndGetUserInfo(int i);

    public static native String nativeGetConfigString();

    /**
     * Six String parameters surround one float, and the compiler cannot catch the String arguments
     * being reordered among themselves.
     */
    public static native void netCashAliWithDraw(String str, String str2, String str3, float f, String str4, String str5, String str6);

    public static native void netCashAwardCoins(int i);

    public static native void netCashBindAL(String str);

    public static native void netCashBindWX(String str, String str2, String str3, String str4);

    public static native void netCashCustomWithDraw(String str, float f);

    public static native void netCashEnterWallet();

    public static native void netCashGetCoins();

    public static native void netCashGetNewWithDraw(String str, String str2, float f);

    public static native void netCashGetPiggly();

    public static native void netCashGetPigglyInfo();

    public static native void netCashGetRecordRequire(String str);

    public static native void netCashGetRequireWithDraw(String str, String str2, float f);

    public static native void netCashGetUserInfo(String str, String str2);

    public static native void netCashGetWithDrawConfig();

    /**
     * netCashLimitWithdraw has a two-argument int form and a three-argument String-led form; arity
     * alone separates them. A double amount needs a cast to float.
     */
    public static native void netCashLimitWithdraw(int i, float f);

    public static native void netCashLimitWithdraw(String str, int i, float f);

    public static native void netCashLogin();

    public static native void netCashQuickAward(int i, String str, int i2);

    public static native void netCashWXLogin(String str, String str2, String str3, String str4);

    public static native void netCashWithDrawCoins(String str, int i, float f);

    /**
     * netCashWithdraw mirrors netCashLimitWithdraw: an (int, float) overload and a (String, int,
     * float) one.
     */
    public static native void netCashWithdraw(int i, float f);

    public static native void netCashWithdraw(String str, int i, float f);

    /**
     * The long third parameter takes an int by widening, so 60 arrives as 60L. The map is typed
     * HashMap<String, String>; passing a raw HashMap compiles only with an unchecked warning.
     */
    public static native void notifyNotification(int i, String str, long j, int i2, HashMap<String, String> hashMap);

    public static native void ohayooGetAbConfig(String str);

    public static native void ohayooSetInitCallback();

    public static native void onPageEnd(String str);

    public static native void onPageStart(String str);

    public static native void openActivityNotice();

    public static native void openActivityPage();

    public static native void openActivityWeb(String str, String str2);

    /**
     * openAd has a one-String form and a form with four extra ints; the four ints share a type, so
     * their order is unchecked.
     */
    public static native void openAd(String str);

    public static native void openAd(String str, int i, int i2, int i3, int i4);

    public static native void openAppraise();

    public static native void openAuth();

    public static native void openAutoPos(String str);

    public static native void openClientCenter(String str, String str2, boolean z);

    public static native void openDB();

    public static native int openDeepLink(String str);

    public static native void openDialogWeb(String str, String str2);

    public static native void openExitGame();

    public static native void openFeedback();

    /**
     * openFeedback has zero-, one- and two-String forms, told apart by arity alone.
     */
    public static native void openFeedback(String str);

    public static native void openFeedback(String str, String str2);

    public static native void openInnerUrl(String str);

    public static native void openIntegralActivity();

    public static native void openMarket(String str);

    public static native void openMarketPlus(String str, String str2);

    public static native void openMiniProgram(String str, String str2);

    public static native void openMoreGame();

    public static native void openNewIntegralActivity(String str);

    public static native void openNewIntegralActivityV3(String str);

    public static native boolean openNotificationSettings();

    public static native void openPrivacyPolicy();

    public static native void openQuestionH5(String str);

    public static native void openQuestionnaire(String str);

    public static native void openRank();

    public static native void openSurveyH5(String str);

    public static native void openUrl(String str);

    public static native void openUserAgreement();

    public static native void openUserAgreementByWeb();

    public static native void openUserAgreementNoCompany();

    public static native void openWxCustomer(String str, String str2);

    /**
     * openYsAd overloads take four or five ints after the String; adding or dropping one int
     * switches the overload.
     */
    public static native void openYsAd(String str, int i, int i2, int i3, int i4);

    public static native void openYsAd(String str, int i, int i2, int i3, int i4, int i5);

    public static native int openZfbDp();

    /**
     * orderPay has seventeen overloads. The compiler picks by argument count and static types, so
     * orderPay(id, 1) reaches the (int, int) form when id is declared int and the (String, int)
     * form when it is declared String, with no change to the call text.
     */
    public static native void orderPay(int i);

    public static native void orderPay(int i, int i2);

    public static native void orderPay(int i, int i2, int i3, String str);

    public static native void orderPay(int i, int i2, String str);

    /**
     * This overload and the next differ only by a trailing String, eight arguments against nine.
     */
    public static native void orderPay(int i, int i2, String str, String str2, int i3, String str3, String str4, String str5);

    public static native void orderPay(int i, int i2, String str, String str2, int i3, String str3, String str4, String str5, String str6);

    /**
     * orderPay(1, null) does not compile: null fits both this String form and the HashMap form
     * below. Cast the null to pick one.
     */
    public static native void orderPay(int i, String str);

    public static native void orderPay(int i, HashMap<String, String> hashMap);

    /**
     * orderPay(null) is ambiguous between this form and orderPay(HashMap) below, so it needs a
     * cast.
     */
    public static native void orderPay(String str);

    /**
     * The second argument's type separates this (String, int) form from the (String, String) one
     * below.
     */
    public static native void orderPay(String str, int i);

    public static native void orderPay(String str, int i, int i2, String str2);

    public static native void orderPay(String str, int i, String str2);

    public static native void orderPay(String str, int i, String str2, String str3, int i2, String str4, String str5, String str6);

    public static native void orderPay(String str, int i, String str2, String str3, int i2, String str4, String str5, String str6, String str7);

    public static native void orderPay(String str, String str2);

    public static native void orderPay(HashMap<String, String> hashMap);

    /**
     * Takes a boolean first, the only orderPay overload that does.
     */
    public static native void orderPay(boolean z, String str);

    /**
     * orderPayWithType overloads differ only in the first parameter, int here and String below.
     */
    public static native void orderPayWithType(int i, int i2, int i3, String str);

    public static native void orderPayWithType(String str, int i, int i2, String str2);

    public static native void pullLaunchAppList(String str);

    public static native void pvpAdReport(int i);

    public static native void pvpBindWX(String str, String str2, String str3);

    public static native void pvpGameStart(String str);

    public static native void pvpLogin(String str, String str2, String str3);

    public static native void pvpReceiveAward(String str);

    public static native void pvpTicketReport(int i, int i2);

    public static native void pvpWithDraw(String str);

    /**
     * Two int parameters; swapped arguments compile unnoticed.
     */
    public static native void pvpWithDrawList(int i, int i2);

    public static native void rankListUserData(String str, String str2);

    public static native boolean redeemEnable();

    public static native void replenishmentPayOrder();

    public static native void reportAbTestAction(String str);

    public static native void reportBalance(int i, int i2);

    public static native void reportIntegral(String str);

    public static native void reportUserData(String str);

    /**
     * Nine parameters mixing Strings and ints; the runs of same-typed arguments, such as the three
     * Strings after the first int, can be reordered by mistake without a compile error.
     */
    public static native void reportUserGameInfo(String str, String str2, int i, String str3, String str4, String str5, int i2, int i3, String str6);

    public static native void requestPermissions(String str);

    public static native void requestXyxConfig(String str);

    public static native void setALiYunUpData(String str);

    public static native void setAccountId(String str);

    public static native void setAuthForceClose(boolean z);

    public static native void setCommonParameter(String str);

    public static native void setConsumeOrderSwitch(boolean z);

    public static native void setDebug(boolean z);

    public static native void setDomainType(int i);

    public static native void setGameName(String str);

    public static native void setGameSystemUrl(String str);

    /**
     * setGameSystemUrl has one- and two-String forms, separated by arity.
     */
    public static native void setGameSystemUrl(String str, String str2);

    public static native void setHideAdFlag(int i);

    public static native void setKeyEnable(boolean z);

    public static native void setLogFlag(boolean z);

    public static native void setNodeInfo(String str);

    public static native void setPayWxFirst();

    public static native void setPayZfbFirst();

    public static native void setSceneName(String str);

    public static native void setTjParameter(String str);

    public static native void setTrackArtifact(String str);

    /**
     * share(null) is ambiguous between this form and share(HashMap) below; cast the null.
     */
    public static native void share(String str);

    public static native void share(HashMap<String, String> hashMap);

    public static native void shockPhone();

    /**
     * The long parameter accepts an int by widening, e.g. 500 becomes 500L.
     */
    public static native void shockPhoneTime(long j);

    public static native void showMsgAD(String str, String str2);

    public static native void showPayFailDialog();

    public static native void showToast(String str);

    public static native void showYXDebugDialog();

    public static native void startLevel(String str);

    /**
     * Four int parameters follow the String; the compiler checks their count, not their order.
     */
    public static native void sumbitRankData(String str, int i, int i2, int i3, int i4);

    public static native void upLoadFile(String str, String str2);

    public static native void upScoreUserData(String str, String str2);

    public static native void updateADCfg();

    public static native void updateOrderState(String str);

    public static native void updateOrderStateV3(String str);

    public static native void updateWxInfoUserData(String str, String str2, String str3, String str4);

    public static native void useCDKey(String str);

    public static native String wordFilter(String str);

    public static native void wordFilterUpdate();

    public static native void xyxAdClickExposure(boolean z, String str);

    /**
     * Instance methods start here: unlike everything above, these need an SdkBridge object to
     * call.
     */
    public native void checkAndShowDialogIfBlacklist();

    /**
     * Takes a BoxCallback; what is done with it happens in native code.
     */
    public native void registerBoxCallback(BoxCallback boxCallback);

    public native void showCdKeyDialog(String str);

    /**
     * Two String parameters whose order the compiler cannot check.
     */
    public native void showTipDialog(String str, String str2);

    static {
        // Runs once, at class initialization, which the runtime performs before the first static
        // call here or the first new SdkBridge().
        dXEk7eyMH.classes2Init0(347);
    }
}
