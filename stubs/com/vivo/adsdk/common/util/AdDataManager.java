package com.vivo.adsdk.common.util;

import com.vivo.adsdk.common.model.ADModel;
import java.util.List;

// Stands in for com.vivo.adsdk.common.util.AdDataManager of the vendor SDK, which the build lacks.
public class AdDataManager {
    public static List<ADModel> getInstance() { return null; }
}
