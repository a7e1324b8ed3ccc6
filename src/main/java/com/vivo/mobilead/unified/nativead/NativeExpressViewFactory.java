/*
 * Builds and renders the template view for a native express ad. When a RenderedView is given, an
 * ActionTemplateView is built from it. Otherwise the template is chosen by the number returned
 * from adInfo.getWidth(), with a video variant when the ad's media info is in video mode. The
 * chosen view gets every listener and the detached callback before render is called. A null adInfo
 * and an Exception from render are both reported by calling errorCallback.onViewChanged(null),
 * since the method returns nothing.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.RenderedView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.ImageLoadListener;
import com.vivo.mobilead.unified.base.view.interaction.AdActionListener;
import com.vivo.mobilead.unified.base.view.info.AdBaseView;
import com.vivo.mobilead.unified.base.view.material.MaterialAdView;
import com.vivo.mobilead.unified.base.view.template.ActionTemplateView;
import com.vivo.mobilead.unified.base.view.template.DefaultTemplateView;
import com.vivo.mobilead.unified.base.view.template.DefaultVideoTemplateView;
import com.vivo.mobilead.unified.base.view.template.Style1TemplateView;
import com.vivo.mobilead.unified.base.view.template.Style1VideoTemplateView;
import com.vivo.mobilead.unified.base.view.template.Style2TemplateView;
import com.vivo.mobilead.unified.base.view.template.Style2VideoTemplateView;
import com.vivo.mobilead.unified.base.view.template.Style3TemplateView;
import com.vivo.mobilead.unified.base.view.template.Style3VideoTemplateView;
import com.vivo.mobilead.unified.base.view.template.Style4TemplateView;
import com.vivo.mobilead.unified.base.view.template.Style4VideoTemplateView;
import com.vivo.mobilead.unified.base.view.template.Style6TemplateView;
import com.vivo.mobilead.unified.base.view.template.Style6VideoTemplateView;
import com.vivo.mobilead.unified.base.view.template.Style7TemplateView;
import com.vivo.mobilead.unified.base.view.template.Style7VideoTemplateView;
import com.vivo.mobilead.util.event.Callback2;

public class NativeExpressViewFactory {

    public static void create(Context context, AdInfo adInfo, AdParams adParams,
                              View.OnClickListener closeListener, AdWidgetClickListener clickListener,
                              ImageLoadListener imgLoadListener,
                              AdBaseView.ViewListener errorCallback,
                              AdActionListener adActionListener, RenderedView actionBean,
                              Callback2 detachedCallback) {
        AdBaseView templateView = null;
        // A null adInfo stops the method before any view is created, and if errorCallback is also
        // null nothing is reported at all.
        if (adInfo == null) {
            if (errorCallback != null) {
                errorCallback.onViewChanged(null);
            }
            return;
        }

        // A supplied RenderedView takes priority over the style number, so neither the media type
        // nor getWidth is consulted.
        if (actionBean != null) {
            templateView = new ActionTemplateView(actionBean, context, adInfo, adParams);
        } else {
            boolean isVideoSource = false;
            // The video variant is chosen only when media info exists and reports video mode;
            // missing media info means the image variant.
            if (adInfo.getMediaInfo() != null && adInfo.getMediaInfo().isVideoMode()) {
                isVideoSource = true;
            }
            int width = adInfo.getWidth();

            // For example, a getWidth() of 3 with video media gives Style3VideoTemplateView, and 3
            // without video gives Style3TemplateView.
            switch (width) {
                case 6:
                    if (isVideoSource) {
                        templateView = new Style6VideoTemplateView(context);
                    } else {
                        templateView = new Style6TemplateView(context);
                    }
                    break;
                case 7:
                    if (isVideoSource) {
                        templateView = new Style7VideoTemplateView(context);
                    } else {
                        templateView = new Style7TemplateView(context);
                    }
                    break;
                // Both 52 and 53 share MaterialAdView, which receives the number itself and has no
                // separate video branch here.
                case 52:
                case 53:
                    templateView = new MaterialAdView(context, adInfo.getWidth());
                    break;
                case 1:
                    if (isVideoSource) {
                        templateView = new Style1VideoTemplateView(context);
                    } else {
                        templateView = new Style1TemplateView(context);
                    }
                    break;
                case 2:
                    if (isVideoSource) {
                        templateView = new Style2VideoTemplateView(context);
                    } else {
                        templateView = new Style2TemplateView(context);
                    }
                    break;
                case 3:
                    if (isVideoSource) {
                        templateView = new Style3VideoTemplateView(context);
                    } else {
                        templateView = new Style3TemplateView(context);
                    }
                    break;
                case 4:
                    if (isVideoSource) {
                        templateView = new Style4VideoTemplateView(context);
                    } else {
                        templateView = new Style4TemplateView(context);
                    }
                    break;
                // Any other value, such as 0 or 5, falls back to the default templates, so
                // templateView is never null once this switch ends.
                default:
                    if (isVideoSource) {
                        templateView = new DefaultVideoTemplateView(context);
                    } else {
                        templateView = new DefaultTemplateView(context);
                    }
                    break;
            }
        }
        // Listeners and the detached callback are attached before render, so they are already in
        // place while rendering runs.
        templateView.setListeners(closeListener, clickListener, imgLoadListener, adActionListener, errorCallback);
        templateView.setDetachedListener(detachedCallback);

        // A render failure of type Exception becomes the same onViewChanged(null) signal as a
        // missing ad, while Errors are not caught here.
        try {
            templateView.render(adInfo, adParams);
        } catch (Exception e) {
            if (errorCallback != null) {
                errorCallback.onViewChanged(null);
            }
        }
    }
}
