package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

public class ActionRule implements Serializable {
    private String downloadUrl;
    private String privacyUrl;
    private String developerName;
    private String intro;
    private String permissionUrl;

    public ActionRule(JSONObject json) {
        this.downloadUrl = JsonParserUtil.getString("downloadUrl", json);
        this.privacyUrl = JsonParserUtil.getString("privacyUrl", json);
        this.developerName = JsonParserUtil.getString("developerName", json);
        this.intro = JsonParserUtil.getString("intro", json);
        this.permissionUrl = JsonParserUtil.getString("permissionUrl", json);
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getIntro() {
        return intro;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }
}
