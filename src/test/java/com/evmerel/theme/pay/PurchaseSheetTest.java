package com.evmerel.theme.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.ImmersionResPreviewOnline;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetMemberExcitationQualificationTask;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceInfo2;
import com.torviria.widget.sheet.BottomSheetDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import account2.AccountManager;
import account2.VivoAccountManager;

/** The buy button of a paid store theme's immersive preview. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseSheetTest {

    /**
     * Once its loading ends, the purchase panel shows in its bottom sheet (the panel never showed the
     * sheet it is put in, and its own reveal, posted on its views, waits until they are shown, so the
     * buy button opened nothing).
     */
    @Test
    public void buyButtonShowsThePurchaseSheet() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("/v3/resource/details")
                ? "{\"stat\":\"200\",\"detail\":{\"resId\":\"res8\",\"packageId\":\"pkg8\",\"name\":\"Sea\",\"category\":1,\"price\":300}}"
                : "{}");
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setPackageId("pkg8");
        item.setResId("res8");
        Intent intent = new Intent(app, ImmersionResPreviewActivity.class);
        intent.putExtra("themeItem", item);
        intent.putExtra("resType", 1);
        ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        View buy = page.getView().findViewById(R.id.buy_it_now_anim);
        // the details request runs on the app's worker threads; the buy button shows with its answer
        for (int i = 0; i < 100 && !buy.isShown(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // a signed-in user taps it
        AccountManager signedIn = new AccountManager();
        signedIn.loggedIn = true;
        signedIn.lastLoginCheck = SystemClock.elapsedRealtime();
        VivoAccountManager.getInstance().accountManager = signedIn;
        CommonUtils2.lastClickTime = 0;
        buy.performClick();
        // the panel's loading ends on its time-out at the latest
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        server.stop();
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof BottomSheetDialog && d.isShowing()));
    }

    /**
     * The purchase panel is one window that the purchase service keeps for every preview page alive (the pager's
     * pages, a related theme's page over its own). A discounted theme's panel shows its struck old price after a
     * theme without one hid it (the panel hid the old price for the first theme and never showed it again).
     */
    @Test
    public void discountedThemeShowsItsOldPriceAfterAThemeWithout() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> !url.contains("/v3/resource/details") ? "{}"
                : url.contains("res31") ? "{\"stat\":\"200\",\"detail\":{\"resId\":\"res31\",\"packageId\":\"pkg31\",\"name\":\"Sea\",\"category\":1,\"price\":300,\"prePrice\":300}}"
                : "{\"stat\":\"200\",\"detail\":{\"resId\":\"res32\",\"packageId\":\"pkg32\",\"name\":\"Sky\",\"category\":1,\"price\":300,\"prePrice\":500}}");
        TextView first = tapBuy("res31").findViewById(R.id.direct_purchase_original_price);
        assertEquals(View.GONE, first.getVisibility());
        TextView second = tapBuy("res32").findViewById(R.id.direct_purchase_original_price);
        server.stop();
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals("¥5", second.getText().toString());
    }

    /**
     * The same for the direct purchase's label (the stored purchase wording, or the members' discount "Members pay
     * 8.5"): a member-free theme's panel hides it beside its member row, and a plain theme's panel after it showed
     * no label.
     */
    @Test
    public void directPurchaseLabelShowsAgainAfterAMemberFreeTheme() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext());
        prefs.edit().putString("purchaseCopywriting", "Best price").commit();
        RequestQueue server = BasicConfigStoreTest.serve(url -> !url.contains("/v3/resource/details") ? "{}"
                : url.contains("res33") ? "{\"stat\":\"200\",\"detail\":{\"resId\":\"res33\",\"packageId\":\"pkg33\",\"name\":\"Sea\",\"category\":1,\"price\":300,\"prePrice\":300,\"vipFreeUse\":true}}"
                : "{\"stat\":\"200\",\"detail\":{\"resId\":\"res34\",\"packageId\":\"pkg34\",\"name\":\"Sky\",\"category\":1,\"price\":300,\"prePrice\":300}}");
        try {
            assertEquals(View.GONE, tapBuy("res33").findViewById(R.id.direct_purchase_select).getVisibility());
            TextView label = tapBuy("res34").findViewById(R.id.direct_purchase_select);
            assertEquals(View.VISIBLE, label.getVisibility());
            assertEquals("Best price", label.getText().toString());
        } finally {
            server.stop();
            prefs.edit().remove("purchaseCopywriting").commit();
        }
    }

    /**
     * A theme without a sale shows no sale countdown after a theme on a limited-time sale (the shared panel cleared
     * the countdown only when the label beside it was hidden, so the earlier theme's countdown stayed up).
     */
    @Test
    public void themeWithoutASaleShowsNoCountdownAfterASale() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext());
        prefs.edit().putString("purchaseCopywriting", "Best price").commit();
        RequestQueue server = BasicConfigStoreTest.serve(url -> !url.contains("/v3/resource/details") ? "{}"
                : url.contains("res35") ? "{\"stat\":\"200\",\"detail\":{\"resId\":\"res35\",\"packageId\":\"pkg35\",\"name\":\"Sea\",\"category\":1,\"price\":300,\"prePrice\":500,\"priceEndTime\":3600000}}"
                : "{\"stat\":\"200\",\"detail\":{\"resId\":\"res36\",\"packageId\":\"pkg36\",\"name\":\"Sky\",\"category\":1,\"price\":300,\"prePrice\":300}}");
        try {
            assertEquals(View.VISIBLE, tapBuy("res35").findViewById(R.id.discount_countdown_module).getVisibility());
            View second = tapBuy("res36");
            assertEquals(View.GONE, second.findViewById(R.id.discount_countdown_module).getVisibility());
            // nor is its purchase wording still cut to the countdown's one line
            assertEquals(Integer.MAX_VALUE, ((TextView) second.findViewById(R.id.direct_purchase_select)).getMaxLines());
        } finally {
            server.stop();
            prefs.edit().remove("purchaseCopywriting").commit();
        }
    }

    /**
     * A theme's sale countdown stays up after an earlier theme's sale ended (the panel started the next theme's timer
     * beside the earlier one, whose end hid the shared countdown).
     */
    @Test
    public void saleCountdownOutlivesTheEarlierThemesTimer() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> !url.contains("/v3/resource/details") ? "{}"
                : "{\"stat\":\"200\",\"detail\":{\"resId\":\"res\",\"packageId\":\"pkg\",\"name\":\"Sea\",\"category\":1,\"price\":300,\"prePrice\":500,\"priceEndTime\":"
                        + (url.contains("res41") ? "6000" : "3600000") + "}}");
        try {
            tapBuy("res41");
            View countdown = tapBuy("res42").findViewById(R.id.discount_countdown_module);
            assertEquals(View.VISIBLE, countdown.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            assertEquals(View.VISIBLE, countdown.getVisibility());
        } finally {
            server.stop();
        }
    }

    /**
     * The members' copy beside the member row shows for a member-free theme after one that the panel showed without
     * it (no copy stored yet, as before the recommend layout's answer stores it; a gift offer hides it too), and the
     * shared panel kept it hidden.
     */
    @Test
    public void membersCopyShowsAgainAfterAThemeWithout() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext());
        RequestQueue server = BasicConfigStoreTest.serve(url -> !url.contains("/v3/resource/details") ? "{}"
                : "{\"stat\":\"200\",\"detail\":{\"resId\":\"res\",\"packageId\":\"pkg\",\"name\":\"Sea\",\"category\":1,\"price\":300,\"prePrice\":300,\"vipFreeUse\":true}}");
        try {
            prefs.edit().putString("memberFreeUseCopywriting", "").commit();
            assertEquals(View.GONE, tapBuy("res43").findViewById(R.id.members_are_free_to_purchase_select).getVisibility());
            prefs.edit().putString("memberFreeUseCopywriting", "Free for members").commit();
            TextView copy = tapBuy("res44").findViewById(R.id.members_are_free_to_purchase_select);
            assertEquals(View.VISIBLE, copy.getVisibility());
            assertEquals("Free for members", copy.getText().toString());
        } finally {
            server.stop();
            prefs.edit().remove("memberFreeUseCopywriting").commit();
        }
    }

    /**
     * A member-free theme's panel shows none of an earlier theme's gift offer (the shared panel kept its "Buy this item
     * only" and "Join the membership and get this item" titles, its badge and its gift details).
     */
    @Test
    public void nextThemeShowsNoneOfAnEarlierGiftOffer() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext());
        prefs.edit().putString("memberPayGiftBadge", "Gift").commit();
        RequestQueue server = BasicConfigStoreTest.serve(url -> !url.contains("/v3/resource/details") ? "{}"
                : "{\"stat\":\"200\",\"detail\":{\"resId\":\"res\",\"packageId\":\"pkg\",\"name\":\"Sea\",\"category\":1,\"price\":300,\"prePrice\":300,\"vipFreeUse\":true}}");
        try {
            PurchasePopUpWindow first = (PurchasePopUpWindow) tapBuy("res47");
            TextView title = first.findViewById(R.id.direct_purchase_text);
            String ownTitle = title.getText().toString();
            // the qualification task's answer: this theme comes as a gift with a membership
            first.isQualify(GetMemberExcitationQualificationTask.SUPPORT_GIFT_WITH_PURCHASE_NEW_TYPE);
            assertEquals("Buy this item only", title.getText().toString());
            View second = tapBuy("res48");
            assertEquals(ownTitle, ((TextView) second.findViewById(R.id.direct_purchase_text)).getText().toString());
            assertEquals(View.GONE, second.findViewById(R.id.members_are_free_to_purchase_mark_text).getVisibility());
            assertEquals(View.GONE, second.findViewById(R.id.members_are_free_to_purchase_equity_info_layout).getVisibility());
        } finally {
            server.stop();
            prefs.edit().remove("memberPayGiftBadge").commit();
        }
    }

    /**
     * Points: a theme's panel shows its own price after a theme whose points deduction the user turned off (the
     * points box kept the earlier theme's listener, which the panel's re-check for the next theme ran with the
     * earlier price: "¥4.5" for a theme of ¥3 that takes no points).
     */
    @Test
    public void nextThemeShowsItsOwnPriceAfterPointsWereTurnedOff() throws Exception {
        AtomicInteger deducts = new AtomicInteger();
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("/deduct/authorize.do")
                ? (deducts.incrementAndGet() == 1 ? "{\"stat\":\"200\",\"data\":{\"deductPoint\":150,\"pointBalance\":1000,\"deductPrice\":150,\"lowerLimit\":100}}" : "{\"stat\":\"30020\"}")
                : !url.contains("/v3/resource/details") ? "{}"
                : url.contains("res37") ? "{\"stat\":\"200\",\"detail\":{\"resId\":\"res37\",\"packageId\":\"pkg37\",\"name\":\"Sea\",\"category\":1,\"price\":600,\"prePrice\":600}}"
                : "{\"stat\":\"200\",\"detail\":{\"resId\":\"res38\",\"packageId\":\"pkg38\",\"name\":\"Sky\",\"category\":1,\"price\":300,\"prePrice\":300}}");
        try {
            View first = tapBuy("res37", "600", true);
            TextView price = first.findViewById(R.id.direct_purchase_price);
            for (int i = 0; i < 100 && !"¥4.5".equals(price.getText().toString()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            first.findViewById(R.id.point_checkbox).performClick();
            assertEquals("¥6", price.getText().toString());
            View second = tapBuy("res38", "300", true);
            for (int i = 0; i < 100 && second.findViewById(R.id.points_deduction).getVisibility() != View.GONE; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, deducts.get());
            assertEquals("¥3", ((TextView) second.findViewById(R.id.direct_purchase_price)).getText().toString());
        } finally {
            server.stop();
            VivoAccountManager.getInstance().accountManager = new AccountManager();
            VivoAccountManager.getInstance().sk = "";
            VivoAccountManager.openId = "";
            VivoAccountManager.vivoToken = "";
        }
    }

    /**
     * Closed with Back, the purchase sheet of a paid theme gives way to the first-time try bubble over the try row
     * (the page pointed the bubble at a row field nothing sets, so it never showed, yet was marked as shown).
     */
    @Test
    public void backFromThePurchaseSheetShowsTheTryBubble() throws Exception {
        assertTrue(tryBubbleAfterBack("res93201").mTips.isShowing());
    }

    /**
     * The try bubble goes once the theme is bought and the try row hides (the page dismissed another field, which
     * nothing sets, so the bubble stayed, pointing at a hidden row).
     */
    @Test
    public void tryBubbleGoesWhenTheBoughtThemeHidesItsTryRow() throws Exception {
        ImmersionResPreviewOnline page = tryBubbleAfterBack("res93202");
        page.cashRedeemSuccess();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.getView().findViewById(R.id.try_out_icon).getVisibility());
        assertFalse(page.mTips.isShowing());
    }

    /** Opens a paid theme's purchase sheet, as the buy button does, and closes it with Back. */
    private static ImmersionResPreviewOnline tryBubbleAfterBack(String resId) throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("/v3/resource/details")
                ? "{\"stat\":\"200\",\"detail\":{\"resId\":\"" + resId + "\",\"packageId\":\"" + resId.replace("res", "pkg")
                        + "\",\"name\":\"Sea\",\"category\":1,\"price\":300}}" : "{}");
        try {
            ImmersionResPreviewActivity activity = (ImmersionResPreviewActivity) tapBuy(resId).getContext();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            return (ImmersionResPreviewOnline) activity.getSupportFragmentManager().getFragments().get(0);
        } finally {
            server.stop();
        }
    }

    /** Opens the immersive preview of a paid store theme (price 300), taps its buy button and returns the panel. */
    private static View tapBuy(String resId) throws Exception {
        return tapBuy(resId, "300", false);
    }

    /** With points, the signed-in user also has the account keys the points deduction check needs. */
    private static View tapBuy(String resId, String price, boolean points) throws Exception {
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setPackageId(resId.replace("res", "pkg"));
        item.setResId(resId);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImmersionResPreviewActivity.class);
        intent.putExtra("themeItem", item);
        intent.putExtra("resType", 1);
        ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
        ImmersionResPreviewOnline page = (ImmersionResPreviewOnline) activity.getSupportFragmentManager().getFragments().get(0);
        View buy = page.getView().findViewById(R.id.buy_it_now_anim);
        // the details answer (its price) reaches the page on the app's worker threads
        for (int i = 0; i < 100 && !(buy.isShown() && price.equals(page.themeItem.getPrice())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // a signed-in user taps it (the stand-in account signs out after a second)
        AccountManager signedIn = new AccountManager();
        signedIn.loggedIn = true;
        signedIn.lastLoginCheck = SystemClock.elapsedRealtime();
        VivoAccountManager.getInstance().accountManager = signedIn;
        if (points) {
            VivoAccountManager.getInstance().sk = "sk";
            VivoAccountManager.openId = "open";
            VivoAccountManager.vivoToken = "token";
        }
        CommonUtils2.lastClickTime = 0;
        DeviceInfo2.lastClickTime = 0;
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page.purchaseWindowView;
    }
}
