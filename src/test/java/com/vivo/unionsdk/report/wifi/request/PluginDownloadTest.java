package com.vivo.unionsdk.report.wifi.request;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.vivo.unionsdk.report.wifi.model.ReportConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The checks a downloaded plugin APK goes through before it is installed. */
@RunWith(RobolectricTestRunner.class)
public class PluginDownloadTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private File file(String name, byte[] bytes) throws Exception {
        File f = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    @Test
    public void apkCheckRefusesMissingArgumentsNonApksAndApksWithoutPluginVersion() throws Exception {
        File notApk = file("plugin.apk", "not a zip".getBytes());
        ReportConfig config = new ReportConfig();
        config.packageName = "com.example.plugin";
        assertEquals(-1, ApkInstaller.verifyApk(context, notApk.getPath(), null));
        assertEquals(3, ApkInstaller.verifyApk(context, notApk.getPath(), config));
        // the build's own resource package is an APK without the plugin's version meta-data
        File apk = file("resources.apk", Files.readAllBytes(new File("target/resources.ap_").toPath()));
        assertEquals(2, ApkInstaller.verifyApk(context, apk.getPath(), config));
    }
}
