package thirdparty.adsdk.core.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import thirdparty.adsdk.core.ads.nativead.widget.AdContainerLayout;

/** Stand-in for one ad of the renamed third-party native-ad SDK. The loader stand-in never fills, so none is made. */
public interface PayParams {
    void setSizeInt(int size);

    boolean isApp();

    String getIconUrl();

    int getPatternType();

    String getImgUrl();

    List<String> getImageList();

    int getImageWidth();

    int getImageHeight();

    String getTitle();

    String getDesc();

    void bindToView(Context context, AdContainerLayout container, FrameLayout.LayoutParams logoParams, List<View> clickViews);

    void setAdEventListener(NativeAdEventListener listener);

    void destroy();
}
