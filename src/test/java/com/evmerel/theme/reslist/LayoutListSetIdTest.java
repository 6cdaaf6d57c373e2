package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ListPagingByTouchTest;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ShadowInternalStorage;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.grid.GridSystemFactory;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutListSetIdTest {

    /** The banner's layout names its list by set id 55; the store answers that set's rows only when asked by it. */
    private static String answer(String request) {
        if (request.contains("/layout/layout")) {
            return "{\"stat\":\"200\",\"layout\":{\"layoutId\":9,\"category\":1,\"views\":[{\"viewType\":1,\"category\":1,\"contentId\":\"55\"}]}}";
        }
        if (request.contains("setId=55")) {
            return "{\"stat\":\"200\",\"hasNext\":0,\"resList\":["
                    + "{\"resId\":\"r1\",\"packageId\":\"p1\",\"name\":\"Sea\",\"category\":1,\"price\":0},"
                    + "{\"resId\":\"r2\",\"packageId\":\"p2\",\"name\":\"Sky\",\"category\":1,\"price\":0}]}";
        }
        return "{}";
    }

    /**
     * A banner that opens a list (content type 1 with a layout id) shows the rows of the set its layout names
     * (the list address was a guessed constant, so the page asked a bare address with no set id or index).
     */
    @Test
    public void bannerListShowsTheRowsOfItsLayoutsSet() throws Exception {
        // Robolectric's window manager reports an initial display density of 0; a device reports its own (the
        // grid then has its three columns, where one column of full-size rows would show the first row alone).
        GridSystemFactory.defaultDensityDpi = 160;
        RequestQueue server = BasicConfigStoreTest.serve(LayoutListSetIdTest::answer);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.doClickWork(host, 1, "L1", "Spring", 1, null, false, 0, "", 0);
        ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // the layout and the list requests run on the app's worker threads
        ListPagingByTouchTest.await(() -> ListPagingByTouchTest.titles(list).size() >= 2);
        server.stop();
        GridSystemFactory.defaultDensityDpi = -1;
        // the page caches the set's rows and shows them first next time, which would hide a wrong list address
        FileUtils.deleteDirectory(new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Theme/cache/online/process/0/list/404/55"));
        assertEquals(List.of("Sea", "Sky"), ListPagingByTouchTest.titles(list));
    }
    /**
     * A store item that opens a scene's list (jump type 21) asks for that scene (the page keeps the scene in
     * `scene`, and its address sent the unset `sceneCode`, -1, so every scene page asked the same rows).
     */
    @Test
    public void sceneListAsksForItsScene() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        RequestQueue server = BasicConfigStoreTest.serve(request -> {
            asked.add(request);
            return "{}";
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.doClickWork(host, 21, "4750", "Beach", 9, null, false, 0, "", 0);
        Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        ListPagingByTouchTest.await(() -> asked.stream().anyMatch(r -> r.contains("sceneCode=")));
        server.stop();
        assertEquals(true, asked.stream().anyMatch(r -> r.contains("sceneCode=4750&")));
    }
}
