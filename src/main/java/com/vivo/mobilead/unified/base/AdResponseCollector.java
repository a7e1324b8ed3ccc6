/*
 * Gathers per-source load results and hands the item list and an aggregated AdResponse to a
 * ResultListener on the UI thread once enough results have arrived. onItemLoaded records detail
 * text, success ids and result codes. Then, under the collector's lock, it adds the item, adds its
 * response count to bidCount when the item is cache-enabled, and calls run() once either threshold
 * is met. safelyRun does its work only the first time, and later items are ignored. No winner is
 * selected, so configWinnerId stays "0".
 */
package com.vivo.mobilead.unified.base;

import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.util.AdLoadParams;
import com.vivo.mobilead.util.MainThreadRunner;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * 结果收集器。
 * <p>如果任何时候 {@code items.size() >= minItemCount || bidCount >= minBidCount} 则执行自动结果分发。
 */
public class AdResponseCollector extends SafeRunnable implements com.vivo.mobilead.listener.AdEventListener {
    private final int minBidCount;
    private final ArrayList<AdLoadParams> items;
    private final SparseArray<String> infoById;
    private final AdResponse result;
    /**
     * Defaults to 0, and size >= 0 holds after the first item, so without setMinItemCount the
     * first result triggers dispatch.
     */
    private int minItemCount;
    private volatile int bidCount;
    private volatile boolean running;
    private com.vivo.mobilead.unified.base.AdResponseCollector.ResultListener listener;

    public AdResponseCollector(String adKey, String sessionInfo, int minBidCount) {
        // Clamped to at least 1, so the bid threshold cannot be met before any response is
        // counted.
        this.minBidCount = Math.max(1, minBidCount);
        this.running = true;
        this.items = new ArrayList<>();
        this.infoById = new SparseArray<>();
        this.result = new AdResponse(sessionInfo, adKey);
        // Fixed because this collector performs no winner selection.
        this.result.configWinnerId = "0";
    }
    
    @Override
    public void safelyRun() {
        if(running) {
            running = false;
            StringBuilder detailBuilder = new StringBuilder();
            int size = infoById.size();
            for(int i =0; i < size; i++) {
                detailBuilder.append(StringDecoder.decode(new byte[]{}, 220));
                detailBuilder.append(infoById.valueAt(i));
            }
            // Each entry gets a separator prefix, and replaceFirst then removes the first match of
            // another decoded string.
            result.detailInfo = detailBuilder.toString().replaceFirst(StringDecoder.decode(new byte[]{}, 96), "");
            result.bidCount = bidCount;
            // The listener is read when the posted task runs on the UI thread, not at dispatch
            // time.
            MainThreadRunner.getInstance().runOnUiThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if(listener != null) {
                        listener.onResult(items, result);
                    }
                }
            });
        }
    }

    public void setMinItemCount(int size) {
        this.minItemCount = size;
    }

    @Override
    public void onItemLoaded(AdLoadParams item) {
        if(!running) return;
        if(item.getAdCount().intValue() == ParserConstants.StatusCodes.success.intValue()) {
            if(!TextUtils.isEmpty(item.getToken())) {
                result.token = item.getToken();
            }
            result.appId = item.getAppId();
        }
        String detail = null;
        if(item.isCacheEnabled()) {
            detail = item.getAdCount()
                    + StringDecoder.decode(new byte[]{}, 183) + ParserConstants.Flags.enabled
                    + StringDecoderAlt.decode(new byte[]{-37, -5}, 225);
            // Ids of cache-enabled items accumulate in arrival order, joined by a separator.
            if(TextUtils.isEmpty(result.successIds)) {
                result.successIds = String.valueOf(item.getAdCount());
            } else {
                result.successIds += StringDecoderAlt.decode(new byte[]{-101}, 183) + item.getAdCount();
            }
        } else {
            item.getPosId();
            item.getWidth();
            detail = item.getAdCount()
                    + StringDecoder.decode(new byte[]{}, 41) + ParserConstants.Flags.disabled
                    + StringDecoderAlt.decode(new byte[]{-117}, 177) + item.getPosId();
        }
        // Result codes accumulate for every item, whether it succeeded or failed.
        if(TextUtils.isEmpty(result.resultCodes)) {
            result.resultCodes = String.valueOf(item.getWidth());
        } else {
            result.resultCodes += StringDecoder.decode(new byte[]{}, 116) + item.getWidth();
        }
        infoById.put(item.getAdCount(), detail);
        // The item list, bidCount and the threshold test are handled under one lock, and run()
        // executes while holding it. Example: with minItemCount 3 and minBidCount 2, a first
        // cache-enabled item with 2 responses makes bidCount 2, so dispatch happens with a single
        // item.
        synchronized (this) {
            items.add(item);
            if(item.isCacheEnabled()
                    && item.getResponses() != null
                    && !item.getResponses().isEmpty()) {
                bidCount += item.getResponses().size();
            }
            if(items.size() >= minItemCount || bidCount >= minBidCount) {
                run();
            }
        }
    }

    public void setListener(com.vivo.mobilead.unified.base.AdResponseCollector.ResultListener l) {
        this.listener = l;
    }

    /**
     * Receives the collected items and the aggregated response on the UI thread.
     */
    public interface ResultListener {
        void onResult(List<AdLoadParams> items, AdResponse result);
    }
}
