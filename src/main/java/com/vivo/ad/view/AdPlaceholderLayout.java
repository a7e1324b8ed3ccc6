/*
 * An empty RelativeLayout that implements S14View; its constructor only decodes three strings from
 * byte arrays into private fields.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.widget.RelativeLayout;

import com.vivo.mobilead.nnative.viewcallback.S14View;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class AdPlaceholderLayout extends RelativeLayout implements S14View {
    private String textOne;
    private String textTwo;
    private String textThree;

    public AdPlaceholderLayout(Context context) {
        super(context);
        textOne  = StringDecoderAlt.decode(new byte[]{-13}, 194);
        textTwo   = ByteStringDecryptor.decrypt(new byte[]{}, 73);
        textThree = StringDecoderAlt.decode(new byte[]{-122}, 181);
    }

}
