package com.evmerel.theme.cpd.bean;

/**
 * @description banner商店类型对象
 */
public class BannerCpdMageBean {

    /**
     * Public fields with no accessors. Both start as null.
     */
    public BannerCpdAppDetailBean bean;
    public String responseStr;
}
