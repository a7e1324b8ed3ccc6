package app.device;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

public class DeviceUtils {

    public DeviceUtils() {
    }

    public static DeviceUtils getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * InstanceHolder implementation for thread-safe lazy initialization.
     * The instance is only created when the getInstance method is first called.
     */
    public static class InstanceHolder {
        public static DeviceUtils INSTANCE = new DeviceUtils();
    }

    /**
     * 检测是否存在指定名称、已启用且带地址的网卡
     */
    public static boolean hasActiveNetworkInterface() {
        boolean hasActiveInterface = false;
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0) {
                    String name = networkInterface.getName();
                    if ("".equals(name) || "".equals(name)) {
                        hasActiveInterface = true;
                        break;
                    }
                }
            }
        } catch (SocketException e) {
        }
        return hasActiveInterface;
    }

    /**
     * 判断是否已启用开发者选项。
     * 
     * @param context 上下文对象，用于获取 ContentResolver
     * @return 如果开发者选项已启用，则返回 true；否则返回 false
     */
    public static boolean isDevelopmentSettingsEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0;
    }

    /**
     * 判断ADB 调试是否已开启。
     *
     * @param context 上下文对象，用于获取 ContentResolver
     * @return 如果 ADB 调试已开启，则返回 true；否则返回 false
     */
    public static boolean isAdbEnabled(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(),
                Settings.Global.ADB_ENABLED, 0) > 0;
    }

    /**
     * 当前设备是否正在通过 USB 充电
     */
    public static boolean isCharging() {
        return BatteryMonitor.getInstance().isCharging();
    }

    public void registerBatteryReceiver(Context ctx) {
        BatteryMonitor.getInstance().register(ctx);
    }

    /** Size of the whole screen in pixels, system bars included: (width, height). */
    public static Pair<Integer, Integer> getPhysicalScreenSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return new Pair<>(size.x, size.y);
    }

    public static boolean isAndroid7() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    /** Shows the activity full screen, its system bars hidden until swiped in. */
    public static void apply(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
