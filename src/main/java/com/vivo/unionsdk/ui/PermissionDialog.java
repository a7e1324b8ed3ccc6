/*
 * Shows a permission alert as soon as setupWindow runs, over a transparent window with no title,
 * as a UnionActivityDelegate. When the type parameter matches one decoded value, the positive
 * button clears a preference flag and requests runtime permissions with request code 9527, and the
 * negative button clears the flag and closes. In every other case the positive button opens this
 * app's system settings page and the negative button declines. Either of those two buttons may
 * store a timestamp, depending on the type. Each button path and a permission result with code
 * 9527 end in close2, and destroy dismisses any dialog left showing.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;
import com.vivo.unionsdk.PermissionUtils;

public class PermissionDialog extends UnionActivityDelegate {

    private AlertDialog dialog;

    public PermissionDialog(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    public void setupWindow() {
        // Feature 1 is Window.FEATURE_NO_TITLE, and Android requires requestFeature to be called
        // before any content is set, so it must come before the dialog is built.
        getWindow().requestFeature(1);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        showPermissionDialog();
    }
    private void showPermissionDialog() {
        // Material themes exist only from API 21, so older devices get the device-default dialog
        // theme instead.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, Build.VERSION.SDK_INT < 21 ? android.R.style.Theme_DeviceDefault_Dialog : android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle(StringDecoderAlt.decode(new byte[]{}, 200))
                .setMessage(StringDecoderAlt.decode(new byte[]{}, 254));
        // With null params or a type that does not match, control falls through to the settings
        // dialog built further down.
        if (params != null) {
            String type = params.get(StringDecoder.decode(new byte[]{}, 163));
            if (StringDecoderAlt.decode(new byte[]{}, 252).equals(type)) {
                dialog = builder.setPositiveButton(StringDecoderAlt.decode(new byte[]{}, 153), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // commit writes the flag synchronously, so it is stored before the
                        // permission request starts.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(StringDecoderAlt.decode(new byte[]{}, 192), false).commit();
                        PermissionDialog.this.dialog.dismiss();

                       // Request code 9527 is the one handlePermissionResult waits for, and a
                       // return value of 1 or 0 closes at once. Any other value leaves the
                       // delegate open until that callback arrives.
                       int resultPermission= PermissionUtils.requestPermissions(9527, activity, PermissionUtils.permissions);
                       if(resultPermission==1||resultPermission==0){
                           close2();
                       }
                    }
                }).setNegativeButton(StringDecoder.decode(new byte[]{}, 51), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(StringDecoder.decode(new byte[]{}, 253), false).commit();
                        PermissionDialog.this.dialog.dismiss();
                        close2();
                    }
                }).create();

                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                return;
            }
        }

        // Fallback dialog: its positive button sends the user to the app settings page before
        // dismissing and closing.
        dialog = builder.setPositiveButton(StringDecoder.decode(new byte[]{}, 232), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings();
                if (params != null) {
                    String type = params.get(StringDecoder.decode(new byte[]{}, 1));
                    if (StringDecoder.decode(new byte[]{}, 199).equals(type)) {
                        // The current wall-clock time in milliseconds is saved only when the type
                        // parameter equals this value.
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong(StringDecoderAlt.decode(new byte[]{}, 53), System.currentTimeMillis()).commit();
                    }
                }
                PermissionDialog.this.dialog.dismiss();
                close2();
            }
        }).setNegativeButton(StringDecoder.decode(new byte[]{}, 152), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (params != null) {
                    String type = params.get(StringDecoderAlt.decode(new byte[]{}, 223));
                    if (StringDecoder.decode(new byte[]{}, 134).equals(type)) {
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putLong(StringDecoder.decode(new byte[]{}, 250), System.currentTimeMillis()).commit();
                    }
                }
                PermissionDialog.this.dialog.dismiss();
                close2();
            }
        }).create();

        // 设置不可点击外部取消和返回键取消
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }
    private void openAppSettings() {
        Intent i = new Intent(StringDecoder.decode(new byte[]{}, 151));
        // NEW_TASK starts the settings screen in its own task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String packageName = activity.getPackageName();
        // Uri.fromParts builds an opaque Uri whose scheme-specific part is this app's package
        // name, so the settings screen opens for this app.
        Uri uri = Uri.fromParts(StringDecoder.decode(new byte[]{}, 214), packageName, null);
        i.setData(uri);
        activity.startActivity(i);
    }
    @Override
    public void destroy() {
        super.destroy();
        // dialog stays null when setupWindow has not run, and otherwise is dismissed here so it
        // does not outlive the delegate.
        if (dialog != null) {
            dialog.setOnCancelListener(null);
            dialog.dismiss();
        }
    }

    @Override
    public void handlePermissionResult(int requestCode, String[] permissions,  int[] grantResults) {
        super.handlePermissionResult(requestCode, permissions, grantResults);
        // 9527 is the request code used when asking for the permissions above
        if (requestCode == 9527) {
            close2();
        }
    }

}
