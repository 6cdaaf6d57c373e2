/*
 * Holds the coupon info content URI as a constant; abstract, so never instantiated directly.
 */
package com.evmerel.theme.rich.coupon;

import android.net.Uri;

public abstract class CouponUris {
    public static final Uri COUPON_INFO_URI = Uri.parse("content://com.android.theme.coupon.db.info/current");
}
