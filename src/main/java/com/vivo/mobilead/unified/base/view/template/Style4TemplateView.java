package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;

/** Template style 4 of a native express image ad (the default layout). */
public class Style4TemplateView extends DefaultTemplateView {

    public Style4TemplateView(Context context) {
        super(context);
    }
}
