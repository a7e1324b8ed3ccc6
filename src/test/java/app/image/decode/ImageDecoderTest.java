package app.image.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageDecoderTest {

    @Test
    public void targetSizeFollowsTheViewOrTheAppsScreenAndFilesAreToldApartByTheirHeader() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageDecoder.DecodeSize size = ImageDecoder.computeTargetSize(view, 400, 200);
        assertEquals(100, size.getTargetWidth());
        assertEquals(50, size.getTargetHeight());
        assertTrue(ImageDecoder.DecodeSize.isDownscale(size));

        ImageDecoder.DecodeSize screen = ImageDecoder.computeTargetSize(null, 400, 200);
        assertEquals(RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels, screen.getTargetWidth());
        assertEquals(4, ImageDecoder.calculateInSampleSize(400, 200, 100, 50));

        File gif = File.createTempFile("pic", ".gif");
        Files.write(gif.toPath(), "GIF89a-rest".getBytes("US-ASCII"));
        File avif = File.createTempFile("pic", ".avif");
        Files.write(avif.toPath(), new byte[]{0, 0, 0, 28, 'f', 't', 'y', 'p', 'a', 'v', 'i', 'f'});
        assertTrue(ImageDecoder.isGif(gif));
        assertFalse(ImageDecoder.isAvif(gif));
        assertTrue(ImageDecoder.isAvif(avif));
        assertFalse(ImageDecoder.isGif(avif));
        // the AVIF decoder here decodes no frame: loading the file gives no picture
        assertNull(ImageDecoder.loadImage(avif, null, false));
    }

    @Test
    public void aPictureFileIsDecodedToTheViewsWidth() throws Exception {
        File png = File.createTempFile("pic", ".png");
        ImageIO.write(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB), "png", png);
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
        Bitmap bitmap = ImageDecoder.decodeFromPath(png.getPath(), view);
        assertEquals(100, bitmap.getWidth());
        assertEquals(50, bitmap.getHeight());
    }

    @Test
    public void theNetworkHelperLoadsAndKnowsTheRedirectCodes() {
        assertTrue(NetworkUtils2.isRedirectCode(HttpURLConnection.HTTP_MOVED_TEMP));
        assertFalse(NetworkUtils2.isRedirectCode(HttpURLConnection.HTTP_OK));
    }
}
