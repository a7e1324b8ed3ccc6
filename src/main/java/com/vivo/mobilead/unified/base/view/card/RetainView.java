package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.unified.base.callback.EndCardCallback;
import com.vivo.mobilead.unified.base.callback.RetainClickListener;
import com.vivo.mobilead.unified.base.view.ActionDialog;
import com.vivo.mobilead.unified.base.view.dialog.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.dialog.info.ClickInfo;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The controls over a full-view reward video (RewardVideoFullView): the countdown and close bar at the top, the mute
 * switch, the ad's icon and button at the bottom, and the retain dialog that a close before the reward shows. What the
 * user does goes to the {@link EndCardCallback}; the retain dialog's buttons go to the {@link RetainClickListener}
 * (504 closes, 503 is a click on the ad).
 */
public class RetainView extends RelativeLayout {
    private CloseCountdownView closeBar;
    private TextView muteView;
    private ImageView iconView;
    private TextView buttonView;
    private ActionDialog retainDialog;
    private AdInfo adInfo;
    private EndCardCallback callback;
    private RetainClickListener retainClickListener;
    private DialogInterface.OnShowListener retainShowListener;
    private String posId;
    private boolean muted;
    private int orientation;
    private int iconStatus;

    public RetainView(Context context) {
        super(context);
    }

    /** Builds the close bar, the mute switch, the icon and the button. */
    public void init(Context context) {
        closeBar = new CloseCountdownView(context);
        closeBar.setCloseListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCloseRequest();
                }
            }
        });
        muteView = new TextView(context);
        muteView.setTextColor(Color.WHITE);
        muteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMuteUi(!muted);
                if (callback != null) {
                    callback.onToggleMute();
                }
            }
        });
        iconView = new ImageView(context);
        buttonView = new TextView(context);
        buttonView.setTextColor(Color.WHITE);
        buttonView.setBackgroundColor(Color.parseColor("#FF3D7EFF"));
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCardButtonClick(new AdClickInfo().setActionType(ClickConstants.ActionType.CLICK));
                }
            }
        });
    }

    /** Lays the controls out: the bar top right, the mute switch top left, icon and button at the bottom. */
    public void initLayout(Context context, int orientation) {
        this.orientation = orientation;
        int margin = DensityUtils.dip2px(context, 16);
        LayoutParams barParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_RIGHT);
        barParams.setMargins(margin, margin, margin, margin);
        addView(closeBar, barParams);
        LayoutParams muteParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        muteParams.addRule(ALIGN_PARENT_LEFT);
        muteParams.setMargins(margin, margin, margin, margin);
        addView(muteView, muteParams);
        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        int iconSize = DensityUtils.dip2px(context, 48);
        bottom.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, iconSize, 1);
        buttonParams.leftMargin = margin;
        bottom.addView(buttonView, buttonParams);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);
        bottomParams.setMargins(margin, margin, margin, margin);
        addView(bottom, bottomParams);
    }

    public void setMuteUi(boolean muted) {
        this.muted = muted;
        if (muteView != null) {
            muteView.setText(muted ? "Sound off" : "Sound on");
        }
    }

    public void bindData(AdInfo adInfo, EndCardCallback callback) {
        this.adInfo = adInfo;
        this.callback = callback;
        if (buttonView != null && adInfo != null) {
            buttonView.setText(adInfo.getButtonText());
        }
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setBtnText(String text) {
        if (buttonView != null) {
            buttonView.setText(text);
        }
    }

    /** Shows the app's icon when the cache holds it; the icon status (1 shown, 0 not) goes into the reports. */
    public void startPreload(String posId) {
        this.posId = posId;
        Bitmap icon = adInfo == null ? null : ResourceCache.getInstance().getBitmap(adInfo.getIconUrl());
        if (icon != null && iconView != null) {
            iconView.setImageBitmap(icon);
            iconStatus = 1;
        }
    }

    public int getIconStatus() {
        return iconStatus;
    }

    public boolean isLandscape() {
        int current = orientation != 0 ? orientation : getResources().getConfiguration().orientation;
        return current == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The reward is earned: the countdown goes and the close button shows. */
    public void showEndCard() {
        if (closeBar != null) {
            closeBar.hideCountdown();
            closeBar.showCloseButton();
        }
    }

    public void showCloseButton() {
        if (closeBar != null) {
            closeBar.showCloseButton();
        }
    }

    /** The countdown to the reward: total seconds and the seconds played. */
    public void updateProgress(int total, int elapsed) {
        if (closeBar != null) {
            closeBar.updateCountdown(total, elapsed);
        }
    }

    /** The time the show was reported at, the key of its delayed report. */
    public void setDSPLongKey(long key) {
        setTag(538120228, key);
    }

    public void setInteractiveRetainClickListener(RetainClickListener listener) {
        this.retainClickListener = listener;
    }

    public void setRetainReportShowListener(DialogInterface.OnShowListener listener) {
        this.retainShowListener = listener;
    }

    /** Pauses the video and asks whether to keep watching: go on (502) resumes, close (501) closes. */
    public void showRetainDialog() {
        if (retainDialog == null) {
            retainDialog = new ActionDialog(getContext());
            retainDialog.bindData(adInfo);
            retainDialog.setCallback(new ClickCallback() {
                @Override
                public void onCallback(int type, ClickInfo clickInfo, ClickConstants.ActionType actionType) {
                    if (type == 502) {
                        if (callback != null) {
                            callback.onPlayStop();
                        }
                    } else if (retainClickListener != null) {
                        AdClickInfo info = new AdClickInfo().setActionType(actionType);
                        if (clickInfo != null) {
                            info.setDownX(clickInfo.getX()).setDownY(clickInfo.getY());
                        }
                        retainClickListener.onRetainClick(info, type == 501 ? 504 : type);
                    }
                }
            });
            if (retainShowListener != null) {
                retainDialog.setShowListener(retainShowListener);
            }
        }
        if (callback != null) {
            callback.onPauseRequested();
        }
        retainDialog.show();
    }
}
