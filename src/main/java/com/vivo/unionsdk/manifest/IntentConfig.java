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

    public ArrayList<ComponentEntry> getServices() {
        return this.services;
    }

    public void addActivity(FilterEntry filterEntry) {
        this.activities.add(filterEntry);
    }

    public void addReceiver(FilterEntry filterEntry) {
        this.receivers.add(filterEntry);
    }

    public void addProvider(FilterEntry filterEntry) {
        this.providers.add(filterEntry);
    }

    public ArrayList<String> getLibraries() {
        return this.libraries;
    }

    public ArrayList<ComponentEntry> getComponents() {
        return this.components;
    }

    public ArrayList<FilterEntry> getProviders() {
        return this.providers;
    }

    public ArrayList<String> getKeywords() {
        return this.keywords;
    }

    public ArrayList<MetaDataItem> getMetaData() {
        return this.metaData;
    }

    public ArrayList<FilterEntry> getActivities() {
        return this.activities;
    }

    public ArrayList<FilterEntry> getReceivers() {
        return this.receivers;
    }

    public ArrayList<String> getPermissions() {
        return this.permissions;
    }

    public void addComponent(ComponentEntry componentEntry) {
        this.components.add(componentEntry);
    }

    public void addService(ComponentEntry componentEntry) {
        this.services.add(componentEntry);
    }

    public void addKeyword(String keyWord) {
        this.keywords.add(keyWord);
    }

    public void addMetaData(MetaDataItem metaDataItem) {
        this.metaData.add(metaDataItem);
    }

    public void addLibrary(String libName) {
        this.libraries.add(libName);
    }

    public void addPermission(String permission) {
        this.permissions.add(permission);
    }
}
