package com.evmerel.theme.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.ImmersionResPreviewOnline;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeUtils;
import com.torviria.widget.dialog.VDialog;
import com.vivo.wallet.pay.plugin.webview.PayWebActivity;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import account2.AccountManager;
import account2.VivoAccountManager;

/**
 * A paid store theme bought from its immersive preview's purchase panel by a signed-in user, where the purchase
 * does not end paid: the server's answers are the test's (check-bought api5, order api3; the order is never paid).
 */
@RunWith(RobolectricTestRunner.class)
public class UnfinishedPurchaseTest {

    private final List<String> requests = new CopyOnWriteArrayList<>();

    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Opens the preview, signs in, taps Buy and the panel's buy button, as a user does; returns the preview page. */
    private ImmersionResPreviewActivity buy(String bought, String orderStat) throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        RequestQueue server = BasicConfigStoreTest.serve(url -> {
            requests.add(url);
            if (url.contains("/v3/resource/details")) {
                return "{\"stat\":\"200\",\"detail\":{\"resId\":\"res8\",\"packageId\":\"pkg8\",\"name\":\"Sea\",\"category\":1,\"price\":300}}";
            }
            if (url.contains("/api5.do")) {
                return "{\"stat\":\"200\",\"bought\":\"" + bought + "\",\"signature\":\"\"}";
            }
            return url.contains("/api3.do") ? "{\"stat\":\"" + orderStat + "\",\"con\":\"cp1\",\"on\":\"o1\",\"aid\":\"a\",\"mid\":\"m\","
                    + "\"ak\":\"k\",\"nu\":\"http://n\",\"oa\":\"300\"}" : "{}";
        });
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setPackageId("pkg8");
        item.setResId("res8");
        Intent intent = new Intent(app, ImmersionResPreviewActivity.class).putExtra("themeItem", item).putExtra("resType", 1);
        ImmersionResPreviewActivity activity = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        View buy = page.getView().findViewById(R.id.buy_it_now_anim);
        for (int i = 0; i < 100 && !buy.isShown(); i++) {
            idle(50);
        }
        AccountManager signedIn = new AccountManager();
        signedIn.loggedIn = true;
        signedIn.lastLoginCheck = SystemClock.elapsedRealtime() + 600_000;
        VivoAccountManager.getInstance().accountManager = signedIn;
        VivoAccountManager.getInstance().sk = "sk";
        VivoAccountManager.openId = "open";
        VivoAccountManager.vivoToken = "token";
        CommonUtils2.lastClickTime = 0;
        buy.performClick();
        idle(1500);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.direct_purchase).performClick();
        Thread.sleep(ThemeUtils.BTN_CLICK_TIME + 100); // the panel takes one click each half second
        sheet.findViewById(R.id.buy_it_now).performClick();
        idle(1500);
        return activity;
    }

    private static void signOut() {
        VivoAccountManager.getInstance().accountManager = new AccountManager();
        VivoAccountManager.getInstance().sk = "";
        VivoAccountManager.openId = "";
        VivoAccountManager.vivoToken = "";
    }

    /**
     * A rebuy (check-bought "2"), whose prompt offered a free download though its button orders and pays the price;
     * it now asks to buy again. The server refuses the order for its price: the preview asked for no new order on the
     * first three refusals, so the "creating order" dialog, which cannot be cancelled, stayed up for good. Now it asks
     * three more times and then closes the dialog with the failure notice, and Buy works again.
     */
    @Test
    public void rebuyRefusedForItsPriceEndsWithTheFailureNotice() throws Exception {
        ImmersionResPreviewOnline.priceErrorNum = 0;
        try {
            buy("2", "402");
            VDialog rebuy = (VDialog) ShadowDialog.getLatestDialog();
            assertEquals("Buy again: This item must be bought again to use it. Buy it again?",
                    rebuy.getTitleView().getText() + ": " + rebuy.getMessageView().getText());
            rebuy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(2000);
            assertEquals(4, requests.stream().filter(u -> u.contains("/api3.do")).count());
            assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
            assertEquals("Could not create the order", ShadowToast.getTextOfLatestToast());
        } finally {
            signOut();
        }
    }

    /**
     * The cashier page left with Back before paying: it closed without answering, so the preview never heard the
     * purchase ended unpaid and never told the server the order was quit. Now the page answers "user cancelled".
     */
    @Test
    public void backOnTheCashierTellsTheServerTheOrderWasQuit() throws Exception {
        try {
            buy("0", "201");
            idle(3500); // the pending-user check before paying waits up to 3 s
            Intent cashier = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getNextStartedActivity();
            assertEquals(PayWebActivity.class.getName(), cashier.getComponent().getClassName());
            PayWebActivity page = Robolectric.buildActivity(PayWebActivity.class, cashier).setup().get();
            page.onBackPressed();
            idle(500);
            assertTrue(page.isFinishing());
            assertTrue(requests.stream().anyMatch(u -> u.contains("/payment/bought/quit.do?orderNumber=cp1&")));
        } finally {
            signOut();
        }
    }
}
