package com.vivo.mobilead.util;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The race of the sources of one load: it collects each source's result (keyed by its source type) until all the
 * expected ones came or it runs on its timeout, then reports the round and names the winner, the source with ads
 * whose bid rule scores highest, to the callback.
 *
 * @param <T> the sources' loader type
 */
public class LoaderCollector<T> extends SafeRunnable implements AdEventListener {

    public interface ResultCallback {
        void onError(int status, String desc);

        void removeAd(Integer key);

        void reportAdResponse(AdResponse adResponse);
    }

    private final HashMap<Integer, AdBidInfo> bidInfos;
    private final HashMap<Integer, T> loaders;
    private final String requestId;
    private final String positionId;
    private final List<AdLoadParams> items = new ArrayList<>();
    private ResultCallback callback;
    private int expectedCount;
    private boolean finished;

    public LoaderCollector(HashMap<Integer, AdBidInfo> bidInfos, HashMap<Integer, T> loaders, String requestId,
                           String positionId) {
        this.bidInfos = bidInfos;
        this.loaders = loaders;
        this.requestId = requestId;
        this.positionId = positionId;
    }

    public void setResultCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void setExpectedCount(int expectedCount) {
        this.expectedCount = expectedCount;
    }

    @Override
    public void onItemLoaded(AdLoadParams item) {
        boolean complete;
        synchronized (this) {
            if (finished) {
                return;
            }
            items.add(item);
            complete = items.size() >= expectedCount;
        }
        if (complete) {
            MainThreadRunner.getInstance().getMainHandler().removeCallbacks(this);
            MainThreadRunner.getInstance().runOnUiThread(this);
        }
    }

    @Override
    public void safelyRun() {
        List<AdLoadParams> results;
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
            results = new ArrayList<>(items);
        }
        AdResponse response = new AdResponse(requestId, null);
        response.positionId = positionId;
        StringBuilder sources = new StringBuilder();
        StringBuilder codes = new StringBuilder();
        StringBuilder messages = new StringBuilder();
        Integer winner = null;
        double best = -Double.MAX_VALUE;
        for (AdLoadParams item : results) {
            Integer key = item.getAdCount();
            String separator = sources.length() == 0 ? "" : ",";
            sources.append(separator).append(key);
            codes.append(separator).append(item.getWidth());
            messages.append(separator).append(item.getPosId() == null ? "" : item.getPosId());
            if (item.getToken() != null) {
                response.token = item.getToken();
            }
            if (item.isCacheEnabled() && loaders.get(key) != null) {
                response.count += item.getResponses().size();
                AdBidInfo bidInfo = bidInfos == null ? null : bidInfos.get(key);
                double score = bidInfo == null ? 0 : bidInfo.score;
                if (winner == null || score > best) {
                    winner = key;
                    best = score;
                }
            }
        }
        response.source = sources.toString();
        response.codes = codes.toString();
        response.messages = messages.toString();
        response.status = winner == null ? 0 : 1;
        response.flag = results.size() >= expectedCount;
        if (callback == null) {
            return;
        }
        callback.reportAdResponse(response);
        if (winner == null) {
            callback.onError(40218, "no source brought an ad");
        } else {
            callback.removeAd(winner);
        }
    }
}
