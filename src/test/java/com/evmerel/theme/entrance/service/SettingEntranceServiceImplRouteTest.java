/*
 * Checks that the SettingEntranceService ARouter resolves counts a ResListActivity as the settings
 * entrance exactly when its resListInfo has fromSetting set, and an ordinary Activity not at all.
 */
package com.evmerel.theme.entrance.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.individualize.service.SettingEntranceService;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.utils.ResListUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingEntranceServiceImplRouteTest {

    /** A screen the system settings opened counts as the settings entrance; an ordinary screen does not. */
    @Test
    public void onlyScreensOpenedFromSettingsCountAsSettingEntrance() {
        SettingEntranceService service = ARouter.getInstance().navigation(SettingEntranceService.class);
        // The list activity is only built, not set up, and its resListInfo is replaced directly so
        // the flag alone decides; flipping it on the same instance shows the answer is read at
        // each call, not remembered.
        ResListActivity list = Robolectric.buildActivity(ResListActivity.class).get();
        list.resListInfo = new ResListUtils.ResListInfo();
        list.resListInfo.fromSetting = true;
        assertTrue(service.isSettingEntranceActivityOrIsFromSetting(list));
        list.resListInfo.fromSetting = false;
        assertFalse(service.isSettingEntranceActivityOrIsFromSetting(list));
        // A bare, set-up Activity carries neither the type nor the flag and must answer false.
        assertFalse(service.isSettingEntranceActivityOrIsFromSetting(Robolectric.buildActivity(Activity.class).setup().get()));
    }
}
