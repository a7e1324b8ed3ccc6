package com.vivo.mobilead.unified.base.template;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Where a template node hands its click: a plain tap, or a gesture (a slide, with its direction and progress), or a shake (onClick). */
public interface ClickListener extends com.vivo.mobilead.unified.base.listener.ClickListener {
    void onViewClick(ViewBase viewBase, boolean autoDl, String clickParam, int rawX, int rawY, int x, int y);

    void onGestureClick(ViewBase viewBase, boolean autoDl, String clickParam, int gestureType, double gestureValue,
                        int rawX, int rawY, int x, int y);
}
