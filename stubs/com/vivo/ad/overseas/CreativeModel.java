package com.vivo.ad.overseas;

import java.util.List;

// Stands in for com.vivo.ad.overseas.CreativeModel of the vendor SDK, which the build lacks.
public class CreativeModel {
    public List<CreativeItem> creativeItems;
    public CharSequence landingUrl;
    public static int creativeId;
    public Object type;
    public static Object materialType;
}
