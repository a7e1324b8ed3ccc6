/*
 * Call-to-action button built on BaseClickView. Its constructors chain down to the three-argument
 * form, with null attributes and style 0 as defaults. onClick does nothing without a listener;
 * otherwise it runs prepareClick on clickTarget and builds an AdClickInfo from the inherited
 * finger-up coordinates with the boolean flag true and click flag 1. It then adds area and jump
 * handling, applies click status and always hands the result to the listener.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.BaseClickView;
import com.vivo.mobilead.util.AdClickReporter;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class CtaButton extends BaseClickView implements S2View {
    private String tagText = StringDecoderAlt.decode(new byte[]{33}, 16);
    private String labelText = StringDecoder.decode(new byte[]{}, 252);
    private String keyText = StringDecoder.decode(new byte[]{}, 71);

    public CtaButton(Context context) {
        this(context, null);
    }

    public CtaButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtaButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onClick(View v) {
        // With no listener, the method returns before prepareClick and before any report, so a
        // click on an unwired button leaves no trace.
        if (clickListener == null) {
            return;
        }

        // This runs before the click info is built, so whatever it prepares is in place when the
        // report is made.
        prepareClick(clickTarget);
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            adClickInfo = AdClickInfo.create(rawUpX, rawUpY, upX, upY, true, ClickConstants.ActionType.CLICK).setClickFlag(1).setOffsetX(-1.0).setOffsetX(-1.0).setArea(NativeManager.getInstance().getArea(v)).setHandlerJump(NativeManager.getInstance().handlerJump(v));
            AdClickReporter.applyClickStatus(v, adClickInfo);
        } catch (Throwable e) {
        }
        clickListener.onClick(v, adClickInfo);

    }
}
