/*
 * Adds one string value to IdInfo; getValue returns "" instead of null when unset.
 */
package com.vivo.unionsdk.cache;

import com.vivo.unionsdk.open.IdInfo;

public class DeviceIdInfo extends IdInfo {

    private String value;

    public DeviceIdInfo() {
        super();
    }
    public String getValue() {
        if (value == null) {
            return "";
        }
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
}
