/*
 * Holds one permission's type, description and title. The JSONObject constructor reads all three
 * as strings through JsonParserUtil under decoded key names, while the no-argument constructor
 * leaves them null for the setters to fill.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import app.codec2.ByteStringDecryptor;
import app.codec2.StringDecoderAlt;

import org.json.JSONObject;

public class Permission implements Serializable {

    //权限类型
    private String permissionType;

    //权限说明
    private String describe;

    //标题
    private String title;

    public Permission(JSONObject jsonObject) {
        this.permissionType = JsonParserUtil.getString(ByteStringDecryptor.decode(new byte[]{}, 130), jsonObject);
        this.describe = JsonParserUtil.getString(ByteStringDecryptor.decode(new byte[]{}, 109), jsonObject);
        this.title = JsonParserUtil.getString(StringDecoderAlt.decode(new byte[]{}, 6), jsonObject);
    }

    public String getDescribe() {
        return describe;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public String getTitle() {
        return title;
    }


    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Leaves every field null; used with the setters when a permission is built without JSON.
     */
    public Permission() {}
}
