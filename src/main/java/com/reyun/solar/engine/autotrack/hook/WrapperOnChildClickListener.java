/*
 * Wraps an ExpandableListView child-click listener, reports the clicked child view through
 * HookUtil.trackAppClick, and then returns whatever the wrapped listener returns.
 */
package com.reyun.solar.engine.autotrack.hook;

import android.view.View;
import android.widget.ExpandableListView;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;

public class WrapperOnChildClickListener implements ExpandableListView.OnChildClickListener {

    public ExpandableListView.OnChildClickListener source;

    /**
     * 是否已经处理了点击事件，避免SDK自身触发点击事件后再次触发一次
     */
    public boolean isClickHandled = false;

    public WrapperOnChildClickListener(ExpandableListView.OnChildClickListener source) {
        this.source = source;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, final int groupPosition, final int childPosition, long id) {
        // A nested call made while a click is being handled returns false without tracking or
        // forwarding, so the wrapped listener does not see it.
        if (isClickHandled) {
            isClickHandled = false;
            return false;
        }
        isClickHandled = true;
        try {
            if (Objects.isNotNull(source)) {
                HookUtil.trackAppClick(view);
                boolean result = source.onChildClick(parent, view, groupPosition, childPosition, id);
                isClickHandled = false;
                return result;
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        } finally {
            isClickHandled = false;
        }
        // Reached when no wrapped listener is set, in which case nothing is tracked, or after an
        // exception was logged; false reports the click as not handled.
        return false;
    }
}
