package com.evmerel.theme.apply.tryuse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.tryuse.TryUseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    @Test
    public void restoreScansForTheDefaultThemeAndClosesWhenThereIsNone() throws Exception {
        ThemeRestoreDefaultActivity activity = Robolectric.buildActivity(ThemeRestoreDefaultActivity.class).setup().get();
        // The local scan runs on a worker thread and ends with its scan-finished broadcast.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
    }
}
