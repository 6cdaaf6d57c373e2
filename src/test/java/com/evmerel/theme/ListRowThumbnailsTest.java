package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.grid.GridSystemFactory;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ListRowThumbnailsTest {

    private static final int THEMES = 60;

    /** The theme list's layout and one page of 60 themes, each with its thumbnail, in the forms the parsers read. */
    private static String answer(String url) {
        if (url.contains("/layout/")) {
            return "{\"stat\":\"200\",\"layout\":{\"layoutId\":5,\"category\":1,\"views\":[{\"viewType\":1,\"category\":1,\"contentId\":\"thumbs\"}]}}";
        }
        if (url.contains("/resource/list")) {
            StringBuilder list = new StringBuilder("{\"stat\":\"200\",\"hasNext\":0,\"resList\":[");
            for (int i = 0; i < THEMES; i++) {
                list.append(i == 0 ? "" : ",").append("{\"resId\":\"t").append(i).append("\",\"packageId\":\"t").append(i)
                        .append("\",\"name\":\"Theme ").append(i).append("\",\"category\":1,\"price\":0,\"thumbPath\":\"http://h/t")
                        .append(i).append(".jpg\"}");
            }
            return list.append("]}").toString();
        }
        return "{}";
    }

    /**
     * Every theme row of the online list starts loading its thumbnail over its loading colour (a row drew its colour
     * index from 0 to 6 while the colour table has six entries, so about one row in seven threw in the loader and
     * stayed blank, with no placeholder and no picture, on every rebind).
     */
    @Test
    @Config(qualifiers = "w360dp-h9000dp-port-mdpi")
    public void everyThemeRowLoadsItsThumbnail() throws Exception {
        GridSystemFactory.defaultDensityDpi = 160;
        RequestQueue server = BasicConfigStoreTest.serve(ListRowThumbnailsTest::answer);
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ResListUtils.startResMainListActivity(host, 1);
            ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
            RecyclerView list = page.findViewById(R.id.recyclerview);
            List<ImageView> covers = new ArrayList<>();
            for (int i = 0; i < 100 && covers.size() < THEMES; i++) {
                ListPagingByTouchTest.idle(1);
                covers.clear();
                for (int c = 0; c < list.getChildCount(); c++) {
                    View cover = list.getChildAt(c).findViewById(R.id.item_preview);
                    if (cover instanceof ImageView) {
                        covers.add((ImageView) cover);
                    }
                }
            }
            assertEquals(THEMES, covers.size());
            int blank = 0;
            for (ImageView cover : covers) {
                if (cover.getDrawable() == null) {
                    blank++;
                }
            }
            assertEquals("rows with no thumbnail load", 0, blank);
        } finally {
            server.stop();
            GridSystemFactory.defaultDensityDpi = -1;
            // the list page caches its rows, which a later page of the same list key reads first
            FileUtils.deleteDirectory(new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Theme/cache/online/process/0/list/404/thumbs"));
        }
    }
}
