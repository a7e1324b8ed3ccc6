package com.vivo.mobilead.unified.base.view.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.ClickableRelativeLayout;
import com.vivo.ad.view.RatingView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.callback.ImageLoadListener;
import com.vivo.mobilead.unified.base.view.interaction.AdActionListener;
import com.vivo.mobilead.unified.base.view.video.VideoPlayView;
import com.vivo.mobilead.util.event.Callback2;
import com.vivo.mobilead.unified.base.view.x.JumpClickLayout;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import org.json.JSONObject;

/**
 * Base of the info and material views of a native express ad: it holds the ad, its params, the scale and the
 * listeners, builds the info strip (ad mark and app info row on a rounded background) and the material containers,
 * and shows itself once the material image is ready.
 */
public abstract class AdBaseView extends FrameLayout {
    protected Context context;
    protected Context hostContext;
    protected float density = 1f;
    protected float scale = 1f;
    protected AdInfo adInfo;
    protected AdParams adParams;
    protected FrameLayout rootContainer;
    protected ClickableRelativeLayout contentContainer;
    protected int contentType;
    protected ImageView previewImage;
    protected JumpClickLayout jumpLayout;
    protected RelativeLayout closeLayout;
    protected RelativeLayout closeContainer;
    protected TextView skipView;
    protected View.OnClickListener closeClickListener;
    protected AdWidgetClickListener adWidgetClickListener;
    protected ImageLoadListener shownListener;
    protected AdActionListener actionListener;
    protected ViewListener viewListener;
    protected Callback2 detachedListener;
    protected VideoPlayView mediaView;
    private boolean imageReady;
    private boolean shown;

    /** Told when the view is rendered (null when it could not be) and when its visibility or focus changes. */
    public interface ViewListener {
        void onViewChanged(AdBaseView view);

        void onStateChanged(boolean isVisible, boolean isWindowFocused);
    }

    public AdBaseView(Context context) {
        this(context, null, 0);
    }

