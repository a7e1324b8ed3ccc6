package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;

/** Template style 4 of a native express video ad (the default video layout). */
public class Style4VideoTemplateView extends DefaultVideoTemplateView {

    public Style4VideoTemplateView(Context context) {
        super(context);
    }
}
