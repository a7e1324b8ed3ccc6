package com.vivo.mobilead.unified.base.view.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.BaseImageView;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageCallback;

import java.io.File;

/** The app's icon over the playing video; a click on it starts the download through its listener. */
public class DownloadView extends BaseImageView {
    public DownloadView(Context context) {
        super(context, DensityUtils.dip2px(context, 12));
    }

    /** Shows the ad's icon. */
    public void setData(AdInfo adInfo, Context context) {
        String iconUrl = adInfo == null ? null : adInfo.getIconUrl();
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        ImageLoaderHolder.getInstance().load(iconUrl, new ImageCallback() {
            @Override
            public void onBitmapLoaded(String url, final Bitmap bitmap) {
                post(() -> setImageBitmap(bitmap));
            }

            @Override
            public void onGifLoaded(String url, final byte[] data, final File file) {
                post(() -> setGif(data, file));
            }
        });
    }

    public void setDownloadListener(AdWidgetClickListener listener) {
        setOnADWidgetClickListener(listener);
    }
}
