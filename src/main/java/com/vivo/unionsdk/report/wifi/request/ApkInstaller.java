/*
 * Downloads an APK from a configured URL, stores it under the app's files directory, checks it,
 * and installs it through PluginLoader, reporting each outcome to StabilityReporter.
 * downloadAndInstall sends the request, and its stream callback builds the target path, confines
 * it to the files directory with isInsideDir, copies the stream there, then calls verifyApk.
 * verifyApk reads a version number from the archive's meta-data, compares the file digest with the
 * one in ReportConfig, and only then fills a ReportRecord and installs it. A nonzero verification
 * result leads to deletePlugin and a failure report.
 */
package com.vivo.unionsdk.report.wifi.request;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.vivo.unionsdk.cache2.ReportRecord;
import com.vivo.unionsdk.client.loader.plugin.PluginLoader;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.network.DataLoadError;
import com.vivo.unionsdk.network.DataRequest;
import com.vivo.unionsdk.network.StreamDataListener;
import com.vivo.unionsdk.report.wifi.model.ReportConfig;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class ApkInstaller {
    /**
     * Public entry point that returns verifyApkFile's result code unchanged.
     */
    public static int verifyApk(Context context, String path, ReportConfig reportConfig) {
        return verifyApkFile(context, path, reportConfig);
    }

    // Result codes: 0 installed, -1 missing argument, 2 no version in meta-data,
    // 3 unreadable archive, 4 digest mismatch, 5 install failed.
    private static int verifyApkFile(Context context, String path, ReportConfig reportConfig) {
        int verCode = 0;
        if (context == null || reportConfig == null) {
            LOG.d(StringDecoder.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 240));
            return -1;
        }
        try {
            // Flag 128 is PackageManager.GET_META_DATA, so applicationInfo.metaData is filled in
            // for the lookup below.
            PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(path, 128);
            if (pi == null) {
                LOG.d(StringDecoderAlt.decode(new byte[]{}, 57), StringDecoderAlt.decode(new byte[]{}, 218));
                return 3;
            }
            // A null metaData throws here, and the catch turns that into code 2 rather than 3.
            Object vo = pi.applicationInfo.metaData.get(StringDecoder.decode(new byte[]{}, 68));
            if (vo != null) {
                verCode = Helpers.stringToInt(vo.toString(), 0);
            }
        } catch (Exception e) {
            LOG.e(StringDecoderAlt.decode(new byte[]{}, 244), StringDecoderAlt.decode(new byte[]{}, 172), e);
            verCode = 0;
        }
        // Zero means no usable version: an exception above, a missing entry, or a value that
        // Helpers.stringToInt returns as its 0 fallback all end with code 2.
        if (verCode == 0) {
            LOG.e(StringDecoderAlt.decode(new byte[]{}, 36), StringDecoder.decode(new byte[]{}, 0));
            return 2;
        }
        File apkFile = new File(path);
        String md5 = FileUtils.digest(apkFile, StringDecoderAlt.decode(new byte[]{}, 222));
        // The check fails if either digest is empty, so a config without md5 never installs; the
        // comparison ignores case.
        if (TextUtils.isEmpty(reportConfig.md5) || TextUtils.isEmpty(md5) || !reportConfig.md5.equalsIgnoreCase(md5)) {
            LOG.e(StringDecoder.decode(new byte[]{}, 141), StringDecoderAlt.decode(new byte[]{}, 135));
            return 4;
        }
        ReportRecord reportRecord = new ReportRecord();
        reportRecord.size = -1;
        // The path field gets a second digest of the file, while the real file location goes into
        // url.
        reportRecord.path = FileUtils.digest(apkFile, StringDecoder.decode(new byte[]{}, 90));
        reportRecord.packageName = reportConfig.packageName;
        reportRecord.priority = reportConfig.minVersion;
        // The count field carries the meta-data version, and priority carries the config's
        // minVersion.
        reportRecord.count = verCode;
        reportRecord.url = path;
        boolean isInstalled = PluginLoader.installPlugin(context, reportRecord);
        LOG.d(StringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 186) + isInstalled);
        return isInstalled ? 0 : 5;
    }

    public static void downloadAndInstall(final Context context, final ReportConfig config) {
        if (config == null) {
            LOG.d(StringDecoderAlt.decode(new byte[]{}, 103), StringDecoderAlt.decode(new byte[]{}, 121));
            return;
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 243), StringDecoderAlt.decode(new byte[]{}, 178) + config.packageName);
        // Request type 1 with a StreamDataListener hands the response body to readStream, or
        // reports the failure to onDataLoadFailed.
        DataRequest.sendRequestWithType(config.url, 1, null, new StreamDataListener() {
            @Override
            public void readStream(InputStream stream) {
                String path;
                String versionName;
                ReportRecord reportRecord = new ReportRecord();
                reportRecord.priority = config.minVersion;
                reportRecord.packageName = config.packageName;
                reportRecord.size = -1;
                // The reported version name is the config's minVersion, not the downloaded
                // archive's version.
                versionName = String.valueOf(reportRecord.priority);
                StabilityReporter.reportVersion(context, String.valueOf(reportRecord.priority));
                path = context.getFilesDir().getAbsolutePath() + StringDecoderAlt.decode(new byte[]{}, 207) + config.packageName;
                // The path is built from config.packageName, so a name such as "../x" would
                // resolve outside the files directory; that case writes nothing and reports code
                // 1.
                if (isInsideDir(context.getFilesDir(), new File(path))
                        && FileUtils.copyToFile(stream, new File(path), false)) {
                    // The verifyApk code is passed as the third argument of reportResult, so a
                    // digest mismatch is reported as 4.
                    int verCode = ApkInstaller.verifyApk(context, path, config);
                    if (verCode == 0) {
                        LOG.d(StringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 136));
                        StabilityReporter.reportResult(context, 0, verCode, versionName);
                        return;
                    }
                    LOG.e(StringDecoder.decode(new byte[]{}, 63), StringDecoderAlt.decode(new byte[]{}, 114));
                    try {
                        // Removes the plugin for this package after a failed check; an exception
                        // here is only logged so the failure report still goes out.
                        PluginLoader.deletePlugin(context, reportRecord);
                    } catch (Exception e) {
                        LOG.e(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 247));
                    }
                    StabilityReporter.reportResult(context, 1, verCode, versionName);
                    return;
                }
                StabilityReporter.reportResult(context, 1, 1, versionName);
                LOG.e(StringDecoder.decode(new byte[]{}, 251), StringDecoderAlt.decode(new byte[]{}, 125));
            }

            @Override
            public void onDataLoadFailed(DataLoadError dataLoadError) {
                // A network failure is logged but not sent to StabilityReporter.
                LOG.e(StringDecoder.decode(new byte[]{}, 158), StringDecoderAlt.decode(new byte[]{}, 228));
            }
        }, null);
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            // The separator is appended so that a sibling like /data/files2 does not pass as
            // inside /data/files; an equal path also fails.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // A path that cannot be canonicalized counts as outside, which blocks the copy.
            return false;
        }
    }
}
