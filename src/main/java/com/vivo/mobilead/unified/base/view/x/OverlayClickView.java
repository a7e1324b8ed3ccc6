/*
 * Clickable overlay that reports a tap only when a listener is set. It builds an AdClickInfo from
 * the inherited finger-up coordinates with the boolean flag true, sets both offsets to -1.0 and
 * adds jump handling and area from NativeManager. It then applies click status and calls the
 * listener.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.ad.view.ClickableAdView;

import app.codec2.StringDecoder;

public class OverlayClickView extends ClickableAdView implements S9View {
    private String tagText = StringDecoder.decode(new byte[]{}, 10);
    private String labelText = StringDecoder.decode(new byte[]{}, 162);
    private String keyText = StringDecoder.decode(new byte[]{}, 43);

    public OverlayClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Returning early means no AdClickInfo is built and applyClickStatus is never called for a
        // listener-less overlay.
        if (clickListener == null) {
            return;
        }
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            adClickInfo = AdClickInfo.create(rawUpX, rawUpY, upX, upY, true, ClickConstants.ActionType.CLICK).setOffsetX(-1.0).setOffsetY(-1.0).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            AdClickReporter.applyClickStatus(v, adClickInfo);
        } catch (Throwable e) {
        }
        clickListener.onClick(v, adClickInfo);
    }
}
