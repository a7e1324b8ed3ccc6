// Stand-in for the VirtualView template engine (com.vivo.advv), which is not part of these sources: a template is not
// rendered; its nodes hold their attributes and show as plain views.
package com.vivo.advv.vaf.virtualview.core;

public class Layout {
    public static class Params {
        public int mLayoutWidth;
        public int mLayoutHeight;
        public int mLayoutMarginLeft;
        public int mLayoutMarginTop;
        public int mLayoutMarginRight;
        public int mLayoutMarginBottom;
    }
}
