package com.evmerel.theme.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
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
}
