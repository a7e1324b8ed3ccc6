package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;

/** Template style 3 of a native express image ad (the default layout). */
public class Style3TemplateView extends DefaultTemplateView {

    public Style3TemplateView(Context context) {
        super(context);
    }
}
