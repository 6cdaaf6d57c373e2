package com.evmerel.theme.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.Theme;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import account2.AccountManager;
import account2.VivoAccountManager;

@RunWith(RobolectricTestRunner.class)
public class ExchangeLoginResendTest {

    /**
     * A code typed while signed out is sent once the user comes back signed in, and the resource
     * the answer names is opened with that code.
     */
    @Test
    public void codeSentAfterLoginIsTheOneThePreviewGets() {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        ActivityController<ExchangeActivity> controller = Robolectric.buildActivity(ExchangeActivity.class,
                new Intent(app, ExchangeActivity.class)).setup();
        ExchangeActivity page = controller.get();
        page.exchangeEditView.setText("ABCD EFGH 1234 5678");
        page.onClick(page.findViewById(R.id.exchange));
        assertTrue(page.pendingLogin);

        // the account page answers with a signed-in user
        AccountManager signedIn = new AccountManager();
        signedIn.loggedIn = true;
        signedIn.lastLoginCheck = SystemClock.elapsedRealtime();
        VivoAccountManager.getInstance().accountManager = signedIn;
        controller.pause().resume();

        ArrayList<ThemeItem> answer = new ArrayList<>();
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setResId("5001");
        answer.add(item);
        page.getExchangeList(answer);
        Intent preview = shadowOf(page).getNextStartedActivity();
        assertNotNull(preview);
        assertEquals("ABCDEFGH12345678", preview.getStringExtra("redeemCode"));
    }

    /** The code of the exchange page the main screen started, or null when it started none. */
    private static String startedExchange(Theme main) {
        String code = null;
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(ExchangeActivity.class.getName())) {
                code = next.getStringExtra("redeemcode");
            }
        }
        return code;
    }

    /**
     * An exchange link opened while signed out asks for the account; a later link of another kind, opened
     * signed in, opened the exchange page with the old link's code (the helper kept its login flag for
     * good). An exchange link whose login ends while the main screen waits still opens the exchange page.
     */
    @Test
    public void exchangeLinkWaitsForItsOwnLoginOnly() {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        AccountManager account = VivoAccountManager.getInstance().accountManager;
        try {
            account.loggedIn = false;
            account.lastLoginCheck = SystemClock.elapsedRealtime();
            ActivityController<Theme> main = Robolectric.buildActivity(Theme.class, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("theme://jump?jumptype=exchange&contentid=c1")).setClass(app, Theme.class)).setup();
            shadowOf(Looper.getMainLooper()).idle();

            main.pause().stop();
            account.loggedIn = true;
            account.lastLoginCheck = SystemClock.elapsedRealtime();
            main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("thememain://theme?restype=1")).setClass(app, Theme.class));
            main.restart().start().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(startedExchange(main.get()));

            main.pause().stop();
            account.loggedIn = false;
            account.lastLoginCheck = SystemClock.elapsedRealtime();
            main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("theme://jump?jumptype=exchange&contentid=c2"))
                    .setClass(app, Theme.class));
            account.loggedIn = true;
            account.lastLoginCheck = SystemClock.elapsedRealtime();
            main.restart().start().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("c2", startedExchange(main.get()));
        } finally {
            account.loggedIn = false;
        }
    }
}
