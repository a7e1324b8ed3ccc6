/*
 * Shows a bottom popup card with an icon, a title and a seconds countdown, and when the count
 * reaches zero launches the app named by label and closes itself. Ticking is a SafeRunnable that
 * decrements the shared countdown field and reposts itself on the main thread every second.
 * CountdownView watches its own visibility and calls CountdownListener.show or onFinish, which
 * resume or cancel the pending tick. The action button cancels the countdown and closes without
 * launching. show2 must be called to display the popup and start the first tick.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

import com.vivo.ad.ui.drawable.DrawableUtils;
import com.vivo.ad.view.BaseImageView;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.util.AdClickHandler;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

/**
 * 倒计时弹窗
 */
public class CountdownPopup {

    /**
     * Implemented by the popup; CountdownView calls show when it becomes active and onFinish when
     * it stops being active.
     */
    public interface CountdownListener {
        void show();
        void onFinish();
    }

    private Context context;

    private PopupWindow popupWindow;

    /**
     * Seconds left; starts at 5 unless the constructor receives a positive value, and only the
     * countdown task lowers it.
     */
    private int countdown = 5;//倒计时

    private String label;//包名

    private CountdownView contentView;

    /**
     * Runs on the main thread one second after being posted. Starting from 3: after 1s the text
     * shows 2, after 2s it shows 1, and after 3s the count hits 0 and the app is launched.
     */
    private SafeRunnable countdownTask = new SafeRunnable() {
        @Override
        public void safelyRun() {

            countdown--;

            // At zero any other pending tick is removed first so launch and dismiss run once;
            // dismiss may still skip closing because of its own guards, while the launch always
            // runs.
            if (countdown <= 0) {
                //倒计时结束，跳转然后关闭
                TaskExecutor.cancelPendingMainRunnable(countdownTask);
                AdClickHandler.launchAppByPackage(label);
                dismiss();
            } else {
                // Otherwise refresh the text and repost itself; this repost is what keeps the
                // countdown going.
                contentView.updateCount(countdown);
                TaskExecutor.postMainDelayed(countdownTask, 1000);
            }

        }
    };

    public CountdownPopup(Context context, String imgUrl, String title, String label, int countDownValue) {
        this.context = context;
        this.label = label;
        // Zero or negative keeps the default of 5; the raw value is still handed to CountdownView,
        // which applies the same default to its initial text.
        if (countDownValue > 0) {
            this.countdown = countDownValue;
        }

        //window
        popupWindow = new PopupWindow(context);
        // A transparent background so only the content view's rounded card is visible in the popup
        // window.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(gradientDrawable);

        int orientation = DensityUtils.getOrientation(context);
        // Portrait uses the full width; any other orientation takes its width from
        // DensityUtils.getScreenHeight.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {//横屏
            popupWindow.setWidth(DensityUtils.getScreenHeight(context));
        }

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //view
        contentView = new CountdownView(context, imgUrl, title, countDownValue);
        popupWindow.setContentView(contentView);

