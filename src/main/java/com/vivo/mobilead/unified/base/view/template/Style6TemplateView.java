package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;

/** Template style 6 of a native express image ad (the default layout). */
public class Style6TemplateView extends DefaultTemplateView {

    public Style6TemplateView(Context context) {
        super(context);
    }
}
