package com.evmerel.theme.preview.nonimmersive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.evmerel.theme.ResPreview;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.widget.FooterNewView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlinePreviewFooterTest {

    /** The theme's details in the form the detail parser reads; the preview's other requests get an empty answer. */
    private static String answer(String url) {
        if (url.contains("/resource/details")) {
            return "{\"stat\":\"200\",\"detail\":{\"resId\":\"2001\",\"packageId\":\"2001\",\"name\":\"Summer\",\"category\":1,"
                    + "\"author\":\"Ann\",\"authorId\":\"a7\",\"price\":300,\"prePrice\":300,\"fileSize\":\"2048\",\"previewUris\":[\"p1.jpg\"]}}";
        }
        return "{}";
    }

    /**
     * Once its details arrive, a paid theme's online preview offers the purchase (the footer read a second
     * "update ended" flag that nothing set, so it stayed on its disabled Loading button).
     */
    @Test
    public void paidThemeDetailsOfferThePurchase() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        RequestQueue server = new RequestQueue(new NoCache(), request -> new NetworkResponse(answer(request.getUrl()).getBytes(StandardCharsets.UTF_8)));
        server.start();
        BasicConfigStoreTest.useRequestQueue(app, server);
        Intent intent = new Intent("com.vivo.action.theme.onlinepreview").setPackage(app.getPackageName())
                .putExtra("resType", 1).putExtra("resId", "2001").putExtra("packageId", "2001").putExtra("name", "Summer");
        ResPreview activity = Robolectric.buildActivity(ResPreview.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ResPreviewOnline page = (ResPreviewOnline) activity.pagerAdapter.getFragment(0);
        // the detail request runs on the app's worker threads
        for (int i = 0; i < 200 && !page.detailUpdateEnd; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        assertEquals(FooterNewView.CHARGE_UNDOWNLOAD, page.footerView.getBtnState());
    }
}
