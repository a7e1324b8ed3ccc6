package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.vivo.mobilead.storage")
public class AdReportUtilTest {

    @Test
    public void aCloseTrackIsRecordedSentToTheReporterAndRefusedByTheCipher() throws Exception {
        List<String> requests = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        AdManager.getInstance().initialize(RuntimeEnvironment.getApplication());
        AdInfo ad = new AdInfo();
        ad.setAppId("42");
        ad.setTrackingUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/track");

        // the record's URL is the ad's tracking URL (its macros are hidden strings and their values encode to "")
        AdReportUtil.reportCloseUrl(ad, false, 3, 2, "mark");
        // a report built from hidden base URL and parameters has an empty URL and stops before it is sent
        AdReportUtil.reportDownloadState(1, "ad", "http://127.0.0.1/app.apk", "name", "pkg");
        for (int i = 0; i < 100 && ShadowLog.getLogsForTag("_V_HttpReporter").isEmpty(); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        server.stop(0);

        // the database's name is hidden, so the record is not stored; the reporter adds its params and asks the
        // cipher, whose hidden separators refuse the URL: only the error report (to a hidden, empty URL) is tried, once,
        // as the close record comes with one try counted and so gets no immediate retry
        assertEquals(List.of(), requests);
        List<String> sends = ShadowLog.getLogsForTag("_V_HttpReporter").stream().map(item -> item.msg)
                .collect(Collectors.toList());
        assertEquals(List.of("java.net.MalformedURLException: no protocol: "), sends);
    }
}
