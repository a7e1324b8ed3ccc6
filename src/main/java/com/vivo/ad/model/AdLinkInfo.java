/*
 * Holds one link ad's id, title, brand, icon, show type, HTML content, target and extra, read from
 * a JSON object in the constructor and exposed read-only. getPlainContent gives a markup-free form
 * of the content, and toString builds a labelled summary.
 */
package com.vivo.ad.model;

import android.text.Html;
import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

public class AdLinkInfo implements Serializable {
   private String brandName;
   private String content;
   private long adId;
   private String iconUrl;
   private int showType;
   private String title;

   /**
    * The id is read with getLong, so ids beyond the int range are kept whole.
    */
   public AdLinkInfo(JSONObject json) {
      this.adId = JsonParserUtil.getLong(StringDecoderAlt.decode(new byte[]{}, 41), json);
      this.title = JsonParserUtil.getString(ByteStringDecryptor.decode(new byte[]{}, 66), json);
      this.brandName = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 32), json);
      this.iconUrl = JsonParserUtil.getString(ByteStringDecryptor.decode(new byte[]{}, 213), json);
      this.showType = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 233), json);
      this.content = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 155), json);
      this.target = JsonParserUtil.getString("target", json);
      this.extra = JsonParserUtil.getString("extra", json);
   }

   public String getBrandName() {
      return this.brandName;
   }

   /**
    * Returns "" for null or empty content. Otherwise Html.fromHtml parses the markup and toString
    * keeps only the text, so "<b>Sale</b>" becomes "Sale".
    */
   public String getPlainContent() {
      return !TextUtils.isEmpty(this.content) ? Html.fromHtml(this.content).toString() : "";
   }

   public String getIconUrl() {
      return this.iconUrl;
   }

   public long getAdId() {
      return this.adId;
   }

   public String getTitle() {
      return this.title;
   }

   /**
    * Decoded labels surround each field, with a quote after the text fields and a closing brace.
    * Raw content is shown, not getPlainContent. Target and extra are left out.
    */
   @Override
   public String toString() {
      return StringDecoderAlt.decode(new byte[]{}, 111) + this.adId + ByteStringDecryptor.decode(new byte[]{}, 15) + this.title + '\'' + StringDecoderAlt.decode(new byte[]{}, 79) + this.brandName + '\'' + ByteStringDecryptor.decode(new byte[]{}, 8) + this.iconUrl + '\'' + StringDecoderAlt.decode(new byte[]{}, 204) + this.showType + StringDecoderAlt.decode(new byte[]{}, 153) + this.content + '}';
   }

    private String target;
    public String getTarget() {
        return target;
    }

    private String extra;
    public String getExtra() {
        return extra;
    }
}
