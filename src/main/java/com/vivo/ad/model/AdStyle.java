/*
 * Holds layout and timing settings for an ad: splash duration, click interval, text size, four
 * margins, a maximum height and a ratio range. It is built either with field defaults or from JSON
 * with per-key fallbacks. Setters change most values later. The scale set by setScale only affects
 * the two scaled margin getters. playCount and scale never come from JSON.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

public class AdStyle implements Serializable {
   /**
    * These initializers are the only values the no-arg constructor gives. The JSON constructor
    * uses the same fallbacks except for maxHeight, which is 30 instead of 0, and minRatio and
    * maxRatio, which are -1 instead of 0.
    */
   private long clickInterval = 100L;
   private float marginBottom = 10.0F;
   private float marginLeft = 5.0F;
   private float marginRight = 5.0F;
   private float marginTop = 10.0F;
   private float maxHeight = 0.0F;
   private float maxRatio = 0.0F;
   private float minRatio = 0.0F;
   private int playCount = 1;
   private float scale = 0.0F;
   private long splashDuration = 500L;
   private float textSize = 15.0F;

   public AdStyle() {
   }

   public AdStyle(JSONObject json) {
      // Each lookup passes its own fallback value, and every field is assigned in sequence.
      this.splashDuration = JsonParserUtil.getLong(StringDecoderAlt.decode(new byte[]{}, 54), json, 500L);
      this.clickInterval = JsonParserUtil.getLong(ByteStringDecryptor.decode(new byte[]{}, 166), json, 100L);
      this.textSize = JsonParserUtil.getFloat(ByteStringDecryptor.decode(new byte[]{}, 82), json, 15.0F);
      this.marginTop = JsonParserUtil.getFloat(ByteStringDecryptor.decode(new byte[]{}, 252), json, 10.0F);
      this.marginBottom = JsonParserUtil.getFloat(ByteStringDecryptor.decode(new byte[]{}, 242), json, 10.0F);
      this.marginLeft = JsonParserUtil.getFloat(StringDecoderAlt.decode(new byte[]{}, 146), json, 5.0F);
      this.marginRight = JsonParserUtil.getFloat(ByteStringDecryptor.decode(new byte[]{}, 130), json, 5.0F);
      // A missing key gives 30 here, while the no-arg constructor leaves 0.
      this.maxHeight = JsonParserUtil.getFloat(StringDecoderAlt.decode(new byte[]{}, 244), json, 30.0F);
      // -1 for either ratio appears only through JSON construction; the no-arg path keeps 0.
      this.minRatio = JsonParserUtil.getFloat(ByteStringDecryptor.decode(new byte[]{}, 119), json, -1.0F);
      this.maxRatio = JsonParserUtil.getFloat(StringDecoderAlt.decode(new byte[]{}, 236), json, -1.0F);
   }

   public long getClickInterval() {
      return this.clickInterval;
   }

   public float getMarginBottom() {
      return this.marginBottom;
   }

   public float getMarginLeft() {
      return this.marginLeft;
   }

   public float getMarginRight() {
      return this.marginRight;
   }

   public float getMarginTop() {
      return this.marginTop;
   }

   public float getMaxHeight() {
      return this.maxHeight;
   }

   public float getMaxRatio() {
      return this.maxRatio;
   }

   public float getMinRatio() {
      return this.minRatio;
   }

   public int getPlayCount() {
      return this.playCount;
   }

   /**
    * A scale below 0.01, which includes the default 0 and any negative value, returns the raw
    * margin. Otherwise the margin is multiplied, so a scale of 1.5 turns 10 into 15.
    */
   public float getScaledMarginBottom() {
      return this.scale < 0.01 ? this.marginBottom : this.marginBottom * this.scale;
   }

   /**
    * Uses the same threshold as the bottom margin. Left and right margins have no scaled variant.
    */
   public float getScaledMarginTop() {
      return this.scale < 0.01 ? this.marginTop : this.marginTop * this.scale;
   }

   public long getSplashDuration() {
      return this.splashDuration;
   }

   public float getTextSize() {
      return this.textSize;
   }

   public void setClickInterval(long clickInterval) {
      this.clickInterval = clickInterval;
   }

   public void setMarginBottom(float marginBottom) {
      this.marginBottom = marginBottom;
   }

   public void setMarginLeft(float marginLeft) {
      this.marginLeft = marginLeft;
   }

   public void setMarginRight(float marginRight) {
      this.marginRight = marginRight;
   }

   public void setMarginTop(float marginTop) {
      this.marginTop = marginTop;
   }

   public void setPlayCount(int playCount) {
      this.playCount = playCount;
   }

   /**
    * Read only by getScaledMarginTop and getScaledMarginBottom.
    */
   public void setScale(float scale) {
      this.scale = scale;
   }

   public void setSplashDuration(long splashDuration) {
      this.splashDuration = splashDuration;
   }

   public void setTextSize(float textSize) {
      this.textSize = textSize;
   }
}
