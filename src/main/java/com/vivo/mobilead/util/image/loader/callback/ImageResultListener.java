package com.vivo.mobilead.util.image.loader.callback;

import com.vivo.mobilead.util.imagecache.loader.callback.ImageCallback;

/** The image load callback under the name the views and AdViewUtils import: the same hooks as ImageCallback. */
public abstract class ImageResultListener extends ImageCallback {
}
