// Stand-in for the VirtualView template engine (com.vivo.advv), which is not part of these sources: a template is not
// rendered; its nodes hold their attributes and show as plain views.
package com.vivo.advv.vaf.virtualview.view.text;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeText extends NativeViewBase {
    /** Text whose lines keep a given height. */
    public static class VVLineHeightSpannableStringBuilder extends SpannableStringBuilder {
        private float lineHeight;

        public void setContent(CharSequence content, float lineHeight) {
            clear();
            append(content);
            this.lineHeight = lineHeight;
        }
    }

    protected boolean mClickable;

    public NativeText(VafContext context, ViewCache cache) {
        super(context, cache);
        __mNative = new TextView(context.forViewConstruction());
    }

    public String getText() {
        CharSequence t = ((TextView) __mNative).getText();
        return t == null ? null : t.toString();
    }

    public void setText(String text) {
        ((TextView) __mNative).setText(text);
    }

    public boolean isClickable() {
        return mClickable;
    }

    public boolean isClick2() {
        return mClickable;
    }
}
