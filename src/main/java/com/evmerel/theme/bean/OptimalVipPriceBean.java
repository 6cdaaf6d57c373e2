/*
 * Serializable holder for the best VIP price offer: an int price, a first duration with its type,
 * a subscription duration type and a custom title. Accessors only store and return values.
 */
package com.evmerel.theme.bean;

import java.io.Serializable;

public class OptimalVipPriceBean implements Serializable {

    /**
     * Renewal type codes. This class never compares its fields with them, so the setters accept
     * any int.
     */
    public static final int AUTO_RENEWAL_TYPE = 1;
    // 最优价格类型，是否开启自动续费，-1不开启，2：自动续费
    public static final int NO_AUTO_RENEWAL = -1;
    public static final int AUTO_RENEWAL_MONTH = 2;

    // 最优惠的vip会员价格
    private int price;
    // 最优时长
    private int firstDuration;
    // 是否自动续费期是否购买，1：自动续费， -1：非自动续费
    private int firstDurationType;
    // 自定义title
    private String title;

    // 自动续费期时长
    private int subscribeDurationType;

    public int getFirstDuration() {
        return firstDuration;
    }

    public int getFirstDurationType() {
        return firstDurationType;
    }

    public int getPrice() {
        return price;
    }

    public int getSubscribeDurationType() {
        return subscribeDurationType;
    }

    public String getTitle() {
        return title;
    }

    public void setFirstDuration(int firstDuration) {
        this.firstDuration = firstDuration;
    }

    public void setFirstDurationType(int firstDurationType) {
        this.firstDurationType = firstDurationType;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSubscribeDurationType(int subscribeDurationType) {
        this.subscribeDurationType = subscribeDurationType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
