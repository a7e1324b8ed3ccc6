package com.reyun.solar.engine.infos;

/**
 * Server settings, filled from the cached "setting_data" by SettingUtil. Timeouts and intervals
 * are in seconds; 0 means "use the caller's default".
 */
public final class SettingInfo {
    public String receiverDomain;
    public String ruleDomain;
    public String receiverSDKLogDomain;
    public String tcpReceiverDomain;
    public String tcpRuleDomain;
    public String tcpGatewayDomain;

    public long settingInterval;
    public long ruleInterval;
    public long settingPolingMinRange;
    public long settingPolingMaxRange;
    public long rulePolingMinRange;
    public long rulePolingMaxRange;

    public boolean disableReportEvent;

    public int receiverTimeout;
    public int ruleTimeout;
    public int settingTimeout;
    public int receivertRetryTimes;
    public int ruleRetryTimes;
    public int settingRetryTimes;
    public int oaidTimeout;
    public int gaidTimeout;
    public int metaTimeout;
    public int attDataInterval;
    public int attRetryLimit;
    public int attTimeout;
    public int attValidity;
    public int attRequestInterval;
    public int eventPollingInterval;
    public int eventPollingMaxCount;
    public int oaidRetryTimes;
    public int allowLogEventStorage;
    public int flushBulkSize;
    public int sessionIntervalTime;
    public int disableRecordLog;
    public int isEnable2GReporting;
    public int enableTcp;
    public int tcpMsgType;
    public int tcpTimeout;
}
