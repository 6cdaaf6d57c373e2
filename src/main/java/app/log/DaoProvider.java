package app.log;

import com.vivo.galvezo.core.retry.room.RetryDatabase;

/**
 * Base of the retry database's insert and clear statements: holds the database, and the
 * subclass gives the SQL of its statement.
 */
public abstract class DaoProvider {
    public final RetryDatabase database;

    public DaoProvider(RetryDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();
}
