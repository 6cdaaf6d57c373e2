package com.vivo.vcard.bizhelper.cache;

// Stands in for com.vivo.vcard.bizhelper.cache.GetCacheEntrance of the vendor SDK, which the build lacks.
public class GetCacheEntrance {
    public Object getProxyCache() { return null; }
    public void getVCardState() {}
}
