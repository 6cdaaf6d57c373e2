package com.evmerel.theme.makefont.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RoutesTest;
import com.evmerel.theme.exchange.ExchangeActivity;
import com.evmerel.theme.service.BizMakeFontMakeFontUtilsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BizMakeFontMakeFontUtilsServiceImplRouteTest {

    /** A font-making task's notification id is 40000 plus the last four digits of its id (40000 if none). */
    @Test
    public void notificationIdComesFromTheTaskIdsLastFourDigits() {
        BizMakeFontMakeFontUtilsService service = ARouter.getInstance().navigation(BizMakeFontMakeFontUtilsService.class);
        assertEquals(42345, service.getNotificationId("812345"));
        assertEquals(40007, service.getNotificationId("7"));
        assertEquals(40000, service.getNotificationId("task"));
    }

    /** The AI font page needs a signed-in user: with nobody signed in it does not open. */
    @Test
    public void aiFontPageStaysClosedWithoutSignIn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().navigation(BizMakeFontMakeFontUtilsService.class).gotoAiFontActivity(activity, 3);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Each signed-out tap on the AI font entry opens sign-in; once the user has left sign-in more
     * times than ARouter has threads, the next page opened through ARouter still opens.
     */
    @Test
    public void pagesStillOpenAfterSignInWasLeftManyTimes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BizMakeFontMakeFontUtilsService service = ARouter.getInstance().navigation(BizMakeFontMakeFontUtilsService.class);
        for (int i = 0; i <= Runtime.getRuntime().availableProcessors(); i++) {
            service.gotoAiFontActivity(activity, 3);
        }
        ARouter.getInstance().build("/MineModule/ExchangeActivity").with(new Bundle()).navigation(activity);
        Intent started = RoutesTest.awaitStartedActivity(activity);
        assertNotNull(started);
        assertEquals(ExchangeActivity.class.getName(), started.getComponent().getClassName());
    }
}
