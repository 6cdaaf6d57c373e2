/*
 * Manages an SQLite database of trace event tables, which the migration code finds by the
 * trace_event_ prefix, and gives TableDbHelper their column list. Opening the database returns
 * null instead of throwing on SQLException, so callers must handle null. An upgrade walks a chain
 * of column additions from the stored version to the last step, while a downgrade drops every
 * trace_event_ table.
 */
package app.trace;

import app.format.TextHelper;
import database.TableDbHelper;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.compose.material.ripple.n_2;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class TraceDbHelper extends TableDbHelper {

    public static final String TAG = RuleUtil.genTag("SqliteTraceDbHelper");

    public TraceDbHelper(String path, int version) {
        super(path, null, version);
    }

    /**
     * A LinkedHashMap keeps columns in insertion order. The 18 entries are the current layout;
     * rid, deleted, versionInfo, delay_time, st and te are the columns that onUpgrade adds to
     * older tables, so a new column needs both an entry here and a new upgrade step.
     */
    @Override // database.TableDbHelper
    public final LinkedHashMap getColumnDefinitions() {
        LinkedHashMap linkedHashMap = new LinkedHashMap(15);
        linkedHashMap.put("event_id", "TEXT NOT NULL");
        linkedHashMap.put("tid", "TEXT");
        linkedHashMap.put("sid", "TEXT");
        linkedHashMap.put("params", "TEXT");
        linkedHashMap.put("pierce_params", "TEXT");
        linkedHashMap.put("pre_params", "TEXT");
        linkedHashMap.put("net_limit", "INTEGER");
        linkedHashMap.put("setup", "INTEGER");
        linkedHashMap.put("size", "LONG");
        linkedHashMap.put("no", "TEXT");
        linkedHashMap.put("ms", "TEXT");
        linkedHashMap.put("event_time", "LONG NOT NULL");
        // The defaults for st, delay_time and te match the ones onUpgrade passes when it adds
        // them.
        linkedHashMap.put("st", "LONG DEFAULT 0");
        linkedHashMap.put("rid", "TEXT");
        linkedHashMap.put("deleted", "INTEGER");
        linkedHashMap.put("versionInfo", "TEXT");
        linkedHashMap.put("delay_time", "INTEGER DEFAULT 0");
        linkedHashMap.put("te", "INTEGER DEFAULT 0");
        return linkedHashMap;
    }

    /**
     * Both getters log an SQLException, which includes SQLiteException, and return null instead of
     * throwing.
     */
    @Override // android.database.sqlite.SQLiteOpenHelper
    public final SQLiteDatabase getReadableDatabase() {
        try {
            return super.getReadableDatabase();
        } catch (SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
            return null;
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final SQLiteDatabase getWritableDatabase() {
        try {
            return super.getWritableDatabase();
        } catch (SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
            return null;
        }
    }

    /**
     * Passes the trace_event_ prefix and the given string to n_2.j; onDowngrade and onUpgrade only
     * touch tables whose names start with that prefix.
     */
    @Override // database.TableDbHelper
    public final String getTableName(String str) {
        return n_2.j("trace_event_", str);
    }

    /**
     * Only logs, so a new database starts with no trace tables.
     */
    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        LogUtil.d(TAG, "Creating new TraceDB");
    }

    @Override
    public final void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // Any downgrade drops every trace_event_ table and its rows, then calls onCreate, which
        // only logs; when there are no such tables it returns before calling onCreate.
        List tables = getTableNamesWithPrefix(sQLiteDatabase, "trace_event_");
        if (tables == null || tables.size() == 0) {
            return;
        }
        Iterator it = tables.iterator();
        while (it.hasNext()) {
            dropTable(sQLiteDatabase, (String) it.next());
        }
        onCreate(sQLiteDatabase);
    }

    /** Version 1 tables are dropped and made again with the current columns. */
    public final void upgradeFromVersion1(SQLiteDatabase sQLiteDatabase) {
        LogUtil.d(TAG, "upgradeToVersion2");
        // Calls createTable for each table found by the prefix; a null list skips the loop.
        List tables = getTableNamesWithPrefix(sQLiteDatabase, "trace_event_");
        if (tables != null) {
            for (Object table : tables) {
                createTable(sQLiteDatabase, (String) table);
            }
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // newVersion is only logged: the switch starts at oldVersion and runs every later step.
        // For example, oldVersion 3 adds deleted, then versionInfo and delay_time, then st, then
        // te, logs version 8 and returns. An oldVersion outside 1 to 7 reaches default and changes
        // nothing.
        LogUtil.i(TAG, StringUtil.concat("onUpgrade oldVersion :", i, TextHelper.concatInt(", newVersion: ", i2)));
        // Each step falls through so that all later migrations are applied too
        switch (i) {
            case 1:
                // Falls into case 2, so the rid step also runs on the tables that createTable has
                // just handled.
                upgradeFromVersion1(sQLiteDatabase);
            case 2:
                LogUtil.d(TAG, "upgradeToVersion3");
                List tablesV3 = getTableNamesWithPrefix(sQLiteDatabase, "trace_event_");
                // Each step reads the table list again and skips its work when the list is null or
                // empty.
                if (tablesV3 != null && tablesV3.size() != 0) {
                    Iterator it = tablesV3.iterator();
                    while (it.hasNext()) {
                        addColumn(sQLiteDatabase, (String) it.next(), "rid", "TEXT");
                    }
                }
            case 3:
                LogUtil.d(TAG, "upgradeToVersion4");
                List tablesV4 = getTableNamesWithPrefix(sQLiteDatabase, "trace_event_");
                if (tablesV4 != null && tablesV4.size() != 0) {
                    Iterator it2 = tablesV4.iterator();
                    while (it2.hasNext()) {
                        addColumn(sQLiteDatabase, (String) it2.next(), "deleted", "INTEGER");
                    }
                }
            case 4:
                LogUtil.d(TAG, "upgradeToVersion5");
                List tablesV5 = getTableNamesWithPrefix(sQLiteDatabase, "trace_event_");
                if (tablesV5 != null && tablesV5.size() != 0) {
                    Iterator it3 = tablesV5.iterator();
                    while (it3.hasNext()) {
                        String str = (String) it3.next();
                        addColumn(sQLiteDatabase, str, "versionInfo", "TEXT");
                        // delay_time gets the default 0, the same as in getColumnDefinitions.
                        addColumnWithDefault(sQLiteDatabase, str, "delay_time", "INTEGER", "0");
                    }
                }
            case 5:
                LogUtil.d(TAG, "upgradeToVersion6");
                List tablesV6 = getTableNamesWithPrefix(sQLiteDatabase, "trace_event_");
                if (tablesV6 != null && tablesV6.size() != 0) {
                    Iterator it4 = tablesV6.iterator();
                    while (it4.hasNext()) {
                        addColumnWithDefault(sQLiteDatabase, (String) it4.next(), "st", "LONG", "0");
                    }
                }
            case 6:
                LogUtil.d(TAG, "upgradeToVersion7");
                List tablesV7 = getTableNamesWithPrefix(sQLiteDatabase, "trace_event_");
                if (tablesV7 != null && tablesV7.size() != 0) {
                    Iterator it5 = tablesV7.iterator();
                    while (it5.hasNext()) {
                        addColumnWithDefault(sQLiteDatabase, (String) it5.next(), "te", "INTEGER", "0");
                    }
                }
            case 7:
                // This last step makes no schema change, so an upgrade from version 7 only logs.
                LogUtil.d(TAG, "upgradeToVersion8");
                return;
            default:
                return;
        }
    }
}
