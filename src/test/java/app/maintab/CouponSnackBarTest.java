package app.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import account2.AccountManager;
import account2.VivoAccountManager;

import app.account.BusinessAbilityHelper;
import app.msg2.PushMsgAbilityHelper;

import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.maintab.view.MainTabFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponSnackBarTest {

    /**
     * A directed coupon pushed while the main tabs show slides its bar in; once it has shown, the
     * account's cached coupon is spent, so the bar does not come back. The bar's frame stood
     * visible before the first show, so the bar never slid in and the coupon stayed cached.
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
}
