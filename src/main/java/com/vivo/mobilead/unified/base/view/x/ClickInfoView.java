/*
 * A clickable view that describes only its own bounds and alpha, as button data. On click it
 * builds an AdClickInfo with fixed offsets of -1.0 and click mode 1 before passing it to the click
 * listener. The ad and close getters return empty strings or zero, so callers get no data for
 * those areas from this view.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.listener.ClickInfoListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.BaseClickView;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.mobilead.util.exposure.AdCoordinateUtils;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class ClickInfoView extends BaseClickView implements S4View, ClickInfoListener {
    private String tag = StringDecoderAlt.decode(new byte[]{-32}, 209);
    private String label = StringDecoder.decode(new byte[]{}, 145);
    private String hint = StringDecoderAlt.decode(new byte[]{-53}, 248);

    public ClickInfoView(Context context) {
        super(context);
    }

    @Override
    public String getAdAlpha() {
        return "";
    }

    @Override
    public String getAdCoordinate() {
        return "";
    }

    @Override
    public String getAdAreaCover() {
        return "";
    }

    @Override
    public String getCloseCoordinate() {
        return "";
    }

    @Override
    public String getCloseAreaCover() {
        return "";
    }

    @Override
    public int getCloseAlpha() {
        return 0;
    }

    /**
     * Both button getters measure this view itself, not the view passed to onClick.
     */
    @Override
    public String getBtnCoordinate() {
        return AdCoordinateUtils.getViewBoundsString(this);
    }

    @Override
    public String getBtnAlpha() {
        return String.valueOf(AdCoordinateUtils.getAlphaPercent(this));
    }

    @Override
    public void onClick(View v) {
        // The check guards the whole method, so with no listener attached nothing happens, not
        // even updateClickState.
        if (clickListener != null) {
            updateClickState(clickState);
            // If building or applying the info throws, any Throwable is caught and the listener
            // receives this blank instance.
            AdClickInfo clickInfo = new AdClickInfo();
            try {
                clickInfo = AdClickInfo.create(downX, downY, upX, upY, true,
                                ClickConstants.ActionType.CLICK)
                        .setOffsetX(-1.0).setOffsetY(-1.0).setClickMode(1)
                        .setArea(NativeManager.getInstance().getArea(v))
                        .setHandlerJump(NativeManager.getInstance().handlerJump(v));
                AdClickReporter.applyClickStatus(v, clickInfo);
            } catch (Throwable t) {
            }
            clickListener.onClick(v, clickInfo);
        }
    }

}
