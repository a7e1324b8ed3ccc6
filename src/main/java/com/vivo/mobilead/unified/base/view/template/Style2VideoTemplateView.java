package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;

/** Template style 2 of a native express video ad (the default video layout). */
public class Style2VideoTemplateView extends DefaultVideoTemplateView {

    public Style2VideoTemplateView(Context context) {
        super(context);
    }
}
