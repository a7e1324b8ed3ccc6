/*
 * Draws a horizontal row of star images that shows a rating. initView loads three bitmaps, takes
 * the star size from the empty-star bitmap, and sets the defaults: 5 stars, a rating of 5 and 3 dp
 * spacing. It then builds one ImageView per star. setRating and setStarSize discard those children
 * and rebuild them with addStars. onMeasure sizes the view from the star count, the star size and
 * the spacing rather than from the children.
 */
package com.vivo.ad.endingcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class RatingStarView extends LinearLayout {

    /**
     * Loaded once in initView and shared by every star ImageView; addStars chooses one of the
     * three for each star.
     */
    private Bitmap fullStar, halfStar, emptyStar;

    /**
     * 星星的总数
     */
    private int starCount;

    /**
     * 当前星星的数量，即几颗星
     */
    private float rating;

    /**
     * 星星之间的间距
     */
    private int starSpacing;

    /**
     * These start as the empty-star bitmap's pixel size; setStarSize replaces them with dp values
     * converted to pixels.
     */
    private int starWidth;
    private int starHeight;

    /**
     * Read only while the stars are being rebuilt, so changing it has no effect until the next
     * setRating or setStarSize call.
     */
    private boolean firstNoMargin = false;

    public RatingStarView(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        emptyStar = ResourceUtils.decodeBitmap(context, ByteStringDecryptor.decode(new byte[]{}, 25));
        fullStar = ResourceUtils.decodeBitmap(context, StringDecoderAlt.decode(new byte[]{}, 43));
        halfStar = ResourceUtils.decodeBitmap(context, StringDecoderAlt.decode(new byte[]{}, 145));
        // All three images are laid out in the empty bitmap's box, so the full and half images are
        // scaled to that size.
        starWidth = emptyStar.getWidth();
        starHeight = emptyStar.getHeight();
        // 默认总星数是5
        starCount = 5;
        // 默认当前是5颗星
        rating = 5;
        starSpacing = DensityUtils.dip2px(context, 3);
        addStars(getContext());
    }

    public RatingStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setStarSize(int width, int height) {
        // Width and height are in dp. If either is zero or negative, the current size is kept and
        // only a layout pass is requested.
        if (width > 0 && height > 0) {
            this.starWidth = DensityUtils.dip2px(getContext(), width);
            this.starHeight = DensityUtils.dip2px(getContext(), height);
            removeAllViews();
            addStars(getContext());
        }
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measurement is overwritten right after, so the incoming specs do not limit
        // the size. For example, 5 stars 30 px wide with 9 px spacing measure 5*30 + 4*9 + 10 =
        // 196 px wide and one star high.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 宽度额外多留 10 像素
        setMeasuredDimension(starCount * starWidth + (starCount - 1) * starSpacing + 10, starHeight);
    }

    public void setFirstNoMargin(boolean firstNoMargin) {
        this.firstNoMargin = firstNoMargin;
    }

    /**
     * Clamps the rating to the range 4..starCount. With the default count, 3.2 becomes 4, 6
     * becomes 5 and 4.5 stays 4.5.
     */
    public void setRating(float rating) {
        if (rating > starCount) {
            this.rating = starCount;
        } else if (rating < 4) {
            this.rating = 4;
        } else {
            this.rating = rating;
        }
        removeAllViews();
        addStars(getContext());
    }

    private void addStars(Context context) {

        // Worked examples: at a rating of 4.5, stars i = 0..3 satisfy rating > i+1 and get the
        // full bitmap, while the fifth falls in 4.3..4.7 and gets the half one. At 4.2 the fifth
        // star is empty, and at 4.8 it reaches the last branch and is full.
        for (int i = 0; i < starCount; i++) {
            ImageView starImage = new ImageView(context);
            LayoutParams layoutParams = new LayoutParams(starWidth, starHeight);
            // The first star gets a left margin unless firstNoMargin is set; every later star
            // always gets one.
            if (!firstNoMargin || i > 0) {
                layoutParams.leftMargin = starSpacing;
            }
            // 将"满颗星"的星星贴上去
            if (rating > i + 1) {
                starImage.setImageBitmap(fullStar);
                // 将"半颗星"的星星贴上去
            } else if (rating >= i + 0.3f && rating <= i + 0.7f) {
                starImage.setImageBitmap(halfStar);
                // 将"空心"的星星贴上去
            } else if (rating < i + 0.3f) {
                starImage.setImageBitmap(emptyStar);
                // 0.7f < rating - i <= 1 满颗星
            } else {
                starImage.setImageBitmap(fullStar);
            }
            addView(starImage, layoutParams);
        }
    }
}
