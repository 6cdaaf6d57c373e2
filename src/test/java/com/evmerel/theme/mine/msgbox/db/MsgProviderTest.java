package com.evmerel.theme.mine.msgbox.db;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.base.ResDbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import msgbox.PushMsgUtils;

@RunWith(RobolectricTestRunner.class)
public class MsgProviderTest {

    /** A ring message is stored in the message box once; the same ring again only refreshes it. */
    @Test
    public void ringMessageIsStoredOnce() {
        PushMsgUtils.insertRingMsgToMsgBox("Morning");
        PushMsgUtils.insertRingMsgToMsgBox("Morning");
        assertEquals(1, ResDbUtils.queryCountInDB(ApplicationProvider.getApplicationContext(), 1002,
                "msgname=? AND msgtype=17", new String[]{"Morning"}));
    }
}
