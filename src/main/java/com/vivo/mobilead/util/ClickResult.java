package com.vivo.mobilead.util;

/** What opening an ad's target came to: whether it opened, and the code and message when it did not. */
public class ClickResult {
    public boolean success = true;
    public int code;
    public String message = "";
}
