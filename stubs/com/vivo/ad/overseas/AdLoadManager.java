package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AdLoadManager of the vendor SDK, which the build lacks.
public class AdLoadManager {
    public static AdLoadManager getInstance() { return null; }
    public void refresh() {}
}
