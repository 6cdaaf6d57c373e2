package com.evmerel.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.LocalListLoadTest;
import com.evmerel.theme.R;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.LoadLocalDataTask;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.torviria.widget.button.VButton;


import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.builder.ThemeNotificationBuilder;
import app.download2.ResNotificationSender;
import app.resmgr.ResMgrFactoryProvider;
import app.service.RouteNavigator;

@RunWith(RobolectricTestRunner.class)
public class CuteIconStyleListActivityTest {

    @Test
    public void iconStylesOpenThroughTheirRoute() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                RouteNavigator.getRouteClass("/BizCuteUI/CuteIconStyleListActivity"));
        Activity activity = Robolectric.buildActivity(CuteIconStyleListActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }

    /** The icon style list's more button, which opens the online icons, shows its word. */
    @Test
    public void moreIconStylesButtonShowsItsWord() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                RouteNavigator.getRouteClass("/BizCuteUI/CuteIconStyleListActivity"));
        Activity activity = Robolectric.buildActivity(CuteIconStyleListActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.more_icons),
                ((VButton) activity.findViewById(R.id.more_icon_style)).getText().toString());
    }

    /** Opens the icon style page as the app does, with an icon set downloaded, and waits for its title and row. */
    private static RecyclerView iconStylePageWithADownloadedSet() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                RouteNavigator.getRouteClass("/BizCuteUI/CuteIconStyleListActivity"));
        CuteIconStyleListActivity activity = Robolectric.buildActivity(CuteIconStyleListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.icon_style_rv);
        for (int i = 0; i < 300 && list.getChildCount() < 2; i++) { // the "Downloaded" title and the set
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    /**
     * The downloaded icon set shows its picture at the page's card size (the holders read sizes that only the unbuilt
     * adapter computed, so the picture was 0 by 0) with its press stroke over it, not below it, and the "Downloaded"
     * title row shows no tick box (its layout held a copy of the row's views, the in-use box among them).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void downloadedIconSetShowsItsPictureUnderATitleWithoutTickBox() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        File itz = LocalListLoadTest.installIconSet();
        try {
            RecyclerView list = iconStylePageWithADownloadedSet();
            android.view.View box = list.getChildAt(0).findViewById(R.id.icon_selected);
            assertTrue(box == null || !box.isShown());
            android.view.View picture = list.getChildAt(1).findViewById(R.id.icon_style_image);
            assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0);
            android.view.View stroke = list.getChildAt(1).findViewById(R.id.icon_style_image_stroke);
            assertTrue(stroke.getParent() == picture.getParent() && stroke.getTop() == picture.getTop()); // over it
        } finally {
            itz.delete();
        }
    }

    /**
     * In the basic service, a tap on a downloaded icon set asks for the user agreement instead of opening its preview:
     * the row's holder read the listener of an adapter that nothing builds, not the one this page registers, so the
     * tap did nothing. The set lies in the shared icon folder as a download leaves it, and is removed after.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void basicServiceTapOnADownloadedIconSetAsksForTheAgreement() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        int serviceType = MmkvUtils.getIntValue("permission_service_type", 3); // MMKV outlives the test: put back
        File itz = LocalListLoadTest.installIconSet();
        try {
            RecyclerView list = iconStylePageWithADownloadedSet();
            MmkvUtils.putIntValue("permission_service_type", 1);
            ShadowDialog.reset();
            DeviceInfo2.lastClickTime = 0;
            list.getChildAt(1).findViewById(R.id.icon_style_image).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog != null && dialog.isShowing());
        } finally {
            MmkvUtils.putIntValue("permission_service_type", serviceType);
            itz.delete();
        }
    }

    /**
     * The page asks the platform for its system styles under type 18; the in-process platform answered with the
     * downloaded icon sets, so once the sets had been scanned (a recreated page) the set stood twice: among the system
     * styles at the top and under "Downloaded". It answers with the built-in styles (type 112) now.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void downloadedIconSetIsListedOnceAfterThePageIsRecreated() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        File itz = LocalListLoadTest.installIconSet();
        try {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(),
                    RouteNavigator.getRouteClass("/BizCuteUI/CuteIconStyleListActivity"));
            ActivityController<CuteIconStyleListActivity> page =
                    Robolectric.buildActivity(CuteIconStyleListActivity.class, intent).setup();
            RecyclerView list = page.get().findViewById(R.id.icon_style_rv);
            for (int i = 0; i < 1000 && list.getChildCount() < 2; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            RecyclerView recreated = page.recreate().get().findViewById(R.id.icon_style_rv);
            for (int i = 0; i < 1000 && recreated.getChildCount() < 2; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(2, recreated.getChildCount()); // the "Downloaded" title and the set
            assertTrue(recreated.getChildAt(0).findViewById(R.id.icon_style_image) == null);
        } finally {
            itz.delete();
        }
    }

    /**
     * A DIY theme whose icons come from a theme takes the in-use mark off the icon set: the page mapped the DIY apply's
     * icon part only for sets (18) and system styles (112), so the set's mark stayed until the page reloaded. The set is
     * marked by its own apply event, then the DIY apply ends with the event its apply sends.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void diyWithThemeIconsTakesTheMarkOffTheIconSet() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        File itz = LocalListLoadTest.installIconSet();
        try {
            RecyclerView list = iconStylePageWithADownloadedSet();
            ThemeItem set = LoadLocalDataTask.getLocalResItems(true, 18, 1).get(0);
            ResNotificationSender sender = (ResNotificationSender) ResMgrFactoryProvider.getInstance().getResMgrFactory()
                    .getResNotificationMgr();
            sender.sendNotification(new ThemeNotificationBuilder().setResChangeEvent(14, set).build());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(list.getChildAt(1).findViewById(R.id.icon_selected).isShown());
            ThemeItem theme = new ThemeItem();
            theme.setCategory(1);
            theme.setPackageId("402001");
            ThemeItem diy = new ThemeItem();
            diy.setCategory(10);
            diy.setDiyThemeItem(12, theme);
            DisassembleApplyUtils.createDiyDisassembleApplyItem(diy);
            sender.sendNotification(new ThemeNotificationBuilder().setResChangeEvent(14, diy).build());
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(list.getChildAt(1).findViewById(R.id.icon_selected).isShown());
        } finally {
            itz.delete();
        }
    }

    /**
     * A DIY theme whose icons come from an official theme takes the in-use mark off the icon set as well (the page
     * mapped only a theme's icons, 1, to a theme apply, so after an official theme's icons the set kept its mark until
     * the page reloaded, which marks only the system style that the icon style setting names).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-mdpi")
    public void diyWithOfficialThemeIconsTakesTheMarkOffTheIconSet() throws Exception {
        new ThemeDialogManager(ApplicationProvider.getApplicationContext(), null).continueUserInstructionsIm();
        File itz = LocalListLoadTest.installIconSet();
        try {
            RecyclerView list = iconStylePageWithADownloadedSet();
            ThemeItem set = LoadLocalDataTask.getLocalResItems(true, 18, 1).get(0);
            ResNotificationSender sender = (ResNotificationSender) ResMgrFactoryProvider.getInstance().getResMgrFactory()
                    .getResNotificationMgr();
            sender.sendNotification(new ThemeNotificationBuilder().setResChangeEvent(14, set).build());
            shadowOf(Looper.getMainLooper()).idle();
            ThemeItem official = new ThemeItem();
            official.setCategory(105);
            official.setPackageId("409201");
            ThemeItem diy = new ThemeItem();
            diy.setCategory(10);
            diy.setDiyThemeItem(12, official);
            DisassembleApplyUtils.createDiyDisassembleApplyItem(diy);
            sender.sendNotification(new ThemeNotificationBuilder().setResChangeEvent(14, diy).build());
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(list.getChildAt(1).findViewById(R.id.icon_selected).isShown());
        } finally {
            itz.delete();
        }
    }
}
