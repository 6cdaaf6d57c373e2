package themelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import account2.AccountManager;
import account2.VivoAccountManager;

import app.channel.ChannelRegistry;

import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.common.ComponentCouponsItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.HicComponentBannerVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.utils.ResListFragmentHelper;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ThemeListLoginChannelTest {

    /**
     * A case starts with fresh channels (a channel keeps its last value and the last case's
     * observers), with helpers that register again, and clear of the observers' shared 3 s click
     * interval.
     */
    @Before
    public void freshChannels() {
        ChannelRegistry.get().channelMap.clear();
        ThemeListFragmentHelper.loginObserversRegistered = false;
        ResListFragmentHelper.loginObserversRegistered = false;
        ThemeUtils.isViewTimeLimitClick(0, "none");
    }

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

    /**
     * The launcher made again (a rotation or a night-mode switch): its old list pages released their
     * login observers, and the new recommend tab's helper listens again, for the next login only.
     */
    @Test
    public void aRecreatedLauncherStillCollectsACouponTappedBeforeLogin() {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        ActivityController<Theme> launcher = ThemeLauncherTest.launch();
        pendBanner("coupon65");
        ChannelRegistry.get().getChannel(ThemeConstants.INTERSPERSED_BANNER_LOGIN).postValue("");
        shadowOf(Looper.getMainLooper()).idle();
        pendBanner("coupon66");
        ThemeUtils.isViewTimeLimitClick(0, "none");
        launcher.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SharedPrefUtils.getStringSPValue("coupon_id", "").contains("coupon66"));

        ChannelRegistry.get().getChannel(ThemeConstants.INTERSPERSED_BANNER_LOGIN).postValue("");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SharedPrefUtils.getStringSPValue("coupon_id", "").contains("coupon66"));
    }

    private static void pendBanner(String couponId) {
        BannerItem banner = new BannerItem();
        banner.setComponentCouponsItem(coupon(couponId));
        ThemeListFragmentHelper.pendingBannerItems.clear();
        ThemeListFragmentHelper.pendingBannerItems.add(banner);
        ThemeListFragmentHelper.pendingBannerIndex = 0;
    }

    /**
     * The same taps on the behavior-wallpaper list, whose page helper is ResListFragmentHelper: the
     * launcher lists' observers answer the login first (the helpers share the click interval), so the
     * coupon tapped there must be parked where they read it.
     */
    @Test
    public void loginAfterCouponTapsOnTheBehaviorWallpaperListCollectsTheCoupons() {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        Theme theme = ThemeLauncherTest.launch().get();
        // the list page's helper, made as CuteThemeListFragmentBase.initData makes it
        ResListFragmentHelper helper = new ResListFragmentHelper(null);
        BannerItem banner = new BannerItem();
        banner.setComponentCouponsItem(coupon("coupon88"));
        ArrayList<BannerItem> banners = new ArrayList<>();
        banners.add(banner);
        ThemeItem insertedBanner = new ThemeItem();
        insertedBanner.setBannerItems(banners);
        ViewItemVo cover = new ViewItemVo();
        cover.setComponentCouponsItem(coupon("coupon99"));
        ArrayList<ViewItemVo> covers = new ArrayList<>();
        covers.add(cover);
        HicComponentBannerVo row = new HicComponentBannerVo();
        row.setType(3);
        row.setList(covers);
        ArrayList<ComponentVo> rows = new ArrayList<>();
        rows.add(insertedBanner);
        rows.add(row);
        NewPageRecyclerViewAdapter adapter = new NewPageRecyclerViewAdapter(new RecyclerView(theme), 13, 1);
        adapter.setCompList(rows);
        ThemeListFragmentHelper.pendingBannerItems.clear();
        ThemeListFragmentHelper.pendingViewItems.clear();

        // signed-out taps, each followed by the login that VivoAccountManager reports for it
        helper.onImageClick(theme, adapter, 0, 0, 0, new ResListUtils.ResListInfo(), null, null);
        ChannelRegistry.get().getChannel(ThemeConstants.INTERSPERSED_BANNER_LOGIN).postValue("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SharedPrefUtils.getStringSPValue("coupon_id", "").contains("coupon88"));

        helper.onImageClick(theme, adapter, 1, 0, 0, new ResListUtils.ResListInfo(), null, null);
        ChannelRegistry.get().getChannel(ThemeConstants.HORIZONTAL_ROW_BANNER_LOGIN).postValue("");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SharedPrefUtils.getStringSPValue("coupon_id", "").contains("coupon99"));
    }

    /**
     * Received coupons are kept as "id," entries; a coupon whose id ends a received one's ("234"
     * after "1234,") was taken as received, so its tap only opened the page and it was never
     * asked for. Both copies of the check: the launcher lists' (a tap before login) and the
     * behavior-wallpaper list's (a signed-in tap on its inserted banner).
     */
    @Test
    public void aCouponWhoseIdEndsAReceivedOnesIdIsStillAskedFor() {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        Theme theme = ThemeLauncherTest.launch().get();
        SharedPrefUtils.putStringSPValue("coupon_id", "1234,");
        ThemeListFragmentHelper.loginObserversRegistered = false;
        new ThemeListFragmentHelper(null);
        BannerItem banner = new BannerItem();
        banner.setComponentCouponsItem(coupon("234"));
        ThemeListFragmentHelper.pendingBannerItems.clear();
        ThemeListFragmentHelper.pendingBannerItems.add(banner);
        ThemeListFragmentHelper.pendingBannerIndex = 0;
        ChannelRegistry.get().getChannel(ThemeConstants.INTERSPERSED_BANNER_LOGIN).postValue("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1234,234,", SharedPrefUtils.getStringSPValue("coupon_id", ""));

        AccountManager account = VivoAccountManager.getInstance().accountManager;
        AccountManager signedIn = new AccountManager();
        signedIn.loggedIn = true;
        signedIn.lastLoginCheck = SystemClock.elapsedRealtime();
        VivoAccountManager.getInstance().accountManager = signedIn;
        try {
            BannerItem second = new BannerItem();
            second.setComponentCouponsItem(coupon("34"));
            ArrayList<BannerItem> banners = new ArrayList<>();
            banners.add(second);
            ThemeItem insertedBanner = new ThemeItem();
            insertedBanner.setBannerItems(banners);
            ArrayList<ComponentVo> rows = new ArrayList<>();
            rows.add(insertedBanner);
            NewPageRecyclerViewAdapter adapter = new NewPageRecyclerViewAdapter(new RecyclerView(theme), 13, 1);
            adapter.setCompList(rows);
            new ResListFragmentHelper(null).onImageClick(theme, adapter, 0, 0, 0, new ResListUtils.ResListInfo(), null, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("1234,234,34,", SharedPrefUtils.getStringSPValue("coupon_id", ""));
        } finally {
            VivoAccountManager.getInstance().accountManager = account;
        }
    }

    private static ComponentCouponsItem coupon(String id) {
        ComponentCouponsItem coupon = new ComponentCouponsItem();
        coupon.setId(id);
        coupon.setType(1);
        return coupon;
    }
}
