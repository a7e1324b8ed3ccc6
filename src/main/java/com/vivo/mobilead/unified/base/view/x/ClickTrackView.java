/*
 * Builds an AdClickInfo from the inherited touch coordinates, with the clicked flag false and the
 * clicked view attached. It applies the click status and forwards the info to the listener.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.BaseAdView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.util.AdClickReporter;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class ClickTrackView extends BaseAdView implements S3View {
    private String tag = StringDecoderAlt.decode(new byte[]{23}, 36);
    private String label = StringDecoder.decode(new byte[]{}, 121);
    private String hint = StringDecoder.decode(new byte[]{}, 203);

    public ClickTrackView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The info is built and applied even when no listener is set, and without a try block any
        // exception from these calls propagates out of onClick.
        AdClickInfo clickInfo = AdClickInfo.create(downX, downY, upX, upY,
                        false, ClickConstants.ActionType.CLICK)
                .setView(view);
        AdClickReporter.applyClickStatus(view, clickInfo);
        if (clickListener != null) {
            clickListener.onClick(view, clickInfo);
        }
    }
}
