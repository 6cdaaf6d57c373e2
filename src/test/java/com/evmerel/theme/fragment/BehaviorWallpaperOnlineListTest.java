package com.evmerel.theme.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Point;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.ListPagingByTouchTest;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;
import java.util.List;

import app.resdb.ResUriUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BehaviorWallpaperOnlineListTest {

    /**
     * The online behaviour wallpaper list (action com.vivo.action.theme.onlinebehavior) lays out the
     * rows of the resource center's answer (each row's bind cast its plain preview ImageView to
     * ShapeableImageView, and the list laid out no row).
     */
    @Test
    public void answeredRowsShowInTheList() throws Exception {
        // a device that answers "no" to vivo.theme.encode: the security SDK, which encrypts the
        // address and decrypts the answer, cannot run on the host
        ResUriUtils2.ENCODE_ENABLE = false;
        // the largest mode of a device's display (the host's display lists none)
        ScreenUtils.maxSupportResolution = new Point(1080, 2400);
        ThemeApp app = ApplicationProvider.getApplicationContext();
        // the page shows the rows an earlier open cached (the same two) before the answer's: the wait is to see these
        File cached = new File(StorageManagerWrapper.getInstance().getLocalResourceCachePath(13, false) + "layout");
        cached.delete();
        String rows = "[{\"resId\":\"b1\",\"packageId\":\"q1\",\"name\":\"Dune\",\"category\":13},"
                + "{\"resId\":\"b2\",\"packageId\":\"q2\",\"name\":\"Tide\",\"category\":13}]";
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("/resource/center/")
                ? "{\"stat\":200,\"hasNext\":0,\"resourceCenterList\":" + rows + "}" : "{}");
        RecyclerView list;
        try {
            ResListActivity page = Robolectric.buildActivity(ResListActivity.class,
                    new Intent("com.vivo.action.theme.onlinebehavior").setClass(app, ResListActivity.class)).setup().get();
            list = page.findViewById(R.id.recyclerview);
            // the list request runs on a worker thread
            ListPagingByTouchTest.await(() -> ListPagingByTouchTest.titles(list).size() >= 2);
        } finally {
            server.stop();
            cached.delete();
            ResUriUtils2.ENCODE_ENABLE = true;
            ScreenUtils.maxSupportResolution = null;
        }
        assertEquals(List.of("Dune", "Tide"), ListPagingByTouchTest.titles(list));
    }
}
