package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;

/** Template style 1 of a native express image ad (the default layout). */
public class Style1TemplateView extends DefaultTemplateView {

    public Style1TemplateView(Context context) {
        super(context);
    }
}
