package com.vivo.galvezo.core.retry.room;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.vivo.galvezo.GalveZo;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.retry.RetrySqlQuery;

import pay.webbridge.DismissAnimationListener;
import androidx.room.DatabaseConfiguration;
import log.DatabaseBuilder;

import plugin.ManagedResource;
import plugin.PluginController;
import plugin.PluginQuery;

import sqlite.SupportTransactionHelper;

public abstract class RetryDatabase {
    public final ReentrantReadWriteLock closeLock = new ReentrantReadWriteLock();
    public volatile ManagedResource database;
    public final DismissAnimationListener invalidationTracker;
    public boolean mAllowMainThreadQueries;
    public List mCallbacks;
    public PluginController openHelper;
    public Executor queryExecutor;
    public boolean mSuspendingTransaction;
    public final ThreadLocal suspendingTransactionContext = new ThreadLocal<>();
    public static volatile RetryDatabase instance = null;

    public RetryDatabase() {
        new ConcurrentHashMap<>();
        this.invalidationTracker = this.createInvalidationTracker();
    }

    /**
     * Double-checked locking: the volatile instance lets the unsynchronized first read skip the
     * lock once the database exists. It is built from the application context, and the builder
     * allows main-thread queries.
     */
    public static RetryDatabase getInstance() {
        if (instance != null) {
            return instance;
        } else {
            synchronized (RetryDatabase.class) {
                if (instance == null) {
                    Context context = GalveZo.getInstance().getContext().getApplicationContext();
                    DatabaseBuilder builder = new DatabaseBuilder(context);
                    // Gives the builder an empty converter set when none was supplied, so the
                    // build does not start with a null set.
                    if (builder.typeConverters == null) {
                        builder.typeConverters = new HashSet<>();
                    }

                    // Throws NullPointerException here if the builder has no query executor.
                    builder.queryExecutor.getClass();
                    builder.allowMainThreadQueries = true;
                    instance = builder.build();
                }
            }
            return instance;
        }
    }

    abstract public DismissAnimationListener createInvalidationTracker();

    abstract public PluginController createOpenHelper(DatabaseConfiguration config);

    /**
     * Throws only when main-thread queries are disabled and the caller runs on the main looper's
     * thread.
     */
    public final void assertNotMainThread() {
        if (!this.mAllowMainThreadQueries && Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    /**
     * Throws when no SQLite transaction is open but this thread still carries a
     * suspending-transaction context.
     */
    public final void assertNotSuspendingTransaction() {
        if (!((SupportTransactionHelper) this.openHelper.getSession()).sqlDatabase.inTransaction() && this.suspendingTransactionContext.get() != null) {
            throw new IllegalStateException("Cannot access database on a different coroutine context inherited from a suspending transaction.");
        }
    }

    public final void beginTransaction() {
        this.assertNotMainThread();
        ManagedResource database = this.openHelper.getSession();
        DismissAnimationListener tracker = this.invalidationTracker;
        // Triggers are synced before the transaction opens, so the sync is not part of it.
        tracker.syncTriggers(database);

        ((SupportTransactionHelper) database).sqlDatabase.beginTransaction();
    }

    /**
     * Nested transactions each call this. The refresh is considered only once the outermost one
     * has ended. The compare-and-set queues at most one refresh while the pending flag stays true.
     */
    public final void endTransaction() {
        ((SupportTransactionHelper) this.openHelper.getSession()).sqlDatabase.endTransaction();
        if (!((SupportTransactionHelper) this.openHelper.getSession()).sqlDatabase.inTransaction()) {
            DismissAnimationListener tracker = this.invalidationTracker;
            if (tracker.pendingRefresh.compareAndSet(false, true)) {
                tracker.database.queryExecutor.execute(tracker.refreshRunnable);
            }
        }
    }

    /**
     * Thread checks run before every raw query, not only inside transactions.
     */
    public final Cursor query(PluginQuery query) {
        assertNotMainThread();
        assertNotSuspendingTransaction();
        return ((SupportTransactionHelper) this.openHelper.getSession()).runQuery(query);
    }

    /**
     * Compiles one statement on the writable database, with the same thread checks as query.
     */
    public final androidx.sqlite.db.SupportSQLiteStatement compileStatement(String sql) {
        assertNotMainThread();
        assertNotSuspendingTransaction();
        return ((SupportTransactionHelper) this.openHelper.getSession()).sqlDatabase.compileStatement(sql);
    }

    abstract public RetrySqlQuery getRetryRecordDao();
}
