package com.vivo.mobilead.unified.base.template.node;

import android.widget.ProgressBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * The templates' progress node (type 8003): a horizontal progress bar.
 */
public class ProgressNode extends NativeViewBase {

    public ProgressNode(VafContext context, ViewCache cache) {
        super(context, cache);
        __mNative = new ProgressBar(context.forViewConstruction(), null, android.R.attr.progressBarStyleHorizontal);
    }

    public static class Builder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new ProgressNode(context, cache);
        }
    }
}
