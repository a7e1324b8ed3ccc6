/*
 * Shows a consent dialog as a full-width, vertically centred activity whose body text carries
 * clickable spans that open agreement pages through the launcher, and whose close, negative and
 * positive buttons share one click handler keyed by integer tags. Accepting marks the permission
 * state granted on the PermissionHelper singleton, notifies its callback, may schedule an
 * age-limit dialog on the UI handler after a delay, and finishes. Declining either clears the
 * state, calls onDenied and finishes, or first opens a second-read dialog, depending on the
 * agreement flag. That same flag also decides whether the negative button is shown. The back key
 * is consumed, so the activity ends only through its buttons.
 */
package com.braviria;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.sf.qmmfw.vivo.R;

import app.agreement.dialog.FixedSizeDialog;
import app.popup.PopupHelper;
import app.launch2.Launcher;
import app.bridge.sdk.RemoteConfig2;
import app.bridge.sdk.SdkCore;
import app.device.DeviceUtils;
import app.permission.PermissionHelper;
import app.storage.kv.NativeLogger;
import app.storage.kv.UiThread;
import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * Implements OnClickListener itself, so the four views wired in onCreate all reach the one
 * onClick. Buttons are told apart by their Integer tag, and the age icon by its view id.
 */
public class ProtocolDialogActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * 首次弹<<青少年模式>>窗，不立即展示，而是延迟展示的毫秒数
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500;
    /**
     * The same decode call is passed as the second argument to NativeLogger.log in onCreate when
     * the orientation request is skipped.
     */
    private final String TAG = StringDecoder.decode(new byte[]{}, 168);
    private Button closeBtn;
    /**
     * Tagged 3 in onCreate and visible only for agreement flags 4, 5 and 6.
     */
    private Button nagativeBtn;
    /**
     * Tagged 2, which the click handler treats as accept.
     */
    private Button positiveBtn;
    private ImageView ageAppropriateTips; // 适龄提示标识,底图
    /**
     * Replaced each time showAgeDialog runs. The close listener reads this field, so it cancels
     * the most recent dialog.
     */
    private Dialog mLimitDialog;
    /**
     * Null until onCreate. It is set INVISIBLE while the second-read dialog is up and made VISIBLE
     * again when that dialog is dismissed without finishing.
     */
    private View rootView = null;
    /**
     * 适龄提示类型：1、2、3 对应不同图标，其余不展示
     */
    public int flag = 0;
    /**
     * Kept in a field so the anonymous listeners built in showCancelDialog can cancel it. It is
     * assigned before show(), so no click can arrive while it is null.
     */
    private Dialog cancelDialog;
    /**
     * Set from an intent extra in onCreate, with 0 as the default. The span listeners read it when
     * they are clicked, not when they are built.
     */
    public int companyIndex = 0;

    /**
     * 关闭协议对话框
     */
    private void closeDialog() {
        // Clears the state first, then notifies the callback. A null callback is skipped, and the
        // activity finishes either way.
        PermissionHelper.getInstance(this).clearPermissionState();
        if (PermissionHelper.getInstance(this).callback != null) {
            PermissionHelper.getInstance(this).callback.onDenied();
        }
        finish();
    }

    /**
     * 再次封装Dialog
     */
    private Dialog createMyDialog(Context context, String title, String positiveButton, String negativeButton,
                                  View.OnClickListener positiveListener, View.OnClickListener negativeListener, View.OnClickListener closeListener) {
        Dialog negativeDialog = new FixedSizeDialog(context, 330.0F, -2.0F, R.layout.lz6, R.style.yvt);
        negativeDialog.setContentView(R.layout.lz6);
        TextView title_view = negativeDialog.findViewById(R.id.y7_);
        Button btn_positive = negativeDialog.findViewById(R.id.btn_positive);
        Button btn_negative = negativeDialog.findViewById(R.id.btn_negative);
        AppCompatImageView closeDialogButton = negativeDialog.findViewById(R.id.pvh);
        // LinkMovementMethod is what passes taps to the ClickableSpans. Without it the agreement
        // words render in colour but do nothing.
        title_view.setMovementMethod(LinkMovementMethod.getInstance());
        // Index 1 selects the shorter second-read text and its own span offsets.
        title_view.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        btn_positive.setText(positiveButton);
        btn_negative.setText(negativeButton);
        // A null listener leaves that button without a handler. showCancelDialog passes all three.
        if (positiveListener != null) {
            btn_positive.setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            btn_negative.setOnClickListener(negativeListener);
        }
        if (closeListener != null) {
            closeDialogButton.setOnClickListener(closeListener);
        }
        return negativeDialog;
    }

    /**
     * 协议文字：index 为 1 时用于二次阅读弹窗，否则用于主弹窗
     */
    private SpannableStringBuilder createSpannableString(int index) {
        // The extra text decides two things: which string resource is used, and whether a third
        // clickable span is added.
        String button = PopupHelper.getButtonCount().getExtraText();
        String content = TextUtils.isEmpty(button) ? getResources().getString(R.string.k19) :
                getResources().getString(R.string.c4z);

        // These are hard-coded character offsets into the string resources. If the resource text
        // is edited, they must be changed too, or the spans cover the wrong characters, and
        // setSpan throws IndexOutOfBoundsException if an end passes the text length. For the main
        // text the spans cover 7–13, 14–20 and 21–29 (end exclusive). For index 1 they cover 2–6,
        // 7–11 and 12–18.
        int item0Begin = 7, item1Begin = 14, item2Begin = 21, item0Length = 6, item1Length = 6, item2Length = 8;
        if (index == 1) {
            content = TextUtils.isEmpty(button) ?
                    getResources().getString(R.string.nrl)
                    : getResources().getString(R.string.m9m);
            item0Begin = 2;
            item1Begin = 7;
            item2Begin = 12;
            item0Length = 4;
            item1Length = 4;
            item2Length = 6;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(content);
        // Without extra text only two colour spans are set, and the item2 offsets go unused.
        if (TextUtils.isEmpty(button)) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 229))), item0Begin, item0Begin + item0Length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 81))), item1Begin, item1Begin + item1Length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 117))), item0Begin, item0Begin + item0Length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 61))), item1Begin, item1Begin + item1Length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 13))), item2Begin, item2Begin + item2Length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // 协议点击监听
        ClickableSpan proto = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RemoteConfig2.report(StringDecoder.decode(new byte[]{}, 85));
                // Reports first and then launches. The privacy span below does these two steps in
                // the opposite order.
                Launcher.getLauncher().launchActivity(ProtocolDialogActivity.this, companyIndex);
            }

            //设置字体颜色
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Sets the paint colour after the superclass has applied its link styling, and
                // removes the underline.
                ds.setColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 69)));
                ds.setUnderlineText(false);
            }
        };
        // Flag 0 is passed here, while the colour spans above use SPAN_EXCLUSIVE_INCLUSIVE over
        // the same ranges.
        builder.setSpan(proto, item0Begin, item0Begin + item0Length, 0);

        // 隐私点击监听
        ClickableSpan priv = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Launcher.getLauncher().showDialog(ProtocolDialogActivity.this, companyIndex);
                RemoteConfig2.report(StringDecoder.decode(new byte[]{}, 32));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 122)));
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(priv, item1Begin, item1Begin + item1Length, 0);

        // 第三段文字点击监听，仅在有附加文字时添加
        if (!TextUtils.isEmpty(button)) {
            ClickableSpan textAd = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Launcher.getLauncher().showPrompt(ProtocolDialogActivity.this, companyIndex);
                    RemoteConfig2.report(StringDecoder.decode(new byte[]{}, 48));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoderAlt.decode(new byte[]{}, 207)));
                    ds.setUnderlineText(false);
                }
            };
            builder.setSpan(textAd, item2Begin, item2Begin + item2Length, 0);
        }
        return builder;
    }

    /**
     * 青少年模式弹窗是否开启：true:开启 false:关闭
     * 默认：不开启
     */
    private boolean enableEighteenAgeLimit() {
        // A missing or empty config value means the age dialog is off.
        String result = PopupHelper.getButtonCount().getConfigValue(StringDecoderAlt.decode(new byte[]{}, 52));
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        // Lowercases the value before the comparison, so a value that differs only in letter case
        // still matches.
        return result.toLowerCase().equals(StringDecoderAlt.decode(new byte[]{}, 123));
    }

    /**
     * 未设置（-1）时按 6 处理
     */
    private int getAgreementFlag() {
        // -1 is mapped to 6. An unset flag therefore behaves like 6: the negative button is shown,
        // both close and negative open the second-read dialog, and that dialog's negative button
        // finishes the activity.
        int adType = Launcher.getLauncher().getAttempts();
        if (adType == -1) {
            return 6;
        } else {
            return adType;
        }
    }

    /**
     * 展示青少年模式弹窗
     */
    private void showAgeDialog(Context mContext) {
        // Runs from a delayed post with a context taken from SdkCore. A null context just skips
        // the dialog.
        if (mContext == null) {
            return;
        }
        mLimitDialog = new Dialog(mContext, R.style.ojg);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.yq9, null);
        ((TextView) dialogView.findViewById(R.id.bi6)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLimitDialog.cancel();
            }
        });
        mLimitDialog.setContentView(dialogView);
        // Neither back nor an outside touch closes it, so the bi6 view's listener is the only way
        // out.
        mLimitDialog.setCancelable(false);
        mLimitDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mLimitDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Converts 300 dp to pixels for the width, and lets the height wrap the content.
        lp.width = PermissionHelper.dpToPx(mContext, 300.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        mLimitDialog.show();
    }

    /**
     * 二次阅读弹窗
     */
    private void showCancelDialog(int type) {
        RemoteConfig2.report(StringDecoder.decode(new byte[]{}, 104));
        // The positive listener repeats the accept flow of tag 2 in onClick: mark granted, notify
        // the callback, maybe schedule the age dialog, then finish.
        cancelDialog = createMyDialog(this, "", getString(R.string.oq1),
                getString(R.string.usc),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemoteConfig2.report(StringDecoder.decode(new byte[]{}, 211));
                        cancelDialog.cancel();
                        PermissionHelper.getInstance(ProtocolDialogActivity.this).markPermissionGranted();
                        if (PermissionHelper.getInstance(ProtocolDialogActivity.this).callback != null) {
                            PermissionHelper.getInstance(ProtocolDialogActivity.this).callback.onGranted();
                        }
                        //判断是否展示 青少年弹窗 关闭控制是否展示
                        if (enableEighteenAgeLimit()) {
                            // Posted with a 1500 ms delay. finish() runs right after, so the
                            // runnable uses SdkCore's current context rather than this activity.
                            UiThread.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAgeDialog(SdkCore.getItemByName().getCurrentContext());
                                }
                            }, DELAYED_SHOW_AGE_TIP);
                        }
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemoteConfig2.report(StringDecoder.decode(new byte[]{}, 232));
                        // For types 3 and 6 the negative button ends the activity as denied. For
                        // types 2 and 5 it goes back to the main dialog. For example, close
                        // pressed with flag 2 opens this dialog, and its negative button restores
                        // rootView.
                        if (type == 3 || type == 6) {
                            closeDialog();
                        } else {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close icon always returns to the main dialog, whatever the type.
                        RemoteConfig2.report(StringDecoderAlt.decode(new byte[]{}, 149));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });

        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            // Each tag is set from an int literal, so it unboxes here. Views without a tag fall
            // through to the id check below.
            int nameId = (int) v.getTag();
            switch (nameId) {
                case 1:
                    RemoteConfig2.report(StringDecoderAlt.decode(new byte[]{}, 0));
                    // Close opens the second-read dialog for flags 2, 3, 5 and 6. Any other flag,
                    // such as 1 or 4, denies and finishes at once.
                    int adType = getAgreementFlag();
                    if (adType == 2 || adType == 3 || adType == 5 || adType == 6) {
                        showCancelDialog(adType);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    RemoteConfig2.report(StringDecoder.decode(new byte[]{}, 31));
                    PermissionHelper.getInstance(this).markPermissionGranted();
                    if (PermissionHelper.getInstance(ProtocolDialogActivity.this).callback != null) {
                        PermissionHelper.getInstance(this).callback.onGranted();
                    }
                    if (enableEighteenAgeLimit()) {
                        UiThread.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAgeDialog(SdkCore.getItemByName().getCurrentContext());
                            }
                        }, DELAYED_SHOW_AGE_TIP);
                    }
                    finish();
                    break;
                case 3: // 显示再读一遍弹窗
                    RemoteConfig2.report(StringDecoder.decode(new byte[]{}, 234));
                    // Negative opens the second-read dialog only for 5 or 6. Since this button is
                    // visible only for 4, 5 and 6, flag 4 denies directly.
                    int agf = getAgreementFlag();
                    if (agf == 5 || agf == 6) {
                        showCancelDialog(agf);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else if (v.getId() == R.id.j6w) {
            // Looks up the icon's text using the same flag that chose the icon. An empty result
            // does nothing.
            String name = PopupHelper.getButtonCount().getButtonText(this, flag);
            if (!TextUtils.isEmpty(name)) {
                PopupHelper.getButtonCount().initialize(this, name);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When targetSdkVersion is 28 or higher and the device runs API 26 or 27, the orientation
        // request is skipped and a log line is written instead.
        if (getApplicationInfo().targetSdkVersion >= 28 &&
                Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            NativeLogger.log(StringDecoderAlt.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 168));
        } else {
            setRequestedOrientation(PopupHelper.getButtonCount().getPageCount());
        }
        // Called before super.onCreate, alongside the orientation request.
        PopupHelper.getButtonCount().attachToActivity(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.y7j);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width window sized to its
        // content.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);

        TextView shieldDeviceIdAcq = findViewById(R.id.mq6);
        TextView readAppInstalledListInfo = findViewById(R.id.u_n);
        TextView shieldAdvertismentIdAcq = findViewById(R.id.e7i);

        // All three info lines start hidden. Each is shown only if some URL contains its marker,
        // and one URL can turn on more than one line.
        shieldDeviceIdAcq.setVisibility(View.GONE);
        shieldAdvertismentIdAcq.setVisibility(View.GONE);
        readAppInstalledListInfo.setVisibility(View.GONE);
        PopupHelper popInfo1 = PopupHelper.getButtonCount();
        String[] imgUrls = popInfo1.getImageUrls();
        // A null or empty URL array shows only the installed-apps line.
        if (imgUrls != null && imgUrls.length > 0) {
            for (int i = 0; i < PopupHelper.getButtonCount().getImageUrls().length; i++) {
                String urlValue = PopupHelper.getButtonCount().getImageUrls()[i];
                if (urlValue.contains(StringDecoder.decode(new byte[]{}, 108))) {
                    readAppInstalledListInfo.setVisibility(View.VISIBLE);
                    readAppInstalledListInfo.setText(getResources().getString(R.string.f9f)
                            + getResources().getString(R.string.x_z));
                }
                if (urlValue.contains(StringDecoderAlt.decode(new byte[]{}, 51))) {
                    shieldDeviceIdAcq.setVisibility(View.VISIBLE);
                    shieldDeviceIdAcq.setText(getResources().getString(R.string.ctv) +
                            getResources().getString(R.string.r8r));
                }
                if (urlValue.contains(StringDecoder.decode(new byte[]{}, 167))) {
                    shieldAdvertismentIdAcq.setVisibility(View.VISIBLE);
                    shieldAdvertismentIdAcq.setText(getResources().getString(R.string.uj9) +
                            getResources().getString(R.string.czr));
                }
            }
        } else {
            readAppInstalledListInfo.setVisibility(View.VISIBLE);
            readAppInstalledListInfo.setText(getResources().getString(R.string.f9f)
                    + getResources().getString(R.string.x_z));
        }

        // Read before the spans are built. Even so, the spans read the field only when clicked.
        companyIndex = getIntent().getIntExtra(StringDecoderAlt.decode(new byte[]{}, 105), 0);
        TextView content = findViewById(R.id.min);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        // Tags 1, 2 and 3 are the case values in onClick: close, accept and negative.
        closeBtn = findViewById(R.id.qn_);
        closeBtn.setTag(1);
        nagativeBtn = findViewById(R.id.fb);
        nagativeBtn.setTag(3);
        positiveBtn = findViewById(R.id.a87);
        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.j6w);   // 适龄图标
        NativeLogger.log(StringDecoder.decode(new byte[]{}, 254), StringDecoderAlt.decode(new byte[]{}, 228) + PopupHelper.getButtonCount().getDelayMillis());
        // Values 1 to 3 pick one of three icons, and any other value hides the icon. The value is
        // kept for getButtonText when the icon is clicked.
        flag = PopupHelper.getButtonCount().getDelayMillis();
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.zgb));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.g70));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.pc4));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        // Uses the same flag as the click handler, so the negative button exists only for 4, 5 and
        // 6 (including an unset -1, which becomes 6).
        int examinationType = getAgreementFlag();
        if (examinationType == 4 || examinationType == 5 || examinationType == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        DeviceUtils.apply(this);
        RemoteConfig2.report(StringDecoderAlt.decode(new byte[]{}, 162));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back presses, so only the dialog's buttons can finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returns false for every touch event that reaches the activity itself.
        return false;
    }
}
