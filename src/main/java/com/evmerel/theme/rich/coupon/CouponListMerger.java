/*
 * Joins two coupon lists into a new list, list1's items first, and records on the owner
 * CouponInfoManager's count field which of them last had items.
 */
package com.evmerel.theme.rich.coupon;

import java.util.ArrayList;

import io.reactivex.functions.BiFunction;

public final class CouponListMerger implements BiFunction<ArrayList<CouponItem>, ArrayList<CouponItem>, ArrayList<CouponItem>> {
    public final CouponInfoManager owner;

    public CouponListMerger(final CouponInfoManager owner) {
        this.owner = owner;
    }

    // Merges both lists; the last non-empty list decides the owner's count flag.
    @Override
    public ArrayList<CouponItem> apply(final ArrayList<CouponItem> couponList1,
                                       final ArrayList<CouponItem> couponList2) {
        ArrayList<CouponItem> mergedList = new ArrayList<>();

        // A null list is skipped like an empty one; if both are empty or null, count keeps its
        // previous value.
        if (couponList1 != null) {
            mergedList.addAll(couponList1);
            if (couponList1.size() > 0) {
                owner.count = 0;
            }
        }

        // Example: sizes 3 and 2 yield 5 items and count 1; sizes 3 and 0 yield 3 items and count
        // 0.
        if (couponList2 != null) {
            mergedList.addAll(couponList2);
            if (couponList2.size() > 0) {
                owner.count = 1;
            }
        }

        return mergedList;
    }
}
