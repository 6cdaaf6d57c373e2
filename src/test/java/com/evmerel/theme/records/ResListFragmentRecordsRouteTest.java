package com.evmerel.theme.records;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.util.ArrayList;
import java.util.List;

import app.history.db.BrowsingHistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResListFragmentRecordsRouteTest {

    /** The browsing records page lists what was browsed today under a "today" header. */
    @Test
    public void recordsPageListsTodaysBrowsedTheme() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        // The framework's calendar reads Robolectric's clock, which starts at 1970; a device's reads the date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        BrowsingHistoryManager.instance = null; // a new process opens this app's database
        ContentValues row = new ContentValues();
        row.put("browsing_time", String.valueOf(System.currentTimeMillis() - 1000));
        row.put("resId", "2001");
        row.put("category", 1);
        row.put("name", "Sea");
        BrowsingHistoryManager.getInstance(app).database.getWritableDatabase().insert("browsing_history", null, row);

        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 1;
        info.listType = 11;
        ResListFragmentRecords records = (ResListFragmentRecords) ARouter.getInstance()
                .build("/BizRich/ResListFragmentRecords").withSerializable("mResListInfo", info).navigation();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, records).commitNow();
        // The history is read on the app's task threads and answers through the main looper.
        for (int i = 0; i < 300 && records.mAdapter.getThemeList().size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> names = new ArrayList<>();
        for (ThemeItem item : records.mAdapter.getThemeList()) {
            names.add(item.getName());
        }
        assertEquals(List.of(app.getString(R.string.browsing_history_today), "Sea"), names);
    }
}
