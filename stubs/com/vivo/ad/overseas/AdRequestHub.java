package com.vivo.ad.overseas;

import androidx.core.util.Pair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Stands in for com.vivo.ad.overseas.AdRequestHub of the vendor SDK, which the build lacks.
public class AdRequestHub {
    public static final AdRequestHub INSTANCE = new AdRequestHub();
    /** Call-to-action texts by text type; none without an ad service. */
    public List<Pair<Integer, String>> ctaTexts = new ArrayList<>();
    public Map<String, Object> requestMap = new HashMap<>();
    public Map<String, Object> resultMap = new HashMap<>();

    public static AdRequestHub getInstance() {
        return INSTANCE;
    }
    public void checkPackage(String appPackage) {}
    public void loadAd(Object p0, String p1, Object p2, Object p3, Object p4, AdLoadCallback p5) {}
}
