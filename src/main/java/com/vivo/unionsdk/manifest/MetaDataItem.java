/*
 * Pairs a metadata key, stored as the inherited name, with its string value.
 */
package com.vivo.unionsdk.manifest;

public class MetaDataItem extends ComponentEntry {
    private String value;

    public MetaDataItem(String key, String value) {
        super(key);
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
