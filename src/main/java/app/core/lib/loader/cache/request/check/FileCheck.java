package app.core.lib.loader.cache.request.check;

import java.io.File;

public class FileCheck {

    /** A regular file that holds data. */
    public static boolean isValid(File file) {
        return file.isFile() && file.length() > 0;
    }
}
