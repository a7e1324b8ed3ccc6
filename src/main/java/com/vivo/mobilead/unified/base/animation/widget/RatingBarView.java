package com.vivo.mobilead.unified.base.animation.widget;

import com.vivo.ad.endingcard.RatingStarView;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A template node that shows the app's star rating. */
public class RatingBarView extends NativeViewBase {
    private final RatingStarView starView;

    public RatingBarView(VafContext context, ViewCache cache) {
        super(context, cache);
        starView = new RatingStarView(context.forViewConstruction());
        __mNative = starView;
    }

    public void setRating(float rating) {
        starView.setRating(rating);
    }
}
