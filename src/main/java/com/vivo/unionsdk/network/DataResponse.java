/*
 * Mutable holder that parsers fill in. resultCode starts at 0, and data and message start null.
 */
package com.vivo.unionsdk.network;

public class DataResponse {
    private Object data;
    private int resultCode;
    private String message;

    public void setData(Object data){
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
