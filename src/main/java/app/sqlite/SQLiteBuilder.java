package app.sqlite;

import app.settings.scroll.CommonUtils;

/**
 * Describes a database for SQLiteDao: the file name, the schema version and the listener for
 * open-time events (passed -1 as the old version, which SQLiteDao no longer knows).
 */
public abstract class SQLiteBuilder extends DbConfig {

    public abstract Listener getListener();

    /** SQLiteDao's callbacks passed on to the listener; the old version is no longer known then. */
    @Override
    public DbCallback getCallback() {
        final Listener listener = getListener();
        return listener == null ? null : new DbCallback() {
            public void onComplete(SQLiteDao dao) { listener.onFinal(dao); }
            public void onDowngrade(SQLiteDao dao) { listener.onDowngrade(dao, -1, getVersion()); }
            public void onError(SQLiteDao dao) { listener.onError(dao, null); }
            public void onUpgrade(SQLiteDao dao) { listener.onUpgrade(dao, -1, getVersion()); }
        };
    }


    /**
     * Called from the SQLiteDao constructor. onUpgrade and onDowngrade run after the stored
     * version is already set to the new one. onError runs on any open failure. onFinal always runs
     * last, even after an error.
     */
    public interface Listener {
        void onFinal(SQLiteDao dao);

        void onUpgrade(SQLiteDao dao, int oldVersion, int newVersion);

        void onDowngrade(SQLiteDao dao, int oldVersion, int newVersion);

        void onError(SQLiteDao dao, Throwable e);
    }


    /**
     * Listener that only logs each call.
     */
    public static SQLiteBuilder.Listener emptyListener = new Listener() {
        @Override
        public void onFinal(SQLiteDao dao) {
            CommonUtils.logError("SQLiteBuilder", "onFinal error cause of null-obj");
        }

        @Override
        public void onUpgrade(SQLiteDao dao, int oldVersion, int newVersion) {
            CommonUtils.logError("SQLiteBuilder", "onUpgrade error cause of null-obj");
        }

        @Override
        public void onDowngrade(SQLiteDao dao, int oldVersion, int newVersion) {
            CommonUtils.logError("SQLiteBuilder", "onDowngrade error cause of null-obj");
        }

        @Override
        public void onError(SQLiteDao dao, Throwable e) {
            CommonUtils.logError("SQLiteBuilder", "onError error cause of null-obj");
        }
    };

}
