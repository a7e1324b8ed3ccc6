package com.vivo.mobilead.model;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.advv.vaf.framework.VafContext;

/** A template view that the loader rendered for an ad, with the VirtualView context it was built in. */
public class RenderedView {
    private final VafContext vafContext;
    private final View view;

    public RenderedView(VafContext vafContext, View view) {
        this.vafContext = vafContext;
        this.view = view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    public View getView() {
        return view;
    }

    /** Takes the rendered view off the screen it was shown on. */
    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
