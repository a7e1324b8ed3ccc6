/*
 * Shows an alert listing permission display names and closes the host delegate once that alert
 * goes away. setupWindow reads one params entry, splits it, maps each recognised name to a second
 * string and collects those in a set, so repeats appear once. PermissionUtils.getPermissionName
 * then turns each into message text. The positive button starts an activity for this package and
 * both buttons dismiss, which reaches onDismiss and close2.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.PermissionUtils;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashSet;
import java.util.Map;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

public class PermissionDialog2 extends UnionActivityDelegate implements DialogInterface.OnDismissListener {
    /**
     * Created in setupWindow; stays null when the names parameter is empty, which destroy checks
     * before dismissing.
     */
    private AlertDialog dialog;

    public PermissionDialog2(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    /**
     * Static accessor so the anonymous click listeners can reach the dialog of the enclosing
     * instance.
     */
    public static AlertDialog getDialog(PermissionDialog2 permissionDialog) {
        return permissionDialog.dialog;
    }

    @Override
    public void setupWindow() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // A missing key gives null here; splitNames then returns null and the check below closes
        // the delegate without showing anything.
        String[] names = splitNames(params.get(StringDecoderAlt.decode(new byte[]{}, 58)));
        if (names == null || names.length <= 0) {
            close2();
            return;
        }

        HashSet<String> nameSet = new HashSet<String>();

        // Names matching no branch are dropped; if none match, the set stays empty and the dialog
        // still shows with an empty name list.
        for (String name : names) {
            if (StringDecoder.decode(new byte[]{}, 64).equals(name)) {
                nameSet.add(StringDecoder.decode(new byte[]{}, 232));

            } else if (StringDecoderAlt.decode(new byte[]{}, 147).equals(name)) {
                nameSet.add(StringDecoderAlt.decode(new byte[]{}, 196));

            } else if (StringDecoderAlt.decode(new byte[]{}, 236).equals(name)) {
                nameSet.add(StringDecoder.decode(new byte[]{}, 251));

            } else if (StringDecoder.decode(new byte[]{}, 37).equals(name)) {
                nameSet.add(StringDecoder.decode(new byte[]{}, 90));

            } else if (StringDecoderAlt.decode(new byte[]{}, 96).equals(name)) {
                nameSet.add(StringDecoderAlt.decode(new byte[]{}, 118));

            } else if (StringDecoder.decode(new byte[]{}, 10).equals(name)) {
                nameSet.add(StringDecoderAlt.decode(new byte[]{}, 218));

            } else if (StringDecoder.decode(new byte[]{}, 66).equals(name)) {
                nameSet.add(StringDecoderAlt.decode(new byte[]{}, 129));
            }
        }

        StringBuilder sb = new StringBuilder();
        // HashSet iteration order is unspecified, so names may appear in a different order between
        // runs; every entry, the last included, gets the same separator appended.
        for (String name : nameSet) {
            sb.append(PermissionUtils.getPermissionName(name) + StringDecoderAlt.decode(new byte[]{}, 132));
        }
        String namesStr = sb.toString();

        // Below API 21 the device default dialog theme is used, since the Material alert theme
        // exists only from Lollipop on.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? android.R.style.Theme_DeviceDefault_Dialog : android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle(StringDecoder.decode(new byte[]{}, 67))
                .setMessage(String.format(StringDecoderAlt.decode(new byte[]{}, 61), namesStr))
                .setPositiveButton(StringDecoderAlt.decode(new byte[]{}, 183), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(StringDecoderAlt.decode(new byte[]{}, 110));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        String packageName = activity.getPackageName();
                        // The Uri takes its scheme from a constant, this app's package name as the
                        // scheme-specific part and no fragment.
                        Uri uri = Uri.fromParts(StringDecoder.decode(new byte[]{}, 102), packageName, null);
                        intent.setData(uri);
                        activity.startActivity(intent);
                        // Dismissing after startActivity fires onDismiss, so the delegate closes
                        // once the new activity has been requested.
                        getDialog(PermissionDialog2.this).dismiss();
                    }
                })
                .setNegativeButton(StringDecoder.decode(new byte[]{}, 55), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getDialog(PermissionDialog2.this).dismiss();
                    }
                });

        this.dialog = builder.create();
        dialog.setOnDismissListener(this);
        // With outside touches and the back key unable to cancel, the dialog leaves the screen
        // through the two buttons or destroy.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void destroy() {
        super.destroy();
        // The dismiss listener stays attached, so dismissing a showing dialog here also reaches
        // onDismiss.
        if (dialog != null) {
            dialog.setOnCancelListener(null);
            dialog.dismiss();
        }
    }

    private static String[] splitNames(String str) {
        // The prefix is joined before the empty check, so a null str is logged as the text null.
        String names = StringDecoderAlt.decode(new byte[]{}, 21) + str;
        LOG.d(StringDecoderAlt.decode(new byte[]{}, 119), names);
        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            // split treats the separator as a regular expression and drops trailing empty strings.
            return str.split(StringDecoder.decode(new byte[]{}, 119));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        close2();
    }
}
