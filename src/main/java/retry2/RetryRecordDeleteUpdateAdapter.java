/*
 * Supplies the SQL and parameter binding that remove or rewrite a RetryRecord row, chosen by kind:
 * 0 deletes by id and any other value updates every column. createQuery and bind branch on the
 * same kind, so bind fills exactly the placeholders the chosen statement declares.
 */
package retry2;

import com.vivo.galvezo.core.retry.room.RetryDatabase;

import app.log.RecordDao;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class RetryRecordDeleteUpdateAdapter extends RecordDao {
    /**
     * Fixed at construction, so one adapter always produces the same statement.
     */
    public final int kind;

    public RetryRecordDeleteUpdateAdapter(RetryDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch(this.kind) {
            case 0:
                return "DELETE FROM `retryRecords` WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `retryRecords` SET `id` = ?,`actionId` = ?,`count` = ?,`token` = ?,`retryCount` = ?,`currentTimestamp` = ?,`nextTimestamp` = ?,`retryType` = ?,`maxRetryCount` = ? WHERE `id` = ?";
        }
    }

    /**
     * Binds in the column order of the update text; the id is bound twice, at position 1 as the
     * new id value and at position 10 for the WHERE clause, so both must stay in step if columns
     * are added.
     */
    public final void bind(SupportSQLiteStatement supportSqlStatement, RetryRecord retryRecord) {
        switch(this.kind) {
            case 0:
                supportSqlStatement.bindLong(1, retryRecord.recordId);
                break;
            default:
                supportSqlStatement.bindLong(1, retryRecord.recordId);
                // Null text fields are bound as SQL NULL rather than passed to bindString; the
                // same pattern applies to token at position 4.
                if(retryRecord.actionId == null) {
                    supportSqlStatement.bindNull(2);
                } else {
                    supportSqlStatement.bindString(2, retryRecord.actionId);
                }

                supportSqlStatement.bindLong(3, retryRecord.count);
                if(retryRecord.token == null) {
                    supportSqlStatement.bindNull(4);
                } else {
                    supportSqlStatement.bindString(4, retryRecord.token);
                }

                supportSqlStatement.bindLong(5, retryRecord.retryCount);
                supportSqlStatement.bindLong(6, retryRecord.currentTimestamp);
                supportSqlStatement.bindLong(7, retryRecord.nextTimestamp);
                supportSqlStatement.bindLong(8, retryRecord.retryType);
                supportSqlStatement.bindLong(9, retryRecord.maxRetryCount);
                supportSqlStatement.bindLong(10, retryRecord.recordId);
        }
    }
}
