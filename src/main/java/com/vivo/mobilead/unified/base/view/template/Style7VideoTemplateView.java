package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;

/** Template style 7 of a native express video ad (the default video layout). */
public class Style7VideoTemplateView extends DefaultVideoTemplateView {

    public Style7VideoTemplateView(Context context) {
        super(context);
    }
}
