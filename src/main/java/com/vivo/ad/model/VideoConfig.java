/*
 * Holds a code, message and mode read from JSON. Code is given -1 as its explicit default, and
 * mode uses a literal key.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

public class VideoConfig implements Serializable {
   private int code;
   private String message;

   public VideoConfig(JSONObject json) {
      // A -1 default lets callers tell a missing code apart from a code of 0.
      this.code = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 252), json, -1);
      this.message = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 233), json);
      this.mode = JsonParserUtil.getInt("mode", json);
   }

   public int getCode() {
      return this.code;
   }

   public String getMessage() {
      return this.message;
   }

   private int mode;

   public int getMode() {
      return mode;
   }
}
