package com.vivo.ic.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.config.ConfigManager;
import com.vivo.ic.dm.config.NetworkStateChecker;
import com.vivo.ic.dm.datareport.DataReportListener;
import com.vivo.ic.dm.network.HttpDownloadFactory;
import com.vivo.ic.dm.network.IHttpDownload;
import com.vivo.ic.dm.util.DownloadServiceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The download manager's jobs, each run from its start as far as the code goes. The SQL, table, column,
 * header and service names are hidden strings (empty text) in this tree; where a job stops on one, the test
 * checks that it gets there and stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    private Context context;
    private HttpServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // the platform creates the manifest's providers when the process starts
        Robolectric.setupContentProvider(DownloadProvider.class);
        BaseLib.init(context, "");
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** A DataReportListener that notes each event as "method:id". */
    private DataReportListener recordingListener() {
        return (DataReportListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DataReportListener.class}, (proxy, method, args) -> {
                    events.add(method.getName() + ":" + args[0]);
                    return null;
                });
    }

    private void init(DataReportListener listener) {
        DownloadManager.getInstance().init(new DownloadConfig.Builder(context.getCacheDir() + "/dl/")
                .setConcurrentNum(2).setCoreSize(3).setDownloadProgressGapMs(200).setAllowDownloadInMobile(false)
                .setDataReportListener(listener).build());
    }

    /** The download as the provider's reader makes it from inserted values (all columns share the empty name). */
    private DownloadInfo download(String url) {
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, url);
        DownloadInfo info = new DownloadInfo.Reader(new ContentValues(), values).newDownloadInfo(context);
        info.setFileName(new File(context.getCacheDir(), "file.bin").getPath());
        return info;
    }

    private String serve(int code, String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(code, 10);
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/file.bin";
    }

    /** Runs a range thread on a connection handed over as the task hands its first response; returns its messages. */
    static List<String> runThread(Context context, DownloadInfo info, String url) throws Exception {
        HandlerThread looper = new HandlerThread("task");
        looper.start();
        BlockingQueue<String> messages = new LinkedBlockingQueue<>();
        Handler handler = new Handler(looper.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what + ":" + ((DownloadSegment) msg.obj).errorCode);
            }
        };
        DownloadSegment segment = new DownloadSegment();
        segment.url = url;
        segment.endBytes = -1;
        IHttpDownload first = HttpDownloadFactory.create();
        first.attachDownloadInfo(context, info, url, 0);
        first.sendRequest();
        DownloadThread thread = new DownloadThread(context, info, segment, handler);
        thread.setConnection(first);
        thread.run();
        List<String> result = new ArrayList<>();
        for (String m; (m = messages.poll(2, TimeUnit.SECONDS)) != null; ) {
            result.add(m);
            if (m.startsWith("1:")) {
                break;
            }
        }
        looper.quit();
        return result;
    }

    @Test
    public void job1_providerComesUpAtProcessStartAndStopsAtItsHiddenDatabaseName() {
        assertEquals(Uri.parse("content://" + context.getPackageName()), Downloads.Impl.CONTENT_URI);
        boolean shutDownRegistered = false;
        for (ShadowApplication.Wrapper w : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            shutDownRegistered |= w.broadcastReceiver instanceof ShutDownReceiver;
        }
        assertTrue(shutDownRegistered);
        // the resolver reaches the provider, whose database file name is a hidden string
        assertThrows(StringIndexOutOfBoundsException.class, () -> context.getContentResolver()
                .query(Downloads.Impl.CONTENT_URI, null, null, null, null));
        // creating the schema stops at its first statement, also hidden
        assertThrows(SQLiteException.class, () -> new DownloadDatabaseHelper(context).onCreate(SQLiteDatabase.create(null)));
    }

    @Test
    public void job2_enqueueReachesTheProviderAndATaskStopsAtTheNetworkCheck() throws Exception {
        init(recordingListener());
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, "http://127.0.0.1:1/file.bin");
        assertThrows(StringIndexOutOfBoundsException.class, () -> DownloadManager.getInstance().start(values));

        DownloadInfo info = download("http://127.0.0.1:1/file.bin");
        new DownloadTask(context, info).execute();
        // the connectivity service's name is hidden, so no network is seen: the download waits for one
        assertEquals(195, info.getStatus());
        assertTrue(events.contains("reportDownloadInterrupt:0"));
    }

    @Test
    public void job2_serviceRunsAPassAndReleasesItselfWhenNothingIsLeft() throws Exception {
        init(null);
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        app.setComponentNameAndServiceForBindService(new ComponentName(context, DownloadService.class),
                service.onBind(new Intent()));
        DownloadServiceHelper.startDownloadService(context, "test");
        for (int i = 0; i < 50 && app.getUnboundServiceConnections().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(1, app.getUnboundServiceConnections().size());
    }

    @Test
    public void job3_pauseResumeCancelReachTheProviderAndAServerErrorEndsInItsStatus() throws Exception {
        init(null);
        DownloadManager manager = DownloadManager.getInstance();
        assertThrows(StringIndexOutOfBoundsException.class, () -> manager.pause(1));
        assertThrows(StringIndexOutOfBoundsException.class, () -> manager.resume(1));
        assertThrows(StringIndexOutOfBoundsException.class, () -> manager.cancel(1));

        String url = serve(500, "error");
        DownloadInfo info = download(url);
        info.setDownloadType(DownloadTask.TYPE_SINGLE);
        assertEquals(List.of("2:500", "1:500"), runThread(context, info, url));
    }

    @Test
    public void job3_aBodyEndsAtTheHiddenFileMode() throws Exception {
        init(null);
        String url = serve(200, "short");
        DownloadInfo info = download(url);
        info.setDownloadType(DownloadTask.TYPE_SINGLE);
        assertEquals(List.of("2:492", "1:492"), runThread(context, info, url));
    }

    @Test
    public void job4_shutdownBroadcastMarksTheShutdown() {
        // the receiver's action is a hidden string: empty text
        context.sendBroadcast(new Intent(""));
        ShadowLooper.idleMainLooper();
        assertTrue(ShutDownReceiver.isShutDown());
    }

    @Test
    public void job5_settingsReachTheJobs() {
        DataReportListener listener = recordingListener();
        init(listener);
        GlobalConfigManager config = GlobalConfigManager.getInstance();
        assertEquals(context.getCacheDir() + "/dl/", config.getDefaultDownloadPath());
        assertEquals(3, config.getCoreSize());
        assertEquals(2, config.getConcurrentDownloadsAllowed());
        assertEquals(200, config.getDownloadProgressGapMs());
        assertFalse(config.isAllowUsingMobileNet());
        assertSame(listener, config.getDataReportListener());
        assertTrue(config.getNotifier() instanceof DefaultDownloadNotifier);
        // no configuration file is readable (its paths are hidden): defaults stand
        assertEquals("fallback", ConfigManager.getInstance().getString("key", "fallback"));
        // the probe URL is hidden, so the portal probe fails and no portal is seen
        assertFalse(NetworkStateChecker.getInstance().isAvailable(context));
    }
}
