package com.vivo.ic.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentValues;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.datareport.DataReportListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The rules the download jobs rest on: how HTTP answers and failures become download statuses, how the host
 * hears of them, and the retry of a range.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private DownloadInfo download(String url) {
        BaseLib.init(context, "");
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, url);
        return new DownloadInfo.Reader(new ContentValues(), values).newDownloadInfo(context);
    }

    @Test
    public void statusMapping() {
        assertEquals(404, StopRequestException.normalizeStatus(404));
        assertEquals(503, StopRequestException.normalizeStatus(503));
        assertEquals(493, StopRequestException.normalizeStatus(302));
        assertEquals(494, StopRequestException.normalizeStatus(100));
        try {
            StopRequestException.throwForStatus(301, "moved");
            fail();
        } catch (StopRequestException e) {
            assertEquals(493, e.getStatusCode());
        }
        // an I/O failure with no network in sight (the connectivity service's name is hidden) waits for one
        assertEquals(195, StopRequestException.checkNetworkStatus(download("http://127.0.0.1:1/f")));

        List<String> events = new ArrayList<>();
        DataReportListener listener = (DataReportListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DataReportListener.class}, (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                });
        DownloadManager.getInstance().init(new DownloadConfig.Builder(context.getCacheDir().getPath())
                .setDataReportListener(listener).build());
        DownloadInfo info = download("http://127.0.0.1:1/f");
        for (int status : new int[]{200, 404, 490, 193, 194, 192}) {
            info.setStatus(status);
            DownloadNotifier2.getInstance().onStatusChanged(info);
        }
        assertEquals(List.of("reportDownloadSuccess", "reportDownloadFailed", "reportDownloadDelete",
                "reportDownloadPause", "reportDownloadInterrupt"), events);
    }

    @Test
    public void aRangeAnswered503IsRetriedWithANewRequest() throws Exception {
        AtomicInteger handled = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            handled.incrementAndGet();
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/file.bin";
            DownloadInfo info = download(url);
            info.setDownloadType(DownloadTask.TYPE_SINGLE);
            // the retry's own request carries a header whose name is hidden (empty), which the server refuses
            assertEquals(List.of("2:400", "1:400"), DownloadJobsTest.runThread(context, info, url));
            assertEquals(1, handled.get());
        } finally {
            server.stop(0);
        }
    }
}
