package app.image.ui.common.util.loader;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.image.decode.DisplayOptions;

/**
 * Shows the picture at a local path in an image view.
 */
public class PictureLoader {

    private static final PictureLoader INSTANCE = new PictureLoader();

    public static PictureLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String path, ImageView view, Object tag, DisplayOptions options) {
        view.setImageBitmap(BitmapFactory.decodeFile(path));
    }
}
