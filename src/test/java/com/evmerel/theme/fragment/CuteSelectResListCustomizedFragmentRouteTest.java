package com.evmerel.theme.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CuteSelectResListCustomizedFragmentRouteTest {

    /** Opened to pick a desktop wallpaper (selector from 7), the list takes its title from that selector. */
    @Test
    public void desktopSelectorTitlesTheList() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        Fragment fragment = (Fragment) ARouter.getInstance().build("/fragment/CuteSelectResListCustomizedFragment").navigation();
        ResListSelectorCustomized selector = new ResListSelectorCustomized();
        selector.setFrom(7);
        Bundle args = new Bundle();
        args.putParcelable("customized", selector);
        args.putSerializable("res_list_info", ResListUtils.getLocalListInfo(9));
        args.putBoolean("is_from_edit_activity", false);
        fragment.setArguments(args);
        CuteSettingsResListFragmentRouteTest.host(fragment);
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.bottom_menu_select_wallpaper),
                ((CuteSelectResListCustomizedFragment) fragment).mTitleBarView.getTitle().toString());
    }
}
