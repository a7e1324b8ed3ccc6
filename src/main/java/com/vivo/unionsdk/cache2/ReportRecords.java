/*
 * Keeps a process-wide cache of at most five records keyed by package name, mirrored into
 * SharedPrefsManager, plus a bounded set of up to ten names that were evicted. getInstance must
 * run before any other method, because init sets the store and loads the persisted key sets and
 * records. add, remove and evict update the map, both key sets and the highest-priority record
 * together, and write all of them inside one store batch.
 */
package com.vivo.unionsdk.cache2;

import android.annotation.SuppressLint;
import android.content.Context;

import com.vivo.unionsdk.SharedPrefsManager;
import com.vivo.unionsdk.client.loader.plugin.PluginLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ReportRecords {

    /**
     * Loaded records by package name; its keys match activeKeys for every record the store could
     * read.
     */
    private Map<String, ReportRecord> entries;
    private Set<String> evictedKeys;
    private Set<String> activeKeys;
    /**
     * Highest-priority record in entries, or null when there is none; it is searched for again
     * whenever it leaves the cache.
     */
    private ReportRecord latest;
    private SharedPrefsManager store;
    private Context appContext;

    private ReportRecords() {
    }

    public static ReportRecords getInstance(Context ctx) {
        Holder.getInstance().init(ctx);
        return Holder.getInstance();
    }

    private void init(Context ctx) {
        // Only the first call loads state; later calls return at once whatever context they pass,
        // so the instance stays bound to the first application context.
        if (this.appContext != null) {
            return;
        }
        this.appContext = ctx.getApplicationContext();
        this.store = SharedPrefsManager.getInstance(this.appContext);
        this.activeKeys = this.store.getTagSet();
        this.evictedKeys = this.store.getStringSet();
        this.entries = new HashMap<String, ReportRecord>();
        for (String key : this.activeKeys) {
            ReportRecord entry = this.store.getCachedEntry(key);
            // A key whose record the store cannot return stays in activeKeys but gets no map
            // entry.
            if (entry != null) {
                this.entries.put(key, entry);
                if (entry.compareTo(this.latest) > 0) {
                    this.latest = entry;
                }
            }
        }
    }

    public void add(ReportRecord entry) {
        this.store.beginBatch();
        // Re-adding a name clears its evicted mark, and an existing record with the same package
        // name is replaced.
        this.evictedKeys.remove(entry.packageName);
        this.activeKeys.add(entry.packageName);
        this.entries.put(entry.packageName, entry);
        if (entry.compareTo(this.latest) > 0) {
            this.latest = entry;
        }
        // keep at most 5 entries by dropping the lowest-priority one
        if (this.entries.size() > 5) {
            ReportRecord oldest = null;
            for (ReportRecord otherEntry : this.entries.values()) {
                // The strict comparison keeps the first of several equally low priorities, and the
                // chosen record can be the one just added; remove also deletes its plugin and
                // opens a nested store batch.
                if (oldest == null || oldest.compareTo(otherEntry) > 0) {
                    oldest = otherEntry;
                }
            }
            if (oldest != null) {
                remove(oldest.packageName);
            }
        }
        this.store.saveCachedEntry(entry);
        this.store.setGroupSet(this.evictedKeys);
        this.store.setTagSet(this.activeKeys);
        this.store.endBatch();
    }

    public boolean isEvicted(String name) {
        return this.evictedKeys.contains(name);
    }

    public void remove(String name) {
        this.store.beginBatch();
        ReportRecord record = this.entries.remove(name);
        this.activeKeys.remove(name);
        this.evictedKeys.remove(name);
        // The highest record is searched for only when the removed one held that place; starting
        // the loop from null picks the largest priority left.
        if (record == this.latest) {
            this.latest = null;
            for (ReportRecord otherRecord : this.entries.values()) {
                if (otherRecord.compareTo(this.latest) > 0) {
                    this.latest = otherRecord;
                }
            }
        }
        // Plugin files are deleted only for a record that was actually cached, but the stored
        // entry and both key sets are written in every case.
        if (record != null) {
            PluginLoader.deletePlugin(this.appContext, record);
        }
        this.store.removeEntry(name);
        this.store.setGroupSet(this.evictedKeys);
        this.store.setTagSet(this.activeKeys);
        this.store.endBatch();
    }

    /**
     * Unlike remove, this keeps the name in evictedKeys, so isEvicted reports it until it is
     * re-added, removed or pushed out by the ten-name limit.
     */
    public void evict(String name) {
        ReportRecord record = this.entries.get(name);
        // Names that are not cached are ignored, so evicting the same name twice does nothing the
        // second time.
        if (record == null) {
            return;
        }
        this.store.beginBatch();
        this.activeKeys.remove(name);
        this.evictedKeys.add(name);
        this.entries.remove(name);
        if (record == this.latest) {
            this.latest = null;
            for (String otherName : this.activeKeys) {
                ReportRecord otherRecord = this.entries.get(otherName);
                if (otherRecord != null && otherRecord.compareTo(this.latest) > 0) {
                    this.latest = otherRecord;
                }
            }
        }
        // keep at most 10 evicted keys by dropping the smallest name
        if (this.evictedKeys.size() > 10) {
            String earliest = null;
            for (String key : this.evictedKeys) {
                // This picks the lexicographically smallest name: with "alpha" and "beta" present,
                // "alpha" is dropped.
                if (earliest == null || earliest.compareTo(key) >= 0) {
                    earliest = key;
                }
            }
            this.evictedKeys.remove(earliest);
        }
        PluginLoader.deletePlugin(this.appContext, record);
        this.store.removeEntry(name);
        this.store.setGroupSet(this.evictedKeys);
        this.store.setTagSet(this.activeKeys);
        this.store.endBatch();
    }

    public ReportRecord getLatest() {
        return this.latest;
    }

    public static class Holder {
        /**
         * The instance keeps only the application context obtained in init, not the caller's
         * context.
         */
        @SuppressLint("StaticFieldLeak")
        private static final ReportRecords INSTANCE = new ReportRecords();

        public static ReportRecords getInstance() {
            return Holder.INSTANCE;
        }

    }
}
