/*
 * Looks up the push manager service by its ARouter path. Checks that inserting a ring message
 * creates a row with that name, found through ResDbUtils.
 */
package com.evmerel.theme.mine.msgbox.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.services.commercialize.PushManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushManagerSeviceImplRouteTest {

    /** A ringtone's message goes into the message box, where it can then be found by its name. */
    @Test
    public void ringMessageIsStoredInTheMessageBox() {
        String[] name = {"Morning Bell"};
        // Checking for absence first shows the row is created by this insert rather than already
        // present.
        assertFalse(ResDbUtils.queryExistInDB(ThemeApp.getInstance(), 1002, "msgname=?", name));
        PushManagerService service = (PushManagerService) ARouter.getInstance().build("/mine/PushManagerService").navigation();
        service.insertRingMsgToMsgBox("Morning Bell");
        assertTrue(ResDbUtils.queryExistInDB(ThemeApp.getInstance(), 1002, "msgname=?", name));
    }
}
