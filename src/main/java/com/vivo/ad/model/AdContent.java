package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdContent implements Serializable {
    private String title;
    private String description;
    private String name;
    private String summary;
    private String subTitle;
    private String articleId;
    private String appName;
    private String contentText;
    private String materialIds;
    private String url;
    private String materialUrl;
    private String dimensions;
    private List<String> urls;
    private List<String> imageUrls;
    private List<String> materials;

    public AdContent(JSONObject json) {
        this.title = JsonParserUtil.getString("title", json);
        this.description = JsonParserUtil.getString("description", json);
        this.name = JsonParserUtil.getString("name", json);
        this.summary = JsonParserUtil.getString("summary", json);
        this.subTitle = JsonParserUtil.getString("subTitle", json);
        this.articleId = JsonParserUtil.getString("articleId", json);
        this.appName = JsonParserUtil.getString("appName", json);
        this.contentText = JsonParserUtil.getString("contentText", json);
        this.materialIds = JsonParserUtil.getString("materialIds", json);
        this.url = JsonParserUtil.getString("url", json);
        this.materialUrl = JsonParserUtil.getString("materialUrl", json);
        this.dimensions = JsonParserUtil.getString("dimensions", json);
        this.iconUrl = JsonParserUtil.getString("iconUrl", json);
        this.label = JsonParserUtil.getString("label", json);
        this.appId = JsonParserUtil.getString("appId", json);
        this.contentId = JsonParserUtil.getString("contentId", json);
        this.coverUrl = JsonParserUtil.getString("coverUrl", json);
        this.urls = new ArrayList<>();
        JSONArray urlsArray = JsonParserUtil.getJSONArray("urls", json);
        for (int i = 0; urlsArray != null && i < urlsArray.length(); i++) {
            this.urls.add(urlsArray.optString(i));
        }
        this.imageUrls = new ArrayList<>();
        JSONArray imageUrlsArray = JsonParserUtil.getJSONArray("imageUrls", json);
        for (int i = 0; imageUrlsArray != null && i < imageUrlsArray.length(); i++) {
            this.imageUrls.add(imageUrlsArray.optString(i));
        }
        this.materials = new ArrayList<>();
        JSONArray materialsArray = JsonParserUtil.getJSONArray("materials", json);
        for (int i = 0; materialsArray != null && i < materialsArray.length(); i++) {
            this.materials.add(materialsArray.optString(i));
        }
    }

    /** The image's width and height, as one text. */
    public String getDimensions() {
        return dimensions;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getSummary() {
        return summary;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getAppName() {
        return appName;
    }

    public String getContentText() {
        return contentText;
    }

    public String getMaterialIds() {
        return materialIds;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getUrls() {
        return urls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<String> getMaterials() {
        return materials;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    private String label;
    private String appId;
    private String contentId;

    public String getLabel() {
        return label;
    }

    public String getAppId() {
        return appId;
    }

    public String getContentId() {
        return contentId;
    }

    private String iconUrl;
    public String getIconUrl() {
        return iconUrl;
    }

    private String coverUrl;
    public String getCoverUrl() {
        return coverUrl;
    }
}
