// Stand-in for the repackaged Lottie library (com.vivo.mobilead.lottie), which is not part of these sources: an
// animation is not rendered; the view shows as a plain image view and keeps the composition's timing and progress.
package com.vivo.mobilead.lottie;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Reads the timing of a Lottie JSON (ip, op, fr); layers are not read. */
public class LottieCompositionFactory {
    public static LottieTask<LottieComposition> fromJsonInputStream(InputStream in, String cacheKey) {
        try {
            return new LottieTask<>(parse(readAll(in)), null);
        } catch (Exception e) {
            return new LottieTask<>(null, e);
        } finally {
            close(in);
        }
    }

    public static LottieTask<LottieComposition> fromZipStream(ZipInputStream in, String cacheKey) {
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (entry.getName().endsWith(".json")) {
                    return new LottieTask<>(parse(readAll(in)), null);
                }
            }
            return new LottieTask<>(null, new IllegalArgumentException("no animation in the zip"));
        } catch (Exception e) {
            return new LottieTask<>(null, e);
        } finally {
            close(in);
        }
    }

    private static LottieComposition parse(String json) throws Exception {
        JSONObject o = new JSONObject(json);
        return new LottieComposition((float) o.getDouble("ip"), (float) o.getDouble("op"), (float) o.getDouble("fr"));
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void close(InputStream in) {
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
