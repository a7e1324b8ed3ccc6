/*
 * Rounded-corner container that reports a tap on itself as an ad click. The constructor makes the
 * view its own click listener. onTouchEvent saves the finger-up position, both inside the view and
 * on the screen, before calling super, which is what later fires onClick. onClick builds an
 * AdClickInfo from those saved values plus area and jump handling, applies click status and
 * forwards it to clickListener3, set through setOnADWidgetClickListener.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.interstitial.roundcorner.RoundCornerLayout;
import com.vivo.mobilead.util.AdClickReporter;

import app.codec2.StringDecoder;

public class TouchClickView2 extends RoundCornerLayout implements View.OnClickListener, S1View {
    private String tagText = StringDecoder.decode(new byte[]{}, 213);
    private String labelText = StringDecoder.decode(new byte[]{}, 108);
    private String keyText = StringDecoder.decode(new byte[]{}, 234);

    public TouchClickView2(Context context) {
        super(context);
        // Self-registration routes every tap to onClick; a later setOnClickListener call would
        // replace it and stop the reports.
        setOnClickListener(this);
    }

    private int touchX = 0;
    private int touchY = 0;
    private int rawTouchX = 0;
    private int rawTouchY = 0;
    private AdWidgetClickListener clickListener3;

    @Override
    public void onClick(View v) {
        AdClickInfo adClickInfo = new AdClickInfo();
        try {
            adClickInfo = AdClickInfo.create(rawTouchX, rawTouchY, touchX, touchY, false, ClickConstants.ActionType.CLICK).setArea(NativeManager.getInstance().getArea(v)).setHandlerJump(NativeManager.getInstance().handlerJump(v));
            // A thrown Exception is swallowed here, and the listener below still gets the empty
            // AdClickInfo.
            AdClickReporter.applyClickStatus(v, adClickInfo);
        } catch (Exception e) {
        }
        if (clickListener3 != null) {
            clickListener3.onClick(v, adClickInfo);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Recording happens before super.onTouchEvent, so the fields already hold this tap's
        // position when the click is performed; before any ACTION_UP they are 0.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(AdWidgetClickListener clickListener) {
        // Null clears the listener; clicks are then still reported but nobody is told.
        clickListener3 = clickListener;
    }
}
