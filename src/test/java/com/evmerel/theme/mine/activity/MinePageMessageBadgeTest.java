package com.evmerel.theme.mine.activity;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.util.ReflectionHelpers;

import app.msg2.MsgUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;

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

    /**
     * A dot for another unread message, then a desktop message: its number went over the dot without taking it
     * off, so once the message box was read and the number detached, the dot stayed on the message entry.
     */
    @Test
    public void messageDotGoesOnceANumberCameAndAllWereRead() {
        messageDotGoes(false);
    }

    /** The same on a fold's mine page. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void foldMessageDotGoesOnceANumberCameAndAllWereRead() {
        ShadowDisplayManager.addDisplay("w360dp-h780dp");
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", true);
        ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", true);
        try {
            messageDotGoes(true);
        } finally {
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", false);
            ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", false);
        }
    }

    private static void messageDotGoes(boolean fold) {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        MsgUtils.updateMsgCount(new MsgItem(), true);
        try {
            ActivityController<LocalActivity> page = LocalActivityTest.openMinePage();
            shadowOf(Looper.getMainLooper()).idle();
            Object mine = fold ? page.get().localFragmentForFold : page.get().localFragment;
            assertEquals(1, badgesOnMessages(mine)); // the dot

            MsgItem desktop = new MsgItem();
            desktop.setShowIndesktop(1);
            MsgUtils.updateMsgCount(desktop, true);
            page.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();

            page.pause();
            Robolectric.buildActivity(MsgBoxActivity.class).setup().pause();
            page.resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, badgesOnMessages(mine));
        } finally {
            MsgUtils.resetsgCount();
        }
    }

    /** The drawables in the overlay of the mine page's message entry (menu item 1). */
    private static int badgesOnMessages(Object page) {
        Object toolbar = ReflectionHelpers.getField(page, "toolbar");
        android.util.SparseArray<android.view.View> items = ReflectionHelpers.getField(toolbar, "menuItems");
        Object overlayGroup = ReflectionHelpers.getField(items.get(1).getOverlay(), "mOverlayViewGroup");
        java.util.List<?> drawables = ReflectionHelpers.getField(overlayGroup, "mDrawables");
        return drawables == null ? 0 : drawables.size();
    }
}
