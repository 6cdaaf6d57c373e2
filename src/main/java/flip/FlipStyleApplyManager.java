/*
 * Applies a flip-screen style by resource id and picks the wallpaper path from the item's extra1.
 * When from is not 1 it first asks NovolandService to scan flip styles, then loads the item by
 * querying that service. When from is 1 and no local style directory exists, it builds the item
 * from the system info JSON instead. After the wallpaper step, only the path where from is not 1
 * stores the result in secure settings and broadcasts ACTION_FLIP_APPLY. It returns false only
 * when a required service is missing, the local path is absent while from is not 1, or the queried
 * item cannot be parsed.
 */
package flip;

import android.content.Intent;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.flip.FlipConstants;
import com.evmerel.theme.flip.FlipStyleService;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.GlobalSettingsUtils;

import app.broadcast.BroadcastManager;
import router.ServiceLocator;
import logging.LogHelper;
import wallpaper2.ClassicWallpaperHelper;

import java.io.File;

/**
 * 折叠屏模板壁纸应用管理类
 */
public class FlipStyleApplyManager {
    private static final String TAG = "FlipStyleApplyManager";

    // from == 1 is the flip live wallpaper case; extra1 == "5" marks the classic template
    public static boolean apply(String resId, int from) {
        ThemeLog.i(TAG, "applyByResId, " + resId + ", from=" + from);
        // The scan, and the check that NovolandService exists, only happen when from is not 1.
        if (from != 1) {
            NovolandService mNovolandService = ServiceLocator.getService(NovolandService.class);
            if (mNovolandService == null) {
                ThemeLog.e(TAG, "NovolandService is null");
                return false;
            }
            mNovolandService.callCommonMethod("scanFlipIfNeed", "", null);
        }

        String localPath = FlipConstants.DATA_FLIP_STYLE_PATH + resId;
        ResItem resItem;
        File file = new File(localPath);
        if (!file.exists() && from != 1) {
            ExposeLogUtils.logErrorConcat("apply flip failed, path is not exists, path is ", localPath, TAG);
            return false;
        }
        // With from == 1 and no local directory, the item is built from the system flip path and
        // marked classic, so it always takes the doWallpaperApply branch.
        if (!file.exists() && from == 1) {
            resItem = new ResItem();
            resItem.setExtra1(String.valueOf(5));

            String path = FlipConstants.DATA_SYSTEM_FLIP_STYLE_PATH + resId +
                    File.separator + FlipConstants.FLIP_INFO_JSON_FILE;
            String infoJson = ApplyThemeUtils.readFile(path);
            resItem.setExtra5(infoJson);

            LogHelper.logDebugPair("live wallpaper, special data infoJson=", infoJson, TAG);
        } else {
            // Reached whenever the local directory exists, whatever from is. The JSON result is
            // parsed into a ResItem, and a null result aborts the apply.
            String str = ServiceLocator.getService(NovolandService.class)
                    .callCommonMethod2("queryFlipItemByResId", resId, "", "");
            resItem = GsonUtil.json2Bean(str, ResItem.class);
            if (resItem == null) {
                ThemeLog.e(TAG, "item is null return ");
                return false;
            }
        }

        // Any extra1 value other than "5" resets the wallpaper instead of applying the item.
        if (resItem.getExtra1().equals(String.valueOf(5))) {
            ThemeLog.i(TAG, "apply, template type is classic");
            ClassicWallpaperHelper.doWallpaperApply(resItem, from);
        } else {
            ThemeLog.i(TAG, "need resertWallpaper");
            ClassicWallpaperHelper.resetWallpaper(from);
        }

        ThemeLog.i(TAG, "apply wallpaper end");
        // Store and broadcast only when from is not 1. A missing FlipStyleService is logged, and
        // the method still returns true.
        if (from != 1) {
            FlipStyleService flipStyleService = ServiceLocator.getService(FlipStyleService.class);
            if (flipStyleService == null) {
                ThemeLog.e(TAG, "mFlipStyleService is null");
            } else {
                String detailInfoString = GsonUtil.bean2Json(flipStyleService.getDetailInfo(resItem));
                ThemeLog.i(TAG, "apply flip info, json : " + detailInfoString);
                // Stores the res id and detail JSON for the current user before the broadcast, so
                // receivers can read the same data the intent carries.
                GlobalSettingsUtils.putSecureStringForUser(ThemeApp.getInstance(), "flip_screen_theme_resid", resId);
                GlobalSettingsUtils.putSecureStringForUser(ThemeApp.getInstance(), "flip_screen_theme_res_info", detailInfoString);

                // The intent carries the detail JSON, the res id and from.
                Intent intent = new Intent();
                intent.setAction("com.evmerel.theme.ACTION_FLIP_APPLY");
                intent.putExtra("flip_apply_info", detailInfoString);
                intent.putExtra("flip_apply_id", resId);
                intent.putExtra("from", from);
                BroadcastManager.sendBroadcastAsUser(intent);
                ThemeLog.i(TAG, "sendBroadcast, com.evmerel.theme.ACTION_FLIP_APPLY");
            }
        } else {
            androidx.recyclerview.widget.a_2.A("from is ", from, TAG);
        }
        return true;
    }
}
