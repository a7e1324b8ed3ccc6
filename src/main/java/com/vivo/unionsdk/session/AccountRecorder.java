package com.vivo.unionsdk.session;

/** The account whose web cookies are in use. */
public class AccountRecorder {
    private static final AccountRecorder INSTANCE = new AccountRecorder();
    private String account;

    public static AccountRecorder getInstance() {
        return INSTANCE;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
