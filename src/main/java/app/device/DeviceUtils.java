package app.device;

import android.content.Context;
import android.provider.Settings;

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
}
