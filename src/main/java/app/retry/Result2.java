package app.retry;

/**
 * A service handle that a RetryRecordSource hands out, such as a translator or a segmenter.
 */
public interface Result2 {
}
