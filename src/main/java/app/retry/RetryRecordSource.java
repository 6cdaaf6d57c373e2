/*
 * Contract for a record source: getRecord returns a Result2; flush is also declared.
 */
package app.retry;

public interface RetryRecordSource {

    Result2 getRecord();

    void flush();

}
