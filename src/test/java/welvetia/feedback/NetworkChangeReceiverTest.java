/*
 * A test that starts TipsJumperActivity, sets its view status to 3 and broadcasts a connectivity
 * change. After the main looper runs, it expects the activity's mState to be 1.
 */
package welvetia.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.tipshelper.ui.TipsJumperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void networkBackOnReloadsTheTipsPageAfterAnError() {
        Application app = ApplicationProvider.getApplicationContext();
        // setup() runs the activity through create, start and resume, so receivers registered in
        // those callbacks exist before the broadcast is sent.
        TipsJumperActivity activity = Robolectric.buildActivity(TipsJumperActivity.class).setup().get();
        activity.switchViewStatus(3);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered, and the receiver runs, only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.mState);
    }
}
