/*
 * Stores trace events in SQLite tables named with the trace_event_ prefix plus a tag, in a
 * database at schema version 7. getColumnDefinitions supplies the current column set to the base
 * helper. onUpgrade brings older tables forward step by step, adding the columns introduced in
 * each version. Open failures are logged and returned as null instead of thrown, and a downgrade
 * discards every trace table.
 */
package app.trace;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import database.TableDbHelper;
import text2.ConcatUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 数据库读写
 */
public class TraceEventDbHelper extends TableDbHelper {
    public static final String TAG = RuleUtil.genTag(TraceEventDbHelper.class);


    public TraceEventDbHelper() {
        // The database name comes from SystemUtil, using the context and the base name. Version 7
        // must equal the last step that onUpgrade reaches.
        super(SystemUtil.getProcessDBName(TrackerConfigImpl.getInstance().getContext(), "VCodeTraceEvent.db"), null, 7);
    }

    @Override
    public String getTableName(String tag) {
        // Example: tag "abc" gives the table trace_event_abc; onUpgrade and onDowngrade find
        // tables by this same prefix.
        return ConcatUtils.concatTwo("trace_event_", tag);
    }

    @Override
    public LinkedHashMap<String, String> getColumnDefinitions() {
        // LinkedHashMap keeps this column order. The columns rid, deleted, versionInfo,
        // delay_time, st and te are the ones onUpgrade adds to older tables, so a new column needs
        // both an entry here and a matching upgrade step.
        LinkedHashMap<String, String> result = new LinkedHashMap<>(15);
        result.put("event_id", "TEXT NOT NULL");
        result.put("tid", "TEXT");
        result.put("sid", "TEXT");
        result.put("params", "TEXT");
        result.put("pierce_params", "TEXT");
        result.put("pre_params", "TEXT");
        result.put("net_limit", "INTEGER");
        result.put("setup", "INTEGER");
        result.put("size", "LONG");
        result.put("no", "TEXT");
        result.put("ms", "TEXT");
        result.put("event_time", "LONG NOT NULL");
        result.put("st", "LONG DEFAULT 0");
        result.put("rid", "TEXT");
        result.put("deleted", "INTEGER");
        result.put("versionInfo", "TEXT");
        result.put("delay_time", "INTEGER DEFAULT 0");
        result.put("te", "INTEGER DEFAULT 0");
        return result;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        try {
            return super.getReadableDatabase();
        } catch (SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
            return null;
        }
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        try {
            return super.getWritableDatabase();
        } catch (SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
            return null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d(TAG, "Creating new TraceDB");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.i(TAG, StringUtil.concat("onUpgrade oldVersion :", oldVersion, ConcatUtils.concatInt(", newVersion: ", newVersion)));
        // The cases have no break, so each old version runs its own step and every later one.
        // Example: oldVersion 4 adds versionInfo and delay_time, then st, then te. Version 1 first
        // drops all tables. A version 8 needs a case 7 step placed before the break.
        switch (oldVersion) {
            case 1:
                dropAllTables(db);
            case 2:
                LogUtil.d(TAG, "upgradeToVersion3");
                List<String> elTables = getTableNamesWithPrefix(db, "trace_event_");
                // Each step guards against a null or empty table list before looping.
                if (null != elTables && elTables.size() != 0) {
                    for (String tableName : elTables) {
                        addColumn(db, tableName, "rid", "TEXT");
                    }
                }
            case 3:
                LogUtil.d(TAG, "upgradeToVersion4");
                List<String> tables = getTableNamesWithPrefix(db, "trace_event_");
                if (null != tables && tables.size() != 0) {
                    for (String tableName : tables) {
                        addColumn(db, tableName, "deleted", "INTEGER");
                    }
                }

            case 4:
                LogUtil.d(TAG, "upgradeToVersion5");
                List<String> tableList = getTableNamesWithPrefix(db, "trace_event_");
                if (null != tableList && tableList.size() != 0) {
                    for (String tableName : tableList) {
                        addColumn(db, tableName, "versionInfo", "TEXT");
                        addColumnWithDefault(db, tableName, "delay_time", "INTEGER", "0");
                    }
                }
            case 5:
                LogUtil.d(TAG, "upgradeToVersion6");
                List<String> mst = getTableNamesWithPrefix(db, "trace_event_");
                if (null != mst && mst.size() != 0) {
                    for (String tableName : mst) {
                        addColumnWithDefault(db, tableName, "st", "LONG", "0");
                    }
                }
            case 6:
                LogUtil.d(TAG, "upgradeToVersion7");
                List<String> mten = getTableNamesWithPrefix(db, "trace_event_");
                if (null != mten && mten.size() != 0) {
                    for (String tableName : mten) {
                        addColumnWithDefault(db, tableName, "te", "INTEGER", "0");
                    }
                }
                // Old versions outside 1 to 6 match no case and change nothing.
                break;
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        List<String> tableNames = getTableNamesWithPrefix(db, "trace_event_");
        if (null == tableNames || tableNames.size() == 0) {
            return;
        }
        for (String tableName : tableNames) {
            dropTable(db, tableName);
        }
        onCreate(db);
    }
}
