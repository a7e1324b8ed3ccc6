package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;
import com.braviria.ProtocolDialogActivity;

import java.lang.ref.WeakReference;

public class PermissionHelper {

    public static PermissionHelper instance;
    public WeakReference<Context> contextRef;
    public PermissionCallback callback;

    public PermissionHelper(Context context) {
        contextRef = new WeakReference<>(context);
    }

    public static PermissionHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PermissionHelper(context);
        }
        return instance;
    }

    /**
     * 请求权限：已授予时直接回调，否则打开授权页面
     */
    public static void requestPermission(@NonNull Activity activity, int requestCode, @NonNull PermissionCallback callback) {
        if (getInstance(activity).isPermissionGranted()) {
            callback.onGranted();
        } else {
            getInstance(activity).callback = callback;
            Intent permissionIntent = new Intent(activity, ProtocolDialogActivity.class);
            permissionIntent.putExtra(StringDecoderAlt.decode(new byte[0], 204), requestCode);
            activity.startActivity(permissionIntent);
        }
    }

    /**
     * 清除 SharedPreferences 中的权限状态标志
     */
    public void clearPermissionState() {
        if (contextRef.get() != null) {
            SharedPreferences prefs = contextRef.get().getSharedPreferences(
                    ByteStringDecryptor.decode(new byte[0], 200),
                    Context.MODE_PRIVATE
            );
            SharedPreferences.Editor editor = prefs.edit();
            String key = ByteStringDecryptor.decode(new byte[0], 106);
            editor.putBoolean(key, false);
            editor.commit();
        }
    }

    /**
     * 获取当前权限授予状态
     */
    public boolean isPermissionGranted() {
        if (contextRef.get() != null) {
            SharedPreferences prefs = contextRef.get().getSharedPreferences(
                    ByteStringDecryptor.decode(new byte[0], 229),
                    Context.MODE_PRIVATE
            );
            String key = StringDecoderAlt.decode(new byte[0], 75);
            return prefs.getBoolean(key, false);
        }
        return false;
    }

    /**
     * 标记权限已被授予，并记录在 SharedPreferences 中。
     */
    public void markPermissionGranted() {
        if (contextRef.get() != null) {
            SharedPreferences prefs = contextRef.get().getSharedPreferences(
                    ByteStringDecryptor.decode(new byte[0], 124),
                    Context.MODE_PRIVATE
            );
            SharedPreferences.Editor editor = prefs.edit();
            String key = StringDecoderAlt.decode(new byte[0], 149);
            editor.putBoolean(key, true);
            editor.commit();
        }
    }

    /**
     * 将 dp 转换为 px。
     * @param context 应用上下文
     * @param dp 要转换的 dp 值
     * @return 转换后的 px 值
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dp * scale + 0.5f);
    }
}
