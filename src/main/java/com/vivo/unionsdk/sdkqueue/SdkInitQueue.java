/*
 * Calls enqueued before the client is set wait in a bounded queue; once init stores the client,
 * each dispatchNext posts a UI-thread task that polls one call, runs it and dispatches again. The
 * queue therefore drains one call per posted task, in arrival order.
 */
package com.vivo.unionsdk.sdkqueue;

import android.content.Context;

import com.vivo.unionsdk.clientloader.ActivityInfoProvider;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.manager.bridge.SdkBridge;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

/**
 * Queues method calls for the SDK client and dispatches them one by one on the UI thread
 * once the client has been set.
 */
public class SdkInitQueue {
    /**
     * offer returns false when the queue is full, so calls beyond 100 pending ones are dropped
     * without an error.
     */
    private ArrayBlockingQueue<MethodInvoker> taskQueue = new ArrayBlockingQueue<>(100);
    /**
     * Stays null until init; while it is null dispatchNext returns early and calls only
     * accumulate.
     */
    private ISdkClient sdkClient;

    /**
     * Sets the client, posts the SDK initialization to the UI thread and starts dispatching the queued calls.
     */
    public void init(ISdkClient sdkClient, Context context, String pkgName, Map<String, String> paramMap, SdkInitCallback appInitCallback, InitCallback sdkInitCallback) {
        this.sdkClient = sdkClient;
        SdkBridge.getInstance().setUnionApi(sdkClient);
        // initSdk is handed to the UI thread before any queued call is.
        doInit(context, pkgName, paramMap, appInitCallback, sdkInitCallback);
        dispatchNext();
    }

    private void doInit(Context context, String pkgName, Map<String, String> paramMap, SdkInitCallback appInitCallback, InitCallback sdkInitCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(StringDecoderAlt.decode(new byte[]{}, 109), ByteStringDecryptor.decrypt(new byte[]{}, 16));
                    sdkClient.initSdk(context, pkgName, paramMap, appInitCallback, sdkInitCallback);
                } catch (Throwable e) {
                    LOG.e(StringDecoderAlt.decode(new byte[]{}, 140), ByteStringDecryptor.decrypt(new byte[]{}, 71));
                    ActivityInfoProvider.getInstance().getCrashHandler().onCrash(e);
                }
            }
        });
    }

    public void enqueue(MethodInvoker client) {
        taskQueue.offer(client);
        // Before init this dispatch returns at once; afterwards it starts draining.
        dispatchNext();
    }

    private void dispatchNext() {
        LOG.d(ByteStringDecryptor.decrypt(new byte[]{}, 173), ByteStringDecryptor.decrypt(new byte[]{}, 177));
        if (taskQueue.isEmpty() || sdkClient == null) {
            return;
        }
        LOG.d(StringDecoderAlt.decode(new byte[]{}, 87), ByteStringDecryptor.decrypt(new byte[]{}, 110));
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // The check repeats inside the task because several dispatch chains may be pending
                // and an earlier one can empty the queue first.
                if (!taskQueue.isEmpty()) {
                    MethodInvoker client = taskQueue.poll();
                    client.invoke(sdkClient);
                }
                // Dispatching again after each call keeps draining until the queue is empty, with
                // each call in its own posted task.
                dispatchNext();
            }
        });
    }

}
