/*
 * Attaches a class page's online fragment to a bare FragmentActivity and checks that its list is a
 * SlideParentRecycleView with a fling listener set. Before the page is built, the test calls
 * continueUserInstructionsIm on a ThemeDialogManager and keeps nothing from that manager.
 */
package com.evmerel.theme.waterfallpage.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.widget.SlideParentRecycleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ThemeFragmentOnlineBaseTest {

    /** A class page's online list is the parent list that hands its flings on to a nested feed. */
    @Test
    public void onlineListHandsFlingsToTheFeed() {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 1;
        ThemeFragmentOnlineBase page = new ThemeFragmentOnlineBase(info);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // commitNow runs the transaction synchronously, so the fragment's view and its
        // recyclerView field exist when the next lines read them. A plain commit would leave them
        // unbuilt until the looper ran.
        controller.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitNow();
        assertTrue(page.recyclerView instanceof SlideParentRecycleView);
        // A non-null fling listener shows the list was wired to pass flings on, not just created
        // with the right class.
        assertNotNull(page.recyclerView.getOnFlingListener());
    }
}
