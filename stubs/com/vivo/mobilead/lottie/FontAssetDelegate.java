// Stand-in for the repackaged Lottie library (com.vivo.mobilead.lottie), which is not part of these sources: an
// animation is not rendered; the view shows as a plain image view and keeps the composition's timing and progress.
package com.vivo.mobilead.lottie;

import android.graphics.Typeface;

public class FontAssetDelegate {
    public Typeface fetchFont(String fontFamily) {
        return null;
    }
}
