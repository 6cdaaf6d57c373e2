/*
 * Computes a retry delay that doubles with each retry, starting from twice the configured delay
 * time.
 */
package app.backoff;

import retry2.RetryRecord;
import app.util.LogUtils2;

import com.vivo.galvezo.bean.ActionConfigBean;

public class ExponentialRetryStrategy extends BaseRetryStrategy {

    @Override
    public long computeDelayTime(RetryRecord retryRecord) {
        // Retry counts 0 and 1 both give exp 0, so 2L << 0 = 2; count 3 gives exp 2 and 2L << 2 =
        // 8, so a 500 ms delay becomes 4000 ms.
        int exp = retryRecord.retryCount;
        if(retryRecord.retryCount > 0){
            exp = retryRecord.retryCount - 1;
        }
        //等待时间计算公式 等待时间=间隔时间*2^(exp+1)
        long delayTime = retryStrategy.getDelayTime() * (2L << exp);
        LogUtils2.debug("ExponentialRetryStrategy", "computeDelayTime = " + delayTime);
        return delayTime;
    }

    public ExponentialRetryStrategy(ActionConfigBean.RetryStrategy retryStrategy) {
        super(retryStrategy);
    }

}
