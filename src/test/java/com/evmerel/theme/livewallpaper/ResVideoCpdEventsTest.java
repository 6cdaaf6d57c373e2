/*
 * Robolectric tests checking that the live wallpaper video detail page reacts to CPD events.
 * openPage sends a one-item list through LiveWallpaperUtil.startResVideoPreview, takes the intent
 * Robolectric recorded and starts ResVideoDetailActivity with it. It then returns the first
 * ResVideoFragment among the activity's fragments. Each test saves CPD data under the page's
 * cpdKey or posts a TaskResult on the default EventBus, idles the main looper so the broadcast or
 * event is delivered, and checks the page's saved app list, paid flag or footer text.
 */
package com.evmerel.theme.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.cpd.CpdUtils;
import app.cpd.TaskResult;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.view.ResVideoFragment;
import com.evmerel.theme.rich.cpd.bean.CpdAppDetailBean;
import com.evmerel.theme.rich.cpd.bean.CpdExchangeDataBean;
import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;
import java.util.List;

import livewallpaper.LiveWallpaperUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The video preview page hears the CPD events that the app store's receiver and the CPD layout post.
 */
@RunWith(RobolectricTestRunner.class)
public class ResVideoCpdEventsTest {

    /**
     * Opens a page for a free item, since the price is null.
     */
    private static ResVideoFragment openPage(String resId) {
        return openPage(resId, null);
    }

    /**
     * The same id serves as both resId and packageId, and resType 2 matches the item's category 2.
     */
    private static ResVideoFragment openPage(String resId, String price) {
        ArrayList<ThemeItem> items = new ArrayList<>();
        ThemeItem item = new ThemeItem();
        item.setCategory(2);
        item.setResId(resId);
        item.setPackageId(resId);
        item.setPrice(price);
        items.add(item);
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 2;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric this records the intent on the host instead of launching anything, and
        // the next line reads it.
        LiveWallpaperUtil.startResVideoPreview(host, info, null, new DataGatherUtils.DataGatherInfo(), 0, 0, items, null, 2);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ResVideoDetailActivity activity = Robolectric.buildActivity(ResVideoDetailActivity.class, intent).setup().get();
        // Returns null if no ResVideoFragment was made; each test asserts the page is not null
        // before using it.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof ResVideoFragment) {
                return (ResVideoFragment) page;
            }
        }
        return null;
    }

    @Test
    public void appStoreOpenBroadcastMarksTheSavedCpdAppOpened() {
        ResVideoFragment page = openPage("310");
        assertNotNull(page);
        CpdExchangeDataBean exchange = new CpdExchangeDataBean();
        exchange.setSequenceId("seq-1");
        // The exchange data and the app list are both saved under the page's cpdKey, which is the
        // key the page reads back.
        CpdUtils.saveCpdExchangeDataBean(page.cpdKey, exchange);
        CpdAppDetailBean app = new CpdAppDetailBean();
        app.setAppPackage("com.example.game");
        app.iconUrl = "https://example.com/icon.png";
        app.downloadUrl = "https://example.com/game.apk";
        CpdUtils.saveThemeCpdAppList(new ArrayList<>(List.of(app)), page.cpdKey, "task-1", "Video");

        // The package name matches the saved app and the operate type is "2"; the assertion below
        // expects this broadcast to mark that app opened.
        page.getContext().sendBroadcast(new Intent("com.evmerel.appstore.OPERATE_APP_ACTION")
                .putExtra("packageName", "com.example.game").putExtra("operateType", "2"));
        // Broadcast receivers run on the main looper, so it must be idled before the check.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(CpdUtils.getSaveThemeCpdAppInfo(page.cpdKey).get(0).isAppHasOpen());
    }

    @Test
    public void cpdTaskResultMarksTheVideoPaid() {
        ResVideoFragment page = openPage("311");
        assertNotNull(page);
        // Checks that the item starts unpaid, so the change below comes from the event.
        assertFalse(page.themeItem.getHasPayed());
        TaskResult result = new TaskResult();
        // The result's resId equals the page item's "311", the id the page is expected to match
        // before marking the item paid.
        result.setResId("311");
        result.setTaskSuccess(true);
        EventBus.getDefault().post(result);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.themeItem.getHasPayed());
    }

    /** A charged video bought through a CPD task: its footer offers the download. */
    @Test
    public void boughtChargedVideoShowsTheDownloadButton() {
        // Price "3" makes the item charged, unlike the other tests' free items.
        ResVideoFragment page = openPage("458312", "3");
        assertNotNull(page);
        TaskResult result = new TaskResult();
        result.setResId("458312");
        result.setTaskSuccess(true);
        EventBus.getDefault().post(result);
        shadowOf(Looper.getMainLooper()).idle();
        // After the task succeeds, the footer's center text reads the download string.
        TextView center = page.footView.findViewById(R.id.txt_progress_download);
        assertEquals(page.getString(R.string.download), center.getText().toString());
    }
}
