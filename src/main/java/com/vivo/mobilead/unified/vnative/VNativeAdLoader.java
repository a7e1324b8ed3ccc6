/*
 * Loads native ads once per loader, either by letting a NativeAdFetcher request ads itself or by
 * handing it an existing list of AdInfo objects. Both entry points return early once a fetcher
 * exists, so only the first of startLoad or loadAd has any effect. The fetcher callback stores the
 * fetched ads in the shared ads list before calling notifyLoadResult, so the base class sees them.
 */
package com.vivo.mobilead.unified.vnative;

import android.content.Context;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.listener.AdEventListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdLoadParams;

import java.util.List;

public class VNativeAdLoader extends VNativeAdLoaderBase {

    /**
     * Assigned on the first load request and never cleared, which is what blocks a second load on
     * this loader.
     */
    private NativeAdFetcher fetcher;


    public VNativeAdLoader(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void handleReady() {
        super.handleReady();
    }


    @Override
    public void startLoad() {

        if (fetcher != null) {
            return;
        }
        requestAds(null, false);


    }

    @Override
    public void loadAd(List<AdInfo> adInfos, long request_id) {
        if (fetcher != null) {
            return;
        }
        requestAds(adInfos, true);

    }

    private void requestAds(List<AdInfo> adInfos, boolean fromList) {
        // The fetcher is assigned before any loading starts, so a later startLoad or loadAd call
        // already finds it non-null and returns.
        fetcher = new NativeAdFetcher(context, adParams, null);

        fetcher.setCallback(new AdEventListener() {
            @Override
            public void onItemLoaded(AdLoadParams params) {
                // A null result is ignored, which leaves ads unchanged and sends no notification.
                if (params != null) {
                    ads = params.getAds();
                    notifyLoadResult(params);
                }
            }
        });
        // In list mode the fetcher is told to use the given ad list; otherwise it makes its own
        // request.
        if (fromList) {
            fetcher.setUseAdList(true);
            fetcher.loadAds(adInfos);
        } else {
            fetcher.load(1, 2);
        }
    }
}
