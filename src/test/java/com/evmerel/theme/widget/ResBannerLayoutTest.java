/*
 * Robolectric test of a coupon carousel that survives the launcher being made twice. It first
 * clears shared static state (registry channels, ResBannerLayout's sExecutionStatus) and forces a
 * density of 160. It launches Theme, taps a coupon on a carousel and posts a login, then releases
 * that carousel and destroys the activity. It then launches Theme again with a second coupon and
 * taps it. The saved coupon ids must lack the second coupon until a login is posted again, and
 * contain it afterwards. A try/finally puts the density statics back so later tests do not inherit
 * them.
 */
package com.evmerel.theme.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.channel.ChannelRegistry;
import app.grid.GridSystemFactory;

import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.common.BannerComponentVo;
import com.evmerel.theme.common.ComponentCouponsItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ViewItemVo;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ResBannerLayoutTest {

    /**
     * The launcher made again (a rotation or a night-mode switch) builds its carousel again; a
     * coupon on it tapped before login is collected once the account manager reports the login,
     * and not before (the first carousel's login is not handed to it).
     */
    @Test
    public void aRecreatedLauncherCollectsTheCarouselCouponAfterLogin() {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        // Empties the registry's channel map so no channel left by an earlier test carries into
        // this one.
        ChannelRegistry.get().channelMap.clear();
        // The field is static, so it is reset here to start from false.
        ReflectionHelpers.setStaticField(ResBannerLayout.class, "sExecutionStatus", false);
        // a device's density (Robolectric's starts at 0), as RecommendTabBannerTest sets it
        GridSystemFactory.defaultDensityDpi = 160;
        // The original value is saved here and restored in the finally block.
        int density = ReflectionHelpers.getStaticField(DensityUtil.class, "originDisplayDensity");
        ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", 160);
        try {
            recreatedLauncher();
        } finally {
            // Runs even when an assertion fails, so later tests never see the forced 160.
            GridSystemFactory.defaultDensityDpi = -1;
            ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", density);
        }
    }

    private static void recreatedLauncher() {
        ActivityController<Theme> first = ThemeLauncherTest.launch();
        ResBannerLayout old = carousel(first.get(), "coupon71");
        // Index 0 is the carousel's only cover.
        old.bannerClick(0);
        ChannelRegistry.get().getChannel(ThemeConstants.BANNER_IS_LOGIN).postValue("");
        // postValue is followed by idling the main looper so observers receive the login before
        // the first carousel is released.
        shadowOf(Looper.getMainLooper()).idle();
        old.releaseRes();
        // Destroying the first activity after releasing its carousel matches what a recreation
        // does to the old instance.
        first.pause().stop().destroy();
        ThemeUtils.isViewTimeLimitClick(0, "none");
        carousel(ThemeLauncherTest.launch().get(), "coupon72").bannerClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        // At this point only the first launch's login has been posted, so the second coupon must
        // not be stored yet.
        assertFalse(SharedPrefUtils.getStringSPValue("coupon_id", "").contains("coupon72"));

        ChannelRegistry.get().getChannel(ThemeConstants.BANNER_IS_LOGIN).postValue("");
        shadowOf(Looper.getMainLooper()).idle();

        // After the second login post the second coupon's id appears among the stored ids.
        assertTrue(SharedPrefUtils.getStringSPValue("coupon_id", "").contains("coupon72"));
    }

    /** As a list page's head builds its carousel (ThemeFragmentOnlineBase.initHeadAndFootView). */
    private static ResBannerLayout carousel(Theme theme, String couponId) {
        // Builds one cover holding a type-1 coupon with the given id, plus a single ThemeItem
        // passed to setBannerData at position 0.
        ComponentCouponsItem coupon = new ComponentCouponsItem();
        coupon.setId(couponId);
        coupon.setType(1);
        ViewItemVo cover = new ViewItemVo();
        cover.setComponentCouponsItem(coupon);
        ArrayList<ViewItemVo> covers = new ArrayList<>();
        covers.add(cover);
        BannerComponentVo component = new BannerComponentVo();
        component.setList(covers);
        ArrayList<ThemeItem> items = new ArrayList<>();
        items.add(new ThemeItem());
        ResBannerLayout banner = new ResBannerLayout(theme);
        banner.setBannerComponent(component);
        banner.setBannerData(items, 0);
        return banner;
    }
}
