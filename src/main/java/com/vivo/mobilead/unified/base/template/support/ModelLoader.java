package com.vivo.mobilead.unified.base.template.support;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.ViewMaterial;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.util.AdLogger;

import org.json.JSONObject;

/** Reads what a template node carries: its click parameter, and the area an attribute's JSON describes. */
public class ModelLoader {
    /** The click parameter of a node: its action. */
    public static String load(ViewBase viewBase) {
        return viewBase == null || viewBase.getAction() == null ? "" : viewBase.getAction();
    }

    /** The area (left, top, width, height, scale) an attribute's JSON gives, or null when there is none. */
    public static ViewMaterial parseMaterial(Context context, String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return new ViewMaterial(new JSONObject(value));
        } catch (Exception e) {
            AdLogger.logException(e);
            return null;
        }
    }
}
