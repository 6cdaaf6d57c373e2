/*
 * Hooks that SQLiteDao invokes while opening a database: upgrade, downgrade, error and completion.
 */
package app.sqlite;

public interface DbCallback {
    void onComplete(SQLiteDao sQLiteDao);

    void onDowngrade(SQLiteDao sQLiteDao);

    void onError(SQLiteDao sQLiteDao);

    void onUpgrade(SQLiteDao sQLiteDao);
}
