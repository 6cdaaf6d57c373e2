/*
 * Orders coupons by ticket amount, largest first: amounts 5, 20, 10 sort to 20, 10, 5, and equal
 * amounts compare as 0.
 */
package app.coupon.listener;

import com.evmerel.theme.rich.coupon.CouponItem;

import java.util.Comparator;

public final class TicketAmountComparator implements Comparator<CouponItem> {

    @Override
    public int compare(CouponItem i1, CouponItem i2) {
        if (i1.getTicketAmount() == i2.getTicketAmount()) {
            return 0;
        } else if (i1.getTicketAmount() < i2.getTicketAmount()) {
            return 1;
        }
        return -1;
    }

}
