/*
 * Sets up the WCDB helper for the file-event store. There is one database file per process at
 * schema version 6, and each module gets its own table named file_event_ plus the module id, with
 * the columns from columnArgs. Upgrades start at the old version and fall through the switch, so
 * every later step's columns are added. Downgrades drop every file_event_ table instead of
 * migrating it.
 */
package file.event;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.db.wcdb.interf.BaseDbHelper;

import java.util.LinkedHashMap;
import java.util.List;

import text2.ConcatUtils;

public class FileDbHelper extends BaseDbHelper {
    public static final String logTag = RuleUtil.genTag(FileDbHelper.class);

//    db
//    +-deleted: 0代表有效
//    +-start_time: 开始时间
//    +-event_id: event_id
//    +-file_id: 文件的唯一ID
//    +-file_retry: 重试次数
//    +-url: 上传文件的url地址
//    +-rid: rid
    public FileDbHelper() {
        // The name given to the base class comes from getProcessDBName, so each process gets its
        // own file, while getDBName below returns the plain name. The 6 is the schema version that
        // decides when onUpgrade and onDowngrade run.
        super(SystemUtil.getProcessDBName(TrackerConfigImpl.getInstance().getContext(), "VCodeFileEvent.db"), 6);
        LogUtil.d(logTag, "FileDBHelper 6");
    }

    @Override
    public String getDBName() {
        return "VCodeFileEvent.db";
    }

    @Override
    public LinkedHashMap<String, String> columnArgs() {
        // Insertion order is kept, so columns come out in this order. file_id is UNIQUE, and it is
        // the key that FileEventDao.update matches on. deleted defaults to 0, which is the value
        // FileEventDao.query selects as live.
        LinkedHashMap<String, String> columnArgsMap = new LinkedHashMap<>(8);
        columnArgsMap.put("event_id", "TEXT");
        columnArgsMap.put("url", "TEXT");
        columnArgsMap.put("start_time", "LONG");
        columnArgsMap.put("file_retry", "INTEGER DEFAULT 0");
        columnArgsMap.put("file_id", "TEXT UNIQUE");
        columnArgsMap.put("delay_time", "INTEGER DEFAULT 0");
        columnArgsMap.put("params", "TEXT");
        columnArgsMap.put("rid", "TEXT");
        columnArgsMap.put("deleted", "INTEGER DEFAULT 0");
        return columnArgsMap;
    }

    @Override
    public String getTableName(String moduleId) {
        // Example: module id "123" gives the table file_event_123. The upgrade and downgrade steps
        // find tables by this same prefix.
        return ConcatUtils.concatTwo("file_event_", moduleId);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This only logs; no table is created here.
        LogUtil.d(logTag, "create new File DB");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d(logTag, StringUtil.concat("onUpgrade oldVersion :", oldVersion, ConcatUtils.concatInt(", newVersion: ", newVersion)));
        // Cases have no break until version 5, so an old version runs its own step and every later
        // one. Example: oldVersion 3 adds deleted, then delay_time and params, then rid.
        switch (oldVersion) {
            case 1:
                // From version 1 the database is dropped first, and control then falls through to
                // the later column steps.
                dropDb(db);
            case 2:
            case 3:
                LogUtil.d(logTag, "upgradeToVersion4");
                List<String> tableNames = getAllTablesName(db, "file_event_");
                // A null or empty list means there are no module tables, so this step does
                // nothing.
                if (tableNames != null && tableNames.size() != 0) {
                    for (String tableName : tableNames) {
                        appendColumn(db, tableName, "deleted", "INTEGER", "0");
                    }
                }
            case 4:
                LogUtil.d(logTag, "upgradeToVersion5");
                List<String> tableNames1 = getAllTablesName(db, "file_event_");
                if (tableNames1 != null && tableNames1.size() != 0) {
                    for (String tableName : tableNames1) {
                        appendColumn(db, tableName, "delay_time", "INTEGER", "0");
                        appendColumn(db, tableName, "params", "TEXT");
                    }
                }
            case 5:
                LogUtil.d(logTag, "upgradeToVersion6");
                List<String> tableNames2 = getAllTablesName(db, "file_event_");
                if (tableNames2 != null && tableNames2.size() != 0) {
                    for (String tableName : tableNames2) {
                        appendColumn(db, tableName, "rid", "TEXT");
                    }
                }
                break;
            // Version 6 or any other value not listed is left as it is.
            default:
                break;
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every module table is dropped rather than migrated, so a downgrade discards all stored
        // file events. When there are no tables, the method returns before the log line.
        List<String> tableNames = getAllTablesName(db, "file_event_");
        if (tableNames == null || tableNames.size() == 0) {
            return;
        }
        for (String tableName : tableNames) {
            dropTable(db, tableName);
        }
        LogUtil.d(logTag, "create new File DB");
    }

}
