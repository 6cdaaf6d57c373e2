package com.evmerel.theme.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.R;
import com.evmerel.theme.VivoDeviceThemeApp;
import com.evmerel.theme.bean.SelectMediaType;
import com.evmerel.theme.crop.utils.CropVideoHelper;
import com.evmerel.theme.crop.widget.CustomVTabLayout;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import app.video.VideoEditorEventAdapter;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CropPagesOnPadAndFoldTest {

    /**
     * On a pad the image and live photo crop pages keep their crop view hidden until the picked picture has
     * loaded and then fade it in; after the fade it shows (the fade's listener only logged, so the view stayed
     * hidden once the fade ended).
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void cropViewShowsAfterItsFadeIn() throws Exception {
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "pad", true);
        try {
            ImageCropNewActivity image = (ImageCropNewActivity) open(ImageCropNewActivity.class);
            MediaCropActivity live = (MediaCropActivity) open(MediaCropActivity.class);
            // the pictures load on work threads: later on a busy machine than open's settle time
            for (int i = 0; i < 100 && !(live.getLivePhotoView().getImageView().isShown() && image.getCropImageView().getImageView().isShown()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(live.getLivePhotoView().getImageView().isShown());
            assertTrue(image.getCropImageView().getImageView().isShown());
        } finally {
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "pad", false);
        }
    }

    /**
     * On a fold (both device-type readers answer fold; its outer screen is a second display) the image and live
     * photo crop pages show the screen switcher under the title bar, and a tap on its other tab crops for that
     * screen (no crop layout held the switcher, so a fold offered no screen choice).
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void foldOffersTheScreenChoice() throws Exception {
        ShadowDisplayManager.addDisplay("w360dp-h780dp");
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", true);
        ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", true);
        try {
            for (Class<? extends Activity> page : List.of(ImageCropNewActivity.class, MediaCropActivity.class)) {
                CropBaseNewActivity activity = (CropBaseNewActivity) open(page);
                CustomVTabLayout tabs = activity.getFoldScreenSwitcherTabLayout();
                assertTrue(page.getSimpleName(), tabs != null && tabs.isShown() && tabs.getTabCount() == 2);
                int other = 1 - tabs.getSelectedTabPosition();
                tabs.getTabAt(other).tabView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(other, tabs.getSelectedTabPosition());
                // the presenter's screen: 0 inner (tab 1), 1 outer (tab 0)
                assertEquals(1 - other, activity.getMPresenter().getMSelectedScreen());
            }
        } finally {
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", false);
            ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", false);
        }
    }

    /**
     * On a fold the image crop page's Apply (both screens to crop) opens the screens menu with the one tab of both
     * screens across the menu and every apply choice below it (the first tab's empty place kept half the row, and
     * the pager measured its list as its first row alone).
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void foldApplyMenuListsEveryChoice() throws Exception {
        ShadowDisplayManager.addDisplay("w360dp-h780dp");
        VivoDeviceThemeApp.setReadOnlyProperty("ro.vivo.device.type", "foldable");
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", true);
        ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", true);
        try {
            Activity activity = open(ImageCropNewActivity.class);
            CommonUtils2.lastClickTime = 0;
            activity.findViewById(R.id.foot_view).findViewById(R.id.tv_center_view).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog menu = ShadowDialog.getLatestDialog();
            TextView tab = menu.findViewById(R.id.text_drawer2);
            ListView choices = (ListView) ((ViewPager) menu.findViewById(R.id.screen_viewpager)).getChildAt(0);
            assertEquals(activity.getString(R.string.wallpaper_apply_all_screen), tab.getText().toString());
            assertEquals(((View) tab.getParent()).getWidth(), tab.getWidth());
            assertTrue(choices.getChildCount() > 1 && choices.getChildCount() == choices.getAdapter().getCount());
        } finally {
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", false);
            ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", false);
        }
    }

    /**
     * On a fold the older image crop page (its fold adapter) starts and shows its title views (its layout held
     * neither the screen tabs nor the title bar, so the page crashed on the tabs).
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi")
    public void foldImageCropPageShowsItsTitle() throws Exception {
        ShadowDisplayManager.addDisplay("w360dp-h780dp");
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", true);
        ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", true);
        try {
            Activity activity = open(ImageCropActivity.class);
            for (int id : new int[] {R.id.title_left, R.id.title_right, R.id.title_center}) {
                assertTrue(activity.findViewById(id).isShown());
            }
            assertEquals(activity.getString(R.string.crop_wallpaper_os5_0), ((TextView) activity.findViewById(R.id.title_center)).getText().toString());
        } finally {
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", false);
            ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", false);
        }
    }

    /**
     * On a fold, the export of a picked video for both screens makes two clips on one progress bar of 200; the
     * editor reports each clip's percent with its encoded time in ms, and the second clip's goes on from the
     * first's 100 (the percent was divided by the time, so the bar stayed near 0, and the count of finished clips
     * never grew, so the second clip started again at 0).
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp-port-mdpi",
            instrumentedPackages = {"com.vivo.videoeditorsdk.videoeditor", "com.vivo.videoeditorsdk.layer"},
            shadows = {VideoCropApplyTest.ShadowVideoFactory.class, VideoCropApplyTest.ShadowClip.class})
    public void foldExportForBothScreensFillsTheWholeBar() throws Exception {
        ShadowDisplayManager.addDisplay("w360dp-h780dp");
        ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", true);
        ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", true);
        Job export = null;
        try {
            MediaCropActivity activity = (MediaCropActivity) open(MediaCropActivity.class);
            File mp4 = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "pick.mp4");
            Files.write(mp4.toPath(), new byte[16]);
            CropVideoHelper helper = activity.getCropVideoHelper();
            helper.initVideoEditorHandler(mp4.getPath(), 0L, false);
            // as the live photo apply runs it: both screens (1003), no preview, with its progress dialog
            export = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    (scope, cont) -> helper.exportVideo(false, 1003, false, false, mp4.getPath(), false, true, (Continuation) cont));
            shadowOf(Looper.getMainLooper()).idle();
            VideoEditorEventAdapter sdk = new VideoEditorEventAdapter(helper.getVideoEditor());
            sdk.onEncodingProgress(100, 6000);
            sdk.onEncodingDone(false, 0, "");
            shadowOf(Looper.getMainLooper()).idle();
            sdk.onEncodingProgress(50, 3000);
            shadowOf(Looper.getMainLooper()).idle();
            ProgressBar bar = helper.getProgressBar();
            assertEquals(200, bar.getMax());
            assertEquals(150, bar.getProgress());
        } finally {
            if (export != null) export.cancel(null);
            ReflectionHelpers.setField(CommonUtils2.getInstance(), "fold", false);
            ReflectionHelpers.setField(DeviceTypeUtils.getInstance(), "isFold", false);
        }
    }

    /** The page as the crop transfer screen opens it for a picked gallery image, storage access granted. */
    private static Activity open(Class<? extends Activity> page) throws Exception {
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // not the cache folder, which a late cache clear may empty (CropActivitiesTest.imageCropIntent)
        File png = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), page)
                .putExtra("from", 5).putExtra("sourceImagePath", png.getPath()).putExtra("screenStyleType", 0)
                .putExtra("selected_media_type", SelectMediaType.Image.INSTANCE);
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return activity;
    }
}
