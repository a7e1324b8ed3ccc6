package ads.overlay;

import android.graphics.Bitmap;
import android.support.util.dXEk7eyMH;
import android.widget.ImageView;

import com.widget.AspectRatioLayout;

import app.cache.bitmap.BitmapCache.ImageLoadCallback;

public class BannerLoadCallback implements ImageLoadCallback {
    public final AspectRatioLayout aspectLayout;
    public final ImageView image;
    public final BannerAdView host;

    static {
        dXEk7eyMH.classes2Init0(641);
    }

    public BannerLoadCallback(BannerAdView host, AspectRatioLayout aspectRatioLayout, ImageView imageView) {
        this.host = host;
        this.aspectLayout = aspectRatioLayout;
        this.image = imageView;
    }

    @Override
    public native void o0O0O0oo(String url, Bitmap bitmap);

    @Override
    public native void Oo0oOO(String url, String error);
}
