/*
 * Holds a style entry with a label, priority, play type, type and style id, read from JSON once
 * and exposed only through getters. ShakeInfo extends it with one more value.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

public class AdStyleInfo implements Serializable {
   private String label;
   private int priority;
   private int playType;

   /**
    * The label and priority use decoded keys; playType, type and styleId use literal keys.
    */
   public AdStyleInfo(JSONObject json) {
      this.label = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 85), json);
      this.priority = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 242), json);
      this.playType = JsonParserUtil.getInt("playType", json);
      this.type = JsonParserUtil.getInt("type", json);
      this.styleId = JsonParserUtil.getString("styleId", json);
   }

   public int getPriority() {
      return this.priority;
   }

   public int getPlayType() {
      return this.playType;
   }

   public String getLabel() {
      return this.label;
   }

   /**
    * type and styleId are filled by the constructor even though they are declared after it.
    */
   private int type;
   private String styleId;

   public int getType() {
      return type;
   }

   public String getStyleId() {
      return styleId;
   }
}
