package com.evmerel.theme.preview.nonimmersive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.evmerel.theme.R;
import com.evmerel.theme.ResPreview;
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
public class OnlinePreviewAuthorTest {

    /** The theme's details and its designer, in the forms the detail and author parsers read; other requests get an empty answer. */
    private static String answer(String url) {
        if (url.contains("/resource/details")) {
            return "{\"stat\":\"200\",\"detail\":{\"resId\":\"2001\",\"packageId\":\"2001\",\"name\":\"Summer\",\"category\":1,"
                    + "\"author\":\"Ann\",\"authorId\":\"a7\",\"price\":0,\"previewUris\":[\"p1.jpg\"]}}";
        }
        if (url.contains("/author/space.do")) {
            return "{\"stat\":\"200\",\"data\":{\"name\":\"Ann Lee\",\"avatar\":\"a.png\",\"host\":\"http://img.example/\",\"followers\":12,\"heat\":5,\"followed\":false}}";
        }
        return "{}";
    }

    /**
     * The online preview shows the designer the store names, and a tap on the name opens the designer's page
     * (the designer's views lay inside the older author row, which the preview hides for a designer with an id).
     */
    @Test
    public void designerShowsAndOpensTheDesignerPage() throws Exception {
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
        TextView name = null;
        // the detail and author requests run on the app's worker threads
        for (int i = 0; i < 200 && (name == null || !"Ann Lee".contentEquals(name.getText())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            name = page.getView().findViewById(R.id.author_name_text);
        }
        server.stop();
        assertEquals("Ann Lee", name.getText().toString());
        assertTrue(name.isShown());
        DeviceInfo2.lastClickTime = 0;
        name.performClick();
        // the router starts the page after its interceptors, which run on its own threads
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
    }
}
