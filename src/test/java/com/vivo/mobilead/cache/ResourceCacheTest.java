package com.vivo.mobilead.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.LoadTask;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ResourceCacheTest {
    private HttpServer server;
    private byte[] png;

    @Before
    public void serveAnImage() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(png);
            }
        });
        server.start();
        ResourceCache.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void aServedImageIsCachedReadBackAndSampledToTheWantedSize() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ad.png";
        ResourceCache cache = ResourceCache.getInstance();
        assertFalse(cache.containsMain(url));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(cache.writeToMain(url, in));
        }
        assertTrue(cache.containsMain(url));
        assertArrayEquals(png, cache.readBytes(url));
        assertArrayEquals(new int[]{400, 200}, cache.getImageSize(url));
        // the smaller of the two ratios wins: 400/100 = 4, 200/100 = 2
        assertEquals(2, cache.getSampleSize(url, 100, 100));
        assertEquals(1, cache.getSampleSize(url, 0, 0));
        assertEquals(200, cache.getSampledBitmap(url, 2).getWidth());

        // a task run on the main thread hands on the bitmap, not its 100 ms timeout's null
        Object[] loaded = new Object[1];
        new LoadTask(url, 2, (u, bitmap) -> loaded[0] = bitmap).run();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(loaded[0] instanceof Bitmap);
    }

    @Test
    public void anEmptyEntryIsReadBackAsNoBytes() throws Exception {
        ResourceCache cache = ResourceCache.getInstance();
        assertTrue(cache.writeToMain("http://127.0.0.1/empty", new ByteArrayInputStream(new byte[0])));
        byte[][] read = new byte[1][];
        Thread reader = new Thread(() -> read[0] = cache.readBytes("http://127.0.0.1/empty"));
        reader.setDaemon(true);
        reader.start();
        reader.join(5000);
        assertArrayEquals(new byte[0], read[0]);
    }

    @Test
    public void anUnknownUrlIsNeitherCachedNorRead() {
        ResourceCache cache = ResourceCache.getInstance();
        assertFalse(cache.containsMain("http://127.0.0.1/none.png"));
        assertNull(cache.readBytes("http://127.0.0.1/none.png"));
        assertEquals(1, cache.getSampleSize("http://127.0.0.1/none.png", 100, 100));
        assertFalse(cache.containsMain(""));
    }

    @Test
    public void plainFilesAreKeptOnceEachAndTheOldestIsEvictedPastFifty() throws Exception {
        ResourceCache cache = ResourceCache.getInstance();
        String url = "http://127.0.0.1/template.zip";
        assertTrue(cache.writeFile(url, new ByteArrayInputStream(new byte[]{1, 2, 3})));
        // a second write of the same URL finds it indexed and writes nothing
        assertTrue(cache.writeFile(url, new ByteArrayInputStream(new byte[0])));
        File first = new File(cache.getCachedPath(url));
        assertTrue(first.exists());
        for (int i = 0; i < 50; i++) {
            assertTrue(cache.writeFile(url + i, new ByteArrayInputStream(new byte[]{(byte) i})));
        }
        // the index keeps 50 files: the first one is dropped and its file deleted in the background
        for (int wait = 0; wait < 50 && first.exists(); wait++) {
            Thread.sleep(100);
        }
        assertFalse(first.exists());
        assertTrue(new File(cache.getCachedPath(url + 49)).exists());
    }
}
