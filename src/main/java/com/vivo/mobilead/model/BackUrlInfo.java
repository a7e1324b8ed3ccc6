package com.vivo.mobilead.model;

import java.io.Serializable;

/** The link and button label that take the user back to the media app after a click leaves it. */
public class BackUrlInfo implements Serializable {
    private final String backUrl;
    private final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public String getBtnName() {
        return btnName;
    }
}
