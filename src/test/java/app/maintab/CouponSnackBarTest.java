package app.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import account2.AccountManager;
import account2.AccountsUpdateListener;
import account2.VivoAccountManager;

import app.account.BusinessAbilityHelper;
import app.msg2.PushMsgAbilityHelper;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.eventbus.ShowMemberRetainMessage;
import com.evmerel.theme.maintab.view.MainTabFragment;
import com.evmerel.theme.rich.coupon.CouponItem;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponSnackBarTest {

    /**
     * A directed coupon pushed while the main tabs show slides its bar in; once it has shown, the
     * account's cached coupon is spent, so the bar does not come back. The bar's frame stood
     * visible before the first show, so the bar never slid in and the coupon stayed cached; and the
     * bar's flat layout drew a button and other placeholders over the coupon text.
     */
    @Test
    public void pushedCouponShowsOnceAndIsSpent() {
        MainTabFragment tabs = ThemeLauncherTest.agreeAndOpenTabs();
        AccountManager before = VivoAccountManager.getInstance().accountManager;
        AccountManager signedIn = new AccountManager();
        signedIn.loggedIn = true;
        signedIn.lastLoginCheck = SystemClock.elapsedRealtime();
        VivoAccountManager.getInstance().accountManager = signedIn;
        String account = BusinessAbilityHelper.getAccountInfo("openid");
        String cached = BusinessAbilityHelper.getCacheTargetCouponWithAccount(account);
        boolean showFirst = BusinessAbilityHelper.getTargetCouponShowFirstWithAccount(account);
        try {
            long now = System.currentTimeMillis();
            PushMsgAbilityHelper.parsePushMsgInfo("{\"msgType\":3,\"userCouponNo\":\"c1\",\"ticketName\":\"Spring\","
                    + "\"beginTime\":" + (now - 60000L) + ",\"endTime\":" + (now + 86400000L) + "}", false, 0L, "", "");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

            assertEquals(View.VISIBLE, tabs.snackBarLayout.contentLayout.getVisibility());
            assertFalse(coveredAfter(tabs.snackBarLayout.contentText, tabs.snackBarLayout.contentLayout));
            assertEquals("", BusinessAbilityHelper.getCacheTargetCouponWithAccount(account));
            assertFalse(BusinessAbilityHelper.getTargetCouponShowFirstWithAccount(account));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(View.GONE, tabs.snackBarLayout.contentLayout.getVisibility());
        } finally {
            BusinessAbilityHelper.setTargetCouponWithAccount(account, cached);
            BusinessAbilityHelper.setTargetCouponShowFirstWithAccount(account, showFirst);
            VivoAccountManager.getInstance().accountManager = before;
        }
    }

    /**
     * After a sign-out and another user's sign-in, a coupon pushed to the new user slides its bar in
     * and is spent. The home tab read the cached coupon under the open id it took when its view was
     * made, while the push stores it under the current user's, so the bar never came.
     */
    @Test
    public void couponPushedToTheNextUserShowsAfterAnAccountSwitch() {
        AccountManager account = AccountManager.getInstance();
        account.loggedIn = true;
        account.lastLoginCheck = SystemClock.elapsedRealtime();
        VivoAccountManager.openId = "o411a";
        try {
            MainTabFragment tabs = ThemeLauncherTest.agreeAndOpenTabs();
            account.loggedIn = false;
            account.lastLoginCheck = SystemClock.elapsedRealtime();
            new AccountsUpdateListener(VivoAccountManager.getInstance()).onAccountsUpdated(null);
            account.loggedIn = true;
            account.lastLoginCheck = SystemClock.elapsedRealtime();
            VivoAccountManager.openId = "o411b";
            long now = System.currentTimeMillis();
            PushMsgAbilityHelper.parsePushMsgInfo("{\"msgType\":3,\"userCouponNo\":\"c2\",\"ticketName\":\"Summer\","
                    + "\"beginTime\":" + (now - 60000L) + ",\"endTime\":" + (now + 86400000L) + "}", false, 0L, "", "");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

            assertEquals("", BusinessAbilityHelper.getCacheTargetCouponWithAccount("o411b"));
            assertEquals(View.VISIBLE, tabs.snackBarLayout.contentLayout.getVisibility());
        } finally {
            BusinessAbilityHelper.setTargetCouponWithAccount("o411b", "");
            BusinessAbilityHelper.setTargetCouponShowFirstWithAccount("o411b", true);
            VivoAccountManager.openId = "";
            account.loggedIn = false;
        }
    }

    /**
     * The member coupon bar that follows the cancelled-order bar is lifted by the navigation bar's
     * height. The earlier bar's layout carried a placeholder with the navigation bar's id, which
     * the lookup found first, so the lift was that placeholder's height.
     */
    @Test
    public void memberCouponBarAfterTheOrderBarClearsTheNavigationBar() {
        MainTabFragment tabs = ThemeLauncherTest.agreeAndOpenTabs();
        AccountManager before = VivoAccountManager.getInstance().accountManager;
        AccountManager signedIn = new AccountManager();
        signedIn.loggedIn = true;
        signedIn.lastLoginCheck = SystemClock.elapsedRealtime();
        VivoAccountManager.getInstance().accountManager = signedIn;
        try {
            ShowMemberRetainMessage retain = new ShowMemberRetainMessage();
            retain.setPayMoney("18");
            tabs.mainHandler.sendMessage(tabs.mainHandler.obtainMessage(118, retain));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

            ArrayList<CouponItem> coupons = new ArrayList<>();
            coupons.add(new CouponItem());
            coupons.get(0).setTicketName("VIP");
            tabs.updateCouponView(coupons);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            assertEquals(6, tabs.snackBarType);
            int navHeight = tabs.getActivity().findViewById(R.id.bottom_nav_layout).getHeight();
            assertEquals(navHeight, ((RelativeLayout.LayoutParams) tabs.snackBarLayout.contentLayout.getLayoutParams()).bottomMargin);
        } finally {
            tabs.getActivity().getSharedPreferences("scanbar_time", 0).edit().clear().commit();
            VivoAccountManager.getInstance().accountManager = before;
        }
    }

    /** Whether a shown view drawn after the text (inside the bar) lies over it. */
    private static boolean coveredAfter(View text, ViewGroup bar) {
        Rect textRect = new Rect();
        text.getGlobalVisibleRect(textRect);
        for (View child = text; child != bar; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                Rect r = new Rect();
                View later = parent.getChildAt(i);
                if (later.isShown() && later.getGlobalVisibleRect(r) && Rect.intersects(r, textRect)) {
                    return true;
                }
            }
        }
        return false;
    }
}
