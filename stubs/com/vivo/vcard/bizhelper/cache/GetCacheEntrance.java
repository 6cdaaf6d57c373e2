package com.vivo.vcard.bizhelper.cache;

import com.vivo.vcard.pojo.ProxyData;

// Stands in for com.vivo.vcard.bizhelper.cache.GetCacheEntrance of the vendor SDK, which the build lacks.
public class GetCacheEntrance {
    public ProxyData getProxyCache() { return null; }
    public Object getVCardState() { return null; }
}
