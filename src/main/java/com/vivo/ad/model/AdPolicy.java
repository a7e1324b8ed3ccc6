package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import java.io.Serializable;
import org.json.JSONObject;

public class AdPolicy implements Serializable {
    private int mode;
    private long waitTimeout;
    private String templateName;
    private String bindingName;
    private String template;
    private String templateData;
    private boolean rendered;
    private boolean enabled;
    private boolean available;
    private boolean valid;
    private String version;
    private int type;
    private boolean policyOn;
    private String url;
    private String policyName;
    private String policyValue;
    private String policyCode;
    private boolean switchOn;
    private boolean supported;
    private int policyLevel;
    private String value;
    private String token;
    private int count;
    private String dspName;
    private String dspCode;
    private int dspLevel;
    private String link;

    public AdPolicy(JSONObject json) {
        this.mode = JsonParserUtil.getInt("mode", json);
        this.waitTimeout = JsonParserUtil.getLong("waitTimeout", json);
        this.templateName = JsonParserUtil.getString("templateName", json);
        this.bindingName = JsonParserUtil.getString("bindingName", json);
        this.template = JsonParserUtil.getString("template", json);
        this.templateData = JsonParserUtil.getString("templateData", json);
        this.rendered = JsonParserUtil.getInt("rendered", json) == 1;
        this.enabled = JsonParserUtil.getInt("enabled", json) == 1;
        this.available = JsonParserUtil.getInt("available", json) == 1;
        this.valid = JsonParserUtil.getInt("valid", json) == 1;
        this.version = JsonParserUtil.getString("version", json);
        this.type = JsonParserUtil.getInt("type", json);
        this.policyOn = JsonParserUtil.getInt("policyOn", json) == 1;
        this.url = JsonParserUtil.getString("url", json);
        this.policyName = JsonParserUtil.getString("policyName", json);
        this.policyValue = JsonParserUtil.getString("policyValue", json);
        this.policyCode = JsonParserUtil.getString("policyCode", json);
        this.switchOn = JsonParserUtil.getInt("switchOn", json) == 1;
        this.supported = JsonParserUtil.getInt("supported", json) == 1;
        this.policyLevel = JsonParserUtil.getInt("policyLevel", json);
        this.value = JsonParserUtil.getString("value", json);
        this.token = JsonParserUtil.getString("token", json);
        this.count = JsonParserUtil.getInt("count", json);
        this.dspName = JsonParserUtil.getString("dspName", json);
        this.dspCode = JsonParserUtil.getString("dspCode", json);
        this.dspLevel = JsonParserUtil.getInt("dspLevel", json);
        this.link = JsonParserUtil.getString("link", json);
    }

    public int getMode() {
        return mode;
    }

    public long getWaitTimeout() {
        return waitTimeout;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getBindingName() {
        return bindingName;
    }

    public String getTemplate() {
        return template;
    }

    public String getTemplateData() {
        return templateData;
    }

    public boolean isRendered() {
        return rendered;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAvailable() {
        return available;
    }

    public boolean isValid() {
        return valid;
    }

    public String getVersion() {
        return version;
    }

    public int getType() {
        return type;
    }

    public boolean isPolicyOn() {
        return policyOn;
    }

    public String getUrl() {
        return url;
    }

    public String getPolicyName() {
        return policyName;
    }

    public String getPolicyValue() {
        return policyValue;
    }

    public String getPolicyCode() {
        return policyCode;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public boolean isSupported() {
        return supported;
    }

    public int getPolicyLevel() {
        return policyLevel;
    }

    public String getValue() {
        return value;
    }

    public String getToken() {
        return token;
    }

    public int getCount() {
        return count;
    }

    public String getDspName() {
        return dspName;
    }

    public String getDspCode() {
        return dspCode;
    }

    public int getDspLevel() {
        return dspLevel;
    }

    public String getLink() {
        return link;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setRendered(boolean rendered) {
        this.rendered = rendered;
    }

    public boolean hasSwitch() {
        return switchOn;
    }
}
