/*
 * Holds one row of the retryRecords table written by the adapters in this package; the constructor
 * reads the current auth token from PointHolder and starts retryCount at 1, leaving recordId and
 * both timestamps at 0.
 */
package retry2;

import point.task.PointHolder;

public final class RetryRecord {
    public final String actionId;
    public int count;
    public long currentTimestamp;

    public final int maxRetryCount;
    public long nextTimestamp;
        public int recordId;
    public int retryCount;
    public final int retryType;
    public String token;

    public RetryRecord(String actionId, int count, int retryType, int maxRetryCount) {
        this.actionId = actionId;
        this.token = PointHolder.instance.getAuthToken();
        this.count = count;
        this.retryCount = 1;
        this.retryType = retryType;
        this.maxRetryCount = maxRetryCount;
    }
}
