/*
 * Builds single-line ad title TextViews from AdInfo's media title and places them in a caller's
 * RelativeLayout, LinearLayout or FrameLayout, mostly at fixed offsets, sizes and colors. Each add
 * method follows the same sequence: canShowText gates it, the old view the caller passes back is
 * removed, a fresh view is created, bindClick wires long titles, and the new view is added and
 * returned. Callers must therefore keep the returned reference for the next call. A click on a
 * long title goes through handleClick, which starts GoToAdActivity or shows a ConfirmDialog held
 * in the single static field until dismissDialog clears it.
 */
package com.vivo.mobilead.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.ConfirmDialog;
import com.vivo.mobilead.listener.ViewClickListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import androidx.annotation.ColorInt;
import com.vivo.mobilead.unified.base.callback.AdAreaClickListener;
import com.vivo.mobilead.unified.base.callback.AdClickCallback;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.dialogactivity.GoToAdActivity;

import app.codec2.StringDecoderAlt;

public class AdViewHelper {

    /**
     * Holds the confirm dialog most recently created by handleClick, so dismissDialog can close it
     * from anywhere; it is null when none is held.
     */
    private static ConfirmDialog dialog;

    /**
     * Returns null without touching the layout when canShowText fails, so an old titleView passed
     * in then stays where it was; otherwise the old view is replaced, never reused.
     */
    public static TextView addTitleView(Context context, boolean isVivoSdk, RelativeLayout rootLayout, AdInfo adInfo, TextView
            titleView, AdWidgetClickListener onclickListener) {
        if (!canShowText(context, rootLayout,adInfo)) {
            return null;
        }

        if (titleView != null) {
            rootLayout.removeView(titleView);
        }

        // The text comes from adInfo's media info, which canShowText has already checked for null
        // and emptiness.
        titleView = createTextView(context, Color.WHITE, 11, adInfo.getMediaInfo().getTitle());
        // A 4 px blur shifted 4 px down, in black at about 30% alpha (0x4d of 0xff).
        titleView.setShadowLayer(4, 0, 4, 0x4d000000);

        // Of all the add methods only this one assigns an id, which RelativeLayout rules of
        // sibling views need in order to refer to the title.
        titleView.setId(ViewIdUtils.generateId());

        bindClick(context, titleView, adInfo, onclickListener);

        titleView.setGravity(Gravity.CENTER_HORIZONTAL);

        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The vivo layout pins the title 20 dp from the top and 10 dp from the left; any other
        // layout centers it 12 dp above the bottom edge.
        if (isVivoSdk) {
            titleLp.topMargin = DensityUtils.dip2px(context, 20);
            titleLp.leftMargin = DensityUtils.dip2px(context, 10);
            titleLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            titleLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            titleLp.bottomMargin = DensityUtils.dip2px(context, 12);
            titleLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            titleLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }

        // The returned view must be passed back on the next call, since that is the only way this
        // old title gets removed.
        rootLayout.addView(titleView, titleLp);
        return titleView;
    }

    private static TextView createTextView(Context context, @ColorInt int textColor, int textSize, String text) {
        // Fixes the max width factor at 18, so an 11 dp title may grow to about 18 times its text
        // size before it is cut.
        return createConfiguredTextView(context, textColor, textSize, 18, text);
    }

