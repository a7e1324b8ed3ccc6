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
    public void apkCheckRefusesMissingArgumentsAndFilesThatAreNoApk() throws Exception {
        File notApk = file("plugin.apk", "not a zip".getBytes());
        ReportConfig config = new ReportConfig();
        config.packageName = "com.example.plugin";
        assertEquals(-1, ApkInstaller.verifyApk(context, notApk.getPath(), null));
        assertEquals(3, ApkInstaller.verifyApk(context, notApk.getPath(), config));
    }
}
