/*
 * Checks, through the service ARouter returns, that clearing report data for a new account id
 * resets the stored browsing task state.
 */
package com.evmerel.theme.utils;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.GoldTaskUtilsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoldTaskUtilsServiceImplRouteTest {

    /** A change of account wipes the previous account's browsing task progress and keeps the new account's id. */
    @Test
    public void clearingReportDataStartsTheNewAccountAfresh() {
        // Seeds the previous account: id old, a one-entry view list and both reporting counters at
        // 200.
        SharedPrefUtils.putStringSPValue("BROWSINGTASK_userOpenId", "old");
        SharedPrefUtils.putStringSPValue("ViewListJsonArray", "[{\"resId\":\"1\",\"category\":\"1\"}]");
        SharedPrefUtils.putIntSPValue("task_reporting4", 200);
        SharedPrefUtils.putIntSPValue("task_reporting5", 200);
        ARouter.getInstance().navigation(GoldTaskUtilsService.class).clearReportData("new");
        assertEquals("new", SharedPrefUtils.getStringSPValue("BROWSINGTASK_userOpenId", ""));
        // The default x differs from the expected value, so the key must hold an empty string, not
        // be missing; likewise the default -1 below shows the counters are stored as 0.
        assertEquals("", SharedPrefUtils.getStringSPValue("ViewListJsonArray", "x"));
        assertEquals(0, SharedPrefUtils.getIntSPValue("task_reporting4", -1));
        assertEquals(0, SharedPrefUtils.getIntSPValue("task_reporting5", -1));
    }
}
