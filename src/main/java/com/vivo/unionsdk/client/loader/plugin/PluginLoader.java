/*
 * Installs, loads and removes a plugin APK described by a ReportRecord, whose url field holds the
 * APK path. Each operation builds a per-plugin data directory from the app's files directory and
 * the hash code of packageName, with subpaths for native libraries and optimized output.
 * installPlugin checks the record and the file, extracts native libraries once, marks the record
 * enabled and stores it. loadPlugin publishes the APK's meta-data and builds a class loader over
 * it, reading libraries from the directory that installPlugin fills; deletePlugin removes the
 * directory and the APK.
 */
package com.vivo.unionsdk.client.loader.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.cache2.ReportRecord;
import com.vivo.unionsdk.cache2.ReportRecords;
import com.vivo.unionsdk.clientloader.ActivityInfoProvider;
import com.vivo.unionsdk.clientloader.PluginClassLoader;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class PluginLoader {

    /**
     * Verification runs even for an already enabled record, so a file that no longer passes the
     * checks returns false before the enabled shortcut. Any exception, including an IOException
     * from extraction, is reported and gives false with enabled left unset.
     */
    public static boolean installPlugin(Context context, ReportRecord task) {
        if (!verifyPlugin(task)) {
            return  false;
        }

        try {
            if (task.enabled) {
                // Plugin already installed.
                return true;
            }

            // hashCode can be negative, which puts a leading minus sign in the directory name.
            String dataDir = context.getFilesDir().getAbsolutePath() + ByteStringDecryptor.decrypt(new byte[]{}, 67)
                    + task.packageName.hashCode();
            String sdkLibPath = dataDir + StringDecoderAlt.decode(new byte[]{}, 78);
            NativeLibExtractor.extractLibs(context, task.url, sdkLibPath);
            
            // The record is marked and stored only after extraction returns, so a failed
            // extraction is attempted again on the next call.
            task.enabled = true;
            ReportRecords.getInstance(context).add(task);
            return true;
        } catch (Exception e) {
            CrashReporter.getInstance().report(e, false);
        }
        return false;
    }

    public static ClassLoader loadPlugin(Context context, ReportRecord task) {
        // getPackageArchiveInfo parses the APK file at task.url without installing it, asking for
        // its application meta-data.
        PackageInfo packageInfo = context.getPackageManager()
                .getPackageArchiveInfo(task.url, PackageManager.GET_META_DATA);

        Bundle bundle = packageInfo.applicationInfo.metaData;
        if (bundle != null) {
            // Only non-empty keys with the given prefix are copied into ActivityInfoProvider;
            // Bundle.getString gives null for values that are not strings.
            for (String key : bundle.keySet()) {
                if (!TextUtils.isEmpty(key) && key.startsWith(ByteStringDecryptor.decrypt(new byte[]{}, 159))) {
                    ActivityInfoProvider.getInstance().put(key, bundle.getString(key));
                }
            }
        }
        // The APK path is stored under its own fixed key beside the copied meta-data.
        ActivityInfoProvider.getInstance().put(ByteStringDecryptor.decrypt(new byte[]{}, 237), task.url);

        String dataDir = context.getFilesDir().getAbsolutePath() + ByteStringDecryptor.decrypt(new byte[]{}, 65)
                + task.packageName.hashCode();
        String sdkOdexPath = dataDir + StringDecoderAlt.decode(new byte[]{}, 240);
        String sdkLibPath = dataDir + ByteStringDecryptor.decrypt(new byte[]{}, 102);
        // Creates the library directory if absent before the class loader is given it.
        new File(sdkLibPath).mkdirs();
        // The first parent is the loader that holds Context, the framework classes; the loader of
        // PluginLoader is then added through addParentLoader.
        PluginClassLoader pluginClassLoader = new PluginClassLoader(task.url, sdkLibPath,
                sdkOdexPath, Context.class.getClassLoader());
        pluginClassLoader.addParentLoader(PluginLoader.class.getClassLoader());
        return pluginClassLoader;
    }

    /**
     * Removes the extracted data directory and the APK file; the stored record is not changed
     * here.
     */
    public static void deletePlugin(Context context, ReportRecord task) {
        String dataDir = context.getFilesDir().getAbsolutePath() + ByteStringDecryptor.decrypt(new byte[]{}, 198)
                + task.packageName.hashCode();
        FileUtils.delete(new File(dataDir));
        FileUtils.delete(new File(task.url));
    }

    /**
     * Checks run in order: record present, count exactly 1 and priority above 4771, file digest
     * equal to task.path, signing certificate digest equal to a fixed value; the first failing
     * check logs and returns false.
     */
    private static boolean verifyPlugin(ReportRecord task) {
        if (task == null) {
            return false;
        }

        File apk = new File(task.url);
        // plugin is not available
        if (1 != task.count || task.priority <= 4771) {
            LOG.e(ByteStringDecryptor.decrypt(new byte[]{}, 221), ByteStringDecryptor.decrypt(new byte[]{}, 198));
            return false;
        }

        // task.path holds the expected digest here and is compared with the digest computed over
        // the APK file.
        String sha256 = FileUtils.digest(apk, StringDecoderAlt.decode(new byte[]{}, 188));
        if (!TextUtils.equals(sha256, task.path)) {
            LOG.e(StringDecoderAlt.decode(new byte[]{}, 177), ByteStringDecryptor.decrypt(new byte[]{}, 105)
                    + task.path + StringDecoderAlt.decode(new byte[]{}, 99) + sha256);
            return false;
        }

        String sign = Helpers.getSignatureSha256(task.url);
        if (!ByteStringDecryptor.decrypt(new byte[]{}, 104).equals(sign)) {
            LOG.e(ByteStringDecryptor.decrypt(new byte[]{}, 187), ByteStringDecryptor.decrypt(new byte[]{}, 29) + sign);
            return false;
        }
        return true;
    }
}
