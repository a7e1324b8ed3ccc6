package ads.nativead;

import com.adsdk.ads.plugin.error.AdErrorCode;

import java.util.List;

/**
 * Told the result of a native ad load: the ads, or why there is none.
 */
public interface AdLoadCallback {
    void onADLoaded(List<PayParams> ads);

    void onNoAD(AdErrorCode error);
}
