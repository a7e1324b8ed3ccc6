/*
 * Describes a view's position and size: width, height, left and top, with -1 meaning not given.
 * Values come from JSON or setters. Scaled getters multiply them by scale, widthRatio or
 * heightRatio, which only setters provide. Each getter falls back to the raw value when its factor
 * is at or below 0.01. hasAllBounds and hasTopLeft check whether the needed values are present.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

public class ViewMaterial implements Serializable {
   /**
    * -1 marks a missing bound, and 0 for scale or a ratio means no scaling.
    */
   private float height = -1.0F;
   private float heightRatio = 0.0F;
   private float left = -1.0F;
   private float scale = 0.0F;
   private float top = -1.0F;
   private float width = -1.0F;
   private float widthRatio = 0.0F;

   public ViewMaterial() {
   }

   /**
    * JSON supplies only the four bounds, each falling back to -1.
    */
   public ViewMaterial(JSONObject json) {
      this.width = JsonParserUtil.getFloat(ByteStringDecryptor.decode(new byte[]{}, 252), json, -1.0F);
      this.height = JsonParserUtil.getFloat(ByteStringDecryptor.decode(new byte[]{}, 2), json, -1.0F);
      this.left = JsonParserUtil.getFloat(StringDecoderAlt.decode(new byte[]{}, 25), json, -1.0F);
      this.top = JsonParserUtil.getFloat(ByteStringDecryptor.decode(new byte[]{}, 92), json, -1.0F);
   }

   public float getHeight() {
      return this.height;
   }

   /**
    * Returns the raw value when heightRatio is 0.01 or less. Example: height 200 with heightRatio
    * 0.5 gives 100.
    */
   public float getHeightScaledHeight() {
      return this.heightRatio <= 0.01 ? this.height : this.height * this.heightRatio;
   }

   /**
    * Raw top is returned only when heightRatio is strictly below 0.01.
    */
   public float getHeightScaledTop() {
      return this.heightRatio < 0.01 ? this.top : this.top * this.heightRatio;
   }

   public float getLeft() {
      return this.left;
   }

   /**
    * A scale of 0.01 or less gives the raw height. A missing height of -1 times scale 2 gives -2,
    * so presence checks should use the raw fields.
    */
   public float getScaledHeight() {
      return this.scale <= 0.01 ? this.height : this.height * this.scale;
   }

   public float getScaledLeft() {
      return this.scale <= 0.01 ? this.left : this.left * this.scale;
   }

   /**
    * Scales top when scale is at least 0.01.
    */
   public float getScaledTop() {
      return this.scale < 0.01 ? this.top : this.top * this.scale;
   }

   public float getScaledWidth() {
      return this.scale <= 0.01 ? this.width : this.width * this.scale;
   }

   public float getTop() {
      return this.top;
   }

   public float getWidth() {
      return this.width;
   }

   /**
    * Raw left is returned only when widthRatio is strictly below 0.01.
    */
   public float getWidthScaledLeft() {
      return this.widthRatio < 0.01 ? this.left : this.left * this.widthRatio;
   }

   /**
    * Example: width 300 with widthRatio 0.5 gives 150, while a widthRatio of 0.01 or less gives
    * 300.
    */
   public float getWidthScaledWidth() {
      return this.widthRatio <= 0.01 ? this.width : this.width * this.widthRatio;
   }

   /**
    * Any negative value, not only the -1 default, counts as missing, and zero counts as present.
    */
   public boolean hasAllBounds() {
      boolean result;
      if (!(this.width < 0.0F) && !(this.height < 0.0F) && !(this.top < 0.0F) && !(this.left < 0.0F)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Checks only top and left, so a view with a position but no size still passes.
    */
   public boolean hasTopLeft() {
      return !(this.top < 0.0F) && !(this.left < 0.0F);
   }

   public void setHeight(float height) {
      this.height = height;
   }

   public void setHeightRatio(float heightRatio) {
      this.heightRatio = heightRatio;
   }

   public void setLeft(float left) {
      this.left = left;
   }

   public void setScale(float scale) {
      this.scale = scale;
   }

   public void setTop(float top) {
      this.top = top;
   }

   public void setWidth(float width) {
      this.width = width;
   }

   public void setWidthRatio(float widthRatio) {
      this.widthRatio = widthRatio;
   }
}
