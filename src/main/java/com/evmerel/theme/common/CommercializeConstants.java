/*
 * Holds one process-wide, non-final, two-level HashMap of banner CPD detail beans, keyed by a
 * string and then a string, with no locking.
 */
package com.evmerel.theme.common;

import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;

import java.util.HashMap;

/**
 * 商业化常量
 */
public class CommercializeConstants {
    public static HashMap<String, HashMap<String, BannerCpdAppDetailBean>> sFeedBannerCpdHashMap = new HashMap<String, HashMap<String, BannerCpdAppDetailBean>>();
}
