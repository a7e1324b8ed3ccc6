/*
 * Holds a single component or entry name, set once at construction.
 */
package com.vivo.unionsdk.manifest;

public class ComponentEntry {
    private String name;

    public ComponentEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
