package com.evmerel.theme.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.evmerel.theme.Theme;
import com.evmerel.theme.ThemeLauncherTest;
import com.evmerel.theme.bean.MsgConstants;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.torviria.widget.navigation.VBottomNavigationView;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BottomNavBadgeOffsetTest {

    /**
     * The local tab's badge shows the unread desktop messages; a one-digit count sits 1dp in from the icon's end
     * (margin_minus_1), as two digits sit 4dp out: margin_minus_1 was +1dp, so the one-digit badge stood 1dp out.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    public void oneDigitBadgeSitsOneDpInFromTheIcon() {
        Theme theme = (Theme) ThemeLauncherTest.agreeAndOpenTabs().getActivity();
        SharedPrefUtils.putIntSPValue(MsgConstants.UNREAD_MSGBOX_DESKTOP_COUNT_KEY, 7);
        try {
            theme.updateRedDot(0);
            VBottomNavigationView nav = theme.getBottomNavLayout().getBottomNavigationView();
            View icon = nav.getMenuItem(3).getIcon();
            icon.requestLayout(); // the badge follows its icon on each layout pass
            shadowOf(Looper.getMainLooper()).idle();
            VBadgeDrawable badge = nav.getBadgeDrawable(3);
            float density = theme.getResources().getDisplayMetrics().density;
            assertEquals(-1 * density, badge.getBounds().right - icon.getWidth(), 0.5f);
        } finally {
            SharedPrefUtils.putIntSPValue(MsgConstants.UNREAD_MSGBOX_DESKTOP_COUNT_KEY, 0);
        }
    }

    /**
     * The local tab's number badge draws its digits at the nav item's badge text size: VNavMenuItem sets it by
     * reflection on the badge's textDrawableHelper.textPaint (and its cornerRadius), which the VBadgeDrawable stand-in
     * lacked (it kept 10dp).
     */
    @Test
    public void numberBadgeTakesTheNavItemsTextSize() {
        Theme theme = (Theme) ThemeLauncherTest.agreeAndOpenTabs().getActivity();
        SharedPrefUtils.putIntSPValue(MsgConstants.UNREAD_MSGBOX_DESKTOP_COUNT_KEY, 7);
        try {
            theme.updateRedDot(0);
            VBottomNavigationView nav = theme.getBottomNavLayout().getBottomNavigationView();
            VBadgeDrawable badge = nav.getBadgeDrawable(3);
            android.graphics.Paint textPaint = ReflectionHelpers.getField(ReflectionHelpers.getField(badge, "textDrawableHelper"), "textPaint");
            assertEquals(nav.getMenuItem(3).badgeTextSize, textPaint.getTextSize(), 0.01f);
            assertEquals(nav.getMenuItem(3).badgeCornerRadiusWithText, (float) ReflectionHelpers.getField(badge, "cornerRadius"), 0.01f);
        } finally {
            SharedPrefUtils.putIntSPValue(MsgConstants.UNREAD_MSGBOX_DESKTOP_COUNT_KEY, 0);
        }
    }
}
