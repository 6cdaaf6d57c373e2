/*
 * Applies a flip-screen style identified by a resource id. It resolves a ResItem for the id, hands
 * the item's wallpaper part to ClassicsWallpaperHelper, and then, for callers other than
 * UNLOCK_FROM, stores the style details in secure settings and broadcasts them. UNLOCK_FROM
 * callers skip the service scan, and when the style directory has no entry for the id they build
 * the item from the system style directory. They also stop after the wallpaper step. For other
 * callers apply returns false when NovolandService is missing, when the style file is absent, or
 * when the query yields no item.
 */
package com.evmerel.theme.apply.flip;

import app.format.TextHelper;

import android.content.Intent;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.flip.livewallpaper.ClassicsWallpaperHelper;
import com.evmerel.theme.flip.FlipDetailInfo;
import com.evmerel.theme.flip.FlipStyleService;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.JsonUtils2;

import java.io.File;

import wallpaper2.MiscHelpers;

import app.service.RouteNavigator;

import app.broadcast.BroadcastManager;

import app.flip.FlipPaths;

public class FlipStyleApplyManager {

    private static final String TAG = "FlipStyleApplyManager";
    /**
     * Value of from that turns off the scan, the missing-file failure and the
     * settings-and-broadcast step.
     */
    private static final int UNLOCK_FROM = 1;

    /**
     * Returns false only on those three early exits. Once an item is resolved it returns true,
     * even when FlipStyleService is missing and nothing is recorded.
     */
    public static boolean apply(String resId, int from) {
        ThemeLog.i(TAG, "applyByResId, " + resId + ", from=" + from);
        if (from != UNLOCK_FROM) {
            NovolandService service = RouteNavigator.getService(NovolandService.class);
            if (service == null) {
                ThemeLog.e(TAG, "NovolandService is null");
                return false;
            }
            // The scan is requested before the style path is checked on disk below.
            service.callCommonMethod("scanFlipIfNeed", "", null);
        }

        String stylePath = TextHelper.appendTwoStrings(new StringBuilder(), FlipPaths.styleDirPath, resId);
        File styleFile = new File(stylePath);
        if (!styleFile.exists() && from != UNLOCK_FROM) {
            MiscHelpers.logError("apply flip failed, path is not exists, path is ", stylePath, TAG);
            return false;
        }

        ResItem item;
        // UNLOCK_FROM with no style file: the item is built by hand. extra1 is "5" so the classic
        // branch below runs, and extra5 holds the info JSON read from systemStylePath + resId +
        // separator + infoJsonPath.
        if (!styleFile.exists() && from == UNLOCK_FROM) {
            item = new ResItem();
            item.setExtra1(String.valueOf(5));
            String infoJsonPath = FlipPaths.systemStylePath + resId + File.separator
                + FlipPaths.infoJsonPath;
            String infoJson = ApplyThemeUtils.readFile(infoJsonPath);
            item.setExtra5(infoJson);
            MiscHelpers.logDebugConcat("live wallpaper, special data infoJson=", infoJson, TAG);
        } else {
            // Reached only when the style file exists. The item is fetched as JSON by resId and
            // parsed into a ResItem.
            NovolandService service = RouteNavigator.getService(NovolandService.class);
            String json = service.callCommonMethod2("queryFlipItemByResId", resId, "", "");
            item = JsonUtils2.json2Bean(json, ResItem.class);
            if (item == null) {
                ThemeLog.e(TAG, "item is null return ");
                return false;
            }
        }

        // extra1 "5" routes to doWallpaperApply, which reads extra5. Any other value resets the
        // current flip wallpaper instead.
        if (item.getExtra1().equals(String.valueOf(5))) {
            ThemeLog.i(TAG, "apply, template type is classic");
            ClassicsWallpaperHelper.doWallpaperApply(item, from);
        } else {
            ThemeLog.i(TAG, "need resertWallpaper");
            ClassicsWallpaperHelper.resetWallpaper(from);
        }
        
        ThemeLog.i(TAG, "apply wallpaper end");

        if (from == UNLOCK_FROM) {
            MiscHelpers.logInt("from is ", from, TAG);
        } else {
            // The detail info is serialized once, and the same JSON string goes into the secure
            // setting and the broadcast extra.
            FlipStyleService flipStyleService = RouteNavigator.getService(FlipStyleService.class);
            if (flipStyleService != null) {
                FlipDetailInfo flipStyleBean = flipStyleService.getDetailInfo(item);
                String strInfo = JsonUtils2.bean2Json(flipStyleBean);
                ThemeLog.i(TAG, "apply flip info, json : " + strInfo);

                // Both secure settings are written before the broadcast is sent.
                GlobalSettingsUtils.putSecureStringForUser(ThemeApp.getInstance(),
                    "flip_screen_theme_resid", resId);
                
                GlobalSettingsUtils.putSecureStringForUser(ThemeApp.getInstance(),
                    "flip_screen_theme_res_info", strInfo);

                Intent intent = new Intent();
                intent.setAction("com.evmerel.theme.ACTION_FLIP_APPLY");
                intent.putExtra("flip_apply_info", strInfo);
                intent.putExtra("flip_apply_id", resId);
                intent.putExtra("from", from);
                BroadcastManager.sendBroadcastAsUser(intent);
                ThemeLog.i(TAG, "sendBroadcast, com.evmerel.theme.ACTION_FLIP_APPLY");
            } else {
                ThemeLog.e(TAG, "mFlipStyleService is null");
            }
            
        }

        return true;
    }

}
