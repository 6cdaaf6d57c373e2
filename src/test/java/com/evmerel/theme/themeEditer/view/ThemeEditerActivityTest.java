package com.evmerel.theme.themeEditer.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.viewpager2.widget.ViewPager2;

import app.anim.config.ThemeEditerLoaderConfig;
import app.dispatch2.DispatchRunnable;
import app.tips.LorvoVioWindow;
import app.wallpaper2.Wallpaper3DPreviewManager;
import app.viewmodel.ObjectImageViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.theme.R;
import com.evmerel.theme.crop.common.CropCommonUtils;
import com.evmerel.theme.font.LocaleReceiver;
import com.evmerel.theme.themeEditer.PreviewType;
import com.evmerel.theme.themeEditer.bean.EditThemeDescriptionInfo;
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager;
import com.evmerel.theme.themeEditer.utils.SubjectResult;
import com.evmerel.theme.themeEditer.utils.ThemeEditePageTransformer;
import com.evmerel.theme.themeEditer.utils.ThemeMaskSaveCallback;
import com.evmerel.theme.themeEditer.widget.BottomRoundButton;
import com.evmerel.theme.themeEditer.widget.GratingPreview;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.torviria.widget.button.VButton;
import com.vivo.themeprocess.plugins.MsgSender;
import com.vivo.themeprocess.plugins.VAGSurfaceMgr;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ThemeEditerActivityTest {

    /**
     * As ResListHelper.gotoCurrentEditerActivity routes it (the extras only). Only the creation
     * runs: the resume asks the vendor permission manager (a system service), and the loaded data,
     * which the load hands to the main thread, binds the native theme-process library. That hand-over
     * is left unrun and the editor closed, as a later test must not receive either. The load gets through the AOD
     * step (an unlock-style entry without JSON) and writes the params it builds while it builds.
     */
    @Test
    public void currentThemeEditerCreatesItsPagerAndLoadsItsData() throws Exception {
        // As on the first opening in a process: no editor's params yet.
        ThemeEditerLoaderConfig.params = null;
        Intent intent = new Intent().putExtra("startType", 1).putExtra("category", 105).putExtra("from", 31);
        ActivityController<ThemeEditerActivity> controller = Robolectric.buildActivity(ThemeEditerActivity.class, intent).create();
        ThemeEditerActivity editer = controller.get();
        assertFalse(editer.isFinishing());
        assertNotNull(((ViewPager2) editer.findViewById(R.id.theme_editer_viewpager)).getAdapter());
        assertTrue(EventBus.getDefault().isRegistered(editer));
        // The title's cancel and apply are text buttons (their white text lies on the preview, not on a fill),
        // and apply, disabled until an edit, is drawn dimmed beside cancel.
        VButton cancel = editer.findViewById(R.id.titleCancelBt);
        VButton apply = editer.findViewById(R.id.titleApplyBt);
        for (VButton button : new VButton[] {cancel, apply}) {
            assertEquals(0, Color.alpha(((GradientDrawable) button.getBackground()).getColor().getDefaultColor()));
        }
        assertFalse(apply.isEnabled());
        assertTrue(apply.getButtonTextView().getAlpha() < 0.5f && cancel.getButtonTextView().getAlpha() == 1f);
        // The footer's info icon, which opens the wallpaper tips, has a picture.
        assertNotNull(((ImageView) editer.findViewById(R.id.iv_info)).getDrawable());
        // The load waits up to 2 s for the editor plugins, which no process here binds.
        for (int i = 0; i < 100 && !dataHandedToMainThread(editer); i++) {
            Thread.sleep(100);
        }
        assertTrue(dataHandedToMainThread(editer));
        // The item is built from the current wallpapers (the unlock-style entry has no JSON; no
        // unlock style is set here, which the load marks in the params it builds).
        assertNotNull(ThemeEditerLoaderConfig.params.editThemeItem.getResBeanMap());
        assertTrue(ThemeEditerLoaderConfig.params.editThemeItem.getResBeanMap().containsKey(113));
        controller.destroy();
        // The closed editor releases its params (and their plugins).
        assertNull(ThemeEditerLoaderConfig.params);
    }

    /**
     * The crop transfer page posts the picture chosen for the editor to the app-wide view model
     * (CropTransferActivity.dealEditorImagePick); the started editor takes it, by its "from" request
     * code, into its gallery result and clears the selection.
     */
    @Test
    public void startedEditerTakesThePictureChosenThroughTheCropTransferPage() throws Exception {
        Intent intent = new Intent().putExtra("startType", 1).putExtra("category", 105).putExtra("from", 31);
        ActivityController<ThemeEditerActivity> controller = Robolectric.buildActivity(ThemeEditerActivity.class, intent).create().start();
        ThemeEditerActivity editer = controller.get();
        ObjectImageViewModel viewModel = CropCommonUtils.getObjectImageSelectedViewModel(editer);
        // The page posts it; here it is set on the main thread, where the post delivers it.
        viewModel.getObjectImageSelectedLiveData().setValue(
                new Intent().putExtra("from", 201).putExtra("custom_file_path", "no such picture.jpg"));
        assertNull(viewModel.getObjectImageSelectedLiveData().getValue());
        // The load's hand-over comes later; waited for here, and left unrun, so no later test receives it.
        for (int i = 0; i < 100 && !dataHandedToMainThread(editer); i++) {
            Thread.sleep(100);
        }
        controller.destroy();
    }

    /**
     * The raster preview overlay plays its loading animation when the preview starts (GratingPreviewManager
     * .startLoadingPreview's step; its tap needs a measured lock card, which no page lays out here): the overlay in
     * theme_editer_root_layout held none of the views it looks up, and the app lacked raster_preview_dynamic.json,
     * which Lottie's default failure listener throws on.
     */
    @Test
    public void rasterPreviewPlaysItsLoadingAnimation() throws Exception {
        Intent intent = new Intent().putExtra("startType", 1).putExtra("category", 105).putExtra("from", 31);
        ActivityController<ThemeEditerActivity> controller = Robolectric.buildActivity(ThemeEditerActivity.class, intent).create();
        ThemeEditerActivity editer = controller.get();
        GratingPreview overlay = editer.getMGratingPreviewManger().getMGratingPreview();
        overlay.onStatus(ThemeEditePageTransformer.AnimateStatus.GRATING_LOADING);
        LottieAnimationView dynamic = overlay.findViewById(R.id.rasterPreviewDynamicIv);
        // Lottie parses on its own thread and hands the result (or the failure) to the main thread.
        for (int i = 0; i < 100 && dynamic.getComposition() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(dynamic.getComposition());
        for (int i = 0; i < 100 && !dataHandedToMainThread(editer); i++) {
            Thread.sleep(100);
        }
        controller.destroy();
    }

    /**
     * The decoration guide bubble over the footer's change-picture button (as GuideTipsPreDrawListener starts it):
     * once dismissed it is marked shown, so the footer's rebuilds do not show it again. The footer's buttons bind only
     * from the loaded data (the native theme-process library), so the button is inflated from the footer's item
     * layout and the decoration flag, which that load sets, is set here.
     */
    @Test
    public void dismissedDecorationGuideIsMarkedShown() throws Exception {
        Intent intent = new Intent().putExtra("startType", 1).putExtra("category", 105).putExtra("from", 31);
        ActivityController<ThemeEditerActivity> controller = Robolectric.buildActivity(ThemeEditerActivity.class, intent).create().visible();
        ThemeEditerActivity editer = controller.get();
        // The idles below would run the load's hand-over once queued; it is waited for and dropped first.
        for (int i = 0; i < 100 && !dataHandedToMainThread(editer); i++) {
            Thread.sleep(100);
        }
        dropHandOver(editer);
        ThemeEditerFooterController footer = ReflectionHelpers.getField(editer, "mFootviewController");
        footer.mDecorationEditorTheme = true;
        ViewGroup container = ReflectionHelpers.getField(editer, "mFooterViewContainer");
        ViewGroup item = (ViewGroup) editer.getLayoutInflater().inflate(R.layout.wallpaper_controls_foot_item, container, false);
        container.addView(item);
        BottomRoundButton button = item.findViewById(R.id.theme_edit_foot_button);
        assertTrue(editer.isCanShowDecorationNewGuideTips());
        button.beginShowDecorationNewGuideLorvoVio();
        shadowOf(Looper.getMainLooper()).idle();
        LorvoVioWindow guide = button.getGuideLorvoVio();
        assertTrue(guide.isShowing());
        guide.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(guide.isShowing());
        assertFalse(editer.isCanShowDecorationNewGuideTips());
        controller.destroy();
    }

    /**
     * The raster preview entrance's guide (Wallpaper3DPreviewManager.updateButtonShowMode, for a raster lock screen) is
     * shown until one dismissal marks it shown: its dismiss listener was empty, so it came back on every rebuild of the
     * preview's buttons. The loaded template's raster lock description is set here (the load needs the native library).
     */
    @Test
    public void dismissedRasterPreviewGuideIsMarkedShown() throws Exception {
        Intent intent = new Intent().putExtra("startType", 1).putExtra("category", 105).putExtra("from", 31);
        ActivityController<ThemeEditerActivity> controller = Robolectric.buildActivity(ThemeEditerActivity.class, intent).create().visible();
        ThemeEditerActivity editer = controller.get();
        for (int i = 0; i < 100 && !dataHandedToMainThread(editer); i++) {
            Thread.sleep(100);
        }
        dropHandOver(editer);
        try {
            EditThemeDescriptionInfo raster = new EditThemeDescriptionInfo();
            raster.setThemeSubType(5001);
            ThemeEditerLoaderConfig.params.editThemeItem.editThemeDescriptionInfos.put(1001, raster);
            Wallpaper3DPreviewManager.INSTANCE.init(editer, ThemeEditerLoaderConfig.params, PreviewType.LockScreen);
            FrameLayout buttons = new FrameLayout(editer);
            ((ViewGroup) editer.findViewById(android.R.id.content)).addView(buttons);
            Wallpaper3DPreviewManager.INSTANCE.setViewContainer(buttons);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            PopupWindow guide = shadowOf(editer.getApplication()).getLatestPopupWindow();
            assertTrue(guide instanceof LorvoVioWindow && guide.isShowing());
            guide.dismiss();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The buttons are built again (as each preview update does): the guide does not come back.
            Wallpaper3DPreviewManager.INSTANCE.updateButtonShowMode();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(shadowOf(editer.getApplication()).getLatestPopupWindow() == guide);
        } finally {
            PreferenceManager.getDefaultSharedPreferences(editer).edit().remove("sp_key_raster_preview_guide_show").commit();
            Wallpaper3DPreviewManager.INSTANCE.setShowMode(Wallpaper3DPreviewManager.ShowMode.DEFAULT);
            controller.destroy();
        }
    }

    /**
     * The 3D effect switch's guide ("tap to try the 3D effect", WallPaper3DSwitchView.show3DGuide) shows while
     * key_raster_3D_guide_show is unset; its dismiss listener did not set it, so it came back on every visit. The
     * editor is opened twice; the plugin's 3D support notice (sent by the native render on a device) is sent here.
     */
    @Test
    public void dismissed3DSwitchGuideDoesNotShowOnTheNextVisit() throws Exception {
        Intent intent = new Intent().putExtra("startType", 1).putExtra("category", 105).putExtra("from", 31);
        PopupWindow firstGuide = null;
        try {
            for (int visit = 0; visit < 2; visit++) {
                ActivityController<ThemeEditerActivity> controller = Robolectric.buildActivity(ThemeEditerActivity.class, intent).create().visible();
                ThemeEditerActivity editer = controller.get();
                for (int i = 0; i < 100 && !dataHandedToMainThread(editer); i++) {
                    Thread.sleep(100);
                }
                dropHandOver(editer);
                Wallpaper3DPreviewManager.INSTANCE.init(editer, ThemeEditerLoaderConfig.params, PreviewType.LockScreen);
                FrameLayout buttons = new FrameLayout(editer);
                ((ViewGroup) editer.findViewById(android.R.id.content)).addView(buttons);
                Wallpaper3DPreviewManager.INSTANCE.setViewContainer(buttons);
                Wallpaper3DPreviewManager.INSTANCE.setShowMode(Wallpaper3DPreviewManager.ShowMode.THREE_D_ONLY);
                Wallpaper3DPreviewManager.INSTANCE.updateButtonShowMode();
                Wallpaper3DPreviewManager.INSTANCE.notify3DButtonCanSupportState(true);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                PopupWindow latest = shadowOf(editer.getApplication()).getLatestPopupWindow();
                if (visit == 0) {
                    assertTrue(latest instanceof LorvoVioWindow && latest.isShowing());
                    firstGuide = latest;
                    latest.dismiss();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                } else {
                    assertTrue(latest == firstGuide);
                }
                Wallpaper3DPreviewManager.INSTANCE.releaseRes();
                controller.destroy();
            }
        } finally {
            com.evmerel.theme.utils.MmkvUtils.removeMMkvKey("key_raster_3D_guide_show");
            Wallpaper3DPreviewManager.INSTANCE.setShowMode(Wallpaper3DPreviewManager.ShowMode.DEFAULT);
        }
    }

    /**
     * A desktop picture chosen in the wallpaper picker (request 301) whose file is gone: the editor disables Apply
     * while it takes the picture, and dealImageBefore returns on the missing file, which left Apply off (the failed
     * image check turns it back on). Apply is enabled here as after the previews' first render (native library).
     */
    @Test
    public void pickedPictureWithoutItsFileLeavesApplyOn() throws Exception {
        Intent intent = new Intent().putExtra("startType", 1).putExtra("category", 105).putExtra("from", 31);
        ActivityController<ThemeEditerActivity> controller = Robolectric.buildActivity(ThemeEditerActivity.class, intent).create().visible();
        ThemeEditerActivity editer = controller.get();
        for (int i = 0; i < 100 && !dataHandedToMainThread(editer); i++) {
            Thread.sleep(100);
        }
        dropHandOver(editer);
        VButton apply = editer.findViewById(R.id.titleApplyBt);
        apply.setEnabled(true);
        Intent picker = new Intent("com.evmerel.theme.wallpaper.picker");
        editer.startActivityForResult(picker, 301);
        String missing = new java.io.File(editer.getCacheDir(), "picked/desk.jpg").getPath();
        String picture = "{\"type\":9,\"wallpaperCustomProperty\":3,\"wallpaperPath\":{\"wallpaperDesktopPath\":\"" + missing + "\"}}";
        shadowOf(editer).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().putExtra("data", new org.json.JSONObject().put("101", picture).toString()));
        assertTrue(apply.isEnabled());
        controller.destroy();
    }

    /**
     * Pictures chosen for the raster lock screen (CropTransferActivity posts them): the editor shows its loading dialog,
     * asks the picture plugin to take them and waits up to 1 s for its answer. No plugin answers here (as when the
     * plugin is slow or absent), and the wait did not end, as the answer was awaited in a form that a timeout cannot
     * stop: the dialog stayed up and the pictures were never handed on (handleRaster closes the dialog).
     */
    @Test
    public void loadingOfChosenRasterPicturesEndsWhenThePluginDoesNotAnswer() throws Exception {
        Intent intent = new Intent().putExtra("startType", 1).putExtra("category", 105).putExtra("from", 31);
        ActivityController<ThemeEditerActivity> controller = Robolectric.buildActivity(ThemeEditerActivity.class, intent).create().visible();
        ThemeEditerActivity editer = controller.get();
        for (int i = 0; i < 100 && !dataHandedToMainThread(editer); i++) {
            Thread.sleep(100);
        }
        dropHandOver(editer);
        // The picture plugin's interface (registered on a device when its surface starts), which never answers.
        com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager.getInstance(editer).getEditerInterfaces()
                .put(103, (sender, msgId, msg, args) -> null);
        java.io.File picture = new java.io.File(editer.getCacheDir(), "raster-pick/one.png");
        picture.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        com.evmerel.theme.common.GalleryDataInfo info = new com.evmerel.theme.common.GalleryDataInfo();
        info.setPath(picture.getPath());
        EventBus.getDefault().post(new com.evmerel.theme.eventbus.MultiPicChooseEventMessage(java.util.Collections.singletonList(info)));
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(loading.isShowing());
        controller.destroy();
    }

    /**
     * Two large raster pictures picked together with the same file name from different folders (two cameras'
     * IMG_0001.jpg): each is shrunk into the cache (ImageCompressUtils), and the copy was named after the file name
     * and the size limit alone, so the second overwrote the first and both slots showed the second picture.
     */
    @Test
    public void chosenRasterPicturesWithOneFileNameKeepTheirOwnShrunkCopies() throws Exception {
        Intent intent = new Intent().putExtra("startType", 1).putExtra("category", 105).putExtra("from", 31);
        ActivityController<ThemeEditerActivity> controller = Robolectric.buildActivity(ThemeEditerActivity.class, intent).create();
        ThemeEditerActivity editer = controller.get();
        java.util.List<com.evmerel.theme.common.GalleryDataInfo> infos = new java.util.ArrayList<>();
        for (String folder : new String[] {"h303-camera", "h303-download"}) {
            java.io.File picture = new java.io.File(editer.getCacheDir(), folder + "/IMG_0001.png");
            picture.getParentFile().mkdirs();
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
                Bitmap.createBitmap(3100, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            com.evmerel.theme.common.GalleryDataInfo info = new com.evmerel.theme.common.GalleryDataInfo();
            info.setPath(picture.getPath());
            infos.add(info);
        }
        java.util.List<String> shrunk = editer.processMultiPicture(new com.evmerel.theme.eventbus.MultiPicChooseEventMessage(infos));
        assertEquals(2, shrunk.size());
        assertFalse(shrunk.get(0).equals(shrunk.get(1)));
        for (int i = 0; i < 100 && !dataHandedToMainThread(editer); i++) {
            Thread.sleep(100);
        }
        controller.destroy();
    }

    /**
     * The unlock plugin's raster button (UnLockPluginFragment.pickMultiPhoto) starts the gallery's multi pick with no
     * request code, so the pictures come back only through the page the gallery starts after the pick
     * (custom_activity, the crop transfer page), which posts them to the editor. The flag that adds that page
     * (ThemeConstants.useCropTransferActivity) was off, so the gallery opened, and the pictures picked there went nowhere.
     */
    @Test
    public void picturesPickedForTheUnlockPluginReachTheEditerThroughTheCropTransferPage() throws Exception {
        android.app.Application app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        android.content.pm.PackageInfo gallery = new android.content.pm.PackageInfo();
        gallery.packageName = "com.vivo.gallery";
        gallery.applicationInfo = new android.content.pm.ApplicationInfo();
        gallery.applicationInfo.packageName = "com.vivo.gallery";
        shadowOf(app.getPackageManager()).installPackage(gallery);
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new UnLockPluginFragment().pickMultiPhoto(host, 4, 2, 4);
        Intent pick = shadowOf(host).getNextStartedActivity();
        assertNotNull(pick.getStringExtra("custom_activity"));
        // The gallery is another app: the page it starts must be open to it.
        assertTrue(app.getPackageManager().getActivityInfo(new android.content.ComponentName(
                pick.getStringExtra("custom_package_name"), pick.getStringExtra("custom_activity")), 0).exported);
        // The gallery's answer: it starts that page with the caller's extras and the picked picture as clip data.
        Robolectric.setupContentProvider(PickedPictures.class, "h293.picked");
        Intent answer = new Intent().setClassName(app, pick.getStringExtra("custom_activity")).putExtras(pick.getExtras())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        answer.setClipData(android.content.ClipData.newRawUri("", android.net.Uri.parse("content://h293.picked/images/7")));
        int serviceType = com.evmerel.theme.utils.MmkvUtils.getIntValue("permission_service_type", 3);
        com.evmerel.theme.utils.MmkvUtils.putIntValue("permission_service_type", 2); // full service: no agreement asked
        PickCatcher catcher = new PickCatcher();
        EventBus.getDefault().register(catcher);
        try {
            Robolectric.buildActivity(com.evmerel.theme.crop.CropTransferActivity.class, answer).create().destroy();
        } finally {
            EventBus.getDefault().unregister(catcher);
            com.evmerel.theme.utils.MmkvUtils.putIntValue("permission_service_type", serviceType);
            com.evmerel.theme.utils.MmkvUtils.putBooleanValue("afterProcessMultiPicture", false);
        }
        assertEquals("/sdcard/DCIM/raster-one.jpg", catcher.got.getGalleryInfos().get(0).getPath());
    }

    public static class PickCatcher {
        public com.evmerel.theme.eventbus.MultiPicChooseEventMessage got;

        @org.greenrobot.eventbus.Subscribe
        public void on(com.evmerel.theme.eventbus.MultiPicChooseEventMessage message) {
            got = message;
        }
    }

    /** The gallery's media rows, as MediaStore answers a picked picture's URI. */
    public static class PickedPictures extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[]{"_data", "mime_type", "orientation"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/raster-one.jpg", "image/jpeg", 0});
            return cursor;
        }
        @Override public String getType(android.net.Uri uri) { return "image/jpeg"; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * A lock-screen picture whose mask the AI cache cannot write (a file stands where its folder goes): the engine's
     * mask goes through ThemeMaskSaveCallback (as DalteTraTools hands it on) to the DealImageBeforeCallback that
     * dealImageBefore builds, whose failure branch did nothing: the picture never reached the editor (its lock page's
     * loading stayed up, Apply off, and an apply would leave the wallpaper out), where a parse without a mask goes on.
     */
    @Test
    public void lockPictureWhoseMaskCannotBeCachedStillReachesTheEditer() throws Exception {
        Intent intent = new Intent().putExtra("startType", 1).putExtra("category", 105).putExtra("from", 31);
        ActivityController<ThemeEditerActivity> controller = Robolectric.buildActivity(ThemeEditerActivity.class, intent).create().visible();
        ThemeEditerActivity editer = controller.get();
        for (int i = 0; i < 100 && !dataHandedToMainThread(editer); i++) {
            Thread.sleep(100);
        }
        dropHandOver(editer);
        java.io.File blocked = new java.io.File(StorageManagerWrapper.getInstance().getThemeEditerAiCachePath(), "editer-mask-blocked");
        blocked.getParentFile().mkdirs();
        blocked.createNewFile();
        try {
            assertTrue(ThemeEditerLoaderConfig.params.paperNotEditStatus);
            ThemeWallpaperInfoInUse picked = GsonUtil.json2Bean(
                    "{\"type\":9,\"applyType\":3,\"id\":{\"resId\":\"editer-mask-blocked\"}}", ThemeWallpaperInfoInUse.class);
            SubjectResult result = new SubjectResult("lock.png");
            result.setMask(Bitmap.createBitmap(8, 8, Bitmap.Config.ALPHA_8));
            new ThemeMaskSaveCallback(picked, "lock.png", 4, new DealImageBeforeCallback(
                    editer, 1001, new Handler(Looper.getMainLooper()), null, picked, false)).onResult(result);
            shadowOf(Looper.getMainLooper()).idle();
            // WallpaperEditHelper.wallpaperSelectChanged took the picture as an edit.
            assertFalse(ThemeEditerLoaderConfig.params.paperNotEditStatus);
        } finally {
            blocked.delete();
            controller.destroy();
        }
    }

    /**
     * An editor reopened over the first (the crop page's gotoEditorActivityWithAnimation, CLEAR_TOP): the first is
     * destroyed after the second opens, its release left to the second's params, so the process-wide manager stays.
     * The second's hand-over gives the plugins an interface that works on the second page: the plugin's
     * setViewpagerUserInputEnabled stops the second editor's pager, not the destroyed first's. A bare engine stands
     * for the native picture engine the hand-over registers with.
     */
    @Test
    public void reopenedEditerHandsThePluginsItsOwnPage() throws Exception {
        java.lang.reflect.Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        ReflectionHelpers.setStaticField(VAGSurfaceMgr.class, "mInstance",
                ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(VAGSurfaceMgr.class));
        ThemeEditerLoaderConfig.params = null;
        Intent intent = new Intent().putExtra("startType", 3).putExtra("category", 105).putExtra("from", 31);
        ActivityController<ThemeEditerActivity> first = Robolectric.buildActivity(ThemeEditerActivity.class, intent).create();
        for (int i = 0; i < 100 && !dataHandedToMainThread(first.get()); i++) {
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<ThemeEditerActivity> second = Robolectric.buildActivity(ThemeEditerActivity.class, intent).create();
        for (int i = 0; i < 100 && !dataHandedToMainThread(second.get()); i++) {
            Thread.sleep(100);
        }
        first.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        ProcessCommunicationManager manager = ProcessCommunicationManager.getInstance(second.get());
        try {
            manager.pluginCommunication.callMethod(100, "setViewpagerUserInputEnabled", "{\"userInputEnabled\":false}", null);
            assertFalse(((ViewPager2) second.get().findViewById(R.id.theme_editer_viewpager)).isUserInputEnabled());
        } finally {
            manager.surfaceMgr = null;
            ReflectionHelpers.setStaticField(VAGSurfaceMgr.class, "mInstance", null);
            MsgSender.clearMsgCallback();
            second.destroy();
        }
    }

    /**
     * The first editor, destroyed after one reopened over it (CLEAR_TOP), leaves the second editor's language
     * listener in place: a language change still closes the open editor.
     */
    @Test
    public void reopenedEditerStillClosesOnALanguageChange() throws Exception {
        Intent intent = new Intent().putExtra("startType", 3).putExtra("category", 105).putExtra("from", 31);
        ActivityController<ThemeEditerActivity> first = Robolectric.buildActivity(ThemeEditerActivity.class, intent).create();
        ActivityController<ThemeEditerActivity> second = Robolectric.buildActivity(ThemeEditerActivity.class, intent).create();
        for (int i = 0; i < 100 && !(dataHandedToMainThread(first.get()) && dataHandedToMainThread(second.get())); i++) {
            Thread.sleep(100);
        }
        dropHandOver(first.get());
        dropHandOver(second.get());
        first.destroy();
        new LocaleReceiver().onReceive(second.get(), new Intent(Intent.ACTION_LOCALE_CHANGED));
        assertTrue(second.get().isFinishing());
        second.destroy();
    }

    /**
     * The first editor, destroyed after one reopened over it (CLEAR_TOP), leaves the second editor's original
     * wallpapers: closing the second editor closes it (the lost original desktop wallpaper threw).
     */
    @Test
    public void reopenedEditerClosesUnchangedWithoutAsking() throws Exception {
        java.lang.reflect.Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        ReflectionHelpers.setStaticField(VAGSurfaceMgr.class, "mInstance",
                ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(VAGSurfaceMgr.class));
        ThemeEditerLoaderConfig.params = null;
        Intent intent = new Intent().putExtra("startType", 1).putExtra("category", 105).putExtra("from", 31);
        ActivityController<ThemeEditerActivity> first = Robolectric.buildActivity(ThemeEditerActivity.class, intent).create();
        ActivityController<ThemeEditerActivity> second = Robolectric.buildActivity(ThemeEditerActivity.class, intent).create();
        for (int i = 0; i < 100 && !(dataHandedToMainThread(first.get()) && dataHandedToMainThread(second.get())); i++) {
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        first.destroy();
        ProcessCommunicationManager.getInstance(second.get()).surfaceMgr = null;
        ReflectionHelpers.setStaticField(VAGSurfaceMgr.class, "mInstance", null);
        MsgSender.clearMsgCallback();
        ProcessCommunicationManager.getInstance(second.get()).editerInterfaces.remove(103);
        second.get().quit();
        assertTrue(second.get().isFinishing());
        second.destroy();
    }

    private static void dropHandOver(ThemeEditerActivity editer) {
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
                m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() instanceof DispatchRunnable && ((DispatchRunnable) m.getCallback()).classId == 22
                    && ((DispatchRunnable) m.getCallback()).receiver == editer) {
                m.getTarget().removeCallbacks(m.getCallback());
                return;
            }
        }
    }

    /** The load's hand-over: the dispatcher's case 22 (ThemeEditerActivity.handleViewpagerData) for this editor. */
    private static boolean dataHandedToMainThread(ThemeEditerActivity editer) {
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
                m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() instanceof DispatchRunnable && ((DispatchRunnable) m.getCallback()).classId == 22
                    && ((DispatchRunnable) m.getCallback()).receiver == editer) {
                return true;
            }
        }
        return false;
    }
}
