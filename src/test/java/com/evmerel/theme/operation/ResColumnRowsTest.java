package com.evmerel.theme.operation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.service.RouteNavigator;

import com.evmerel.theme.common.BannerItem;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The column page shows its loaded columns one under the other, not one a page. */
@RunWith(RobolectricTestRunner.class)
public class ResColumnRowsTest {

    @Test
    public void twoLoadedColumnsShowTogether() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                RouteNavigator.getRouteClass("/BaseRich/main/ResColumnActivity")).putExtra("resType", 1);
        ResColumnActivity activity = Robolectric.buildActivity(ResColumnActivity.class, intent).setup().get();
        // as the page's column request answers: the page appends the columns and refreshes its list
        ArrayList<BannerItem> columns = ReflectionHelpers.getField(activity, "mContentList");
        for (int i = 0; i < 2; i++) {
            BannerItem column = new BannerItem();
            column.setTitle("Column " + i);
            column.setResType(1);
            columns.add(column);
        }
        ReflectionHelpers.<RecyclerView.Adapter<?>>getField(activity, "mAdapter").notifyDataSetChanged();
        // the window lays the page out at its next frame, with the page's empty view in place
        // (offline at the start, or after a failed request)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView list = ReflectionHelpers.getField(activity, "mRecyclerView");
        // both columns and the list's footer
        assertEquals(3, list.getChildCount());
    }
}
