package com.vivo.ad.analysis;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// Stands in for com.vivo.ad.analysis.DatabaseHelper of the vendor SDK, which the build lacks:
// opens the report database with the table that its content provider serves.
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final int VERSION = 1;

    public DatabaseHelper(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS table_report_oversea (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, params TEXT, retry_time INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS table_report_oversea");
        onCreate(db);
    }
}
