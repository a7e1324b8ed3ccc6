package com.vivo.mobilead.listener;

import org.json.JSONArray;
import org.json.JSONObject;

/** An ad view that tells the click report where its parts are, how visible they are and what covers them. */
public interface ReportingAdView {
    String getAdAlpha();

    String getBtnAlpha();

    int getCloseAlpha();

    String getAdCoordinate();

    String getBtnCoordinate();

    String getCloseCoordinate();

    String getAdAreaCover();

    String getCloseAreaCover();

    JSONObject getAdCompntInfo();

    JSONArray getBtnCompntInfos();

    JSONObject getCloseCompntInfo();
}
