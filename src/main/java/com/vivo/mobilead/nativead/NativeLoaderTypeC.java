package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.vnative.NativeAdLoader;
import com.vivo.mobilead.unified.vnative.VNativeAdLoaderBase;

/** The third-party native SDK's ads, as a source of a native-ad load with several sources. */
public class NativeLoaderTypeC extends BaseNativeAdLoader {

    public NativeLoaderTypeC(Activity activity, NativeAdParams params, NativeAdListener listener) {
        super(activity, params, listener);
    }

    @Override
    protected int getSourceKey() {
        return ParserConstants.StatusCodes.timeout;
    }

    @Override
    protected VNativeAdLoaderBase createSource(AdParams adParams) {
        return new NativeAdLoader(activity, adParams);
    }
}
