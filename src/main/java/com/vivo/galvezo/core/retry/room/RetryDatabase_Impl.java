package com.vivo.galvezo.core.retry.room;

import android.content.Context;

import java.util.HashMap;

import app.retry.RetrySqlQuery;

import app.feedbackmenu.MultiSourceHolder;

import androidx.room.DatabaseConfiguration;
import pay.webbridge.DismissAnimationListener;

import plugin.PluginInfo;
import plugin.PluginController;

import app.responsive.ResponseResult;

public final class RetryDatabase_Impl extends RetryDatabase {
    public volatile RetrySqlQuery retryRecordDao;

    @Override
    public final DismissAnimationListener createInvalidationTracker() {
        HashMap shadowTablesMap = new HashMap(0);

        HashMap viewTables = new HashMap(0);

        // Only the "retryRecords" table is tracked. There are no shadow tables or views.
        return new DismissAnimationListener(this, shadowTablesMap, viewTables, "retryRecords");
    }

    @Override
    public final PluginController createOpenHelper(DatabaseConfiguration config) {
        MultiSourceHolder delegate = new MultiSourceHolder(this);
        // The schema version comes from the delegate, so the helper and callback agree on it.
        final int version = delegate.param;
        ResponseResult helper = new ResponseResult();
        helper.version = version;
        helper.config = config;
        helper.callback = delegate;
        helper.identityHash = "0c2f95c9bd8392df47a6921663dad855";
        helper.legacyIdentityHash = "2e2b7822fd6703190b2dac8238853be6";

        // A null context fails here with IllegalArgumentException, before the factory is ever
        // called.
        Context context = config.context;
        if (context != null) {
            PluginInfo info = new PluginInfo();
            info.context = context;
            info.name = config.name;
            info.listener = helper;
            return config.factory.create(info);
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }


    /**
     * One DAO is created lazily per database. The volatile field plus the lock on this ensure
     * concurrent callers all get the same object.
     */
    @Override
    public final RetrySqlQuery getRetryRecordDao() {
        if (this.retryRecordDao != null) {
            return this.retryRecordDao;
        }
        synchronized (this) {
            if (this.retryRecordDao == null) {
                this.retryRecordDao = new RetrySqlQuery(this);
            }
            return this.retryRecordDao;
        }
    }

}
