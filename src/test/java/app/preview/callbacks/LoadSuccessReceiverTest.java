/*
 * Checks that a widget preview page reacts to the widget engine's load-success broadcast. The test
 * opens an online preview and drains the main looper so the first pager page exists. It confirms
 * the page starts with isPayPending false, then sets the apply-click time and sends the broadcast.
 * The flag must turn true once the looper runs again.
 */
package app.preview.callbacks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.evmerel.theme.ResPreview;
import com.evmerel.theme.ResPreviewTest;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadSuccessReceiverTest {

    /** A widget preview page listens for the widget engine's load success once a widget was added. */
    @Test
    public void widgetLoadSuccessAfterAnAddMarksThePage() {
        ResPreview activity = ResPreviewTest.openOnlinePreview(16, "3001", "Clock");
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = activity.pagerAdapter.getFragment(0);
        assertTrue(String.valueOf(page), page instanceof ResBasePreview);
        ResBasePreview preview = (ResBasePreview) page;
        // Checking false first shows that the broadcast, not page setup, raises the flag.
        assertFalse(preview.isPayPending);

        // A current click time marks a widget as just added, which is the condition the receiver's
        // effect follows.
        preview.clickApplyWidgetTime = System.currentTimeMillis();
        activity.sendBroadcast(new Intent("com.vivo.effectengine.widget.action.loadsuccess"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.isPayPending);
    }
}
