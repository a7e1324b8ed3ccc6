/*
 * Implements the SDK client entry points on top of BaseSdkClient, mostly by delegating to shared
 * singletons such as PayManager, AccountManager, StatsReporter and a MissOrderManager. initSdk
 * must run first in the main process, because it stores the context, appId and initTime that exit,
 * the order methods and registerOrderResultEventHandler read later. Login hops from a worker
 * thread, where cookies are synced, to the UI thread. Several calls answer their callbacks at once
 * with fixed values. Real-name lookup sends a DataRequest, and the parsed RealNameInfo decides
 * whether it succeeds or fails.
 */
package com.vivo.unionsdk.client.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.config.ConfigManager;
import com.vivo.sdkplugin.config.AppConfig;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.ApiUrls;
import com.vivo.unionsdk.network.DataLoadError;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataRequest;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.n.PayManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.session.AccountManager;
import com.vivo.unionsdk.stats.StatsReporter;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;
import com.vivo.unionsdk.webcookie.CookieHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

public class SdkImpl extends BaseSdkClient {

    /**
     * Set only by initSdk in the main process and null before that;
     * registerOrderResultEventHandler throws while it is null.
     */
    private Context context;
    /**
     * Wall-clock milliseconds recorded in initSdk. exit subtracts it from the confirm time; for
     * example, init at 1000 and confirm at 61000 report 60000.
     */
    private long initTime;
    /**
     * Created by registerOrderResultEventHandler. While it is null, queryOrderResult throws and
     * reportOrderComplete does nothing.
     */
    private MissOrderManager orderEventHandler;
    /**
     * App id from initSdk, passed to the handler on every order query or upload.
     */
    private String appId;

