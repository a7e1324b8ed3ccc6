/*
 * Adapts a native ad from the com.kwad.sdk.api library to the NativeAdBase contract, so callers
 * read title, description, images, icon, app details and price through the shared getters, with
 * fixed defaults where the wrapped ad offers nothing. registerView is the display entry point: it
 * adds a logo image and a close button to the container, maps every supplied click and creative
 * view to the same value, and hands them with interactionListener to the wrapped ad. The wrapped
 * ad then calls that listener, which forwards click and show events to the host listener and sends
 * report events. bindLogoView may run before or after registerView, because both read the shared
 * logoParams.
 */
package com.vivo.mobilead.unified.vnative;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AppElement;
import com.vivo.ad.model.Permission;
import com.vivo.ad.nativead.ClosePosition;
import com.vivo.ad.nativead.ComplianceAgreementView;
import com.vivo.ad.nativead.ComplianceElementView;
import com.vivo.ad.view.IActionView;
import com.vivo.mobilead.model.ClickConstants.AdSourceType;
import com.vivo.mobilead.parser.ParserConstants.StatusCodes;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.AdImageStyle;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.manager.AdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.codec2.Oo0oOO;
import app.codec2.o0O0O0oo_2;

public class KsNativeAdAdapter extends NativeAdBase {

    /**
     * Supplied at construction; most getters null-check it and fall back to an empty or default
     * value, but registerView and getMaterialMode use it without a check.
     */
    private KsNativeAd ksNativeAd;
    /**
     * Created only in addLogoView during registerView, so it is null before then and bindLogoView
     * can only store the params.
     */
    private ImageView logoView;

    /**
     * Handed to the wrapped ad in registerView; its callbacks arrive from the wrapped ad only
     * after that registration.
     */
    private KsNativeAd.AdInteractionListener interactionListener = new KsNativeAd.AdInteractionListener() {
        @Override
        public void onAdClicked(View view, KsNativeAd ksNativeAd) {
            // The host listener is told first, and a null listener does not stop the click reports
            // below.
            if (listener != null) {
                listener.onAdClick(KsNativeAdAdapter.this);
            }
            AdReportUtil.reportClick(
                    Oo0oOO.Oo0oOO(new byte[]{}, 34),
                    String.valueOf(StatusCodes.cancelled),
                    sessionId,
                    requestId,
                    sourceName,
                    1,
                    false,
                    personalized
            );
            AdReportUtil.reportAdEvent(adInfo, AdSourceType.clickType, null, null);
        }

        @Override
        public void onAdShow(KsNativeAd ksNativeAd) {
            if (null != listener) {
                listener.onAdShow(KsNativeAdAdapter.this);
            }
            // Milliseconds from loadStartTime to this show callback; for example, a load started
            // at 1000 and shown at 3500 reports 2500.
            long reportVideoTime = System.currentTimeMillis() - loadStartTime;
            AdReportUtil.reportShow(
                    o0O0O0oo_2.Oo0oOO(new byte[]{}, 222),
                    String.valueOf(StatusCodes.cancelled),
                    sessionId,
                    requestId,
                    sourceName,
                    reportVideoTime,
                    1,
                    personalized
            );

            AdReportUtil.reportAdEvent(adInfo, AdSourceType.showType, null, null);
        }

        @Override
        public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
            return false;
        }

        @Override
        public void onDownloadTipsDialogShow() {

        }

