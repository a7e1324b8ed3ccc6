package com.vivo.ad.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** The feedback dialog's panel: a LinearLayout no taller than its maximum height. */
public class FeedbackContainer extends LinearLayout {
    private final int maxHeight;

    public FeedbackContainer(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        if (maxHeight > 0 && (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED || size > maxHeight)) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