    @Override
    public void recharge(Activity activity, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback vivoPayCallback) {
        // No recharge takes place: the callback gets code -11 and null straight away, on the
        // caller's thread.
        vivoPayCallback.onVivoPayResult(-11, null);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int i) {
        // The int argument is forwarded unchanged as the payment type.
        PayManager.getInstance().payWithType(activity, vivoPayInfo, vivoPayCallback, i);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        PayManager.getInstance().pay(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void login(Activity activity) {
        // Returns at once; cookie sync and the follow-up web page run later in LoginTask and
        // LoginSuccessTask.
        ThreadUtils.runOnWorkerThread(new LoginTask(this, activity));
    }

    @Override
    public AppConfig getUserInfo(String str) {
        // The str argument is not read; the result is whatever account info AccountManager
        // currently holds.
        return AccountManager.getInstance().getAccountInfo();
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback vivoAccountCallback) {
        AccountManager.getInstance().registerCallback(activity, vivoAccountCallback);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        // Every jump type shows the same short toast, using the context saved by initSdk.
        Toast.makeText(context, StringDecoderAlt.decode(new byte[]{}, 230), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void exit(final Activity activity, final VivoExitCallback vivoExitCallback) {
        // If the activity or the callback is missing, exit returns silently and fires no callback.
        if (activity == null || vivoExitCallback == null) {
            return;
        }
        // Back and outside touches cannot dismiss the dialog, so the user must pick one of the two
        // buttons, and each button calls exactly one callback method.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(StringDecoderAlt.decode(new byte[]{}, 252)).setNegativeButton(StringDecoder.decode(new byte[]{}, 91), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                vivoExitCallback.onExitCancel();
            }
        }).setPositiveButton(StringDecoder.decode(new byte[]{}, 149), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The dialog closes before onExitConfirm runs. After that, the pay session is
                // cleared and an exit stats record is sent.
                dialogInterface.cancel();
                vivoExitCallback.onExitConfirm();
                PayManager.getInstance().clearSession();

                // If initSdk never ran in this process, initTime is 0 and this value is simply the
                // current time.
                long elapsedTime = System.currentTimeMillis() - SdkImpl.this.initTime;
                HashMap<String, String> hashMap = new HashMap<>();
                // The clock is read a second time here, so the reported exit time can be slightly
                // later than the instant used for elapsedTime.
                String exitTime = String.valueOf(System.currentTimeMillis());
                hashMap.put(StringDecoderAlt.decode(new byte[]{}, 85), exitTime);
                hashMap.put(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 15));
                hashMap.put(StringDecoder.decode(new byte[]{}, 153), String.valueOf(elapsedTime));
                // Same report shape as initSdk: code 1 and the host package name, with a
                // three-entry map.
                StatsReporter.reportWithCode(hashMap, SdkImpl.this.context, 1, SdkImpl.this.context.getPackageName(), null);
            }
        }).setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback vibrateStatusCallback) {
        // Answers immediately with fixed status 3, without querying anything.
        vibrateStatusCallback.onReceivedVibrateStatus(3);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback vivoCommunityCallback) {
        // Always reports failure, with empty strings.
        vivoCommunityCallback.onCommunityResult(false, "", "");
    }

    @Override
    public void getRealNameInfo(final Activity activity, final VivoRealNameInfoCallback vivoRealNameInfoCallback) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The session token and account id come from the cookie record for ApiUrls.jointHost.
        // UrlHelpers then adds the general account parameters to the same map.
        AppConfig parseRecordFromCookie = CookieHelper.parseRecordFromCookie(ApiUrls.jointHost);
        String sessionToken = parseRecordFromCookie.getSessionToken();
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 146), sessionToken);
        String accountId = parseRecordFromCookie.getAccountId();
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 255), accountId);
        UrlHelpers.appendAccountGeneralParams(activity, hashMap);
        DataLoadListener dataLoadListener = new DataLoadListener() {

            @Override // com.vivo.unionsdk.network.DataLoadListener
            public void onDataLoadFailed(DataLoadError dataLoadError) {
                // Load errors and unverified results both end in onGetRealNameInfoFailed, so
                // callers cannot tell them apart.
                vivoRealNameInfoCallback.onGetRealNameInfoFailed();
            }

            @Override // com.vivo.unionsdk.network.DataLoadListener
            public void onDataLoadSucceeded(DataResponse dataResponse) {
                // The cast holds because the parser passed alongside builds a RealNameInfo.
                RealNameInfo realNameInfo = (RealNameInfo) dataResponse;
                int age = realNameInfo.getAge();
                // Success needs both status 200 and an age other than -1. For example, status 200
                // with age 18 gives onGetRealNameInfoSucc(true, 18), while status 200 with age -1
                // fails.
                if (realNameInfo.isRealNameVerified()) {
                    vivoRealNameInfoCallback.onGetRealNameInfoSucc(true, age);
                    return;
                }
                vivoRealNameInfoCallback.onGetRealNameInfoFailed();
            }
        };
        DataParser dataParser = new DataParser() {

            @Override // com.vivo.unionsdk.network.DataParser
            public boolean ignorResultCodeCheck() {
                return true;
            }

            @Override // com.vivo.unionsdk.network.DataParser
            public DataResponse parseData(JSONObject jSONObject) {
                // Only two integer fields are read from the JSON: a status and an age.
                RealNameInfo realNameInfo = new RealNameInfo();
                realNameInfo.setStatus(JsonParser.getInt(jSONObject, StringDecoderAlt.decode(new byte[]{}, 17)));
                realNameInfo.setAge(JsonParser.getInt(jSONObject, StringDecoderAlt.decode(new byte[]{}, 0)));
                return realNameInfo;
            }
        };
        DataRequest.sendRequest(StringDecoderAlt.decode(new byte[]{}, 31), hashMap, dataLoadListener, dataParser);
    }

    /**
     * Response holder filled only by the parser in getRealNameInfo; the private constructor keeps
     * creation inside SdkImpl.
     */
    public static class RealNameInfo extends DataResponse {
        public int age;
        public int status;

        private RealNameInfo() {
        }

        public void setAge(int i) {
            this.age = i;
        }

        public int getAge() {
            return this.age;
        }

        public void setStatus(int i) {
            this.status = i;
        }

        public boolean isRealNameVerified() {
            return this.status == 200 && this.age != -1;
        }
    }

    @Override
    public void queryOrderResult(final String str) {
        // Requires registerOrderResultEventHandler first; without it this throws a
        // RuntimeException.
        if (this.orderEventHandler != null) {
            // The query runs later on the UI thread, but the stats event below is sent right away,
            // so the event does not mean the query has finished.
            ThreadUtils.runOnUiThread(new SafetyTask() {

                @Override // com.vivo.unionsdk.utils.SafetyTask
                public void doTask() {
                    SdkImpl.this.orderEventHandler.queryOrderList(str, SdkImpl.this.appId);
                }
            });
            StatsReporter.reportEvent(this.context, StringDecoderAlt.decode(new byte[]{}, 223), new String[0]);
            return;
        }
        throw new RuntimeException(StringDecoderAlt.decode(new byte[]{}, 17));
    }

    @Override
    public void reportOrderComplete(final List<String> list, boolean z) {
        // With no handler registered, the call is silently ignored, unlike queryOrderResult, which
        // throws.
        if (this.orderEventHandler != null) {
            ThreadUtils.runOnUiThread(new SafetyTask() {

                @Override // com.vivo.unionsdk.utils.SafetyTask
                public void doTask() {
                    SdkImpl.this.orderEventHandler.uploadOrderNos(list, SdkImpl.this.appId);
                }
            });
            // Joins the order numbers with a separator string and leaves no trailing separator;
            // three ids give id1, sep, id2, sep, id3.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                if (i < list.size() - 1) {
                    sb.append(StringDecoderAlt.decode(new byte[]{}, 111));
                }
            }
            // Checked on the calling thread, possibly before the posted upload task has run.
            boolean hasProcessedOrder = this.orderEventHandler.hasProcessedOrder(list);
            // An empty list, or one holding only empty strings, yields an empty string and no
            // stats event.
            if (!TextUtils.isEmpty(sb.toString())) {
                StatsReporter.reportEvent(this.context, StringDecoderAlt.decode(new byte[]{}, 12), hasProcessedOrder ? StringDecoderAlt.decode(new byte[]{}, 21) : StringDecoder.decode(new byte[]{}, 100), sb.toString());
                return;
            }
            return;
        }
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback fillRealNameCallback) {
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler missOrderEventHandler) {
        // The context argument is not used; the one saved by initSdk is, so initSdk must run first
        // or this throws.
        Context savedContext = this.context;
        if (savedContext == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 200));
        } else if (!this.otherProcess) {
            this.orderEventHandler = new MissOrderManager(savedContext, missOrderEventHandler);
            // Registering the handler also switches PayManager into test mode.
            PayManager.getInstance().setTestMode(true);
        }
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        if (secretaryHandler != null) {
            // A non-null handler is told at once that the feature is disabled, with code 4; a null
            // handler throws.
            secretaryHandler.onSecretaryEnable(false, 4);
            return;
        }
        throw new RuntimeException(StringDecoder.decode(new byte[]{}, 89));
    }

    @Override
    public void initSdk(Context context, String str, Map<String, String> map, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // otherProcess and configInfo, read below, come from BaseSdkClient and are read after this
        // call.
        super.initSdk(context, str, map, sdkInitCallback, initCallback);
        // In a non-main process only a debug log is written, and context, appId and initTime stay
        // unset.
        if (this.otherProcess) {
            LOG.d(StringDecoder.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 62));
            return;
        }
        AccountManager.getInstance().init(context, this.configInfo);
        this.context = context;
        this.appId = str;
        // ConfigManager is initialized with the context just saved, after AccountManager.
        ConfigManager.getInstance().init(this.context);
        // This initTime is both reported here and kept as the baseline that exit subtracts from.
        this.initTime = System.currentTimeMillis();
        HashMap<String, String> hashMap = new HashMap<>();
        String initTimeText = String.valueOf(this.initTime);
        hashMap.put(StringDecoder.decode(new byte[]{}, 7), initTimeText);
        hashMap.put(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 131));
        hashMap.put(StringDecoderAlt.decode(new byte[]{}, 170), StringDecoderAlt.decode(new byte[]{}, 123));
        Context appContext = this.context;
        StatsReporter.reportWithCode(hashMap, appContext, 1, appContext.getPackageName(), null);
    }
}
