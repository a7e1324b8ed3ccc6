/*
 * Wraps a RatingBar change listener so each rating change is tracked as a click on the rating bar
 * and then forwarded, whether or not fromUser is set.
 */
package com.reyun.solar.engine.autotrack.hook;

import android.widget.RatingBar;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;

public class WrapperOnRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {

    public RatingBar.OnRatingBarChangeListener source;

    /**
     * 是否已经处理了点击事件，避免SDK自身触发点击事件后再次触发一次
     */
    public boolean isClickHandled = false;

    public WrapperOnRatingBarChangeListener(RatingBar.OnRatingBarChangeListener source) {
        this.source = source;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // A change raised while the wrapped listener is running is dropped once, neither tracked
        // nor forwarded, and the flag is cleared again.
        if (isClickHandled) {
            isClickHandled = false;
            return;
        }
        isClickHandled = true;
        try {
            if (Objects.isNotNull(source)) {
                HookUtil.trackAppClick(ratingBar);
                source.onRatingChanged(ratingBar, rating, fromUser);
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        } finally {
            isClickHandled = false;
        }
    }
}
