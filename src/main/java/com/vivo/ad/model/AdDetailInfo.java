package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdDetailInfo implements Serializable {
    private String adId;
    private String adTitle;
    private String apkUrl;
    private String appName;
    private String appPackage;
    private long appSize;
    private String author;
    private int blurFlag;
    private String brandName;
    private String category;
    private int count;
    private String deepLinkPackage;
    private String deepLinkUrl;
    private String description;
    private String descriptionUrl;
    private String developer;
    private String developerName;
    private String downloadCount;
    private boolean downloadDisabled;
    private String downloadUrl;
    private String endCardShow;
    private long expireTime;
    private String extraInfo;
    private long fileSize;
    private String iconUrl;
    private String info;
    private String name;
    private boolean openDirect;
    private String packageName;
    private String permissionUrl;
    private final List<Permission> permissionList = new ArrayList<>();
    private String privacyPolicyUrl;
    private String privacyUrl;
    private float rating;
    private float score;
    private long size;
    private String slotId;
    private String sourceKey;
    private String subtitle;
    private String summary;
    private String targetPackageName;
    private String title;
    private String tokenKey;
    private int type;
    private int versionCode;
    private String versionName;
    private boolean webOnly;

    public AdDetailInfo(JSONObject json, int type) {
        this.adId = JsonParserUtil.getString("adId", json);
        this.adTitle = JsonParserUtil.getString("adTitle", json);
        this.apkUrl = JsonParserUtil.getString("apkUrl", json);
        this.appName = JsonParserUtil.getString("appName", json);
        this.appPackage = JsonParserUtil.getString("appPackage", json);
        this.appSize = JsonParserUtil.getLong("appSize", json);
        this.author = JsonParserUtil.getString("author", json);
        this.blurFlag = JsonParserUtil.getInt("blurFlag", json);
        this.brandName = JsonParserUtil.getString("brandName", json);
        this.category = JsonParserUtil.getString("category", json);
        this.count = JsonParserUtil.getInt("count", json);
        this.deepLinkPackage = JsonParserUtil.getString("deepLinkPackage", json);
        this.deepLinkUrl = JsonParserUtil.getString("deepLinkUrl", json);
        this.description = JsonParserUtil.getString("description", json);
        this.descriptionUrl = JsonParserUtil.getString("descriptionUrl", json);
        this.developer = JsonParserUtil.getString("developer", json);
        this.developerName = JsonParserUtil.getString("developerName", json);
        this.downloadCount = JsonParserUtil.getString("downloadCount", json);
        this.downloadDisabled = JsonParserUtil.getInt("downloadDisabled", json) == 1;
        this.downloadUrl = JsonParserUtil.getString("downloadUrl", json);
        this.endCardShow = JsonParserUtil.getString("endCardShow", json);
        this.expireTime = JsonParserUtil.getLong("expireTime", json);
        this.extraInfo = JsonParserUtil.getString("extraInfo", json);
        this.fileSize = JsonParserUtil.getLong("fileSize", json);
        this.iconUrl = JsonParserUtil.getString("iconUrl", json);
        this.info = JsonParserUtil.getString("info", json);
        this.name = JsonParserUtil.getString("name", json);
        this.openDirect = JsonParserUtil.getInt("openDirect", json) == 1;
        this.packageName = JsonParserUtil.getString("packageName", json);
        this.permissionUrl = JsonParserUtil.getString("permissionUrl", json);
        this.privacyPolicyUrl = JsonParserUtil.getString("privacyPolicyUrl", json);
        this.privacyUrl = JsonParserUtil.getString("privacyUrl", json);
        this.rating = JsonParserUtil.getFloat("rating", json);
        this.score = JsonParserUtil.getFloat("score", json);
        this.size = JsonParserUtil.getLong("size", json);
        this.slotId = JsonParserUtil.getString("slotId", json);
        this.sourceKey = JsonParserUtil.getString("sourceKey", json);
        this.subtitle = JsonParserUtil.getString("subtitle", json);
        this.summary = JsonParserUtil.getString("summary", json);
        this.targetPackageName = JsonParserUtil.getString("targetPackageName", json);
        this.title = JsonParserUtil.getString("title", json);
        this.tokenKey = JsonParserUtil.getString("tokenKey", json);
        this.type = JsonParserUtil.getInt("type", json);
        this.versionCode = JsonParserUtil.getInt("versionCode", json);
        this.versionName = JsonParserUtil.getString("versionName", json);
        this.webOnly = JsonParserUtil.getInt("webOnly", json) == 1;
        this.url = JsonParserUtil.getString("url", json);
        this.link = JsonParserUtil.getString("link", json);
        this.bgImg = JsonParserUtil.getString("bgImg", json);
        this.resourceUrl = JsonParserUtil.getString("resourceUrl", json);
        this.buttonText = JsonParserUtil.getString("buttonText", json);
        JSONArray permissions = JsonParserUtil.getJSONArray("permissionList", json);
        for (int i = 0; permissions != null && i < permissions.length(); i++) {
            if (permissions.optJSONObject(i) != null) {
                permissionList.add(new Permission(permissions.optJSONObject(i)));
            }
        }
    }

    public List<Permission> getPermissionList() {
        return permissionList;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public long getAppSize() {
        return appSize;
    }

    public String getAuthor() {
        return author;
    }

    public int getBlurFlag() {
        return blurFlag;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCategory() {
        return category;
    }

    public int getCount() {
        return count;
    }

    public String getDeepLinkPackage() {
        return deepLinkPackage;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public boolean isDownloadDisabled() {
        return downloadDisabled;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getEndCardShow() {
        return endCardShow;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public boolean isOpenDirect() {
        return openDirect;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public float getRating() {
        return rating;
    }

    public float getScore() {
        return score;
    }

    public long getSize() {
        return size;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public String getTargetPackageName() {
        return targetPackageName;
    }

    public String getTitle() {
        return title;
    }

    public String getTokenKey() {
        return tokenKey;
    }

    public int getType() {
        return type;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isWebOnly() {
        return webOnly;
    }

    private String url;
    private String link;
    private String bgImg;
    private String resourceUrl;
    private String buttonText;

    public String getUrl() {
        return url;
    }

    public String getLink() {
        return link;
    }

    public String getBgImg() {
        return bgImg;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public String getButtonText() {
        return buttonText;
    }
}
