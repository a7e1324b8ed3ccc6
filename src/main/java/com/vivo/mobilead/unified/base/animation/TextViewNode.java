/*
 * Binds a text template node to a NativeTextView that it creates in its constructor and uses as
 * its native view. The attribute setters, split by value type and by plain or RP units, only
 * record values: in fields, or in mViewCache for values that Utils.isEL accepts.
 * onParseValueFinished then pushes everything to the native view at once, scaled by mScaleFactor,
 * and writes the text last. applyAdModel runs afterwards with an ad record. It picks one of four
 * stored state texts from the ad's status code and sets either a background color or an image
 * loaded asynchronously.
 */
package com.vivo.mobilead.unified.base.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;

import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.AdUtils2;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.imagecache.ImageLoaderHolder;
import com.vivo.mobilead.util.imagecache.loader.callback.ImageCallback;

import java.io.File;

import app.codec2.StringDecoder;
import app.codec2.StringDecoderAlt;

/**
 * Text Node with stroke support
 */
public class TextViewNode extends NativeViewBase {

    /**
     * Created by setRealText the first time a line height is in effect, then reused for each later
     * text.
     */
    public NativeText.VVLineHeightSpannableStringBuilder lineHeightText;

    private NativeTextView nativeText;

    private int textStyle;
    private int textColor;//default black
    private String text;

    private boolean htmlEnabled = false;

    /**
     * Passed with spacingAdd to applyLineSpacing; the float setter keeps fractions, the int setter
     * stores whole numbers.
     */
    private float fontScale;
    private float spacingAdd;

    private int strokeWidth;
    /**
     * NaN means no fixed line height, and setRealText then sets the text directly.
     */
    private float lineHeight;

    /**
     * Integer.MAX_VALUE marks an unset limit, which onParseValueFinished skips; set values are
     * already in pixels.
     */
    private int maxWidth;
    private int maxHeight;
    /**
     * -1 means unset. Any other value takes precedence over maxWidth and maxHeight.
     */
    private int maxEms;

    private int maxLines;
    /**
     * Index into TextUtils.TruncateAt.values(); -1 leaves ellipsizing untouched.
     */
    private int ellipsizeIndex;

    /**
     * Ids looked up from the string loader in the constructor and compared against keys in
     * setAttribute.
     */
    private int textAttr;
    private int textElAttr;
    private int bgAttr;
    private int borderAttr;
    private String bgImageUrl;
    /**
     * 0 counts as unset, so applyAdModel replaces it with a default color; a fully transparent 0
     * cannot be chosen.
     */
    private int bgColor;

    private int firstStateAttr;
    private int secondStateAttr;
    private int thirdStateAttr;
    private int fourthStateAttr;

    /**
     * Texts for ad status codes 1, 2, 3 and 4 in that order; the third is used only when the media
     * gives no extra string.
     */
    private String firstStateText;
    private String secondStateText;
    private String fallbackText;
    private String otherText;

    public static class TextViewNodeBuilder implements ViewBase.IBuilder {

        @Override
        public ViewBase build(VafContext c, ViewCache cache) {
            return new TextViewNode(c, cache);
        }
    }

    /**
     * Index passed to ImageBase.IMAGE_SCALE_TYPE.get in onParseValueFinished.
     */
    public int scaleType = 1;

    public TextViewNode(VafContext context, ViewCache cache) {
        // The defaults set below are the sentinel values that onParseValueFinished and setRealText
        // treat as unset.
        super(context, cache);
        this.textColor = Color.BLACK;
        this.htmlEnabled = false;
        this.fontScale = 1.0f;
        this.spacingAdd = 0;
        this.lineHeight = Float.NaN;
        this.maxWidth = Integer.MAX_VALUE;
        this.maxHeight = Integer.MAX_VALUE;
        this.maxEms = -1;
        this.ellipsizeIndex = -1;

        // The native view must exist before any setter runs, since the int setter for key
        // 390232059 writes to it directly.
        nativeText = new NativeTextView(context.forViewConstruction());
        __mNative = nativeText;

        StringLoader loader = context.getStringLoader();
        textAttr = loader.getStringId(StringDecoder.decode(new byte[]{}, 196), false);
        textElAttr = loader.getStringId(StringDecoder.decode(new byte[]{}, 107), false);
        bgAttr = loader.getStringId(StringDecoderAlt.decode(new byte[]{}, 70), false);
        borderAttr = loader.getStringId(StringDecoderAlt.decode(new byte[]{}, 149), false);
        firstStateAttr = loader.getStringId(StringDecoderAlt.decode(new byte[]{}, 233), false);
        secondStateAttr = loader.getStringId(StringDecoderAlt.decode(new byte[]{}, 158), false);
        thirdStateAttr = loader.getStringId(StringDecoder.decode(new byte[]{}, 245), false);
        fourthStateAttr = loader.getStringId(StringDecoderAlt.decode(new byte[]{}, 205), false);
    }

