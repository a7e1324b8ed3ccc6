/*
 * Decodes image files into bitmaps sized for a target ImageView, or into Movie objects for GIFs.
 * loadImage is the entry point: it checks the file header with isAvif and sends AVIF files to the
 * native AvifDecoder path, and every other file to BitmapFactory through decodeFromPath. Both
 * decode paths ask computeTargetSize for a target taken from the view, its layout params or the
 * screen. They turn that target into a subsample factor with calculateInSampleSize and, when
 * DecodeSize marks a downscale, finish with an exact resize in scaleBitmap. Results are reported
 * to the shared DecodeSwitch singleton, which also decides whether the AVIF path runs at all.
 */
package app.image.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;
import app.core.lib.loader.cache.request.ImageRequest;
import app.core.lib.loader.cache.request.check.FileCheck;
import sdk.core.impl.internal.base.runtime.AppProvider;

public class ImageDecoder {

    /**
     * Two-pass BitmapFactory decode: the first pass reads only the bounds, and the second decodes
     * pixels at the computed sample size. If the file cannot be decoded, outWidth and outHeight
     * stay non-positive, so computeTargetSize skips its aspect-ratio branch and the sample size
     * falls back to 1.
     */
    public static Bitmap decodeFromPath(String path, ImageView imageView) {
        System.currentTimeMillis();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
        // pixels. RGB_565 applies to the second pass and uses 2 bytes per pixel with no alpha
        // channel.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(path, options);
        DecodeSize targetSize = computeTargetSize(imageView, options.outWidth, options.outHeight);
        options.inSampleSize = calculateSampleSize(options, DecodeSize.getWidth(targetSize), DecodeSize.getHeight(targetSize));
        // This must be cleared before the real decode, or decodeFile would again return only the
        // bounds and no bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // The sample size only shrinks by whole factors, so an exact resize is applied only when
        // computeTargetSize found the image larger than the view's fixed side.
        if (DecodeSize.isDownscale(targetSize)) {
            bitmap = scaleBitmap(bitmap, DecodeSize.getWidth(targetSize), DecodeSize.getHeight(targetSize));
        }
        // Only successful decodes are reported to DecodeSwitch.
        if (bitmap != null) {
            DecodeSwitch.getInstance().onBitmapDecoded();
        }
        return bitmap;
    }

