package com.evmerel.theme;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.activity.CuteResPreview;
import com.evmerel.theme.activity.CuteResPreviewTest;
import com.evmerel.theme.apply.tryuse.ResTryUseEndActivity;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.crop.CropTransferActivity;
import com.evmerel.theme.livewallpaper.view.LocalLiveWallpaperPreview;
import com.evmerel.theme.tryuse.TryUseDialogActivity;
import com.vivo.googlepay.sdk.mvp.view.CheckoutActivity;
import com.vivo.googlepay.sdk.open.PayCallback;
import com.vivo.googlepay.sdk.open.PayInfo;
import com.vivo.googlepay.sdk.open.VivoGooglePaySDK;
import com.vivo.mirafen.share.ui.activity.WXEntryActivity;
import com.vivo.sdkplugin.payment.qqpay.VivoQQPayResultActivity;
import com.evmerel.theme.widgets.WidgetJumpWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pages that show nothing of their own (only a dialog, or none, before they hand on) leave the page below seen. */
@RunWith(RobolectricTestRunner.class)
public class TransparentPagesThemeTest {

    private static boolean translucent(Activity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        try {
            return a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    @Test
    public void jumpTransferAndBlankPagesHaveTranslucentWindows() {
        Context app = ApplicationProvider.getApplicationContext();
        // The widget jump waits for the agreement dialog; the crop transfer likewise, before it hands on.
        Intent widget = new Intent(app, WidgetJumpWorkActivity.class).putExtra("useStat", 403);
        assertTrue(translucent(Robolectric.buildActivity(WidgetJumpWorkActivity.class, widget).setup().get()));
        Intent crop = new Intent(app, CropTransferActivity.class).putExtra("from", 21)
                .putExtra("custom_filepath", "/sdcard/DCIM/clip.mp4");
        assertTrue(translucent(Robolectric.buildActivity(CropTransferActivity.class, crop).setup().get()));
        // The theme service's apply page starts the apply and finishes in onCreate.
        assertTrue(translucent(Robolectric.buildActivity(SetThemeBlankActivity.class, new Intent(app, SetThemeBlankActivity.class)).create().get()));
    }

    @Test
    public void trialEndPagesShowTheirDialogOverThePageBelow() {
        // They put the wallpaper behind them only while a theme is restored; their dialogs otherwise stand over what was there.
        Context app = ApplicationProvider.getApplicationContext();
        Intent trial = new Intent(app, TryUseDialogActivity.class).putExtra("id", "trial-theme").putExtra("themeType", 1);
        assertTrue(translucent(Robolectric.buildActivity(TryUseDialogActivity.class, trial).setup().get()));
        assertTrue(translucent(Robolectric.buildActivity(ResTryUseEndActivity.class, new Intent(app, ResTryUseEndActivity.class)).create().get()));
    }

    @Test
    public void shareAndPaymentPagesLeaveThePageBelowSeen() {
        // Like the manifest's WeChat pay entries: they take the request or the result and finish.
        Context app = ApplicationProvider.getApplicationContext();
        Intent share = new Intent(app, WXEntryActivity.class).putExtra(Intent.EXTRA_TEXT, "https://h5.store.example/share")
                .putExtra("shareType", 1);
        assertTrue(translucent(Robolectric.buildActivity(WXEntryActivity.class, share).create().get()));
        assertTrue(translucent(Robolectric.buildActivity(VivoQQPayResultActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get()));
        // The Google Pay checkout shows its pay dialogs from the bottom over the paying page.
        Activity h5 = Robolectric.buildActivity(Activity.class).setup().get();
        VivoGooglePaySDK.pay(h5, new PayInfo.Builder().setPayType("SDK_GOOGLE_PAY").setMethod("exvivopay.app.trade.create")
                .setSku("theme.sku").build(), new PayCallback() {
            @Override
            public void onPayResult(int code, String token) {
            }

            @Override
            public void onPostLoading(boolean isNormalPay) {
            }

            @Override
            public void onPreLoadingHide() {
            }
        });
        assertTrue(translucent(Robolectric.buildActivity(CheckoutActivity.class, shadowOf(h5).getNextStartedActivity()).setup().get()));
    }

    @Test
    public void liveWallpaperPreviewLetsTheEngineBelowItShow() {
        // The wallpaper engine is attached as a media window behind this page's window (WallpaperConnection).
        Context app = ApplicationProvider.getApplicationContext();
        shadowOf((android.app.Application) app).declareActionUnbindable("com.vivo.pem.PemService");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.live";
        shadowOf(app.getPackageManager()).installPackage(installed);
        Intent wallpaper = new Intent(WallpaperService.SERVICE_INTERFACE).setClassName("com.example.live", "com.example.live.WavesService");
        Intent intent = new Intent(app, LocalLiveWallpaperPreview.class).putExtra("android.live_wallpaper.intent", wallpaper)
                .putExtra("android.live_wallpaper.package", "com.example.live").putExtra("android.live_wallpaper.label", "Waves");
        LocalLiveWallpaperPreview preview = Robolectric.buildActivity(LocalLiveWallpaperPreview.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PixelFormat.formatHasAlpha(preview.getWindow().getAttributes().format));

        // The wallpaper preview pages a built-in live wallpaper's engine the same way (CuteResAdapter).
        ThemeItem live = CuteResPreviewTest.innerLiveWallpaper("com.example.ocean");
        live.setFlagDownload(true);
        CuteResPreview pager = CuteResPreviewTest.openFromLocalList(live);
        assertTrue(PixelFormat.formatHasAlpha(pager.getWindow().getAttributes().format));
    }
}
