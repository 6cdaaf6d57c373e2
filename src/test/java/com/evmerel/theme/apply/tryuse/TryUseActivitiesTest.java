package com.evmerel.theme.apply.tryuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.pay.payment.PaymentManager;
import com.evmerel.theme.rich.payment.utils.DialogUtils;
import com.evmerel.theme.tryuse.TryUseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class TryUseActivitiesTest {

    @Test
    public void tryUseEndClosesWhenTheTriedThemeIsNoLongerInUse() {
        Application app = ApplicationProvider.getApplicationContext();
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setResId("4001");
        item.setName("theme");
        TryUseUtils.gotoTryuseDialog(app, item, 1, false, 0, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ResTryUseEndActivity activity = Robolectric.buildActivity(ResTryUseEndActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
    }

    /** Home pressed while the trial end shows: pages opened over it close and the end page comes back (ThemeApp's callbacks). */
    @Test
    public void homeKeyWhileTheTrialEndShowsClosesThePagesOpenedOverIt() {
        Application app = ApplicationProvider.getApplicationContext();
        TryUseUtils.isTryUseEndDialogShowing = true;
        try {
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.isFinishing());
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
        assertTrue(DialogUtils.dialogShowing);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DialogUtils.dialogShowing);
        assertTrue(page.isFinishing());
    }
}
