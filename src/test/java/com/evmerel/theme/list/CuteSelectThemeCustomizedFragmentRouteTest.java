/*
 * Builds the customized edit-theme list fragment from its router path and hosts it in a bare
 * FragmentActivity with the arguments the theme list page passes. It then checks its title, that
 * its recycler view holds the fragment's own adapter, and that a query the fragment prepares
 * carries the selector's from value.
 */
package com.evmerel.theme.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import app.builder.ResListVOBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CuteSelectThemeCustomizedFragmentRouteTest {

    /**
     * Opened as the theme list page opens it for a customized selector, the edit-theme list shows its
     * list under the "my theme" title and queries with that selector.
     */
    @Test
    public void customizedSelectorGoesIntoTheThemeQuery() {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "12.0");
        // continueUserInstructionsIm is called before the fragment is created, with a null second
        // argument, so that step has already run when the list starts.
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        Fragment fragment = (Fragment) ARouter.getInstance().build("/BizThemeEditer/CuteSelectThemeCustomizedFragment").navigation();
        ResListSelectorCustomized selector = new ResListSelectorCustomized();
        // 7 is only a marker value: the last assertion expects prepareQueryVO to copy it into the
        // query's custom part.
        selector.setFrom(7);
        Bundle args = new Bundle();
        args.putSerializable("resListInfo", ResListUtils.getLocalListInfo(1));
        args.putParcelable("customized", selector);
        fragment.setArguments(args);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // commitNow adds the fragment at once, so its view exists before the main looper is idled
        // to run the work it posted.
        controller.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        CuteSelectThemeCustomizedFragment list = (CuteSelectThemeCustomizedFragment) fragment;
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.my_theme),
                list.titleBarView.getTitle().toString());
        assertSame(list.listAdapter, list.recyclerView.getAdapter());
        // A fresh builder makes sure the from value read back can only have come from the
        // fragment's own prepareQueryVO.
        ResListVOBuilder query = new ResListVOBuilder();
        list.prepareQueryVO(query);
        assertEquals(7, query.build().getCustom().getFrom());
    }
}
