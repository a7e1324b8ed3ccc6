/*
 * Wraps a CompoundButton check-change listener so a change is reported through
 * HookUtil.trackAppClick before it is handed to the wrapped listener.
 */
package com.reyun.solar.engine.autotrack.hook;

import android.widget.CompoundButton;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;

public class WrapperOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public CompoundButton.OnCheckedChangeListener source;

    /**
     * 是否已经处理了点击事件，避免SDK自身触发点击事件后再次触发一次
     */
    public boolean isClickHandled = false;

    public WrapperOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener source) {
        this.source = source;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A call that arrives while the flag is set, such as one the wrapped listener triggers by
        // changing the check state again, is dropped once so the click is not recorded twice.
        if (isClickHandled) {
            isClickHandled = false;
            return;
        }

        isClickHandled = true;
        try {
            if (Objects.isNotNull(source)) {
                HookUtil.trackAppClick(buttonView);
                source.onCheckedChanged(buttonView, isChecked);
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        } finally {
            isClickHandled = false;
        }
    }
}