    /**
     * Uses the larger rounded ratio so both sides fit roughly within the request. Example:
     * 4000x3000 into 1080x1920 gives round(3.70)=4 and round(1.56)=2, so the result is 4. Because
     * it rounds rather than floors, a side can end up slightly larger than requested.
     * BitmapFactory may further round the value down to a power of two, while decodeAvif divides
     * by it directly.
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        if (width <= reqWidth && height <= reqHeight) {
            return 1;
        }
        return Math.max(Math.round((width * 1.0f) / reqWidth), Math.round((height * 1.0f) / reqHeight));
    }

    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        return calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
    }

    /**
     * Resolves each side in order: the measured view size first, then a positive layout-param
     * size, then the screen size. When exactly one side is wrap_content, that side is derived from
     * the image aspect ratio, and downscale is set only in that case.
     */
    public static DecodeSize computeTargetSize(ImageView imageView, int imageWidth, int imageHeight) {
        int width;
        int height;
        DecodeSize decodeSize = new DecodeSize();
        if (imageView != null) {
            width = imageView.getWidth();
            height = imageView.getHeight();
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams != null) {
                // A view that has not been laid out yet reports 0 from getWidth/getHeight, so a
                // fixed layout size is used instead.
                if (width <= 0 && layoutParams.width > 0) {
                    width = layoutParams.width;
                }
                if (height <= 0 && layoutParams.height > 0) {
                    height = layoutParams.height;
                }
                // A wrap_content side (-2) follows the image's aspect ratio
                if (imageWidth > 0 && imageHeight > 0) {
                    // Example: an 800x600 image with a fixed width of 400 and a wrap_content
                    // height gives height round(600*400/800)=300, and downscale is true because
                    // 800 > 400.
                    if (width > 0 && layoutParams.width != -2 && layoutParams.height == -2) {
                        height = Math.round((float) (imageHeight * width) / imageWidth);
                        DecodeSize.setDownscale(decodeSize, imageWidth > width);
                    } else if (height > 0 && layoutParams.height != -2 && layoutParams.width == -2) {
                        width = Math.round((float) (imageWidth * height) / imageHeight);
                        DecodeSize.setDownscale(decodeSize, imageHeight > height);
                    }
                }
            }
        } else {
            height = 0;
            width = 0;
        }
        Context context = AppProvider.getInstance().getContext();
        // Any side still unresolved (no view, no layout size, or match_parent before layout) falls
        // back to the screen dimension, so the returned sizes are positive as long as ScreenSize
        // returns positive values.
        if (width <= 0) {
            width = ScreenSize.getScreenWidth(context);
        }
        if (height <= 0) {
            height = ScreenSize.getScreenHeight(context);
        }
        DecodeSize.setHeight(decodeSize, height);
        DecodeSize.setWidth(decodeSize, width);
        return decodeSize;
    }

    /**
     * Returns null when the file is missing, absent on disk or rejected by FileCheck. Otherwise it
     * builds the request from the file and key.
     */
    public static ImageRequest createRequest(File file, String key) {
        if (file == null || !file.exists() || !FileCheck.isValid(file)) {
            return null;
        }
        return ImageRequest.create(file, key);
    }

    /**
     * Decodes an AVIF file in full into memory through the native decoder. It returns null when
     * DecodeSwitch disables or blocks AVIF, when the first frame fails, when no bitmap results, or
     * when an Exception is thrown. Each outcome is reported to DecodeSwitch.
     */
    public static Bitmap decodeAvif(File file, ImageView imageView) {
        if (!DecodeSwitch.getInstance().isAvifEnabled() || DecodeSwitch.getInstance().isAvifBlocked()) {
            return null;
        }
        LifecycleLogger.logDebug(StringDecoderAlt.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 212));
        System.currentTimeMillis();
        AvifDecoder avifDecoder = null;
        AvifImage avifImage = null;
        try {
            avifDecoder = AvifDecoder.fromByteArray(readFileBytes(file));
            // A non-zero result from nextImage means the first frame could not be decoded; the
            // decoder's diagnostic text is logged with the failure.
            if (avifDecoder.nextImage() != 0) {
                String prefix = StringDecoder.decode(new byte[]{}, 185);
                String diag = avifDecoder.getDiag();
                LifecycleLogger.logDebug(StringDecoder.decode(new byte[]{}, 66), prefix + diag);
                DecodeSwitch.getInstance().onAvifError();
                // Native decoder resources are released with reset then destroy on every exit
                // path, including the early returns, the catch branches and the rethrow.
                if (avifDecoder != null) {
                    avifDecoder.reset();
                    avifDecoder.destroy();
                }
                return null;
            }
            int width = avifDecoder.getWidth();
            int height = avifDecoder.getHeight();
            DecodeSize targetSize = computeTargetSize(imageView, width, height);
            int sampleSize = calculateInSampleSize(width, height, DecodeSize.getWidth(targetSize), DecodeSize.getHeight(targetSize));
            // Clamps the factor to at least 1 so the divisions below never divide by zero.
            if (sampleSize < 1) {
                sampleSize = 1;
            }
            // Unlike BitmapFactory, the native decoder scales straight to width/sampleSize by
            // height/sampleSize. Example: 4000x3000 with a factor of 4 decodes at 1000x750.
            avifImage = avifDecoder.getScaledImage(width / sampleSize, height / sampleSize);
            Bitmap bitmap = avifImage.getBitmap(true);
            if (DecodeSize.isDownscale(targetSize)) {
                bitmap = scaleBitmap(bitmap, DecodeSize.getWidth(targetSize), DecodeSize.getHeight(targetSize));
            }
            if (bitmap == null) {
                LifecycleLogger.logDebug(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 243));
                DecodeSwitch.getInstance().onAvifEmptyBitmap();
                if (avifDecoder != null) {
                    avifDecoder.reset();
                    avifDecoder.destroy();
                }
                if (avifImage != null) {
                    avifImage.destroy();
                }
                return null;
            }
            DecodeSwitch.getInstance().onAvifSuccess();
            avifDecoder.reset();
            avifDecoder.destroy();
            avifImage.destroy();
            return bitmap;
        } catch (Exception e) {
            String prefix = StringDecoder.decode(new byte[]{}, 92);
            String message = String.valueOf(e);
            LifecycleLogger.logDebug(StringDecoder.decode(new byte[]{}, 1), prefix + message);
            DecodeSwitch.getInstance().onAvifError();
            if (avifDecoder != null) {
                avifDecoder.reset();
                avifDecoder.destroy();
            }
            if (avifImage != null) {
                avifImage.destroy();
            }
            return null;
        } catch (Throwable th) {
            if (avifDecoder != null) {
                avifDecoder.reset();
                avifDecoder.destroy();
            }
            if (avifImage != null) {
                avifImage.destroy();
            }
            throw th;
        }
    }

    /**
     * Returns a Movie only for files whose header passes isGif, and null for every other file. The
     * whole file is buffered in memory before Movie.decodeByteArray runs.
     */
    public static Movie decodeMovie(File file) {
        long startTime = System.currentTimeMillis();
        if (isGif(file)) {
            FileInputStream fileInputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            Movie movie;
            try {
                fileInputStream = new FileInputStream(file);
                byteArrayOutputStream = new ByteArrayOutputStream(1024);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    // The loop stops when read returns -1 at end of file; a 0 result also ends it.
                    if (read <= 0) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, read);
                }
                byteArrayOutputStream.flush();
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                movie = Movie.decodeByteArray(byteArray, 0, byteArray.length);
            } catch (Throwable th) {
                // Any read or decode failure is logged and yields null; the finally block still
                // closes both streams.
                LifecycleLogger.logThrowable(StringDecoder.decode(new byte[]{}, 85) + th.getMessage(), th);
                movie = null;
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e) {
                        LifecycleLogger.logThrowable(e.getMessage(), e);
                    }
                }
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception e2) {
                        LifecycleLogger.logThrowable(e2.getMessage(), e2);
                    }
                }
            }
            if (movie != null) {
                long elapsed = System.currentTimeMillis() - startTime;
                // The file size is logged in KB (bytes / 1024) together with the frame size,
                // duration and elapsed milliseconds.
                float length = file.length() / 1024.0f;
                int width = movie.width();
                int height = movie.height();
                int duration = movie.duration();
                LifecycleLogger.logVerbose(String.format(StringDecoderAlt.decode(new byte[]{}, 227), Float.valueOf(length), Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(duration), Long.valueOf(elapsed), file.getAbsoluteFile()));
                // A movie reporting zero width or height is logged and discarded, so callers
                // receive null instead of an empty movie.
                if (width == 0 || height == 0) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoderAlt.decode(new byte[]{}, 251));
                    sb.append(width);
                    sb.append(StringDecoder.decode(new byte[]{}, 57));
                    sb.append(height);
                    LifecycleLogger.logMessage(sb.toString());
                    return null;
                }
            }
            return movie;
        }
        return null;
    }

    /**
     * Cheap header check that reads at most 12 bytes. Null, missing or short files are logged and
     * return false without opening a stream.
     */
    public static boolean isAvif(File file) {
        if (file == null) {
            LifecycleLogger.logMessage(StringDecoder.decode(new byte[]{}, 120));
            return false;
        } else if (!file.exists()) {
            StringBuilder sb = new StringBuilder();
            sb.append(file.getAbsolutePath());
            sb.append(StringDecoderAlt.decode(new byte[]{}, 200));
            LifecycleLogger.logMessage(sb.toString());
            return false;
        } else if (file.length() < 12) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(file.getAbsolutePath());
            sb2.append(StringDecoder.decode(new byte[]{}, 95));
            sb2.append(file.length());
            LifecycleLogger.logMessage(sb2.toString());
            return false;
        } else {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                byte[] header = new byte[12];
                int read = fileInputStream.read(header);
                // A single read call may return fewer bytes than requested; a short read is
                // treated as not AVIF instead of being retried.
                if (read < 12) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(file.getAbsolutePath());
                    sb3.append(StringDecoder.decode(new byte[]{}, 73));
                    sb3.append(read);
                    sb3.append(StringDecoderAlt.decode(new byte[]{}, 106));
                    LifecycleLogger.logMessage(sb3.toString());
                    return false;
                }
                // "ftyp" box followed by an AVIF brand
                return header[4] == 102 && header[5] == 116 && header[6] == 121 && header[7] == 112 && (header[8] == 97 || header[9] == 118) && header[10] == 105 && header[11] == 102;
            } catch (Exception e) {
                // I/O errors are logged and reported as false, so the caller falls through to the
                // BitmapFactory path.
                LifecycleLogger.logThrowable(e.getMessage(), e);
                return false;
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e2) {
                        LifecycleLogger.logThrowable(e2.getMessage(), e2);
                    }
                }
            }
        }
    }

    /**
     * Same pattern as isAvif, reading a 6-byte header. Any failure or short read returns false.
     */
    public static boolean isGif(File file) {
        if (file == null) {
            LifecycleLogger.logMessage(StringDecoderAlt.decode(new byte[]{}, 119));
            return false;
        } else if (!file.exists()) {
            StringBuilder sb = new StringBuilder();
            sb.append(file.getAbsolutePath());
            sb.append(StringDecoder.decode(new byte[]{}, 219));
            LifecycleLogger.logMessage(sb.toString());
            return false;
        } else if (file.length() < 6) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(file.getAbsolutePath());
            sb2.append(StringDecoder.decode(new byte[]{}, 42));
            sb2.append(file.length());
            LifecycleLogger.logMessage(sb2.toString());
            return false;
        } else {
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                byte[] header = new byte[6];
                int read = fileInputStream.read(header);
                if (read < 6) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(file.getAbsolutePath());
                    sb3.append(StringDecoderAlt.decode(new byte[]{}, 164));
                    sb3.append(read);
                    sb3.append(StringDecoderAlt.decode(new byte[]{}, 77));
                    LifecycleLogger.logMessage(sb3.toString());
                    return false;
                }
                // "GIF87a" or "GIF89a" header
                return header[0] == 71 && header[1] == 73 && header[2] == 70 && header[3] == 56 && (header[4] == 55 || header[4] == 57) && header[5] == 97;
            } catch (Exception e) {
                LifecycleLogger.logThrowable(e.getMessage(), e);
                return false;
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e2) {
                        LifecycleLogger.logThrowable(e2.getMessage(), e2);
                    }
                }
            }
        }
    }

    /**
     * forceAvif skips the header check and sends the file straight to the AVIF decoder. If the
     * AVIF path returns null, this method also returns null without trying decodeFromPath. On API
     * 31 and later, a toast is shown first.
     */
    public static Bitmap loadImage(File file, ImageView imageView, boolean forceAvif) {
        if (forceAvif || isAvif(file)) {
            LifecycleLogger.logDebug(StringDecoder.decode(new byte[]{}, 42), StringDecoderAlt.decode(new byte[]{}, 159));
            Bitmap bitmap = decodeAvif(file, imageView);
            if (bitmap != null) {
                return bitmap;
            }
            if (Build.VERSION.SDK_INT >= 31) {
                AppProvider.getInstance().getToaster().showToast(StringDecoder.decode(new byte[]{}, 43), 0);
            }
            return null;
        }
        return decodeFromPath(file.getAbsolutePath(), imageView);
    }

    /**
     * Reads the whole file into a byte array in 16 KB chunks. An IOException propagates to the
     * caller after the finally block closes the input stream.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    byteArrayOutputStream.close();
                    return byteArrayOutputStream.toByteArray();
                }
            }
        } finally {
            bufferedInputStream.close();
        }
    }

    /**
     * Returns the input unchanged if it is null, a target side is 0, or it already has the target
     * size. Otherwise it scales each axis independently with filtering. Example: 1000x750 to
     * 400x300 scales both axes by 0.4; a target with a different ratio would change the aspect.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        if (bitmap == null || targetWidth == 0 || targetHeight == 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == targetWidth && targetHeight == height) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) targetWidth / width, (float) targetHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Target size of a decode and whether the decoded bitmap still has to be scaled to it.
     */
    public static class DecodeSize {
        /**
         * Stays false unless computeTargetSize took a wrap_content branch and found the image
         * larger than the view's fixed side.
         */
        public boolean downscale;
        public int height;
        public int width;

        /**
         * The static setters write into the given instance and return the value they set.
         */
        public static boolean setDownscale(DecodeSize decodeSize, boolean downscale) {
            decodeSize.downscale = downscale;
            return downscale;
        }

        public static int setHeight(DecodeSize decodeSize, int height) {
            decodeSize.height = height;
            return height;
        }

        public static int setWidth(DecodeSize decodeSize, int width) {
            decodeSize.width = width;
            return width;
        }

        public static boolean isDownscale(DecodeSize decodeSize) {
            return decodeSize.downscale;
        }

        public static int getHeight(DecodeSize decodeSize) {
            return decodeSize.height;
        }

        public static int getWidth(DecodeSize decodeSize) {
            return decodeSize.width;
        }

        /**
         * Instance getters returning the same fields that the static getWidth/getHeight read.
         */
        public final int getTargetHeight() {
            return height;
        }

        public final int getTargetWidth() {
            return width;
        }
    }
}
