/*
 * File helpers for the cache: extracting a zip stream into a directory, writing a stream to a new
 * file, and deleting trees either synchronously or in the background. unzip and writeFile both go
 * through createFile, which first uses mkdirs to build any missing parent directories from the top
 * down. unzip refuses any entry whose name contains a decoded marker or whose canonical path falls
 * outside the target directory. deleteAsync runs on a background executor and locks on the class,
 * so its deletions do not overlap.
 */
package com.vivo.mobilead.cache;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class FileUtils2 {

    /**
     * 20480 bytes.
     */
    private static final int BUFF_LEN = 1024 * 20;

    /**
     * Returns true only when every entry is extracted. A rejected entry or any exception yields
     * false. Closing the ZipInputStream in finally also closes the caller's stream.
     */
    public static boolean unzip(String targetPath, InputStream zipIS) {
        File targetF = new File(targetPath);
        boolean sucess = false;
        FileOutputStream fos = null;
        ZipInputStream zipisReal = null;

        try {
            if (!targetF.exists()) {
                mkdirs(targetF);
            }

            String zipOutPrefixPath = targetF.getAbsolutePath() + StringDecoder.decode(new byte[]{}, 130);
            byte[] buff = new byte[BUFF_LEN];
            // The charset-taking constructor is used only on API 24 and later; older releases use
            // the single-argument constructor.
            if (Build.VERSION.SDK_INT >= 24) {
                Charset charset = Charset.forName(StringDecoderAlt.decode(new byte[]{}, 55));
                zipisReal = new ZipInputStream(zipIS, charset);
            } else {
                zipisReal = new ZipInputStream(zipIS);
            }

            while (true) {
                ZipEntry ze = zipisReal.getNextEntry();
                if (ze == null) {
                    break;
                }

                String fileRelativePath = ze.getName();
                // The entry name is appended to the prefix string, and the result is checked below
                // before anything is written.
                File outf = new File(zipOutPrefixPath + fileRelativePath);
                if (fileRelativePath.contains(StringDecoderAlt.decode(new byte[]{}, 79))
                        || !isInsideDir(targetF, outf)) {
                    // A rejected entry stops extraction with false, and files already extracted
                    // stay on disk.
                    return sucess;
                } else if (ze.isDirectory()) {
                    mkdirs(outf);
                } else {
                    try {
                        // An existing file is removed first so that createNewFile can create a
                        // fresh one.
                        if (outf.exists()) {
                            outf.delete();
                        }
                    } catch (Exception e2) {
                        // ignore
                    }
                    createFile(outf);
                    fos = new FileOutputStream(outf);

                    int n;
                    while (true) {
                        // Reads at most 4096 bytes per call, even though the buffer holds 20480.
                        n = zipisReal.read(buff, 0, 4096);
                        // a zero-length read is retried once before giving up
                        if (n == 0) {
                            n = zipisReal.read(buff, 0, 4096);
                        }
                        if (n < 0) {
                            break;
                        }
                        // A second zero-length read counts as a stall: the file is closed and the
                        // IOException is caught below, so unzip returns false.
                        if (n == 0) {
                            closeQuietly(fos);
                            throw new IOException(StringDecoderAlt.decode(new byte[]{}, 119));
                        }
                        fos.write(buff, 0, n);
                    }
                    // fos still refers to this closed stream afterwards, so finally closes it
                    // again, which closeQuietly tolerates.
                    if (fos != null) {
                        try {
                            fos.flush();
                        } catch (Exception ignored) {
                        }

                        closeQuietly(fos);
                    }
                }
            }

            // Reached only after getNextEntry returns null, meaning every entry was processed.
            sucess = true;
        } catch (Exception e) {
            LogUtil.logWarn(StringDecoder.decode(new byte[]{}, 84), e.getMessage());
            sucess = false;
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                } catch (Exception ignored) {
                }

                closeQuietly(fos);
            }

            if (zipisReal != null) {
                closeQuietly(zipisReal);
            }

        }

        return sucess;
    }

    /**
     * Depth-first, deleting children before their parent because a directory must be empty to be
     * deleted. Failed deletes are ignored.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] childFiles = file.listFiles();
                if (childFiles != null && childFiles.length > 0) {
                    for (File item : childFiles) {
                        deleteRecursively(item);
                    }
                }
            }
            file.delete();
        }
    }

    /**
     * Collects the missing ancestors on a stack, then pops them so the outermost is created first.
     * For example, if /a exists and /a/b/c does not, c and b are pushed, then b and c are created.
     * After one mkdir fails, the rest are skipped and false is returned.
     */
    private static boolean mkdirs(File dir) {
        boolean allSuccess = true;
        try {
            Stack<File> toBeCreate = new Stack<>();
            while (dir != null && !dir.exists()) {
                toBeCreate.push(dir);
                dir = dir.getParentFile();
            }
            while (toBeCreate.size() > 0) {
                File outDir = toBeCreate.pop();
                if (allSuccess) {
                    allSuccess = outDir.mkdir();
                }
            }
            return allSuccess;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Canonical paths resolve relative segments and symlinks. The separator is added to the prefix
     * so that /data/x does not accept /data/xy/f.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(prefix);
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Does nothing when path is null or empty.
     */
    public static void deleteAsync(final String path) {
        TaskExecutor.executeInBackground(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        // Locking on the class serialises overlapping background deletions.
                        synchronized (FileUtils2.class) {
                            FileUtils2.deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    String message = e.getMessage();
                    LogUtil.logWarn(StringDecoderAlt.decode(new byte[]{}, 60), message);
                }
            }
        });
    }

    /** Writes the stream to a new file at path; false when the file is there already or the write fails. */
    public static boolean writeFile(String path, InputStream inputStream) {
        File file = new File(path);
        java.io.OutputStream out = null;
        try {
            // The caller still owns inputStream; this method never closes it.
            if (!createFile(file)) {
                return false;
            }
            out = new java.io.FileOutputStream(file);
            byte[] buffer = new byte[BUFF_LEN];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            // Removes the partly written file after an I/O failure.
            file.delete();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * The result of mkdirs is ignored. If the parent is still missing, createNewFile throws an
     * IOException to the caller.
     */
    private static boolean createFile(File file) throws IOException {
        File parentFile = file.getParentFile();
        if (null != parentFile) {
            if (!parentFile.exists()) {
                mkdirs(parentFile);
            }
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }
}
