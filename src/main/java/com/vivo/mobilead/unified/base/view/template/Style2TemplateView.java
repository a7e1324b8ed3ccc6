package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;

/** Template style 2 of a native express image ad (the default layout). */
public class Style2TemplateView extends DefaultTemplateView {

    public Style2TemplateView(Context context) {
        super(context);
    }
}
