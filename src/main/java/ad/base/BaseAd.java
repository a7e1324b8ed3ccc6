/*
 * Common base for ad SDK adapters. Subclasses supply getName and checkAD, while the native methods
 * implement the Application and Activity lifecycle hooks, splash, load, show, close and timeout
 * cleanup. The six public agent fields hold listener and handler objects of different types that
 * those methods can use. The TAG field is filled by getLogTag while the object is being
 * constructed, before any subclass constructor body runs.
 */
package ad.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.util.dXEk7eyMH;
import android.view.MotionEvent;

import ooo0oo.ooO0oooo.Oo0oOO.base.AbstractActionHandler;
import ooo0oo.ooO0oooo.Oo0oOO.base.AbstractEventListener;
import ooo0oo.ooO0oooo.Oo0oOO.base.AbstractLifecycleListener;
import ooo0oo.ooO0oooo.Oo0oOO.base.AbstractRiskListener;
import ooo0oo.ooO0oooo.Oo0oOO.base.AbstractStateListener;
import ooo0oo.ooO0oooo.Oo0oOO.base.RequestHandler;
import misadex.mediation.ads.nativead.NativeAdBinder;

/**
 * Sdk共同基类
 */
public abstract class BaseAd {

    /**
     * These six public slots hold callback objects. This class assigns none of them, so each stays
     * null until a caller or subclass sets it.
     */
    public AbstractStateListener baseMsgAgent;
    public RequestHandler baseInitAgent;
    public AbstractLifecycleListener baseIntersitialAgent;
    public AbstractEventListener baseRewardVideoAgent;
    public AbstractRiskListener baseSplashAgent;
    public AbstractActionHandler baseBannerAgent;

    /**
     * 日志前缀Tag
     */
    public String TAG = getLogTag();

    /**
     * Starts at 0. The class exposes it through the native setDelayLoadAdTime and
     * getDelayLoadAdTime pair rather than directly.
     */
    private int delayLoadAdTime = 0;

    static {
        dXEk7eyMH.classes2Init0(1011);
    }


    /**
     * Each concrete adapter must return its own name here.
     */
    public abstract String getName();

    /**
     * 开屏
     */
    public native void openSplash(String appID, String posId, String tag,String pkg);


    /**
     * 对应 Application 的 attachBaseContext
     */
    public native void applicationAttachBaseContext(Application application,Context baseContext);

    /**
     * 对应 Application 的 onCreate
     */
    public native void applicationOnCreate(Application application);


    /**
     * Activity Init
     */
    public native boolean init(Activity activity);

    /**
     * This method is abstract, so each concrete subclass decides how an AdParam is checked.
     */
    public abstract void checkAD(AdParam param);

    /**
     * 加载广告
     */
    public native void loadAD(AdParam param);

    /**
     * 加载并展示广告
     */
    public native void loadAndShowAD(AdParam param);

    /**
     * 打开广告
     */
    public native void openAD(AdParam param, AdViewHost container);

    /**
     * 关闭广告
     */
    public native void closeAD(AdParam param);

    /**
     * 清除超时的广告
     */
    public native void clearTimeOutAd(AdParam param);

    /**
     * 活动销毁
     */
    public native void onDestroy();

    /**
     * 活动暂停
     */
    public native void onPause();

    /**
     * 活动恢复
     */
    public native void onResume();

    public native boolean onBackPressed();

    public native void dispatchTouchEvent(MotionEvent event);

    /**
     * 获取日志Tag
     */
    public native String getLogTag();

    /**
     * 获取原生Ad
     */
    public native NativeAdBinder getNativeAd(AdParam param);


    /**
     * 延迟时间加载广告
     */
    public native void setDelayLoadAdTime(int delayLoadAdTime);

    public native int getDelayLoadAdTime();

    private native void a(String msg, AdParam param);

    public native void loadAdSource(AdSourceParam sourceParam);

}
