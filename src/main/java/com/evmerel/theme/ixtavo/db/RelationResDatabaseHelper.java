/*
 * Keeps relation rows in a private SQLite table: inserts skip a pair already present, deletes
 * remove by pair, and lookups by resource id rebuild RelationResInfoBean objects. Each data method
 * is synchronized on the helper and logs and swallows its own exceptions, so callers see no
 * failure: a failed insert or delete is silent, and a failed query returns the rows read so far.
 */
package com.evmerel.theme.ixtavo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.ixtavo.model.RelationResInfoBean;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows that tie a resource downloaded on behalf of an official theme to that official theme. One
 * resource can belong to several official themes, so a pair of ids is one row.
 */
public class RelationResDatabaseHelper extends SQLiteOpenHelper {
    private static final String TAG = "RelationResDatabaseHelper";
    private static final String DATABASE_NAME = "relation_res.db";
    private static final int VERSION = 1;
    public static final String TABLE_NAME = "relation_res";

    public RelationResDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * Makes the database folder and its files readable by the other theme processes.
     */
    public static void chmodDataDirs() {
        // Uses the application instance rather than a passed Context, so it runs without a helper
        // object; the folder is changed before the file, and a missing folder or file is skipped.
        File dbFile = ThemeApp.getInstance().getDatabasePath(DATABASE_NAME);
        File dir = dbFile.getParentFile();
        if (dir != null && dir.exists()) {
            ThemeUtils.chmod(dir);
        }
        if (dbFile.exists()) {
            ThemeUtils.chmod(dbFile);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id INTEGER PRIMARY KEY is SQLite's rowid, so inserts get it assigned; nothing in the
        // schema makes the id pair unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY,relationResId TEXT,"
                + "relationResType INTEGER,officialResId TEXT,officialResName TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table loses every stored relation on a version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Adds the pair once; a pair already stored is left as it is.
     */
    public synchronized void insertRelationResInfoBean(RelationResInfoBean bean) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Check and insert run under this helper's lock, so two callers on the same instance
            // can't both add the pair.
            try (Cursor cursor = db.query(TABLE_NAME, null, "relationResId = ? AND officialResId = ?",
                    new String[]{bean.getRelationResId(), bean.getOfficialResId()}, null, null, null)) {
                if (cursor != null && cursor.getCount() > 0) {
                    return;
                }
            }
            ContentValues values = new ContentValues();
            values.put("relationResId", bean.getRelationResId());
            values.put("relationResType", bean.getRelationResType());
            values.put("officialResId", bean.getOfficialResId());
            values.put("officialResName", bean.getOfficialResName());
            db.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            ThemeLog.e(TAG, "insertRelationResInfoBean error: " + e.getMessage());
        }
    }

    public synchronized void deleteRelationResInfoBean(RelationResInfoBean bean) {
        try {
            // Removes every row of the pair, including duplicates added outside
            // insertRelationResInfoBean.
            getWritableDatabase().delete(TABLE_NAME, "relationResId = ? AND officialResId = ?",
                    new String[]{bean.getRelationResId(), bean.getOfficialResId()});
        } catch (Exception e) {
            ThemeLog.e(TAG, "deleteRelationResInfoBean error: " + e.getMessage());
        }
    }

    /**
     * All official themes that the resource resId was downloaded for; empty when there is none.
     */
    public synchronized List<RelationResInfoBean> queryInfoWithResId(String resId) {
        List<RelationResInfoBean> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_NAME, null, "relationResId = ?",
                new String[]{resId}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                // getColumnIndexOrThrow throws on a missing column; the catch then returns the
                // beans gathered before it.
                list.add(new RelationResInfoBean(cursor.getString(cursor.getColumnIndexOrThrow("relationResId")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("relationResType")),
                        cursor.getString(cursor.getColumnIndexOrThrow("officialResId")),
                        cursor.getString(cursor.getColumnIndexOrThrow("officialResName"))));
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "queryInfoWithResId error: " + e.getMessage());
        }
        return list;
    }
}
