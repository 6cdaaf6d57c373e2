/*
 * Checks that an immersive preview launched from a two-item list picks up the theme a stubbed
 * server offers as related and shows it as the pager's second page. The test captures the intent
 * that goToPreview starts and builds the preview activity from it. It then polls until the adapter
 * holds at least two items, moves to item 1 and reads that page's fragment arguments.
 */
package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.RequestQueue;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImmersionPreviewRelatedPageTest {

    /**
     * The immersive preview opened from a two-row list takes the store's related theme as its second
     * page and shows it (the pager's refresh for that answer threw "Design assumption violated" in
     * viewpager2 1.0.0, which fails with recyclerview 1.3.1 and later).
     */
    @Test
    public void relatedThemeBecomesTheSecondPage() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        // Only "/sideslip.do" URLs get a one-theme list with hasNext 0, which makes "Sun" the one
        // related theme; every other request gets a bare stat 200.
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("/sideslip.do")
                ? "{\"stat\":\"200\",\"hasNext\":0,\"resList\":[{\"resId\":\"res3\",\"packageId\":\"pkg3\",\"name\":\"Sun\",\"category\":1}]}"
                : "{\"stat\":\"200\"}");
        try {
            Activity list = Robolectric.buildActivity(Activity.class).setup().get();
            ThemeItem sea = ImmersionResPreviewRouteTest.theme(false);
            ThemeItem sky = ImmersionResPreviewRouteTest.theme(false);
            // Sky differs from sea in package, resource id and name, so the two rows count as
            // separate themes.
            sky.setPackageId("pkg2");
            sky.setResId("res2");
            sky.setName("Sky");
            ArrayList<ThemeItem> rows = new ArrayList<>();
            rows.add(sea);
            rows.add(sky);
            ResListUtils.goToPreview(list, sea, null, new ResListUtils.ResListInfo(), null, 0, rows);
            Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
            // Intent.setClass points the captured intent at the preview activity so Robolectric
            // can build it directly.
            intent.setClass(app, ImmersionResPreviewActivity.class);
            ImmersionResPreviewActivity preview = Robolectric.buildActivity(ImmersionResPreviewActivity.class, intent).setup().get();
            ViewPager2 pager = preview.findViewById(R.id.immersion_res_view_paper2);
            // the related request runs on the app's worker threads
            for (int i = 0; i < 500 && pager.getAdapter().getItemCount() < 2; i++) {
                // The loop gives up after 500 rounds of 20 ms, about ten seconds; idling the main
                // looper each round delivers results posted from the worker threads.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            pager.setCurrentItem(1, false);
            shadowOf(Looper.getMainLooper()).idle();

            // FragmentStateAdapter tags each fragment "f" plus its item id, so with position ids
            // this is page 1.
            Fragment page = preview.getSupportFragmentManager().findFragmentByTag("f1");
            assertEquals("Sun", ((ThemeItem) page.getArguments().getSerializable("themeItem")).getName());
            // Being resumed shows page 1 became the pager's current page rather than only being
            // created.
            assertTrue(page.isResumed());
        } finally {
            server.stop();
        }
    }
}
