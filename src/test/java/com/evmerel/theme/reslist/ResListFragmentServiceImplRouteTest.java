/*
 * Gets the ResListFragmentService registered with ARouter at "/reslist/ResListFragmentService" and
 * asks it for an online list built from an info with resource type 4 and list type 1. The test
 * then adds that list to the content view of a bare FragmentActivity and checks that it created
 * its view and kept resource type 4.
 */
package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.ResListFragmentService;
import com.evmerel.theme.utils.ResListUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResListFragmentServiceImplRouteTest {

    /** The online list the service builds for a resource type creates its list view for that type under a host. */
    @Test
    public void builtOnlineListShowsUnderItsHost() {
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 4;
        info.listType = 1;
        ResListFragmentService service = (ResListFragmentService) ARouter.getInstance()
                .build("/reslist/ResListFragmentService").navigation();
        // The returned list is not attached yet, so it has no view until the transaction below
        // adds it.
        Fragment list = service.constructResOnlineListFragment(info);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // commitNow runs the add before it returns, so getView() below sees the created view; a
        // plain commit would leave the add pending on the main looper.
        controller.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, list).commitNow();
        assertNotNull(list.getView());
        // The cast expects the service to return a ResListFragmentOnline; any other class fails
        // here with a ClassCastException rather than an assertion failure.
        assertEquals(4, ((ResListFragmentOnline) list).resListInfo.resType);
    }
}
