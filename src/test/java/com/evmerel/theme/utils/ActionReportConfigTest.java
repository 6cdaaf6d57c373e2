package com.evmerel.theme.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.RequestQueue;
import com.evmerel.theme.common.ThemeConstants;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionReportConfigTest {

    /**
     * The basic config is read on a worker thread at start; its gold task switches start the daily task there, and
     * the config's later keys (here the CPD switch) are still stored.
     */
    @Test
    public void goldTaskSwitchesReadOnAWorkerKeepTheRestOfTheConfig() throws Exception {
        GoldTaskManager.mInstance = null;
        SharedPrefUtils.putBooleanSPValue(ThemeConstants.APP_CPD_SWITCH, false);
        RequestQueue server = BasicConfigStoreTest.serve(request -> "{\"stat\":\"200\",\"data\":{\"actionReportConfig\":"
                + "[{\"objectiveType\":7,\"enable\":true}],\"" + ThemeConstants.APP_CPD_SWITCH + "\":1}}");
        ThemeUtils.READ_BASIC_CONFIG_INFO = false;
        Thread read = new Thread(ThemeUtils::readBasicConfigInfo);
        read.start();
        for (int i = 0; i < 50 && read.isAlive(); i++) {
            read.join(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        server.stop();
        ThemeUtils.READ_BASIC_CONFIG_INFO = false;
        boolean cpdSwitch = SharedPrefUtils.getBooleanSpValue(ThemeConstants.APP_CPD_SWITCH, false);
        SharedPrefUtils.putBooleanSPValue(ThemeConstants.APP_CPD_SWITCH, false);
        ThemeConstants.actionReportConfigList.clear();
        assertTrue(cpdSwitch);
    }
}
