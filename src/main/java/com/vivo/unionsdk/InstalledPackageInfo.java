/*
 * Collects the entries parsed for one installed package into four maps keyed by entry name.
 * Activities and receivers hold FilterEntry values, services and components hold ComponentEntry
 * values, and a metadata Bundle is set separately. The add methods drop null input and replace any
 * earlier entry of the same name. The getters hand back the live maps themselves rather than
 * copies.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ComponentEntry;
import com.vivo.unionsdk.manifest.FilterEntry;

import java.util.HashMap;
import java.util.Map;

public class InstalledPackageInfo {
    private Map<String, ComponentEntry> components;
    private Map<String, FilterEntry> receivers;
    private Bundle extras;
    private Map<String, ComponentEntry> services;
    private Map<String, FilterEntry> activities;

    public InstalledPackageInfo() {
        super();
        activities = new HashMap<>();
        receivers = new HashMap<>();
        services = new HashMap<>();
        components = new HashMap<>();
    }

    public void addActivity(FilterEntry task) {
        if (task == null) {
            return;
        }
        // A second entry with the same name overwrites the first, so each name maps to the last
        // entry added.
        activities.put(task.getName(), task);
    }

    public void addReceiver(FilterEntry task) {
        if (task == null) {
            return;
        }
        receivers.put(task.getName(), task);
    }

    public Map<String, FilterEntry> getReceivers() {
        return receivers;
    }

    public Map<String, ComponentEntry> getComponents() {
        return components;
    }

    public Map<String, ComponentEntry> getServices() {
        return services;
    }

    public Map<String, FilterEntry> getActivities() {
        return activities;
    }

    /** The activities with their themes and intent filters. */
    public Map<String, FilterEntry> getIntentFilters() {
        // This is the very same map object that getActivities returns, so a change made through
        // either getter is seen by both.
        return activities;
    }

    public void addService(ComponentEntry result) {
        if (result == null) {
            return;
        }
        services.put(result.getName(), result);
    }

    public void addComponent(ComponentEntry result) {
        if (result == null) {
            return;
        }
        components.put(result.getName(), result);
    }

    public Bundle getMetaData() {
        return extras;
    }

    public void setMetaData(Bundle extras) {
        this.extras = extras;
    }
}
