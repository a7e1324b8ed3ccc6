package com.vivo.mobilead.unified.base.template.node;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

/**
 * The templates' image node (type 8001): an image view.
 */
public class ImageNode extends NativeImage {

    public ImageNode(VafContext context, ViewCache cache) {
        super(context, cache);
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new ImageNode(context, cache);
        }
    }
}
