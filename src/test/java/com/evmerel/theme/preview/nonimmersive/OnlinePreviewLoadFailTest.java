package com.evmerel.theme.preview.nonimmersive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.evmerel.theme.R;
import com.evmerel.theme.ResPreview;
import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlinePreviewLoadFailTest {

    /**
     * A detail request that the store refuses leaves the online preview on its load-fail page, whose link opens
     * the recommend page (the preview's layout had no stub for that page and no link, so the failure threw).
     */
    @Test
    public void refusedDetailsShowTheLoadFailPage() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        RequestQueue server = new RequestQueue(new NoCache(), request -> new NetworkResponse(
                (request.getUrl().contains("/resource/details") ? "{\"stat\":\"500\"}" : "{}").getBytes(StandardCharsets.UTF_8)));
        server.start();
        BasicConfigStoreTest.useRequestQueue(app, server);
        Intent intent = new Intent("com.vivo.action.theme.onlinepreview").setPackage(app.getPackageName())
                .putExtra("resType", 1).putExtra("resId", "7001").putExtra("packageId", "7001").putExtra("name", "Refused");
        ResPreview activity = Robolectric.buildActivity(ResPreview.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ResPreviewOnline page = (ResPreviewOnline) activity.pagerAdapter.getFragment(0);
        View link = null;
        // the detail request runs on the app's worker threads
        for (int i = 0; i < 200 && (link == null || !link.isShown()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            link = page.getView().findViewById(R.id.empty_nonsupport);
        }
        server.stop();
        assertTrue(link.isShown());
        DeviceInfo2.lastClickTime = 0;
        link.performClick();
        assertEquals(Theme.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
