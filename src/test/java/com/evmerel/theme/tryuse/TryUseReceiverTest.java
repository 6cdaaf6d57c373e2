package com.evmerel.theme.tryuse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.apply.tryuse.ResTryUseEndActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TryUseReceiverTest {

    @Test
    public void themeTrialEndWithoutAccountOpensTheTrialEndScreen() {
        Application app = ApplicationProvider.getApplicationContext();
        app.sendBroadcast(new Intent("com.evmerel.theme.ACTION_TRYUSE_THEME_END").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ResTryUseEndActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("resType", 0));
    }
}
