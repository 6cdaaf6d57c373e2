/*
 * Launches the topic activity with no active network and with AsyncTasks routed to a private
 * single-thread executor, so their background work runs off the main thread as on a device.
 * Shutting the executor down and awaiting it waits for that work to end. Idling the main looper
 * then shows any toast it posted, which must be the network error text.
 */
package com.evmerel.theme.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopOperationOfflineTest {

    /**
     * Offline, the topic page's layout task warns from its worker thread before it reads the
     * cached layout; the warning used to throw there (no looper), which ends the app's process.
     */
    @Test
    public void offlineTopicTellsTheNetworkIsOff() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        // A null active network info is how the shadowed ConnectivityManager reports being
        // offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // Routing AsyncTasks to this executor gives their background work a plain thread with no
        // looper, where the warning must not throw.
        ShadowPausedAsyncTask.overrideExecutor(worker);
        // As TopOperationLayout.goToList() opens a theme topic.
        Intent intent = new Intent(app, TopOperationActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("title", "Summer");
        intent.putExtra("layoutId", "12");
        intent.putExtra("cfrom", 211);
        Robolectric.buildActivity(TopOperationActivity.class, intent).setup();
        worker.shutdown();
        // awaitTermination returns false if the work is still running after ten seconds, which
        // fails the test here.
        assertTrue(worker.awaitTermination(10, TimeUnit.SECONDS));
        // The looper is idled before the latest toast is read, so anything the task posted to the
        // main thread has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.network_err), ShadowToast.getTextOfLatestToast());
    }
}
