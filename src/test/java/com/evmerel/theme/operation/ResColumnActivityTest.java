package com.evmerel.theme.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ListPagingByTouchTest;
import com.evmerel.theme.R;
import com.evmerel.theme.ShadowInternalStorage;
import com.evmerel.theme.utils.BasicConfigStoreTest;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import app.service.RouteNavigator;

@RunWith(RobolectricTestRunner.class)
public class ResColumnActivityTest {

    @Test
    public void columnPageOpensForItsResourceType() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                RouteNavigator.getRouteClass("/BaseRich/main/ResColumnActivity")).putExtra("resType", 1);
        Activity activity = Robolectric.buildActivity(ResColumnActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }

    private static final List<String> asked = new CopyOnWriteArrayList<>();

    /** Ten columns a page, with more to come; the first ask of the second page is refused. */
    private static String answer(String url) {
        if (!url.contains("/column/query")) {
            return "{}";
        }
        asked.add(url);
        if (url.contains("startIndex=10&") && asked.stream().filter(u -> u.contains("startIndex=10&")).count() == 1) {
            return "{\"stat\":\"500\"}";
        }
        StringBuilder views = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            views.append(i == 0 ? "" : ",").append("{\"category\":1,\"title\":\"C").append(asked.size()).append('-').append(i).append("\"}");
        }
        return "{\"stat\":\"200\",\"hasNext\":1,\"views\":[" + views + "]}";
    }

    /**
     * A next page of columns the server refuses leaves the shown columns in view and ends the footer's loading
     * row, and the next scroll to the end asks that page again (the page showed its empty view over the columns,
     * kept the footer loading, and the next scroll asked the page after the refused one).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void refusedNextPageIsAskedAgainByTheNextScroll() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(ResColumnActivityTest::answer);
        try {
            asked.clear();
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                    RouteNavigator.getRouteClass("/BaseRich/main/ResColumnActivity")).putExtra("resType", 1);
            ResColumnActivity page = Robolectric.buildActivity(ResColumnActivity.class, intent).setup().visible().get();
            RecyclerView list = ListPagingByTouchTest.awaitRows(() -> page.findViewById(R.id.recyclerview), 10);
            for (int i = 0; i < 8 && asked.size() < 2; i++) {
                ListPagingByTouchTest.drag(page, 180, 700, 100);
            }
            // the refused answer comes back on the app's worker thread
            ListPagingByTouchTest.idle(20);
            View empty = ReflectionHelpers.getField(page, "mEmptyView");
            assertTrue(empty == null || !empty.isShown());
            assertFalse(ReflectionHelpers.<View>getField(page, "mFootLayout").findViewById(R.id.loading_layout).isShown());
            int rows = ListPagingByTouchTest.dragUpForMoreRows(page, list, 2, 700, 100);
            assertTrue(asked.get(2).contains("startIndex=10&"));
            assertTrue(list.getAdapter().getItemCount() > rows);
        } finally {
            server.stop();
            FileUtils.deleteDirectory(new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Theme/cache/online/column/1"));
        }
    }
}
