/*
 * Wraps a ColorShapeView as the native view of a template node, so a template can draw a filled
 * shape whose color and corner radius can be set.
 */
package com.vivo.mobilead.unified.base.animation;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import app.codec2.StringDecoderAlt;

public class ShapeViewNode extends NativeViewBase {

    /**
     * Default color, pushed in onParseValueFinished unless the int attribute 94842723 has replaced
     * it first.
     */
    private int color = Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 113));
    private ColorShapeView shapeView;

    public static class ShapeViewNodeBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext c, ViewCache cache) {
            return new ShapeViewNode(c, cache);
        }
    }

    public ShapeViewNode(VafContext context, ViewCache cache) {
        super(context, cache);
        shapeView = new ColorShapeView(context.forViewConstruction());
        __mNative = shapeView;
    }

    public void setCornerRadius(float radius) {
        shapeView.setRadius(radius);
    }

    @Override
    public void onParseValueFinished(float pageScale) {
        super.onParseValueFinished(pageScale);
        // The color is applied after parsing, so the default reaches the view even when no color
        // attribute was given.
        shapeView.setColor(color);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            // Only key 94842723 is handled here. It updates both the field and the view, so a
            // later onParseValueFinished keeps that color.
            if (94842723 == key) {
                this.color = value;
                shapeView.setColor(value);
            } else {
                return false;
            }
            ret = true;
        }
        return ret;
    }
}
