package com.vivo.mobilead.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/** A sentence in three parts whose middle part stands out in its own colour. */
public class ColorSpanUtil {
    public static SpannableStringBuilder highlight(String before, String highlighted, String after, String color) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(before)) {
            text.append(before);
        }
        if (!TextUtils.isEmpty(highlighted)) {
            int start = text.length();
            text.append(highlighted);
            text.setSpan(new ForegroundColorSpan(ColorUtils.parseColor(color)), start, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(after)) {
            text.append(after);
        }
        return text;
    }
}
