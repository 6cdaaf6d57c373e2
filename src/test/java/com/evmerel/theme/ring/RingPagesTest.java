package com.evmerel.theme.ring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ListPagingByTouchTest;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ShadowInternalStorage;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.widget.component.topboard.TopBoardCompViewHolder;

import java.io.File;

import app.grid.GridSystemFactory;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ring pages (resources of category 6) as a phone shows them and as their taps go. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-port-mdpi")
public class RingPagesTest {

    /** Where the ring pages cache their layouts and lists (a cached answer is shown before the server's); the ring tapped. */
    @Before
    @After
    public void clearRingCaches() throws Exception {
        FileUtils.deleteDirectory(new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Ringtone/cache"));
        RingPlayUtils.playState = null;
    }

    private static String ring(String id, String name, String author) {
        return "{\"resId\":\"" + id + "\",\"name\":\"" + name + "\",\"author\":\"" + author + "\",\"category\":6,\"price\":0}";
    }

    private static int[] at(View v) {
        int[] l = new int[2];
        v.getLocationInWindow(l);
        return l;
    }

    /**
     * A ring page's ranking board (component type 9 on a layout of category 6) shows one card: the board's picture
     * at the start, its white background beside it to the end, with the sub-title and the top three songs over it;
     * a tap opens the board's list (the parser made type 9 on ring pages a ring rank group, which the board ignores,
     * so the page showed an empty header; the card was a column with its background 0 high).
     */
    @Test
    public void ringBoardShowsItsTopThreeSongsAndOpensItsList() throws Exception {
        String layout = "{\"stat\":\"200\",\"layout\":{\"layoutId\":\"5\",\"category\":6,\"componentList\":[{\"id\":7,"
                + "\"type\":9,\"category\":6,\"title\":\"Hot\",\"subTitle\":\"Week\",\"redirectId\":3,\"redirectType\":1,"
                + "\"resList\":[" + ring("h1", "Moon", "Ann") + "," + ring("h2", "Star", "Bob") + ","
                + ring("h3", "Sun", "Cy") + "," + ring("h4", "Sky", "Di") + "]}]}}";
        GridSystemFactory.defaultDensityDpi = 160;
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("/page/query.do") ? layout : "{}");
        ResListActivity page;
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ResListUtils.handleToNewPage(host, "Rings", "5", false, -1, 6, "", null, null, 0);
            page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
            ListPagingByTouchTest.idle(40);
        } finally {
            server.stop();
            GridSystemFactory.defaultDensityDpi = -1;
        }
        RecyclerView list = page.findViewById(R.id.recyclerview);
        TopBoardCompViewHolder board = null;
        for (int c = 0; c < list.getChildCount() && board == null; c++) {
            RecyclerView.ViewHolder h = list.getChildViewHolder(list.getChildAt(c));
            board = h instanceof TopBoardCompViewHolder ? (TopBoardCompViewHolder) h : null;
        }
        assertNotNull(board);
        RecyclerView grid = board.itemView.findViewById(R.id.rl_topboard_list);
        assertEquals(1, grid.getChildCount());
        View card = grid.getChildAt(0);
        View picture = card.findViewById(R.id.topboard_ringitem_image);
        View background = card.findViewById(R.id.ringitem_image_bg);
        assertTrue(picture.isShown() && picture.getHeight() > 0);
        assertEquals(at(picture)[0] + picture.getWidth(), at(background)[0]);
        assertEquals(at(card)[0] + card.getWidth(), at(background)[0] + background.getWidth());
        assertEquals(picture.getHeight(), background.getHeight());
        assertEquals("Week", ((TextView) card.findViewById(R.id.text_subtitle)).getText().toString());
        int[] songs = {R.id.rign_item_song_1, R.id.rign_item_song_2, R.id.rign_item_song_3};
        String[] names = {"1.Moon - Ann", "2.Star - Bob", "3.Sun - Cy"};
        for (int i = 0; i < 3; i++) {
            TextView song = card.findViewById(songs[i]);
            assertEquals(names[i], song.getText().toString());
            assertEquals(background.getParent(), ((View) song.getParent()).getParent());
            assertTrue(at(song)[0] >= at(background)[0] && at(song)[1] >= at(background)[1]);
        }

        DeviceInfo2.lastClickTime = 0;
        card.performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ResListActivity.class.getName(), started.getComponent().getClassName());
        ResListUtils.ResListInfo info = (ResListUtils.ResListInfo) started.getSerializableExtra("info");
        assertEquals("Hot", info.title);
        assertEquals("3", info.layoutId);
    }

    /**
     * In the online ring list a tap on a ring's name plays it, and the row's set control lies at the row's end beside
     * the name (the row, item_ring, was a flat union of its views: the set buttons, as wide as the row, lay over the
     * name and took the tap, so a tap on a ring played nothing).
     */
    @Test
    public void tapOnARingsNamePlaysIt() throws Exception {
        String rings = "{\"stat\":\"200\",\"hasNext\":0,\"resList\":[{\"resId\":\"r1\",\"name\":\"Sea\",\"author\":\"Ann\","
                + "\"category\":6,\"price\":0,\"dlurl\":\"http://x/r1.mp3\",\"ringtoneStatus\":\"1\"}]}";
        String layout = "{\"stat\":\"200\",\"layout\":{\"layoutId\":5,\"category\":6,\"views\":[{\"viewType\":1,"
                + "\"category\":6,\"contentId\":\"rings\"}]}}";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        GridSystemFactory.defaultDensityDpi = 160;
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("/layout/") ? layout : url.contains("/list/ring") ? rings : "{}");
        ResListActivity page;
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ResListUtils.startResMainListActivity(host, 6);
            page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
            ListPagingByTouchTest.idle(40);
        } finally {
            server.stop();
            GridSystemFactory.defaultDensityDpi = -1;
        }
        RecyclerView list = page.findViewById(R.id.recyclerview);
        View row = list.getChildAt(0);
        TextView name = row.findViewById(R.id.name);
        assertEquals("Sea", name.getText().toString());
        View set = row.findViewById(R.id.ring_ll);
        assertTrue(set.isShown() && at(set)[0] >= at(name)[0] + name.getWidth());
        assertEquals(at(row)[0] + row.getWidth(), at(set)[0] + set.getWidth());

        int[] where = at(name);
        DeviceInfo2.lastClickTime = 0;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    where[0] + name.getWidth() / 2f, where[1] + name.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RingService.class.getName(), play.getComponent().getClassName());
        assertEquals("r1", play.getStringExtra("play_ring_id"));
    }
}
