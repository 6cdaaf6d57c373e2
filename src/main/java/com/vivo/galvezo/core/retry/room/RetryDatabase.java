/*
 * Provides one process-wide Room database stored in the file "galvezo_retry_records.db", built
 * lazily from the application context of GalveZo, and declares the RetrySqlQuery accessor that the
 * Room subclass implements.
 */
package com.vivo.galvezo.core.retry.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.vivo.galvezo.GalveZo;

import app.retry.RetrySqlQuery;

/**
 * The Room database of report retries; Room builds RetryDatabase_Impl, and transactions, queries
 * and the thread checks come from RoomDatabase.
 */
public abstract class RetryDatabase extends RoomDatabase {
    /**
     * Volatile so that a thread reading it outside the lock sees a fully built database.
     */
    public static volatile RetryDatabase instance = null;

    public static RetryDatabase getInstance() {
        if (instance != null) {
            return instance;
        } else {
            // Double-checked locking: the second null check inside the lock stops two threads that
            // both saw null from each building a database.
            synchronized (RetryDatabase.class) {
                if (instance == null) {
                    Context context = GalveZo.getInstance().getContext().getApplicationContext();
                    // allowMainThreadQueries lets callers run queries on the UI thread without
                    // Room's main-thread check throwing.
                    instance = Room.databaseBuilder(context, RetryDatabase.class, "galvezo_retry_records.db")
                            .allowMainThreadQueries().build();
                }
            }
            return instance;
        }
    }

    abstract public RetrySqlQuery getRetryRecordDao();
}
