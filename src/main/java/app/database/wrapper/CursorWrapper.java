/*
 * Wraps an Android Cursor so that reading a column and advancing a row either return the cursor's
 * result or throw a checked Exception built by LogHelper. The same happens for a null cursor and
 * for any Throwable from the cursor; close instead only logs. A caller loops on moveToNext, reads
 * columns with getString, and closes last, which Closeable allows through try-with-resources.
 */
package app.database.wrapper;

import android.database.Cursor;

import com.evmerel.theme.download.LogHelper;

import app.settings.scroll.CommonUtils;

import java.io.Closeable;

/**
 * Cursor的封装类
 */
public final class CursorWrapper implements Closeable {

    /**
     * Public and may be null; each method checks it before use.
     */
    public Cursor cursor;

    public CursorWrapper(Cursor cursor) {
        this.cursor = cursor;
    }

    public String getString(int index) throws Exception { // 读取字段
        String result;
        if (cursor == null) {
            throw LogHelper.newExceptionWithError("CursorWrapper", "error for null cursor", "error for null cursor");
        }
        try {
            result = cursor.getString(index);
        } catch (Throwable e) {
            throw LogHelper.newExceptionWithStack("CursorWrapper", e, e);
        }
        return result;
    }

    public boolean moveToNext() throws Exception { // 取下一行
        boolean result;
        if (cursor == null) {
            throw LogHelper.newExceptionWithError("CursorWrapper", "error for null cursor", "error for null cursor");
        }
        try {
            result = cursor.moveToNext();
        } catch (Throwable e) {
            throw LogHelper.newExceptionWithStack("CursorWrapper", e, e);
        }
        return result;
    }

    @Override
    public void close() { // 关闭该cursor
        // Unlike the read methods, a null cursor or a failing close is only logged, so close adds
        // no checked exception.
        if (cursor == null) {
            CommonUtils.logError("CursorWrapper", "error for null cursor");
            return;
        }
        try {
            cursor.close();
        } catch (Throwable e) {
            CommonUtils.logErrorException("CursorWrapper", e);
        }
    }
}
