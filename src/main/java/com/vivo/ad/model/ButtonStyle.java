/*
 * Serializable button style made of a code, a label and a count. The code and the label can be
 * changed after construction; the count has no setter, so it stays as constructed.
 */
package com.vivo.ad.model;

import java.io.Serializable;

public class ButtonStyle implements Serializable {
    private String label;
    private int count;
    private int code;

    public ButtonStyle(int code, String label, int count) {
        this.code = code;
        this.label = label;
        this.count = count;
    }

    public String getLabel() {
        return this.label;
    }

    public int getCount() {
        return this.count;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
