/*
 * Defines an SQLite helper for a database file holding one table of history rows, each row a
 * timestamp in get_time and an integer kind in get_type. Both upgrade and downgrade drop the table
 * and recreate it with the same schema as onCreate, so any version change discards every stored
 * row.
 */
package com.evmerel.theme.mine.settings.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.compose.material.ripple.n_2;

public class PersonalInfoHistoryDatabase extends SQLiteOpenHelper {
    public PersonalInfoHistoryDatabase(Context context) {
        // A null cursor factory means the default cursors are used. Version 1 is the number that
        // onUpgrade and onDowngrade are measured against when an existing file reports a different
        // version.
        super(context, "personal_info_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Runs only when the database file is first created. A failure is printed and nothing
            // more, which leaves the database without the table.
            db.execSQL("create table personal_info_history(get_time LONG,get_type INTEGER)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        n_2.u("upgrade from ", oldVersion, " to ", newVersion, "PersonalInfoListDatabase");
        try {
            // Dropping before recreating keeps the schema identical to onCreate after a version
            // change, at the cost of losing all existing history.
            db.execSQL("DROP TABLE IF EXISTS personal_info_history");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("create table personal_info_history(get_time LONG,get_type INTEGER)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without this override, SQLiteOpenHelper's default onDowngrade throws when the stored
        // version is higher than 1. Here a downgrade is handled exactly like an upgrade.
        n_2.u("downgrade from ", oldVersion, " to ", newVersion, "PersonalInfoListDatabase");
        try {
            db.execSQL("DROP TABLE IF EXISTS personal_info_history");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            db.execSQL("create table personal_info_history(get_time LONG,get_type INTEGER)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
