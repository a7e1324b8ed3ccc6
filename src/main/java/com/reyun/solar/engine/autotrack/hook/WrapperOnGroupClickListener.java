/*
 * Wraps an ExpandableListView group-click listener, tracks the click before delegating, and
 * returns the wrapped listener's result, with exceptions logged instead of thrown.
 */
package com.reyun.solar.engine.autotrack.hook;

import android.view.View;
import android.widget.ExpandableListView;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.utils.Objects;

public class WrapperOnGroupClickListener implements ExpandableListView.OnGroupClickListener {

    public ExpandableListView.OnGroupClickListener source;

    /**
     * 是否已经处理了点击事件，避免SDK自身触发点击事件后再次触发一次
     */
    public boolean isClickHandled = false;

    public WrapperOnGroupClickListener(ExpandableListView.OnGroupClickListener source) {
        this.source = source;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // A nested call made while the flag is set returns false untracked, and the flag is
        // cleared so the next real click goes through.
        if (isClickHandled) {
            isClickHandled = false;
            return false;
        }
        isClickHandled = true;
        try {
            if (Objects.isNotNull(source)) {
                // The clicked group view v is tracked here, as in the child-click wrapper.
                HookUtil.trackAppClick(v);
                boolean result = source.onGroupClick(parent, v, groupPosition, id);
                isClickHandled = false;
                return result;
            }
        } catch (Exception e) {
            Global.getInstance().getLogger().logError(e);
        } finally {
            isClickHandled = false;
        }
        // With no wrapped listener nothing is tracked; in that case, or after a logged exception,
        // false reports the group click as not handled.
        return false;
    }
}
