package com.evmerel.theme.aigc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
    public void aigcActionOpensThePainterWithItsStyleRows() throws Exception {
        Intent intent = new Intent("com.vivo.action.theme.aigc")
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        AIGCMainActivity activity = Robolectric.buildActivity(AIGCMainActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.emptyView.getParent());
        // Before agreement the page shows its three placeholder styles in each list, laid out as rows.
        assertEquals(3, activity.imageAdapter.getItemCount());
        assertTrue(activity.imageRecyclerView.getChildCount() > 0);
        assertTrue(activity.textRecyclerView.getChildCount() > 0);
    }
}
