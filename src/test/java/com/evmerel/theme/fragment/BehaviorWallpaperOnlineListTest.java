package com.evmerel.theme.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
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
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        String rows = "[{\"resId\":\"b1\",\"packageId\":\"q1\",\"name\":\"Dune\",\"category\":13},"
                + "{\"resId\":\"b2\",\"packageId\":\"q2\",\"name\":\"Tide\",\"category\":13}]";
        RequestQueue server = new RequestQueue(new NoCache(), request -> new NetworkResponse(
                (request.getUrl().contains("/resource/center/") ? "{\"stat\":200,\"hasNext\":0,\"resourceCenterList\":" + rows + "}" : "{}")
                        .getBytes(StandardCharsets.UTF_8)));
        server.start();
        BasicConfigStoreTest.useRequestQueue(app, server);
        List<String> titles = new ArrayList<>();
        try {
            ResListActivity page = Robolectric.buildActivity(ResListActivity.class,
                    new Intent("com.vivo.action.theme.onlinebehavior").setClass(app, ResListActivity.class)).setup().get();
            RecyclerView list = page.findViewById(R.id.recyclerview);
            // the list request runs on a worker thread
            for (int i = 0; i < 100 && titles.size() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                titles.clear();
                for (int c = 0; c < list.getChildCount(); c++) {
                    TextView title = list.getChildAt(c).findViewById(R.id.item_title);
                    if (title != null) {
                        titles.add(title.getText().toString());
                    }
                }
            }
        } finally {
            server.stop();
            ResUriUtils2.ENCODE_ENABLE = true;
            ScreenUtils.maxSupportResolution = null;
        }
        assertEquals(List.of("Dune", "Tide"), titles);
    }
}
