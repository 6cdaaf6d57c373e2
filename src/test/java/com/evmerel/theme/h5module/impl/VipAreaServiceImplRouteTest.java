/*
 * Runs the VIP area service, reached through ARouter, against a real VIP page fragment hosted in a
 * Robolectric activity. The VIP address is stored in default preferences before the page is routed
 * and attached, so the service can answer from that page. A fragment that is not the VIP page must
 * get an empty string.
 */
package com.evmerel.theme.h5module.impl;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.rich.h5.VipAreaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipAreaServiceImplRouteTest {

    /** The main screen asks the service for the VIP tab's current page: the VIP page's address, nothing for another page. */
    @Test
    public void currentAddressComesFromTheVipPageOnly() {
        String vipArea = "https://h5.example/vip/area.html";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ThemeDialogManager(host, null).continueUserInstructionsIm();
        // commit() writes the preference synchronously, so the address is stored before the page
        // is built.
        PreferenceManager.getDefaultSharedPreferences(host).edit().putString("vipAreaTabLinkUrl", vipArea).commit();
        Fragment vipPage = (Fragment) ARouter.getInstance().build("/h5module/VipAreaFragment").navigation();
        // commitNow() attaches the page at once, so its view exists when the service is asked.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, vipPage).commitNow();
        VipAreaService service = (VipAreaService) ARouter.getInstance().build("/h5module/VipAreaServiceImpl").navigation();
        assertEquals(vipArea, service.getCurUrl(vipPage));
        // A plain new Fragment was never routed as the VIP page, so the expected answer is the
        // empty string and not null.
        assertEquals("", service.getCurUrl(new Fragment()));
    }
}
