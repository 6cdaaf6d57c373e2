/*
 * Gives a constant retry delay: the configured delay time for every retry, whatever the retry
 * count in the record.
 */
package app.backoff;

import retry2.RetryRecord;
import app.util.LogUtils2;

import com.vivo.galvezo.bean.ActionConfigBean;

public class LinearRetryStrategy extends BaseRetryStrategy {
    public LinearRetryStrategy(ActionConfigBean.RetryStrategy retryStrategy) {
        super(retryStrategy);
    }

    @Override
    public long computeDelayTime(RetryRecord retryRecord) {
        LogUtils2.debug("LinearRetryStrategy", "computeDelayTime = " + retryStrategy.getDelayTime());
        return retryStrategy.getDelayTime();
    }
}
