/*
 * Keeps theme templates in one SQLite table, template, inside editable_theme_template.db, and
 * offers insert, query and a full wipe. Every column, including flag-like ones, is declared TEXT,
 * so values come back as strings. At version 4, opening a file from an older version drops and
 * recreates the table, so stored templates are lost.
 */
package com.evmerel.theme.themeEditer.data

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class TemplateDbHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
    companion object {
        private const val DATABASE_NAME = "editable_theme_template.db"
        private const val DATABASE_VERSION = 4
        private const val TABLE_NAME = "template"
    }

    /**
     * Returns the row id, or -1 when the insert fails, such as a second row with an existing _id.
     */
    fun insert(values: ContentValues?): Long {
        return writableDatabase.insert(TABLE_NAME, null, values)
    }

    fun query(columns: Array<String>?, selection: String?, selectionArgs: Array<String>?, orderBy: String?): Cursor {
        return readableDatabase.query(TABLE_NAME, columns, selection, selectionArgs, null, null, orderBy)
    }


    override fun onCreate(db: SQLiteDatabase?) {
        val sql = "CREATE TABLE $TABLE_NAME (_id TEXT PRIMARY KEY, type TEXT, name TEXT, thumb TEXT," +
                " frame_path TEXT, themeSubType TEXT, supportDeepType TEXT, support_clock_style TEXT," +
                " default_clock_style TEXT, isSupportOrigin TEXT, supportWallpaperStyle TEXT," +
                " supportUnlockSelectWallpaper TEXT, colorPictureTemplatePath TEXT, isDecorateEnable" +
                " TEXT, isDeepEnable TEXT, isAODFollowType TEXT,textdepth_gridLayoutDirection TEXT,textdepth_gridLayoutTemplate TEXT)"
        db?.execSQL(sql)
    }

    /**
     * Removes all rows but keeps the table. It runs on the writable database and opens it if
     * needed.
     */
    fun deleteAllData() {
        writableDatabase.execSQL("DELETE FROM $TABLE_NAME")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        // This statement must match the one in onCreate column for column, or fresh installs and
        // upgraded ones end up with different tables.
        val sql = "CREATE TABLE $TABLE_NAME (_id TEXT PRIMARY KEY, type TEXT, name TEXT, thumb TEXT," +
                " frame_path TEXT, themeSubType TEXT, supportDeepType TEXT, support_clock_style TEXT," +
                " default_clock_style TEXT, isSupportOrigin TEXT, supportWallpaperStyle TEXT," +
                " supportUnlockSelectWallpaper TEXT, colorPictureTemplatePath TEXT, isDecorateEnable" +
                " TEXT, isDeepEnable TEXT, isAODFollowType TEXT,textdepth_gridLayoutDirection TEXT,textdepth_gridLayoutTemplate TEXT)"
        db?.execSQL(sql)
    }
}
