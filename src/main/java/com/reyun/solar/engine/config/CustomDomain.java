/*
 * Holds custom endpoint settings: an enable switch, two domains that are kept ending in a slash,
 * and three TCP hosts stored exactly as given. The slash rule is applied both in the six-argument
 * constructor and in the two domain setters, so any non-empty domain stored through them ends with
 * "/".
 */
package com.reyun.solar.engine.config;

import com.reyun.solar.engine.utils.Objects;

/**
 * custom domain
 */
public class CustomDomain {

    /**
     * Off unless a constructor argument or setEnable turns it on.
     */
    public boolean enable = false;

    public String receiverDomain;
    public String ruleDomain;
    public String tcpReceiverHost;
    public String tcpRuleHost;
    public String tcpGatewayHost;

    public CustomDomain() {

    }

    public CustomDomain(boolean enable, String receiverDomain, String ruleDomain, String tcpReceiverHost, String tcpRuleHost, String tcpGatewayHost) {
        this.enable = enable;
        // For example "host/api" becomes "host/api/", while "host/api/" is kept as it is; an empty
        // or null domain is stored unchanged.
        if (Objects.isNotEmpty(receiverDomain) && !receiverDomain.endsWith("/")) receiverDomain += "/";
        if (Objects.isNotEmpty(ruleDomain) && !ruleDomain.endsWith("/")) ruleDomain += "/";
        this.receiverDomain = receiverDomain;
        this.ruleDomain = ruleDomain;
        this.tcpReceiverHost = tcpReceiverHost;
        this.tcpRuleHost = tcpRuleHost;
        this.tcpGatewayHost = tcpGatewayHost;
    }

    /**
     * Returns the primitive flag boxed as a Boolean, so the result is never null.
     */
    public Boolean getEnable() {
        return enable;
    }

    public String getReceiverDomain() {
        return receiverDomain;
    }

    public String getRuleDomain() {
        return ruleDomain;
    }

    public String getTcpGatewayHost() {
        return tcpGatewayHost;
    }

    public String getTcpReceiverHost() {
        return tcpReceiverHost;
    }

    public String getTcpRuleHost() {
        return tcpRuleHost;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setReceiverDomain(String receiverDomain) {
        if (Objects.isNotEmpty(receiverDomain) && !receiverDomain.endsWith("/")) receiverDomain += "/";
        this.receiverDomain = receiverDomain;
    }

    public void setRuleDomain(String ruleDomain) {
        if (Objects.isNotEmpty(ruleDomain) && !ruleDomain.endsWith("/")) ruleDomain += "/";
        this.ruleDomain = ruleDomain;
    }

    /**
     * The TCP hosts are not normalized, so a trailing slash, or the lack of one, is kept.
     */
    public void setTcpGatewayHost(String tcpGatewayHost) {
        this.tcpGatewayHost = tcpGatewayHost;
    }

    public void setTcpReceiverHost(String tcpReceiverHost) {
        this.tcpReceiverHost = tcpReceiverHost;
    }

    public void setTcpRuleHost(String tcpRuleHost) {
        this.tcpRuleHost = tcpRuleHost;
    }
}
