package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.parser.ParserConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.vnative.VNativeAdLoader;
import com.vivo.mobilead.unified.vnative.VNativeAdLoaderBase;

/** The SDK's own native ads, as a source of a native-ad load with several sources. */
public class NativeLoaderTypeA extends BaseNativeAdLoader {

    public NativeLoaderTypeA(Activity activity, NativeAdParams params, NativeAdListener listener) {
        super(activity, params, listener);
    }

    @Override
    protected int getSourceKey() {
        return ParserConstants.StatusCodes.success;
    }

    @Override
    protected VNativeAdLoaderBase createSource(AdParams adParams) {
        return new VNativeAdLoader(activity, adParams);
    }
}
