package com.vivo.unionsdk.client.loader.plugin;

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
import java.nio.file.Files;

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

    @Test
    public void onlyAPluginThatPassesEveryCheckIsInstalledAndLoaded() throws Exception {
        assertFalse(PluginLoader.installPlugin(context, plugin("api2", 2, 4800, null)));
        assertFalse(PluginLoader.installPlugin(context, plugin("old", 1, 4771, null)));
        assertFalse(PluginLoader.installPlugin(context, plugin("tampered", 1, 4800, "abc")));
        ReportRecord good = plugin("good", 1, 4800, null);
        assertTrue(PluginLoader.installPlugin(context, good));
        assertTrue(good.enabled);
        assertSame(good, ReportRecords.getInstance(context).getLatest());
        assertNotNull(PluginLoader.loadPlugin(context, good));
    }
}
