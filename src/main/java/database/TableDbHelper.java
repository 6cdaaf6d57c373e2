/*
 * Base SQLiteOpenHelper for tables whose columns come from the subclass's getColumnDefinitions,
 * plus an _id autoincrement key. createTable drops and rebuilds a table from that map, dropTable
 * and dropAllTables remove tables, and the lookup helpers read sqlite_master to list tables or
 * test for one. checkTable is the repair path: callers report each failure on a table, the count
 * is kept in tableVersions, and every third report rebuilds the table through dropTable and
 * createTable. Most helpers catch and log their own SQL errors, but createTable and dropAllTables
 * do not, so their failures reach the caller.
 */
package database;

import text2.ConcatUtils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmerel.theme.DataGather.DataGatherLogger;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.util.ArrayList;

import util.ArrayUtil;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import util.ArrayUtil;

/**
 * 表逻辑抽象类
 */
public abstract class TableDbHelper extends SQLiteOpenHelper {

    public static final String TAG = RuleUtil.genTag(TableDbHelper.class);

    /**
     * Per-table failure count kept by checkTable, keyed by table name; it is not a schema version.
     */
    public Map<String, Integer> tableVersions = new ConcurrentHashMap<>();

    /**
     * Takes the context from the TrackerConfigImpl singleton, so that singleton must already hold
     * a context when a helper is built.
     */
    public TableDbHelper(String dbName, SQLiteDatabase.CursorFactory factory, int version) {
        super(TrackerConfigImpl.getInstance().getContext(), dbName, null, version);
        TrackerConfigImpl.getInstance().getContext().getDatabasePath(dbName);
    }


    /**
     * Left empty: opening the database creates no tables, and tables are made on demand with
     * createTable.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Left empty: a version change leaves the schema as it is, and column changes are left to
     * callers, for example through addColumn.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Drops every table listed in sqlite_master except sqlite_sequence, which SQLite maintains for
     * AUTOINCREMENT tables such as the ones createTable makes. A failing drop is logged inside
     * dropTable and the loop continues; a failing query propagates after the cursor is closed.
     */
    public void dropAllTables(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            LogUtil.i(TAG, "dropDb " + this.getClass().getName());
            cursor = db.query("sqlite_master", new String[]{"name"}, "type =? AND name != ?", new String[]{"table", "sqlite_sequence"}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String tableName = cursor.getString(0);
                    dropTable(db, tableName);
                }
            }
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    /**
     * 记录表的出错次数，累计达到3次时删除并重建该表
     */
    public final synchronized void checkTable(SQLiteDatabase db, String tableName) {
        // The first report stores 1 and the second stores 2. The third reaches 3, rebuilds the
        // table and stores 0, so each later rebuild comes after three more reports (0→1→2→3).
        // synchronized keeps the read, increment and put atomic for this helper. Any exception,
        // including one from createTable, is logged and swallowed.
        try {
            // Guards against the public field having been set to null from outside.
            if (tableVersions == null) {
                tableVersions = new ConcurrentHashMap<>();
            }
            Integer currentVersion = ArrayUtil.getValue(tableVersions, tableName);
            if (currentVersion == null) {
                currentVersion = 1;
            } else {
                currentVersion++;
            }
            if (currentVersion >= 3) {
                LogUtil.e(TAG, "delete and create table");
                dropTable(db, tableName);
                // createTable builds from getColumnDefinitions whatever tableName is, so the
                // rebuilt table always gets the subclass's single column set.
                createTable(db, tableName);
                currentVersion = 0;
            }
            tableVersions.put(tableName, currentVersion);
        } catch (Exception e) {
            LogUtil.e(TAG, "checkError failed ", e);
        }
    }

