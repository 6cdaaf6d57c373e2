/*
 * Obtains the collect service through ARouter and calls handleForceStop twice. The first call has
 * a stored discount alarm time a minute in the past, which must stay as written. The second has a
 * time an hour ahead, which must be cleared to 0.
 */
package com.evmerel.theme.collect.impl;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.rich.collect.CyneLorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CyneLorServiceImplRouteTest {

    /** After a force stop a discount alarm still pending is taken up (its stored time cleared); a past one is left. */
    @Test
    public void forceStopTakesUpOnlyAPendingDiscountAlarm() {
        CyneLorService service = ARouter.getInstance().navigation(CyneLorService.class);
        String key = BusinessConstants.COLLECT_DISCOUNT_ALARM_TIME;
        // 60_000 ms is one minute, so the stored alarm is already due when the force stop is
        // handled.
        long past = System.currentTimeMillis() - 60_000L;
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit().putLong(key, past).commit();
        service.handleForceStop();
        // Getting back exactly the value written shows handleForceStop left a past alarm alone.
        assertEquals(past, service.getNotifyTime(key));
        // 3_600_000 ms is one hour, which puts this alarm in the future, the case handleForceStop
        // takes up.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putLong(key, System.currentTimeMillis() + 3_600_000L).commit();
        service.handleForceStop();
        assertEquals(0L, service.getNotifyTime(key));
    }
}
