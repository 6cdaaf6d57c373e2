/*
 * Drives the browsing-records (footprint) page. Rows are written straight into the
 * browsing_history table, and the page is then opened either by its ARouter path or the way the
 * mine page starts it. The tests poll the page's adapter list while idling the main looper,
 * because the history loads on background threads and answers on the main looper. They cover the
 * today header, deleting one picked row, the plural delete prompt for two rows, and a visit
 * recorded by the immersive preview. Each test first resets the history manager singleton and
 * aligns Robolectric's clock with real time.
 */
package com.evmerel.theme.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.RequestQueue;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.LocalListLoadTest;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.FastClickUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThreadPoolManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import app.grid.GridSystemFactory;
import app.history.db.BrowsingHistoryManager;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResListFragmentRecordsRouteTest {
    /**
     * Value of the static density field before the test, kept so the after hook can restore it;
     * the field lives for the whole JVM and is shared by tests.
     */
    private int density;

    /** The delete bar binds its item once it knows its width, which needs a device's initial density (0 on the host). */
    @Before
    public void deviceDensity() {
        density = GridSystemFactory.defaultDensityDpi;
        // 160 dpi gives the delete bar a nonzero density to work out its width from.
        GridSystemFactory.defaultDensityDpi = 160;
    }

    @After
    public void restoreDensity() {
        // Puts the shared static back so later test classes see the value they started with.
        GridSystemFactory.defaultDensityDpi = density;
    }

    /** The browsing records page lists what was browsed today under a "today" header. */
    @Test
    public void recordsPageListsTodaysBrowsedTheme() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        // The framework's calendar reads Robolectric's clock, which starts at 1970; a device's reads the date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        BrowsingHistoryManager.instance = null; // a new process opens this app's database
        ContentValues row = new ContentValues();
        // Browsed one second ago, stored as a string of epoch milliseconds; with the clock synced
        // above, this falls on today's date and lands under the today header.
        row.put("browsing_time", String.valueOf(System.currentTimeMillis() - 1000));
        row.put("resId", "2001");
        row.put("category", 1);
        row.put("name", "Sea");
        // Goes straight to the table through the manager's database, so the page finds the row on
        // its first load.
        BrowsingHistoryManager.getInstance(app).database.getWritableDatabase().insert("browsing_history", null, row);

        // List info the records fragment receives as its mResListInfo argument: resource type 1
        // with list type 11.
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 1;
        info.listType = 11;
        // Built by its route path with the list info passed as a serializable extra, then cast to
        // the concrete fragment so its adapter can be read.
        ResListFragmentRecords records = (ResListFragmentRecords) ARouter.getInstance()
                .build("/BizRich/ResListFragmentRecords").withSerializable("mResListInfo", info).navigation();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // commitNow attaches the fragment synchronously, so its history load has started before
        // the polling loop begins.
        controller.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, records).commitNow();
        // The history is read on the app's task threads and answers through the main looper.
        for (int i = 0; i < 300 && records.mAdapter.getThemeList().size() < 2; i++) {
            // Two items are expected, the today header and the Sea row. The loop gives up after
            // 300 rounds of 10 ms (about three seconds), and the assert then shows whatever
            // arrived.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> names = new ArrayList<>();
        for (ThemeItem item : records.mAdapter.getThemeList()) {
            names.add(item.getName());
        }
        // The header is its own list item, named by the string resource, and comes before the
        // theme's name.
        assertEquals(List.of(app.getString(R.string.browsing_history_today), "Sea"), names);
    }
    /**
     * The footprint page opened as the mine page opens it: the title's edit item, a picked row, the delete bar and the
     * dialog's Delete remove the row from the page and from the history (the page's layout had no delete bar, so edit
     * mode offered no way to delete).
     */
    @Test
    public void footprintPageDeletesAPickedRecord() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        BrowsingHistoryManager.instance = null;
        // Two rows browsed a second ago share today's group, so the list should reach three items
        // with the header.
        for (String resId : new String[] {"3001", "3002"}) {
            ContentValues row = new ContentValues();
            row.put("browsing_time", String.valueOf(System.currentTimeMillis() - 1000));
            row.put("resId", resId);
            row.put("category", 1);
            row.put("name", "Sea " + resId);
            BrowsingHistoryManager.getInstance(app).database.getWritableDatabase().insert("browsing_history", null, row);
        }
        // A bare activity serves only to launch the records page the way the mine page does; the
        // intent it started is built into a real ResListActivity below.
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.startBrowseRecordsActivity(mine);
        // visible() attaches the window so views are measured, which the delete bar needs before
        // it binds its item.
        ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(mine).getNextStartedActivity()).setup().visible().get();
        // The records fragment is taken as the first fragment of the list activity.
        ResListFragmentRecords records = (ResListFragmentRecords) page.getSupportFragmentManager().getFragments().get(0);
        // Three items: the today header and the two rows.
        for (int i = 0; i < 300 && records.mAdapter.getThemeList().size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Menu item 1 of the title toolbar is the edit item that turns on picking.
        records.titleBarView.getVToolbar().getMenuItemView(1).performClick();
        // Picks adapter position 1, the first row after the header at position 0.
        records.mAdapter.onImageClick(1, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // A picked row in edit mode brings up the bottom delete bar.
        assertEquals(View.VISIBLE, records.bottomToolbar.getVisibility());
        // Resets the shared fast-click guard so the bar's tap is not dropped as too close to the
        // edit click.
        FastClickUtil.lastClickTime = 0;
        // Item 0 of the bar is its delete action, which opens the confirming dialog.
        records.bottomToolbar.getToolbarActionBar().itemSelectedListener.onItemClick(0);
        LocalListLoadTest.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.delete));
        shadowOf(Looper.getMainLooper()).idle();
        // After the delete, position 1 holds the row that was not picked, and the header remains
        // at position 0.
        String left = ((ThemeItem) records.mAdapter.getThemeList().get(1)).getResId();
        assertEquals(2, records.mAdapter.getThemeList().size());
        // The database delete finishes later than the page update. The loop waits, up to about
        // three seconds, until the first day's list holds one entry.
        for (int i = 0; i < 300 && BrowsingHistoryManager.getInstance(app).queryHistoryData().values().iterator().next().size() > 1; i++) {
            Thread.sleep(10);
        }
        // The row left in the history must be the same one still shown on the page.
        assertEquals(left, BrowsingHistoryManager.getInstance(app).queryHistoryData().values().iterator().next().get(0).getResId());
    }

    /**
     * Deleting two of three picked footprints asks with the plural title filled with the count (the plurals held
     * their resource names: "Del records more tips os 4 0 2").
     */
    @Test
    public void deletingSeveralRecordsAsksWithTheirCount() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        BrowsingHistoryManager.instance = null;
        // Three rows give four items with the header, so two picks leave one unpicked row.
        for (String resId : new String[] {"4001", "4002", "4003"}) {
            ContentValues row = new ContentValues();
            row.put("browsing_time", String.valueOf(System.currentTimeMillis() - 1000));
            row.put("resId", resId);
            row.put("category", 1);
            row.put("name", "Sea " + resId);
            BrowsingHistoryManager.getInstance(app).database.getWritableDatabase().insert("browsing_history", null, row);
        }
        Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
        ResListUtils.startBrowseRecordsActivity(mine);
        ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(mine).getNextStartedActivity()).setup().visible().get();
        ResListFragmentRecords records = (ResListFragmentRecords) page.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 300 && records.mAdapter.getThemeList().size() < 4; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        records.titleBarView.getVToolbar().getMenuItemView(1).performClick();
        // Picks positions 1 and 2, the first two rows below the header.
        records.mAdapter.onImageClick(1, 0, 0);
        records.mAdapter.onImageClick(2, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        FastClickUtil.lastClickTime = 0;
        records.bottomToolbar.getToolbarActionBar().itemSelectedListener.onItemClick(0);
        // The dialog title must read "Delete 2 records?" exactly, which is the plural string with
        // the count 2 filled in; shows searches the dialog's whole view tree for it.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete 2 records?"));
    }

    /**
     * A theme looked at in the immersive preview and left with Back is listed on the footprint page (the preview
     * saved the visit only when its page was visible, read from a flag that nothing set, so it waited for a
     * later resume that Back never gives).
     */
    @Test
    public void themeSeenInThePreviewIsListedOnTheFootprintPage() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        BrowsingHistoryManager.instance = null;
        browsinghistory.BrowsingHistoryManager.instance = null; // the preview's writer, also of a new process
        // A local server answers the details request with a free theme named Dune and any other
        // URL with an empty JSON object. It is stopped once the name appears.
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("/resource/details")
                ? "{\"stat\":\"200\",\"detail\":{\"resId\":\"390777\",\"packageId\":\"390777\",\"name\":\"Dune\",\"category\":1,"
                        + "\"price\":0,\"compatibility\":1,\"previewUris\":[\"p1.jpg\"]}}" : "{}");
        // Clearing the cached details forces the preview to fetch from the server rather than show
        // a previous run's cache.
        FileUtils.deleteDirectory(new File(StorageManagerWrapper.getInstance().getInternalOnlineCachePath(-1, 1) + "detailscache_v5/"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setResId("390777");
        item.setPackageId("390777");
        ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();
        listInfo.resType = 1;
        // Starts the immersive preview from host. The started intent is then built into the
        // preview activity, with setup run but no further lifecycle steps.
        ResListUtils.goToPreview(host, item, new DataGatherUtils.DataGatherInfo(), listInfo, null, -1, null);
        ActivityController<ImmersionResPreviewActivity> preview = Robolectric.buildActivity(ImmersionResPreviewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        TextView name = null;
        // Polls up to 200 rounds. Each round sleeps 50 ms and advances the looper clock by the
        // same 50 ms so delayed posts run, until the details text shows Dune.
        for (int i = 0; i < 200 && (name == null || !"Dune".contentEquals(name.getText())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            name = preview.get().findViewById(R.id.tv_details);
        }
        server.stop();
        assertEquals("Dune", name.getText().toString());
        // Pause, stop and destroy with no later resume is the path a Back press takes; the visit
        // must be saved somewhere along it.
        preview.pause().stop().destroy();
        ThreadPoolExecutor work = ThreadPoolManager.getInstance().fixedExecutor;
        // Waits, about three seconds at most, until the app's fixed pool is idle, so a visit
        // written on it is in the database before the records page reads it.
        for (int i = 0; i < 300 && (work.getActiveCount() > 0 || !work.getQueue().isEmpty()); i++) {
            Thread.sleep(10);
        }
        ResListUtils.startBrowseRecordsActivity(host);
        ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        ResListFragmentRecords records = (ResListFragmentRecords) page.getSupportFragmentManager().getFragments().get(0);
        List<String> ids = new ArrayList<>();
        // The id list is rebuilt each round, since the adapter's list can be replaced between
        // loads.
        for (int i = 0; i < 300 && !ids.contains("390777"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            ids.clear();
            for (ThemeItem row : records.mAdapter.getThemeList()) {
                ids.add(row.getResId());
            }
        }
        // The ids gathered so far form the failure message.
        assertTrue(ids.toString(), ids.contains("390777"));
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly. It returns true at the
     * first match and false when the tree has none.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
