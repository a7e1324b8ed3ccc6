/*
 * On click, fills an AdClickInfo field by field with the inherited touch coordinates, the clicked
 * flag, a CLICK action and the view. It then adds the clicked view's alpha percentage and bounds
 * string before applying the click status and notifying the listener.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickableAdView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.exposure.AdCoordinateUtils;

import app.codec2.StringDecoderAlt;

public class ClickReportView extends ClickableAdView implements S9View {
    private String tag = StringDecoderAlt.decode(new byte[]{73}, 123);
    private String label = StringDecoderAlt.decode(new byte[]{-120}, 188);
    private String hint = StringDecoderAlt.decode(new byte[]{17}, 36);

    public ClickReportView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = new AdClickInfo()
                .setDownX(downX).setDownY(downY).setUpX(upX).setUpY(upY).setClicked(true)
                .setActionType(ClickConstants.ActionType.CLICK)
                .setView(view);
        // alpha is already a String, so alphaText is the same text again, and coordinateText
        // copies coordinate. No try block surrounds these calls, so an exception here leaves
        // onClick and the listener is not called.
        clickInfo.alpha = String.valueOf(AdCoordinateUtils.getAlphaPercent(view));
        clickInfo.coordinate = AdCoordinateUtils.getViewBoundsString(view);
        clickInfo.alphaText = String.valueOf(clickInfo.alpha);
        clickInfo.coordinateText = clickInfo.coordinate;
        AdClickReporter.applyClickStatus(view, clickInfo);
        if (clickListener != null) {
            clickListener.onClick(view, clickInfo);
        }
    }
}
