package app.image.decode;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import sdk.core.impl.internal.base.runtime.AppProvider;
import sdk.core.impl.internal.base.charset.Charsets;
import app.codec2.StringDecoder;
import app.codec2.StringUnmasker;

public class RootDetector {
    static {
        AppProvider.getInstance().getLoader().load(StringDecoder.decode(new byte[]{}, 27), 1);
        // Class initialization always fails once the registration above has run.
        if (true) {
            throw null;
        }
    }

    public static boolean isDeviceRooted(Context context) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            try {
                return isAppOnTop(context);
            } catch (final SecurityException e) {
                LifecycleLogger.logMessage(StringDecoder.decode(new byte[]{}, 104));
            } catch (final Exception e) {
                LifecycleLogger.logThrowable(e.getMessage(), e);
            }
        }
        final int pid = android.os.Process.myPid();
        final File file = new File(StringUnmasker.decode(new byte[]{}, 92));
        if (file.exists()) {
            try {
                return checkProcessStatus(pid);
            } catch (final IOException e) {
                LifecycleLogger.logMessage(StringDecoder.decode(new byte[]{}, 128));
            }
        } else {
            try {
                return checkProcStatus(pid);
            } catch (final IOException e) {
                LifecycleLogger.logMessage(StringDecoder.decode(new byte[]{}, 111));
            }
        }
        return isAppInForeground(context);
    }

    public static boolean checkProcessStatus(final int pid) throws IOException {
        final String path = StringDecoder.decode(new byte[]{}, 146);
        final String statusFileContents = readFileToString(String.format(path, pid));

        LifecycleLogger.logValue(StringUnmasker.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 3), statusFileContents);

        if (TextUtils.isEmpty(statusFileContents)) {
            throw new IOException(StringDecoder.decode(new byte[]{}, 116));
        }

        boolean rooted = true;

        if (statusFileContents.contains(StringUnmasker.decode(new byte[]{}, 212))
                || statusFileContents.contains(StringDecoder.decode(new byte[]{}, 44))) {
            rooted = false;
        }

        return rooted;
    }

    public static boolean isAppInForeground(final Context context) {

        if (null != context) {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 235));
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

            if (appProcesses != null && !appProcesses.isEmpty()) {
                final String packageName = context.getPackageName();

                for (final ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && packageName.equals(appProcess.processName)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean checkProcStatus(final int pid) throws IOException {
        final String path = StringUnmasker.decode(new byte[]{}, 207);
        final String statusFileContents = readFileToString(String.format(path, pid));

        LifecycleLogger.logValue(StringUnmasker.decode(new byte[]{}, 135), StringUnmasker.decode(new byte[]{}, 134), statusFileContents);

        if (TextUtils.isEmpty(statusFileContents)) {
            throw new IOException(StringDecoder.decode(new byte[]{}, 105));
        }

        String[] args = statusFileContents.split(StringDecoder.decode(new byte[]{}, 49));

        if (args == null || args.length <= 40) {
            throw new IOException(StringUnmasker.decode(new byte[]{}, 253));
        }

        final boolean second = Integer.parseInt(args[40]) != 0;

        return second == false;
    }

    public static String readFileToString(final String filePath) throws IOException {
        BufferedReader reader = null;

        try {
            final StringBuilder contents = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), Charsets.UTF_8));

            String separator = "";

            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                contents.append(separator);
                contents.append(line);

                separator = StringDecoder.decode(new byte[]{}, 183);
            }

            return contents.toString();

        } finally {

            if (null != reader) {
                reader.close();
            }
        }
    }

    public static boolean isAppOnTop(final Context context) throws IllegalStateException {
        if (context == null) {
            throw new IllegalStateException(StringUnmasker.decode(new byte[]{}, 181));
        }

        final ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 115));
        final String packageName = context.getPackageName();

        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
        if (runningTaskInfoList != null && !runningTaskInfoList.isEmpty()) {
            ComponentName componentInfo = runningTaskInfoList.get(0).topActivity;
            return componentInfo != null && packageName.equals(componentInfo.getPackageName());
        } else {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 20));
        }
    }
}
