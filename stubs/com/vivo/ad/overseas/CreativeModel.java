package com.vivo.ad.overseas;

import java.util.List;

// Stands in for com.vivo.ad.overseas.CreativeModel of the vendor SDK, which the build lacks.
public class CreativeModel {
    public List<CreativeItem> creativeItems;
    public String landingUrl;
    public static int creativeId;
    public int type;
    public static Object materialType;
}
