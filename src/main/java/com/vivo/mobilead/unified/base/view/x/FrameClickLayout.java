/*
 * A plain FrameLayout that adds only the S14View type and three decoded string fields; it changes
 * no touch, click or layout behavior.
 */
package com.vivo.mobilead.unified.base.view.x;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import androidx.annotation.NonNull;

import app.codec2.StringDecoderAlt;

public class FrameClickLayout extends FrameLayout implements S14View {
    private String tagText = StringDecoderAlt.decode(new byte[]{38}, 23);
    private String labelText = StringDecoderAlt.decode(new byte[]{56}, 11);
    private String keyText = StringDecoderAlt.decode(new byte[]{42}, 30);

    public FrameClickLayout(@NonNull Context context) {
        super(context);
    }
}
