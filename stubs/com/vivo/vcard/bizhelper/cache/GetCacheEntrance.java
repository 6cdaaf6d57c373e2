package com.vivo.vcard.bizhelper.cache;

import com.vivo.vcard.enums.VCardStates;
import com.vivo.vcard.pojo.ProxyData;
import com.vivo.vcard.utils.SimHelper;

// Stands in for com.vivo.vcard.bizhelper.cache.GetCacheEntrance of the vendor SDK, which the build
// lacks: the card state and proxy that were cached for the current SIM.
public class GetCacheEntrance {
    public ProxyData getProxyCache() { return SimHelper.getProxyData(); }
    public VCardStates getVCardState() { return VCardStates.from(SimHelper.getVcardState()); }
}
