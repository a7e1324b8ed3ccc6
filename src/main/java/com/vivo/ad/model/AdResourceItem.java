package com.vivo.ad.model;

import java.io.Serializable;

/** One resource named by the media config (a template, script or image to fetch ahead). */
public class AdResourceItem implements Serializable {
    public String url;
    public int type;
    public int category;
    public String extra;
}
