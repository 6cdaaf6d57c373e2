package com.evmerel.theme.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.bean.SelectMediaType;
import com.evmerel.theme.crop.widget.BaseCropEditorView;
import com.evmerel.theme.utils.DensityUtil;
import com.torviria.widget.dialog.VDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CropPagesOnPhoneTest {

    /**
     * On a phone the crop page shows the picked image over the whole window, its title bar at the top and the
     * footer's apply button at the bottom, both over the image, and nothing tappable lies over the title bar
     * (the page was a flat column whose crop view took the whole height, so the title bar and the apply button
     * lay below the window). The device's initial density is given, as the footer sizes its buttons by it.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void imageFillsThePageUnderItsTitleBarAndApplyButton() throws Exception {
        fillsThePageUnderItsTitleBarAndApplyButton(ImageCropNewActivity.class, R.id.crop_imageview);
    }

    /**
     * The live photo crop page the same way (the flat column put the footer under the title bar and the image
     * below both).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void livePhotoFillsThePageUnderItsTitleBarAndApplyButton() throws Exception {
        fillsThePageUnderItsTitleBarAndApplyButton(MediaCropActivity.class, R.id.livePhotoView);
    }

    /**
     * The live photo crop page, as the crop transfer screen opens it for a picked gallery image with storage
     * access granted, shows the picture, and a tap on it hides the "tap to preview" tip and steps the preview on
     * (lock screen, then desktop), as the image crop page does. The page set a listener of its own that did
     * neither (the picture, hidden until its first load is reported, stayed hidden, and taps did nothing),
     * and left the crop view's listener for this page, CropAreaListener, unused.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void livePhotoShowsThePickedImageAndATapStepsThePreview() throws Exception {
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // not the cache folder, which a late cache clear may empty (CropActivitiesTest.imageCropIntent)
        File png = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MediaCropActivity.class)
                .putExtra("from", 5).putExtra("sourceImagePath", png.getPath()).putExtra("screenStyleType", 0)
                .putExtra("selected_media_type", SelectMediaType.Image.INSTANCE);
        int density = ReflectionHelpers.getStaticField(DensityUtil.class, "originDisplayDensity");
        ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", 160);
        MediaCropActivity activity;
        try {
            activity = Robolectric.buildActivity(MediaCropActivity.class, intent).setup().get();
            idle();
            for (int i = 0; i < 10 && !activity.getLivePhotoView().getImageView().isShown(); i++) { // a busy machine loads later
                idle();
            }
        } finally {
            ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", density);
        }
        assertTrue(activity.getLivePhotoView().getImageView().isShown());
        View tip = activity.findViewById(R.id.tv_crop_click_desktop_lockscreen_tips);
        View preview = activity.findViewById(R.id.fl_preview_desktop_image);
        assertTrue(tip.isShown());
        tap(activity);
        assertFalse(tip.isShown());
        tap(activity);
        assertTrue(String.valueOf(preview.getContentDescription()), preview.getContentDescription().toString()
                .startsWith(activity.getString(R.string.flag_as_wallpaper_text) + activity.getString(R.string.wallpaper_view)));
    }

    /**
     * Android 13: the live photo crop page opened for a picked picture asks for the two media permissions, and
     * the grant loads the picture (the grant ran the live photo's video start, which a plain picture has not, so
     * the page stayed empty).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void livePhotoLoadsThePictureOnceTheMediaPermissionsAreGranted() throws Exception {
        File png = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MediaCropActivity.class)
                .putExtra("from", 14).putExtra("sourceImagePath", png.getPath()).putExtra("screenStyleType", 0)
                .putExtra("selected_media_type", SelectMediaType.Image.INSTANCE);
        int density = ReflectionHelpers.getStaticField(DensityUtil.class, "originDisplayDensity");
        ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", 160);
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33); // the host has no SDK 33 runtime
        MediaCropActivity activity;
        try {
            activity = Robolectric.buildActivity(MediaCropActivity.class, intent).setup().get();
            idle();
            ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
            assertEquals(1028, ask.requestCode);
            assertFalse(activity.getLivePhotoView().getImageView().isShown());
            shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(ask.requestedPermissions);
            activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            for (int i = 0; i < 10 && !activity.getLivePhotoView().getImageView().isShown(); i++) { // a busy machine loads later
                idle();
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
            ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", density);
        }
        assertTrue(activity.getLivePhotoView().getImageView().isShown());
    }

    /**
     * Opened from Settings on a phone that edits themes, the live photo crop page's "edit theme" button, for a
     * scroll-screen crop, asks whether to go on, and "go on" opens the theme editor on the picked picture (the
     * call named no argument and reached the presenter's inherited base form, which opened the editor on an
     * empty wallpaper).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void editThemeAfterTheScrollScreenPromptOpensTheEditorOnThePickedPicture() throws Exception {
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.os.version", "13.0");
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        File png = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "crop432.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MediaCropActivity.class)
                .putExtra("from", 5).putExtra("sourceImagePath", png.getPath()).putExtra("screenStyleType", 0)
                .putExtra("isFromSetting", true).putExtra("selected_media_type", SelectMediaType.Image.INSTANCE);
        MediaCropActivity activity = Robolectric.buildActivity(MediaCropActivity.class, intent).setup().get();
        idle();
        assertEquals(18, activity.getMFootView().getBtnStatus());
        activity.setInnerScrollScreen(true);
        activity.centerBtnClick();
        ((VDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(9, editor.getIntExtra("category", -1));
        assertTrue(editor.getStringExtra("extraInfo"), editor.getStringExtra("extraInfo").contains(png.getPath()));
    }

    /**
     * Three fingers on the image crop page's picture, then the first two lifted: the picture follows the last finger
     * from where it lies (the pointer-up took the lifted pointer's index for an id, so when the tracked second
     * finger lifted at index 0 the tracking stayed on it and the next move jumped the picture by the distance
     * between the two fingers).
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-port-mdpi")
    public void imageFollowsTheLastOfThreeFingersWithoutAJump() throws Exception {
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        File png = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImageCropNewActivity.class)
                .putExtra("from", 14).putExtra("sourceImagePath", png.getPath()).putExtra("screenStyleType", 0)
                .putExtra("selected_media_type", SelectMediaType.Image.INSTANCE);
        int density = ReflectionHelpers.getStaticField(DensityUtil.class, "originDisplayDensity");
        ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", 160);
        Activity activity;
        try {
            activity = Robolectric.buildActivity(ImageCropNewActivity.class, intent).setup().get();
            idle();
            for (int i = 0; i < 10 && ((BaseCropEditorView) activity.findViewById(R.id.crop_imageview)).getProcessor().getOriginSourceWidth() == 0; i++) {
                idle(); // a busy machine loads later
            }
        } finally {
            ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", density);
        }
        BaseCropEditorView crop = activity.findViewById(R.id.crop_imageview);
        View window = activity.getWindow().getDecorView();
        float[][] at = {{100, 300}, {180, 400}, {260, 500}};
        window.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 0, at, 0));
        window.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN, 1, at, 0, 1));
        window.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN, 2, at, 0, 1, 2));
        window.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP, 0, at, 0, 1, 2));
        window.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP, 0, at, 1, 2));
        float left = translateX(crop);
        at[2][0] += 20;
        window.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 0, at, 2));
        float moved = translateX(crop) - left;
        assertTrue("moved " + moved, moved > 0 && moved <= 20);
    }

    private static float translateX(BaseCropEditorView crop) {
        float[] values = new float[9];
        crop.getProcessor().getDrawMatrix().getValues(values);
        return values[android.graphics.Matrix.MTRANS_X];
    }

    /** A touch event of the given pointer ids (at their places in {@code at}); {@code index} is the acting pointer's. */
    private static MotionEvent fingers(int action, int index, float[][] at, int... ids) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[ids.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ids.length];
        for (int i = 0; i < ids.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = ids[i];
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[ids[i]][0];
            coords[i].y = at[ids[i]][1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT), ids.length, props,
                coords, 0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
    }

    /** The picture loads on a work thread and hands it to the main thread. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void tap(Activity activity) throws InterruptedException {
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 180, 390, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 180, 390, 0));
        idle();
    }

    private static void fillsThePageUnderItsTitleBarAndApplyButton(Class<? extends Activity> page, int imageId) throws Exception {
        // not the cache folder, which a late cache clear may empty (CropActivitiesTest.imageCropIntent)
        File png = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the extras that the crop transfer screen hands on for a picked gallery image
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), page)
                .putExtra("from", 14).putExtra("sourceImagePath", png.getPath()).putExtra("screenStyleType", 0)
                .putExtra("selected_media_type", SelectMediaType.Image.INSTANCE);
        int density = ReflectionHelpers.getStaticField(DensityUtil.class, "originDisplayDensity");
        ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", 160);
        Activity activity;
        try {
            activity = Robolectric.buildActivity(page, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ReflectionHelpers.setStaticField(DensityUtil.class, "originDisplayDensity", density);
        }
        int window = activity.getWindow().getDecorView().getHeight();
        View image = activity.findViewById(imageId);
        View title = activity.findViewById(R.id.crop_title_bar);
        View button = activity.findViewById(R.id.foot_view).findViewById(R.id.tv_center_view);
        Rect titleRect = new Rect();
        title.getGlobalVisibleRect(titleRect);
        int[] buttonAt = new int[2];
        button.getLocationInWindow(buttonAt);
        ViewGroup root = (ViewGroup) image.getParent();
        View foot = button;
        while (foot.getParent() != root) {
            foot = (View) foot.getParent();
        }
        StringBuilder over = new StringBuilder();
        for (int i = root.indexOfChild(title) + 1; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            Rect rect = new Rect();
            if (child.isShown() && child.isClickable() && child.getGlobalVisibleRect(rect) && Rect.intersects(rect, titleRect)) {
                over.append(child);
            }
        }
        String where = "window " + window + ", image " + image.getHeight() + ", title " + titleRect + ", button at "
                + buttonAt[1] + " height " + button.getHeight() + ", drawn: image " + root.indexOfChild(image)
                + ", title " + root.indexOfChild(title) + ", footer " + root.indexOfChild(foot) + ", over the title: " + over;
        assertTrue(where, image.getHeight() == window);
        assertTrue(where, titleRect.top >= 0 && titleRect.top < window / 2 && titleRect.height() > 0 && over.length() == 0);
        assertTrue(where, buttonAt[1] > window / 2 && buttonAt[1] + button.getHeight() <= window && button.getHeight() >= 40);
        assertTrue(where, root.indexOfChild(title) > root.indexOfChild(image) && root.indexOfChild(foot) > root.indexOfChild(image));
    }
}
