package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ResListUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CollectListEmptyTabTest {

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewPager found = pager(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * On a phone with widgets, the collect list's empty widget tab (the second, category 16) tells that no widget is
     * collected, as its theme and font tabs tell theirs (the hint was read from a shorter table without the widget,
     * icon and control-centre types, whose missing string left the generic "no resource" text).
     */
    @Test
    public void emptyWidgetTabShowsItsCollectHint() throws Exception {
        CommonUtils2.supportWidget = true;
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("list/resource")
                ? "{\"stat\":\"200\",\"hasNext\":0,\"resList\":[]}" : "{\"stat\":\"200\"}");
        try {
            Activity mine = Robolectric.buildActivity(Activity.class).setup().get();
            ResListUtils.startCollectListActivity(mine, 1, 1);
            ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(mine).getNextStartedActivity()).setup().visible().get();
            ListPagingByTouchTest.idle(10);
            pager(page.getWindow().getDecorView()).setCurrentItem(1, false);
            ResListFragment widgets = null;
            for (int i = 0; i < 100 && (widgets == null || widgets.emptyLayout.getVisibility() != View.VISIBLE); i++) {
                ListPagingByTouchTest.idle(1);
                for (Fragment f : page.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
                    if (f instanceof ResListFragment && ((ResListFragment) f).getResListInfo().resType == 16) {
                        widgets = (ResListFragment) f;
                    }
                }
            }
            assertEquals(page.getString(R.string.hint_kit_str_collect), widgets.emptyText.getText().toString());
        } finally {
            CommonUtils2.supportWidget = null;
            server.stop();
            // the collected lists cache their (empty) answers, which a later collect list reads first
            java.io.File[] resFolders = new java.io.File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme").listFiles();
            for (java.io.File res : resFolders == null ? new java.io.File[0] : resFolders) {
                org.apache.commons.io.FileUtils.deleteDirectory(new java.io.File(res, "cache/online/process/0/list/1003"));
            }
        }
    }
}
