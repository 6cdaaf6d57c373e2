package com.vivo.v5.interfaces;

import android.webkit.ValueCallback;
import java.util.Map;

// Stands in for com.vivo.v5.interfaces.IWebStorage of the vendor SDK, which the build lacks.
public interface IWebStorage {
    default void setQuotaForOrigin(String p0, long p1) {}
    default void getOrigins(ValueCallback<Map> p0) {}
    default void getQuotaForOrigin(String p0, ValueCallback<Long> p1) {}
    default void getUsageForOrigin(String p0, ValueCallback<Long> p1) {}
    default void deleteOrigin(String p0) {}
    default void deleteAllData() {}
}
