/*
 * Serializable wrapper whose data holds a CouponsInfoResponse, whose only field is bestCoupon, a
 * single CouponItem.
 */
package com.evmerel.theme.rich.coupon;

import java.io.Serializable;

public class ResCouponsInfo implements Serializable {
    private CouponsInfoResponse data;

    public CouponsInfoResponse getData() {
        return data;
    }

    public void setData(CouponsInfoResponse data) {
        this.data = data;
    }

    /**
     * Being a non-static inner class, each instance references its enclosing ResCouponsInfo, and
     * Java serialization writes that reference too.
     */
    public class CouponsInfoResponse implements Serializable {
        private CouponItem bestCoupon; // 优惠券信息

        public CouponItem getBestCoupon() {
            return bestCoupon;
        }

        public void setBestCoupon(CouponItem bestCoupon) {
            this.bestCoupon = bestCoupon;
        }
    }

}
