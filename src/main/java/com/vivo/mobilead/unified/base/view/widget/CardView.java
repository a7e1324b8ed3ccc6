package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/** The small card that pops up over an ad: it shows the ad's title, and a click on it goes to the ad. */
public class CardView extends TextView {
    private int scene;

    public CardView(Context context) {
        super(context);
    }

    public static CardView create(Context context) {
        return new CardView(context);
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void bindAd(AdInfo adInfo) {
        setText(adInfo == null ? "" : adInfo.getTitle());
    }

    public void setBtnClick(final AdWidgetClickListener listener) {
        setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(view, new AdClickInfo().setScene(scene));
            }
        });
    }
}
