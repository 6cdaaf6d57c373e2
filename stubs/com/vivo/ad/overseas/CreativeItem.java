package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.CreativeItem of the vendor SDK, which the build lacks.
public class CreativeItem {
    public Object type;
    public Object urls;
    public String text;
}
