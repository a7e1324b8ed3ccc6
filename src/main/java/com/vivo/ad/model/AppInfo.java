package com.vivo.ad.model;

import java.io.Serializable;

public class AppInfo implements Serializable {
    private String name;
    private String packageName;
    private int versionCode;
    private String versionName;
    private int metaDataCode;
    private String metaDataName;

    public AppInfo() {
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
}
