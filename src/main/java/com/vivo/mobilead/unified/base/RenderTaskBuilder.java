package com.vivo.mobilead.unified.base;

import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdPolicy;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.network.HttpRequest;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.network.ResourceRequest;

import java.util.concurrent.Callable;

/**
 * Fetches the template an ad is rendered with into the resource cache, ahead of the render that waits on
 * it; its result is the template's cached path.
 */
public class RenderTaskBuilder implements Callable<Object> {

    private AdInfo ad;
    private int orientation;

    public static RenderTaskBuilder newBuilder() {
        return new RenderTaskBuilder();
    }

    public RenderTaskBuilder setAd(AdInfo ad) {
        this.ad = ad;
        return this;
    }

    public RenderTaskBuilder setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    @Override
    public Object call() throws Exception {
        AdPolicy policy = ad == null ? null : ad.getDspInfo();
        if (policy == null || TextUtils.isEmpty(policy.getUrl())) {
            return null;
        }
        String path = ResourceCache.getInstance().getCachedPath(policy.getUrl());
        if (path == null) {
            try {
                new HttpRequest(new ResourceRequest(policy.getUrl(), null)).requestWithRetry(1);
            } catch (RequestException e) {
                return null;
            }
            path = ResourceCache.getInstance().getCachedPath(policy.getUrl());
        }
        return path;
    }
}
