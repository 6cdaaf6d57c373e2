/*
 * Abstract base for retry delay policies: it stores the retry configuration, and each subclass
 * turns a RetryRecord into a wait time through computeDelayTime.
 */
package app.backoff;

import android.os.Handler;
import android.os.Looper;

import retry2.RetryRecord;

import com.vivo.galvezo.bean.ActionConfigBean;

public abstract class BaseRetryStrategy {
    public ActionConfigBean.RetryStrategy retryStrategy;

    public abstract long computeDelayTime(RetryRecord retryRecord);

    public BaseRetryStrategy(ActionConfigBean.RetryStrategy retryStrategy) {
        new Handler(Looper.getMainLooper());
        this.retryStrategy = retryStrategy;
    }
}
