package com.vivo.ad.model;

import java.io.Serializable;

/** A render template of the media config, and the button text settings copied between templates. */
public class AdTemplateConfig implements Serializable {
    private int style;
    private int materialType;
    private int layoutType;
    private String templateId;
    private String templateUrl;
    private String templateData;
    private String text;
    private String installedText;
    private String uninstalledText;
    private String textColor;
    private int textSize;
    private float horizontalPadding;
    private float verticalPadding;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getMaterialType() {
        return materialType;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public String getTemplateData() {
        return templateData;
    }

    public void setTemplateData(String templateData) {
        this.templateData = templateData;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getInstalledText() {
        return installedText;
    }

    public void setInstalledText(String installedText) {
        this.installedText = installedText;
    }

    public String getUninstalledText() {
        return uninstalledText;
    }

    public void setUninstalledText(String uninstalledText) {
        this.uninstalledText = uninstalledText;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public float getHorizontalPadding() {
        return horizontalPadding;
    }

    public void setHorizontalPadding(float horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public float getVerticalPadding() {
        return verticalPadding;
    }

    public void setVerticalPadding(float verticalPadding) {
        this.verticalPadding = verticalPadding;
    }
}
