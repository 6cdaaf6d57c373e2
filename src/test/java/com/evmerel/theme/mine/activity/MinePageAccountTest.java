package com.evmerel.theme.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.settings.ThemeSettings;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.time.Duration;

import account2.AccountManager;
import account2.AccountsUpdateListener;
import account2.VivoAccountManager;
import app.point.UserProfileCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class MinePageAccountTest {

    /**
     * The mine page shows a signed-in user's name, and after the account manager reports a sign-out
     * while another screen is on top, the login prompt (the page asked its account state of a
     * service type no provider answered, so it always read signed out).
     */
    @Test
    public void minePageFollowsTheSignInState() {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        AccountManager account = AccountManager.getInstance();
        try {
            // what the account manager holds once the user signed in
            account.loggedIn = true;
            account.lastLoginCheck = SystemClock.elapsedRealtime();
            VivoAccountManager.openId = "o1";
            UserProfileCache.updateUserInfoCache("Ann", "");
            ActivityController<LocalActivity> mine = LocalActivityTest.openMinePage();
            shadowOf(Looper.getMainLooper()).idle();
            TextView name = mine.get().findViewById(R.id.user_name);
            assertEquals("Ann", name.getText().toString());

            mine.pause().stop();
            ActivityController<ThemeSettings> settings = Robolectric.buildActivity(ThemeSettings.class,
                    new Intent(app, ThemeSettings.class)).setup();
            account.loggedIn = false;
            new AccountsUpdateListener(VivoAccountManager.getInstance()).onAccountsUpdated(null);
            settings.pause().stop().destroy();
            mine.restart().start().resume();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(app.getString(R.string.str_click_to_login_new), name.getText().toString());
        } finally {
            account.loggedIn = false;
            VivoAccountManager.openId = "";
        }
    }

    /**
     * After a failed member login the card's button reads the re-login words (set from
     * no_translate_vip_login_again), and a tap asks to confirm the re-login: the tap compares the button's
     * text with vip_login_again, and the two strings differed, so the tap opened the membership page.
     */
    @Test
    public void reLoginButtonAsksToConfirmTheReLogin() {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        LocalActivity mine = LocalActivityTest.openMinePage().get();
        shadowOf(Looper.getMainLooper()).idle();
        // what showVipLoginAgain, the failed login's branch, does to the button
        ReflectionHelpers.callInstanceMethod(mine.localFragment, "setVipActionButton",
                ClassParameter.from(int.class, 1), ClassParameter.from(String.class, app.getString(R.string.no_translate_vip_login_again)));
        ReflectionHelpers.callInstanceMethod(mine.localFragment, "onVipButtonClick");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm != null && confirm.isShowing() && confirm.findViewById(R.id.tips_confirm) != null);
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    /** After a failed member login TalkBack reads the card's new title (it kept the title the card was drawn with). */
    @Test
    public void failedMemberLoginCardSpeaksItsNewTitle() {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        org.json.JSONArray texts = new org.json.JSONArray();
        for (int i = 0; i < 8; i++) {
            texts.put(new org.json.JSONObject(java.util.Map.of("scene", "" + i, "copyWriting", "Copy " + i)));
        }
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("memberCopyWritingV2", texts.toString()).commit();
        LocalActivity mine = LocalActivityTest.openMinePage().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the member query's answer draws the card, then the failed login's branch
        ReflectionHelpers.callInstanceMethod(mine.localFragment, "loadCopyWritings");
        ReflectionHelpers.callInstanceMethod(mine.localFragment, "updateVipViews");
        ReflectionHelpers.callInstanceMethod(mine.localFragment, "showVipLoginAgain");
        android.view.View card = ReflectionHelpers.getField(mine.localFragment, "vipLayout");
        assertEquals("Copy 6", card.getContentDescription().toString());
    }

    /**
     * A user without a user name sees the account id on the mine page's account line. After a sign-out
     * and another user's sign-in, the line showed the last user's id: the sign-out cleared every cached
     * account field but the id.
     */
    @Test
    public void nextUserDoesNotSeeTheLastUsersAccountId() {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        VivoAccountManager vivo = VivoAccountManager.getInstance();
        AccountManager account = vivo.accountManager;
        try {
            account.loggedIn = true;
            account.lastLoginCheck = SystemClock.elapsedRealtime();
            VivoAccountManager.openId = "o1";
            vivo.vivoId = "a1";
            UserProfileCache.updateUserInfoCache("Ann", "");
            LocalActivity first = LocalActivityTest.openMinePage().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(((TextView) first.findViewById(R.id.user_num)).getText().toString().endsWith("a1"));

            account.loggedIn = false;
            account.lastLoginCheck = SystemClock.elapsedRealtime();
            new AccountsUpdateListener(vivo).onAccountsUpdated(null);
            account.loggedIn = true;
            account.lastLoginCheck = SystemClock.elapsedRealtime();
            VivoAccountManager.openId = "o2";
            UserProfileCache.updateUserInfoCache("Bob", "");
            LocalActivity next = LocalActivityTest.openMinePage().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Bob", ((TextView) next.findViewById(R.id.user_name)).getText().toString());
            assertFalse(((TextView) next.findViewById(R.id.user_num)).getText().toString().contains("a1"));
        } finally {
            account.loggedIn = false;
            VivoAccountManager.openId = "";
            vivo.vivoId = "";
        }
    }
}
