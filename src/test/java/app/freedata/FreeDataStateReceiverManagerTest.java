package app.freedata;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.mine.activity.LocalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FreeDataStateReceiverManagerTest {

    /**
     * The local page registers a free-data state receiver through the routed card service; a state
     * change has the page count its resources anew through the mine service.
     */
    @Test
    public void freeDataStateChangeHasTheLocalPageRecount() {
        Context app = ApplicationProvider.getApplicationContext();
        LocalActivity local = Robolectric.buildActivity(LocalActivity.class, new Intent(app, LocalActivity.class)).setup().get();
        Object before = ReflectionHelpers.getField(local.localFragment, "localResCountTask");

        FreeDataStateReceiverManager.notifyStateChanged(app);
        shadowOf(Looper.getMainLooper()).idle();

        Object after = ReflectionHelpers.getField(local.localFragment, "localResCountTask");
        assertNotNull(after);
        assertNotSame(before, after);
    }
}
