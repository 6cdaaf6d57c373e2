package com.evmerel.theme.mine.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.mine.msgbox.MsgBoxActivity;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import app.msg2.MsgUtils;

@RunWith(RobolectricTestRunner.class)
public class MinePageMessageBadgeTest {

    /**
     * The mine page's message entry shows the unread desktop messages as a number and other unread messages as a
     * dot; once the desktop message is read the number gives way to the dot, and once the message box is seen
     * neither stays (the dot was put over the number, which then stayed after the box was read).
     */
    @Test
    public void messageNumberGoesOnceTheMessagesAreRead() {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        MsgItem desktop = new MsgItem();
        desktop.setShowIndesktop(1);
        MsgUtils.updateMsgCount(desktop, true);
        MsgUtils.updateMsgCount(new MsgItem(), true);
        try {
            ActivityController<LocalActivity> page = LocalActivityTest.openMinePage();
            shadowOf(Looper.getMainLooper()).idle();
            VBadgeDrawable number = ReflectionHelpers.getField(page.get().localFragment, "menuBadge");
            assertNotNull(number.getCallback()); // "1" on the message entry

            MsgUtils.updateMsgCount(desktop, false); // the desktop message read from its notification
            page.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(number.getCallback());

            page.pause();
            Robolectric.buildActivity(MsgBoxActivity.class).setup().pause();
            page.resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(number.getCallback());
        } finally {
            MsgUtils.resetsgCount();
        }
    }
}
