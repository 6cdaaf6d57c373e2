package com.evmerel.theme.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.bean.MsgItem;
import com.evmerel.theme.mine.msgbox.MsgBoxActivity;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.msg2.MsgUtils;

@RunWith(RobolectricTestRunner.class)
public class LocalTabBadgeTest {

    /**
     * The launcher's mine tab shows the unread desktop messages as a number; once the message box is read, a dot
     * left for another reason (here the collect entry not yet opened) is a plain dot: the number of the read
     * messages stayed on it, as only the branch for the mine page's own dots took the number off.
     */
    @Test
    public void readMessagesLeaveAPlainDotOnTheMineTab() {
        Theme theme = (Theme) ThemeLauncherTest.agreeAndOpenTabs().getActivity();
        SharedPrefUtils.putBooleanSPValue("show_reddot_by_font", false);
        SharedPrefUtils.putBooleanSPValue("show_widget_red_dot", false);
        MsgItem desktop = new MsgItem();
        desktop.setShowIndesktop(1);
        MsgUtils.updateMsgCount(desktop, true);
        try {
            theme.updateRedDot(0);
            VBadgeDrawable badge = theme.getBottomNavLayout().getBottomNavigationView().getBadgeDrawable(3);
            int numberHeight = badge.getIntrinsicHeight(); // "1"

            Robolectric.buildActivity(MsgBoxActivity.class).setup().pause(); // the box read and left
            assertTrue(badge.isVisible());
            assertEquals(numberHeight / 3, badge.getIntrinsicHeight()); // a dot, no number
        } finally {
            MsgUtils.resetsgCount();
            SharedPrefUtils.putBooleanSPValue("show_reddot_by_font", true);
            SharedPrefUtils.putBooleanSPValue("show_widget_red_dot", true);
        }
    }
}
