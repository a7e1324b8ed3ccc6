/*
 * Serializable holder for an app's details: name, version, size, developer, and links to its
 * privacy policy, description and permissions. The inline description and permission list are
 * deprecated and kept beside their URL counterparts. All values are set through setters and read
 * back through getters with no checks. toString joins decoded text pieces with every field for
 * display.
 */
package com.vivo.ad.model;

import java.io.Serializable;
import java.util.List;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

public class AppElement implements Serializable {
    //应用名称
    private String name;
    //应用版本
    private String versionName;
    //应用大小
    private long size;
    //隐私地址
    private String privacyPolicyUrl;
    //开发者
    private String developer;
    //功能介绍
    @Deprecated
    private String description;
    //功能介绍链接
    private String descriptionUrl;
    //权限说明
    @Deprecated
    private List<Permission> permissionList;
    //权限说明地址
    private String permissionUrl;

    public String getName() {
        return name;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Returned exactly as stored; nothing here converts or checks its unit.
     */
    public long getSize() {
        return size;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getDeveloper() {
        return developer;
    }

    @Deprecated
    public String getDescription() {
        return description;
    }

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    @Deprecated
    public List<Permission> getPermissionList() {
        return permissionList;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setPrivacyPolicyUrl(String privacyPolicyUrl) {
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    @Deprecated
    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        this.descriptionUrl = descriptionUrl;
    }

    @Deprecated
    public void setPermissionList(List<Permission> permissionList) {
        this.permissionList = permissionList;
    }

    public void setPermissionUrl(String permissionUrl) {
        this.permissionUrl = permissionUrl;
    }

    @Override
    public String toString() {
        // String fields are wrapped in apostrophes, while size and permissionList are appended
        // bare. The list prints through List.toString and each element's own toString, and unset
        // fields appear as the text null from string concatenation.
        return ByteStringDecryptor.decode(new byte[]{}, 244) + name
            + '\'' + ByteStringDecryptor.decode(new byte[]{}, 251) + versionName + '\'' + StringDecoderAlt.decode(new byte[]{}, 194)
            + size + ByteStringDecryptor.decode(new byte[]{}, 58) + privacyPolicyUrl + '\'' + StringDecoderAlt.decode(new byte[]{}, 200)
            + developer + '\'' + ByteStringDecryptor.decode(new byte[]{}, 238) + description + '\'' + ByteStringDecryptor.decode(new byte[]{}, 218)
            + descriptionUrl + '\'' + ByteStringDecryptor.decode(new byte[]{}, 239) + permissionList + ByteStringDecryptor.decode(new byte[]{}, 171)
            + permissionUrl + '\'' + '}';
    }
}
