package msgbox;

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
public class MsgUpdateManagerTest {

    /**
     * The local page's message update receiver, which takes broadcasts only from holders of the
     * theme permission, hears the app's own update notice and has the page count its resources anew
     * through the mine service.
     */
    @Test
    public void updateNoticeHasTheLocalPageRecount() {
        Context app = ApplicationProvider.getApplicationContext();
        LocalActivity local = Robolectric.buildActivity(LocalActivity.class, new Intent(app, LocalActivity.class)).setup().get();
        Object before = ReflectionHelpers.getField(local.localFragment, "localResCountTask");

        MsgUpdateManager.notifyMsgUpdate(app);
        shadowOf(Looper.getMainLooper()).idle();

        Object after = ReflectionHelpers.getField(local.localFragment, "localResCountTask");
        assertNotNull(after);
        assertNotSame(before, after);
    }
}
