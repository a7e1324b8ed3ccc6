package com.ad.bridge;

import android.app.Activity;
import android.app.Application;
import android.support.util.dXEk7eyMH;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;
import ad.base.AdParam;
import ad.base.AdSourceParam;
import ad.base.AdViewHost;
import ad.base.BaseAd;

import org.json.JSONObject;

public class AdAgent extends BaseAd {
    public static final String TAG;
    public static WeakReference<Activity> gdtVideoActivity = null;
    public static WeakReference<Activity> plaqueActivity = null;
    public static WeakReference<Activity> plaqueImageActivity = null;
    public static WeakReference<Activity> rewardActivity = null;
    public static String shileThirdAd = "";
    public static WeakReference<Activity> ttVideoActivity = null;
    public static final String adapterName;

    public static String x5Time = "";
    public static boolean x5Open = false;
    public static int x5_rate = 0;
    public static int x6_rate = 0;
    public static int vf_o = 0;
    public static int vc_o = 0;
    public static int pf_o = 0;
    public static int pc_o = 0;
    public static int p_trans_rate = 0;
    public static String btnCtr = "";
    public static String full_btn_ctr = "";
    public static String outShileThirdAd = "";
    public static boolean isAcBackOpen = false;
    public static int y_btn_ctr = 0;
    public static int full_btn_video = 0;
    public static int full_btn_yuans = 0;
    public static int full_btn_plaque = 0;
    public static int full_btn_banner = 0;
    public static String ct_text_video = "";
    public static String ct_text_yuans = "";
    public static String ct_text_plaque = "";
    public static String ct_text_plaqueVideo = "";
    public static int ct_r_video = 0;
    public static int ct_r_yuans = 0;
    public static int ct_r_plaque = 0;
    public static int ct_r_plaqueVideo = 0;
    public static String ct_text = "";
    public static boolean ct_o = false;
    public static String ct_r = "";
    public static int deepLinkBtnRate = 0;
    public static boolean is12OsClick = true;
    public static boolean isBackGoud = false;
    public static boolean x6Open = false;
    public static boolean tc_o = false;
    public static boolean ts_o = false;
    public static boolean out_tc_o = false;
    public static boolean out_ts_o = false;
    public static int launchType = 0;
    public static int launchTime;
    public static int launchX4Time;
    public static HashMap<Integer, JSONObject> clickMapPType;
    public static boolean fullClickOpen = false;
    public static boolean fcOpen;
    public boolean hasInit = false;

    static {
        dXEk7eyMH.classes2Init0(523);
        adapterName = StringDecoderAlt.decode(new byte[]{}, 208);
        TAG = StringDecoder.decode(new byte[]{}, 171);
    }

    @Override
    public native void checkAD(AdParam adParam);

    @Override
    public native void clearTimeOutAd(AdParam adParam);

    @Override
    public native void closeAD(AdParam adParam);

    @Override
    public native void dispatchTouchEvent(MotionEvent motionEvent);

    @Override
    public native String getName();

    @Override
    public native void openAD(AdParam adParam, AdViewHost adOpenListener);

    @Override
    public native void applicationOnCreate(Application application);

    @Override
    public native boolean init(Activity activity);

    @Override
    public native void loadAD(AdParam adParam);

    @Override
    public native void openSplash(String source, String adId, String position, String extra);

    public native void openSplash(AdParam adParam, String source);

    @Override
    public native void loadAdSource(AdSourceParam adSourceParam);

    @Override
    public native boolean onBackPressed();
}
