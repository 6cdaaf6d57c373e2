/*
 * A Robolectric test of the online list fragment with no active network. It routes to the fragment
 * with a serialized ResListInfo for resource type 9, attaches it to a bare FragmentActivity and
 * polls until the empty layout shows, then checks the not-connected text. It then gives the
 * fragment one filter tag and rebuilds its header views. Finally it checks that the empty page's
 * and the loading page's tag rows hold the same adapter object as the header's tag row.
 */
package com.evmerel.theme.reslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.R;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.widget.component.filtertaglist.FilterTagBean;
import com.evmerel.theme.widget.component.filtertaglist.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ResListFragmentOnlineRouteTest {

    /** Without a network the online list of a resource type tells the user that the network is not connected. */
    @Test
    public void onlineListWithoutNetworkSaysNotConnected() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        // A null active network makes every ConnectivityManager query in the app report no
        // connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The fragment receives this object under the "mResListInfo" key, and the first assertion
        // checks that its resType 9 came through.
        ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
        info.resType = 9;
        info.listType = 1;
        ResListFragmentOnline list = (ResListFragmentOnline) ARouter.getInstance().build("/BaseModule/ResListFragmentOnline")
                .withSerializable("mResListInfo", info).navigation();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.setup().get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, list).commitNow();
        // The list's layout request runs on the app's task threads and answers through the main looper.
        for (int i = 0; i < 300 && list.emptyLayout.getVisibility() != View.VISIBLE; i++) {
            // Each round sleeps 10 ms and then idles the main looper, up to 300 rounds or about 3
            // s, so the answer that the worker thread posts can run; if it never shows the empty
            // layout, the visibility assertion below fails.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(9, list.resListInfo.resType);
        assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
        assertEquals(app.getString(R.string.new_empty_network_not_connected_text), list.emptyText.getText().toString());

        // Filter tags from the server are offered in the empty and loading pages' tag rows too.
        ArrayList<FilterTagBean> tags = new ArrayList<>();
        tags.add(new FilterTagBean(7, "Dark"));
        // The tags are set straight on the field before addHeaderViews, so the rebuilt header
        // reads this one-tag list.
        list.filterTagList = tags;
        list.addHeaderViews();
        TagFlowLayout emptyTags = list.emptyLayout.findViewById(R.id.empty_tag_flow_layout);
        TagFlowLayout loadingTags = list.mLoadingLayout.findViewById(R.id.loading_tag_flow_layout);
        // assertSame demands one shared adapter object, so a copy of the adapter with equal
        // contents would fail.
        assertSame(list.tagFlowLayout.getAdapter(), emptyTags.getAdapter());
        assertSame(list.tagFlowLayout.getAdapter(), loadingTags.getAdapter());
    }
}
