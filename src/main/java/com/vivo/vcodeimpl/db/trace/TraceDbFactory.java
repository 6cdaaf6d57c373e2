/*
 * Chooses the DAO that stores trace records: createDb() checks DbTypeChecker in a fixed order and
 * returns the holder singleton of the WCDB, SQLCipher or plain SQLite trace DAO as the DbCallback.
 * The factory itself is a singleton reached through getInstance(), which delegates to the nested
 * SingletonHolder, whose class initialization creates the only instance; the private constructor
 * keeps other code from building more.
 */
package com.vivo.vcodeimpl.db.trace;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.db.interf.BaseDao;
import com.vivo.vcodeimpl.db.interf.DbCallback;
import com.vivo.vcodeimpl.db.interf.DbTypeChecker;

import tracecipher.SqlCipherTraceDao;
import tracesqlite.SqliteTraceDao;
import tracewcdb.WcdbTraceDao;

public class TraceDbFactory extends BaseDao<TraceDbEntity> {

    private static final String TAG = RuleUtil.genTag(TraceDbFactory.class);

    private TraceDbFactory() {
    }

    @Override
    public DbCallback<TraceDbEntity> createDb() {
        DbCallback callback;
        LogUtil.d(TAG, "start init trace db");
        // The order sets the priority: when WCDB and SQLCipher are both enabled WCDB wins, and
        // plain SQLite is used only when neither is enabled.
        if (DbTypeChecker.isWcdbEnabled()) {
            LogUtil.d(TAG, "start init trace wcdb db!");
            callback = WcdbTraceDao.Holder.INSTANCE;
        } else if (DbTypeChecker.isSqlCipherEnabled()) {
            LogUtil.d(TAG, "start init trace sqlcipher db!");
            callback = SqlCipherTraceDao.Holder.INSTANCE;
        } else {
            LogUtil.d(TAG, "start init trace sqlite db!");
            callback = SqliteTraceDao.Holder.INSTANCE;
        }
        return callback;
    }

    public static class SingletonHolder {
        private static final TraceDbFactory INSTANCE = new TraceDbFactory();

        public static TraceDbFactory getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static TraceDbFactory getInstance() {
        return SingletonHolder.getInstance();
    }
}