    /**
     * tableName, columName and type are pasted into the SQL as given. Errors such as a column that
     * already exists are logged and ignored, so repeating the call on an upgraded table only logs
     * an error.
     */
    public void addColumn(SQLiteDatabase db, String tableName, String columName, String type) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("ALTER TABLE ").append(tableName).append(" ADD COLUMN ").append(columName).append(" ").append(type);
            db.execSQL(sb.toString());
        } catch (Exception e) {
            LogUtil.e(TAG, "appendColumn error!! ", e);
        }
    }

    /**
     * def is inserted verbatim: addColumnWithDefault(db, "t", "c", "INTEGER", "0") runs ALTER
     * TABLE t ADD COLUMN c INTEGER DEFAULT 0, and a text default must carry its own quotes.
     */
    public void addColumnWithDefault(SQLiteDatabase db, String tableName, String columName, String type, String def) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("ALTER TABLE ").append(tableName).append(" ADD COLUMN ").append(columName).append(" ").append(type).append(" DEFAULT ").append(def);
            db.execSQL(sb.toString());
        } catch (Exception e) {
            LogUtil.e(TAG, "appendColumn error!! ", e);
        }
    }

    public void createTable(SQLiteDatabase db, String tableName) {
        LogUtil.d(TAG, "createTable: " + tableName);
        // The existing table is always dropped first, so its rows are lost and the IF NOT EXISTS
        // below always creates a new table.
        String dropSql = "DROP TABLE IF EXISTS " + tableName;
        db.execSQL(dropSql);
        LinkedHashMap<String, String> fields = getColumnDefinitions();
        // With no column definitions, the table stays dropped and is not recreated.
        if (fields.isEmpty()) {
            return;
        }
        Set<Map.Entry<String, String>> keys = fields.entrySet();
        Iterator<Map.Entry<String, String>> kset = keys.iterator();
        final StringBuilder sb = new StringBuilder(ConcatUtils.concatThree("CREATE TABLE IF NOT EXISTS ", tableName, "("));
        // The _id autoincrement key is written before the subclass columns.
        DataGatherLogger.appendThreeParts(sb, "_id", " ", "INTEGER PRIMARY KEY AUTOINCREMENT");
        while (kset.hasNext()) {
            final Map.Entry<String, String> entry = kset.next();
            // Columns follow LinkedHashMap insertion order; an entry ("ts", "INTEGER") adds ",ts
            // INTEGER".
            sb.append(",").append(entry.getKey()).append(" ").append(entry.getValue());
        }
        sb.append(");");
        String sql = sb.toString();
        // Unlike dropTable, a failure here is not caught and reaches the caller.
        db.execSQL(sql);
    }

    public void dropTable(SQLiteDatabase db, String tableName) {
        // Drop errors are logged and swallowed, so callers such as dropAllTables and checkTable
        // keep going.
        try {
            final String sql = "DROP TABLE IF EXISTS " + tableName;
            db.execSQL(sql);
            LogUtil.d(TAG, "DROP TABLE " + tableName);
        } catch (Exception exception) {
            LogUtil.e(TAG, ConcatUtils.newBuilderWith("dropTable error ").append(exception.getMessage()).toString());
        }
    }

    public List<String> getTableNamesWithPrefix(SQLiteDatabase db, String prefix) {
        Cursor cursor = null;
        try {
            // Returns null when db is null, when sqlite_master lists no tables, or on any error.
            // Otherwise it returns a list, possibly empty, of the table names that start with
            // prefix. Unlike dropAllTables, this query does not exclude sqlite_sequence.
            if (db == null) {
                return null;
            }
            cursor = db.query("sqlite_master", new String[]{"name"}, " type =? ", new String[]{"table"}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                List<String> tables = new ArrayList<>();
                while (cursor.moveToNext()) {
                    final String tableName = cursor.getString(0);
                    if (tableName.startsWith(prefix)) {
                        tables.add(tableName);
                    }
                }
                return tables;
            } else {
                return null;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getAllTablesName error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * 判断表是否存在
     *
     * @param table 表名
     * @return true-存在，false-不存在
     */
    public boolean isTableExist(SQLiteDatabase db, String table) {
        // Counts the sqlite_master rows of type table with the trimmed name. A null argument, an
        // error or a zero count all give false.
        boolean success = false;
        if (table == null) {
            return false;
        }
        if (db == null) {
            return false;
        }

        Cursor cursor = null;
        try {
            cursor = db.query("sqlite_master", new String[]{"COUNT(*)"}, " type =? and name = ? ", new String[]{"table", table.trim()}, null, null, null);
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    success = true;
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "isTableExist error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(cursor);
        }

        return success;
    }


    /**
     * 定义表中字段，子类必须实现
     *
     * @return 字段名到字段类型的有序映射
     */
    public abstract LinkedHashMap<String, String> getColumnDefinitions();

    /**
     * 获取表的名字，子类实现
     */
    public abstract String getTableName(String params);
}
