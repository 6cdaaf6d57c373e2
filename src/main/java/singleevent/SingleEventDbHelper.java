/*
 * Opens this process's single-event database and manages the schema of its per-module tables, each
 * named "single_event_" followed by the module id. getColumnDefinitions supplies the column set,
 * while onCreate only logs and creates no tables. onUpgrade walks every schema step from the
 * stored version up to 8, adding the columns each step introduced. onDowngrade drops every
 * prefixed table. Both database getters return null instead of throwing SQLException.
 */
package singleevent;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import database.TableDbHelper;

import java.util.LinkedHashMap;
import java.util.List;

public class SingleEventDbHelper extends TableDbHelper {
    public static final String TAG = RuleUtil.genTag(SingleEventDbHelper.class);

    private static final int DB_VERSION_INIT = 1;
    private static final int DB_VERSION_2 = 2;
    private static final int DB_VERSION_3 = 3;
    private static final int DB_VERSION_4 = 4;
    private static final int DB_VERSION_5 = 5;
    private static final int DB_VERSION_6 = 6;
    private static final int DB_VERSION_7 = 7;
    private static final int DB_VERSION_8 = 8;

    /**
     * The file name is made per-process by SystemUtil, and version 8 must match the last step in
     * onUpgrade.
     */
    public SingleEventDbHelper() {
        super(SystemUtil.getProcessDBName(
                TrackerConfigImpl.getInstance().getContext(), "VCodeSingleEvent.db"),
                null, DB_VERSION_8);
        LogUtil.d(TAG, "db version = " + DB_VERSION_8);
    }

    @Override
    public String getTableName(String moduleId) {
        return "single_event_" + moduleId;
    }


    @Override
    public LinkedHashMap<String, String> getColumnDefinitions() {
        // LinkedHashMap keeps the columns in the order listed; a HashMap would reorder them.
        LinkedHashMap<String, String> columns = new LinkedHashMap<String, String>(11);
        columns.put("event_json", "TEXT");
        columns.put("no", "TEXT");
        columns.put("ms", "TEXT");
        columns.put("event_id", "TEXT");
        columns.put("net_limit", "INTEGER");
        columns.put("event_time", "LONG");
        columns.put("size", "LONG");
        columns.put("rid", "TEXT");
        columns.put("deleted", "INTEGER");
        columns.put("versionInfo", "TEXT");
        // These defaults match the ones onUpgrade uses when it adds the same columns to older
        // tables.
        columns.put("delay_time", "INTEGER DEFAULT 0");
        columns.put("st", "LONG DEFAULT 0");
        columns.put("te", "INTEGER DEFAULT 0");
        return columns;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        try {
            return super.getReadableDatabase();
        } catch (SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
        }
        return null;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        try {
            return super.getWritableDatabase();
        } catch (SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
        }
        return null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d(TAG, "create new Single DB");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //直接删除表，重新创建表。
        List<String> existTables = getTableNamesWithPrefix(db, "single_event_");
        // With no prefixed tables there is nothing to drop, and onCreate is skipped as well.
        if (existTables == null || existTables.size() == 0) {
            return;
        }
        for (String table : existTables) {
            dropTable(db, table);
        }
        onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        LogUtil.d(TAG, "onOpen");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d(TAG, StringUtil.concat("onUpgrade oldVersion :", oldVersion, ", newVersion: " + newVersion));
        // each case falls through so that all later upgrade steps run as well
        switch (oldVersion) {
            case DB_VERSION_INIT:
                // A version 1 database loses its tables, then falls through to the column steps,
                // which act on whatever prefixed tables remain.
                dropAllTables(db);
            case DB_VERSION_2:
                LogUtil.d(TAG, "upgradeToVersion3");
                // Every step lists the prefixed tables again, because the steps before it may have
                // dropped or changed them.
                List<String> existTables = getTableNamesWithPrefix(db, "single_event_");
                if (existTables != null && existTables.size() != 0) {
                    for (String table : existTables) {
                        // db文件升级操作
                        addColumn(db, table, "rid", "TEXT");
                    }
                }
            case DB_VERSION_3: {
                LogUtil.d(TAG, "upgradeToVersion4");
                List<String> tables = getTableNamesWithPrefix(db, "single_event_");
                if (tables != null && tables.size() != 0) {
                    for (String table : tables) {
                        // db文件升级操作
                        addColumn(db, table, "deleted", "INTEGER");
                    }
                }
            }
            case DB_VERSION_4: {
                LogUtil.d(TAG, "upgradeToVersion5");
                List<String> tables = getTableNamesWithPrefix(db, "single_event_");
                if (tables != null && tables.size() != 0) {
                    for (String table : tables) {
                        addColumn(db, table, "versionInfo", "TEXT");
                        // Rows that already exist get 0 for delay_time, so queryRows' delay filter
                        // lets them through straight away.
                        addColumnWithDefault(db, table, "delay_time", "INTEGER", "0");
                    }
                }
            }
            case DB_VERSION_5: {
                LogUtil.d(TAG, "upgradeToVersion6");
                List<String> tables = getTableNamesWithPrefix(db, "single_event_");
                if (tables != null && !tables.isEmpty()) {
                    for (String table : tables) {
                        addColumnWithDefault(db, table, "st", "LONG", "0");
                    }
                }
            }
            case DB_VERSION_6: {
                LogUtil.d(TAG, "upgradeToVersion7");
                List<String> tables = getTableNamesWithPrefix(db, "single_event_");
                if (tables != null && !tables.isEmpty()) {
                    for (String table : tables) {
                        Cursor cursor = null;
                        boolean isContain = false;
                        try {
                            // The check is a substring search of the table's CREATE statement in
                            // sqlite_master for "st"; the column is added only when nothing
                            // matches.
                            cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{table, "%" + "st" + "%"});
                            if (null != cursor && cursor.moveToFirst()) {
                                isContain = true;
                            }
                        } catch (Exception e) {
                            LogUtil.e(TAG, "checkColumn error!! ", e);
                        } finally {
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                        if (!isContain) {
                            addColumnWithDefault(db, table, "st", "LONG", "0");
                        }
                    }
                }
            }
            case DB_VERSION_7: {
                LogUtil.d(TAG, "upgradeToVersion8");
                List<String> tables = getTableNamesWithPrefix(db, "single_event_");
                if (tables != null && !tables.isEmpty()) {
                    for (String table : tables) {
                        addColumnWithDefault(db, table, "te", "INTEGER", "0");
                    }
                }
                // The last step ends the fall-through. Version 8 itself, or any other value
                // without a case, reaches default and changes nothing.
                break;
            }
            default:
                break;
        }
    }
}
