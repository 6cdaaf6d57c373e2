/*
 * Wraps a single SQLite table, edittheme, in editable_theme.db with thin insert, update, delete
 * and query calls. writableDatabase and readableDatabase open the file lazily, so the first call
 * may run onCreate or onUpgrade.
 */
package com.evmerel.theme.themeEditer.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class EditThemeHelper(context: Context?) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    companion object {
        private const val DATABASE_NAME = "editable_theme.db"
        private const val DATABASE_VERSION = 1
        private const val TABLE_NAME = "edittheme"
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the row, for example one with a repeated id.
     */
    fun insert(values: ContentValues?): Long {
        return writableDatabase.insert(TABLE_NAME, null, values)
    }

    fun update(values: ContentValues?, whereClause: String?, whereArgs: Array<String?>?): Int {
        return writableDatabase.update(TABLE_NAME, values, whereClause, whereArgs)
    }

    /**
     * A null whereClause matches every row. The result is the count of rows removed.
     */
    fun delete(whereClause: String?, whereArgs: Array<String?>?): Int {
        return writableDatabase.delete(TABLE_NAME, whereClause, whereArgs)
    }


    fun query(columns: Array<String?>?, selection: String?, selectionArgs: Array<String?>?, orderBy: String?): Cursor {
        return readableDatabase.query(TABLE_NAME, columns, selection, selectionArgs, null, null, orderBy)
    }

    override fun onCreate(db: SQLiteDatabase?) {
        // Under SQLite's affinity rules the LONG columns get NUMERIC affinity, and the TEXT
        // PRIMARY KEY on id rejects duplicates.
        val sql = "CREATE TABLE $TABLE_NAME (id TEXT PRIMARY KEY, create_time LONG, update_time LONG, path TEXT, ordered INTEGER)"
        db?.execSQL(sql)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Dropping the table discards every stored row on any version increase.
        db?.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        val sql = "CREATE TABLE $TABLE_NAME (id TEXT PRIMARY KEY, create_time LONG, update_time LONG, path TEXT, ordered INTEGER)"
        db?.execSQL(sql)
    }
}
