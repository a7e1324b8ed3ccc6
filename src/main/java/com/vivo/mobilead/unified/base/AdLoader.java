/*
 * Collects per-source load results for one ad position and, once every expected source has
 * reported, picks the ad to use and reports it through AdLoadListener. onItemLoaded records each
 * AdLoadParams with its detail text and result code and decrements pendingCount. When the count
 * reaches zero it asks TaskExecutor to cancel a pending main-thread run of this object and then
 * calls run() directly. safelyRun proceeds only the first time, because the volatile running flag
 * is cleared. It computes a config winner from counts and weights, resolves the ad id from the
 * loaded items, joins the detail texts, and then calls onResponse followed by onSuccess or
 * onError. Ad ids are read from AdLoadParams.getAdCount throughout.
 */
package com.vivo.mobilead.unified.base;

import android.text.TextUtils;
import com.vivo.mobilead.util.thread.TaskExecutor;
import android.util.SparseArray;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.parser.ParserConstants;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.AdLoadParams;
import com.vivo.mobilead.util.MainThreadRunner;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class AdLoader extends SafeRunnable implements AdEventListener {
    
    private AdLoadListener callback;
    /**
     * Ad ids in preferred order, index 0 first. setTypeIndex fills it, padding gaps with -1, or an
     * item carrying the success status code replaces it with its sizes.
     */
    private int[] preferredIds;
    /**
     * Configuration per ad id. It supplies the count and weight used by both selectWinner and
     * selectWeightedAdId.
     */
    private HashMap<Integer, AdBidInfo> itemsById;
    /**
     * Starts at the number of configured ads. The onItemLoaded call that brings it to zero
     * triggers dispatch.
     */
    private AtomicInteger pendingCount;
    private AdResponse result;
    /**
     * Detail text per ad id. fillInfo pre-fills it for every configured ad, and onItemLoaded
     * overwrites entries as results arrive.
     */
    private SparseArray<String> infoById;
    /**
     * Cleared on the first run, so later runs and late onItemLoaded calls do nothing.
     */
    private volatile boolean running = true;
    private List<AdLoadParams> items = new ArrayList<AdLoadParams>(3);
    /**
     * Default error message, used with errorCode when no ad resolves or the chosen ad is not
     * cache-enabled. Each non-cached item overwrites it with its posId.
     */
    private String errorMessage = StringDecoderAlt.decode(new byte[]{}, 101);
    /**
     * Default error code, overwritten with the width of each non-cached item.
     */
    private int errorCode = 402115;
    
    public AdLoader(@NonNull HashMap<Integer, AdBidInfo> infoMap, String adKey, String sessionInfo) {
        this.itemsById = infoMap;
        this.infoById = new SparseArray<String>();
        this.pendingCount = new AtomicInteger(this.itemsById.size());
        this.result = createResult(adKey, sessionInfo);
        fillInfo(infoMap);
    }
    
    @Override
    public void safelyRun() {
        if(running) {
            running = false;
            // selectWinner only writes configWinnerId; the ad actually reported comes from
            // resolveAdId.
            selectWinner();
            final int adId = resolveAdId();
            StringBuilder detailBuilder = new StringBuilder();
            int size = infoById.size();
            for(int i =0; i < size; i++) {
                // Each entry is prefixed with a separator, and replaceFirst then removes the first
                // match of a second decoded string from the joined text.
                detailBuilder.append(StringDecoderAlt.decode(new byte[]{}, 33));
                detailBuilder.append(infoById.valueAt(i));
            }
            result.detailInfo = detailBuilder.toString().replaceFirst(StringDecoderAlt.decode(new byte[]{}, 230), "");
            // With no resolved ad, the callback receives the response and then the stored error,
            // both on the current thread.
            if(adId == -1) {
                if(callback != null) {
                    callback.onResponse(result);
                    callback.onError(errorCode, errorMessage);
                }
            } else {
                result.winnerId = String.valueOf(adId);
                if(callback != null) {
                    // The loaded item with the resolved id decides the outcome. If it is
                    // cache-enabled, onResponse runs here and onSuccess is posted to the UI
                    // thread. Otherwise resolvedId is reset to -1 before onResponse and the error
                    // is posted instead.
                    for(AdLoadParams adParams : items) {
                        if(adParams.getAdCount().intValue() == adId) {
                            if(adParams.isCacheEnabled()) {
                                callback.onResponse(result);
                                MainThreadRunner.getInstance().runOnUiThread(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        callback.onSuccess(Integer.valueOf(adId));
                                    }
                                });
                            } else {
                                result.resolvedId = -1;
                                callback.onResponse(result);
                                MainThreadRunner.getInstance().runOnUiThread(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        callback.onError(errorCode, errorMessage);
                                    }
                                });
                            }
                            break;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Finds the lowest count among all configured ads, then picks among the ads tied at that
     * count. A single tied ad wins directly; otherwise a weighted draw is made over weight×100.
     * Example: two ads with count 1 and weights 0.3 and 0.7 give nextInt(100), with bounds 30 and
     * then 100, so a draw of 25 picks the first ad and 64 picks the second. With no configured
     * ads, winnerId stays -1.
     */
    private void selectWinner() {
        int minCount = 10000000;
        for(Map.Entry<Integer, AdBidInfo> entry : itemsById.entrySet()) {
            AdBidInfo value = entry.getValue();
            int type = value.count;
            if(minCount > type) {
                minCount = type;
            }
        }
        float totalWeight = 0f;
        int winnerId = -1;
        List<AdBidInfo> infos = new ArrayList<AdBidInfo>();
        for(Map.Entry<Integer, AdBidInfo> entry : itemsById.entrySet()) {
            AdBidInfo info = entry.getValue();
            if(info.count == minCount) {
                totalWeight += info.weight;
                infos.add(info);
            }
        }
        if(infos.size() == 1) {
            winnerId = infos.get(0).type;
        } else {
            if(totalWeight > 0f) {
                final Random random = new Random();
                final int sum = random.nextInt((int)(totalWeight * 100.0f));
                int bound = 0;
                for(AdBidInfo info : infos) {
                    bound += info.weight * 100.0f;
                    if(sum <= bound){
                        winnerId = info.type;
                        break;
                    }
                }
            }
        }
        result.configWinnerId = String.valueOf(winnerId);
    }
    
    /**
     * Replaces the counter, so the number of results needed before dispatch can differ from the
     * number of configured ads. Calling it after results have arrived discards the decrements
     * already made.
     */
    public void setPendingCount(int count) {
        this.pendingCount = new AtomicInteger(count);
    }

    /**
     * Server-ranked responses: the ad of {@code type} stands at {@code index} in the order that is preferred.
     */
    public void setTypeIndex(int type, int index) {
        // The array grows only when index is past its end, and new slots start at -1. Example:
        // starting from null, setTypeIndex(5, 2) gives [-1,-1,5], and then setTypeIndex(7, 0)
        // gives [7,-1,5].
        if (preferredIds == null || preferredIds.length <= index) {
            int[] ids = new int[index + 1];
            java.util.Arrays.fill(ids, -1);
            if (preferredIds != null) {
                System.arraycopy(preferredIds, 0, ids, 0, preferredIds.length);
            }
            preferredIds = ids;
        }
        preferredIds[index] = type;
    }
    
    private AdResponse createResult(String adKey, String sessionInfo) {
        AdResponse response = new AdResponse();
        response.adKey = adKey;
        response.sessionInfo = sessionInfo;
        return response;
    }
    
    /**
     * Every configured ad starts with a disabled entry that includes the current errorMessage, so
     * ads that never report still appear in detailInfo.
     */
    private void fillInfo(HashMap<Integer, AdBidInfo> infoMap) {
        for(Map.Entry<Integer, AdBidInfo> entry : infoMap.entrySet()) {
            infoById.put(entry.getKey(), (entry.getKey() + StringDecoder.decode(new byte[]{}, 246)
                    + ParserConstants.Flags.disabled + StringDecoder.decode(new byte[]{}, 26) +
                    errorMessage));
        }
    }
    
    /**
     * Uses the same lowest-count-then-weighted scheme as selectWinner, but only over items that
     * are cache-enabled and present in itemsById. When the total weight truncates to 0, the draw
     * is 0 and the first tied item is returned because 0 <= 0. It returns -1 for a null or empty
     * list or when no item qualifies.
     */
    private int selectWeightedAdId(List<AdLoadParams> items) {
        if(items != null && items.size() > 0) {
            int minBidCount = Integer.MAX_VALUE;
            // 遍历加载成功的广告，找出 count 最小的那个
            List<AdBidInfo> infos = new ArrayList<>();
            for(AdLoadParams params : items) {
                AdBidInfo info = itemsById.get(params.getAdCount());
                if(params.isCacheEnabled() && info != null) {
                    infos.add(info);
                    if(minBidCount > info.count) {
                        minBidCount = info.count;
                    }
                }
            }
            // 找到相同次数的广告并按权重分发
            if(infos.size() > 0) {
                float totalWeight = 0f;
                List<AdBidInfo> sortedItems = new ArrayList<>();
                for(final AdBidInfo info : infos) {
                    if(info.count == minBidCount) {
                        totalWeight += info.weight;
                        sortedItems.add(info);
                    }
                }
                if(sortedItems.size() == 1) {
                    return sortedItems.get(0).type;
                } else {
                    final Random random = new Random();
                    final int range = (int)(totalWeight * 100.0f);
                    final int sum = range > 0 ? random.nextInt(range) : 0;
                    int bound = 0;
                    for(AdBidInfo info : sortedItems) {
                        bound += info.weight * 100.0f;
                        if(sum <= bound){
                            return info.type;
                        }
                    }
                }
            }
        }
        return -1;
    }
    
    /**
     * Walks preferredIds in order and takes the first id that has a cache-enabled item. For
     * example, with preferredIds [3,1] where item 3 is not cached and item 1 is, 1 is chosen. It
     * then falls back to the weighted choice, and finally to the first item's id whatever its
     * cache state. With no items, it returns the value resolvedId already holds.
     */
    private int resolveAdId() {
        if(items.size() > 0) {
            int targetId = -1;
            if(preferredIds != null && preferredIds.length > 0) {
                for(int size : preferredIds) {
                    for(AdLoadParams p : items) {
                        if(p.isCacheEnabled() && p.getAdCount().intValue() == size) {
                            targetId = p.getAdCount();
                            break;
                        }
                    }
                    if(targetId != -1) {
                        break;
                    }
                }
            }
            if(targetId != -1) {
                result.resolvedId = targetId;
            } else {
                result.resolvedId = selectWeightedAdId(items);
                if(result.resolvedId == -1) {
                    result.resolvedId = (items.get(0).getAdCount());
                }
            }
        }
        return result.resolvedId;
    }
    
    @Override
    public void onItemLoaded(AdLoadParams item) {
        // Results arriving after dispatch are dropped.
        if(!running) return;
        // An item whose id equals the success status code supplies the preferred order, the token
        // (only when it is non-empty) and the app id.
        if(item.getAdCount().intValue() == ParserConstants.StatusCodes.success.intValue()) {
            preferredIds = item.getSizes();
            if(!TextUtils.isEmpty(item.getToken())) {
                result.token = item.getToken();
            }
            result.appId = item.getAppId();
        }
        String detail = null;
        if(item.isCacheEnabled()) {
            detail = item.getAdCount()
                    + StringDecoderAlt.decode(new byte[]{}, 96) + ParserConstants.Flags.enabled
                    + StringDecoderAlt.decode(new byte[]{}, 82);
        } else {
            // The most recent failing item's posId and width become the error reported when no ad
            // is usable.
            errorMessage = item.getPosId();
            errorCode = item.getWidth();
            detail = item.getAdCount()
                    + StringDecoder.decode(new byte[]{}, 247) + ParserConstants.Flags.disabled
                    + StringDecoder.decode(new byte[]{}, 230) + item.getPosId();
        }
        // Result codes accumulate in arrival order, joined by a separator.
        if(TextUtils.isEmpty(result.resultCodes)) {
            result.resultCodes = String.valueOf(item.getWidth());
        } else {
            result.resultCodes += StringDecoderAlt.decode(new byte[]{}, 60) + item.getWidth();
        }
        // Replaces the pre-filled disabled entry for this id.
        infoById.put(item.getAdCount(), detail);
        items.add(item);
        // The call that takes the count to zero dispatches on its own thread.
        if(pendingCount.decrementAndGet() == 0) {
            TaskExecutor.cancelPendingMainRunnable(this);
            run();
        }
    }

    public void setCallback(AdLoadListener callback) {
        this.callback = callback;
    }
}
