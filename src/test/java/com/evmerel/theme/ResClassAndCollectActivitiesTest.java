/*
 * Two Robolectric tests follow navigation from one screen to the next. The first gives
 * ResListUtils.startResClassActivity a bare host activity and an item that carries only a
 * category. It then builds ResClassActivity from the intent the host recorded and checks that the
 * list grid has an adapter. The second clicks a row on CollectListActivity and checks the started
 * intent's target class and the list info it carries.
 */
package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResClassAndCollectActivitiesTest {

    @Test
    public void classPageShowsItsGridForTheResourceType() {
        ThemeItem item = new ThemeItem();
        item.setCategory(9);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.startResClassActivity(host, item);
        // Robolectric records started intents instead of launching them, so the page is built
        // below from this exact intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ResClassActivity activity = Robolectric.buildActivity(ResClassActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.list);
        assertNotNull(grid.getAdapter());
    }

    @Test
    public void collectMenuRowOpensTheCollectedThemes() {
        Application app = ApplicationProvider.getApplicationContext();
        CollectListActivity activity = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        activity.findViewById(R.id.theme_b).performClick();
        // The intent comes from the application's record of started activities rather than from
        // the activity's own shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ResListActivity.class.getName(), intent.getComponent().getClassName());
        // The list info travels as a Serializable extra under "info", and this cast fails if any
        // other type is stored there.
        ResListUtils.ResListInfo info = (ResListUtils.ResListInfo) intent.getSerializableExtra("info");
        assertEquals(16, info.subListType);
        assertEquals(1, info.resType);
    }
}
