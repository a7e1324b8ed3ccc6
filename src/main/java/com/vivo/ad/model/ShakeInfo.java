/*
 * Adds a sort order to AdStyleInfo. It is read from the same JSON after the parent fields, with 0
 * passed as the default.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

public class ShakeInfo extends AdStyleInfo {
   private int sortOrder;

   public ShakeInfo(JSONObject json) {
      super(json);
      this.sortOrder = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 193), json, 0);
   }

   public int getSortOrder() {
      return this.sortOrder;
   }
}
