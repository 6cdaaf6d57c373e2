/*
 * RxJava consumer that turns an error into a ThumbCacheUtils log line carrying its message and
 * otherwise swallows it.
 */
package com.evmerel.theme.utils;

public final class CacheErrorConsumer implements io.reactivex.functions.Consumer {
    @Override
    public void accept(Object o) {
        // A non-Throwable argument fails this cast with ClassCastException.
        accept((Throwable) o);
    }

    public void accept(Throwable ignore) {
        String errStr = "cacheOnlineThumb throwable " + ignore.getMessage();
        ThemeLog.d("ThumbCacheUtils", errStr);
    }
}
