package com.evmerel.theme.aigc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AIGCMainActivityTest {

    @Test
    public void aigcActionOpensThePainterWithItsEntries() throws Exception {
        Intent intent = new Intent("com.vivo.action.theme.aigc")
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        AIGCMainActivity activity = Robolectric.buildActivity(AIGCMainActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.emptyView.getParent());
    }
}
