package com.evmerel.theme;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.grid.GridSystemFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ListPagingByTouchTest {

    private static final List<String> asked = new CopyOnWriteArrayList<>();

    private static String answer(String url) {
        asked.add(url);
        if (url.contains("/layout/")) {
            return "{\"stat\":\"200\",\"layout\":{\"layoutId\":5,\"category\":1,\"views\":[{\"viewType\":1,\"category\":1,\"contentId\":\"paging\"}]}}";
        }
        if (url.contains("/resource/list")) {
            int page = listsAsked();
            StringBuilder rows = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                rows.append(i == 0 ? "" : ",").append("{\"resId\":\"p").append(page).append('r').append(i)
                        .append("\",\"packageId\":\"k").append(page).append('r').append(i)
                        .append("\",\"name\":\"T").append(page).append('-').append(i).append("\",\"category\":1,\"price\":0}");
            }
            return "{\"stat\":\"200\",\"hasNext\":1,\"resList\":[" + rows + "]}";
        }
        return "{}";
    }

    private static int listsAsked() {
        return (int) asked.stream().filter(u -> u.contains("/resource/list")).count();
    }

    /** Lets the app's worker threads and the main looper run for the given number of 50 ms rounds. */
    public static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** A drag through the window, in ten moves, as a finger gives it. */
    public static void drag(Activity page, float x, float fromY, float toY) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int s = 1; s <= 10; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * s / 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        page.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
        idle(4);
    }

    /** Idles until the condition holds, for ten seconds at most; the app's requests run on worker threads. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle(1);
        }
    }

    /** Idles until the list (once there) has the given number of rows or more; the requests run on worker threads. */
    public static RecyclerView awaitRows(Supplier<RecyclerView> list, int rows) throws InterruptedException {
        await(() -> list.get() != null && list.get().getAdapter() != null && list.get().getAdapter().getItemCount() >= rows);
        return list.get();
    }

    /** The titles of the list's laid-out rows, in their order (none while there is no list). */
    public static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int c = 0; list != null && c < list.getChildCount(); c++) {
            TextView title = list.getChildAt(c).findViewById(R.id.item_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Drags the list up at its end the given number of times; gives its row count before, once it has more. */
    public static int dragUpForMoreRows(Activity page, RecyclerView list, int drags, float fromY, float toY) throws InterruptedException {
        int rows = list.getAdapter().getItemCount();
        for (int i = 0; i < drags; i++) {
            drag(page, 180, fromY, toY);
        }
        // the next page's request runs on the app's worker threads
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() <= rows; i++) {
            idle(1);
        }
        return rows;
    }

    /**
     * Scrolling an online list to its end by touch asks the next page and appends it (the list page's refresh
     * layout had no vertical orientation, so its footer lay to the right and it took no vertical nested scroll).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void scrollingToTheEndAsksTheNextPage() throws Exception {
        // Robolectric's window manager reports an initial display density of 0; a device reports its own (the
        // grid then has its three columns, where one column of full-size rows is far longer than three drags).
        GridSystemFactory.defaultDensityDpi = 160;
        RequestQueue server = BasicConfigStoreTest.serve(ListPagingByTouchTest::answer);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.startResMainListActivity(host, 1);
        ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = awaitRows(() -> page.findViewById(R.id.recyclerview), 6);
        int before = listsAsked();
        int rows = dragUpForMoreRows(page, list, 3, 700, 200);
        server.stop();
        GridSystemFactory.defaultDensityDpi = -1;
        assertTrue(listsAsked() > before);
        assertTrue(list.getAdapter().getItemCount() > rows);
    }
}