    private static TextView createConfiguredTextView(Context context, @ColorInt int textColor, int textSize, int maxWidthMultiplier, String text) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        textView.setTextColor(textColor);
        // Together with single-line mode, a title wider than the max width keeps its start and end
        // and loses its middle to an ellipsis.
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        textView.setSingleLine();
        // The max width is dip2px of the text size times the factor, so it scales with both font
        // size and screen density.
        textView.setMaxWidth(DensityUtils.dip2px(context, textSize) * maxWidthMultiplier);
        textView.setText(text);
        return textView;
    }

    public static TextView addLinearTextByFloatSize(Context context, LinearLayout linearLayout, AdInfo adInfo, float topMargin, float textSize, TextView
            targetTextView, AdWidgetClickListener onclickListener) {
        if (!canShowText(context, linearLayout,adInfo)) {
            return null;
        }

        if (targetTextView != null) {
            linearLayout.removeView(targetTextView);
        }

        // The float size is truncated by the int cast, so 10.8 becomes 10 dp; the top margin keeps
        // its fraction because it reaches dip2px as a float.
        targetTextView = createTextView(context, Color.GRAY, (int)textSize, adInfo.getMediaInfo().getTitle());

        bindClick(context, targetTextView, adInfo, onclickListener);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dip2px(context, topMargin);
        linearLayout.addView(targetTextView,params);
        return targetTextView;
    }

    public static TextView addLinearTextByIntSize(Context context, LinearLayout linearLayout, AdInfo adInfo, float topMargin, int textSize, TextView
            targetTextView, AdWidgetClickListener onclickListener) {
        if (!canShowText(context, linearLayout,adInfo)) {
            return null;
        }

        if (targetTextView != null) {
            linearLayout.removeView(targetTextView);
        }

        // Same steps as the float variant, except the size is used as given, with no truncation.
        targetTextView = createTextView(context, Color.GRAY, textSize, adInfo.getMediaInfo().getTitle());

        bindClick(context, targetTextView, adInfo, onclickListener);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtils.dip2px(context, topMargin);
        linearLayout.addView(targetTextView,params);
        return targetTextView;
    }

    public static TextView addBottomCenterText(Context context, RelativeLayout rootLayout, AdInfo adInfo, TextView
            titleView, AdWidgetClickListener onclickListener) {
        if (!canShowText(context, rootLayout,adInfo)) {
            return null;
        }

        if (titleView != null) {
            rootLayout.removeView(titleView);
        }
        // 0xff999999 is opaque mid gray; it and the 9 dp size recur in the other small gray title
        // methods.
        int color = 0xff999999;

        titleView = createTextView(context, color, 9, adInfo.getMediaInfo().getTitle());

        bindClick(context, titleView, adInfo, onclickListener);

        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleLp.bottomMargin = DensityUtils.dip2px(context, 2);
        titleLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleLp.addRule(RelativeLayout.CENTER_HORIZONTAL);

        rootLayout.addView(titleView, titleLp);
        return titleView;
    }

    /**
     * The caller's params go to addView untouched, so margins and weights are entirely the
     * caller's choice.
     */
    public static TextView addLinearTextWithParams(Context context, LinearLayout linearLayout, LinearLayout.LayoutParams params, AdInfo adInfo, int
            textSize, TextView targetTextView, AdWidgetClickListener onclickListener) {
        if (!canShowText(context, linearLayout,adInfo)) {
            return null;
        }

        if (targetTextView != null) {
            linearLayout.removeView(targetTextView);
        }

        targetTextView = createTextView(context, Color.GRAY, textSize, adInfo.getMediaInfo().getTitle());

        bindClick(context, targetTextView, adInfo, onclickListener);

        linearLayout.addView(targetTextView,params);
        return targetTextView;
    }

    /**
     * Public entry for closing the confirm dialog; the dialog's own dismiss listener also calls
     * it.
     */
    public static void dismissDialog() {
        releaseDialog();
    }

    /**
     * Does nothing when no dialog is held; after dismissing, the field is cleared so the next
     * handleClick starts from null.
     */
    private static void releaseDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
    
    public static TextView addScaledText(Context context, RelativeLayout rootLayout, boolean isAlignBottom, float scaleFactor, AdInfo adInfo, TextView titleView, AdWidgetClickListener onclickListener) {
        if (!canShowText(context, rootLayout,adInfo)) {
            return null;
        }
        
        if(titleView != null) {
            rootLayout.removeView(titleView);
        }
        // Size and margins all scale by scaleFactor: 1.5 gives 16 dp text (16.5 truncated), an 18
        // dp left margin, and either a 15 dp bottom or a 10.5 dp top margin.
        titleView = createTextView(context, Color.WHITE, (int)(11.0f * scaleFactor), adInfo.getMediaInfo().getTitle());
        titleView.setShadowLayer(4, 0, 4, 0x4d000000);
        
        bindClick(context, titleView, adInfo, onclickListener);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT); 
        titleLp.leftMargin = DensityUtils.dip2px(context, 12.0f * scaleFactor);
        if(isAlignBottom) {
            titleLp.bottomMargin = DensityUtils.dip2px(context, 10.0f * scaleFactor);
            titleLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }else {
            titleLp.topMargin = DensityUtils.dip2px(context, 7.0f * scaleFactor);
            titleLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        
        rootLayout.addView(titleView, titleLp);
        return titleView;
    }

    /**
     * Unlike the other add methods, the caller picks position, size and the max width factor
     * instead of the fixed 18.
     */
    public static TextView addPositionedText(Context context, RelativeLayout rootLayout, AdInfo adInfo, float leftMargin, float topMargin, float textSize, int maxWidthMultiplier, TextView titleView, AdWidgetClickListener onclickListener) {
        if (!canShowText(context, rootLayout, adInfo)) {
            return null;
        }

        if (titleView != null) {
            rootLayout.removeView(titleView);
        }

        // The float textSize is truncated by the cast, as in addLinearTextByFloatSize.
        titleView = createConfiguredTextView(context, Color.WHITE, (int) textSize, maxWidthMultiplier, adInfo.getMediaInfo().getTitle());
        titleView.setShadowLayer(4, 0, 4, 0x4d000000);

        bindClick(context, titleView, adInfo, onclickListener);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dip2px(context, leftMargin);
        layoutParams.topMargin = DensityUtils.dip2px(context, topMargin);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        rootLayout.addView(titleView, layoutParams);
        return titleView;
    }

    public static TextView addOffsetText(Context context, RelativeLayout rootLayout, AdInfo adInfo, TextView
            titleView, final AdAreaClickListener listener) {
        if (!canShowText(context, rootLayout,adInfo)) {
            return null;
        }

        if (titleView != null) {
            rootLayout.removeView(titleView);
        }

        // 0x59000000 is black at about 35% alpha.
        titleView = createTextView(context, 0x59000000, 11, adInfo.getMediaInfo().getTitle());

        // Wraps the area listener: each click is tagged as a title click and forwarded with the
        // fixed int argument; with a null listener the click is dropped.
        bindClick(context, titleView, adInfo, new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo info) {
                if (listener != null) {
                    info.setActionType(ClickConstants.ActionType.TITLE_CLICK);
                    listener.onAdClick(info, 538181924);
                }
            }
        });

        RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The left offset is 30% of the longer screen side plus 60: a 2340 by 1080 screen gives
        // 702 + 60 = 762. Unlike the other margins, this value is not passed through dip2px.
        int dis = (int) (Math.max(DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context)) * 0.3f) + 60;
        titleLP.leftMargin = dis;
        // The top margin alone is converted from dp, 20.67 dp.
        titleLP.topMargin = DensityUtils.dip2px(context, 20.67f);
        titleLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        rootLayout.addView(titleView, titleLP);
        return titleView;
    }

    public static TextView addTopLeftText(Context context, boolean isHorizontal, RelativeLayout rootLayout, AdInfo adInfo, TextView
            titleView, final AdAreaClickListener listener) {
        if (!canShowText(context, rootLayout,adInfo)) {
            return null;
        }

        if (titleView != null) {
            rootLayout.removeView(titleView);
        }

        // The alpha byte 0x99 makes the title semi-transparent white.
        titleView = createTextView(context, 0x99ffffff, 11, adInfo.getMediaInfo().getTitle());
        titleView.setShadowLayer(4, 0, 4, 0x4d000000);

        bindClick(context, titleView, adInfo, new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo info) {
                if (listener != null) {
                    info.setActionType(ClickConstants.ActionType.TITLE_CLICK);
                    listener.onAdClick(info, 538181924);
                }
            }
        });

        RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        titleLP.leftMargin = DensityUtils.dip2px(context, 20);
        // The horizontal layout pushes the title down to 116 dp; otherwise it sits at 52 dp, both
        // 20 dp from the left.
        if (isHorizontal) {
            titleLP.topMargin = DensityUtils.dip2px(context, 116);
        } else {
            titleLP.topMargin = DensityUtils.dip2px(context, 52);
        }
        titleLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        rootLayout.addView(titleView, titleLP);
        return titleView;
    }

    public static TextView addMarginText(Context context, boolean isHorizontal, boolean isMarginVersion, RelativeLayout rootLayout, AdInfo adInfo, TextView
            titleView, AdWidgetClickListener onclickListener) {
        if (!canShowText(context, rootLayout,adInfo)) {
            return null;
        }

        if (titleView != null) {
            rootLayout.removeView(titleView);
        }

        int color = 0xffffffff;
        titleView = createTextView(context, color, 11, adInfo.getMediaInfo().getTitle());
        titleView.setShadowLayer(4, 0, 4, 0x4d000000);

        bindClick(context, titleView, adInfo, onclickListener);

        RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        titleLP.leftMargin = DensityUtils.dip2px(context, 20);
        // isMarginVersion only matters in the horizontal layout, moving the title from 116 to 123
        // dp; the other layout always uses 52 dp.
        if (isHorizontal) {
            titleLP.topMargin = DensityUtils.dip2px(context, isMarginVersion ? 123 : 116);
        } else {
            titleLP.topMargin = DensityUtils.dip2px(context, 52);
        }
        titleLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        rootLayout.addView(titleView, titleLP);
        return titleView;
    }

    public static TextView addDualLayoutText(Context context, LinearLayout leftLayout, RelativeLayout rightLayout, AdInfo adInfo, TextView
            titleView, final AdClickCallback listener) {
        // Only leftLayout is checked, as rightLayout is used here only to take an old title away.
        if (!canShowText(context, leftLayout, adInfo)) {
            return null;
        }

        // The old view may sit in either layout; a view has one parent, so at most one of these
        // removals takes effect.
        if (titleView != null) {
            leftLayout.removeView(titleView);
            rightLayout.removeView(titleView);
        }

        titleView = createTextView(context, 0xffffffff, 11, adInfo.getMediaInfo().getTitle());
        titleView.setShadowLayer(4, 0, 4, 0x4d000000);
        bindClick(context, titleView, adInfo, new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo info) {
                if (listener != null) {
                    info.setActionType(ClickConstants.ActionType.TITLE_CLICK);
                    // AdClickCallback takes only the click info, so no extra int is passed here,
                    // unlike the area listeners.
                    listener.onAdClick(info);
                }
            }
        });

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The new title always goes into leftLayout, whichever layout held the old one.
        leftLayout.addView(titleView,lp);
        return titleView;
    }

    public static TextView addTextWithTopOffset(Context context, boolean isHorizontal, RelativeLayout rootLayout, AdInfo adInfo, TextView
            targetTextView, AdWidgetClickListener onclickListener) {
        if (!canShowText(context, rootLayout,adInfo)) {
            return null;
        }

        if (targetTextView != null) {
            rootLayout.removeView(targetTextView);
        }

        int color = 0xffffffff;
        targetTextView = createTextView(context, color, 11, adInfo.getMediaInfo().getTitle());
        targetTextView.setShadowLayer(4, 0, 4, 0x4d000000);

        bindClick(context, targetTextView, adInfo, onclickListener);

        RelativeLayout.LayoutParams textLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Top offset is 49 dp in the horizontal layout and 52 dp otherwise; the left margin is 20
        // dp in both.
        if (isHorizontal) {
            textLP.topMargin = DensityUtils.dip2px(context, 49);
        } else {
            textLP.topMargin = DensityUtils.dip2px(context, 52);
        }
        textLP.leftMargin = DensityUtils.dip2px(context, 20);
        textLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        rootLayout.addView(targetTextView, textLP);
        return targetTextView;
    }
    public static TextView addLinearClickText(Context context, LinearLayout rootLayout, AdInfo adInfo, TextView
            titleView, final ViewClickListener onclickListener) {
        if (!canShowText(context, rootLayout,adInfo)) {
            return null;
        }

        if (titleView != null) {
            rootLayout.removeView(titleView);
        }

        int color = 0xff999999;
        titleView = createTextView(context, color, 9, adInfo.getMediaInfo().getTitle());

        // Adapts to the plain view listener: only the clicked view is passed on and the
        // AdClickInfo is dropped.
        bindClick(context, titleView, adInfo, new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo info) {
                if (onclickListener != null) {
                    onclickListener.onViewClick(view);
                }
            }
        });

        titleView.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        rootLayout.addView(titleView, titleLp);
        return titleView;
    }


    public static TextView addLinearText(Context context, LinearLayout rootLayout, AdInfo adInfo, TextView
            titleView, AdWidgetClickListener onclickListener) {
        if (!canShowText(context, rootLayout,adInfo)) {
            return null;
        }

        if (titleView != null) {
            rootLayout.removeView(titleView);
        }

        int color = 0xff999999;
        titleView = createTextView(context, color, 9, adInfo.getMediaInfo().getTitle());

        bindClick(context, titleView, adInfo, onclickListener);

        titleView.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The same gray 9 dp style as the view-listener variant above, plus a 4 dp gap above the
        // title.
        titleLp.topMargin = DensityUtils.dip2px(context, 4);
        rootLayout.addView(titleView, titleLp);
        return titleView;
    }

    public static TextView addFrameText(Context context, FrameLayout rootLayout, AdInfo adInfo, TextView
            titleView, AdWidgetClickListener onclickListener) {
        if (!canShowText(context, rootLayout,adInfo)) {
            return null;
        }

        if (titleView != null) {
            rootLayout.removeView(titleView);
        }

        int color = 0xff999999;
        titleView = createTextView(context, color, 9, adInfo.getMediaInfo().getTitle());

        bindClick(context, titleView, adInfo, onclickListener);

        FrameLayout.LayoutParams titleLp = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // In the FrameLayout the title sits 74 dp from the top, centered horizontally by gravity
        // rather than by a layout rule.
        titleLp.topMargin = DensityUtils.dip2px(context, 74);
        titleLp.gravity = Gravity.CENTER_HORIZONTAL;
        rootLayout.addView(titleView, titleLp);
        return titleView;
    }

    public static TextView addBottomText(Context context, RelativeLayout rootLayout, AdInfo adInfo, TextView
            titleView, AdWidgetClickListener onclickListener) {
        if (!canShowText(context, rootLayout,adInfo)) {
            return null;
        }

        if (titleView != null) {
            rootLayout.removeView(titleView);
        }

        int color = 0xff999999;
        titleView = createTextView(context, color, 9, adInfo.getMediaInfo().getTitle());

        bindClick(context, titleView, adInfo, onclickListener);

        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centered 4 dp above the bottom edge, where addBottomCenterText uses 2 dp.
        titleLp.bottomMargin = DensityUtils.dip2px(context, 4);
        titleLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootLayout.addView(titleView, titleLp);
        return titleView;
    }

    public static TextView addBelowText(Context context, boolean isBottom, int topViewId, RelativeLayout rootLayout, AdInfo adInfo, TextView
            titleView, AdWidgetClickListener onclickListener) {
        if (!canShowText(context, rootLayout,adInfo)) {
            return null;
        }

        if (titleView != null) {
            rootLayout.removeView(titleView);
        }

        int color = 0xffffffff;
        titleView = createTextView(context, color, 11, adInfo.getMediaInfo().getTitle());
        // Unlike the other methods, the shadow uses dp2px for its radius and offset and a color
        // parsed from text, instead of a fixed 4 and 0x4d000000.
        titleView.setShadowLayer(DensityUtils.dp2px(context, 1), 0, DensityUtils.dp2px(context, 1), Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 105)));

        bindClick(context, titleView, adInfo, onclickListener);

        RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // BELOW places the title under the sibling whose id is topViewId; the title then sits 25
        // dp in from the left and 5 dp under that view.
        titleLP.addRule(RelativeLayout.BELOW, topViewId);
        titleLP.leftMargin = DensityUtils.dp2px(context, 25);
        titleLP.topMargin = DensityUtils.dp2px(context, 5);
        rootLayout.addView(titleView, titleLP);
        return titleView;
    }

    /** The names under which the views ask for the title text and its click area. */
    public static TextView setupClickArea(Context context, LinearLayout rootLayout, AdInfo adInfo, TextView titleView, AdWidgetClickListener onclickListener) {
        // Same view as addLinearText, with its gray 9 dp style and 4 dp top margin.
        return addLinearText(context, rootLayout, adInfo, titleView, onclickListener);
    }

    /**
     * The overload is chosen by the static type of rootLayout; this one goes to addFrameText.
     */
    public static TextView setupClickArea(Context context, FrameLayout rootLayout, AdInfo adInfo, TextView titleView, AdWidgetClickListener onclickListener) {
        return addFrameText(context, rootLayout, adInfo, titleView, onclickListener);
    }

    /**
     * Returns exactly what canShowText returns; only the title check is made.
     */
    public static boolean hasAppInfo(Context context, ViewGroup rootLayout, AdInfo adInfo) {
        return canShowText(context, rootLayout, adInfo);
    }

    public static boolean canShowText(Context context, ViewGroup rootLayout, AdInfo adInfo) {

        // All five checks must pass; an empty title fails just as a null one does, so no add
        // method creates a view for it.
        return context != null &&
                rootLayout != null &&
                adInfo != null &&
                adInfo.getMediaInfo() != null &&
                !TextUtils.isEmpty(adInfo.getMediaInfo().getTitle());
    }

    // Only titles longer than 18 characters can be clicked to show the full text
    private static void bindClick(final Context context, TextView textView, final AdInfo adInfo, final
    AdWidgetClickListener onclickListener) {
        // Repeats the canShowText checks so it does not rely on its callers, then needs more than
        // 18 characters. A 19-character title gets the listener; an 18-character one gets none,
        // and its onclickListener is never called from this view.
        if (context != null && adInfo != null && adInfo.getMediaInfo() != null && !TextUtils.isEmpty(adInfo.getMediaInfo().getTitle()) && adInfo.getMediaInfo().getTitle().length() > 18) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleClick(context, adInfo, onclickListener);
                }
            });
        }
    }

    public static void handleClick(Context context, final AdInfo adInfo, final AdWidgetClickListener onclickListener) {
        // No null checks here: adInfo and its media info must be non-null, which bindClick ensures
        // for its own clicks but public callers must ensure themselves.
        String title = adInfo.getMediaInfo().getTitle();
        // A loading ad hands the title and listener to GoToAdActivity; otherwise the title is
        // shown in a ConfirmDialog, which needs an Activity.
        if (adInfo.isLoading()) {
            GoToAdActivity.start(context, adInfo, title, onclickListener);
        } else {
            Activity activity = findActivity(context);
            // Without an Activity in the context chain nothing is shown and the click has no
            // effect.
            if (activity != null) {
                // The dialog is stored before it is shown, so dismissDialog can reach it at any
                // time.
                dialog = new ConfirmDialog(activity);
                // Clearing the static field on dismiss keeps it from holding a closed dialog and,
                // through it, the activity.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        AdViewHelper.dismissDialog();
                    }
                });
                dialog.setMessage(title,onclickListener);
                // A finishing activity gets no dialog, since its window is going away; the new
                // dialog still stays in the field until dismissDialog runs.
                if (!dialog.isShowing() && !activity.isFinishing()) {
                    dialog.show();
                }
            }
        }
    }


    /**
     * Unwraps ContextWrapper layers one base context at a time: a ContextThemeWrapper around an
     * Activity yields that Activity. An application context ends at a non-wrapper base and yields
     * null.
     */
    private static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }
}
