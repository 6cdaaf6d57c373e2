package com.evmerel.theme.wallpaper.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.routes.RoutesTest;
import com.evmerel.theme.R;
import com.evmerel.theme.common.BigDataTransferHelper;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.crop.CropTransferActivity;
import com.evmerel.theme.crop.MediaCropActivity;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.utils.PaperUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * The local still wallpaper preview's apply menu, as the wallpaper list opens the preview on a downloaded
 * wallpaper: each row sets the screen it names and records the wallpaper as applied there. The preview built
 * its apply item without a category (-1), so the wallpaper service took it for no still wallpaper and no row
 * set anything.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperApplyTargetTest {

    private static String apply(String row, BooleanSupplier done) throws Exception {
        ListView rows = openMenu();
        int at = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (row.equals(String.valueOf(rows.getAdapter().getItem(i)))) at = i;
        }
        rows.performItemClick(rows.getChildAt(at), at, at);
        // the home screen is set on a worker thread
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return "7001";
    }

    /** Opens the preview of a downloaded wallpaper as the list does and taps Apply: the menu's rows. */
    private static ListView openMenu() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(context, null).continueUserInstructionsIm();
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf((Application) context).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        File file = new File(context.getFilesDir(), "paper-7001.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ThemeItem item = new ThemeItem();
        item.setCategory(9);
        item.setResId("7001");
        item.setPackageId("7001");
        item.setPath(file.getAbsolutePath());
        item.setFlagDownload(true);
        ArrayList<ThemeItem> list = new ArrayList<>();
        list.add(item);
        BigDataTransferHelper.mWallpaperListToPreviewData = list;
        WallpaperPreview activity;
        try {
            activity = Robolectric.buildActivity(WallpaperPreview.class, new Intent(context, WallpaperPreview.class)).setup().get();
        } finally {
            BigDataTransferHelper.mWallpaperListToPreviewData = null;
        }
        shadowOf(Looper.getMainLooper()).idle();
        DeviceInfo2.lastClickTime = 0;
        activity.findViewById(R.id.footView).findViewById(R.id.tv_center_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        return findList(menu.getWindow().getDecorView());
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** The menu's rows say what they do: a downloaded wallpaper's crop row read "Flip wallpaper crop". */
    @Test
    public void menuRowsSayWhatTheyDo() throws Exception {
        ListView rows = openMenu();
        ArrayList<String> words = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) words.add(String.valueOf(rows.getAdapter().getItem(i)));
        assertEquals("[Set as lock screen, Set as wallpaper, Lock screen and home screen, Crop]", words.toString());

        // with a second, small screen the lock row asks which lock screen; its last row read "Wallpaper set all"
        Field smallScreen = ThemeUtils.class.getDeclaredField("smallScreenExistFlag");
        smallScreen.setAccessible(true);
        smallScreen.setInt(null, 1);
        try {
            rows.performItemClick(rows.getChildAt(0), 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            ListView lockRows = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertEquals("Both", String.valueOf(lockRows.getAdapter().getItem(2)));
        } finally {
            smallScreen.setInt(null, -1);
        }
    }

    /**
     * The menu's crop row opens the gallery's set-wallpaper page on the wallpaper's file, handed over through the
     * app's file provider (its paths named the shared storage only, so a wallpaper file kept elsewhere, as the
     * downloaded ones are, found no root and the gallery never opened).
     */
    @Test
    public void cropRowOpensTheGalleryOnTheWallpaper() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        PackageInfo gallery = new PackageInfo();
        gallery.packageName = "com.vivo.gallery";
        shadowOf(app.getPackageManager()).installPackage(gallery);
        apply(app.getString(R.string.flip_wallpaper_crop), () -> true);
        Intent crop = shadowOf(app).getNextStartedActivity();
        assertNotNull(crop);
        assertEquals("com.vivo.gallery.SET_WALLPAPER", crop.getAction());
        assertEquals("paper-7001.jpg", crop.getData().getLastPathSegment());
    }

    @Test
    public void eachRowSetsAndRecordsItsScreen() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        WallpaperManager wm = WallpaperManager.getInstance(context);
        String id = apply(context.getString(R.string.flag_as_wallpaper_text), () -> PaperUtils.getWallApplyFlag(context) != null);
        assertNotNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shadowOf(wm).getBitmap(WallpaperManager.FLAG_LOCK));
        assertEquals(id, PaperUtils.getWallApplyFlag(context));
        assertNull(PaperUtils.getLockApplyFlag(context));

        PaperUtils.setWallApplyFlag(context, "");
        apply(context.getString(R.string.flag_as_lockscreen_text), () -> PaperUtils.getLockApplyFlag(context) != null);
        assertEquals(id, PaperUtils.getLockApplyFlag(context));
        assertEquals("", PaperUtils.getWallApplyFlag(context));

        PaperUtils.setLockApplyFlag(context, "");
        apply(context.getString(R.string.wallpaper_set_lock_and_destop),
                () -> id.equals(PaperUtils.getWallApplyFlag(context)) && id.equals(PaperUtils.getLockApplyFlag(context)));
        assertEquals(id, PaperUtils.getWallApplyFlag(context));
        assertEquals(id, PaperUtils.getLockApplyFlag(context));
    }

    /**
     * On a flip phone the menu's "Outer screen" row opens the crop page in the outer-screen edit mode, as the still
     * apply sheet's outer row does (screenStyleType 4). The row sent screenStyleType 0, which the crop hand-over does
     * not take for the outer screen, so the crop page cropped and applied for the main screen.
     */
    @Test
    public void outerScreenRowCropsForTheOuterScreenOnAFlip() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "flip", true);
        ReflectionHelpers.setField(DeviceInfo2.getInstance(), "flip", true);
        try {
            apply(app.getString(R.string.flip_outer_screen), () -> true);
            Intent transfer = RoutesTest.awaitStartedActivity(app);
            assertEquals(CropTransferActivity.class.getName(), transfer.getComponent().getClassName());
            Robolectric.buildActivity(CropTransferActivity.class, transfer).setup();
            shadowOf(Looper.getMainLooper()).idle();
            Intent crop = RoutesTest.awaitStartedActivity(app);
            assertEquals(MediaCropActivity.class.getName(), crop.getComponent().getClassName());
            assertTrue(crop.getBooleanExtra("edit_flip_out_screen", false));
        } finally {
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "flip", false);
            ReflectionHelpers.setField(DeviceInfo2.getInstance(), "flip", false);
        }
    }
}
