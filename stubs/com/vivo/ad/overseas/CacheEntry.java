package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.CacheEntry of the vendor SDK, which the build lacks.
public class CacheEntry {
    public Object listener;
    public Object wrap;
    public Object timestamp;
    public boolean getReportBean() { return false; }
    public Object getAdInfo() { return null; }
}
