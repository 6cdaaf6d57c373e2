package app.log;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.vivo.galvezo.core.retry.room.RetryDatabase;

import retry2.RetryRecord;

/**
 * Base of the retry database's delete and update statements: the subclass gives the SQL and
 * binds a record's columns; handle runs the statement for one record.
 */
public abstract class RecordDao {
    public final RetryDatabase database;

    public RecordDao(RetryDatabase database) {
        this.database = database;
    }

    public abstract String createQuery();

    public abstract void bind(SupportSQLiteStatement statement, RetryRecord record);

    /**
     * Returns the number of rows changed.
     */
    public final int handle(RetryRecord record) {
        SupportSQLiteStatement statement = database.compileStatement(createQuery());
        bind(statement, record);
        return statement.executeUpdateDelete();
    }
}
