/*
 * Robolectric test of the online still wallpaper preview's collect button: a local server answers
 * the detail request, the preview is opened on one wallpaper item, and the test waits until the
 * button's content description is filled in. The device density is set for the run and restored
 * afterwards, and the preview's static item list is cleared right after setup.
 */
package com.evmerel.theme.wallpaper.local;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.R;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.DensityUtil;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-port-mdpi")
public class WallpaperPreviewCollectCountTest {

    /**
     * The online still wallpaper preview's collect button speaks the count its compact label shows: 12,345
     * collects (label "12K") are read as 12345 favorites (it read back the label as a number and spoke 0). The
     * device's initial density is given, as the footer sizes its collect slot by it (the host's is 0).
     */
    @Test
    public void collectButtonSpeaksTheWholeCountBehindItsCompactLabel() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The density is a static field that later tests in the same run also read, so its current
        // value is kept here and put back in the outer finally block.
        int density = ReflectionHelpers.getStaticField(DensityUtil.class, "originDisplayDensity");
        ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", 160);
        // The lambda ignores the request and gives every call the same JSON, so the test does not
        // depend on which URL the preview asks for. The collectNum of 12345 is the number the
        // assertion looks for.
        RequestQueue server = BasicConfigStoreTest.serve(request -> "{\"stat\":\"200\",\"detail\":{\"resId\":\"7002\","
                + "\"packageId\":\"7002\",\"name\":\"Hills\",\"collectNum\":12345,\"isCollection\":1}}");
        try {
            ThemeItem item = new ThemeItem();
            item.setCategory(9);
            item.setResId("7002");
            item.setPackageId("7002");
            ArrayList<ThemeItem> list = new ArrayList<>();
            list.add(item);
            // The preview reads its items from this static holder while it is set up. Clearing it
            // in a finally block keeps a failed setup from leaving the list behind for other
            // tests.
            BigDataTransferHelper.mWallpaperListToPreviewData = list;
            WallpaperPreview activity;
            try {
                activity = Robolectric.buildActivity(WallpaperPreview.class,
                        new Intent(context, WallpaperPreview.class).putExtra("type", 1)).setup().get();
            } finally {
                BigDataTransferHelper.mWallpaperListToPreviewData = null;
            }
            View collect = activity.findViewById(R.id.footView).findViewById(R.id.tv_left_view);
            // The reply arrives asynchronously, so this polls up to 100 times with 50 ms sleeps,
            // about 5 s, and idles the main looper each time so posted UI updates run.
            // String.valueOf turns a null description into "null", which avoids a crash before it
            // is set.
            for (int i = 0; i < 100 && !String.valueOf(collect.getContentDescription()).contains("favorites"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The actual description is used as the failure message, so a wrong count shows up in
            // the report.
            assertTrue(String.valueOf(collect.getContentDescription()),
                    String.valueOf(collect.getContentDescription()).contains("12345 favorites"));
        } finally {
            // The server is stopped before the density is restored, and both happen even when
            // setup or the assertion throws.
            server.stop();
            ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", density);
        }
    }
}
