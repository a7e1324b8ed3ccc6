package com.vivo.mobilead.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;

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
    public void plainFilesAreKeptOnceEach() throws Exception {
        ResourceCache cache = ResourceCache.getInstance();
        String url = "http://127.0.0.1/template.zip";
        assertTrue(cache.writeFile(url, new ByteArrayInputStream(new byte[]{1, 2, 3})));
        // a second write of the same URL finds it indexed and writes nothing
        assertTrue(cache.writeFile(url, new ByteArrayInputStream(new byte[0])));
    }
}
