package app.permission;

/**
 * 权限回调接口，用于通知权限结果
 */
public interface PermissionCallback {
    void onGranted();
    void onDenied();
}
