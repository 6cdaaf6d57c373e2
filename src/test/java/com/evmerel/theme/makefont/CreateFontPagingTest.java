package com.evmerel.theme.makefont;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.evmerel.theme.ListPagingByTouchTest;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CreateFontPagingTest {
    private static final List<String> asked = new CopyOnWriteArrayList<>();

    private static String answer(String url) {
        asked.add(url);
        if (url.contains("/aifont/task/list")) {
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                rows.append(i == 0 ? "" : ",").append("{\"taskState\":3,\"taskId\":\"t").append(asked.size()).append('-').append(i)
                        .append("\",\"fontName\":\"F").append(i).append("\",\"fontSize\":\"100\",\"nickname\":\"n\"}");
            }
            return "{\"stat\":\"200\",\"data\":{\"hasNext\":1,\"fonts\":[" + rows + "]}}";
        }
        return "{}";
    }

    /**
     * Scrolling the font-making page's list of made fonts to its end by touch asks their next page and appends it
     * (its refresh layout had no vertical orientation, so its footer lay to the right and it took no vertical
     * nested scroll).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void scrollingToTheEndAsksTheNextPage() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        RequestQueue server = new RequestQueue(new NoCache(), request -> new NetworkResponse(answer(request.getUrl()).getBytes(StandardCharsets.UTF_8)));
        server.start();
        BasicConfigStoreTest.useRequestQueue(app, server);
        Intent intent = new Intent(app, MakeFontMainActivity.class).putExtra("pageType", 102);
        MakeFontMainActivity page = Robolectric.buildActivity(MakeFontMainActivity.class, intent).setup().visible().get();
        RecyclerView list = ListPagingByTouchTest.awaitRows(() -> ((CreateFontFragment) page.currentFragment).recyclerView, 6);
        int rows = ListPagingByTouchTest.dragUpForMoreRows(page, list, 3, 450, 50);
        server.stop();
        assertTrue(asked.stream().anyMatch(u -> u.contains("aifont/task/list") && u.endsWith("&pageIndex=2")));
        assertTrue(list.getAdapter().getItemCount() > rows);
    }
}
