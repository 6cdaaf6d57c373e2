package com.vivo.vcodecommon.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Stands in for com.vivo.vcodecommon.cache.CacheUtil of the vendor SDK, which the build lacks.
public class CacheUtil {
    /** Today's date, the key under which the day's excluded rules are cached. */
    public static String getRuleExcludeToday() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
