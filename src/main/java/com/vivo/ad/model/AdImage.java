/*
 * Describes one ad image: its URL, title, call-to-action text, click URL and deeplink, plus a set
 * of float size values read from JSON. The size getters turn positive dip values into pixels
 * through DensityUtils.dip2px and pass zero or negative values through as truncated ints. The "Or"
 * variants use a caller's fallback when the stored value is zero. applyDefaults fills values that
 * are still zero or empty, and isIncomplete reports whether any required value is still missing.
 * Setters change the state after construction, so results depend on the order of calls.
 */
package com.vivo.ad.model;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.DensityUtils;

import java.io.Serializable;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

public class AdImage implements Serializable {
   /**
    * The dimensions are stored as floats in dip units. Zero means unset in applyDefaults,
    * isIncomplete and the "Or" getters.
    */
   private float width;
   private float height;
   private float maxHeight;
   private float maxWidth;
   private float minWidth;

   private String clickUrl;
   private String ctaText;
   private String deeplink;
   private String imageUrl;
   private String title;

   /**
    * Keys come from the two decoders for the first ten fields; imageId, installedText and
    * downloadText use literal keys.
    */
   public AdImage(JSONObject json) {
      this.imageUrl = JsonParserUtil.getString(ByteStringDecryptor.decode(new byte[]{}, 192), json);
      this.title = JsonParserUtil.getString(ByteStringDecryptor.decode(new byte[]{}, 248), json);
      // Width goes through the integer getter and is widened to float on assignment, unlike the
      // other sizes.
      this.width = JsonParserUtil.getInt(ByteStringDecryptor.decode(new byte[]{}, 184), json, 0);
      this.height = JsonParserUtil.getFloat(ByteStringDecryptor.decode(new byte[]{}, 16), json, 0.0F);
      this.minWidth = JsonParserUtil.getFloat(ByteStringDecryptor.decode(new byte[]{}, 179), json, 0.0F);
      this.maxWidth = JsonParserUtil.getFloat(StringDecoderAlt.decode(new byte[]{}, 113), json, 0.0F);
      this.maxHeight = JsonParserUtil.getFloat(StringDecoderAlt.decode(new byte[]{}, 210), json, 0.0F);
      this.ctaText = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 220), json);
      this.clickUrl = JsonParserUtil.getString(ByteStringDecryptor.decode(new byte[]{}, 194), json);
      this.deeplink = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 86), json);
      this.imageId = JsonParserUtil.getString("imageId", json);
      this.installedText = JsonParserUtil.getString("installedText", json);
      this.downloadText = JsonParserUtil.getString("downloadText", json);
   }

   /**
    * Returns {max(width arg, minWidth), max(stored height, height arg), maxHeight, maxWidth}, each
    * truncated toward zero. Example: minWidth 120.7, stored height 50, args (100, 80) gives {120,
    * 80, (int) maxHeight, (int) maxWidth}. No conversion to pixels happens here.
    */
   public int[] computeBounds(int width, int height) {
      float boundedWidth = Math.max((float)width, this.minWidth);
      float boundedHeight = Math.max(this.height, (float)height);
      float maxHeight = this.maxHeight;
      return new int[]{(int)boundedWidth, (int)boundedHeight, (int)maxHeight, (int)this.maxWidth};
   }

   public String getClickUrl() {
      return this.clickUrl;
   }

   public String getCtaText() {
      return this.ctaText;
   }

   public String getDeeplink() {
      return this.deeplink;
   }

   public String getImageUrl() {
      return this.imageUrl;
   }

   /**
    * A positive value becomes pixels. Zero or a negative value is cast to int and back to float,
    * so -1.5 comes back as -1.0.
    */
   public float getMaxHeightPx(Context context) {
      float maxHeight = this.maxHeight;
      return maxHeight > 0.0f ? DensityUtils.dip2px(context, maxHeight) : (int) maxHeight;
   }

   public float getMaxWidth() {
      return this.maxWidth;
   }

   /**
    * A positive minWidth becomes pixels. Zero stays 0, and a negative value is truncated, so -2.8
    * gives -2.
    */
   public int getMinWidthPx(Context context) {
      float minWidth = this.minWidth;
      if (minWidth > 0.0f) {
         return DensityUtils.dip2px(context, minWidth);
      }

      return (int) minWidth;
   }

   /**
    * Follows the same sign rule as getMinWidthPx, applied to the stored height.
    */
   public int getHeightPx(Context context) {
      float height = this.height;
      if (height > 0.0f) {
         return DensityUtils.dip2px(context, height);
      }

      return (int) height;
   }

   /**
    * There are three cases. A stored zero uses the fallback, converted only if positive. A
    * negative stored value is returned truncated. A positive one is converted. Example: minWidth 0
    * with fallback 12 gives dip2px(12), and with fallback -3.7 gives -3.
    */
   public int getMinWidthPxOr(Context context, float fallback) {
      int result;
      if (this.minWidth == 0.0f) {
         if (fallback > 0.0f) {
            result = DensityUtils.dip2px(context, fallback);
         } else {
            result = (int) fallback;
         }
      } else if (this.minWidth < 0.0f) {
         result = (int) this.minWidth;
      } else {
         result = DensityUtils.dip2px(context, this.minWidth);
      }

      return result;
   }

   /**
    * Mirrors getMinWidthPxOr for height: zero falls back, a negative value passes through
    * truncated, and a positive value is converted.
    */
   public int getHeightPxOr(Context context, float fallback) {
      int result;
      if (this.height == 0.0f) {
         if (fallback > 0.0f) {
            result = DensityUtils.dip2px(context, fallback);
         } else {
            result = (int) fallback;
         }
      } else if (this.height < 0.0f) {
         result = (int) this.height;
      } else {
         result = DensityUtils.dip2px(context, this.height);
      }

      return result;
   }

   public String getTitle() {
      return this.title;
   }

   public float getWidth() {
      return this.width;
   }

   public void setHeight(float height) {
      this.height = height;
   }

   public void setMinWidth(float minWidth) {
      this.minWidth = minWidth;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public void setWidth(float width) {
      this.width = width;
   }

   // Fills only the values that are still unset (zero or empty)
   public void applyDefaults(int minWidth, int height, float width, String title) {
      float currentMinWidth = this.minWidth;
      setMinWidth(currentMinWidth == 0.0F ? minWidth : currentMinWidth);
      float currentHeight = this.height;
      setHeight(currentHeight == 0.0F ? height : currentHeight);
      float currentWidth = this.width;
      setWidth(currentWidth != 0.0F ? currentWidth : width);
      setTitle(!TextUtils.isEmpty(this.title) ? this.title : title);
   }

   /**
    * Both values must be non-zero. A negative value still counts as set here.
    */
   public boolean hasMaxSize() {
      boolean result;
      if (this.maxWidth != 0.0F && this.maxHeight != 0.0F) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Returns true if any of minWidth, height or width is zero, or if the title or imageUrl is
    * empty. maxWidth and maxHeight are not checked. After applyDefaults with non-zero sizes and a
    * non-empty title, only an empty imageUrl can keep this true.
    */
   public boolean isIncomplete() {
      boolean result;
      if (this.minWidth != 0.0F && this.height != 0.0F && this.width != 0.0F && !TextUtils.isEmpty(this.title) && !TextUtils.isEmpty(this.imageUrl)) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   /**
    * Labels are decoded again on every call. height, imageId, installedText and downloadText are
    * not part of the output.
    */
   @Override
   @NonNull
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(ByteStringDecryptor.decode(new byte[]{}, 151));
      builder.append(this.minWidth);
      builder.append(ByteStringDecryptor.decode(new byte[]{}, 173));
      builder.append(this.minWidth);
      builder.append(ByteStringDecryptor.decode(new byte[]{}, 153));
      builder.append(this.maxHeight);
      builder.append(StringDecoderAlt.decode(new byte[]{}, 13));
      builder.append(this.maxWidth);
      builder.append(ByteStringDecryptor.decode(new byte[]{}, 115));
      builder.append(this.title);
      builder.append(ByteStringDecryptor.decode(new byte[]{}, 239));
      builder.append(this.width);
      builder.append(ByteStringDecryptor.decode(new byte[]{}, 32));
      builder.append(this.imageUrl);
      builder.append(ByteStringDecryptor.decode(new byte[]{}, 172));
      builder.append(this.ctaText);
      builder.append(ByteStringDecryptor.decode(new byte[]{}, 40));
      builder.append(this.clickUrl);
      builder.append(StringDecoderAlt.decode(new byte[]{}, 219));
      builder.append(this.deeplink);
      return builder.toString();
   }

   /**
    * imageId, installedText and downloadText are set only by the constructor and have no setters.
    */
   private String imageId;

   public String getImageId() {
      return imageId;
   }

    private String installedText;
    public String getInstalledText() {
        return installedText;
    }

    private String downloadText;
    public String getDownloadText() {
        return downloadText;
    }
}
