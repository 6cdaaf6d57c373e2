package com.vivo.adsdk.vivohttp;

import com.vivo.adsdk.common.model.ADModel;
import java.util.List;

// Stands in for com.vivo.adsdk.vivohttp.RequestCallback of the vendor SDK, which the build lacks.
public interface RequestCallback<T> {
    default void onFailed(int p0, long p1) {}
    void onSuccess(String p0);
}
