package com.evmerel.theme.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.RequestQueue;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.ListPagingByTouchTest;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import livewallpaper.LiveWallpaperUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResVideoDetailReloadTest {

    private static final List<String> details = new CopyOnWriteArrayList<>();

    /**
     * The live wallpaper preview asks its detail again when the member state is refreshed (as after a login or a
     * member purchase): its query manager took no "exitPreviewDetailTask", so the first detail task was kept (and,
     * on closing the page, never stopped), and the next load handed the finished task to the pool again, which
     * refused it; the detail was never asked again.
     */
    @Test
    public void memberRefreshAsksTheDetailAgain() throws Exception {
        RequestQueue server = BasicConfigStoreTest.serve(url -> {
            if (url.contains("/resource/details")) {
                details.add(url);
            }
            return "{\"stat\":\"200\"}";
        });
        try {
            ArrayList<ThemeItem> items = new ArrayList<>();
            ThemeItem item = new ThemeItem();
            item.setCategory(2);
            item.setResId("3101");
            item.setPackageId("3101");
            items.add(item);
            ResListUtils.ResListInfo info = new ResListUtils.ResListInfo();
            info.resType = 2;
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            LiveWallpaperUtil.startResVideoPreview(host, info, null, new DataGatherUtils.DataGatherInfo(), 0, 0, items, null, 2);
            Intent intent = shadowOf(host).getNextStartedActivity();
            Robolectric.buildActivity(ResVideoDetailActivity.class, intent).setup();
            ListPagingByTouchTest.await(() -> details.size() == 1);
            ListPagingByTouchTest.idle(10);

            ResListUtils.sendVipEventBus(0);
            ListPagingByTouchTest.await(() -> details.size() == 2);
        } finally {
            server.stop();
        }
        assertEquals(2, details.size());
    }
}
