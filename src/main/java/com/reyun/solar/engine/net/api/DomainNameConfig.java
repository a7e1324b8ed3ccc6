package com.reyun.solar.engine.net.api;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.config.CustomDomain;
import com.reyun.solar.engine.utils.Command;
import com.reyun.solar.engine.utils.DomainNameManagement;
import com.reyun.solar.engine.utils.Objects;

/**
 * Full service URLs and TCP hosts. URLs join the domains of DomainNameManagement (settings,
 * region, or the custom domain) with the fixed paths; TCP hosts come from the custom domain when
 * it is in use and names them, else from the default host names.
 */
public final class DomainNameConfig {

    public static String getReportServiceUrl() {
        return new DomainNameManagement().getBaseDomainName() + Command.Request.SYS_REPORT_EVENT;
    }

    public static String getDebugReportServiceUrl() {
        return new DomainNameManagement().getBaseDomainName() + Command.Request.DEBUG_REPORT_EVENT;
    }

    public static String getAttributionUrl() {
        return new DomainNameManagement().getBaseDomainName() + Command.Request.SYS_GET_ATT;
    }

    public static String getDelayDeeplinkUrl() {
        return new DomainNameManagement().getBaseDomainName() + Command.Request.SYS_DELAY_DEEPLINK;
    }

    public static String getRecordLogServiceUrl() {
        return new DomainNameManagement().getRecordLogDomainName() + Command.Request.SYS_REPORT_EVENT;
    }

    public static String getSettingUrl() {
        return new DomainNameManagement().getRuleDomainName() + Command.Request.SYS_GET_SETTING;
    }

    public static String getReportServiceHost() {
        CustomDomain customDomain = Global.getInstance().getCustomDomain();
        if (Global.getInstance().customdomainAvailable() && Objects.isNotEmpty(customDomain.getTcpGatewayHost())) {
            return customDomain.getTcpGatewayHost();
        }
        return Command.Request.SYS_REPORT_CN_HOST + Command.Request.SYS_REPORT_REQUEST_CONFIG_CN_HOST;
    }

    public static String getAttributionHost() {
        CustomDomain customDomain = Global.getInstance().getCustomDomain();
        if (Global.getInstance().customdomainAvailable() && Objects.isNotEmpty(customDomain.getTcpReceiverHost())) {
            return customDomain.getTcpReceiverHost();
        }
        return Command.Request.SYS_RECEIVER_CN_HOST + Command.Request.SYS_RECEIVER_REQUEST_CONFIG_CN_HOST;
    }
}
