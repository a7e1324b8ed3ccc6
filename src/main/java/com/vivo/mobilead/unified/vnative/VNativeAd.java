package com.vivo.mobilead.unified.vnative;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AppElement;
import com.vivo.ad.nativead.ClosePosition;
import com.vivo.ad.nativead.ComplianceAgreementView;
import com.vivo.ad.nativead.ComplianceElementView;
import com.vivo.ad.view.IActionView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

/**
 * 自渲染原生广告
 */
public interface VNativeAd {
    String getTitle();

    String getDesc();

    List<String> getImgUrl();

    int[] getImgDimensions();

    String getIconUrl();

    Bitmap getAdLogo();

    String getAdTag();

    String getAdMarkText();

    String getAdMarkUrl();

    int getMaterialMode();

    String getVideoUrl();

    int getAdType();

    int getAPPStatus();

    String getAppPkgName();

    AppElement getAppMiitInfo();

    int getPrice();

    ComplianceElementView getComplianceElementView();

    ComplianceAgreementView getPrivacyAgreementView();

    IActionView getActionView();

    void bindCloseView(ClosePosition position);

    void bindLogoView(FrameLayout.LayoutParams layoutParams);

    void registerView(Activity activity, VivoNativeAdContainer container, List<View> clickViews, List<View> creativeViews);

    void destroy();
}
