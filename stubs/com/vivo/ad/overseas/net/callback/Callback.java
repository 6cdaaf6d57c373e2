package com.vivo.ad.overseas.net.callback;

import com.vivo.ad.overseas.net.error.NetError;
import com.vivo.ad.overseas.net.response.Response;

// Stands in for com.vivo.ad.overseas.net.callback.Callback of the vendor SDK, which the build lacks.
public class Callback {
    public void onFailed(NetError p0) {}
    public void onSuccess(Response p0) {}
}
