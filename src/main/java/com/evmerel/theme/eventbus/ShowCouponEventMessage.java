/*
 * Message with a single public flag telling receivers whether to show the coupon from cache.
 */
package com.evmerel.theme.eventbus;

/**
 * 优惠提示弹窗消息
 */
public class ShowCouponEventMessage {
    public boolean showCouponFromCache;

    public ShowCouponEventMessage(boolean showCouponFromCache) {
        this.showCouponFromCache = showCouponFromCache;
    }
}
