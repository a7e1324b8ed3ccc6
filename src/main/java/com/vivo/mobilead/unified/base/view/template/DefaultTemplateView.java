package com.vivo.mobilead.unified.base.view.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.info.AdInfoView;
import com.vivo.mobilead.util.AdBitmapUtils;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The default template of a native express ad: the material (an image here, the video in
 * {@link DefaultVideoTemplateView}) that takes clicks, the description and the close button.
 * The numbered styles show this layout too.
 */
public class DefaultTemplateView extends AdInfoView {

    public DefaultTemplateView(Context context) {
        super(context);
    }

    @Override
    public void initDimens(AdInfo adInfo, AdParams adParams) {
        super.initDimens(adInfo, adParams);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        contentContainer = createImageContainer();
        contentContainer.setOnADWidgetClickListener(adWidgetClickListener);
        addMaterial(adInfo, adParams);
        layout.addView(contentContainer, new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        layout.addView(createDescText(2, adInfo));
        layout.addView(createCloseView(false));
        rootContainer.addView(layout);
        loadImage(AdBitmapUtils.getImageUrl(adInfo));
    }

    /** Puts the ad's material into the material container. */
    protected void addMaterial(AdInfo adInfo, AdParams adParams) {
        previewImage = createImageView();
        contentContainer.addView(previewImage, new RelativeLayout.LayoutParams(-1, -1));
    }

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        if (previewImage != null && bitmap != null) {
            previewImage.setImageBitmap(bitmap);
        }
        super.onBitmapLoaded(url, bitmap);
    }

    @Override
    public int getMaterialContainerWidth() {
        return DensityUtils.getScreenWidth(getContext());
    }

    @Override
    public int getMaterialContainerHeight() {
        return getMaterialContainerWidth() * 9 / 16;
    }

    @Override
    public int[] getMinSize() {
        return new int[]{240, 135};
    }
}
