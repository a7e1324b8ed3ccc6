package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.ad.view.AdCloseWidget;

import app.codec2.StringDecoder;

/**
 * A close widget whose onClick builds an AdClickInfo from the inherited finger-up coordinates with
 * the boolean flag set to true, adds jump handling and area from NativeManager, applies click
 * status and forwards the result to clickListener when it is set.
 */
public class EndCardView extends AdCloseWidget implements S2View {
    private String tagText = StringDecoder.decode(new byte[]{}, 248);
    private String labelText = StringDecoder.decode(new byte[]{}, 96);
    private String keyText = StringDecoder.decode(new byte[]{}, 47);

    public EndCardView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Default value kept if the block below throws, so the listener never sees null.
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            adClickInfo = AdClickInfo.create(
                    rawUpX,
                    rawUpY,
                    upX, upY,
                    true,
                    ClickConstants.ActionType.CLICK).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            AdClickReporter.applyClickStatus(v, adClickInfo);
        } catch (Exception e) {

        }
        if (clickListener != null) {
            clickListener.onClick(v, adClickInfo);
        }
    }
}
