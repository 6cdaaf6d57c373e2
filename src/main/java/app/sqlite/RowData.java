/*
 * Holds one result row as an ordered list of column names plus a name-to-value map, with string
 * and long accessors on top.
 */
package app.sqlite;

import android.text.TextUtils;

import app.helper.CommonUtils2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class RowData {

    public ArrayList mColumnName = new ArrayList();

    /**
     * 字段名和值的映射
     */
    public LinkedHashMap mColumnValue = new LinkedHashMap();

    /** Adds one column of the row, in cursor order. */
    public final void put(String name, Object value) {
        mColumnName.add(name);
        // A repeated name is appended to the list again, but it replaces the earlier value in the
        // map.
        mColumnValue.put(name, value);
    }

    public final long getLong(String str) {
        double parseDouble;

        // A missing column falls back to "-1.0", which yields -1. Values are parsed as double and
        // then truncated, e.g. "3.9" becomes 3. An empty or unparseable string also gives -1.
        String obj = getString(str, String.valueOf(-1.0d));
        if (TextUtils.isEmpty(obj)) {
            parseDouble = -1;
        } else {
            try {
                parseDouble = Double.parseDouble(obj);
            } catch (Throwable th) {
                CommonUtils2.logErrorWithThrowable("RowData", th);
                return -1L;
            }
        }
        return (long) parseDouble;
    }

    public final String getString(String str, String str2) {
        Object obj = mColumnValue.get(str);
        if (obj != null) {
            return String.valueOf(obj);
        }
        return str2;
    }
}
