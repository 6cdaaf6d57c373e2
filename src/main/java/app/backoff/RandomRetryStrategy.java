/*
 * Picks each retry delay at random from the configured minimum-to-maximum range, independent of
 * the retry count.
 */
package app.backoff;

import retry2.RetryRecord;
import app.util.LogUtils2;

import com.vivo.galvezo.bean.ActionConfigBean;

import java.util.Random;

public class RandomRetryStrategy extends BaseRetryStrategy {

    public RandomRetryStrategy(ActionConfigBean.RetryStrategy retryStrategy) {
        super(retryStrategy);
    }

    @Override
    public long computeDelayTime(RetryRecord retryRecord) {
        long randomMax = retryStrategy.getRandomMax();
        long randomMin = retryStrategy.getRandomMin();
        Random random = new Random();
        // A bound of max - min + 1 makes both ends inclusive: min 100 and max 300 give
        // nextInt(201), so 100 to 300. A max below min gives a non-positive bound, and nextInt
        // throws.
        long randomTime = random.nextInt((int) (randomMax - randomMin +1)) + randomMin;
        LogUtils2.debug("RandomRetryStrategy", "computeDelayTime = " + randomTime);
        return randomTime;
    }
}