        // show resumes ticking only while seconds remain; onFinish removes the pending tick
        // without resetting countdown, so a later show continues from the same value.
        contentView.setListener(new CountdownListener() {
            @Override
            public void show() {
                if (countdown > 0) {
                    //倒计时任务
                    TaskExecutor.postMainDelayed(countdownTask, 1000 * 1);
                }
            }

            @Override
            public void onFinish() {
                TaskExecutor.cancelPendingMainRunnable(countdownTask);
            }
        });
        // Cancelling first keeps a pending tick from launching the app after the user closed the
        // popup.
        contentView.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消任务
                TaskExecutor.cancelPendingMainRunnable(countdownTask);
                dismiss();
            }
        });
    }

    /**
     * Closes only when the context is an Activity that is not finishing; with any other context
     * the call does nothing.
     */
    public void dismiss() {
        if (null == popupWindow) {
            return;
        }

        if (null == context || !(context instanceof Activity)) {
            return;
        }

        if (((Activity) context).isFinishing()) {
            return;
        }

        popupWindow.dismiss();
    }

    //防止 PopupWindow ，显示的时候 window 已经销毁，从而导致的问题。
    public void show2() {
        // Returns without showing when the popup is already visible, the context is not an
        // Activity or the Activity is finishing; otherwise the first tick is scheduled one second
        // after this call.
        if (null == popupWindow) {
            return;
        }

        if (popupWindow.isShowing()) {
            return;
        }

        if (null == context || !(context instanceof Activity)) {
            return;
        }

        if (((Activity) context).isFinishing()) {
            return;
        }

        // The popup is anchored to the decor view at the bottom with no offset, so the card sits
        // at the bottom of the Activity's window.
        Window window = ((Activity) context).getWindow();
        if (null != window && null != window.getDecorView()) {
            popupWindow.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);
        }

        //倒计时任务
        TaskExecutor.postMainDelayed(countdownTask, 1000);
    }

    /**
     * The popup's content: a rounded card with icon, title, count text and action button, which
     * also tracks whether it is really on screen and reports changes through CountdownListener.
     */
    public static class CountdownView extends FrameLayout {

        private String titleText;
        private String imgUrl;
        //textview
        private TextView countText;
        //textview
        private TextView actionButton;
        private LinearLayout container;
        //倒计时时间
        private String countValue;

        /**
         * Both flags are set true at the end of the content constructor, so a freshly built view
         * already counts as active; isActive needs both.
         */
        private boolean shown = false;

        private boolean windowVisible = false;

        private CountdownListener listener;

        /**
         * Reports the current state rather than a change: active maps to show, anything else to
         * onFinish. With no listener nothing happens.
         */
        private void notifyVisibilityListener() {
            if (null == listener) {
                return;
            }
            if (isActive()) {
                listener.show();
            } else {
                listener.onFinish();
            }
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Registered on attach and removed on detach so the pre-draw callback is tied to the
            // view's time in a window.
            getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }

        @Override
        public void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            boolean visible = visibility == VISIBLE;
            // Notifies only on a real change, so repeated reports of the same visibility neither
            // repost nor cancel ticks.
            if (visible != windowVisible) {
                windowVisible = visible;
                notifyVisibilityListener();
            }
        }

        private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Runs before each frame; when isActive() disagrees with isShown(), shown takes
                // the isShown() value and the listener gets the resulting state. Returning true
                // lets the frame draw.
                if (isActive() != isShown()) {
                    shown = isShown();
                    notifyVisibilityListener();
                }
                return true;
            }
        };

        /**
         * The one- and three-argument constructors build an empty frame without children;
         * updateCount and setButtonClickListener then do nothing because countText and
         * actionButton stay null.
         */
        public CountdownView(Context context) {
            this(context, null, 0);
        }

        public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public CountdownView(Context context, String imgUrl, String title, int countDown) {
            this(context);

            // A null or empty title uses a fixed text; otherwise the title is formatted into a
            // template string.
            if (TextUtils.isEmpty(title)) {
                titleText = StringDecoderAlt.decode(new byte[]{}, 184);
            } else {
                titleText = String.format(StringDecoder.decode(new byte[]{}, 111),
                        title);
            }

            if (countDown > 0) {
                countValue = String.valueOf(countDown);
            } else {
                countValue = String.valueOf(5);
            }

            this.imgUrl = imgUrl;

            // 初始化
            init(context);

            shown = true;
            windowVisible = true;
        }

        private void init(Context context) {
            setBackgroundColor(Color.TRANSPARENT);

            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.CENTER_VERTICAL);
            // The card has margins left, right and bottom but none on top, so in the
            // bottom-anchored popup it keeps 16dp from the screen sides and bottom.
            container.setBackground(DrawableUtils.createRoundBackground(context, 16f, StringDecoder.decode(new byte[]{}, 194)));
            int margin = DensityUtils.dip2px(context, 16f);
            int parentPadding = DensityUtils.dip2px(context, 15f);
            LayoutParams parentLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            //margin
            parentLp.leftMargin = margin;
            parentLp.rightMargin = margin;
            parentLp.bottomMargin = margin;
            container.setLayoutParams(parentLp);
            container.setPadding(parentPadding, parentPadding, parentPadding, parentPadding);


            addView(container);

            ImageView view = new BaseImageView(context, DensityUtils.dip2px(context, 12f));
            int iconSize = DensityUtils.dip2px(context, 46f);
            view.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));

            // Uses the bitmap cached for imgUrl when there is one, otherwise a drawable loaded
            // through ResourceUtils.
            Bitmap bitmap = ResourceCache.getInstance().getBitmap(imgUrl);
            if (null != bitmap) {
                view.setImageBitmap(bitmap);
            } else {
                view.setImageDrawable(ResourceUtils.loadDrawable(context, StringDecoder.decode(new byte[]{}, 11)));
            }
            container.addView(view);

            //text view
            LinearLayout textPanel = new LinearLayout(context);
            LinearLayout.LayoutParams textPanelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Weight 1 gives the text column whatever width is left between the 46dp icon and the
            // action button.
            textPanelLp.weight = 1;
            int textMargin = DensityUtils.dip2px(context, 11f);
            textPanelLp.leftMargin = textMargin;
            textPanelLp.rightMargin = textMargin;
            textPanel.setOrientation(LinearLayout.VERTICAL);


            container.addView(textPanel, textPanelLp);
            //title text view
            TextView titleTv = new TextView(context);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            titleTv.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 143)));
            titleTv.setIncludeFontPadding(false);

            titleTv.setText(titleText);
            titleTv.setPadding(0, 0, 0, DensityUtils.dip2px(context, 4f));
            // Titles longer than two lines are cut and end with an ellipsis.
            titleTv.setMaxLines(2);
            titleTv.setEllipsize(TextUtils.TruncateAt.END);
            textPanel.addView(titleTv);
            //cound down text view
            countText = new TextView(context);
            countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            countText.setIncludeFontPadding(false);

            // The count is formatted into a template, then coloured in two parts: the first
            // countValue.length()+1 characters get one colour and the rest another. For "5" the
            // first span covers indices 0 to 2, exclusive; for "10" the split moves to 3.
            String countTextValues = String.format(StringDecoderAlt.decode(new byte[]{}, 18), countValue);
            int totalCount = countTextValues.length();
            int countTextLen = countValue.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(countTextValues);
            ForegroundColorSpan spanFirst = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 253)));
            //0开始到counttext_len处
            builder.setSpan(spanFirst, 0, countTextLen + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan spanSecond = new ForegroundColorSpan(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 180)));
            //从first+1处，到整个串结束
            builder.setSpan(spanSecond, countTextLen + 1, totalCount, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            countText.setText(builder);
            textPanel.addView(countText);

            //button
            actionButton = new TextView(context);
            int buttonPaddingVertical = DensityUtils.dip2px(context, 6.5f);
            int buttonPaddingHorizontal = DensityUtils.dip2px(context, 14f);
            actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

            actionButton.setTextColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 145)));

            actionButton.setIncludeFontPadding(false);
            actionButton.setText(StringDecoder.decode(new byte[]{}, 214));
            actionButton.setPadding(buttonPaddingHorizontal, buttonPaddingVertical, buttonPaddingHorizontal, buttonPaddingVertical);

            actionButton.setBackground(DrawableUtils.createRoundBackground(context, 13f, StringDecoderAlt.decode(new byte[]{}, 216)));
            container.addView(actionButton);

        }

        /**
         * Rebuilds the count text like init for the new value; the colour split follows the digit
         * count, so going from 10 to 9 moves it from index 3 to 2.
         */
        public void updateCount(int count) {
            if (null == countText) {
                return;
            }
            String countValueNew = String.valueOf(count);
            String countTextValues = String.format(StringDecoder.decode(new byte[]{}, 222), countValueNew);
            int totalCount = countTextValues.length();
            int countTextLen = countValueNew.length();

            SpannableStringBuilder builder = new SpannableStringBuilder(countTextValues);
            ForegroundColorSpan spanFirst = new ForegroundColorSpan(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 233)));
            //0开始到counttext_len处
            builder.setSpan(spanFirst, 0, countTextLen + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ForegroundColorSpan spanSecond = new ForegroundColorSpan(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 85)));
            //从first+1处，到整个串结束
            builder.setSpan(spanSecond, countTextLen + 1, totalCount, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            countText.setText(builder);
        }

        /**
         * Active only while the view is shown and its window is visible.
         */
        public boolean isActive() {
            return this.shown && this.windowVisible;
        }

        public void setListener(CountdownListener listener) {
            this.listener = listener;
        }

        /**
         * A null listener is ignored, so this method cannot remove a listener that was set
         * earlier.
         */
        public void setButtonClickListener(OnClickListener clickListener) {
            if (null != actionButton && null != clickListener) {
                actionButton.setOnClickListener(clickListener);
            }
        }
    }
}
