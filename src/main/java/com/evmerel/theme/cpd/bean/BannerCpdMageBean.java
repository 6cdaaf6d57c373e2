/*
 * Pairs a banner app detail bean with a response string in two public fields.
 */
package com.evmerel.theme.cpd.bean;

import com.evmerel.theme.rich.cpd.bean.BannerCpdAppDetailBean;

/**
 * @description banner商店类型对象
 */
public class BannerCpdMageBean {

    public BannerCpdAppDetailBean bean;
    public String responseStr;
}
