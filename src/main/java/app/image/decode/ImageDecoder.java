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

    public static Bitmap decodeFromPath(String str, ImageView imageView) {
        System.currentTimeMillis();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(str, options);
        DecodeSize computeTargetSize = computeTargetSize(imageView, options.outWidth, options.outHeight);
        options.inSampleSize = calculateSampleSize(options, DecodeSize.getWidth(computeTargetSize), DecodeSize.getHeight(computeTargetSize));
        options.inJustDecodeBounds = false;
        Bitmap decodeFile = BitmapFactory.decodeFile(str, options);
        if (DecodeSize.isDownscale(computeTargetSize)) {
            decodeFile = scaleBitmap(decodeFile, DecodeSize.getWidth(computeTargetSize), DecodeSize.getHeight(computeTargetSize));
        }
        if (decodeFile != null) {
            DecodeSwitch.getInstance().onBitmapDecoded();
            throw null;
        }
        return decodeFile;
    }

    public static int calculateInSampleSize(int i, int i2, int i3, int i4) {
        if (i <= i3 && i2 <= i4) {
            return 1;
        }
        return Math.max(Math.round((i * 1.0f) / i3), Math.round((i2 * 1.0f) / i4));
    }

    public static int calculateSampleSize(BitmapFactory.Options options, int i, int i2) {
        return calculateInSampleSize(options.outWidth, options.outHeight, i, i2);
    }

    public static DecodeSize computeTargetSize(ImageView imageView, int i, int i2) {
        int width;
        int height;
        DecodeSize decodeSize = new DecodeSize();
        if (imageView != null) {
            width = imageView.getWidth();
            height = imageView.getHeight();
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams != null) {
                if (width <= 0 && layoutParams.width > 0) {
                    width = layoutParams.width;
                }
                if (height <= 0 && layoutParams.height > 0) {
                    height = layoutParams.height;
                }
                // A wrap_content side (-2) follows the image's aspect ratio
                if (i > 0 && i2 > 0) {
                    if (width > 0 && layoutParams.width != -2 && layoutParams.height == -2) {
                        height = Math.round((float) (i2 * width) / i);
                        DecodeSize.setDownscale(decodeSize, i > width);
                    } else if (height > 0 && layoutParams.height != -2 && layoutParams.width == -2) {
                        width = Math.round((float) (i * height) / i2);
                        DecodeSize.setDownscale(decodeSize, i2 > height);
                    }
                }
            }
        } else {
            height = 0;
            width = 0;
        }
        Context context = AppProvider.getInstance().getContext();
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

    public static ImageRequest createRequest(File file, String str) {
        if (file == null || !file.exists() || !FileCheck.isValid(file)) {
            return null;
        }
        return ImageRequest.create(file, str);
    }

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
            if (avifDecoder.nextImage() != 0) {
                String prefix = StringDecoder.decode(new byte[]{}, 185);
                String diag = avifDecoder.getDiag();
                LifecycleLogger.logDebug(StringDecoder.decode(new byte[]{}, 66), prefix + diag);
                DecodeSwitch.getInstance().onAvifError();
                if (avifDecoder != null) {
                    avifDecoder.reset();
                    avifDecoder.destroy();
                }
                return null;
            }
            int width = avifDecoder.getWidth();
            int height = avifDecoder.getHeight();
            DecodeSize computeTargetSize = computeTargetSize(imageView, width, height);
            int calculateInSampleSize = calculateInSampleSize(width, height, DecodeSize.getWidth(computeTargetSize), DecodeSize.getHeight(computeTargetSize));
            if (calculateInSampleSize < 1) {
                calculateInSampleSize = 1;
            }
            avifImage = avifDecoder.getScaledImage(width / calculateInSampleSize, height / calculateInSampleSize);
            Bitmap bitmap = avifImage.getBitmap(true);
            if (DecodeSize.isDownscale(computeTargetSize)) {
                bitmap = scaleBitmap(bitmap, DecodeSize.getWidth(computeTargetSize), DecodeSize.getHeight(computeTargetSize));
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
        throw null;
    }

    public static Movie decodeMovie(File file) {
        long currentTimeMillis = System.currentTimeMillis();
        if (isGif(file)) {
            FileInputStream fileInputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            Movie movie;
            try {
                fileInputStream = new FileInputStream(file);
                byteArrayOutputStream = new ByteArrayOutputStream(1024);
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = fileInputStream.read(bArr);
                    if (read <= 0) {
                        break;
                    }
                    byteArrayOutputStream.write(bArr, 0, read);
                }
                byteArrayOutputStream.flush();
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                movie = Movie.decodeByteArray(byteArray, 0, byteArray.length);
            } catch (Throwable th) {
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
                long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
                float length = file.length() / 1024.0f;
                int width = movie.width();
                int height = movie.height();
                int duration = movie.duration();
                LifecycleLogger.logVerbose(String.format(StringDecoderAlt.decode(new byte[]{}, 227), Float.valueOf(length), Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(duration), Long.valueOf(currentTimeMillis2), file.getAbsoluteFile()));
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
                byte[] bArr2 = new byte[12];
                int read = fileInputStream.read(bArr2);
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
                boolean z = bArr2[4] == 102 && bArr2[5] == 116 && bArr2[6] == 121 && bArr2[7] == 112 && (bArr2[8] == 97 || bArr2[9] == 118) && bArr2[10] == 105 && bArr2[11] == 102;
                return z;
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
                byte[] bArr2 = new byte[6];
                int read = fileInputStream.read(bArr2);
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
                boolean z = bArr2[0] == 71 && bArr2[1] == 73 && bArr2[2] == 70 && bArr2[3] == 56 && (bArr2[4] == 55 || bArr2[4] == 57) && bArr2[5] == 97;
                return z;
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

    public static Bitmap loadImage(File file, ImageView imageView, boolean z) {
        if (z || isAvif(file)) {
            LifecycleLogger.logDebug(StringDecoder.decode(new byte[]{}, 42), StringDecoderAlt.decode(new byte[]{}, 159));
            Bitmap decodeAvif = decodeAvif(file, imageView);
            if (decodeAvif != null) {
                return decodeAvif;
            }
            if (Build.VERSION.SDK_INT >= 31) {
                AppProvider.getInstance().getToaster().showToast(StringDecoder.decode(new byte[]{}, 43), 0);
                throw null;
            }
            return null;
        }
        return decodeFromPath(file.getAbsolutePath(), imageView);
    }

    public static byte[] readFileBytes(File file) throws IOException {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bArr = new byte[16384];
            while (true) {
                int read = bufferedInputStream.read(bArr);
                if (read != -1) {
                    byteArrayOutputStream.write(bArr, 0, read);
                } else {
                    byteArrayOutputStream.close();
                    return byteArrayOutputStream.toByteArray();
                }
            }
        } finally {
            bufferedInputStream.close();
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int i, int i2) {
        if (bitmap == null || i == 0 || i2 == 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == i && i2 == height) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) i / width, (float) i2 / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Target size of a decode and whether the decoded bitmap still has to be scaled to it.
     */
    public static class DecodeSize {
        public boolean downscale;
        public int height;
        public int width;

        public static boolean setDownscale(DecodeSize decodeSize, boolean z) {
            decodeSize.downscale = z;
            return z;
        }

        public static int setHeight(DecodeSize decodeSize, int i) {
            decodeSize.height = i;
            return i;
        }

        public static int setWidth(DecodeSize decodeSize, int i) {
            decodeSize.width = i;
            return i;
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

        public final int getTargetHeight() {
            return height;
        }

        public final int getTargetWidth() {
            return width;
        }
    }
}
