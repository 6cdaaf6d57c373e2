package com.evmerel.theme.widget;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeConstants;

import java.lang.ref.Reference;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyTabLayoutTest {

    /** The feed's "change" tab asks the feed for another set when tapped. */
    @Test
    public void changeTabAsksForAnotherSet() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        FragmentActivity host = controller.setup().get();
        MyTabLayout tabs = new MyTabLayout(host);
        boolean[] changed = {false};
        // the layout holds its callback weakly: the test keeps it, as a page does, for a GC not to clear it
        MyTabLayout.TabClickCallBack callback = () -> changed[0] = true;
        tabs.setTabClickCallBack(callback);
        ArrayList<ThemeConstants.FeedResTagBean> names = new ArrayList<>();
        ThemeConstants.FeedResTagBean all = new ThemeConstants.FeedResTagBean();
        all.setFeedResName("All");
        names.add(all);
        ThemeConstants.FeedResTagBean change = new ThemeConstants.FeedResTagBean();
        change.setFeedResName(host.getString(R.string.search_hot_exchange));
        names.add(change);
        tabs.setTitle(names, true);

        tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_layout_image).performClick();
        assertTrue(changed[0]);
        Reference.reachabilityFence(callback);
    }
}
