/*
 * An ad view whose index is handed to its superclass. On click it packs the inherited touch
 * coordinates into an AdClickInfo, together with the jump handler and area from NativeManager. It
 * then applies the click status and hands the info to the listener if one is present.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.IndexedAdView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.AdClickReporter;

import app.codec2.StringDecoder;

public class ClickListenerView extends IndexedAdView implements S9View {
    private String tag = StringDecoder.decode(new byte[]{}, 224);
    private String label = StringDecoder.decode(new byte[]{}, 201);
    private String hint = StringDecoder.decode(new byte[]{}, 143);

    public ClickListenerView(Context context, int index) {
        super(context, index);
    }

    @Override
    public void onClick(View v) {
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // The clicked flag passed here is false, as in ClickTrackView, whereas ClickAdView
            // passes true.
            clickInfo = AdClickInfo.create(downX, downY, upX, upY,
                    false, ClickConstants.ActionType.CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
            AdClickReporter.applyClickStatus(v, clickInfo);
        } catch (Exception e) {
        }
        if (clickListener != null) {
            clickListener.onClick(v, clickInfo);
        }
    }
}
