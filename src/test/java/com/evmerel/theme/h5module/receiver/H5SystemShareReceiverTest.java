package com.evmerel.theme.h5module.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H5SystemShareReceiverTest {

    /** The share chooser's callback (H5Activity's PendingIntent) reports the chosen target, not the numeric act id. */
    @Test
    public void chosenShareTargetIsReported() {
        Application app = ApplicationProvider.getApplicationContext();
        // A queue that is not started keeps what the app adds to it (set before the agreement,
        // whose config request would otherwise build the app's own queue meanwhile).
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        ThemeApp.getInstance().reqQueue = queue;
        new ThemeDialogManager(app, null).continueUserInstructions();

        app.sendBroadcast(new Intent(app, H5SystemShareReceiver.class).putExtra("actid", "1207")
                .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("com.example.chat", "com.example.chat.Share")));
        shadowOf(Looper.getMainLooper()).idle();

        List<String> urls = new ArrayList<>();
        queue.cancelAll(request -> request.getUrl().contains("/datagather/h5?") && urls.add(request.getUrl()));
        assertEquals(1, urls.size());
        assertTrue(urls.get(0).endsWith("&cfrom=5031&actid=1207&channels=ComponentInfo{com.example.chat/com.example.chat.Share}"));
    }
}
