package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;

/** Template style 3 of a native express video ad (the default video layout). */
public class Style3VideoTemplateView extends DefaultVideoTemplateView {

    public Style3VideoTemplateView(Context context) {
        super(context);
    }
}
