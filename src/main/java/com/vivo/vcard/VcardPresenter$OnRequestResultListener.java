package com.vivo.vcard;

import com.vivo.vcard.enums.VCardStates;

/**
 * Receives the network type, proxy data and card state. The Unicom paths always pass null proxy
 * data.
 */
public interface VcardPresenter$OnRequestResultListener {
    void onRequestResult(NetType netType, ProxyData proxyData, VCardStates vCardStates);
}
