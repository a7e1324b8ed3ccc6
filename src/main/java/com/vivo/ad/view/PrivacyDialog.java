package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;

/**
 * Shows one of the pages that an app ad carries: 0 its privacy policy, 1 its permissions, 2 its description. Tells
 * its listener when it shows and when it goes.
 */
public class PrivacyDialog extends Dialog {
    public interface DialogListener {
        void onShow();

        void dismiss();
    }

    private final AdInfo adInfo;
    private final String source;
    private DialogListener listener;
    private WebView webView;
    private String shownUrl;

    public PrivacyDialog(Context context, AdInfo adInfo, String source) {
        super(context);
        this.adInfo = adInfo;
        this.source = source;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setOnShowListener(dialog -> {
            if (listener != null) {
                listener.onShow();
            }
        });
        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.dismiss();
            }
        });
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    /** The page for a link index; null when the ad carries none. */
    public String getPageUrl(int index) {
        AdDetailInfo info = adInfo == null ? null : adInfo.getEndCardInfo();
        if (info == null) {
            return null;
        }
        switch (index) {
            case 0:
                return info.getPrivacyPolicyUrl();
            case 1:
                return info.getPermissionUrl();
            case 2:
                return info.getDescriptionUrl();
            default:
                return null;
        }
    }

    public String getShownUrl() {
        return shownUrl;
    }

    public void showAt(int index) {
        String url = getPageUrl(index);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (webView == null) {
            webView = new WebView(getContext());
            setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        shownUrl = url;
        webView.loadUrl(url);
        show();
    }

    public void show(int index) {
        showAt(index);
    }

    public void showForAction(int index) {
        showAt(index);
    }
}
