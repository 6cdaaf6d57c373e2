/*
 * Checks the unread counters of the message manager service, which is obtained from ARouter by its
 * interface. updateMsgCount with true counts a message as new and with false as read. A message
 * flagged for the desktop moves both the total and the desktop counter.
 */
package com.evmerel.theme.mine.msgbox.impl;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.rich.mine.MsgManagerAbilityService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgManagerAbilityServiceImplRouteTest {

    /** Each new message counts as unread, and a desktop message in the desktop count too; a read one counts down. */
    @Test
    public void unreadCountsFollowNewAndReadMessages() {
        MsgManagerAbilityService service = ARouter.getInstance().navigation(MsgManagerAbilityService.class);
        MsgItem desktop = new MsgItem();
        desktop.setShowIndesktop(1);
        MsgItem inBox = new MsgItem();
        // Trace: adding both messages gives 2 unread and 1 desktop. Marking desktop read gives 1
        // and 0. inBox keeps the default desktop flag, so it counts only in the total.
        service.updateMsgCount(desktop, true);
        service.updateMsgCount(inBox, true);
        assertEquals(2, service.getUnreadMsgCount());
        assertEquals(1, service.getUnreadDesktopMsgCount());
        service.updateMsgCount(desktop, false);
        assertEquals(1, service.getUnreadMsgCount());
        assertEquals(0, service.getUnreadDesktopMsgCount());
    }
}
