package com.evmerel.theme.aigc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AIGCMainListsRowsTest {

    @Test
    public void imageAndTextListsLayOutTheirStyleRows() throws Exception {
        Intent intent = new Intent("com.vivo.action.theme.aigc")
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        AIGCMainActivity activity = Robolectric.buildActivity(AIGCMainActivity.class, intent).setup().get();
        // Before agreement the page shows its three placeholder styles in each list.
        assertEquals(3, activity.imageAdapter.getItemCount());
        assertTrue(activity.imageRecyclerView.getChildCount() > 0);
        assertTrue(activity.textRecyclerView.getChildCount() > 0);
    }
}
