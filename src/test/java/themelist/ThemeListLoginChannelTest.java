package themelist;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.channel.ChannelRegistry;

import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentCouponsItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeListLoginChannelTest {

    /**
     * A coupon banner tapped before login is collected once the account manager reports the login
     * on the inserted-banner channel.
     */
    @Test
    public void loginAfterAnInsertedCouponBannerTapCollectsTheCoupon() {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        ThemeLauncherTest.launch();
        // a list page's helper made while the launcher is on top listens for the login
        ThemeListFragmentHelper.loginObserversRegistered = false;
        new ThemeListFragmentHelper(null);
        ComponentCouponsItem coupon = new ComponentCouponsItem();
        coupon.setId("coupon77");
        coupon.setType(1);
        BannerItem banner = new BannerItem();
        banner.setComponentCouponsItem(coupon);
        ThemeListFragmentHelper.pendingBannerItems.clear();
        ThemeListFragmentHelper.pendingBannerItems.add(banner);
        ThemeListFragmentHelper.pendingBannerIndex = 0;

        // what VivoAccountManager posts once the user signed in from an inserted banner
        ChannelRegistry.get().getChannel(ThemeConstants.INTERSPERSED_BANNER_LOGIN).postValue("");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SharedPrefUtils.getStringSPValue("coupon_id", "").contains("coupon77"));
    }
}
