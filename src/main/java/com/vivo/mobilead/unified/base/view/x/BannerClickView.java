/*
 * Image view whose onClick builds an AdClickInfo from the finger-up coordinates inherited from
 * BaseImageView, attaches the view with withView, applies click status and passes the result to
 * the inherited clickListener when it is non-null.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.AdClickReporter;
import com.vivo.ad.view.BaseImageView;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class BannerClickView extends BaseImageView implements S7View {
    private String tagText = StringDecoder.decode(new byte[]{}, 44);
    private String labelText = StringDecoder.decode(new byte[]{}, 47);
    private String keyText = StringDecoderAlt.decode(new byte[]{-69}, 142);

    public BannerClickView(Context context, int adType) {
        super(context, adType);
    }


    @Override
    public void onClick(View v) {
        // The whole chain runs outside any try block, so a failure here skips the listener call.
        AdClickInfo adClickInfo = AdClickInfo.create(rawUpX, rawUpY, upX, upY, false, ClickConstants.ActionType.CLICK).withView(v);
        AdClickReporter.applyClickStatus(v, adClickInfo);
        if (clickListener != null) {
            clickListener.onClick(v, adClickInfo);
        }
    }
}
