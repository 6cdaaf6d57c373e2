package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.CreativeItem of the vendor SDK, which the build lacks.
public class CreativeItem {
    public int type;
    public java.util.List<String> urls;
    public String text;
}
