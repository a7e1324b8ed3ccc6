package app.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * 电池充电状态监视器。
 *
 * <p>使用静态内部类确保线程安全的单例访问。类被加载时不会立即初始化实例，
 * 只有在第一次调用 {@link #getInstance()} 时才会创建实例，这是基于类加载机制
 * 实现的懒加载，并且无需显式同步即可保证多线程环境下的安全性。
 */
public class BatteryMonitor
{
    /** 是否正在通过 USB 充电 */
    public boolean chcharging = false;

    public BatteryMonitor() {}

    /**
     * 获取 BatteryMonitor 的单例实例。
     *
     * @return BatteryMonitor 的唯一实例
     */
    public static BatteryMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 静态内部类，用于持有 BatteryMonitor 的单例实例。
     * 类加载器会在首次访问此类时初始化其静态字段，从而实现延迟加载。
     */
    public static class InstanceHolder {
        public static final BatteryMonitor INSTANCE = new BatteryMonitor();
    }

    /**
     * 充电状态监听
     */
    public BroadcastReceiver chargeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            if (isCharging) {
                int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                boolean isUsbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
                chcharging = isUsbCharge;
            } else {
                chcharging = false;
            }
        }
    };

    public void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        try {
            context.registerReceiver(chargeReceiver, filter);
        } catch (Throwable ignored) {}
    }

    public boolean isCharging() { return chcharging; }
}
