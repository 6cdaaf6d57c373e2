package app.sqlite;

import app.settings.scroll.CommonUtils;

/**
 * Describes a database for SQLiteDao: the file name, the schema version and the listener for
 * open-time events.
 */
public abstract class SQLiteBuilder {

    public abstract String getName();

    public abstract int getVersion();

    public abstract Listener getListener();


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
