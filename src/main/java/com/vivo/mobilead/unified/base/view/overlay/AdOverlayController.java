/*
 * Drives an overlay built from a virtual-view tree: bindViews looks up named nodes under a root
 * ViewBase and keeps typed references, loadAd stores the ad and its reporting parameters and may
 * start building a blurred background bitmap, and bindAdInfo fills rating, score, title and icon
 * from the ad's end-card details. The show and hide methods switch between a blurred background
 * layer and an embedded web container, and the web methods forward pause, resume, load and destroy
 * calls to that container. Each view field stays null when its node is missing or has another
 * type, so every use is guarded. showBackground reads adInfo without a check, so loadAd must run
 * before it.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdAssetInfo;
import com.vivo.ad.model.AdDetailInfo;
import com.vivo.ad.model.AdInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.animation.widget.WebContainerView;
import com.vivo.mobilead.unified.base.view.card.BaseVideoView;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageCallback;

import app.codec2.Oo0oOO;
import app.codec2.o0O0O0oo_2;

// ViewBase visibility values: 0 invisible, 1 visible, 2 gone
public class AdOverlayController {

    /**
     * Its visibility is what isBackgroundVisible reports; showBackground and showWebPage both set
     * it to 1, and hideBackground sets it to 2.
     */
    private ViewBase titleView;
    /**
     * Painted by showBackground with the blurred or fallback bitmap, and set to 2 when showWebPage
     * brings the web container forward.
     */
    private ViewBase blurBackgroundView;
    /**
     * Assigned only when the named node really is a WebContainerView, so every web call below does
     * nothing if the template lacks it.
     */
    private WebContainerView webContainer;

    private com.vivo.mobilead.unified.base.animation.TextViewNode smartRatingView;

    private com.vivo.mobilead.unified.base.animation.widget.RatingBarView ratingBar;
    private NativeText scoreText;
    public NativeText clickArea;
    private ViewBase closeView;
    private NativeText titleText;
    private NativeImage iconImage;
    private NativeText descriptionText;
    private NativeImage descriptionImage;

    /**
     * Captured by loadAd and handed unchanged to webContainer.loadAd in loadWebPage.
     */
    private BackUrlInfo backUrlInfo;
    private String reportSource;
    private int sourceType;
    private int pageFrom;
    private AdInfo adInfo;

    private Context context;
    /**
     * Written from the BlurUtil callback, so it stays null until blurring finishes, and it stays
     * null for good when applyBlur skips the bitmap.
     */
    private Bitmap blurBitmap;

    public AdOverlayController(Context context) {
        this.context = context;
    }

    public void setWebPaused(boolean paused) {
        if (webContainer != null) {
            webContainer.setWebPaused(paused);
        }
    }


    /**
     * Only the value 1 counts as visible here; nodes at 0 or 2 both return false.
     */
    public boolean isClickAreaVisible() {
        return clickArea != null && clickArea.getVisibility() == 1;
    }

    public boolean isBackgroundVisible() {
        return titleView != null && titleView.getVisibility() == 1;
    }

    public void pauseWeb() {
        if (webContainer != null) {
            webContainer.pauseWeb();
        }
    }

    /**
     * Passes the adInfo stored by loadAd, which is still null if loadAd has not run yet.
     */
    public void reportExposure() {
        if (smartRatingView != null) {
            smartRatingView.applyAdModel(adInfo);
        }
    }

    /**
     * Sends the values saved by loadAd; before loadAd these are null and zero.
     */
    public void loadWebPage() {
        if (webContainer != null) {
            webContainer.loadAd(adInfo, reportSource, backUrlInfo, sourceType, pageFrom);
        }
    }

    public void resumeWeb() {
        if (webContainer != null) {
            webContainer.resumeWeb();
        }
    }


    public void showClickArea() {
        if (clickArea != null) {
            clickArea.setVisibility(1);
        }
    }

    /**
     * Shows the title and background layers and sets the web container to 2. It then picks a
     * bitmap: the blurred one if ready, else the cached icon, else a bundled resource.
     */
    public void showBackground() {
        if (titleView != null) {
            titleView.setVisibility(1);
        }

        if (blurBackgroundView != null) {
            blurBackgroundView.setVisibility(1);
        }

        if (webContainer != null) {
            webContainer.setVisibility(2);
        }

        AdAssetInfo adAssetInfo = adInfo.getRewardInfo();
        // An empty string when there is no reward info, so the isEmpty check below skips the cache
        // lookup.
        String iconUrl = adAssetInfo == null ? "" : adAssetInfo.getIconUrl();

        Bitmap bitmap = null;
        // blurBitmap is filled asynchronously by applyBlur, so a call made before blurring ends
        // falls through to the unblurred icon.
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            bitmap = blurBitmap;
        } else {
            bitmap = !TextUtils.isEmpty(iconUrl) ?
                    ResourceCache.getInstance().getBitmap(iconUrl) : null;
            if (bitmap == null) {
                bitmap = ResourceUtils.getBitmap(context,
                        o0O0O0oo_2.Oo0oOO(new byte[]{}, 170));
            }
        }

        if (bitmap != null) {
            Paint paint = null;
            // A repeating shader is used only when the bitmap's shape matches the screen. In
            // portrait the height must be at least the width; in landscape it must be at most the
            // width. Example: a 200x300 bitmap gets a shader in portrait but goes through
            // setBackgroundImg in landscape, while a square bitmap qualifies in both.
            if (CommonUtils.isPortrait(context)) {
                if (bitmap.getHeight() >= bitmap.getWidth()) {
                    paint = new Paint();
                    // REPEAT on both axes tiles the bitmap wherever the view is larger than it.
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT,
                            Shader.TileMode.REPEAT));
                }
            } else {
                if (bitmap.getHeight() <= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT,
                            Shader.TileMode.REPEAT));
                }
            }

            if (blurBackgroundView != null) {
                if (paint != null) {
                    blurBackgroundView.setShaderPaint(paint);
                } else {
                    blurBackgroundView.setBackgroundImg(bitmap);
                }
            }
        }
    }


    /**
     * Reverses showBackground. Progress is reset to 0 before startLoad so this load's progress
     * starts from zero.
     */
    public void showWebPage() {
        if (titleView != null) {
            titleView.setVisibility(1);
        }
        if (blurBackgroundView != null) {
            blurBackgroundView.setVisibility(2);
        }
        if (webContainer != null) {
            webContainer.setVisibility(1);
            webContainer.setProgress(0);
            webContainer.startLoad();
        }
    }

    /**
     * With end-card info it sets the rating and fills the score, title and icon, each only where
     * the template left it empty, so template content wins. Without end-card info it hides those
     * nodes and the close node.
     */
    public void bindAdInfo(Context context) {
        if (adInfo == null) {
            return;
        }

        AdDetailInfo endCardInfo = adInfo.getEndCardInfo();
        if (endCardInfo != null) {
            float rating = 4.0f;

            if (endCardInfo != null) {
                // The score is clamped to the range 4.0 to 5.0. Example: 3.2 becomes 4.0, 5.6
                // becomes 5.0, and 4.5 stays 4.5.
                rating = endCardInfo.getScore();

                if (rating < 4.0f) {
                    rating = 4.0f;
                }

                if (rating > 5.0f) {
                    rating = 5.0f;
                }
            }

            if (ratingBar != null) {
                ratingBar.setRating(rating);
            }

            // Shows the clamped value, such as "4.0" for any score below 4.
            if (scoreText != null && com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                scoreText.setText(String.valueOf(rating));
            }

            if (titleText != null && com.vivo.advv.TextUtils.isEmpty(titleText.getText())) {
                String title = endCardInfo.getTitle();
                if (!com.vivo.advv.TextUtils.isEmpty(title)) {
                    // A fixed suffix is appended, and only when the end card has a non-empty
                    // title.
                    titleText.setText(
                            title + o0O0O0oo_2.Oo0oOO(new byte[]{}, 132));
                }
            }

            // Falls back to a bundled drawable only when the template gave the icon no src.
            if (iconImage != null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                Drawable drawable = ResourceUtils.getDrawable(context,
                        o0O0O0oo_2.Oo0oOO(new byte[]{}, 22));
                iconImage.setImageDrawable(drawable, true);
            }

        } else {
            // With no end-card data there is nothing to show, so these nodes are set to 2.
            if (ratingBar != null) {
                ratingBar.setVisibility(2);
            }
            if (scoreText != null) {
                scoreText.setVisibility(2);
            }
            if (closeView != null) {
                closeView.setVisibility(2);
            }
            if (titleText != null) {
                titleText.setVisibility(2);
            }
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }

    public void restoreClickArea() {
        if (clickArea != null) {
            clickArea.setVisibility(1);
        }
    }


    /**
     * Resolves every node once by name and caches it. A null root returns early and leaves the
     * earlier references in place. Must run before the show, bind and web methods, which otherwise
     * find null fields.
     */
    public void bindViews(final BaseVideoView videoView, ViewBase rootView) {
        if (rootView == null) {
            return;
        }

        titleView = rootView
                .findViewBaseByName(o0O0O0oo_2.Oo0oOO(new byte[]{}, 224));
        blurBackgroundView = rootView
                .findViewBaseByName(Oo0oOO.Oo0oOO(new byte[]{}, 71));

        // Both layers start at 0 until showBackground or showWebPage sets them to 1.
        if (titleView != null) {
            titleView.setVisibility(0);
        }

        if (blurBackgroundView != null) {
            blurBackgroundView.setVisibility(0);
        }

        ViewBase viewBase = rootView
                .findViewBaseByName(Oo0oOO.Oo0oOO(new byte[]{}, 213));
        if (viewBase instanceof WebContainerView) {
            webContainer = (WebContainerView) viewBase;
        }

        ViewBase contentView = rootView
                .findViewBaseByName(Oo0oOO.Oo0oOO(new byte[]{}, 188));
        // The description text and image are looked up inside the content node, not from the root.
        if (contentView != null) {
            viewBase = contentView.findViewBaseByName(Oo0oOO.Oo0oOO(new byte[]{}, 211));
            if (viewBase instanceof NativeText) {
                descriptionText = (NativeText) viewBase;
            }

            viewBase = contentView.findViewBaseByName(o0O0O0oo_2.Oo0oOO(new byte[]{}, 128));
            if (viewBase instanceof NativeImage) {
                descriptionImage = (NativeImage) viewBase;
            }

            // This third child of the content node is always set to 2 once found.
            viewBase = contentView.findViewBaseByName(o0O0O0oo_2.Oo0oOO(new byte[]{}, 166));
            if (viewBase != null) {
                viewBase.setVisibility(2);
            }
        }

        viewBase = rootView
                .findViewBaseByName(o0O0O0oo_2.Oo0oOO(new byte[]{}, 138));
        if (viewBase instanceof NativeText) {
            // The final local copy lets the listener reach the node, while the public clickArea
            // field exposes it to the show and restore methods.
            final NativeText clickText = clickArea = (NativeText) viewBase;
            View view = clickText.getNativeView();
            if (view != null) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The touch is claimed on ACTION_DOWN only if the node is clickable, so
                        // that the matching ACTION_UP is delivered here and triggers
                        // videoView.handleClick. Other actions return false. Returning true
                        // consumes the event, so the native view's own touch handling does not run
                        // for it.
                        boolean clickableHandled = clickText.isClickable() || clickText.isClick2();
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                return clickableHandled;
                            case MotionEvent.ACTION_UP:
                                if (clickableHandled && videoView != null) {
                                    videoView.handleClick();
                                }
                                return clickableHandled;
                            default:
                                break;
                        }

                        return false;
                    }
                });
            }

            // A default label is applied only when the template supplied none.
            if (com.vivo.advv.TextUtils.isEmpty(clickText.getText())) {
                clickText.setText(o0O0O0oo_2.Oo0oOO(new byte[]{}, 16));
            }
        }

        viewBase = rootView.findViewBaseByName(
                o0O0O0oo_2.Oo0oOO(new byte[]{}, 193));
        if (viewBase instanceof com.vivo.mobilead.unified.base.animation.TextViewNode) {
            smartRatingView = (com.vivo.mobilead.unified.base.animation.TextViewNode) viewBase;
        }

        viewBase = rootView.findViewBaseByName(
                o0O0O0oo_2.Oo0oOO(new byte[]{}, 83));
        if (viewBase instanceof com.vivo.mobilead.unified.base.animation.widget.RatingBarView) {
            ratingBar = (com.vivo.mobilead.unified.base.animation.widget.RatingBarView) viewBase;
        }

        viewBase = rootView.findViewBaseByName(
                Oo0oOO.Oo0oOO(new byte[]{}, 5));
        if (viewBase instanceof NativeText) {
            scoreText = (NativeText) viewBase;
        }

        viewBase = rootView.findViewBaseByName(
                Oo0oOO.Oo0oOO(new byte[]{}, 23));
        if (viewBase instanceof NativeText) {
            titleText = (NativeText) viewBase;
        }

        viewBase = rootView.findViewBaseByName(
                Oo0oOO.Oo0oOO(new byte[]{}, 222));
        if (viewBase instanceof NativeImage) {
            iconImage = (NativeImage) viewBase;
        }

        // Kept as a plain ViewBase with no type check, because only its visibility is changed.
        closeView = rootView.findViewBaseByName(
                Oo0oOO.Oo0oOO(new byte[]{}, 195));
    }

    public void showClose() {
        if (closeView != null) {
            closeView.setVisibility(1);
        }
    }

    public void hideClose() {
        if (closeView != null) {
            closeView.setVisibility(2);
        }
    }

    public void hideBackground() {
        if (titleView != null) {
            titleView.setVisibility(2);
        }
    }

    public void setWebClickable(boolean b) {
        if (webContainer != null) {
            webContainer.setWebClickable(b);
        }
    }

    public void setWebEnabled(boolean b) {
        if (webContainer != null) {
            webContainer.setWebEnabled(b);
        }
    }

    public void setWebMode(int mode) {
        if (webContainer != null) {
            webContainer.setWebMode(mode);
        }
    }

    /**
     * adInfo must be non-null because it is dereferenced right away. The blur work is started
     * here, so a blurred bitmap may be ready by the time showBackground runs.
     */
    public void loadAd(AdInfo adInfo, String reportSource,
                       BackUrlInfo backUrlInfo, int sourceType, int pageFrom) {
        this.adInfo = adInfo;
        this.adInfo = adInfo;
        this.backUrlInfo = backUrlInfo;
        this.reportSource = reportSource;
        adInfo.getSourceName();
        this.sourceType = sourceType;
        this.pageFrom = pageFrom;
        loadBlurBackground();
    }

    /**
     * A null bitmap sets the image node to 2 instead of leaving it blank. The text is replaced
     * only when it is non-empty.
     */
    public void showImage(String text, Bitmap bitmap) {
        if (bitmap != null) {
            if (descriptionImage != null) {
                descriptionImage.setBitmap(bitmap);
            }
        } else {
            if (descriptionImage != null) {
                descriptionImage.setVisibility(2);
            }
        }

        if (descriptionText != null && !TextUtils.isEmpty(text)) {
            descriptionText.setText(text);
        }
    }

    public void setWebCallback(WebCallback callback) {
        if (webContainer != null) {
            webContainer.setWebCallback(callback);
        }
    }

    public void destroy() {
        if (webContainer != null) {
            webContainer.destroy();
        }
    }

    /**
     * A blurred background is built only when the ad has no image URL.
     */
    private void loadBlurBackground() {
        if (TextUtils.isEmpty(adInfo.getImageUrl())) {
            loadBlurBackground(adInfo);
        }
    }

    /**
     * Only interaction types 2, 8 and 12 produce a blurred background; other types leave
     * blurBitmap null, so showBackground uses the icon. When the manager is ready the icon goes
     * through the async image loader; otherwise it is taken synchronously from the cache, which
     * may yield null, and applyBlur ignores null.
     */
    private void loadBlurBackground(AdInfo adInfo) {
        int interactionType = adInfo.getInteractionType();
        AdAssetInfo adAssetInfo = adInfo.getRewardInfo();
        if (adAssetInfo == null) {
            return;
        }
        String iconUrl = adAssetInfo.getIconUrl();
        if (interactionType == 2
                || interactionType == 8
                || interactionType == 12) {
            if (adInfo.isManagerReady()) {
                ImageLoaderHolder.getInstance().load(iconUrl, new ImageCallback() {
                    @Override
                    public void onImageLoaded(String imageUrl, Bitmap bitmap) {
                        applyBlur(bitmap);
                    }
                });
            } else {
                Bitmap bitmap = ResourceCache.getInstance().getBitmap(iconUrl);
                applyBlur(bitmap);
            }
        }
    }

    /**
     * The bitmap is skipped when it is null or recycled, when there is no end card, when the blur
     * flag is 0, or when its shape does not match the screen (the same rule showBackground uses).
     * Otherwise it is blurred asynchronously with the arguments 1.0f and 20.
     */
    private void applyBlur(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            if (adInfo.getEndCardInfo() == null) {
                return;
            }

            if (adInfo.getEndCardInfo().getBlurFlag() == 0) {
                return;
            }

            final boolean isBlur = CommonUtils.isPortrait(context)
                    ? bitmap.getWidth() <= bitmap.getHeight()
                    : bitmap.getWidth() >= bitmap.getHeight();
            if (!isBlur) {
                return;
            }

            BlurUtil.blurAsync(bitmap, 1.0f, 20, new BlurUtil.BlurCallback() {
                @Override
                public void onBlurred(Bitmap bitmap) {
                    // The callback can arrive after the Activity has begun finishing, and in that
                    // case the result is dropped.
                    if (isActivityFinished(context)) {
                        return;
                    }

                    if (bitmap != null && !bitmap.isRecycled()) {
                        blurBitmap = bitmap;
                    }
                }

                @Override
                public void onBlurFailed() {
                    // Failure is only logged, so blurBitmap keeps its value and showBackground
                    // falls back to the icon.
                    LogUtil.e(o0O0O0oo_2.Oo0oOO(new byte[]{}, 83),
                            o0O0O0oo_2.Oo0oOO(new byte[]{}, 224));
                }
            });
        }
    }

    /**
     * A Context that is not an Activity is always treated as still running.
     */
    private boolean isActivityFinished(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }
}
