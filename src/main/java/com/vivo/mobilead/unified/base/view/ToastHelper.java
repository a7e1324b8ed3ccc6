/*
 * Shows short custom toasts near the top of the screen, keeping at most one from this helper at a
 * time by cancelling the previous toast before a new one is shown.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;

public class ToastHelper {
    private Toast mToast;

    private Context appContext;

    /**
     * Only the application context is kept; if it cannot be obtained, appContext stays null and
     * showToast does nothing.
     */
    public ToastHelper(Context context) {
        if (null == context || null == context.getApplicationContext()) {
            return;
        }
        this.appContext = context.getApplicationContext();
    }

    public void showToast(String text) {
        if (null == appContext) {
            return;
        }

        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Cancelling the old toast first makes rapid calls replace the message instead of queuing
        // after it.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }

        mToast = new Toast(appContext);
        TextView toastView = new TextView(appContext);
        toastView.setBackground(ViewIdUtils.createButtonBackground(appContext));
        toastView.setText(text);
        toastView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);

        int verticalPadding = DensityUtils.dip2px(appContext, 8);
        int horizontalPadding = DensityUtils.dip2px(appContext, 16);
        toastView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        toastView.setTextColor(Color.WHITE);
        mToast.setView(toastView);
        /**
         * gravity - 要布局的对象相对于屏幕的位置,它定义全屏幕内对对象位置的约束.
         * xOffset - 对象针对左边缘的偏移量,定位位置之后对对象进一步移动.正值表示向右移动,负值表示向左移动.
         * yOffset - 对象定位方向移动的对象针对顶端边缘的偏移量.正值表示向下移动,负值向上移动
         */
        mToast.setDuration(Toast.LENGTH_SHORT);
        int screenHeight = DensityUtils.getScreenHeight(appContext);
        // The offset from the top is 6% of screen height, e.g. 0.06 × 2000px = 120px.
        mToast.setGravity(Gravity.TOP, 0, (int) (0.06f * screenHeight));
        mToast.show();
    }

    /**
     * 取消当前显示的 toast
     */
    public void cancelToast() {
        // Does nothing when no toast from this helper is pending.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
