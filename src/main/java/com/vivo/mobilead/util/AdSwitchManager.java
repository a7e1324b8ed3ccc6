/*
 * Reads one string from a content provider on a background pool thread and returns an empty string
 * if the read fails or takes too long. The caller waits only a limited number of milliseconds,
 * chosen by a numeric switch mode. Starting waits are 50 for mode 3, 20 for modes 4, 5 and 9, and
 * 10 for every other mode, and the setters can replace them. getTimeout and getValueWithTimeout
 * map modes to the same fields. Callers share one instance through getInstance, so a timeout set
 * by one caller applies to every later wait.
 */
package com.vivo.mobilead.util;

import android.net.Uri;
import android.os.Bundle;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.thread.TaskExecutor;

public class AdSwitchManager {
    /**
     * Log tag for the warnings written when the provider read or the wait fails.
     */
    private static String TAG = "SdCardUtils";
    /**
     * Wait values in milliseconds, stored as plain int fields and read on the thread that calls
     * getValueWithTimeout.
     */
    private int timeoutType3 = 50;
    private int timeoutDefault = 10;
    private int timeoutType4 = 20;
    private int timeoutType5 = 20;
    private int timeoutType9 = 20;

    private AdSwitchManager() {
    }

    public void onReserved(int switchMode) {
    }

    public static AdSwitchManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void setTimeoutDefault(int timeoutDefault) {
        // -1 means "leave unchanged", so setTimeoutDefault(-1) keeps 10 unless it was set earlier.
        // Any other value is stored as given, and a value of 0 makes future.get give up at once
        // unless the result is already there.
        if (timeoutDefault == -1) return;
        this.timeoutDefault = timeoutDefault;
    }

    public void setTimeoutType3(int timeoutType3) {
        // Same -1 rule as the other setters, so setTimeoutType3(-1) leaves 50 in place.
        if (timeoutType3 == -1) return;
        this.timeoutType3 = timeoutType3;
    }

    public void setTimeoutType4(int timeoutType4) {
        if (timeoutType4 == -1) return;
        this.timeoutType4 = timeoutType4;
    }

    public void setTimeoutType5(int timeoutType5) {
        if (timeoutType5 == -1) return;
        this.timeoutType5 = timeoutType5;
    }

    public void setTimeoutType9(int timeoutType9) {
        if (timeoutType9 == -1) return;
        this.timeoutType9 = timeoutType9;
    }

    /** The wait, in milliseconds, that getValueWithTimeout allows for the given switch mode. */
    public int getTimeout(int switchMode) {
        // Mode 2 and any mode other than 3, 4, 5 and 9 fall to timeoutDefault, which matches the
        // switch in getValueWithTimeout.
        switch (switchMode) {
            case 3:
                return timeoutType3;
            case 4:
                return timeoutType4;
            case 5:
                return timeoutType5;
            case 9:
                return timeoutType9;
            default:
                return timeoutDefault;
        }
    }

    /**
     * 在线程中获取 ContentProvider 数据，按 switchMode 选择等待的超时时间（毫秒）
     *
     * @return String 获取失败或超时时返回空字符串
     */
    public String getValueWithTimeout(int switchMode) {
        try {
            Callable<String> callable = new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return queryProviderValue();
                }
            };
            // The provider query runs on the pool, so the caller blocks only as long as the chosen
            // future.get timeout allows.
            Future<String> future = TaskExecutor.submitToCachedPool(callable);
            String result = "";
            // Mode 2 and the default branch both use timeoutDefault, so mode 7 waits 10 ms unless
            // setTimeoutDefault changed it.
            switch (switchMode) {
                case 2:
                    result = future.get(timeoutDefault, TimeUnit.MILLISECONDS);
                    break;
                case 3:
                    result = future.get(timeoutType3, TimeUnit.MILLISECONDS);
                    break;
                case 4:
                    result = future.get(timeoutType4, TimeUnit.MILLISECONDS);
                    break;
                case 5:
                    result = future.get(timeoutType5, TimeUnit.MILLISECONDS);
                    break;
                case 9:
                    result = future.get(timeoutType9, TimeUnit.MILLISECONDS);
                    break;
                default:
                    result = future.get(timeoutDefault, TimeUnit.MILLISECONDS);
                    break;
            }
            return result;
        } catch (ExecutionException e) {
            AdLogger.logWarn(TAG, StringDecoderAlt.decode(new byte[]{}, 104) + ((null == e) ? "" : e.getMessage()));
        } catch (InterruptedException e) {
            AdLogger.logWarn(TAG, StringDecoder.decode(new byte[]{}, 127) + ((null == e) ? "" : e.getMessage()));
        } catch (TimeoutException e) {
            AdLogger.logWarn(TAG, StringDecoder.decode(new byte[]{}, 192) + ((null == e) ? "" : e.getMessage()));
        }
        return "";
    }

    /**
     * 通过 ContentProvider 方式获取数据的调用
     **/
    private String queryProviderValue() {
        //AdManager传入的Context为空
        if (AdManager.getInstance().getContext() == null) {
            return "";
        }
        try {
            Uri acUri = Uri.parse(StringDecoder.decode(new byte[]{}, 115));
            // Invokes the provider's call method with a method name and no argument or extras; a
            // null Bundle leads to the empty-string return.
            Bundle result = AdManager.getInstance().getContext().getContentResolver().call(acUri, StringDecoder.decode(new byte[]{}, 123), null, null);
            if (null != result) {
                // Bundle.getString returns null when the key is absent, so this path can return
                // null rather than an empty string.
                return result.getString(StringDecoder.decode(new byte[]{}, 228));
            }
        } catch (Exception e) {
            // Any exception from parsing the Uri or calling the provider is logged and turned into
            // an empty string.
            AdLogger.logWarn(TAG, StringDecoder.decode(new byte[]{}, 7));
        }
        return "";
    }

    /**
     * The JVM creates INSTANCE when this holder class is first initialized, which happens on first
     * use, not when AdSwitchManager loads.
     */
    public static class SingletonHolder {
        private static final AdSwitchManager INSTANCE = new AdSwitchManager();

        public static AdSwitchManager getInstance() {
            return INSTANCE;
        }
    }
}
