/*
 * A click-handling layout that acts only when a listener is attached. It refreshes its click
 * state, then sends the listener an AdClickInfo with offsets of -1.0 plus the NativeManager jump
 * handler and area for the clicked view.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.view.BaseClickView;
import com.vivo.mobilead.util.AdClickReporter;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class JumpClickLayout extends BaseClickView implements S9View {
    private String tag = StringDecoder.decode(new byte[]{}, 63);
    private String label = StringDecoder.decode(new byte[]{}, 247);
    private String hint = StringDecoderAlt.decode(new byte[]{115}, 70);

    public JumpClickLayout(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // updateClickState runs before the info is built, using the inherited clickState
            // value.
            updateClickState(clickState);
            // If building or applying the info throws, the Throwable is swallowed and this blank
            // info is delivered instead, so the listener is still called for the click.
            AdClickInfo clickInfo = new AdClickInfo();
            try {
                clickInfo = AdClickInfo.create(downX, downY, upX, upY, true,
                                ClickConstants.ActionType.CLICK)
                        .setOffsetY(-1.0).setOffsetX(-1.0)
                        .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                        .setArea(NativeManager.getInstance().getArea(v));
                AdClickReporter.applyClickStatus(v, clickInfo);
            } catch (Throwable t) {
            }
            clickListener.onClick(v, clickInfo);
        }
    }
}
