package com.vivo.ad.model;

import java.util.ArrayList;
import java.util.List;

/** An ad load failure inside the SDK: code, message, the request it belongs to and what the server returned. */
public class AdError {
    private int errorCode;
    private String errorMsg;
    private String requestId;
    private String token;
    private int[] showPriority;
    private String adId;
    private String materialsIDs;
    private final List<String> errorCodes = new ArrayList<>();
    private final List<String> errorMsgs = new ArrayList<>();

    public AdError(int errorCode, String errorMsg, String requestId, String token) {
        this(errorCode, errorMsg, requestId, token, null);
    }

    public AdError(int errorCode, String errorMsg, String requestId, String token, int[] showPriority) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestId = requestId;
        this.token = token;
        this.showPriority = showPriority;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int[] getShowPriority() {
        return showPriority;
    }

    public void setShowPriority(int[] showPriority) {
        this.showPriority = showPriority;
    }

    public String getADID() {
        return adId;
    }

    public void setADID(String adId) {
        this.adId = adId;
    }

    public String getMaterialsIDs() {
        return materialsIDs;
    }

    public void setMaterialsIDs(String materialsIDs) {
        this.materialsIDs = materialsIDs;
    }

    public void addErrorCode(Object key, Object code) {
        errorCodes.add(key + ":" + code);
    }

    public void addErrorMsg(Object key, Object msg) {
        errorMsgs.add(key + ":" + msg);
    }
}
