package com.vivo.vcard.callback;

import com.vivo.vcard.enums.NetType;
import com.vivo.vcard.enums.VCardStates;
import com.vivo.vcard.pojo.ProxyData;

// Stands in for com.vivo.vcard.callback.OnTrafficeInfoListener of the vendor SDK, which the build lacks.
public interface OnTrafficeInfoListener {
    default void onTrafficInfoResult(NetType p0, ProxyData p1, VCardStates p2) {}
}
