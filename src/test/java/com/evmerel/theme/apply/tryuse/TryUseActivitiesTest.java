/*
 * Drives the end of a theme trial under Robolectric: TryUseUtils.gotoTryuseDialog starts an
 * activity, and the intent it started is taken from the shadow application to build
 * ResTryUseEndActivity. Several tests insert a database row under the id ThemeUtils reports as in
 * use, so the end page finds the tried theme, and swap the account manager held by
 * VivoAccountManager for one with a chosen sign-in state. Time passes through idleFor on the main
 * looper, mixed with real sleeps where work runs on other threads. Static flags and the account
 * manager are put back in finally blocks so later tests do not inherit them.
 */
package com.evmerel.theme.apply.tryuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.routes.RoutesTest;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.h5module.activity.H5Activity;
import com.evmerel.theme.pay.payment.PaymentManager;
import com.evmerel.theme.R;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.task.MemberInformationQuery;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;

import account2.AccountManager;
import account2.VivoAccountManager;

@RunWith(RobolectricTestRunner.class)
public class TryUseActivitiesTest {

    @Test
    public void tryUseEndClosesWhenTheTriedThemeIsNoLongerInUse() {
        Application app = ApplicationProvider.getApplicationContext();
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setResId("4001");
        item.setName("theme");
        // Unlike the later tests, no database row ties 4001 to the theme in use.
        TryUseUtils.gotoTryuseDialog(app, item, 1, false, 0, null);
        // getNextStartedActivity hands over and removes the intent gotoTryuseDialog started, so
        // the page is built from exactly that intent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        ResTryUseEndActivity activity = Robolectric.buildActivity(ResTryUseEndActivity.class, intent).setup().get();
        // Finishing straight after setup shows the page closed itself while it was being created.
        assertTrue(activity.isFinishing());
    }

    /** Home pressed while the trial end shows: pages opened over it close and the end page comes back (ThemeApp's callbacks). */
    @Test
    public void homeKeyWhileTheTrialEndShowsClosesThePagesOpenedOverIt() {
        Application app = ApplicationProvider.getApplicationContext();
        // The flag is static, so it is reset in finally whatever the assertions do.
        TryUseUtils.isTryUseEndDialogShowing = true;
        try {
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            // homekey is the reason extra the close-system-dialogs broadcast carries when Home is
            // pressed.
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.isFinishing());
            // The end page is started from the page that closed, so that page's shadow holds its
            // intent.
            assertEquals(ResTryUseEndActivity.class.getName(),
                    shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        } finally {
            TryUseUtils.isTryUseEndDialogShowing = false;
        }
    }

