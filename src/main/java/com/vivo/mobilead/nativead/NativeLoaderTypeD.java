package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.parser.ParserConstants;

/** The Kuaishou native source of a native-ad load with several sources: this SDK has no self-rendered Kuaishou loader, so it reports no fill. */
public class NativeLoaderTypeD extends BaseNativeAdLoader {

    public NativeLoaderTypeD(Activity activity, NativeAdParams params, NativeAdListener listener) {
        super(activity, params, listener);
    }

    @Override
    protected int getSourceKey() {
        return ParserConstants.StatusCodes.cancelled;
    }
}
