/*
 * Collects manifest-derived requirements in nine separate lists. Each list is filled by an add
 * method and exposed by a getter that returns the live list, not a copy. Method names do not line
 * up with field names, so check which list each method touches before changing one.
 */
package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

public class IntentConfig {
    private ArrayList<FilterEntry> activities = new ArrayList();
    private ArrayList<ComponentEntry> components = new ArrayList();
    private ArrayList<String> keywords = new ArrayList();
    private ArrayList<String> libraries = new ArrayList();
    private ArrayList<MetaDataItem> metaData = new ArrayList();
    private ArrayList<String> permissions = new ArrayList();
    private ArrayList<FilterEntry> providers = new ArrayList();
    private ArrayList<FilterEntry> receivers = new ArrayList();
    private ArrayList<ComponentEntry> services = new ArrayList();

    public ArrayList<ComponentEntry> getForbiddenServices() {
        return this.services;
    }

    /**
     * The overload is chosen by static type. A FilterEntry goes to activities here, but a
     * FilterEntry held in a ComponentEntry variable goes to services through the other addEntry.
     */
    public void addEntry(FilterEntry filterEntry) {
        this.activities.add(filterEntry);
    }

    /**
     * Receivers are read back through getForbiddenFilters.
     */
    public void addFilter(FilterEntry filterEntry) {
        this.receivers.add(filterEntry);
    }

    /**
     * Providers are read back through getServiceFilters.
     */
    public void addProvider(FilterEntry filterEntry) {
        this.providers.add(filterEntry);
    }

    public ArrayList<String> getTertiaryResourceNames() {
        return this.libraries;
    }

    public ArrayList<ComponentEntry> getRequiredComponents() {
        return this.components;
    }

    public ArrayList<FilterEntry> getServiceFilters() {
        return this.providers;
    }

    public ArrayList<String> getSecondaryResourceNames() {
        return this.keywords;
    }

    public ArrayList<MetaDataItem> getMetaDataItems() {
        return this.metaData;
    }

    public ArrayList<FilterEntry> getActivityFilters() {
        return this.activities;
    }

    public ArrayList<FilterEntry> getForbiddenFilters() {
        return this.receivers;
    }

    public ArrayList<String> getPrimaryResourceNames() {
        return this.permissions;
    }

    public void addComponent(ComponentEntry componentEntry) {
        this.components.add(componentEntry);
    }

    public void addEntry(ComponentEntry componentEntry) {
        this.services.add(componentEntry);
    }

    /**
     * Stored in keywords and read back via getSecondaryResourceNames. addCategory likewise feeds
     * libraries for getTertiaryResourceNames.
     */
    public void addAction(String keyWord) {
        this.keywords.add(keyWord);
    }

    public void addMetaData(MetaDataItem metaDataItem) {
        this.metaData.add(metaDataItem);
    }

    public void addCategory(String libName) {
        this.libraries.add(libName);
    }

    public void addPermission(String permission) {
        this.permissions.add(permission);
    }
}