    /** The try-use notification's order sheet closed by Back ends as "continue browsing": the page closes and the flag clears. */
    @Test
    public void notificationBuysOrderSheetClosedByBackClosesThePage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setResId("4002");
        item.setName("theme");
        item.setPrice("3");
        new PaymentManager(null).showResTryUseConfirmOrderDialog(page, item, new HashMap<>(),
                new ResTryUseEndDialogManager(null), true);
        shadowOf(Looper.getMainLooper()).idle();
        // The static flag is checked set before the cancel and cleared after it, showing the Back
        // path resets it.
        assertTrue(DialogUtils.dialogShowing);
        // cancel is what Back does to a cancelable dialog, as opposed to a dismiss through one of
        // its buttons.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DialogUtils.dialogShowing);
        assertTrue(page.isFinishing());
    }

    /**
     * Back from the membership page with the VIP bought, the trial end comes back after its wait
     * even when the running-task poll (started by the buy) answers within that wait.
     */
    @Test
    public void vipBoughtOnTheMembershipPageBringsTheTrialEndBackWhileThePollRuns() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        // The id currently in use for type 1; the row inserted below under this uid is what
        // gotoTryuseDialog's item is read from.
        String inUse = ThemeUtils.getCurrentUseId(1, true, true);
        ContentValues row = new ContentValues();
        row.put("resId", "931801");
        row.put("uid", inUse);
        row.put("name", "theme");
        row.put("type", 1);
        row.put("state", 3);
        ResDbUtils.insertDb(app, 1, row);
        // getThemeItem reads the row inserted just above, so the insert must come first.
        TryUseUtils.gotoTryuseDialog(app, ThemeUtils.getThemeItem(app, inUse, 1), 1, false, 0, null);
        AccountManager before = VivoAccountManager.getInstance().accountManager;
        AccountManager signedIn = new AccountManager();
        signedIn.loggedIn = true;
        // Set 600 000 ms, ten minutes, past the current uptime, so it stays in the future for the
        // whole test.
        signedIn.lastLoginCheck = SystemClock.elapsedRealtime() + 600_000;
        VivoAccountManager.getInstance().accountManager = signedIn;
        ActivityController<ResTryUseEndActivity> page = Robolectric.buildActivity(
                ResTryUseEndActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        try {
            page.get().buyVip(false); // the end dialog's buy-VIP button: the poll is due in 10 s
            // Pausing plays the move to the membership page.
            page.pause();
            // 9800 ms stops 200 ms short of the 10 s poll, so the poll has not run yet when the
            // page resumes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9800));
            RefreshVipEventMessage.sVipPuySuccessFormH5 = true; // set by the membership page
            page.resume(); // the dialog is due again in 500 ms
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the poll asks
            for (int i = 0; i < 40; i++) { // its answer (not on the launcher) comes within the wait
                // Real sleeps let the poll's answer arrive off the main thread and idle delivers
                // it; 40 rounds give about 2 s.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // 1000 ms more covers the 500 ms wait, so the end dialog must be showing again by now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The account manager sits on a singleton that outlives the test, so the original goes
            // back even on failure.
            VivoAccountManager.getInstance().accountManager = before;
            page.pause().stop().destroy();
        }
    }

    /** A non-member's trial end of a member-free theme: the member dialog tells how many items members use free. */
    @Test
    public void memberFreeThemeTrialEndTellsHowManyItemsMembersUseFree() {
        Application app = ApplicationProvider.getApplicationContext();
        // The count is placed in the default preferences; 1000 is the number the expected dialog
        // text shows.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("memberResourceAmount", "1000").commit();
        String inUse = ThemeUtils.getCurrentUseId(1, true, true);
        ContentValues row = new ContentValues();
        row.put("resId", "931802");
        row.put("uid", inUse);
        row.put("name", "theme");
        row.put("type", 1);
        row.put("state", 3);
        ResDbUtils.insertDb(app, 1, row);
        ThemeItem item = ThemeUtils.getThemeItem(app, inUse, 1);
        item.setVipFreeUse(true);
        // This overload also takes a MemberData and 12; the freshly built MemberData carries the
        // non-member case the test describes.
        TryUseUtils.gotoTryuseDialog(app, item, 1, false, 0, new MemberInformationQuery.MemberData(), 12);
        ActivityController<ResTryUseEndActivity> page = Robolectric.buildActivity(
                ResTryUseEndActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        try {
            // One second of looper time lets the end page show its dialog before its views are
            // looked up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The view looked up by this id holds the sentence with the member item count.
            TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.buy_vip_dialog_free_res_num);
            assertEquals("Members can use 1000 items for free", tip.getText().toString());
        } finally {
            page.pause().stop().destroy();
        }
    }

    /** A signed-out user taps the member price at a member-free trial's end: after sign-in the membership page opens, not the item's purchase. */
    @Test
    public void memberTapBeforeSignInOpensTheMembershipPageAfterIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        String inUse = ThemeUtils.getCurrentUseId(1, true, true);
        ContentValues row = new ContentValues();
        row.put("resId", "937601");
        row.put("uid", inUse);
        row.put("name", "theme");
        row.put("type", 1);
        row.put("state", 3);
        ResDbUtils.insertDb(app, 1, row);
        ThemeItem item = ThemeUtils.getThemeItem(app, inUse, 1);
        item.setVipFreeUse(true);
        TryUseUtils.gotoTryuseDialog(app, item, 1, false, 0, new MemberInformationQuery.MemberData(), 12);
        AccountManager before = VivoAccountManager.getInstance().accountManager;
        AccountManager account = new AccountManager();
        // Unlike the VIP test, loggedIn is not set here; lastLoginCheck is again 600 000 ms ahead.
        account.lastLoginCheck = SystemClock.elapsedRealtime() + 600_000; // signed out
        VivoAccountManager.getInstance().accountManager = account;
        ActivityController<ResTryUseEndActivity> page = Robolectric.buildActivity(
                ResTryUseEndActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The tap happens while the account reads as signed out, so it has to go through
            // sign-in first.
            ShadowDialog.getLatestDialog().findViewById(R.id.buy_vip_dialog_price).performClick();
            // pause and stop play leaving for the account page; restart, start and resume below
            // play the return from it.
            page.pause().stop();
            // Changed only after stop, so the page sees the sign-in only when it comes back.
            account.loggedIn = true; // signed in on the account page
            page.restart().start().resume();
            // Waits for the next activity the end page starts after coming back.
            Intent next = RoutesTest.awaitStartedActivity(page.get());
            assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
            // H5Activity carries the page's real intent as a parcelable extra; its loadUrl must
            // point at the membership page and not at the item's purchase.
            Intent h5 = next.getParcelableExtra("h5_module_activity_arouter_intent");
            assertTrue(h5.getStringExtra("loadUrl").contains("/member/index.html?"));
        } finally {
            VivoAccountManager.getInstance().accountManager = before;
            page.pause().stop().destroy();
        }
    }
}
