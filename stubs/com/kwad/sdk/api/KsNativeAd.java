package com.kwad.sdk.api;

import java.util.List;

/** Stand-in for a Kuaishou native ad: the SDK stand-in returns no fill, so none is ever made. */
public interface KsNativeAd {
    int getMaterialType();

    int getVideoWidth();

    int getVideoHeight();

    List<KsImage> getImageList();

    String getAppName();

    String getAdDescription();

    String getAdSource();

    String getAdSourceLogoUrl(int type);

    String getAppIconUrl();

    int getInteractionType();

    String getAppVersion();

    String getCorporationName();

    long getAppPackageSize();

    String getIntroductionInfo();

    String getIntroductionInfoUrl();

    String getAppPrivacyUrl();

    String getPermissionInfoUrl();

    String getPermissionInfo();

    void registerViewForInteraction(android.app.Activity activity, android.view.ViewGroup container,
                                    java.util.Map<android.view.View, Integer> clickViews, AdInteractionListener listener);

    /** Callbacks of a shown native ad. */
    interface AdInteractionListener {
        void onAdClicked(android.view.View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(android.content.DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
