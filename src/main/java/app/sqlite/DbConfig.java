/*
 * Describes a database for SQLiteDao: its file name, its target schema version and an optional
 * lifecycle callback.
 */
package app.sqlite;

public abstract class DbConfig {
    public abstract DbCallback getCallback();

    public abstract String getName();

    public abstract int getVersion();
}