    /**
     * Static accessor that the image callbacks in applyAdModel use to reach this node's view.
     */
    public static NativeTextView getNativeView(TextViewNode vvTextView) {
        return vvTextView.nativeText;
    }

    @Override
    public void onParseValueFinished(float pageScale) {
        // The parent runs first. Gravity, scale factor and border radii read below come from
        // fields of the base class.
        super.onParseValueFinished(pageScale);

        if (isRtl()) {
            // Mirrored before the bit mapping below, so the mapped Android gravity already
            // reflects RTL.
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }

        nativeText.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));
        // maxEms wins. Width and height limits are applied only without it, and only if set; 200
        // px at scale 1.5 gives 300.
        if (maxEms != -1) {
            nativeText.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                nativeText.setMaxWidth((int) (maxWidth * mScaleFactor));
            }
            if (maxHeight != Integer.MAX_VALUE) {
                nativeText.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }
        // Stroke is scaled here, not in the setters, which store unscaled pixels.
        nativeText.setStroke(0, strokeWidth * mScaleFactor);

        nativeText.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        nativeText.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        nativeText.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        nativeText.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));

        nativeText.setTextColor(textColor);
        // style bits: 1 bold, 2 italic, 4 underline, 8 strike-through
        int paintFlags = 1;
        if ((textStyle & 1) != 0) {
            paintFlags = Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG;
        }

        if ((textStyle & 8) != 0) {
            paintFlags |= Paint.STRIKE_THRU_TEXT_FLAG;
        }

        if ((textStyle & 4) != 0) {
            paintFlags |= Paint.UNDERLINE_TEXT_FLAG;
        }

        nativeText.setPaintFlags(paintFlags);

        // Bit 2 switches the native view's typeface to Typeface.BOLD_ITALIC.
        if ((textStyle & 2) != 0) {
            nativeText.applyTypeface(null, Typeface.BOLD_ITALIC);
        }

        // Zero or negative leaves the line count alone; a positive count fixes the number of
        // lines.
        if (maxLines > 0) {
            nativeText.setLines(maxLines);
        }

        // For example, index 2 selects values()[2]; an index below 0 or at least values().length
        // is ignored.
        if (ellipsizeIndex >= 0 && ellipsizeIndex < TextUtils.TruncateAt.values().length) {
            nativeText.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeIndex]);
        }

        // map the template's gravity bits to Android gravity
        int gravity = mGravity;
        // The horizontal bits take priority left, right, center, and the vertical bits top,
        // bottom, center. For example, mGravity 0x21 maps to LEFT | CENTER_VERTICAL.
        int tgravity = 0;
        if ((gravity & 1) != 0) {
            tgravity = Gravity.LEFT;
        } else if ((gravity & 2) != 0) {
            tgravity = Gravity.RIGHT;
        } else if ((gravity & 4) != 0) {
            tgravity = Gravity.CENTER_HORIZONTAL;
        }

        if ((gravity & 8) != 0) {
            tgravity |= Gravity.TOP;
        } else if ((gravity & 0x10) != 0) {
            tgravity |= Gravity.BOTTOM;
        } else if ((gravity & 0x20) != 0) {
            tgravity |= Gravity.CENTER_VERTICAL;
        }

        nativeText.setGravity(tgravity);
        // Note the argument order: the extra spacing first, then the multiplier.
        nativeText.applyLineSpacing(this.spacingAdd, this.fontScale);

        // Text is written last because setRealText reads htmlEnabled, lineHeight and mScaleFactor;
        // null and empty both become "".
        if (!TextUtils.isEmpty(text)) {
            setRealText(text);
        } else {
            setRealText("");
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Each matched key returns true. A key that neither the parent nor this method knows
        // returns false.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (3556653 == key) {
                // A literal is kept in text. A value that Utils.isEL accepts goes to mViewCache
                // with type code 2 instead.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, 3556653, value, 2);
                } else {
                    text = value;
                }
            } else if (-675792745 == key) {
                // accepted, nothing to store
            } else if (-1003668786 == key) {
                // These keys take string values only through mViewCache; literal numbers for the
                // same keys arrive through the numeric overloads.
                mViewCache.put(this, -1003668786, value, 1);
            } else if (-1063571914 == key) {
                mViewCache.put(this, -1063571914, value, 3);
            } else if (-1048634236 == key) {
                mViewCache.put(this, -1048634236, value, 8);
            } else if (-515807685 == key) {
                mViewCache.put(this, -515807685, value, 1);
            } else if (textAttr == key) {
                // A literal for this key is stored as the background image URL that applyAdModel
                // loads.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    bgImageUrl = value;
                }
            } else if (textElAttr == key) {
                // Only values that Utils.isEL accepts are kept; a literal is accepted but not
                // stored.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                }
            } else if (bgAttr == key) {
                mViewCache.put(this, key, value, 3);
            } else if (borderAttr == key) {
                mViewCache.put(this, key, value, 3);
            } else if (firstStateAttr == key) {
                // Each state text follows the same rule: a literal is stored in its field and a
                // value that Utils.isEL accepts is cached.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    this.firstStateText = value;
                }
            } else if (secondStateAttr == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    this.secondStateText = value;
                }
            } else if (thirdStateAttr == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    this.fallbackText = value;
                }
            } else if (fourthStateAttr == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    this.otherText = value;
                }
            } else {
                return ret;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // Lengths are converted from dp to pixels when they are set; counts, indices, colors and
        // the scale type are stored as given.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (-1003668786 == key) {
                strokeWidth = Utils.dp2px(value);
            } else if (-1063571914 == key) {
                this.textColor = value;
            } else if (-1048634236 == key) {
                this.textStyle = value;
            } else if (102977279 == key) {
                maxLines = value;
            } else if (1554823821 == key) {
                ellipsizeIndex = value;
            } else if (506010071 == key) {
                // Any positive value enables HTML parsing in setRealText.
                this.htmlEnabled = value > 0;
            } else if (-667362093 == key) {
                this.fontScale = value;
            } else if (-1118334530 == key) {
                this.spacingAdd = value;
            } else if (390232059 == key) {
                // Unlike the other keys, this goes straight to the native view, while maxLines is
                // applied later through setLines.
                nativeText.setMaxLines(value);
            } else if (-515807685 == key) {
                this.lineHeight = Utils.dp2px(value);
            } else if (400381634 == key) {
                this.maxWidth = Utils.dp2px(value);
            } else if (-906066005 == key) {
                this.maxHeight = Utils.dp2px(value);
            } else if (-1081163577 == key) {
                this.maxEms = value;
            } else if (-1877911644 == key) {
                this.scaleType = value;
            } else if (bgAttr == key) {
                this.bgColor = value;
            } else if (borderAttr == key) {

            } else {
                return ret;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            switch (key) {
                case -1003668786:
                    // strokeWidth is an int, so the value is rounded before dp conversion; 1.6
                    // becomes 2 dp. lineHeight keeps its fraction.
                    strokeWidth = Utils.dp2px(Math.round(value));
                    break;
                case 506010071:
                    this.htmlEnabled = value > 0;
                    break;
                case -667362093:
                    this.fontScale = value;
                    break;
                case -1118334530:
                    this.spacingAdd = value;
                    break;
                case -515807685:
                    this.lineHeight = Utils.dp2px(value);
                    break;
                default:
                    return false;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        // Same keys as the plain setters, converted with rp2px instead of dp2px, and still
        // unscaled until onParseValueFinished.
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            switch (key) {
                case -1003668786:
                    strokeWidth = rp2px(value);
                    break;
                case -515807685:
                    lineHeight = rp2px(value);
                    break;
                default:
                    return false;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            switch (key) {
                case -1003668786:
                    strokeWidth = rp2px(value);
                    break;
                case -515807685:
                    lineHeight = rp2px(value);
                    break;
                case -906066005:
                    this.maxHeight = rp2px(value);
                    break;
                case 400381634:
                    this.maxWidth = rp2px(value);
                    break;
                default:
                    return false;
            }
            ret = true;
        }
        return ret;
    }

    public void setRealText(String s) {
        // HTML is parsed first when enabled, so a fixed line height wraps the styled text rather
        // than the markup.
        CharSequence t = s;
        if (this.htmlEnabled) {
            t = Html.fromHtml(s);
        }
        if (!Float.isNaN(this.lineHeight)) {
            if (lineHeightText == null) {
                lineHeightText = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            // The line height is scaled here; for example, 20 px at scale 1.5 gives 30.
            lineHeightText.setContent(t, this.lineHeight * mScaleFactor);
            nativeText.setText(lineHeightText);
        } else {
            nativeText.setText(t);
        }
    }

    public void applyAdModel(AdInfo adModel) {
        // With no ad, no VafContext or no Context it returns early, leaving text and background
        // unchanged.
        if (adModel == null) {
            return;
        }
        if (mContext == null) {
            return;
        }
        Context appContext = mContext.forViewConstruction();
        if (appContext == null) {
            return;
        }

        // Status codes other than 1 to 4 leave bgtext as "", so the view shows empty text.
        int actionType = AdUtils2.getStatusCode(appContext, adModel);
        String bgtext = "";
        if (actionType == 1) {
            bgtext = this.firstStateText;
        } else if (actionType == 2) {
            bgtext = this.secondStateText;
        } else if (actionType == 3) {
            AdConfig mediaInfo = adModel.getMediaInfo();
            boolean vivoPhone = AdUtils2.isVivoPhoneSupported(mediaInfo);
            // The media's extra string wins when the device check passes and the string is
            // non-empty; otherwise fallbackText is used.
            if (vivoPhone && mediaInfo != null) {
                String extraString = mediaInfo.getExtraString();
                if (!TextUtils.isEmpty(extraString)) {
                    bgtext = extraString;
                }
            }
            if (com.vivo.advv.TextUtils.isEmpty(bgtext)) {
                bgtext = this.fallbackText;
            }
        } else if (actionType == 4) {
            bgtext = this.otherText;
        }
        // The stored text is replaced, so a later onParseValueFinished shows this ad text too.
        text = bgtext;

        String bgimage = bgImageUrl;
        int mBgColor = bgColor;
        if (mBgColor == 0) {
            mBgColor = ColorUtils.parseColor(StringDecoderAlt.decode(new byte[]{}, 55));
        }

        // Without an image URL only the color is set. With one, the load runs asynchronously and
        // the text below is set before any image arrives.
        if (com.vivo.advv.TextUtils.isEmpty(bgimage)) {
            nativeText.setTvBg(mBgColor);
        } else {
            final int mBgColorFinal = mBgColor;
            ImageLoaderHolder.getInstance().load(bgimage, new ImageCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    super.onBitmapLoaded(url, bitmap);
                    NativeTextView nativeView = TextViewNode.getNativeView(TextViewNode.this);
                    // The solid color is cleared so the picture is not drawn over a color fill;
                    // GIF results do the same.
                    nativeView.setTvBg(0);
                    nativeView.setPicBg(bitmap);
                }

                @Override
                public void onGifLoaded(String url, byte[] b, File f) {
                    super.onGifLoaded(url, b, f);
                    NativeTextView nativeView = TextViewNode.getNativeView(TextViewNode.this);
                    nativeView.setTvBg(0);
                    nativeView.setGifBg(b, f);
                }

                @Override
                public void onFailed(VivoAdError adError) {
                    NativeTextView nativeView = TextViewNode.getNativeView(TextViewNode.this);
                    // On failure the same color the no-image path would use is set, so the view is
                    // never left without a background.
                    nativeView.setTvBg(mBgColorFinal);
                }
            });
        }
        setRealText(TextUtils.isEmpty(text) ? "" : text);
    }
}
