/*
 * Returns an Object from invoke(), and the int passed at construction fixes which branch runs on
 * every call. Some branches build a fresh object: a crop view helper, an empty Rect, a local data
 * source, a pay SDK manager or a Gson. Others run a side effect and return Unit. Two look up a
 * service through ServiceLocator and return null if that lookup throws. Callers must cast the
 * result to whatever their branch yields.
 */
package com.evmerel.theme.crop;

import android.graphics.Rect;

import app.editTheme.EditThemeLocalDataSource;
import kotlin.Unit;
import router.ServiceLocator;
import app.util.media.Mask3dApi;

import com.evmerel.theme.crop.common.CropViewHelper;
import com.evmerel.theme.pay.payment.PaySdkManager;
import com.evmerel.theme.service.PaymentExService;
import com.evmerel.theme.service.RichExUiHelperService;
import com.evmerel.theme.themeEditer.utils.WallpaperBridge;
import com.evmerel.theme.utils.ThemeUtils;
import com.google.gson.Gson;
import com.vivo.effectengine.daltetra.AIMesh3dApi;

// Supplies lazily created values; type selects which one.
public final class CropDependencyFactory implements app.callback.ActionCallback {
    /**
     * Branch selector, fixed at construction, so one instance always yields the same kind of
     * result.
     */
    public final int type;

    public CropDependencyFactory(int type) {
        this.type = type;
    }

    @Override // app.callback.ActionCallback
    public final Object invoke() {
        // Shared result for the branches that only perform an action.
        Unit unit = Unit.INSTANCE;
        int i2 = this.type;
        // Stays null unless the ServiceLocator lookup in case 11 or 12 succeeds, so a failed
        // lookup hands back null.
        Object mPaymentExService = null;
        switch (i2) {
            case 0:
                CropBaseNewActivity.Companion cropCompanion = CropBaseNewActivity.Companion;
                return new CropViewHelper();
            case 1:
                CropBaseNewActivity.Companion cropCompanion2 = CropBaseNewActivity.Companion;
                return new Rect();
            case 2:
                return new EditThemeLocalDataSource();
            case 3:
                return new PaySdkManager();
            case 4:
                Mask3dApi mask3dApi = Mask3dApi.INSTANCE;
                // Returns one of two fixed URL strings, chosen by whether ThemeUtils reports test
                // mode.
                return ThemeUtils.isTestMode() ? "https://ai-image-pre.example" : "https://ai-image-prd.example";
            case 5:
                Mask3dApi mask3dApi2 = Mask3dApi.INSTANCE;
                return new Gson();
            case 6:
                WallpaperBridge wallpaperBridge = WallpaperBridge.INSTANCE;
                // Cancels whatever the AIMesh3dApi singleton is running, then returns Unit.
                AIMesh3dApi.getInstance().cancel();
                return unit;
            case 8:
                // Closing the sensor permission prompt without granting turns 3D off in the edit info.
                app.wallpaper2.Wallpaper3DPreviewManager.INSTANCE.recordEditTheme3DState(false);
                return unit;
            case 10:
                // Always Boolean.TRUE, whatever the state.
                return Boolean.TRUE;
            case 11:
                try {
                    // A thrown lookup is caught here, so the caller gets null rather than an
                    // exception.
                    mPaymentExService = (RichExUiHelperService) ServiceLocator.getService(RichExUiHelperService.class);
                } catch (Exception e) {
                    androidx.profileinstaller.c_2.C(e, new StringBuilder("mRichUiService"), "ResItemLayoutUtils");
                }
                return mPaymentExService;
            case 12:
                try {
                    mPaymentExService = (PaymentExService) ServiceLocator.getService(PaymentExService.class);
                } catch (Exception e2) {
                    androidx.profileinstaller.c_2.C(e2, new StringBuilder("mPaymentExService"), "ResItemLayoutUtils");
                }
                return mPaymentExService;
            case 13:
                // Cases 13 and 14 differ: 13 returns Unit, 14 returns null.
                return unit;
            case 14:
                return null;
            default:
                // No caller creates a type outside 0 to 14, 7 or 9.
                return null;
        }
    }
}
