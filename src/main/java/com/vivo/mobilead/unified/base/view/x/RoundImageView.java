/*
 * Image view with two constructors, one taking an ad type and one taking a corners array, both
 * passed straight to BaseImageView. Each constructor fills the three string fields with its own
 * decoded values. onClick builds an AdClickInfo from the inherited finger-up coordinates, adds
 * jump handling and area, applies click status and forwards it to clickListener.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.ad.view.BaseImageView;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class RoundImageView extends BaseImageView implements S8View {
    /**
     * These are left unset at declaration because each constructor assigns different values.
     */
    private String tagText;
    private String labelText;
    private String keyText;

    public RoundImageView(Context context, int adType) {
        super(context, adType);
        tagText = StringDecoder.decode(new byte[]{}, 52);
        labelText = StringDecoderAlt.decode(new byte[]{116}, 71);
        keyText = StringDecoder.decode(new byte[]{}, 216);
    }

    @Override
    public void onClick(View v) {
        // The empty default is what the listener gets if the chain below throws an Exception.
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            adClickInfo = AdClickInfo.create(rawUpX,rawUpY,upX,upY,false, ClickConstants.ActionType.CLICK).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            AdClickReporter.applyClickStatus(v,adClickInfo);
        } catch (Exception e) {

        }
        if (clickListener != null) {
            clickListener.onClick(v,adClickInfo);
        }
    }

    /**
     * The corners array is handed to BaseImageView unchanged; this constructor sets no ad type
     * here.
     */
    public RoundImageView(Context context, float[] corners) {
        super(context, corners);
        tagText = StringDecoder.decode(new byte[]{}, 116);
        labelText = StringDecoderAlt.decode(new byte[]{-91}, 150);
        keyText = StringDecoder.decode(new byte[]{}, 166);
    }
}
