package com.evmerel.theme.h5module.viparea;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipAreaFragmentRouteTest {

    /** The VIP tab's page opens the VIP area's address that the configuration stored, in its web view. */
    @Test
    public void pageLoadsTheStoredVipAreaAddress() {
        String vipArea = "https://h5.example/vip/area.html";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new ThemeDialogManager(host, null).continueUserInstructionsIm();
        PreferenceManager.getDefaultSharedPreferences(host).edit().putString("vipAreaTabLinkUrl", vipArea).commit();
        Fragment fragment = (Fragment) ARouter.getInstance().build("/h5module/VipAreaFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewGroup webLayout = fragment.getView().findViewById(R.id.webview_layout);
        WebView web = (WebView) webLayout.getChildAt(0);
        assertEquals(vipArea, shadowOf(web).getLastLoadedUrl());
    }
}
