package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;

/** Template style 6 of a native express video ad (the default video layout). */
public class Style6VideoTemplateView extends DefaultVideoTemplateView {

    public Style6VideoTemplateView(Context context) {
        super(context);
    }
}
