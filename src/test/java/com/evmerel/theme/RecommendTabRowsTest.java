package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

import java.util.List;

import app.grid.GridSystemFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendTabRowsTest {

    /** The recommend page's layout (one list component) and, asked for by its setId, that list's one page. */
    private static String answer(String request) {
        if (request.contains("setId=")) {
            return "{\"stat\":\"200\",\"data\":{\"hasNext\":0,\"resList\":["
                    + "{\"resId\":\"r1\",\"packageId\":\"p1\",\"name\":\"Sea\",\"category\":1,\"price\":0},"
                    + "{\"resId\":\"r2\",\"packageId\":\"p2\",\"name\":\"Sky\",\"category\":1,\"price\":0}]}}";
        }
        if (request.contains("/page/query.do")) {
            return "{\"stat\":\"200\",\"layout\":{\"layoutId\":\"1\",\"category\":1,\"componentList\":["
                    + "{\"id\":2,\"type\":1,\"category\":1,\"title\":\"New\",\"setId\":5,\"redirectType\":1,\"displayNum\":0}]}}";
        }
        return "{}";
    }

    /**
     * The launcher's recommend tab lays out its list's rows (its grid kept 1 span while the span-size
     * lookup answered 2, since the grid rule's break point never came: the rules were built in a mode
     * the controller does not answer and with no columns; then the rows' bind passed null payloads).
     */
    @Test
    public void recommendTabShowsItsRows() throws Exception {
        // Robolectric's window manager reports an initial display density of 0; a device reports its own.
        GridSystemFactory.defaultDensityDpi = 160;
        RequestQueue server = BasicConfigStoreTest.serve(RecommendTabRowsTest::answer);
        RecyclerView list;
        try {
            ThemeListFragmentBase recommend = ThemeLauncherTest.recommendTab(ThemeLauncherTest.launch().get());
            // the layout and the list requests run on the app's worker threads
            ListPagingByTouchTest.await(() -> ListPagingByTouchTest.titles(recommend.recyclerView).size() >= 2);
            list = recommend.recyclerView;
        } finally {
            server.stop();
            GridSystemFactory.defaultDensityDpi = -1;
        }
        assertEquals(List.of("Sea", "Sky"), ListPagingByTouchTest.titles(list));
        View section = list.findViewById(R.id.res_title_layout);
        // the section's title row shows its title with its "more" link beside it (the row was never bound, as the
        // component controller took only holders of interfaces it names, and its link lay over the title)
        TextView title = section.findViewById(R.id.list_title);
        View more = section.findViewById(R.id.title_more_text);
        assertEquals("New", title.getText().toString());
        int[] t = new int[2];
        int[] m = new int[2];
        title.getLocationInWindow(t);
        more.getLocationInWindow(m);
        assertTrue(more.isShown() && m[0] >= t[0] + title.getWidth());
    }
}
