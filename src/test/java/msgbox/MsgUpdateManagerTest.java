package msgbox;

import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.mine.activity.LocalActivity;
import com.evmerel.theme.task.GetLocalResCountTask;
import com.evmerel.theme.utils.ThreadManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MsgUpdateManagerTest {

    /**
     * The local page's message update receiver, which takes broadcasts only from holders of the
     * theme permission, hears the app's own update notice and has the page count its resources anew
     * through the mine service.
     */
    @Test
    public void updateNoticeHasTheLocalPageRecount() throws Exception {
        ThreadManager.instance = null; // fresh worker threads, as a new process has (the JVM's may wait on earlier tests' requests)
        Context app = ApplicationProvider.getApplicationContext();
        LocalActivity local = Robolectric.buildActivity(LocalActivity.class, new Intent(app, LocalActivity.class)).setup().get();
        Object before = ReflectionHelpers.getField(local.localFragment, "localResCountTask");

        MsgUpdateManager.notifyMsgUpdate(app);
        shadowOf(Looper.getMainLooper()).idle();

        GetLocalResCountTask after = ReflectionHelpers.getField(local.localFragment, "localResCountTask");
        assertNotSame(before, after);
        // the new count runs on the app's IO pool; it ends (not cancelled) before the test does
        after.get(10, TimeUnit.SECONDS);
    }
}
