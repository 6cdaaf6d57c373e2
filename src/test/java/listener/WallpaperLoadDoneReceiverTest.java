package listener;

import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmerel.theme.fragment.HostedReceiversTest;
import com.evmerel.theme.mine.fragment.LocalFragmentForOverseas;
import com.evmerel.theme.utils.ThreadManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperLoadDoneReceiverTest {

    /** The overseas local page registers the receiver in onCreate, so it is created and goes no further. */
    @Test
    public void loadedInnerWallpapersRecountTheLocalResources() throws Exception {
        ThreadManager.instance = null; // fresh worker threads, as a new process has (the JVM's may wait on earlier tests' requests)
        LocalFragmentForOverseas fragment = new LocalFragmentForOverseas();
        FragmentActivity host = HostedReceiversTest.create(fragment);
        assertNull(fragment.localResCountTask);

        LocalBroadcastManager.getInstance(host).sendBroadcastSync(new Intent("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE"));
        // the count runs on the app's IO pool; it ends (not cancelled) before the test does
        fragment.localResCountTask.get(10, TimeUnit.SECONDS);
    }
}
