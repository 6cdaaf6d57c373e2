/*
 * Tests the snack bars as inflated from their layouts in a Robolectric VivoBaseActivity. It covers
 * the coupon bar's text margin and the words the bars show for coupons, member renewals and
 * discounts. It also covers the member bars' views sitting in their cards and the close icons of
 * the closeable bars. Feature bars are filled through updateSnackBarViewContent with a type and a
 * data object. The detail bar is set up with initSnackView(type) and then filled through
 * updateSnackBarContent.
 */
package com.evmerel.theme.snackbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.ShowMemberRetainMessage;
import com.evmerel.theme.rich.coupon.CouponItem;
import com.evmerel.theme.utils.PriceFormatUtils;
import com.evmerel.theme.widget.ResourceDiscountInfoDto;
import com.evmerel.theme.os.app.VivoBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SnackBarLayoutTest {

    /** The preview's coupon snack bar sets its text in from the start, beside the coupon icon. */
    @Test
    public void couponSnackBarSetsItsTextIn() {
        // A real VivoBaseActivity is the host, so the layouts inflate with that activity's theme
        // and resources.
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        SnackBarLayout bar = (SnackBarLayout) LayoutInflater.from(host).inflate(R.layout.detail_snack_bar_layout, null);
        // Type 0 is the preview's coupon bar in this test.
        bar.initSnackView(0);
        ViewGroup.MarginLayoutParams text = (ViewGroup.MarginLayoutParams) bar.contentText.getLayoutParams();
        // The text's start margin must be the margin_20 dimension in pixels for the current
        // density.
        assertEquals(host.getResources().getDimensionPixelSize(R.dimen.margin_20), text.getMarginStart());
    }

    /**
     * The main tab's coupon, discount and member-coupon bars and the preview's coupon bar show what the code fills in
     * (their texts had no placeholders: the coupon bar's highlight found no name and left the bar empty), in words
     * (the discount and retain bars read as their resource names: "Feature one discount Favorites Theme Blue sky 19").
     */
    @Test
    public void snackBarTextsShowWhatTheCodeFillsIn() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        ResFeatureSnackBarLayout bar = (ResFeatureSnackBarLayout) LayoutInflater.from(host).inflate(R.layout.feature_snack_bar_layout, null);
        // One timestamp for all cases; 86400000 ms is a day and 3600000 ms an hour.
        long now = System.currentTimeMillis();
        CouponItem coupon = new CouponItem();
        coupon.setTicketName("Spring coupon");
        coupon.setBeginTime(now - 86400000L);
        // The coupon has started (a day ago) and ends 2 days and 1 hour from now.
        coupon.setEndTime(now + 2 * 86400000L + 3600000L);
        bar.updateSnackBarViewContent(3, 0, coupon);
        // The whole text must equal the resource string formatted with the coupon name and 3.
        assertEquals(host.getString(R.string.normal_coupon_snackbar_1_os_6_0, "Spring coupon", 3L), text(bar));
        // A start one day ahead gives the not-started wording, with that start date formatted as
        // yyyy/MM/dd in the default time zone.
        coupon.setBeginTime(now + 86400000L);
        bar.updateSnackBarViewContent(3, 0, coupon);
        assertTrue(text(bar).contains("Spring coupon can be used from " + new SimpleDateFormat("yyyy/MM/dd").format(new Date(now + 86400000L))));

        // Coupon type 1 on bar type 6: the text must end with a space and the coupon name.
        coupon.setCouponType(1);
        bar.updateSnackBarViewContent(6, 0, coupon);
        assertTrue(text(bar).endsWith(" Spring coupon"));

        ShowMemberRetainMessage retain = new ShowMemberRetainMessage();
        retain.setPayMoney("18");
        // Type 7 is the member renewal bar; the pay money "18" appears after the ¥ sign.
        bar.updateSnackBarViewContent(7, 0, retain);
        assertEquals("Renew your membership for only ¥18", text(bar));

        ResourceDiscountInfoDto discount = new ResourceDiscountInfoDto();
        discount.setType(1);
        discount.setName("Blue sky");
        // The price is in hundredths: 1990 shows as ¥19.9, with the trailing zero dropped.
        discount.setPrice(1990);
        discount.setTotalNum(1);
        bar.updateSnackBarViewContent(1, 0, discount);
        assertTrue(text(bar), text(bar).startsWith("Favorites: Blue sky (") && text(bar).endsWith(") is on sale for ¥19.9"));
        // A total of 3 switches to the several-items sentence, which still names the first item.
        discount.setTotalNum(3);
        bar.updateSnackBarViewContent(1, 0, discount);
        assertTrue(text(bar), text(bar).startsWith("Favorites: 3 items on sale, such as Blue sky ("));

        SnackBarLayout detail = (SnackBarLayout) LayoutInflater.from(host).inflate(R.layout.detail_snack_bar_layout, null);
        // The detail bar is set up for type 2 before it is filled with the same type.
        detail.initSnackView(2);
        ThemeItem item = new ThemeItem();
        item.setCouponType(2);
        item.setCouponBalance(500);
        detail.updateSnackBarContent(2, item);
        String title = ((TextView) detail.detailView.findViewById(R.id.snackbar_content_title)).getText().toString();
        // The title is the resource string formatted with the title for the item's category.
        assertEquals(host.getString(R.string.detail_coupon_snackbar_new, detail.getTitleForType(item.getCategory())), title);
        String amount = ((TextView) detail.detailView.findViewById(R.id.snackbar_content_coupon)).getText().toString();
        // The amount text ends with the balance 500 formatted by PriceFormatUtils with the
        // arguments shown.
        assertTrue(amount.endsWith(" " + PriceFormatUtils.getFormatCoupon(500, 2, false)));
    }

    /**
     * The member coupon and order bars hold their texts and buttons in the card the code colours,
     * rounds and shadows (the texts' colours are picked against it); the coupon button has words.
     */
    @Test
    public void memberBarsHoldTheirTextsAndButtonsInTheirCards() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        ResFeatureSnackBarLayout bar = (ResFeatureSnackBarLayout) LayoutInflater.from(host).inflate(R.layout.feature_snack_bar_layout, null);
        CouponItem coupon = new CouponItem();
        coupon.setTicketName("Spring coupon");
        bar.updateSnackBarViewContent(6, 0, coupon);
        // Both the coupon text and its button must be descendants of couponRoot.
        assertTrue(inside(bar.contentText, bar.couponRoot) && inside(bar.couponButton, bar.couponRoot));
        assertFalse(TextUtils.isEmpty(bar.couponButton.getText()));

        ShowMemberRetainMessage retain = new ShowMemberRetainMessage();
        retain.setPayMoney("18");
        bar.updateSnackBarViewContent(7, 0, retain);
        // The retain card has no field, so it is found by id from the text's root view.
        View card = bar.contentText.getRootView().findViewById(R.id.member_retain_root);
        assertTrue(inside(bar.contentText, card) && inside(bar.subContentText, card) && inside(bar.retainButton, card)
                && inside(card.findViewById(R.id.snackbar_icon_del), card));
    }

    /** The preview's coupon bar and the authorization bar show their close icons (their layouts gave none). */
    @Test
    public void closeableBarsShowTheirCloseIcons() {
        VivoBaseActivity host = Robolectric.buildActivity(VivoBaseActivity.class).setup().get();
        // Types 2 and 5, the two closeable bars; a fresh bar is inflated for each.
        for (int type : new int[] {2, 5}) {
            SnackBarLayout bar = (SnackBarLayout) LayoutInflater.from(host).inflate(R.layout.detail_snack_bar_layout, null);
            bar.initSnackView(type);
            ImageView close = bar.findViewById(R.id.snackbar_icon_del);
            // The type is the failure message, so a failure names the bar.
            assertNotNull("type " + type, close.getDrawable());
        }
    }

    /**
     * Walks up from view, including view itself, and returns true when card is reached. The walk
     * stops when a parent is not a View, e.g. null for a detached tree.
     */
    private static boolean inside(View view, View card) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == card) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the text shown in the bar's main content TextView.
     */
    private static String text(SnackBarLayout bar) {
        return bar.contentText.getText().toString();
    }
}
