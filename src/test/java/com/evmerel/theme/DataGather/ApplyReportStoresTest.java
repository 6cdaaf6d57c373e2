package com.evmerel.theme.DataGather;

import static org.junit.Assert.assertEquals;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThreadManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class ApplyReportStoresTest {

    /**
     * The apply report stores each official theme's apply type, trial state and relation, and the
     * resource report that follows reads them back from the same MMKV stores.
     */
    @Test
    public void resourceReportReadsWhatTheApplyReportStored() throws Exception {
        ThreadPoolExecutor work = ThreadManager.getInstance().workExecutor;
        long done = work.getCompletedTaskCount();
        VivoDataReporter.getInstance().reportApplyStatus(105, "", "sea", 3, 1, true, "Sea", false);
        // The report runs on the work thread; the stores are read once it is done.
        for (int i = 0; i < 300 && (work.getCompletedTaskCount() == done || work.getActiveCount() > 0 || !work.getQueue().isEmpty()); i++) {
            Thread.sleep(10);
        }
        ThemeItem item = new ThemeItem();
        item.setCategory(1);
        item.setResId("sea");
        JSONObject report = new JSONObject(VivoDataReporter.getInstance().reportResourceInformationCombination(item, true));
        assertEquals("3", report.getString("type"));
        assertEquals("1", report.getString("res_status"));
        assertEquals("1", report.getString("is_relate"));
    }
}
