package com.vivo.ic.dm.database;

import android.content.Context;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.Constants;
import com.vivo.ic.dm.DownloadDatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Moves the downloads of older download databases into the provider's database, once, when the provider is
 * created. Each source is a database and table with the renamed columns and the replaced values of its rows.
 */
public class DbMoverManager {

    private static final String TAG = Constants.PRE_TAG + "DbMoverManager";

    private static final DbMoverManager sInstance = new DbMoverManager();

    /** The older databases; none is known in this tree (their names would be hidden strings). */
    private final List<Source> sources = new ArrayList<>();

    public static class DbInfo {
        public String dbName;
        public String tableName;
    }

    public static class ValueMapping {
        public String column;
        public String fromValue;
        public String toValue;
    }

    private static class Source {
        DbInfo info;
        Map<String, String> columns = new HashMap<>();
        List<ValueMapping> values = new ArrayList<>();
    }

    private DbMoverManager() {
    }

    public static DbMoverManager getInstance() {
        return sInstance;
    }

    public void moveTo(Context context, DownloadDatabaseHelper target) {
        for (Source source : sources) {
            if (!context.getDatabasePath(source.info.dbName).exists()) {
                continue;
            }
            boolean moved = new DbMigrator(context, source.info, source.columns, source.values).migrate(target);
            VLog.i(TAG, "moved " + source.info.dbName + ": " + moved);
        }
    }
}
