/*
 * Rounded-corner layout for the interstitial click area. onClick builds an AdClickInfo from the
 * inherited fields lastRawX, lastRawY, lastX and lastY, which this class never sets itself. It
 * attaches the view, applies click status and forwards the result to clickListener when one is
 * set.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.interstitial.roundcorner.RoundCornerLayout;
import com.vivo.mobilead.util.AdClickReporter;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * 插屏点击view
 */
public class InterstitialClickView extends RoundCornerLayout implements S7View {
    private String tagText = StringDecoder.decode(new byte[]{}, 120);
    private String labelText = StringDecoder.decode(new byte[]{}, 39);
    private String keyText = StringDecoderAlt.decode(new byte[]{-111}, 164);

    public InterstitialClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Nothing here is wrapped in a try block, so a failure in create, withView or
        // applyClickStatus propagates and skips the listener.
        AdClickInfo adClickInfo = AdClickInfo.create(lastRawX,lastRawY,lastX,lastY,false, ClickConstants.ActionType.CLICK).withView(v);
        AdClickReporter.applyClickStatus(v,adClickInfo);
        if (clickListener != null) {
            clickListener.onClick(v,adClickInfo);
        }
    }
}
