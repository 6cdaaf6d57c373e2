/*
 * Concrete Room database for retry records. Room calls createOpenHelper to get a SQLite open
 * helper whose delegate creates, drops and validates the single "retryRecords" table, and calls
 * createInvalidationTracker to watch that table for changes. The DAO is built once per database
 * instance on first request and shared by later callers. clearAllTables empties the table inside a
 * transaction after Room's thread check.
 */
package com.vivo.galvezo.core.retry.room;

import android.content.Context;

import java.util.HashMap;

import app.retry.RetrySqlQuery;

import app.feedbackmenu.MultiSourceHolder;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class RetryDatabase_Impl extends RetryDatabase {
    /**
     * Cached DAO; volatile for the double-checked creation in getRetryRecordDao.
     */
    public volatile RetrySqlQuery retryRecordDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap shadowTablesMap = new HashMap(0);

        HashMap viewTables = new HashMap(0);

        // Both maps are empty, so no shadow tables or views are tracked and only "retryRecords" is
        // observed.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "retryRecords");
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Schema version 1: one "retryRecords" table with a unique index on actionId.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id is assigned by SQLite; actionId and token are the only columns allowed to be
                // NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `retryRecords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionId` TEXT, `count` INTEGER NOT NULL, `token` TEXT, `retryCount` INTEGER NOT NULL, `currentTimestamp` INTEGER NOT NULL, `nextTimestamp` INTEGER NOT NULL, `retryType` INTEGER NOT NULL, `maxRetryCount` INTEGER NOT NULL)");
                // With this unique index, SQLite rejects a second row with the same non-null
                // actionId, while several NULL actionIds are still allowed.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_retryRecords_actionId` ON `retryRecords` (`actionId`)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `retryRecords`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the open connection in the base-class field before the tracker is
                // initialised on it, so later base-class calls work against this connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Schema checking is handed to MultiSourceHolder; RoomOpenHelper uses the returned
                // result to decide whether the existing file's schema is accepted.
                return MultiSourceHolder.validateSchema(db);
            }
        };
        // The two strings are passed as the identity-hash arguments that RoomOpenHelper checks
        // against the value recorded in the database file.
        RoomOpenHelper helper = new RoomOpenHelper(config, delegate, "0c2f95c9bd8392df47a6921663dad855", "2e2b7822fd6703190b2dac8238853be6");

        Context context = config.context;
        if (context != null) {
            // The configured factory builds the real helper under config.name, with RoomOpenHelper
            // as its callback so create, open and validation all go through the delegate above.
            return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(helper).build());
        }
        // Reached only when config.context is null.
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public void clearAllTables() {
        // Room's thread check runs before the writable database is opened.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction; because endTransaction is in finally, a failed
            // delete rolls back instead of leaving the transaction open.
            beginTransaction();
            db.execSQL("DELETE FROM `retryRecords`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }


    @Override
    public final RetrySqlQuery getRetryRecordDao() {
        if (this.retryRecordDao != null) {
            return this.retryRecordDao;
        }
        // Locking on this database instance keeps two threads from each creating a DAO.
        synchronized (this) {
            if (this.retryRecordDao == null) {
                this.retryRecordDao = new RetrySqlQuery(this);
            }
            return this.retryRecordDao;
        }
    }

}
