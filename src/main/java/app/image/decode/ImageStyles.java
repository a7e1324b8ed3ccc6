/*
 * Picks a style string from one of four style arrays and hands it to the shared picture loader for
 * an ImageView, with display options parsed from a decoded string. The style number chooses the
 * array, and the blur and thumbnail flags choose the index. Spacing helpers turn fixed dp values
 * into pixels through the application context.
 */
package app.image.decode;

import android.widget.ImageView;

import app.image.ui.common.util.loader.PictureLoader;
import sdk.core.impl.internal.base.runtime.AppProvider;
import app.codec2.StringDecoder;

/**
 * Contains image style definitions and helpers for loading styled images.
 */
public class ImageStyles {

    public static final String[] plainStyles = new String[]{
    };
    public static final String[] roundStyles = new String[]{
    };
    public static final String[] circleStyles = new String[]{
    };
    public static final String[] blurStyles = new String[]{
    };

    public static int getSpacingSmall() {
        return ScreenSize.dpToPx(AppProvider.getInstance().getContext(), 16);
    }

    public static int getSpacingLarge() {
        return ScreenSize.dpToPx(AppProvider.getInstance().getContext(), 44);
    }

    public static void loadImage(final ImageView view, final boolean isThumb) {
        // Style 0 with blur off selects plainStyles, at index 1 for thumbnails or index 0
        // otherwise.
        loadStyledImage(view, 0, false, isThumb);
    }

    public static void loadStyledImage(final ImageView view, int style, final boolean isBlurred, final boolean isThumb) {
        // A null view returns before any loader call.
        if (view == null) {
            return;
        }

        // Index into the style arrays: blurred, thumbnail, or default variant
        final int styleIndex;
        // Blur takes precedence over the thumbnail flag, so a blurred thumbnail still uses index
        // 2.
        if (isBlurred) {
            styleIndex = 2;
        } else if (isThumb) {
            styleIndex = 1;
        } else {
            styleIndex = 0;
        }

        String preferredStyle = null;
        // A style outside 0 to 3 matches no case, so preferredStyle stays null when passed to the
        // loader.
        switch (style) {
            case 0:
                preferredStyle = plainStyles[styleIndex];
                break;
            case 1:
                preferredStyle = roundStyles[styleIndex];
                break;
            case 2:
                preferredStyle = circleStyles[styleIndex];
                break;
            case 3:
                preferredStyle = blurStyles[styleIndex];
                break;
        }

        PictureLoader.getInstance()
                .displayImage(preferredStyle, view, null, DisplayOptions.parse(StringDecoder.decode(new byte[] {}, 175)));
    }
}
