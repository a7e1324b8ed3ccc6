/*
 * Holds the state of a single ad request for one position: the context, the parameters, the
 * callback, the position's bid configuration map, its ad config serialised to JSON, and a token
 * map. All lookups are made once in the constructor from adParams.getPositionId(), and every field
 * is public and mutable.
 */
package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.ad.model.AdBidInfo;
import com.vivo.mobilead.manager.AdConfigManager2;
import com.vivo.mobilead.util.AdConfigUtil;
import com.vivo.mobilead.util.IdUtils;
import com.vivo.mobilead.util.JsonUtils;

import java.util.HashMap;

/**
 *广告请求实例。
 */
public class AdRequestContext {
    
    public com.vivo.mobilead.unified.base.callback.AdRequestCallback adCallback;
    public HashMap<Integer, AdBidInfo> adItemMap;
    public java.util.Map<String, String> extras;
    
    /**
     * Each instance draws a fresh id from IdUtils, so every request carries its own session value.
     */
    public String sessionInfo = IdUtils.generateId();
    public Context context;
    public AdParams adParams;
    public String posId;
    public String positionKey;
    
    public AdRequestContext(Context context, AdParams adParams,
                            com.vivo.mobilead.unified.base.callback.AdRequestCallback adCallback) {
       this.context = context;
       this.adParams = adParams;
       this.adCallback = adCallback;
       // 取出该广告位的所有广告配置
       this.adItemMap = AdConfigUtil.getBidInfoMap(adParams.getPositionId());
       // 广告位的key
       this.positionKey = JsonUtils.toJsonString(AdConfigManager2.getInstance().getAdsByKey(adParams.getPositionId()));
       this.extras = AdConfigUtil.getAdTokenMap();
    }
    
    /**
     *广告 处理。
     */
    public void loadAds(AdLoadTask loader) {
        throw null;
    }
}
