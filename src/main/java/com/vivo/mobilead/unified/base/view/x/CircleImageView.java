/*
 * Image view that reports clicks: onClick builds an AdClickInfo from the inherited finger-up
 * coordinates, adds jump handling and area from NativeManager for the clicked view, applies click
 * status and forwards the result to clickListener.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.ad.view.AdImageView;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class CircleImageView extends AdImageView implements S1View {
    private String tagText = StringDecoderAlt.decode(new byte[]{58}, 11);
    private String labelText = StringDecoderAlt.decode(new byte[]{66}, 112);
    private String keyText = StringDecoder.decode(new byte[]{}, 42);

    public CircleImageView(Context context, int adType) {
        super(context, adType);
    }

    @Override
    public void onClick(View v) {
        // This empty default means the listener always gets a non-null object, even when the chain
        // below throws.
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            adClickInfo = AdClickInfo.create(rawUpX, rawUpY, upX, upY, false, ClickConstants.ActionType.CLICK).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            AdClickReporter.applyClickStatus(v, adClickInfo);
        } catch (Throwable e) {

        }
        if (clickListener != null) {
            clickListener.onClick(v, adClickInfo);
        }
    }
}
