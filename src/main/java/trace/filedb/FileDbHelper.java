/*
 * Defines the schema, table naming and version migrations of an SQLCipher database that holds file
 * upload events, one table per module, each named with the "file_event_" prefix. The constructor
 * derives a per-process database name from the base name and passes version 6 to the parent
 * helper, which drives onCreate, onUpgrade and onDowngrade. columnArgs supplies the column layout
 * and getTableName builds table names. Both migrations find existing tables by listing every table
 * that carries the same prefix. The two database getters wrap DbOpenHelper and turn an
 * SQLException into a null result.
 */
package trace.filedb;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.db.sqlcipher.interf.b_2;

import java.util.LinkedHashMap;
import java.util.List;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

import storage.DbOpenHelper;
import text2.ConcatUtils;

public class FileDbHelper extends b_2 {
    public static final String TAG = RuleUtil.genTag(FileDbHelper.class);
    private static final String DB_NAME = "VCodeFileEvent.db";
    /**
     * Raising this above 6 needs a new case at the end of the fall-through chain in onUpgrade.
     * columnArgs must also stay in step with the columns those cases add.
     */
    private static final int DATABASE_VERSION = 6;

    public FileDbHelper() {
        super(SystemUtil.getProcessDBName(TrackerConfigImpl.getInstance().getContext(), DB_NAME), DATABASE_VERSION);
        LogUtil.d(TAG, "FileDBHelper " + DATABASE_VERSION);
    }

    @Override
    public LinkedHashMap<String, String> columnArgs() {
        // The LinkedHashMap keeps the columns in the order they are inserted. Its nine entries
        // exceed the initial capacity of 8, so the map grows once. file_id is UNIQUE, so at most
        // one row per table holds a given file id, and the retry-count update in FileEventDao
        // relies on that.
        LinkedHashMap<String, String> args = new LinkedHashMap<>(8);
        args.put("event_id", "TEXT");
        args.put("url", "TEXT");
        args.put("start_time", "LONG");
        args.put("file_retry", "INTEGER DEFAULT 0");
        args.put("file_id", "TEXT UNIQUE");
        args.put("delay_time", "INTEGER DEFAULT 0");
        args.put("params", "TEXT");
        args.put("rid", "TEXT");
        args.put("deleted", "INTEGER DEFAULT 0");
        return args;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Returns null instead of throwing when opening fails, so every caller must check the
        // result before using it.
        SQLiteDatabase db = null;
        try {
            db = DbOpenHelper.openReadable(mContext, this);
        } catch (SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
        }
        return db;
    }

    @Override
    public String getTableName(String moduleId) {
        // For moduleId "abc" this gives "file_event_abc". The migrations match tables by this same
        // prefix, so changing it would hide existing tables from them.
        return ConcatUtils.concatTwo("file_event_", moduleId);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // As with the readable database, an SQLException is logged and null is returned.
        SQLiteDatabase db = null;
        try {
            db = DbOpenHelper.openWritable(mContext, this);
        } catch (SQLException e) {
            LogUtil.e(TAG, "SQLException: " + e);
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Only logs; no table is created here.
        LogUtil.d(TAG, "create new File DB");
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Drops every table with the prefix and leaves an empty database. Nothing runs when no
        // such table is found.
        List<String> tableNames = getAllTablesName(sqLiteDatabase, "file_event_");
        if (tableNames != null && tableNames.size() != 0) {
            for (String tableName : tableNames) {
                dropTable(sqLiteDatabase, tableName);
            }
            LogUtil.d(TAG, "create new File DB");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        LogUtil.d(TAG, StringUtil.concat("onUpgrade oldVersion :", oldVersion,
                ConcatUtils.concatInt(", newVersion: ", newVersion)));
        // The cases have no break, so each step falls into the next. An old version of 4 adds
        // delay_time and params, then rid, and reaches version 6. Version 1 drops the database and
        // still runs every later step.
        switch (oldVersion) {
            case 1:
                // 直接删表
                dropDb(sqLiteDatabase);
            case 2:
            case 3:
                LogUtil.d(TAG, "upgradeToVersion4");
                List<String> tableNames = getAllTablesName(sqLiteDatabase, "file_event_");
                if (tableNames != null && tableNames.size() != 0) {
                    for (String table : tableNames) {
                        // Existing rows get 0, which matches the default that columnArgs declares
                        // for deleted.
                        appendColumn(sqLiteDatabase, table, "deleted", "INTEGER", "0");
                    }
                }
            case 4:
                LogUtil.d(TAG, "upgradeToVersion5");
                tableNames = getAllTablesName(sqLiteDatabase, "file_event_");
                if (tableNames != null && tableNames.size() != 0) {
                    for (String table : tableNames) {
                        appendColumn(sqLiteDatabase, table, "delay_time", "INTEGER", "0");
                        // params gets no default value, and neither does rid below, so existing
                        // rows hold null in these columns.
                        appendColumn(sqLiteDatabase, table, "params", "TEXT");
                    }
                }
            case 5:
                LogUtil.d(TAG, "upgradeToVersion6");
                tableNames = getAllTablesName(sqLiteDatabase, "file_event_");
                if (tableNames != null && tableNames.size() != 0) {
                    for (String table : tableNames) {
                        appendColumn(sqLiteDatabase, table, "rid", "TEXT");
                    }
                }
        }
    }

    @Override
    public String getDBName() {
        return DB_NAME;
    }
}
