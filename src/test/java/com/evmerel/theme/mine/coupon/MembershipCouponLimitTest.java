/*
 * Checks that the membership coupon tab writes a coupon's minimum spend under a German default
 * locale. It swaps both the JVM default locale and PriceFormatUtils' own locale and cached format
 * before the page is built. It then opens the coupons page, moves to the second tab, hands one
 * coupon to the membership fragment and lays the list out so that a row exists to read. The
 * finally block puts both locales back and clears the cached format again, so later tests in the
 * same JVM do not inherit the German settings.
 */
package com.evmerel.theme.mine.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.utils.PriceFormatUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MembershipCouponLimitTest {

    /**
     * On a phone in German, a member coupon usable from 12.50 (1250 hundredths) shows that minimum
     * spend on the coupons page.
     */
    @Test
    public void minimumSpendShowsInACommaDecimalLanguage() {
        // Both earlier locales are saved before anything changes, so the finally block can restore
        // them even when the assertion fails.
        Locale before = Locale.getDefault();
        Locale priceBefore = PriceFormatUtils.locale;
        try {
            // The app's process starts in German: PriceFormatUtils takes the language when it loads.
            Locale.setDefault(Locale.GERMANY);
            PriceFormatUtils.locale = Locale.GERMANY;
            // Clearing the cached format together with the locale keeps a number format kept from
            // an earlier locale from carrying over.
            PriceFormatUtils.numberFormat = null;
            Context app = ApplicationProvider.getApplicationContext();
            CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, new Intent(app, CouponsActivity.class)).setup().get();
            // Selecting the second page and then idling the main looper lets the pager create and
            // attach the membership fragment before it is read from the list.
            coupons.viewPager.setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            MembershipCouponFragment members = (MembershipCouponFragment) coupons.fragments.get(1);

            CouponItem coupon = new CouponItem();
            coupon.setId("v1");
            coupon.setCouponType(2);
            coupon.setTicketAmount(500);
            coupon.setTicketName("Member coupon");
            coupon.setLimitType(2);
            // A limit of 1250 hundredths is 12.50, which the expected text formats as 12.5f.
            coupon.setLimitAmount(1250);
            coupon.setEndTime(System.currentTimeMillis() + 86400000L);
            ArrayList<CouponItem> list = new ArrayList<>();
            list.add(coupon);
            members.updateCouponView(list);
            // measure(0, 0) passes UNSPECIFIED for both axes, and layout then gives the list a
            // 1080 by 2000 area, so it binds and attaches its first row.
            members.couponsList.measure(0, 0);
            members.couponsList.layout(0, 0, 1080, 2000);
            shadowOf(Looper.getMainLooper()).idle();

            TextView limit = members.couponsList.getChildAt(0).findViewById(R.id.limit_amount_vip);
            // String.format uses the default locale set above, so the expected number is written
            // with a German decimal comma, and the row's text must match it exactly.
            assertEquals(String.format(app.getString(R.string.use_at_least), 12.5f), limit.getText().toString());
        } finally {
            Locale.setDefault(before);
            PriceFormatUtils.locale = priceBefore;
            PriceFormatUtils.numberFormat = null;
        }
    }
}
