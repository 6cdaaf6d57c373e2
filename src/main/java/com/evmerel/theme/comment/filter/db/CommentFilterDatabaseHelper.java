/*
 * Opens the SQLite file comment_filter.db at schema version 1 for CommentFilterProvider. The
 * create, upgrade and downgrade hooks do nothing, so no table is created here. The provider fills
 * the public static instance field.
 */
package com.evmerel.theme.comment.filter.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CommentFilterDatabaseHelper extends SQLiteOpenHelper {
    public static CommentFilterDatabaseHelper instance;
    public CommentFilterDatabaseHelper(Context context){
        super(context, "comment_filter.db", null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }
}
