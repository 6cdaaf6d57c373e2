/*
 * Checks that push-message parsing posts a separate notification for each AI font task and that
 * each one's tap intent carries its own font. Two messages are parsed in turn. The notification
 * for the first task id is then looked up through the same id helper the app uses, and its saved
 * content intent is unpacked.
 */
package app.msg2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import app.account.BusinessAbilityHelper;
import com.evmerel.theme.common.ThemeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushMsgAbilityHelperTest {

    /** Two made fonts' result notices are shown side by side; a tap on the first opens the first font. */
    @Test
    public void eachAiFontNoticeOpensItsOwnFont() {
        Application app = ApplicationProvider.getApplicationContext();
        // The two messages differ only in task id and font name, so the assertion below can tell
        // whose font the first notice opens.
        PushMsgAbilityHelper.parsePushMsgInfo("{\"msgType\":1,\"taskId\":\"7101\",\"fontName\":\"A\",\"status\":3}",
                false, Long.MIN_VALUE, null, null);
        PushMsgAbilityHelper.parsePushMsgInfo("{\"msgType\":1,\"taskId\":\"7102\",\"fontName\":\"B\",\"status\":3}",
                false, Long.MIN_VALUE, null, null);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Intent tap = shadowOf(shadowOf(manager).getNotification(BusinessAbilityHelper.getNotificationId("7101"))
                .contentIntent).getSavedIntent();
        // The tap intent's extras hold the font as a ThemeItem under the key themeItem, and its
        // package id must equal the first task id.
        ThemeItem item = (ThemeItem) tap.getExtras().get("themeItem");
        assertEquals("7101", item.getPackageId());
    }
}
