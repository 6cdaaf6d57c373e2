package com.evmerel.theme.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ResListUtils;

import com.evmerel.theme.VivoDeviceThemeApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsGalleBexFragmentRouteTest {

    /** The edit-theme list is titled "themes" when the system settings open it, "my themes" inside the app. */
    @Test
    public void titleFollowsWhereTheListWasOpened() {
        // ResListActivity opens this list only on a ROM that supports edit themes (12 and later).
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "12.0");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertEquals(host.getString(R.string.tab_theme), title(host, true));
        assertEquals(host.getString(R.string.my_theme), title(host, false));
    }

    /** An empty edit-theme list says so, and a tap on that notice loads the list again. */
    @Test
    public void emptyListShowsARetryNotice() {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "12.0");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingsGalleBexFragment list = (SettingsGalleBexFragment) open(host, false);
        list.showEmptyLayout(false);
        View notice = list.getView().findViewById(R.id.empty_layout);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertTrue(notice.hasOnClickListeners());
    }

    /**
     * Making the first edit theme sets the guide flag: the list then leads with the guide card,
     * and closing the card keeps it away the next time the list shows.
     */
    @Test
    public void guideCardFollowsTheFirstEditThemeFlag() {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "12.0");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MmkvUtils.putBooleanValue("show_edit_guide", true);
        SettingsGalleBexFragment list = (SettingsGalleBexFragment) open(host, false);
        list.updateThemeData(false);
        assertEquals(10010, list.listAdapter.getItemViewType(0));
        list.onGuideCloseClick();
        assertFalse(MmkvUtils.getBooleanValue("show_edit_guide", true));
        SettingsGalleBexFragment again = (SettingsGalleBexFragment) open(host, false);
        again.updateThemeData(false);
        assertTrue(again.listAdapter.getItemCount() == 0 || again.listAdapter.getItemViewType(0) != 10010);
    }

    private static String title(FragmentActivity host, boolean fromSetting) {
        VTitleBarView titleBar = open(host, fromSetting).getView().findViewById(R.id.local_wallpaper_title_bar);
        return String.valueOf(titleBar.getTitle());
    }

    private static Fragment open(FragmentActivity host, boolean fromSetting) {
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.fromSetting = fromSetting;
        Bundle args = new Bundle();
        args.putSerializable("resListInfo", info);
        Fragment list = (Fragment) ARouter.getInstance().build("/BizThemeEditer/SettingsGalleBexFragment").with(args).navigation();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, list).commitNow();
        return list;
    }
}
