/*
 * Wraps a RadioGroup check-change listener so a change of checked button is tracked as a click on
 * the whole group, not on the button, and then forwarded with its checkedId.
 */
package com.reyun.solar.engine.autotrack.hook;

import android.widget.RadioGroup;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;

public class WrapperRadioGroupOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * 是否已经处理了点击事件，避免SDK自身触发点击事件后再次触发一次
     */
    public boolean isClickHandled = false;

    public RadioGroup.OnCheckedChangeListener source;

    public WrapperRadioGroupOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener source) {
        this.source = source;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Drops one nested call made while the wrapped listener runs, such as a check triggered
        // from inside it, and clears the flag.
        if (isClickHandled) {
            isClickHandled = false;
            return;
        }
        isClickHandled = true;
        try {
            if (Objects.isNotNull(source)) {
                HookUtil.trackAppClick(group);
                source.onCheckedChanged(group, checkedId);
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        } finally {
            isClickHandled = false;
        }
    }
}
