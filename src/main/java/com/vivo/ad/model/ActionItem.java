/*
 * Holds the delay, interval, repeat count and id of one action, each read once from a JSON object.
 * The id uses a literal key; the other three use keys returned by StringDecoderAlt.decode.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

public class ActionItem implements Serializable {
   public int delay;
   public int interval;
   public int repeatCount;
   public int id;

   public ActionItem(JSONObject json) {
      // Reads run in field order, so an exception stops at the failing field and leaves every
      // later field at zero.
      try {
         this.id = JsonParserUtil.getInt("id", json);
         this.delay = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 119), json);
         this.interval = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 233), json);
         this.repeatCount = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 75), json);
      } catch (Exception e) {
         // fields not yet read keep their defaults
      }

   }
}
