/*
 * Reports clicks on a ClickTrackingLayout: onClick builds an AdClickInfo from the finger-up
 * coordinates held in the inherited rawUpX, rawUpY, upX and upY fields, attaches the view, applies
 * click status and hands it to the inherited clickListener if one is set.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.ad.view.ClickTrackingLayout;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class AdLinearLayout extends ClickTrackingLayout implements S1View {
    private String tagText = StringDecoder.decode(new byte[]{}, 174);
    private String labelText = StringDecoderAlt.decode(new byte[]{-85}, 153);
    private String keyText = StringDecoderAlt.decode(new byte[]{68}, 112);

    public AdLinearLayout(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // There is no try/catch here, so an exception from create, withView or applyClickStatus
        // propagates and the listener is not called.
        AdClickInfo adClickInfo = AdClickInfo.create(rawUpX,rawUpY,upX,upY,false,ClickConstants.ActionType.CLICK).withView(v);
        AdClickReporter.applyClickStatus(v,adClickInfo);
        if (clickListener != null) {
            clickListener.onClick(v,adClickInfo);
        }
    }
}
