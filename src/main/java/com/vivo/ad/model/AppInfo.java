package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

public class AppInfo implements Serializable {
    private String name;
    private String packageName;
    private int versionCode;
    private String versionName;
    private int metaDataCode;
    private String metaDataName;

    public AppInfo() {
    }

    public AppInfo(JSONObject json) {
        this.name = JsonParserUtil.getString("name", json);
        this.packageName = JsonParserUtil.getString("packageName", json);
        this.versionCode = JsonParserUtil.getInt("versionCode", json);
        this.versionName = JsonParserUtil.getString("versionName", json);
        this.metaDataCode = JsonParserUtil.getInt("metaDataCode", json);
        this.metaDataName = JsonParserUtil.getString("metaDataName", json);
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getMetaDataCode() {
        return metaDataCode;
    }

    public String getMetaDataName() {
        return metaDataName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setMetaDataCode(int metaDataCode) {
        this.metaDataCode = metaDataCode;
    }

    public void setMetaDataName(String metaDataName) {
        this.metaDataName = metaDataName;
    }
}
