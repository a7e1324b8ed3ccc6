package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ComponentEntry;
import com.vivo.unionsdk.manifest.FilterEntry;

import java.util.HashMap;
import java.util.Map;

public class InstalledPackageInfo {
    private Map<String, ComponentEntry> finishedResults;
    private Map<String, FilterEntry> finishedTasks;
    private Bundle extras;
    private Map<String, ComponentEntry> pendingResults;
    private Map<String, FilterEntry> pendingTasks;

    public InstalledPackageInfo() {
        super();
        pendingTasks = new HashMap<>();
        finishedTasks = new HashMap<>();
        pendingResults = new HashMap<>();
        finishedResults = new HashMap<>();
    }

    public void addPendingTask(FilterEntry task) {
        if (task == null) {
            return;
        }
        pendingTasks.put(task.getKey(), task);
    }

    public void addFinishedTask(FilterEntry task) {
        if (task == null) {
            return;
        }
        finishedTasks.put(task.getKey(), task);
    }

    public Map<String, FilterEntry> getFinishedTasks() {
        return finishedTasks;
    }

    public Map<String, ComponentEntry> getFinishedResults() {
        return finishedResults;
    }

    public Map<String, ComponentEntry> getPendingResults() {
        return pendingResults;
    }

    public Map<String, FilterEntry> getPendingTasks() {
        return pendingTasks;
    }

    public void addPendingResult(ComponentEntry result) {
        if (result == null) {
            return;
        }
        pendingResults.put(result.getKey(), result);
    }

    public void addFinishedResult(ComponentEntry result) {
        if (result == null) {
            return;
        }
        finishedResults.put(result.getKey(), result);
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
