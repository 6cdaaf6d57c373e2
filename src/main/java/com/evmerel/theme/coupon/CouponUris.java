/*
 * Holds one content URI constant, parsed once when the class loads.
 */
package com.evmerel.theme.coupon;

import android.net.Uri;

public final class CouponUris {

    public static final Uri CURRENT_URI = Uri.parse("content://com.android.theme.coupon.db.info/current");
}
