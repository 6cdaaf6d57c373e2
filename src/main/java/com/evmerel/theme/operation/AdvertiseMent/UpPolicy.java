/*
 * Policy passed to the cache when it uploads failed requests; supplies a maximum keep time.
 */
package com.evmerel.theme.operation.AdvertiseMent;

public interface UpPolicy {
    public long getMaxKeepTime();

}