        @Override
        public void onDownloadTipsDialogDismiss() {

        }
    };

    public KsNativeAdAdapter(KsNativeAd ksNativeAd, AdInfo adInfo) {
        super(adInfo);
        this.ksNativeAd = ksNativeAd;
    }

    @Override
    public String getTitle() {
        if (ksNativeAd != null) {
            return ksNativeAd.getAppName();
        }
        return "";
    }

    @Override
    public String getDesc() {
        if (ksNativeAd != null) {
            return ksNativeAd.getAdDescription();
        }
        return "";
    }

    @Override
    public List<String> getImgUrl() {
        // Stays null, not empty, when there is no wrapped ad or its image list is null or empty,
        // so callers must null-check the result.
        List<String> imageList = null;
        if (ksNativeAd != null) {
            if (ksNativeAd.getImageList() != null && ksNativeAd.getImageList().size() > 0) {
                imageList = new ArrayList<>();
                for (KsImage image : ksNativeAd.getImageList()) {
                    // Keeps list order, so the first URL belongs to the same image that
                    // getImgDimensions measures.
                    imageList.add(image.getImageUrl());
                }
            }
        }

        return imageList;
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public String getAdMarkText() {
        if (ksNativeAd != null) {
            if (!TextUtils.isEmpty(ksNativeAd.getAdSource())) {
                return ksNativeAd.getAdSource();
            }
        }
        return "";
    }

    @Override
    public String getAdMarkUrl() {
        // Only the logo at index 0 is read, and the result is null rather than empty when
        // unavailable, unlike getAdMarkText.
        String url = null;
        if (ksNativeAd != null) {
            if (ksNativeAd.getAdSourceLogoUrl(0) != null) {
                url = ksNativeAd.getAdSourceLogoUrl(0);
            }
        }
        return url;
    }

    @Override
    public String getIconUrl() {
        if (ksNativeAd != null) {
            if (!TextUtils.isEmpty(ksNativeAd.getAppIconUrl())) {
                return ksNativeAd.getAppIconUrl();
            }
        }
        return "";
    }

    @Override
    public int[] getImgDimensions() {
        // Defaults to {0, 0}; only the first image counts, so a list whose first image is 1280 by
        // 720 yields {1280, 720}.
        int[] dimensions = {0, 0};
        if (ksNativeAd != null) {
            if (ksNativeAd.getImageList() != null && ksNativeAd.getImageList().size() > 0) {
                KsImage image = ksNativeAd.getImageList().get(0);
                if (image != null) {
                    dimensions = new int[]{image.getWidth(), image.getHeight()};
                }
            }
        }
        return dimensions;
    }

    @Override
    public int getAdType() {
        if (ksNativeAd != null) {
            // Interaction type 2 maps to ad type 1; every other type, and a missing wrapped ad,
            // maps to 2.
            if (ksNativeAd.getInteractionType() == 2) {
                return 1;
            }
        }
        return 2;
    }

    @Override
    public int getAPPStatus() {
        return -1;
    }

    @Override
    public String getAppPkgName() {
        return "";
    }

    @Override
    public AppElement getAppMiitInfo() {
        // Null when there is no wrapped ad; otherwise the permission list is always set, empty
        // when the wrapped ad has no permission text.
        AppElement appElement = null;
        if (ksNativeAd != null) {
            appElement = new AppElement();
            appElement.setName(ksNativeAd.getAppName());//应用名称
            appElement.setVersionName(ksNativeAd.getAppVersion());//应用版本号
            appElement.setDeveloper(ksNativeAd.getCorporationName());//应用开发者
            appElement.setSize(ksNativeAd.getAppPackageSize());//应用包大小
            appElement.setDescription(ksNativeAd.getIntroductionInfo());//应用功能简介
            appElement.setDescriptionUrl(ksNativeAd.getIntroductionInfoUrl());//介绍页面
            appElement.setPrivacyPolicyUrl(ksNativeAd.getAppPrivacyUrl());//应用隐私政策
            appElement.setPermissionUrl(ksNativeAd.getPermissionInfoUrl());//权限列表

            ArrayList<Permission> permissions = new ArrayList<>();
            String permissionInfo = ksNativeAd.getPermissionInfo();
            if (permissionInfo != null) {
                // Each piece of the split text becomes one Permission whose title and description
                // are the same string, so text holding three separated entries yields three
                // Permission objects.
                String[] permissionArray = permissionInfo.split(Oo0oOO.Oo0oOO(new byte[]{}, 32));
                if (permissionArray != null && permissionArray.length > 0) {
                    for (String permissionStr : permissionArray) {
                        Permission permission = new Permission();
                        permission.setTitle(permissionStr);
                        permission.setDescribe(permissionStr);
                        permissions.add(permission);
                    }
                }
            }
            appElement.setPermissionList(permissions);
        }
        return appElement;
    }

    @Override
    public int getPrice() {
        // Non-personalized ads always report the fixed -3003 instead of the base price.
        if (!personalized) {
            return -3003;
        } else {
            return super.getPrice();
        }
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public ComplianceAgreementView getPrivacyAgreementView() {
        return null;
    }

    @Override
    public IActionView getActionView() {
        return null;
    }

    @Override
    public ComplianceElementView getComplianceElementView() {
        return null;
    }

    @Override
    public String getAdTag() {
        return null;
    }

    @Override
    public void bindCloseView(ClosePosition position) {
        // Only records the position; the close button itself is created later by addCloseView
        // inside registerView.
        super.setClosePosition(position);
    }

    @Override
    public int getMaterialMode() {
        return AdImageStyle.getKsImageStyle(ksNativeAd);
    }

    @Override
    public void bindLogoView(FrameLayout.LayoutParams logoParams) {
        // Stored even before registerView so addLogoView picks it up; applied at once only when
        // the logo view already exists.
        this.logoParams = logoParams;
        if (null != logoView && null != logoParams) {
            logoView.setLayoutParams(logoParams);
        }
    }

    private View addLogoView(VivoNativeAdContainer container) {
        ViewIdUtils.removeHintView(container);

        logoView = new ImageView(AdManager.getInstance().getContext());
        logoView.setTag(o0O0O0oo_2.Oo0oOO(new byte[]{}, 95));
        logoView.setImageBitmap(ResourceUtils.loadBitmap(
                AdManager.getInstance().getContext(),
                o0O0O0oo_2.Oo0oOO(new byte[]{}, 174))
        );
        // Without an earlier bindLogoView, the logo is sized to its content and pinned to the
        // top-left corner.
        if (null == logoParams) {
            logoParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
            );
            logoParams.gravity = Gravity.TOP | Gravity.LEFT;
        }
        logoView.setLayoutParams(logoParams);

        // Added after the container's existing children, so FrameLayout draws it on top of them.
        container.addView(logoView);
        return logoView;
    }

    @Override
    public void registerView(Activity activity, VivoNativeAdContainer container, List<View> clickViews, List<View> creativeViews) {
        // Without an activity or container nothing is set up: no logo, no close button and no
        // click handling.
        if (null == activity || null == container) {
            return;
        }
        //添加广告logo
        addLogoView(container);
        //默认有关闭按钮
        addCloseView(container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing empties the container, removing the ad views together with the logo and
                // close button, before the host is told.
                container.removeAllViews();
                //广告关闭回调
                if (null != listener) {
                    listener.onAdClose(KsNativeAdAdapter.this);
                }
            }
        });

        // Click views and creative views both get the value 2, so the wrapped ad treats them
        // alike; null entries are skipped and a view in both lists is stored once.
        Map<View, Integer> ksViewClickMap = new HashMap<>();
        if (null != clickViews && !clickViews.isEmpty()) {
            for (View view : clickViews) {
                if (null == view) {
                    continue;
                }
                ksViewClickMap.put(view, 2);
            }
        }

        if (null != creativeViews && !creativeViews.isEmpty()) {
            for (View view : creativeViews) {
                if (null == view) {
                    continue;
                }
                ksViewClickMap.put(view, 2);
            }
        }

        // Registration comes last, after the logo and close button exist in the container.
        ksNativeAd.registerViewForInteraction(
                activity, container, ksViewClickMap, interactionListener);
    }
}
