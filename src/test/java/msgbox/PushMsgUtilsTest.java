package msgbox;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.bean.MsgItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushMsgUtilsTest {

    /**
     * A tap on the member-discount notice reaches the click receiver, which takes broadcasts only
     * from holders of the theme permission, and opens the membership page.
     */
    @Test
    public void memberDiscountNoticeClickOpensTheMembershipPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        PushMsgUtils.showMemberNoticeNotification(new MsgItem(), "Sale", "Half price", 5, 10);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        shadowOf(manager).getNotification(50).contentIntent.send();
        Intent started = shadowOf(app).getNextStartedActivity();
        for (int i = 0; started == null && i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        Intent page = started.getParcelableExtra("h5_module_activity_arouter_intent");
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("referType=12"));
    }
}
