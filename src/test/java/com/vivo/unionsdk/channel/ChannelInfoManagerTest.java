package com.vivo.unionsdk.channel;

import static com.vivo.unionsdk.UnionTestSupport.app;
import static com.vivo.unionsdk.UnionTestSupport.installServiceApp;
import static com.vivo.unionsdk.UnionTestSupport.loadAndInit;
import static com.vivo.unionsdk.UnionTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quavitor.ic.channelreader.NetChannelReader;
import com.vivo.plugin.ExecuteService;
import com.vivo.unionsdk.UnionTestSupport;
import com.vivo.unionsdk.open.shared.ISdkClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelInfoManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final List<String> results = Collections.synchronizedList(new ArrayList<String>());
    private ISdkClient client;

    private final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void release() {
        UnionTestSupport.release(client, crashHandler);
    }

    @Test
    public void apkChannelGoesToTheServiceAppAndTheUnreachableQueryAnswersEmpty() throws Exception {
        File apk = folder.newFile("app.apk");
        Files.write(apk.toPath(), signedZipWithComment("c_v1"));
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.sourceDir = apk.getPath();
        installServiceApp(6000);
        client = loadAndInit();
        // the manager is a singleton that init (here and in earlier tests) has already run: it reads the APK again
        UnionTestSupport.setField(ChannelInfoManager.class, ChannelInfoManager.getInstance(), "initialized",
                new AtomicBoolean(false));
        ChannelInfoManager.getInstance().init(app());
        waitFor(() -> ExecuteService.received().contains("17:{\"\":\"c_v1\"}"));
        assertEquals("c_v1", ChannelInfoManager.getInstance().getChannel());
        assertTrue(ExecuteService.received().toString(), ExecuteService.received().contains("17:{\"\":\"c_v1\"}"));

        // the channel check and the net reader's server have hidden URLs: both end in their error path
        client.getChannelInfo(results::add);
        NetChannelReader.requestChannelInfo(app(), app().getPackageName(), channel -> results.add("net " + channel));
        NetChannelReader.requestChannelInfo(app(), "", channel -> results.add("no package " + channel));
        waitFor(() -> results.size() == 3);
        assertEquals(3, results.size());
        assertTrue(results.toString(), results.containsAll(List.of("", "net ", "no package ")));
    }

    /** A V1-signed APK whose zip comment carries the channel and then its length. */
    private static byte[] signedZipWithComment(String channel) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.putNextEntry(new ZipEntry("META-INF/CERT.SF"));
        }
        byte[] zip = out.toByteArray();
        byte[] bytes = channel.getBytes(StandardCharsets.UTF_8);
        ByteBuffer apk = ByteBuffer.allocate(zip.length + bytes.length + 2).order(ByteOrder.LITTLE_ENDIAN);
        apk.put(zip).put(bytes).putShort((short) bytes.length);
        apk.putShort(zip.length - 2, (short) (bytes.length + 2));
        return apk.array();
    }
}
