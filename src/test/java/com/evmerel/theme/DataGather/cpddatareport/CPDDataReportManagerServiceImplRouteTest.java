package com.evmerel.theme.DataGather.cpddatareport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.CPDDataReportManagerService;

import java.util.ArrayList;

import cpd.report.CpdDataReportManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CPDDataReportManagerServiceImplRouteTest {

    /**
     * A click monitor report that gets no success answer (the vendor's network SDK is absent here) is
     * kept for a retry, with its time stamp filled in and its try count raised to one.
     */
    @Test
    public void failedClickReportIsKeptForRetry() throws Exception {
        CpdDataReportManager.instance = null;
        ARouter.getInstance().navigation(CPDDataReportManagerService.class)
                .reportClickMonitorUrlStr("https://ad.example.com/click?ts=__TS__");
        ArrayList<String> cached = null;
        for (int i = 0; i < 300 && cached == null; i++) {
            Thread.sleep(10);
            cached = CpdDataReportManager.getInstance().getReportCache();
        }
        assertNotNull(cached);
        assertEquals(1, cached.size());
        assertTrue(cached.get(0), cached.get(0).matches("trycount=1https://ad\\.example\\.com/click\\?ts=\\d+"));
    }
}
