/*
 * Runs an update check and picks a full or incremental update task, then turns the task's result
 * code into the manager's state. start marks the manager busy and calls handleCheck(true).
 * handleCheck picks the task from the installed version code of a package and starts it. The task
 * calls back onResult, which feeds updateState; that passes the state on, may show a toast, and
 * reports stats.
 */
package com.vivo.unionsdk.remote;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.ApiUrls;
import com.vivo.unionsdk.session.AppVersionUtil;
import com.vivo.unionsdk.manifest.ConnectivityRegistry;
import com.vivo.unionsdk.session.TaskManager;
import com.vivo.unionsdk.stats.StatsReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class UpgradeManager implements BaseTask.ResultListener {

    private Context appContext;
    private String appKey;
    private int type;
    private boolean incremental = false;
    /**
     * 1 before any check, 2 while a check runs, otherwise the last result code a task passed to
     * onResult, or 5 after a failed check.
     */
    private int state = 1;
    private BaseTask currentTask;

    public UpgradeManager(Context context, String appKey, int type) {
        this.appContext = context.getApplicationContext();
        this.appKey = appKey;
        this.type = type;
    }

    public int getState() {
        return state;
    }

    public BaseTask getCurrentTask() {
        return currentTask;
    }

    /**
     * Start checking for update or downloading update.
     */
    public void start() {
        // A second start while a check runs only logs a warning and returns; start can run again
        // once onResult moves the state away from 2.
        if (state == 2) {
            LOG.w(StringDecoderAlt.decode(new byte[]{}, 90), ByteStringDecryptor.decode(new byte[]{}, 244));
            return;
        }
        state = 2;

        handleCheck(true);
    }

    private void updateState(int state) {
        this.state = state;

        // Every state change is passed on, including result 0, so listeners see success as well as
        // failure.
        AppVersionUtil.getInstance().onInitResult(this.state);

        // Only results 3 and 4 show a toast, and only on devices where Helpers.isVivoMobile is
        // false.
        if (state == 3 || state == 4) {
            if (!Helpers.isVivoMobile()) {
                Toast.makeText(appContext, ApiUrls.urlDecode(ByteStringDecryptor.decode(new byte[]{}, 173)), Toast.LENGTH_SHORT).show();
            }
        }

        HashMap<String, String> additionData = new HashMap<String, String>();
        additionData.put(ByteStringDecryptor.decode(new byte[]{}, 50), ByteStringDecryptor.decode(new byte[]{}, 78));
        additionData.put(StringDecoderAlt.decode(new byte[]{}, 129), String.valueOf(this.state));
        StatsReporter.reportWithCode(additionData, appContext, type, appContext.getPackageName(), null);
    }

    public void handleCheck(boolean valueisOk) {
        LOG.i(ByteStringDecryptor.decode(new byte[]{}, 187), StringDecoderAlt.decode(new byte[]{}, 204) + valueisOk);
        // A failed check sets state 5 and starts no task, so currentTask keeps whatever it held
        // before.
        if (!valueisOk) {
            // checked invalid
            updateState(5);
        } else {
            // checked valid
            if (currentTask != null) {
                // The previous task's package activities are finished before a new task replaces
                // it.
                currentTask.cleanupPackage();
            }

            int appVersionCode = Helpers.getAppVersionCode(appContext, ByteStringDecryptor.decode(new byte[]{}, 171));

            // A negative version code, type 0 below 9, or type 2 below 600 gives a full update.
            // For example, type 2 at 550 is full, while type 0 at 9 is incremental.
            if (appVersionCode < 0) {
                // fallback to full download
                incremental = false;
            } else if (type == 0 && appVersionCode < 9) {
                incremental = false;
            } else if (type == 2 && appVersionCode < 600) {
                incremental = false;
            } else {
                incremental = true;
            }

            // For this one package, any version below 600 forces a full update even when the type
            // rules allowed incremental; type 0 at 100 ends up full here.
            if(appContext.getPackageName().equals( ByteStringDecryptor.decode(new byte[]{}, 113))){
                if (appVersionCode < 600) {
                    // fallback to full download
                    incremental = false;
                }
            }

            if (incremental) {
                Context connectReceiverContext = appContext;
                String appId = appKey;
                currentTask = new IncrementalUpdateTask(connectReceiverContext, appId, type, appVersionCode, this);
                ConnectivityRegistry.start(connectReceiverContext);
            } else {
                Context connectReceiverContext = appContext;
                String appId = appKey;
                currentTask = new FullUpdateTask(connectReceiverContext, appId, type, this);
                ConnectivityRegistry.start(connectReceiverContext);
            }
            // The connectivity registry is started on both branches before the task runs.
            currentTask.start();
        }
    }

    @Override
    public void onResult(int result) {
        // A non-zero result drops the task and resets TaskManager; result 0 keeps currentTask, and
        // the state still becomes 0.
        if (result != 0) {
            currentTask = null;
            TaskManager.getInstance().reset();
        }

        updateState(result);
    }
}
