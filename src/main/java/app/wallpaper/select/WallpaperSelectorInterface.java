/*
 * Picks and configures an editor wallpaper selector from a customized selector's source code: 19
 * to 22 and 25 each map to one subclass, and any other code, or a null input, yields null. The
 * chosen selector then gets its template wallpaper and extra parameters parsed from the JSON
 * strings in the customized info.
 */
package app.wallpaper.select;

import android.app.Activity;
import android.text.TextUtils;

import com.evmerel.theme.reslist.customized.ResListSelectorCustomized;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.themeeditor.CustomizedWallpaperSelector;

import org.json.JSONException;
import org.json.JSONObject;

public interface WallpaperSelectorInterface extends CustomizedWallpaperSelector {
    static WallpaperSelectorInterface getCustomizedWallpaperSelector(Activity activity, ResListSelectorCustomized resListSelectorCustomized) {
        WallpaperSelectorEditBase wallpaperSelectorEditBase = null;
        if (resListSelectorCustomized == null) {
            return null;
        }
        // The source is read again for each comparison, and the first match decides the subclass.
        if (resListSelectorCustomized.getFrom() == 19) {
            wallpaperSelectorEditBase = new LockWallpaperSelector(activity);
        } else if (resListSelectorCustomized.getFrom() == 20) {
            wallpaperSelectorEditBase = new DesktopWallpaperEditSelector(activity);
        } else if (resListSelectorCustomized.getFrom() == 21) {
            wallpaperSelectorEditBase = new WallpaperEditSelector(activity);
        } else if (resListSelectorCustomized.getFrom() == 22) {
            wallpaperSelectorEditBase = new LockWallpaperEditSelector(activity);
        } else if (resListSelectorCustomized.getFrom() == 25) {
            wallpaperSelectorEditBase = new ZalvidorWallpaperEditSelector(activity);
        }
        // The template is set before the extra parameters, so side info from the extras is added
        // alongside it; each step is skipped when its string is empty.
        if (wallpaperSelectorEditBase != null && !TextUtils.isEmpty(resListSelectorCustomized.getCustomInfo().getTemplateWallpaperInfoStr())) {
            wallpaperSelectorEditBase.setTemplateWallpaperInfo(GsonUtil.json2Bean(resListSelectorCustomized.getCustomInfo().getTemplateWallpaperInfoStr(), ThemeWallpaperInfoInUse.class));
        }
        if (wallpaperSelectorEditBase != null && !TextUtils.isEmpty(resListSelectorCustomized.getCustomInfo().getExtraInfo())) {
            try {
                // The customized selector is attached only after the extra info parses, so with
                // empty or malformed extra info the selector is returned without it, and a
                // JSONException is only logged.
                wallpaperSelectorEditBase.setmExtraParams(new JSONObject(resListSelectorCustomized.getCustomInfo().getExtraInfo()));
                wallpaperSelectorEditBase.setWallpaperSelectorCustomized(resListSelectorCustomized);
            } catch (JSONException e) {
                ThemeLog.error("WallpaperSelectorInterface", "getCustomizedWallpaperSelector: " + e.getLocalizedMessage());
            }
        }
        return wallpaperSelectorEditBase;
    }
}
