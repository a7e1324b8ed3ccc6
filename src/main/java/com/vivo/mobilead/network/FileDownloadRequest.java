/*
 * Streams a downloaded response body into a cache file at a path built by JsScriptBuilder from the
 * context, URL and file name. It then deletes the file that JsScriptBuilder reported as first
 * cached before the write. A class-wide lock serializes parsing, so two downloads never write or
 * delete at the same time. The result is true only when the copy completes.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.util.JsScriptBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

public class FileDownloadRequest extends BaseRequest<Boolean> {
    /**
     * Static, so it is shared by every FileDownloadRequest instance and only one parseResponse
     * body runs at a time across all of them.
     */
    private static byte[] lock = new byte[0];
    private Context context;
    private String url;
    private String fileName;


    public FileDownloadRequest(Context context, String url, String fileName, ResponseListener listener) {
        super(1, url, listener);
        this.context = context;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public Boolean parseResponse(NetworkResponse response) {
        synchronized (lock) {
            try {
                if (response != null && response.stream != null) {
                    // Read before the new file is written, so the path deleted afterwards is the
                    // one reported before this download, not the file just created.
                    String path = JsScriptBuilder.getFirstCachedFilePath(context);
                    String dataPath = JsScriptBuilder.buildCachePath(context, url, fileName);

                    if (!TextUtils.isEmpty(dataPath)) {
                        File file = new File(dataPath);
                        // The cache directory is created before the FileOutputStream is opened,
                        // because that constructor throws when the parent directory does not
                        // exist.
                        JsScriptBuilder.createCacheDir(context);
                        // copyStream closes the output stream itself, including when copying
                        // fails.
                        HttpUtils.copyStream(response.stream, new FileOutputStream(file));
                        if (!TextUtils.isEmpty(path)) {
                            File tempFile = new File(path);
                            tempFile.delete();
                        }
                        return true;
                    }
                }
            } catch (Exception ignore) {

            }
            // Reached for a null response or stream, an empty cache path, or any exception during
            // the write.
            return false;
        }
    }
}
