// Stand-in for the VirtualView template engine (com.vivo.advv), which is not part of these sources: a template is not
// rendered; its nodes hold their attributes and show as plain views.
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeImage extends NativeViewBase {
    protected String mSrc;

    public NativeImage(VafContext context, ViewCache cache) {
        super(context, cache);
        __mNative = new ImageView(context.forViewConstruction());
    }

    public String getSrc() {
        return mSrc;
    }

    public void setImageDrawable(Drawable drawable, boolean refresh) {
        ((ImageView) __mNative).setImageDrawable(drawable);
    }

    public void setBitmap(Bitmap bitmap) {
        ((ImageView) __mNative).setImageBitmap(bitmap);
    }
}
