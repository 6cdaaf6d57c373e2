package com.vivo.adsdk.common.util;

import java.util.HashMap;

// Stands in for com.vivo.adsdk.common.util.CollectionUtil of the vendor SDK, which the build lacks.
public class CollectionUtil {
    public static void appendDatas(HashMap<String,String> p0, HashMap<String,String> p1) {}
}
