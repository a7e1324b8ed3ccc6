package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;

/** Template style 7 of a native express image ad (the default layout). */
public class Style7TemplateView extends DefaultTemplateView {

    public Style7TemplateView(Context context) {
        super(context);
    }
}
