package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.widget.RelativeLayout;

import com.vivo.mobilead.listener.OnViewClickListener;

/** The root of a banner: hands its clicks to an OnViewClickListener. */
public class AdRootLayout extends RelativeLayout {
    public AdRootLayout(Context context) {
        super(context);
    }

    public void setOnClickListener(final OnViewClickListener listener) {
        setOnClickListener(listener == null ? null : (OnClickListener) listener::onClick);
    }
}
