package com.evmerel.theme.rich.promotioncard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;

import androidx.test.core.app.ApplicationProvider;

import app.channel.ChannelRegistry;

import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.common.ComponentCouponsItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import promotion.card.PromCardData;

@RunWith(RobolectricTestRunner.class)
public class PromCardLayoutTest {

    /**
     * The launcher made again (a rotation or a night-mode switch) shows its promotion card again; a
     * coupon on it tapped before login is collected once the account manager reports the login,
     * and not before (the first card's login is not handed to it).
     */
    @Test
    public void aRecreatedLauncherCollectsTheCardCouponAfterLogin() {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        ChannelRegistry.get().channelMap.clear();
        ActivityController<Theme> first = ThemeLauncherTest.launch();
        showCard(first.get(), "card41");
        ChannelRegistry.get().getChannel(ThemeConstants.PROMOTIONAL_CARDS_LOGIN).postValue("");
        shadowOf(Looper.getMainLooper()).idle();
        first.pause().stop().destroy();
        ThemeUtils.isViewTimeLimitClick(0, "none");
        showCard(ThemeLauncherTest.launch().get(), "card42");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SharedPrefUtils.getStringSPValue("coupon_id", "").contains("card42"));

        ChannelRegistry.get().getChannel(ThemeConstants.PROMOTIONAL_CARDS_LOGIN).postValue("");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SharedPrefUtils.getStringSPValue("coupon_id", "").contains("card42"));
    }

    /** As the main tabs show the card: inflated into their page and kept there, which releases it. */
    private static void showCard(Theme theme, String couponId) {
        ComponentCouponsItem coupon = new ComponentCouponsItem();
        coupon.setId(couponId);
        coupon.setType(1);
        PromCardData card = new PromCardData();
        card.componentCouponsItem = coupon;
        PromCardLayout layout = (PromCardLayout) LayoutInflater.from(theme).inflate(R.layout.prom_card_layout, null);
        ThemeLauncherTest.tabs(theme).promCardLayout = layout;
        layout.showCard(theme, card, null);
    }
}
