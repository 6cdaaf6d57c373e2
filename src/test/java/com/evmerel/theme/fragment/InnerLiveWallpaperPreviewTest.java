package com.evmerel.theme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import java.lang.reflect.Field;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import app.wallpaper.video.LiveWallpaperHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.theme.R;
import com.evmerel.theme.activity.CuteResPreview;
import com.evmerel.theme.activity.CuteResPreviewTest;
import com.evmerel.theme.livewallpaper.view.LocalLiveWallpaperPreview;
import com.evmerel.theme.utils.DeviceTypeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InnerLiveWallpaperPreviewTest {

    /**
     * A built-in live wallpaper of the local list opens in the preview, which shows its picture layer and its name
     * on the page's black (the layout gave the name no colour, so it took the theme's dark text).
     */
    @Test
    public void innerLiveWallpaperPreviewShowsItsPictureLayer() throws Exception {
        InnerLiveWallpaperPreviewFragment inner = openPreview("com.example.ocean");
        assertNotNull(inner.imageLayer.getMaskOneshotPreviewTop());
        TextView name = inner.rootView.findViewById(R.id.wallpaper_preview_name);
        int page = ((ColorDrawable) inner.rootView.getBackground()).getColor();
        assertTrue(ColorUtils.calculateContrast(ColorUtils.compositeColors(name.getCurrentTextColor(), page), page) >= 3);
    }

    /**
     * The ocean wallpaper's preview shows its sliding switch as the animation of the stored status (the app's assets
     * lacked live_ocean_sliding_anim_open.json and _close.json, so Lottie's default failure listener threw), and each
     * tap flips the status and plays the animation into the new one (a tap only played the loaded one again).
     */
    @Test
    public void oceanSlidingSwitchPlaysTheAnimationOfItsStatus() throws Exception {
        LiveWallpaperHelper.setSlidingScreenAnim(RuntimeEnvironment.getApplication(), 0);
        InnerLiveWallpaperPreviewFragment inner = openPreview("com.vivo.livewallpaper.ocean");
        LottieAnimationView sliding = inner.slidingAnimView;
        showsAnimation(sliding, "sliding open");
        sliding.performClick();
        assertEquals(1, LiveWallpaperHelper.getSlidingScreenAnim(RuntimeEnvironment.getApplication()));
        showsAnimation(sliding, "sliding open");
        sliding.performClick();
        assertEquals(0, LiveWallpaperHelper.getSlidingScreenAnim(RuntimeEnvironment.getApplication()));
        showsAnimation(sliding, "sliding close");
    }

    /**
     * A tap on the picture opens the full-screen preview and the next tap closes it (the layer's listener, written in
     * place of the first commit's WallpaperSlideListener, only closed it).
     */
    @Test
    public void tapOnThePictureOpensAndClosesTheFullScreenPreview() throws Exception {
        InnerLiveWallpaperPreviewFragment inner = openPreview("com.example.ocean");
        CuteResPreview preview = (CuteResPreview) inner.getActivity();
        tap(inner.imageLayer);
        assertTrue(preview.getFullScreen());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the foot's slide ends
        tap(inner.imageLayer);
        assertFalse(preview.getFullScreen());
    }

    /**
     * Overseas, the inner preview's sliding switch and the installed wallpaper's one show one status: the inner
     * switch keeps it in the Secure table there, while the installed wallpaper's preview (and the guide and the
     * apply helper) used the System table, so the inner switch showed off what the other had turned on, and back.
     */
    @Test
    public void overseasSlidingSwitchOfTheInstalledWallpaperShowsTheInnerSwitchsStatus() throws Exception {
        boolean overseas = LiveWallpaperHelper.isOverseas;
        setOverseas(true);
        try {
            openInstalledSlidingWallpaper().finish(); // the first visit opens the sliding (status 1)
            LottieAnimationView sliding = openPreview("com.vivo.livewallpaper.ocean").slidingAnimView;
            sliding.performClick(); // turned off
            showsAnimation(sliding, "sliding close");
            assertEquals(R.drawable.sliding_close, shadowOf(openInstalledSlidingWallpaper().slidingSwitchView
                    .getDrawable()).getCreatedFromResId());
        } finally {
            setOverseas(overseas);
        }
    }

    /** The twin reads the device's overseas answer once, into a final field. */
    private static void setOverseas(boolean overseas) throws Exception {
        Field field = LiveWallpaperHelper.class.getField("isOverseas");
        sun.misc.Unsafe unsafe = ReflectionHelpers.getStaticField(sun.misc.Unsafe.class, "theUnsafe");
        unsafe.putBoolean(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), overseas);
    }

    /** An installed live wallpaper whose meta-data asks for the sliding switch, opened as the local list opens it. */
    private static LocalLiveWallpaperPreview openInstalledSlidingWallpaper() {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).declareActionUnbindable("com.vivo.pem.PemService");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.live";
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = "com.example.live";
        installed.applicationInfo.metaData = new Bundle();
        installed.applicationInfo.metaData.putInt("wallpaper_sliding_switch", 1);
        shadowOf(app.getPackageManager()).installPackage(installed);
        Intent wallpaper = new Intent(WallpaperService.SERVICE_INTERFACE).setClassName("com.example.live", "com.example.live.WavesService");
        Intent intent = new Intent(app, LocalLiveWallpaperPreview.class).putExtra("android.live_wallpaper.intent", wallpaper)
                .putExtra("android.live_wallpaper.package", "com.example.live").putExtra("android.live_wallpaper.label", "Waves");
        return Robolectric.buildActivity(LocalLiveWallpaperPreview.class, intent).setup().get();
    }

    /**
     * Overseas, a wallpaper that plays only with its own lock screen (meta-data wallpaper_toast_mode 1) says so under
     * its name (the overseas tip, looked up by name, was not among the app's strings, so the line stayed empty).
     */
    @Test
    public void overseasUnlockOnlyWallpaperShowsItsTip() throws Exception {
        PackageInfo wallpaper = new PackageInfo();
        wallpaper.packageName = "com.example.unlockonly";
        wallpaper.applicationInfo = new ApplicationInfo();
        wallpaper.applicationInfo.packageName = wallpaper.packageName;
        wallpaper.applicationInfo.metaData = new Bundle();
        wallpaper.applicationInfo.metaData.putInt("wallpaper_toast_mode", 1);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wallpaper);
        int overseas = ReflectionHelpers.getStaticField(DeviceTypeUtils.class, "overSeas");
        ReflectionHelpers.setStaticField(DeviceTypeUtils.class, "overSeas", 1);
        try {
            InnerLiveWallpaperPreviewFragment inner = openPreview(wallpaper.packageName);
            TextView tip = inner.rootView.findViewById(R.id.wallpaper_preview_description);
            assertTrue(String.valueOf(tip.getText()), tip.getText().toString().contains("Ocean"));
        } finally {
            ReflectionHelpers.setStaticField(DeviceTypeUtils.class, "overSeas", overseas);
        }
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lottie parses on its own thread and hands the result (or the failure) to the main thread. */
    private static void showsAnimation(LottieAnimationView view, String layer) throws InterruptedException {
        for (int i = 0; i < 100 && !layer.equals(firstLayer(view)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(layer, firstLayer(view));
    }

    private static String firstLayer(LottieAnimationView view) {
        return view.getComposition() == null ? null : view.getComposition().getLayers().get(0).getName();
    }

    /** A built-in live wallpaper of the local list, opened in the preview as the list opens it. */
    private static InnerLiveWallpaperPreviewFragment openPreview(String packageName) {
        CuteResPreview preview = CuteResPreviewTest.openFromLocalList(CuteResPreviewTest.innerLiveWallpaper(packageName));
        InnerLiveWallpaperPreviewFragment inner = null;
        for (Fragment fragment : preview.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InnerLiveWallpaperPreviewFragment) {
                inner = (InnerLiveWallpaperPreviewFragment) fragment;
            }
        }
        assertNotNull(inner);
        return inner;
    }
}
