package file.upload;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import database.TableDbHelper;

import java.util.LinkedHashMap;

/**
 * The file event database of FileDbTable: one database file per process, one table per module
 * named file_event_<moduleId>.
 */
public class FileDbHelper extends TableDbHelper {
    public static final String TAG = RuleUtil.genTag(FileDbHelper.class);

    public FileDbHelper() {
        super(SystemUtil.getProcessDBName(TrackerConfigImpl.getInstance().getContext(), "VCodeFileEvent.db"), null, 6);
        LogUtil.d(TAG, "FileDBHelper 6");
    }

    @Override
    public String getTableName(String moduleId) {
        return "file_event_" + moduleId;
    }

    /** The columns FileDbTable writes and reads; file_id is unique, so one row per file. */
    @Override
    public LinkedHashMap<String, String> getColumnDefinitions() {
        LinkedHashMap<String, String> columns = new LinkedHashMap<>(9);
        columns.put("event_id", "TEXT");
        columns.put("url", "TEXT");
        columns.put("start_time", "LONG");
        columns.put("file_retry", "INTEGER DEFAULT 0");
        columns.put("file_id", "TEXT UNIQUE");
        columns.put("delay_time", "INTEGER DEFAULT 0");
        columns.put("params", "TEXT");
        columns.put("rid", "TEXT");
        columns.put("deleted", "INTEGER DEFAULT 0");
        return columns;
    }
}
