/*
 * Copies native library entries from an APK into a directory, choosing which ABI folder to take.
 * extractLibs creates the target directory, then listSupportedAbis reads the host application's
 * own APK, not the one being extracted, to collect ABI folder names, keeps the device ABIs found
 * there in the device's order, and falls back to one fixed name when none match. copyLibs then
 * opens the given APK and tries each ABI in that order through extractAbiEntries.
 */
package com.vivo.unionsdk.client.loader.plugin;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class NativeLibExtractor {
    /**
     * Copies the native libraries of the APK at apkPath into targetPath.
     */
    public static void extractLibs(Context context, String apkPath, String targetPath) throws IOException {
        File target = new File(targetPath);
        // Creates missing parent directories too; an existing directory is left as it is.
        target.mkdirs();

        // The ABI list comes from the APK behind context, not from apkPath, so the order reflects
        // what the host application ships.
        ArrayList<String> targetAbis = listSupportedAbis(context);
        // Stop at the first ABI that is extracted.
        copyLibs(apkPath, target, targetAbis);
    }

    private static void copyLibs(String apkPath, File targetPath, ArrayList<String> targetAbis) throws IOException {
        // try-with-resources closes the zip even when a copy throws; an IOException from one ABI
        // ends the whole copy rather than moving to the next ABI.
        try (ZipFile apk = new ZipFile(apkPath)) {
            for (String abi : targetAbis) {
                if (extractAbiEntries(apk, abi, targetPath)) {
                    LOG.d(StringDecoderAlt.decode(new byte[]{}, 99), StringDecoderAlt.decode(new byte[]{}, 61)+abi);
                    break;
                }
            }
        }
    }

    private static ArrayList<String> listSupportedAbis(Context context) throws IOException {
        ArrayList<String> apkAbis = new ArrayList<>();
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (name.startsWith(ByteStringDecryptor.decrypt(new byte[]{}, 153)) && name.endsWith(ByteStringDecryptor.decrypt(new byte[]{}, 83))) {
                    String[] split = name.split(ByteStringDecryptor.decrypt(new byte[]{}, 191));
                    // Only names that split into exactly three parts count, taking the middle part
                    // as the ABI; more deeply nested entries are skipped.
                    if (split.length == 3) {
                        String abi = split[1];
                        // Many library files share one folder, so the contains check keeps each
                        // ABI once.
                        if (!apkAbis.contains(abi)) {
                            apkAbis.add(abi);
                        }
                    }
                }
            }
        }
        LOG.d(ByteStringDecryptor.decrypt(new byte[]{}, 87), ByteStringDecryptor.decrypt(new byte[]{}, 140)+apkAbis);

        ArrayList<String> currentAbis = new ArrayList<>();
        // From API 21 the device reports its full preference-ordered list; older devices expose at
        // most a primary and a secondary ABI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            currentAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            currentAbis.add(Build.CPU_ABI);
            String backup = Build.CPU_ABI2;
            if (!TextUtils.isEmpty(backup)) {
                currentAbis.add(backup);
            }
        }
        LOG.d(ByteStringDecryptor.decrypt(new byte[]{}, 93), ByteStringDecryptor.decrypt(new byte[]{}, 164)+ currentAbis);

        // Use favorable ABI.
        ArrayList<String> favorableAbis = new ArrayList<>();
        // Iterating the device list rather than the APK list keeps device preference: device
        // [arm64-v8a, armeabi-v7a] with APK folders {armeabi-v7a, arm64-v8a} yields arm64-v8a
        // first.
        for (String abi : currentAbis) {
            if (apkAbis.contains(abi)) {
                favorableAbis.add(abi);
            }
        }
        // The fallback guarantees the caller a non-empty list.
        if (favorableAbis.isEmpty()) {
            favorableAbis.add(StringDecoderAlt.decode(new byte[]{}, 51));
        }
        LOG.d(ByteStringDecryptor.decrypt(new byte[]{}, 196), StringDecoderAlt.decode(new byte[]{}, 184)+ favorableAbis);
        return favorableAbis;
    }

    /**
     * Copies each matching entry into targetPath and returns true once at least one file was
     * copied, and also when no entry passed the start check; false when entries were scanned but
     * none matched this ABI, which makes copyLibs try the next ABI.
     */
    private static boolean extractAbiEntries(ZipFile apk, String targetAbi, File targetPath) throws IOException {
        LOG.d(StringDecoderAlt.decode(new byte[]{}, 223), ByteStringDecryptor.decrypt(new byte[]{}, 120)+ targetAbi);

        boolean modified = false;
        byte[] buffer = null;
        String libPrefix = ByteStringDecryptor.decrypt(new byte[]{}, 91) + targetAbi + StringDecoderAlt.decode(new byte[]{}, 65);
        Enumeration<? extends ZipEntry> entries = apk.entries();

        boolean started = false;
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String name = entry.getName();
            // Only names beginning with 'l' go on; the two branches together skip every other
            // first character.
            char c = name.charAt(0);
            if (c < 'l') {
                continue;
            } else if (c > 'l') {
                continue;
            }
            // After one entry matches the start prefix, the started flag lets later 'l' entries
            // through without checking that prefix again.
            if (!started && !name.startsWith(ByteStringDecryptor.decrypt(new byte[]{}, 214))) {
                continue;
            }
            started = true;
            if (!name.endsWith(StringDecoderAlt.decode(new byte[]{}, 229)) || !name.startsWith(libPrefix)) {
                continue;
            }
            // The buffer also acts as a first-match flag, so modified is set and the log written
            // only on the first matching entry.
            if (buffer == null) {
                LOG.d(ByteStringDecryptor.decrypt(new byte[]{}, 241), StringDecoderAlt.decode(new byte[]{}, 95)+ targetAbi);
                buffer = new byte[8192];
                modified = true;
            }
            // Only the part after the last slash is kept, so nested paths collapse into targetPath
            // and files with the same name overwrite each other.
            int lastSlash = name.lastIndexOf('/');
            String fileName = name.substring(lastSlash+1);
            File file = new File(targetPath, fileName);

            LOG.d(StringDecoderAlt.decode(new byte[]{}, 184), ByteStringDecryptor.decrypt(new byte[]{}, 253) + entry.getName() + StringDecoderAlt.decode(new byte[]{}, 191)+ targetAbi);
            FileUtils.copyToFile(apk.getInputStream(entry), file, true);
        }
        // With no entry past the start check the result is still true, so copyLibs stops at the
        // first ABI without copying anything.
        if (!started) {
            LOG.d(ByteStringDecryptor.decrypt(new byte[]{}, 74), StringDecoderAlt.decode(new byte[]{}, 201));
            return true;
        }
        return modified;
    }
}
