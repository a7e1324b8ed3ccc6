// Stand-in for the VirtualView template engine (com.vivo.advv), which is not part of these sources: a template is not
// rendered; its nodes hold their attributes and show as plain views.
package com.vivo.advv;

public class TextUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
