package com.evmerel.theme.mine.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CouponLanguageChangeTest {

    /**
     * The user switches the phone from English to German while the app runs: the coupons page opened after the change
     * writes a coupon of 12.50 (1250 hundredths) the German way.
     */
    @Test
    public void couponAmountFollowsALanguageChangeWhileTheAppRuns() {
        Context app = ApplicationProvider.getApplicationContext();
        Locale before = Locale.getDefault();
        try {
            // The app's process starts in English: PriceFormatUtils takes the language when it loads.
            Locale.setDefault(Locale.US);
            PriceFormatUtils.locale = Locale.US;
            PriceFormatUtils.numberFormat = null;
            assertEquals("12.5", amountOnANewCouponsPage(app));

            // The system hands the running app the new configuration.
            RuntimeEnvironment.setQualifiers("de-rDE");
            Locale.setDefault(Locale.GERMANY);
            ((Application) app).onConfigurationChanged(app.getResources().getConfiguration());

            assertEquals("12,5", amountOnANewCouponsPage(app));
        } finally {
            Locale.setDefault(before);
            ThemeUtils.configureChanged();
            PriceFormatUtils.locale = before;
            PriceFormatUtils.numberFormat = null;
        }
    }

    /** Opens the coupons page, shows one resource coupon of 12.50 on its first tab and reads its amount. */
    private static String amountOnANewCouponsPage(Context app) {
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, new Intent(app, CouponsActivity.class)).setup().get();
        ResourceGiftCertificateFragment gifts = (ResourceGiftCertificateFragment) coupons.fragments.get(0);
        CouponItem coupon = new CouponItem();
        coupon.setId("c1");
        coupon.setCouponType(2);
        coupon.setTicketAmount(1250);
        coupon.setTicketName("Coupon");
        coupon.setLimitType(2);
        coupon.setLimitAmount(1000);
        coupon.setEndTime(System.currentTimeMillis() + 86400000L);
        ArrayList<CouponItem> list = new ArrayList<>();
        list.add(coupon);
        gifts.updateCouponView(list);
        RecyclerView rows = gifts.recyclerView;
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) rows.getChildAt(0).findViewById(R.id.coupon_amount_num)).getText().toString();
    }
}
