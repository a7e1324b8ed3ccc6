package com.vivo.unionsdk.open;

/** Device ids handed to the SDK; the OAID is kept by the subclass that reads it. */
public class IdInfo {
    private String vaid;

    public String getVaid() {
        return vaid;
    }

    public void setVaid(String vaid) {
        this.vaid = vaid;
    }
}
