package com.vivo.unionsdk.client.loader.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.vivo.unionsdk.SharedPrefsManager;
import com.vivo.unionsdk.cache2.ReportRecord;
import com.vivo.unionsdk.cache2.ReportRecords;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * The checks before a downloaded plugin is installed: plugin API version 1, a version above the built-in one
 * (4771), the recorded digest and the signature. The digest algorithm and the expected signature are hidden
 * strings, so an unsigned APK with no recorded digest passes them.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginInstallTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void clearStore() {
        // the plugin store writes its key sets under a hidden key, "" here, that the SDK's other values share
        SharedPrefsManager.getInstance(context).removeEntry("");
        // the store's plugins stay for the whole run: each test starts and ends with none
        ReportRecords records = ReportRecords.getInstance(context);
        for (ReportRecord latest; (latest = records.getLatest()) != null; ) {
            records.evict(latest.packageName);
        }
        SharedPrefsManager.getInstance(context).removeEntry("");
    }

    private ReportRecord plugin(String name, int apiVersion, int version, String digest) throws Exception {
        File apk = new File(context.getFilesDir(), name + ".apk");
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());
        ReportRecord record = new ReportRecord();
        record.packageName = name;
        record.count = apiVersion;
        record.priority = version;
        record.path = digest;
        record.url = apk.getPath();
        return record;
    }

    /** Adds a native library after the APK's other entries, res/ among them. */
    private static void addLibrary(File apk) throws Exception {
        File copy = new File(apk.getPath() + ".tmp");
        try (ZipFile in = new ZipFile(apk); ZipOutputStream out = new ZipOutputStream(new FileOutputStream(copy))) {
            for (ZipEntry entry : Collections.list(in.entries())) {
                out.putNextEntry(new ZipEntry(entry.getName()));
                in.getInputStream(entry).transferTo(out);
            }
            out.putNextEntry(new ZipEntry("lib/arm64-v8a/libgame.so"));
            out.write(1);
        }
        Files.move(copy.toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    @Test
    public void onlyAPluginThatPassesEveryCheckIsInstalledAndLoaded() throws Exception {
        assertFalse(PluginLoader.installPlugin(context, plugin("api2", 2, 4800, null)));
        assertFalse(PluginLoader.installPlugin(context, plugin("old", 1, 4771, null)));
        assertFalse(PluginLoader.installPlugin(context, plugin("tampered", 1, 4800, "abc")));
        ReportRecord good = plugin("good", 1, 4800, null);
        addLibrary(new File(good.url));
        assertTrue(PluginLoader.installPlugin(context, good));
        assertTrue(good.enabled);
        // its library is copied to the plugin's folder, whose name pieces are hidden strings, "" here
        assertTrue(new File(context.getFilesDir().getAbsolutePath() + "good".hashCode(), "libgame.so").exists());
        assertSame(good, ReportRecords.getInstance(context).getLatest());
        assertNotNull(PluginLoader.loadPlugin(context, good));
    }

    @Test
    public void whenTheStoreDropsItsLatestPluginTheNextOneTakesItsPlace() throws Exception {
        ReportRecords records = ReportRecords.getInstance(context);
        // six plugins of one version: the store keeps five, dropping the one it meets first, the first added
        for (String name : new String[]{"a", "b", "c", "d", "e", "f"}) {
            records.add(plugin(name, 1, 4800, null));
        }
        assertEquals("b", records.getLatest().packageName);
    }
}
