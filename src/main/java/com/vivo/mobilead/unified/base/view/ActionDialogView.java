/*
 * Builds a vertical dialog body in code with a bold title, a subtitle and a row of two equal-width
 * text buttons, and forwards button taps to an ActionClickCallback. Taps are reported together
 * with where the finger was lifted. dispatchTouchEvent records the coordinates of each release
 * before the event reaches the buttons. The click handlers then package those values into a
 * ClickInfo. Without a callback the buttons do nothing.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.unified.base.callback.ActionClickCallback;
import com.vivo.mobilead.unified.base.view.dialog.info.ClickInfo;
import com.vivo.mobilead.util.DensityUtils;

/**
 * 弹窗内容 view：标题、子标题和两个按钮
 */
public class ActionDialogView extends LinearLayout {
    //标题 title
    private TextView titleView;
    //子标题 sub title
    private TextView subtitleView;
    //positive button
    private TextView positiveButton;
    //negative button
    private TextView negativeButton;

    /**
     * Position of the last ACTION_UP relative to this view; rawTouchX/rawTouchY below hold the
     * same release in screen coordinates. Both pairs stay 0 until the first release and afterwards
     * always hold the most recent one.
     */
    private int touchX;
    private int touchY;
    private int rawTouchX;
    private int rawTouchY;

    public ActionDialogView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        // 20dp of padding on every side, converted to pixels for the current screen density.
        int padding20 = DensityUtils.dip2px(context, 20f);
        setPadding(padding20, padding20, padding20, padding20);
        setGravity(Gravity.CENTER_HORIZONTAL);

        //title view
        {
            titleView = new TextView(context);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            titleView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            titleView.setTextColor(Color.BLACK);
            titleView.setText(StringDecoderAlt.decode(new byte[]{}, 1));
            titleView.setGravity(Gravity.CENTER);
            addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        //sub title view
        {
            subtitleView = new TextView(context);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.33f);
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, which
            // would abort the constructor; the button colours below are parsed the same way.
            subtitleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 213)));
            subtitleView.setText(StringDecoderAlt.decode(new byte[]{}, 210));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DensityUtils.dip2px(context, 13.33f);
            addView(subtitleView, layoutParams);
        }

        //dialog button panel view
        {
            //button panel
            LinearLayout buttonPanel = new LinearLayout(context);
            // Both buttons go into this row with width MATCH_PARENT and weight 1, so LinearLayout
            // splits the width equally, e.g. a 300px row gives each button 150px.
            buttonPanel.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = DensityUtils.dip2px(context, 34.67f);

            //positive button
            {
                positiveButton = new TextView(context);
                positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
                positiveButton.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 27)));
                positiveButton.setText(StringDecoder.decode(new byte[]{}, 117));
                positiveButton.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                parentLayoutParams.weight = 1;
                buttonPanel.addView(positiveButton, parentLayoutParams);
                positiveButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignored until setActionClickListener supplies a callback; ClickInfo
                        // takes the screen pair first, then the view-local pair.
                        if (null != actionClickListener) {
                            ClickInfo clickEventInfo = new ClickInfo(rawTouchX, rawTouchY, touchX, touchY);
                            actionClickListener.onPositiveClick(clickEventInfo, ClickConstants.ActionType.DIALOG_BUTTON);
                        }
                    }
                });
            }

            //negative btn
            {
                negativeButton = new TextView(context);
                negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
                negativeButton.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 111)));
                negativeButton.setText(StringDecoder.decode(new byte[]{}, 24));
                negativeButton.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                parentLayoutParams.weight = 1;
                buttonPanel.addView(negativeButton, parentLayoutParams);
                negativeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != actionClickListener) {
                            // Same payload and action type as the positive button; only the
                            // callback method differs, so the receiver tells the buttons apart by
                            // which method is called.
                            ClickInfo clickEventInfo = new ClickInfo(rawTouchX, rawTouchY, touchX, touchY);
                            actionClickListener.onNegativeClick(clickEventInfo, ClickConstants.ActionType.DIALOG_BUTTON);
                        }
                    }
                });
            }

            // Added last, so the vertical order is title, subtitle, button row, with 34.67dp
            // between the subtitle and the row.
            addView(buttonPanel, layoutParams);

        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_UP is stored, and it is stored before super passes the event on, so a button
        // click triggered by this same release already reads its coordinates.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.touchX = (int) event.getX();
            this.touchY = (int) event.getY();
            this.rawTouchX = (int) event.getRawX();
            this.rawTouchY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Null until setActionClickListener is called; both click handlers check it, and passing null
     * turns the buttons back into no-ops.
     */
    private ActionClickCallback actionClickListener;

    public void setActionClickListener(ActionClickCallback actionClickListener) {
        this.actionClickListener = actionClickListener;
    }
}
