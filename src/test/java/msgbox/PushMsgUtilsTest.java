package msgbox;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.routes.RoutesTest;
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
        // the membership page opens only past the app's shared button throttle (500 ms), which an earlier test's
        // last tap may have just set
        org.robolectric.util.ReflectionHelpers.setStaticField(com.evmerel.theme.utils.ThemeUtils.class, "mBtnClickTime", 0L);
        shadowOf(manager).getNotification(50).contentIntent.send();
        Intent started = RoutesTest.awaitStartedActivity(app);
        assertNotNull(started);
        Intent page = started.getParcelableExtra("h5_module_activity_arouter_intent");
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("referType=12"));
    }
}
