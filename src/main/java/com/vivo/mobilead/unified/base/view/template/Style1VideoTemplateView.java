package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;

/** Template style 1 of a native express video ad (the default video layout). */
public class Style1VideoTemplateView extends DefaultVideoTemplateView {

    public Style1VideoTemplateView(Context context) {
        super(context);
    }
}
