/*
 * Tests the local-list service against a real list fragment. The fragment is built through its
 * ARouter route, given local list arguments and added to a started FragmentActivity, and the main
 * looper is idled. Only then does the service read its records edit mode, set it and read it back.
 * The service must also recognise that fragment as the settings list and reject a bare Fragment.
 */
package com.evmerel.theme;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.CuteSettingsResLocalService;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CuteSettingsResLocalImplRouteTest {

    /** The service puts a shown local theme list into its records edit mode and reads that state back. */
    @Test
    public void setsAndReadsTheListsEditMode() {
        // Runs before the fragment is built, so whatever it sets is already in place when the list
        // is created.
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        Fragment list = (Fragment) ARouter.getInstance().build("/fragment/CuteSettingsResListFragment").navigation();
        Bundle args = new Bundle();
        args.putSerializable("res_list_info", ResListUtils.getLocalListInfo(1));
        args.putBoolean("is_from_edit_activity", false);
        list.setArguments(args);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // commitNow attaches the fragment at once instead of queuing the transaction, so it is
        // added before the idle below.
        controller.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, list).commitNow();
        // Drains the main-thread work the list posted while attaching, so the service sees a fully
        // set-up fragment.
        shadowOf(Looper.getMainLooper()).idle();

        CuteSettingsResLocalService service = ARouter.getInstance().navigation(CuteSettingsResLocalService.class);
        // Edit mode starts off, so the true reading that follows can only come from the setter.
        assertFalse(service.isRecordsEditMode(list));
        service.setRecordsEditMode(list, true);
        assertTrue(service.isRecordsEditMode(list));
        assertTrue(service.isCuteSettings(list));
        assertFalse(service.isCuteSettings(new Fragment()));
    }
}
