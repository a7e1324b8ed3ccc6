package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.qmmfw.vivo.R;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageCallback;

/** The install hint's content: the app's icon, a cancel button and a confirm button that counts down. */
public class ConfirmDialogView extends LinearLayout {
    private final ImageView iconView;
    private final TextView cancelView;
    private final TextView sureView;

    public ConfirmDialogView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = DensityUtils.dip2px(context, 20);
        setPadding(padding, padding, padding, padding);

        iconView = new ImageView(context);
        int iconSize = DensityUtils.dip2px(context, 60);
        addView(iconView, new LayoutParams(iconSize, iconSize));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        LayoutParams buttonsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = padding;
        addView(buttons, buttonsParams);

        cancelView = button(context, R.string.mobilead_confirm_cancel, Color.parseColor("#FF333333"), Color.parseColor("#FFE0E0E0"));
        sureView = button(context, R.string.mobilead_confirm_sure, Color.WHITE, Color.parseColor("#FF1976D2"));
        buttons.addView(cancelView, new LayoutParams(0, DensityUtils.dip2px(context, 40), 1));
        LayoutParams sureParams = new LayoutParams(0, DensityUtils.dip2px(context, 40), 1);
        sureParams.leftMargin = DensityUtils.dip2px(context, 12);
        buttons.addView(sureView, sureParams);
    }

    private static TextView button(Context context, int text, int textColor, int background) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        view.setTextColor(textColor);
        view.setBackgroundColor(background);
        return view;
    }

    public TextView getSureView() {
        return sureView;
    }

    /** Shows the seconds left on the confirm button. */
    public void setTvSure(int seconds) {
        sureView.setText(getContext().getString(R.string.mobilead_confirm_sure_countdown, seconds));
    }

    public void setCancelClickListener(OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    public void setSureClickListener(OnClickListener listener) {
        sureView.setOnClickListener(listener);
    }

    public void setIcon(String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        ImageLoaderHolder.getInstance().load(iconUrl, new ImageCallback() {
            @Override
            public void onBitmapLoaded(String url, final Bitmap bitmap) {
                iconView.post(() -> iconView.setImageBitmap(bitmap));
            }

            @Override
            public void onFailed(VivoAdError error) {
            }
        });
    }
}
