/*
 * Holds the details of one app, such as name, package, size, developer, rating and policy links,
 * plus reward, video and cover fields, all copied from one JSON object in a single constructor
 * pass. Some keys come from ByteStringDecryptor.decode or StringDecoderAlt.decode, the rest are
 * literal. After construction the object only exposes getters, so its state is fixed. Each field
 * is a String or an int, which keeps the Serializable class serializable without extra handling.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

public class AdAssetInfo implements Serializable {
   private String appName;
   private int downloadCount;
   private String packageName;
   private String permissionUrl;
   private String privacyUrl;
   private int rating;
   private int size;
    private String developer;
   private int versionCode;
   private String materialIds;
   private String description;
   private String iconUrl;

   /**
    * Every field is assigned here and nowhere else. When a key is missing, the value depends on
    * what JsonParserUtil returns for that getter. Only rating passes an explicit default, 0.
    */
   public AdAssetInfo(JSONObject json) {
      this.appName = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 241), json);
      this.packageName = JsonParserUtil.getString(ByteStringDecryptor.decode(new byte[]{}, 0), json);
      this.versionCode = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 221), json);
      JsonParserUtil.getInt(ByteStringDecryptor.decode(new byte[]{}, 98), json);
      this.materialIds = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 159), json);
      this.size = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 202), json);
      this.downloadCount = JsonParserUtil.getInt(StringDecoderAlt.decode(new byte[]{}, 6), json);
      this.developer = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 18), json);
      this.permissionUrl = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 204), json);
      this.privacyUrl = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 235), json);
      // The three-argument getInt overload passes 0 as the fallback for rating.
      this.rating = JsonParserUtil.getInt(ByteStringDecryptor.decode(new byte[]{}, 165), json, 0);
      this.description = JsonParserUtil.getString("description", json);
      this.iconUrl = JsonParserUtil.getString("iconUrl", json);
      this.id = JsonParserUtil.getString("id", json);
      this.rewardName = JsonParserUtil.getString("rewardName", json);
      this.text = JsonParserUtil.getString("text", json);
      this.url = JsonParserUtil.getString("url", json);
      this.videoUrl = JsonParserUtil.getString("videoUrl", json);
      this.videoCacheUrl = JsonParserUtil.getString("videoCacheUrl", json);
      this.cacheKey = JsonParserUtil.getString("cacheKey", json);
      this.amount = JsonParserUtil.getString("amount", json);
      this.coverUrl = JsonParserUtil.getString("coverUrl", json);
      this.width = JsonParserUtil.getInt("width", json);
      this.height = JsonParserUtil.getInt("height", json);
   }

   /**
    * Returned exactly as stored in the JSON, as one string that is never split into separate ids.
    */
   public String getMaterialIds() {
      return this.materialIds;
   }

   public String getIconUrl() {
      return this.iconUrl;
   }

   public String getDescription() {
      return this.description;
   }

   public String getAppName() {
      return this.appName;
   }

   public int getDownloadCount() {
      return this.downloadCount;
   }

   public String getPackageName() {
      return this.packageName;
   }

   public String getPermissionUrl() {
      return this.permissionUrl;
   }

   public String getPrivacyUrl() {
      return this.privacyUrl;
   }

   public int getRating() {
      return this.rating;
   }

   public int getSize() {
      return this.size;
   }

    public String getDeveloper() {
        return developer;
    }

   public int getVersionCode() {
      return this.versionCode;
   }

   /**
    * These fields are declared below the getters but are still filled by the constructor above.
    * They have no initializers, so the constructor's values are the ones that stay.
    */
   private String id;
   private String rewardName;
   private String text;
   private String url;
   private String videoUrl;
   private String videoCacheUrl;
   private String cacheKey;
   private String amount;

   public String getId() {
      return id;
   }

   public String getRewardName() {
      return rewardName;
   }

   public String getText() {
      return text;
   }

   public String getUrl() {
      return url;
   }

   public String getVideoUrl() {
      return videoUrl;
   }

   public String getVideoCacheUrl() {
      return videoCacheUrl;
   }

   public String getCacheKey() {
      return cacheKey;
   }

   public String getAmount() {
      return amount;
   }

    /**
     * Cover URL, width and height are read with literal keys, like the other fields declared after
     * the getters.
     */
    private String coverUrl;
    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Filled with the two-argument getInt, so no default is passed here for width or height.
     */
    private int width;
    public int getWidth() {
        return width;
    }

    private int height;
    public int getHeight() {
        return height;
    }
}
