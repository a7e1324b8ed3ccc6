/*
 * Wraps a View click listener so each click is reported through HookUtil.trackAppClick and then
 * forwarded, with exceptions logged instead of reaching the caller.
 */
package com.reyun.solar.engine.autotrack.hook;

import android.view.View;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;

public class WrapperOnClickListener implements View.OnClickListener {

    public View.OnClickListener source;

    /**
     * 是否已经处理了点击事件，避免SDK自身触发点击事件后再次触发一次
     */
    public boolean isClickHandled = false;

    public WrapperOnClickListener(View.OnClickListener source) {
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        // A click raised from inside the wrapped listener, for example by performClick on the same
        // view, is dropped once here rather than tracked again.
        if (isClickHandled) {
            isClickHandled = false;
            return;
        }
        isClickHandled = true;
        try {
            if (Objects.isNotNull(source)) {
                HookUtil.trackAppClick(v);
                source.onClick(v);
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        } finally {
            isClickHandled = false;
        }
    }
}
