/*
 * Turns a click on this layout into an AdClickInfo and forwards it to clickListener when one is
 * set. The info holds the inherited down/up coordinates, the clicked flag set to true and a CLICK
 * action. It also holds the jump handler and area that the NativeManager singleton reports for the
 * clicked view, and it goes through AdClickReporter.applyClickStatus first.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.ClickableAdLayout;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import androidx.annotation.Nullable;
import com.vivo.mobilead.util.AdClickReporter;

import app.codec2.StringDecoderAlt;

public class ClickAdView extends ClickableAdLayout implements S9View {
    private String tag = StringDecoderAlt.decode(new byte[]{18}, 32);
    private String label = StringDecoderAlt.decode(new byte[]{92}, 104);
    private String hint = StringDecoderAlt.decode(new byte[]{-56}, 253);

    public ClickAdView(Context context) {
        this(context, null);
    }

    public ClickAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here, passing a null attribute set and a
     * zero default style, so all setup happens in the superclass.
     */
    public ClickAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // A blank info is made first so that, if any step in the try block throws, the listener
        // still receives a non-null object.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            clickInfo = AdClickInfo.create(downX, downY, upX, upY,
                            true, ClickConstants.ActionType.CLICK)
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
