package com.evmerel.theme.maintab.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import account2.AccountManager;
import account2.VivoAccountManager;
import app.msg2.PushMsgAbilityHelper;

import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.ThemeSplashCallback;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.maintab.CardRefreshRunnable;
import app.maintab.PromCardInfoConsumer;
import app.maintab.PushCardCallback;
import promotion.card.PromCardData;

@RunWith(RobolectricTestRunner.class)
public class TimeLimitedCardTest {

    /**
     * A time-limited free card among the main tab's promotion cards shows its card over the window once the splash ends
     * (its layout's root is cast to a RelativeLayout), with a picture on its close button.
     */
    @Test
    public void mainTabShowsTheTimeLimitedFreeCard() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        Theme theme = ThemeLauncherTest.launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        MainTabFragment tab = ThemeLauncherTest.tabs(theme);
        new ThemeSplashCallback(theme).splashGoneCallback(); // the ad SDK's end of the splash

        PromCardData card = new PromCardData();
        card.setCardType(3);
        card.setActivityId(5);
        ArrayList<PromCardData> cards = new ArrayList<>();
        cards.add(card);
        MainTabFragment.handleFreeTimeLimitCard(tab, cards);
        shadowOf(Looper.getMainLooper()).idle();
        View shown = theme.getWindow().getDecorView().findViewById(ThemeConstants.FREE_TIME_LIMIT_USE_DIALOG);
        assertNotNull(shown);
        // its close button has a picture
        assertNotNull(((ImageView) shown.findViewById(R.id.free_time_limit_user_close_dialog_bt)).getDrawable());
    }

    /** A push card handed to the main tab shows over the tab with a picture on its close button. */
    @Test
    public void mainTabPushCardShowsItsCloseButton() {
        MainTabFragment tab = ThemeLauncherTest.agreeAndOpenTabs();
        new PromCardInfoConsumer(new PushCardCallback(new CardRefreshRunnable(tab))).accept(new MsgItem());
        assertNotNull(tab.promCardLayout.closeImage.getDrawable());
    }

    /** The main tab's card refresh asks for the push cards first (it asked for none: the flag was only set by that request). */
    @Test
    public void mainTabCardRefreshAsksForThePushCards() {
        MainTabFragment tab = ThemeLauncherTest.agreeAndOpenTabs();
        new CardRefreshRunnable(tab).run();
        assertNotNull(tab.pushCardTask);
    }

    /**
     * A pushed message whose card pictures match no screen width shows its last one as the main tab's push card;
     * the fallback checked the message's own picture instead, so with one the card was never shown.
     */
    @Test
    public void pushedCardWithNoWidthMatchShowsItsLastPicture() throws Exception {
        MainTabFragment tab = ThemeLauncherTest.agreeAndOpenTabs();
        AccountManager before = VivoAccountManager.getInstance().accountManager;
        AccountManager signedIn = new AccountManager();
        signedIn.loggedIn = true;
        signedIn.lastLoginCheck = SystemClock.elapsedRealtime();
        VivoAccountManager.getInstance().accountManager = signedIn;
        try {
            PushMsgAbilityHelper.parsePushMsgInfo("{\"msgType\":18,\"msgName\":\"Card 401\",\"rootPath\":\"http://h401.test/\","
                    + "\"picPath\":[{\"vga\":\"7\",\"url\":\"pic.png\"}],\"cardUrl\":[{\"vga\":\"7\",\"url\":\"card.png\"}]}",
                    false, 0L, "", "");
            new CardRefreshRunnable(tab).run();
            for (int i = 0; i < 50 && tab.promCardLayout == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(tab.promCardLayout);
            assertEquals("http://h401.test/card.png", tab.promCardLayout.pushMsg.getCardUrl());
        } finally {
            VivoAccountManager.getInstance().accountManager = before;
        }
    }
}
