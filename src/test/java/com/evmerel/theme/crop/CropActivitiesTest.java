package com.evmerel.theme.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperInfo;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.IBinder;
import android.provider.Settings;
import android.view.WindowManagerGlobal;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.MmkvUtils;
import com.torviria.widget.dialog.VDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class CropActivitiesTest {

    private static Intent video(Class<?> cls) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), cls);
        intent.putExtra("from", 21);
        intent.putExtra("custom_filepath", "/sdcard/DCIM/clip.mp4");
        return intent;
    }

    @Test
    public void transferAsksForTheUserAgreementBeforeCropping() {
        CropTransferActivity transfer = Robolectric.buildActivity(CropTransferActivity.class, video(CropTransferActivity.class)).setup().get();
        assertFalse(transfer.isFinishing());
        assertNull(shadowOf(transfer).getNextStartedActivity());
    }

    @Test
    public void videoCropOpensOnTheHandedVideo() {
        Intent intent = video(VideoCropActivity.class);
        intent.putExtra("videoSrcPath", "/sdcard/DCIM/clip.mp4");
        VideoCropActivity activity = Robolectric.buildActivity(VideoCropActivity.class, intent).setup().get();
        assertNotNull(activity.findViewById(R.id.area_crop_view));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void imageCropNeedsASourceImage() throws Exception {
        Intent none = new Intent(ApplicationProvider.getApplicationContext(), ImageCropActivity.class);
        assertTrue(Robolectric.buildActivity(ImageCropActivity.class, none).setup().get().isFinishing());

        assertFalse(Robolectric.buildActivity(ImageCropActivity.class, imageCropIntent()).setup().get().isFinishing());
    }

    /**
     * Another app's crop request (from 26, operation 2, with a result uri) that names no unsupported formats opens the
     * crop page. The empty format list split into one empty entry, which every path ends with, so the picture went
     * back to the app uncropped.
     */
    @Test
    public void thirdAppCropWithNoUnsupportedFormatsOpensTheCropPage() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CropTransferActivity.class);
        intent.putExtra("from", 26);
        intent.putExtra("operation", 2);
        intent.putExtra("resultUri", "content://com.example.contacts/photo");
        intent.putExtra("custom_filepath", "/sdcard/DCIM/face.jpg");
        int serviceType = MmkvUtils.getIntValue("permission_service_type", 3); // MMKV outlives the test: put back
        MmkvUtils.putIntValue("permission_service_type", 2); // full service: no agreement first
        CropTransferActivity transfer;
        try {
            transfer = Robolectric.buildActivity(CropTransferActivity.class, intent).setup().get();
        } finally {
            MmkvUtils.putIntValue("permission_service_type", serviceType);
        }
        Intent crop = shadowOf(transfer).getNextStartedActivity();
        assertNotNull(crop);
        assertEquals(MediaCropActivity.class.getName(), crop.getComponent().getClassName());
    }

    /**
     * The image crop page's intent for a 40 x 80 picture, as a wallpaper pick hands it on. The picture is not in the
     * cache folder: an earlier test's cache clear (a locale change rescans, LocalScanManager.clearScanInfoAndCache),
     * late on the app's busy io threads, empties the folder of the app then running, and the page had no picture.
     */
    private static Intent imageCropIntent() throws Exception {
        File png = new File(ApplicationProvider.getApplicationContext().getFilesDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ImageCropActivity.class);
        intent.putExtra("sourceImagePath", png.getPath());
        intent.putExtra("from", 0);
        return intent;
    }

    /** The lock screen and the always-on display show an infinity live wallpaper. */
    private static void aodUsesLiveWallpaper() {
        android.content.Context context = ApplicationProvider.getApplicationContext();
        Settings.System.putInt(context.getContentResolver(), "vivo_type_lockscreen_wallpaper", 1);
        Settings.System.putInt(context.getContentResolver(), "use_aod_infinity", 1);
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.example.infinity";
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        pkg.applicationInfo.metaData = new Bundle();
        pkg.applicationInfo.metaData.putString("wallpaper_type", "vivo_infinity_wallpaper");
        shadowOf(context.getPackageManager()).installPackage(pkg);
        showLiveWallpaper(pkg, "com.example.infinity.Live");
    }

    /** The wallpaper manager reports the package's live wallpaper service (serviceName) as the current one. */
    public static void showLiveWallpaper(PackageInfo pkg, String serviceName) {
        ResolveInfo service = new ResolveInfo();
        service.serviceInfo = new ServiceInfo();
        service.serviceInfo.packageName = pkg.packageName;
        service.serviceInfo.name = serviceName;
        service.serviceInfo.applicationInfo = pkg.applicationInfo;
        Parcel parcel = Parcel.obtain();
        parcel.writeString(null);
        for (int i = 0; i < 7; i++) parcel.writeInt(0);
        parcel.writeString(null);
        parcel.writeInt(0);
        parcel.writeInt(0);
        service.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ReflectionHelpers.setStaticField(ShadowWallpaperManager.class, "wallpaperInfo", WallpaperInfo.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    @Test
    public void continueOnTheLiveAodConfirmCropsTheImage() throws Exception {
        aodUsesLiveWallpaper();
        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class, imageCropIntent()).setup().get();
        DeviceInfo2.lastClickTime = 0;
        activity.getVTitleBarView().getVToolbar().getRightButton().performClick();
        VDialog confirm = (VDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog cropping = ShadowDialog.getLatestDialog();
        assertTrue(cropping != confirm && cropping.isShowing());
    }

    /**
     * A page closed with the shared confirm open (say, by a rotation) leaves it showing without its window, which the
     * system removed; the next page's tap still gets its confirm (dismissing the old one threw, and no new one came).
     */
    @Test
    public void confirmLeftOpenByAClosedPageGivesWayToTheNextPagesConfirm() throws Exception {
        aodUsesLiveWallpaper();
        ActivityController<ImageCropActivity> closed = Robolectric.buildActivity(ImageCropActivity.class, imageCropIntent()).setup();
        DeviceInfo2.lastClickTime = 0;
        closed.get().getVTitleBarView().getVToolbar().getRightButton().performClick();
        Dialog left = ShadowDialog.getLatestDialog();
        assertTrue(left.isShowing());
        closed.pause().stop().destroy();
        // as the system does with the windows a destroyed page leaves (ActivityThread.handleDestroyActivity)
        ReflectionHelpers.callInstanceMethod(WindowManagerGlobal.getInstance(), "closeAll",
                ClassParameter.from(IBinder.class, closed.get().getActivityToken()),
                ClassParameter.from(String.class, "ImageCropActivity"), ClassParameter.from(String.class, "Activity"));

        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class, imageCropIntent()).setup().get();
        DeviceInfo2.lastClickTime = 0;
        activity.getVTitleBarView().getVToolbar().getRightButton().performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof VDialog && confirm != left && confirm.isShowing());
    }
}