    public AdBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.hostContext = context;
        rootContainer = this;
    }

    /** Builds the layout for the ad and its params. */
    public abstract void initDimens(AdInfo adInfo, AdParams adParams);

    public String getBtnAlpha() {
        return "";
    }

    public JSONObject getBtnCompntInfo() {
        return null;
    }

    public String getBtnCoordinate() {
        return "";
    }

    public GradientDrawable createBackground(float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        if (radii != null && radii.length == 8) {
            drawable.setCornerRadii(radii);
        }
        return drawable;
    }

    public RatingView createRatingView(Context context) {
        return new RatingView(context);
    }

    public abstract LinearLayout createInfoRow(AdDetailInfo detailInfo);

    public abstract LinearLayout buildDefaultLayout(AdInfo adInfo, AdParams adParams);

    /** The info strip: the ad mark, then the app's info row, on a background with the given corners. */
    public LinearLayout buildRoundedLayout(AdInfo adInfo, AdParams adParams, float[] radii) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackground(createBackground(radii));
        layout.addView(createAdLabel(adInfo, adParams));
        LinearLayout infoRow = adInfo == null ? null : createInfoRow(adInfo.getEndCardInfo());
        if (infoRow != null) {
            layout.addView(infoRow);
        }
        return layout;
    }

    /** The ad mark: the ad word and the source the ad carries. */
    public View createAdLabel(AdInfo adInfo, AdParams adParams) {
        RatingView ratingView = createRatingView(getContext());
        if (adInfo != null) {
            ratingView.setContent(null, adInfo.getTag(), adInfo.getButtonText());
        }
        return ratingView;
    }

    /** The download count as the info row shows it. */
    public String getRatingCountText(AdDetailInfo detailInfo) {
        return detailInfo == null || detailInfo.getDownloadCount() == null ? "" : detailInfo.getDownloadCount();
    }

    public TextView createDescText(int maxLines, AdInfo adInfo) {
        TextView textView = new TextView(getContext());
        textView.setMaxLines(maxLines);
        textView.setText(AdUtils2.getAdDescription(adInfo));
        return textView;
    }

    public ClickableRelativeLayout createImageContainer() {
        return new ClickableRelativeLayout(getContext());
    }

    public ClickableRelativeLayout createVideoContainer() {
        return new ClickableRelativeLayout(getContext());
    }

    public ImageView createImageView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /** The preview of the material while it loads. */
    public void prepareMaterial(AdInfo adInfo) {
        if (contentContainer != null && previewImage == null) {
            previewImage = createImageView();
        }
    }

    public void registerClickView(View view, AdInfo adInfo) {
        if (view instanceof ClickableRelativeLayout) {
            ((ClickableRelativeLayout) view).setOnADWidgetClickListener(adWidgetClickListener);
        }
    }

    public void bindAdContainer(ViewGroup container, AdInfo adInfo, String sourceAppend) {
        container.setTag(sourceAppend);
    }

    public abstract int getMaterialContainerWidth();

    public abstract int getMaterialContainerHeight();

    /** The least width and height, in dp, that the view needs. */
    public abstract int[] getMinSize();

    public void loadIcon(final AdImageView iconView, String url) {
        ImageLoaderHolder.getInstance().load(url, new ImageCallback() {
            @Override
            public void onBitmapLoaded(String imageUrl, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        iconView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    /** Loads the material image and hands it to {@link #onBitmapLoaded} on the main thread. */
    public void loadImage(String url) {
        ImageLoaderHolder.getInstance().load(url, new ImageCallback() {
            @Override
            public void onBitmapLoaded(final String imageUrl, final Bitmap bitmap) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        AdBaseView.this.onBitmapLoaded(imageUrl, bitmap);
                    }
                });
            }

            @Override
            public void onFail(VivoAdError error) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        AdBaseView.this.onBitmapLoaded(null, null);
                    }
                });
            }
        });
    }

    public void onBitmapLoaded(String url, Bitmap bitmap) {
        setImageReady(true);
    }

    public void setImageReady(boolean ready) {
        imageReady = ready;
        show();
    }

    public boolean isImageReady() {
        return imageReady;
    }

    /** Shows the view once its material is ready. */
    public void show() {
        if (imageReady) {
            setVisibility(View.VISIBLE);
            notifyShown();
        }
    }

    public void setListeners(View.OnClickListener closeListener, AdWidgetClickListener clickListener,
                             ImageLoadListener shownListener, AdActionListener actionListener, ViewListener viewListener) {
        this.closeClickListener = closeListener;
        this.adWidgetClickListener = clickListener;
        this.shownListener = shownListener;
        this.actionListener = actionListener;
        this.viewListener = viewListener;
    }

    public void setDetachedListener(Callback2 detachedListener) {
        this.detachedListener = detachedListener;
    }

    /** Builds the view for the ad and hands it to the view listener. */
    public void render(AdInfo adInfo, AdParams adParams) {
        this.adInfo = adInfo;
        this.adParams = adParams;
        initDimens(adInfo, adParams);
        if (viewListener != null) {
            viewListener.onViewChanged(this);
        }
    }

    /** The view's bounds on the screen. */
    public Rect getBounds() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
    }

    /** Whether the view holds an interaction (shake, slide …) of its own. */
    public boolean isInteractive() {
        return false;
    }

    public void release() {
        if (mediaView != null) {
            mediaView.release();
        }
    }

    public VideoPlayView createMediaView() {
        VideoPlayView view = new VideoPlayView(getContext());
        view.setLayoutParams(new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        return view;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        notifyShown();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (detachedListener != null) {
            detachedListener.onCallback();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (viewListener != null) {
            viewListener.onStateChanged(visibility == View.VISIBLE, hasWindowFocus());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (viewListener != null) {
            viewListener.onStateChanged(getWindowVisibility() == View.VISIBLE, hasWindowFocus);
        }
    }

    /** Tells the shown listener once, when the view is on a window with its material ready. */
    private void notifyShown() {
        if (!shown && imageReady && getWindowToken() != null && shownListener != null) {
            shown = true;
            shownListener.onShown();
        }
    }
}
