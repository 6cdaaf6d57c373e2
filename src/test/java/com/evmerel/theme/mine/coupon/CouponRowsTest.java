package com.evmerel.theme.mine.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.torviria.widget.button.VBaseButton;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each tab of the coupons page shows its coupons one under the other, not one a page; the resource
 * tab's rows are made with the accept button their holder takes.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponRowsTest {

    @Test
    public void bothTabsShowTheirTwoCouponsTogether() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        CouponsActivity coupons = open(app);
        ResourceGiftCertificateFragment gifts = (ResourceGiftCertificateFragment) coupons.fragments.get(0);
        gifts.updateCouponView(twoCoupons(1));
        assertAllShown(gifts.recyclerView);

        coupons.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        MembershipCouponFragment members = (MembershipCouponFragment) coupons.fragments.get(1);
        members.updateCouponView(twoCoupons(2));
        assertAllShown(members.couponsList);
    }

    /** Each tab's coupon rows show their use button's word (the layouts gave none, and the code sets none). */
    @Test
    public void bothTabsUseButtonsShowTheirWord() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        CouponsActivity coupons = open(app);
        ResourceGiftCertificateFragment gifts = (ResourceGiftCertificateFragment) coupons.fragments.get(0);
        gifts.updateCouponView(twoCoupons(1));
        assertAllShown(gifts.recyclerView);
        assertEquals(app.getString(R.string.str_new_coupon_use), word(gifts.recyclerView, R.id.accept_bt));

        coupons.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        MembershipCouponFragment members = (MembershipCouponFragment) coupons.fragments.get(1);
        members.updateCouponView(twoCoupons(2));
        assertAllShown(members.couponsList);
        assertEquals(app.getString(R.string.str_new_coupon_use), word(members.couponsList, R.id.accept_bt_vip));
    }

    /**
     * Each tab's coupon row shows its amount, then its name, threshold and validity one under the other, then its
     * use button (the rows stacked every view at the row's top, under a use button as wide as the row).
     */
    @Test
    public void bothTabsRowsLayTheirTextsOutBesideTheAmountAndButton() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        CouponsActivity coupons = open(app);
        ResourceGiftCertificateFragment gifts = (ResourceGiftCertificateFragment) coupons.fragments.get(0);
        gifts.updateCouponView(twoCoupons(2));
        assertAllShown(gifts.recyclerView);
        assertLaidOut(gifts.recyclerView.getChildAt(0), R.id.coupon_amount_num, R.id.coupon_name, R.id.limit_amount,
                R.id.cvalid_period, R.id.accept_bt);

        coupons.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        MembershipCouponFragment members = (MembershipCouponFragment) coupons.fragments.get(1);
        members.updateCouponView(twoCoupons(2));
        assertAllShown(members.couponsList);
        assertLaidOut(members.couponsList.getChildAt(0), R.id.coupon_amount_num_vip, R.id.coupon_name_vip,
                R.id.limit_amount_vip, R.id.cvalid_period_vip, R.id.accept_bt_vip);
    }

    /** The resource tab's threshold line shows its amounts: a minimum (type 2), a min-max range (type 3). */
    @Test
    public void resourceTabThresholdLinesShowTheirAmounts() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        CouponsActivity coupons = open(app);
        ResourceGiftCertificateFragment gifts = (ResourceGiftCertificateFragment) coupons.fragments.get(0);
        ArrayList<CouponItem> list = twoCoupons(2);
        list.get(1).setLimitType(3);
        list.get(1).setLimitAmountMin(2000);
        list.get(1).setLimitAmountMax(9000);
        gifts.updateCouponView(list);
        assertAllShown(gifts.recyclerView);
        String min = PriceFormatUtils.getFormatCoupon(1000, -1);
        assertTrue(limit(gifts.recyclerView, 0).endsWith(" " + min));
        assertTrue(limit(gifts.recyclerView, 1).endsWith(" " + PriceFormatUtils.getFormatCoupon(2000, -1) + " to "
                + PriceFormatUtils.getFormatCoupon(9000, -1)));
    }

    /**
     * Each tab's rows write a cash coupon's (type 2) amount after its currency sign and, on the membership tab, a
     * discount's (type 3) after its unit, as the resource tab words it (the layouts gave both views no words).
     */
    @Test
    public void bothTabsAmountsShowTheirSignOrUnit() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        CouponsActivity coupons = open(app);
        ResourceGiftCertificateFragment gifts = (ResourceGiftCertificateFragment) coupons.fragments.get(0);
        gifts.updateCouponView(twoCoupons(2));
        assertAllShown(gifts.recyclerView);
        assertEquals(app.getString(R.string.coupon_rmb_sign), shown(gifts.recyclerView, R.id.coupon_rmb));

        coupons.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        MembershipCouponFragment members = (MembershipCouponFragment) coupons.fragments.get(1);
        ArrayList<CouponItem> list = twoCoupons(2);
        list.get(1).setCouponType(3);
        members.updateCouponView(list);
        assertAllShown(members.couponsList);
        assertEquals(app.getString(R.string.coupon_rmb_sign), shown(members.couponsList, R.id.coupon_rmb_vip));
        TextView unit = members.couponsList.getChildAt(1).findViewById(R.id.coupon_amount_unit_vip);
        assertTrue(unit.isShown());
        assertEquals(app.getString(R.string.coupon_type_discount), unit.getText().toString());
    }

    private static String shown(RecyclerView list, int id) {
        TextView view = list.getChildAt(0).findViewById(id);
        assertTrue(view.isShown());
        return view.getText().toString();
    }

    /**
     * Opens the coupons page once both tabs' own coupon loads have answered (none, not signed in). They run on the
     * app's io threads, which earlier tests' work may still hold, and a late answer replaced the rows a test hands on.
     */
    private static CouponsActivity open(Context app) throws Exception {
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class, new Intent(app, CouponsActivity.class)).setup().get();
        ((ResourceGiftCertificateFragment) coupons.fragments.get(0)).couponInfoTask.get(10, TimeUnit.SECONDS);
        ((MembershipCouponFragment) coupons.fragments.get(1)).couponInfoTask.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return coupons;
    }

    private static String limit(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.limit_amount)).getText().toString();
    }

    private static void assertLaidOut(View row, int amount, int name, int limit, int valid, int button) {
        Rect a = at(row, amount);
        Rect n = at(row, name);
        Rect l = at(row, limit);
        Rect v = at(row, valid);
        Rect b = at(row, button);
        assertTrue(a.right <= n.left && n.right <= b.left);
        assertTrue(n.bottom <= l.top && l.bottom <= v.top);
    }

    private static Rect at(View row, int id) {
        View view = row.findViewById(id);
        int[] p = new int[2];
        int[] r = new int[2];
        view.getLocationInWindow(p);
        row.getLocationInWindow(r);
        assertTrue(view.isShown() && view.getHeight() > 0);
        return new Rect(p[0] - r[0], p[1] - r[1], p[0] - r[0] + view.getWidth(), p[1] - r[1] + view.getHeight());
    }

    private static String word(RecyclerView list, int id) {
        return ((VBaseButton) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    private static ArrayList<CouponItem> twoCoupons(int type) {
        ArrayList<CouponItem> list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            CouponItem coupon = new CouponItem();
            coupon.setId("c" + type + i);
            coupon.setCouponType(type);
            coupon.setTicketAmount(500);
            coupon.setTicketName("Coupon " + i);
            coupon.setLimitType(2);
            coupon.setLimitAmount(1000);
            coupon.setEndTime(System.currentTimeMillis() + 86400000L);
            list.add(coupon);
        }
        return list;
    }

    /** The list, laid out on a phone-sized area, shows both coupons. */
    private static void assertAllShown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildCount() >= 2);
    }
}
