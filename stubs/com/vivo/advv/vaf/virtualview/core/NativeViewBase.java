// Stand-in for the VirtualView template engine (com.vivo.advv), which is not part of these sources: a template is not
// rendered; its nodes hold their attributes and show as plain views.
package com.vivo.advv.vaf.virtualview.core;

import com.vivo.advv.vaf.framework.VafContext;

/** A node whose view is a plain Android view (__mNative). */
public class NativeViewBase extends ViewBase {
    public NativeViewBase(VafContext context, ViewCache cache) {
        super(context, cache);
    }
}
