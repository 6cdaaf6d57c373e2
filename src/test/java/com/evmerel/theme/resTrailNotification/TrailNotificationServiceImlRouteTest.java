package com.evmerel.theme.resTrailNotification;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.TrailNotificationService;
import com.evmerel.theme.tryuse.TryUseUtils;

import account2.PaymentManager;
import app.tryuse.notify.TryUseNotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrailNotificationServiceImlRouteTest {

    /** A theme on trial shows its trial notification, naming it, and cancelling the theme's trial notification removes it. */
    @Test
    public void trialNotificationIsShownAndCancelled() {
        Context app = ApplicationProvider.getApplicationContext();
        // A new process has no notification manager yet (the JVM keeps the last test's).
        TryUseNotificationManager.instance = null;
        TryUseUtils.markTryUseTime(1, System.currentTimeMillis() + 5 * 60 * 1000L, false);
        ThemeItem item = new ThemeItem();
        item.setName("Sea");
        item.setCategory(1);
        item.setRight("try");
        TrailNotificationService service = ARouter.getInstance().navigation(TrailNotificationService.class);
        service.showResAttemptNotifier(5 * 60 * 1000L, item);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(10010111);
        assertNotNull(shown);
        // It names the theme and its type (the text had no placeholders for them).
        assertTrue(shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
                .endsWith(" Sea (" + app.getString(R.string.tab_theme) + ")"));
        service.cancelNotification();
        assertNull(shadowOf(notifications).getNotification(10010111));
    }

    /**
     * Buying an icon style that is on trial withdraws the icon trial notification (the purchase
     * cancelled through the older notification manager, which gave icons the theme's id).
     */
    @Test
    public void buyingAnIconStyleOnTrialWithdrawsItsTrialNotification() {
        Context app = ApplicationProvider.getApplicationContext();
        TryUseNotificationManager.instance = null;
        TryUseUtils.markTryUseTime(18, System.currentTimeMillis() + 5 * 60 * 1000L, false);
        ThemeItem item = new ThemeItem();
        item.setName("Dots");
        item.setCategory(18);
        item.setRight("try");
        try {
            TrailNotificationService service = ARouter.getInstance().navigation(TrailNotificationService.class);
            service.showResAttemptNotifier(5 * 60 * 1000L, item);
            NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertNotNull(shadowOf(notifications).getNotification(10010116));
            PaymentManager.markResPayed(new PaymentManager(null), item);
            assertNull(shadowOf(notifications).getNotification(10010116));
        } finally {
            TryUseUtils.markTryUseTime(18, 0L, true);
        }
    }
}
