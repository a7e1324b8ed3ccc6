package com.vivo.mobilead.manager;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.storage.AdInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The report sender: a record carries its URL, here this test's server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.vivo.mobilead.storage")
public class AdReporterTest {
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        AdManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + path);
            exchange.sendResponseHeaders(path.startsWith("/ok") ? 200 : 500, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private void send(String path, int sourceType, int retryCount) {
        AdInfo record = new AdInfo("http://127.0.0.1:" + server.getAddress().getPort() + path, "pos");
        record.setSourceType(sourceType);
        record.setRetryCount(retryCount);
        AdReporter.getInstance().submit(record);
    }

    private List<String> await(int count) throws InterruptedException {
        for (int i = 0; i < 60 && requests.size() < count; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        return requests;
    }

    @Test
    public void aPlainRecordIsSentOnceWhenTheServerTakesIt() throws Exception {
        send("/ok", 1, 0);
        assertEquals(List.of("GET /ok"), await(1));
    }

    @Test
    public void aFailedRecordIsRetriedOnceThenKeptOrDroppedPastFiveTries() throws Exception {
        send("/fail", 1, 0);
        assertEquals(List.of("GET /fail", "GET /fail"), await(2));
        requests.clear();
        // at five tries the record is deleted after its send, and not sent again
        send("/fail5", 1, 5);
        assertEquals(List.of("GET /fail5"), await(2));
    }

    @Test
    public void aSecuredRecordIsRefusedByTheCipherAndNeverSent() throws Exception {
        // records of other source types get the SDK's params and are encrypted; the cipher's separators are hidden
        // strings, so it refuses the URL: the error report goes to a hidden (empty) URL, and the retry fails the same way
        send("/ok", 0, 0);
        assertEquals(List.of(), await(1));
        for (int i = 0; i < 60 && ShadowLog.getLogsForTag("_V_HttpReporter").size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, ShadowLog.getLogsForTag("_V_HttpReporter").size());
    }
}
