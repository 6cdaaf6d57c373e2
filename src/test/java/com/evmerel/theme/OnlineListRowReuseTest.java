package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResListUtils;

import java.io.File;
import java.util.Collections;

import app.grid.GridSystemFactory;

import org.apache.commons.io.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineListRowReuseTest {

    /** The theme list's layout and one page: a theme redeemed with points and a plain one. */
    private static String answer(String url) {
        if (url.contains("/layout/")) {
            return "{\"stat\":\"200\",\"layout\":{\"layoutId\":5,\"category\":1,\"views\":[{\"viewType\":1,\"category\":1,\"contentId\":\"reuse\"}]}}";
        }
        if (url.contains("/resource/list")) {
            return "{\"stat\":\"200\",\"hasNext\":0,\"resList\":["
                    + "{\"resId\":\"r1\",\"packageId\":\"p1\",\"name\":\"Sea\",\"category\":1,\"price\":300,\"paymentType\":2},"
                    + "{\"resId\":\"r2\",\"packageId\":\"p2\",\"name\":\"Sky\",\"category\":1,\"price\":0}]}";
        }
        return "{}";
    }

    /**
     * On the online theme list, a row that showed "Redeemed" and is bound again for a downloaded theme (a scroll's
     * rebind, or the download's own refresh of the row) shows no tag, as a fresh row of that theme does (the tag
     * kept the earlier item's label: the list asked to hide nothing when it asked for no downloaded tag).
     */
    @Test
    public void rowReboundForADownloadedThemeDropsTheRedeemedTag() throws Exception {
        GridSystemFactory.defaultDensityDpi = 160;
        RequestQueue server = BasicConfigStoreTest.serve(OnlineListRowReuseTest::answer);
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ResListUtils.startResMainListActivity(host, 1);
            ResListActivity page = Robolectric.buildActivity(ResListActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
            RecyclerView list = page.findViewById(R.id.recyclerview);
            View sea = null;
            View sky = null;
            for (int i = 0; i < 100 && (sea == null || sky == null); i++) {
                ListPagingByTouchTest.idle(1);
                for (int c = 0; c < list.getChildCount(); c++) {
                    TextView title = list.getChildAt(c).findViewById(R.id.item_title);
                    if (title != null && "Sea".contentEquals(title.getText())) {
                        sea = list.getChildAt(c);
                    } else if (title != null && "Sky".contentEquals(title.getText())) {
                        sky = list.getChildAt(c);
                    }
                }
            }
            assertNotNull(sky);
            View tag = sea.findViewById(R.id.item_style_left);
            assertEquals(View.VISIBLE, tag.getVisibility());
            String redeemed = ((TextView) sea.findViewById(R.id.item_style_text)).getText().toString();
            ResRecyclerViewAdapter adapter = (ResRecyclerViewAdapter) list.getAdapter();
            RecyclerView.ViewHolder holder = list.getChildViewHolder(sea);

            int skyAt = list.getChildAdapterPosition(sky);
            adapter.getRealItem(skyAt - adapter.getHeadersCount()).setFlagDownload(true);
            adapter.onBindViewHolder(holder, skyAt);
            assertEquals(redeemed, View.GONE, tag.getVisibility());

            // the Sea row again, then its download ends and the list refreshes the row's download state alone
            int seaAt = list.getChildAdapterPosition(sea);
            adapter.onBindViewHolder(holder, seaAt);
            assertEquals(View.VISIBLE, tag.getVisibility());
            ThemeItem seaItem = adapter.getRealItem(seaAt - adapter.getHeadersCount());
            seaItem.setFlagDownload(true);
            adapter.onBindViewHolder(holder, seaAt, Collections.singletonList(ResRecyclerViewAdapter.UPDATE_TYPE_DOWNLOAD));
            assertEquals(View.GONE, tag.getVisibility());
        } finally {
            server.stop();
            GridSystemFactory.defaultDensityDpi = -1;
            FileUtils.deleteDirectory(new File(ShadowInternalStorage.INTERNAL_STORAGE, "Theme/.Theme/cache/online/process/0/list/404/reuse"));
        }
    }
}
