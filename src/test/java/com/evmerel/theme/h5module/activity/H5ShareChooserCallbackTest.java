package com.evmerel.theme.h5module.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.h5module.jsinterface.H5JsInterface;
import com.evmerel.theme.h5module.utils.H5ResListUtils;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H5ShareChooserCallbackTest {

    /**
     * The page's text share opens the chooser with H5Activity's callback; the chooser fills in the
     * app the user picked, which reaches H5SystemShareReceiver only if the callback is mutable.
     */
    @Test
    public void chooserCallbackCarriesThePickedApp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // A queue that is not started keeps what the app adds to it.
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        BasicConfigStoreTest.useRequestQueue(ThemeApp.getInstance(), queue);
        new ThemeDialogManager(app, null).continueUserInstructions();
        Intent open = H5ResListUtils.getWebIntent(app, H5Activity.class, "Title",
                "https://h5.store.example/page?from=test", "", 0, -1, true, false);
        H5Activity page = Robolectric.buildActivity(H5Activity.class, open).create().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((H5JsInterface) page.jsInterface).shareRes("Shared text", 2, "1207");
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        IntentSender callback = chooser.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        assertNotNull(callback);
        callback.sendIntent(app, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.example.chat", "com.example.chat.Share")), null, null);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> urls = new ArrayList<>();
        queue.cancelAll(request -> request.getUrl().contains("/datagather/h5?") && urls.add(request.getUrl()));
        assertEquals(1, urls.size());
        assertTrue(urls.get(0).endsWith("&actid=1207&channels=ComponentInfo{com.example.chat/com.example.chat.Share}"));
    }
}
