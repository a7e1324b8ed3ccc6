package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.RenderedView;
import com.vivo.mobilead.unified.base.AdParams;

/** The template of an ad whose dynamic template the loader already rendered: it shows that rendered view. */
public class ActionTemplateView extends DefaultTemplateView {
    private final RenderedView renderedView;

    public ActionTemplateView(RenderedView renderedView, Context context, AdInfo adInfo, AdParams adParams) {
        super(context);
        this.renderedView = renderedView;
        this.adInfo = adInfo;
        this.adParams = adParams;
    }

    @Override
    public void initDimens(AdInfo adInfo, AdParams adParams) {
        View view = renderedView.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        rootContainer.addView(view);
        setImageReady(true);
    }
}
