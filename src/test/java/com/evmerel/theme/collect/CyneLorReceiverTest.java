package com.evmerel.theme.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.routes.RouteTables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CyneLorReceiverTest {

    @Test
    public void discountAlarmBroadcastPostsTheDiscountNotification() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        RouteTables.registerAll();
        Application app = ApplicationProvider.getApplicationContext();
        Bundle data = new Bundle();
        data.putInt("res_type", 1);
        data.putString("msg", "Two collected themes are on sale");
        data.putLong("cancel_time", 3_600_000L);
        app.sendBroadcast(new Intent("com.vivo.action.theme.collect.discount")
                .putExtra("bundle_data", data).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(3);
        assertNotNull(posted);
        assertEquals("Two collected themes are on sale", posted.extras.getString(Notification.EXTRA_TEXT));
    }
}
