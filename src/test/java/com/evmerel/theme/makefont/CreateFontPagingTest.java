package com.evmerel.theme.makefont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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

import app.grid.GridSystemFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CreateFontPagingTest {
    private static final List<String> asked = new CopyOnWriteArrayList<>();

    /** Whether the first ask of page 2 is refused. */
    private static volatile boolean refuseOnce;

    private static String answer(String url) {
        asked.add(url);
        if (refuseOnce && url.endsWith("&pageIndex=2") && asked.stream().filter(u -> u.endsWith("&pageIndex=2")).count() == 1) {
            return "{\"stat\":\"500\"}";
        }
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
        refuseOnce = false;
        assertTrue(pullTwiceForMoreRows());
        assertTrue(asked.stream().anyMatch(u -> u.contains("aifont/task/list") && u.endsWith("&pageIndex=2")));
    }

    /**
     * A next page the server refuses ends the footer's load, and the next pull asks that page again and appends
     * it (the list counted its page as it asked and nothing ended the load: the footer stayed loading, no later
     * pull asked anything, and page 2 would have been skipped).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void refusedNextPageIsAskedAgainByTheNextPull() throws Exception {
        refuseOnce = true;
        assertTrue(pullTwiceForMoreRows());
        assertEquals(2, asked.stream().filter(u -> u.endsWith("&pageIndex=2")).count());
    }

    /**
     * On a phone the made fonts come two to a row under their title, which takes the whole row (the list's grid
     * rule asked the span helpers with the page's own view types, which they read as whole-row rows: one font a row).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void madeFontsComeTwoToARow() throws Exception {
        refuseOnce = false;
        GridSystemFactory.defaultDensityDpi = 160; // a device's initial density (Robolectric reports 0: no grid rule)
        try {
            RecyclerView list = ((CreateFontFragment) openPage().currentFragment).recyclerView;
            View title = list.findViewHolderForAdapterPosition(0).itemView;
            View first = list.findViewHolderForAdapterPosition(1).itemView;
            View second = list.findViewHolderForAdapterPosition(2).itemView;
            assertEquals(title.getBottom(), first.getTop());
            assertEquals(first.getTop(), second.getTop());
            assertTrue(second.getLeft() >= first.getRight() && title.getWidth() >= first.getWidth() * 2);
        } finally {
            GridSystemFactory.defaultDensityDpi = -1;
            server.stop();
        }
    }

    private static RequestQueue server;

    /** Opens the page of made fonts (pageType 102) on this class's answers; gives it once its list has rows. */
    private static MakeFontMainActivity openPage() throws Exception {
        asked.clear();
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        server = new RequestQueue(new NoCache(), request -> new NetworkResponse(answer(request.getUrl()).getBytes(StandardCharsets.UTF_8)));
        server.start();
        BasicConfigStoreTest.useRequestQueue(app, server);
        Intent intent = new Intent(app, MakeFontMainActivity.class).putExtra("pageType", 102);
        MakeFontMainActivity page = Robolectric.buildActivity(MakeFontMainActivity.class, intent).setup().visible().get();
        ListPagingByTouchTest.awaitRows(() -> ((CreateFontFragment) page.currentFragment).recyclerView, 6);
        return page;
    }

    /** Opens the page of made fonts, pulls at the list's end twice; whether the list then has more rows. */
    private static boolean pullTwiceForMoreRows() throws Exception {
        MakeFontMainActivity page = openPage();
        RecyclerView list = ((CreateFontFragment) page.currentFragment).recyclerView;
        int rows = list.getAdapter().getItemCount();
        ListPagingByTouchTest.dragUpForMoreRows(page, list, 3, 450, 50);
        ListPagingByTouchTest.dragUpForMoreRows(page, list, 3, 450, 50);
        server.stop();
        return list.getAdapter().getItemCount() > rows;
    }
}
