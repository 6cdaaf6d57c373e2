package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListScreensTest;
import com.evmerel.theme.ResListSearchActivity;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.widget.VGridRecyclerViewHorizontalRv;

import app.grid.GridSystemFactory;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A designer group on the search page's "all" tab. */
@RunWith(RobolectricTestRunner.class)
public class SearchAllTabDesignerTest {

    /** One designer group (group type 2) with one of their resources, in the form the all tab's parser reads. */
    private static String answer(String url) {
        if (url.contains("api14.do")) {
            return "{\"stat\":\"200\",\"hasNext\":0,\"componentList\":[{\"type\":2,\"category\":1,\"authorId\":\"a1\",\"name\":\"Ann\","
                    + "\"description\":\"Designer\",\"resList\":[{\"resId\":\"r1\",\"packageId\":\"p1\",\"name\":\"Sea\",\"category\":1,\"price\":300}]}]}";
        }
        return "{}";
    }

    /**
     * The group shows the designer and a row of their resources (the list adapter bound the designer holder only
     * under an earlier class name, so the group stayed blank; bound, its resource strip's adapter received null
     * payloads through a non-null Kotlin parameter and threw at layout). On a phone's width the strip takes a theme's
     * three columns of the small break point (the grid rules numbered their levels 0 to 4, so a phone's level was
     * none of the strip's 2, 4 and 8 and its columns were as wide as the strip).
     */
    @Test
    public void designerGroupShowsTheDesignerAndTheirResources() throws Exception {
        // Robolectric's window manager reports an initial display density of 0; a device reports its own.
        GridSystemFactory.defaultDensityDpi = 160;
        RequestQueue server = BasicConfigStoreTest.serve(SearchAllTabDesignerTest::answer);
        TextView name = null;
        RecyclerView resources = null;
        try {
            // jump source 0, as the launcher's search button gives: the search opens on the all tab
            ResListSearchActivity page = ResListScreensTest.openSearch(0, "summer").get();
            ResListScreensTest.searchWithTheButton(page, "sea");
            RecyclerView list = page.findViewById(R.id.recyclerview);
            // the request runs on the app's worker threads
            for (int i = 0; i < 300 && (resources == null || resources.getChildCount() == 0); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                name = list.findViewById(R.id.designer_name);
                resources = list.findViewById(R.id.search_item_list);
            }
        } finally {
            server.stop();
            GridSystemFactory.defaultDensityDpi = -1;
        }
        assertEquals("Ann", name.getText().toString());
        assertEquals("Sea", ((TextView) resources.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
        assertTrue(((VGridRecyclerViewHorizontalRv) resources).calculateHorizontalColumnWidth() < resources.getWidth() / 3);
    }
}
