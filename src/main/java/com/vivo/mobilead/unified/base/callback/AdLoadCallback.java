package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdInfo;

import java.util.List;

/**
 * The result of one ad request ({@code AdRequestTask}).
 */
public interface AdLoadCallback {

    void onAdListLoaded(List<AdInfo> adList, long loadTime);

    void dispatchError(AdError adError);
}
