/*
 * Supplies insert SQL and its binding for RetryRecord rows; kind 0 gives an upsert of one record
 * and any other value gives a statement that empties the whole table.
 */
package retry2;

import com.vivo.galvezo.core.retry.room.RetryDatabase;

import app.log.DaoProvider;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class RetryRecordInsertAdapter extends DaoProvider {
    public final int kind;

    public RetryRecordInsertAdapter(RetryDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch(this.kind) {
            case 0:
                // nullif(?, 0) turns a recordId of 0 into NULL, so a record whose id was never set
                // is not inserted with id 0; OR REPLACE overwrites any row it conflicts with.
                return "INSERT OR REPLACE INTO `retryRecords` (`id`,`actionId`,`count`,`token`,`retryCount`,`currentTimestamp`,`nextTimestamp`,`retryType`,`maxRetryCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            default:
                return "delete from retryRecords";
        }
    }

    /**
     * Fills the nine upsert placeholders in column order and does not branch on kind; item must be
     * a RetryRecord or the cast throws ClassCastException.
     */
    public final void bind(SupportSQLiteStatement supportSqlStatement, Object item) {
        RetryRecord record = (RetryRecord)item;
        supportSqlStatement.bindLong(1, record.recordId);
        if(record.actionId == null) {
            supportSqlStatement.bindNull(2);
        } else {
            supportSqlStatement.bindString(2, record.actionId);
        }

        supportSqlStatement.bindLong(3, record.count);
        if(record.token == null) {
            supportSqlStatement.bindNull(4);
        } else {
            supportSqlStatement.bindString(4, record.token);
        }

        supportSqlStatement.bindLong(5, record.retryCount);
        supportSqlStatement.bindLong(6, record.currentTimestamp);
        supportSqlStatement.bindLong(7, record.nextTimestamp);
        supportSqlStatement.bindLong(8, record.retryType);
        supportSqlStatement.bindLong(9, record.maxRetryCount);
    }
}
