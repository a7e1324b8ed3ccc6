/*
 * A rounded-corner layout that adds to RoundCornerLayout only the S1View type and three fields
 * filled with decoded strings; it has no touch or click handling of its own.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;

import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.interstitial.roundcorner.RoundCornerLayout;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class ContentLayout extends RoundCornerLayout implements S1View {
    private String tagText = StringDecoderAlt.decode(new byte[]{65}, 112);
    private String labelText = StringDecoder.decode(new byte[]{}, 199);
    private String keyText = StringDecoder.decode(new byte[]{}, 188);

    public ContentLayout(Context context) {
        super(context);
    }
}
