package com.vivo.mobilead.unified.base.template.util;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;

/**
 * Sizes a template to the space the media gives it.
 */
public class ModelLoader {

    /**
     * The scale from the template's width to the express width the media asked for, in pixels; 1 when the
     * media asked for none.
     */
    public static float calculateRatio(AdParams adParams, Context context, int templateWidth) {
        if (adParams == null || adParams.getNativeExpressWidth() <= 0 || templateWidth <= 0) {
            return 1.0f;
        }
        float density = context.getResources().getDisplayMetrics().density;
        return adParams.getNativeExpressWidth() * density / templateWidth;
    }
}
