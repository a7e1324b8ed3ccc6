package com.vivo.ad.logo;

import android.view.View;

/** The ad mark that a banner put up: its view and what it shows. */
public class AdLogoInfo {
    private final View view;
    private final String adWord;
    private final String source;

    public AdLogoInfo(View view, String adWord, String source) {
        this.view = view;
        this.adWord = adWord;
        this.source = source;
    }

    public View getView() {
        return view;
    }

    public String getAdWord() {
        return adWord;
    }

    public String getSource() {
        return source;
    }
}
