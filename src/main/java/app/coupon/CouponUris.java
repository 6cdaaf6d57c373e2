/*
 * Holds one content URI, parsed once into a shared constant.
 */
package app.coupon;

import android.net.Uri;

public class CouponUris {
    public static final Uri COUPON_URI = Uri.parse("content://com.android.theme.coupon.db.info/current");
}
