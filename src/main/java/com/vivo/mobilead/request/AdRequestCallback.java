package com.vivo.mobilead.request;

import com.vivo.ad.model.AdInfo;

import java.util.List;

/** Told how an ad request ended: the ads the server answered, or why it failed. */
public interface AdRequestCallback {
    void onSuccess(List<AdInfo> resultList);

    void onFailure(int errorCode, String errorMsg);
}
