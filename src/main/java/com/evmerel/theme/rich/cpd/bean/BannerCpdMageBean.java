/*
 * Serializable pair of a response string and a BannerCpdAppDetailBean; Java serialization succeeds
 * only if that bean, when set, is serializable too.
 */
package com.evmerel.theme.rich.cpd.bean;

import java.io.Serializable;

/**
 * Banner cpd mage
 *
 */
public class BannerCpdMageBean implements Serializable {
    public String responseStr;
    public BannerCpdAppDetailBean bean;

}
