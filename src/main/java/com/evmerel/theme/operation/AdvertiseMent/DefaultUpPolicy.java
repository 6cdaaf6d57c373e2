/*
 * Supplies the default upload policy, capping keep time at one day.
 */
package com.evmerel.theme.operation.AdvertiseMent;

public class DefaultUpPolicy implements UpPolicy {

    @Override
    public long getMaxKeepTime() {
        // 24 × 60 × 60 × 1000 gives these milliseconds.
        return 86400000L; //默认24小时
    }
}
