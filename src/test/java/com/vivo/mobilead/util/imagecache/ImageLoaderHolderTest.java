package com.vivo.mobilead.util.imagecache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.cache.file.FileCache;
import com.vivo.mobilead.splash.cache.AdCacheManager;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderHolderTest {
    private static final byte[] IMAGE = {1, 2, 3, 4, 5};
    private final List<Object> results = new CopyOnWriteArrayList<>();

    private final ImageCallback callback = new ImageCallback() {
        @Override
        public void onSuccess(String url, byte[] data, File file) {
            results.add(data);
            results.add(file);
        }

        @Override
        public void onFail(VivoAdError error) {
            results.add(error.getCode());
        }
    };

    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aServedImageLoadsFromTheCacheAndAnUncachedOneFails() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, IMAGE.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(IMAGE);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Application app = RuntimeEnvironment.getApplication();
        ResourceCache.getInstance().init(app);

        // not cached: the loader's request stops at the hidden HTTP method name and reports a failed load
        ImageLoaderHolder.getInstance().load(base + "/new.png", callback);
        awaitResult();
        assertEquals(List.of(40214), results);
        assertEquals(List.of(), requests);

        // a file the run fetched into the main cache is read back; the image suffix test is a hidden string, so every
        // load is handed over as data with its cached file
        results.clear();
        try (InputStream in = new URL(base + "/cached.png").openStream()) {
            assertTrue(ResourceCache.getInstance().writeToMain(base + "/cached.png", in));
        }
        ImageLoaderHolder.getInstance().load(base + "/cached.png", callback);
        awaitResult();
        assertEquals(2, results.size());
        assertArrayEquals(IMAGE, (byte[]) results.get(0));
        assertTrue(((File) results.get(1)).exists());
        server.stop(0);

        // the video file cache names every file by a hidden-charset encoding (""), and its folder separators are
        // hidden: a file's path is the cache folder itself, which the move "finds"; the download check says not cached
        FileCache.getInstance().initialize(app);
        assertTrue(FileCache.getInstance().addFile(app, base + "/video.mp4", 1000));
        assertEquals(false, FileCache.getInstance().isCached(app, base + "/video.mp4", 1000));

        // ads kept for their install follow-up are handed out once
        AdCacheManager.getInstance().cacheAd("ad", "session", "pkg");
        assertEquals(List.of("ad"), AdCacheManager.getInstance().takeCachedAds());
        assertEquals(List.of(), AdCacheManager.getInstance().takeCachedAds());
    }
}
