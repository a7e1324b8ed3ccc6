package com.vivo.mobilead.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.util.JsScriptBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private static final byte[] BODY = "<html>ad</html>".getBytes();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String url;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/template.html";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void aTemplateDownloadStopsAtTheHiddenMethodNameBeforeItConnects() throws Exception {
        List<Object> answers = new CopyOnWriteArrayList<>();
        JsScriptBuilder.startAdRequest(app, url, "tpl", answers::add);
        Thread.sleep(1000);
        assertEquals(List.of(), requests);
        assertEquals(List.of(), answers);
        assertFalse(JsScriptBuilder.isCached(app, url, "tpl"));

        // each try stops the same way; the retry loop ends with its own code
        RequestException e = assertThrows(RequestException.class,
                () -> new HttpRequest(new CacheCheckRequest(url, null)).requestWithRetry(3));
        assertEquals(40216, e.getCode());
        assertEquals(List.of(), requests);
        // a request without a URL is refused before
        e = assertThrows(RequestException.class, () -> new HttpRequest(new CacheCheckRequest("", null)).execute());
        assertEquals(402127, e.getCode());
    }

    @Test
    public void answersAreStoredWhereEachRequestKeepsThem() throws Exception {
        ResourceCache.getInstance().init(app);
        FileDownloadRequest download = new FileDownloadRequest(app, url, "tpl", null);
        assertTrue(download.parseResponse(new NetworkResponse(new ByteArrayInputStream(BODY), new HashMap<>())));
        assertTrue(JsScriptBuilder.isCached(app, url, "tpl"));
        assertArrayEquals(BODY, Files.readAllBytes(new File(JsScriptBuilder.buildCachePath(app, url, "tpl")).toPath()));

        String image = url + "?image";
        assertTrue(new ResourceRequest(image, null).parseResponse(new NetworkResponse(new ByteArrayInputStream(BODY), null)).success);
        assertArrayEquals(BODY, ResourceCache.getInstance().readBytes(image));
        assertTrue(new CacheCheckRequest(url + "?video", null)
                .parseResponse(new NetworkResponse(new ByteArrayInputStream(BODY), null)));
        ResourceRequest2.ResponseInfo info = new ResourceRequest2(url + "?file", null)
                .parseResponse(new NetworkResponse(new ByteArrayInputStream(BODY), null));
        assertEquals(BODY.length, info.contentLength);
        assertTrue(new File(ResourceCache.getInstance().getCachedPath(url + "?file")).exists());

        // a JSON answer's charset is read from a header under a hidden name: it is refused as unreadable
        Map<String, String> headers = new HashMap<>();
        JsonRequest json = new JsonRequest(1, url, null, null, null);
        RequestException e = assertThrows(RequestException.class,
                () -> json.parseResponse(new NetworkResponse(new ByteArrayInputStream("{}".getBytes()), headers)));
        assertEquals(402121, e.getCode());
    }
}
