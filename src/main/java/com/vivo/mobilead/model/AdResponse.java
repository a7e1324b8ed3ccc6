package com.vivo.mobilead.model;

/** What one ad source answered for a request (or why it did not), gathered for the mediation summary report. */
public class AdResponse {
    public String requestId;
    public String token;
    public String adId;
    public String materialId;
    public String deepLink;
    public String extra;
    public String source;
    public String message;
    public String positionId;
    public String detailInfo;
    public String winnerId;
    public String configWinnerId;
    public String adKey;
    public String sessionInfo;
    public String appId;
    public String resultCodes;
    public String successIds;
    public String reason;
    public String detail;
    public String sourceName;
    public String extra1;
    public String extra2;
    public String extra3;
    public String adSource;
    public String errorMessage;
    public String extraInfo;
    public String resultMsg;
    public String traceId;
    public String adsId;
    public String sspId;
    public String bidId;
    public String codes;
    public String messages;
    public String countDetail;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public int price;
    public int winPrice;
    public int lossBidWinPrice;
    public int status;
    public int code;
    public int subCode;
    public int adCode;
    public int errorCode;
    public int resultCode;
    public int resolvedId;
    public int bidCount;
    public int count;
    public long costTime;
    public boolean flag;

    public AdResponse() {
    }

    public AdResponse(String requestId, String token) {
        this.requestId = requestId;
        this.token = token;
    }
}
