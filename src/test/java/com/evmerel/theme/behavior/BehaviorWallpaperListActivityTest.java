package com.evmerel.theme.behavior;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BehaviorWallpaperListActivityTest {

    @Test
    public void behaviorListPageSetsUpItsGroupList() {
        // As LocalPaperFragmentJustOneDisplay opens it from the local wallpaper page.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BehaviorWallpaperListActivity.class);
        intent.putExtra("pfrom", "0");
        BehaviorWallpaperListActivity activity = Robolectric.buildActivity(BehaviorWallpaperListActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        RecyclerView list = activity.findViewById(R.id.behavior_group_recyclerview);
        assertTrue(list.getAdapter() instanceof BehaviorGroupAdapter);
    }
}
