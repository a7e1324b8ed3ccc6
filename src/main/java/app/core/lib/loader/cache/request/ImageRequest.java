package app.core.lib.loader.cache.request;

import java.io.File;

/**
 * A cached image file and the key it is kept under.
 */
public class ImageRequest {

    public final File file;
    public final String key;

    private ImageRequest(File file, String key) {
        this.file = file;
        this.key = key;
    }

    public static ImageRequest create(File file, String key) {
        return new ImageRequest(file, key);
    }
}
