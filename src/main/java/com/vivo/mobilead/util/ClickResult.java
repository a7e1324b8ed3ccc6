package com.vivo.mobilead.util;

/** How opening an ad's link went: success, else the failure code and message that are reported. */
public class ClickResult {
    public boolean success = true;
    public int code;
    public String message;
}
