package com.vivo.mobilead.model;

/** The media app's switches for the third-party ad SDKs that the SDK may start: all on unless the app turns one off. */
public class VThirdSdk {
    private boolean tt = true;
    private boolean gdt = true;
    private boolean ks = true;
    private boolean third = true;

    public boolean isTt() {
        return tt;
    }

    public void setTt(boolean tt) {
        this.tt = tt;
    }

    public boolean isGdt() {
        return gdt;
    }

    public void setGdt(boolean gdt) {
        this.gdt = gdt;
    }

    public boolean isKs() {
        return ks;
    }

    public void setKs(boolean ks) {
        this.ks = ks;
    }

    public boolean isThird() {
        return third;
    }

    public void setThird(boolean third) {
        this.third = third;
    }
}
