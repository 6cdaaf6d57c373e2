/*
 * Checks that the search service found through the router starts an activity whose "info" extra is
 * a ResListInfo with the resource type the source implies. With source 2 the asked type 4 is kept;
 * with source 0 it becomes 100, the all-types search.
 */
package com.evmerel.theme.mine.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.service.ThemeSearchUtilsService;
import com.evmerel.theme.utils.ResListUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeSearchUtilsServiceImlRouteTest {

    /** The search screen opens on the type asked for, or on the all-types search when the launcher or home asks. */
    @Test
    public void searchOpensOnTheTypeItsSourceImplies() {
        ThemeSearchUtilsService service = ARouter.getInstance().navigation(ThemeSearchUtilsService.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        service.startThemeSearch(activity, 4, 2);
        // getNextStartedActivity removes the intent it returns, so the second check reads the
        // second start and not the first one again.
        assertEquals(4, searchType(shadowOf(activity).getNextStartedActivity()));
        service.startThemeSearch(activity, 4, 0);
        assertEquals(100, searchType(shadowOf(activity).getNextStartedActivity()));
    }

    private static int searchType(Intent started) {
        return ((ResListUtils.ResListInfo) started.getSerializableExtra("info")).resType;
    }
}
