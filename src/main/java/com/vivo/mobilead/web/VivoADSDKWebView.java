package com.vivo.mobilead.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sf.qmmfw.vivo.R;
import com.vivo.ad.model.AdInfo;
import com.vivo.ic.webview.CommonWebView;

import java.io.Serializable;

import app.codec2.ByteStringDecryptor;

/**
 * The SDK's in-app browser: a title bar over a web view that loads the ad's landing page (the URL extra, else the
 * ad's landing URL) through {@link AdWebViewClient}. The extras are read under the keys {@code AdClickHandler} puts.
 */
public class VivoADSDKWebView extends Activity {
    private TextView titleTextView;
    private CommonWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Serializable extra = intent.getSerializableExtra(ByteStringDecryptor.decrypt(new byte[]{}, 60));
        AdInfo adInfo = extra instanceof AdInfo ? (AdInfo) extra : null;
        String url = intent.getStringExtra(ByteStringDecryptor.decrypt(new byte[]{65, 50, 56, 79, 100, 119, 82, 51, 65, 50, 73, 87, 89, 120, 65, 61, 10}, 115));
        if (TextUtils.isEmpty(url) && adInfo != null) {
            url = adInfo.getLandingUrl();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        Button back = new Button(this);
        back.setText(R.string.vivo_ad_web_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTextView = new TextView(this);
        titleBar.addView(back);
        titleBar.addView(titleTextView);
        root.addView(titleBar);
        webView = new CommonWebView(this, true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new AdWebViewClient(this, webView, webView, false, true, adInfo));
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
