/*
 * Applies history and edited themes through the local edit-theme route. It rebuilds an
 * EditThemeItem from a saved resource path, checks the wallpaper pay status and the live wallpaper
 * engine status, packs the edited wallpaper, unlock and AOD data into one composite ThemeItem, and
 * hands a ThemeItem to the routed ApplyService. createEditThemeItemByFilePath also stores its
 * result in the static ThemeEditerLoaderConfig.params, so later readers of that config see the
 * last item built. getApplyThemeItem marks its result with the temp editor path, which makes
 * applyEditTheme read the template flag from the EditThemeItem passed alongside it.
 */
package com.evmerel.theme.themeEditer.apply;

import app.zalvidor.params.ZalvidorApplyParams;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyCallback;
import com.evmerel.theme.apply.ApplyService;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.edittheme.LocalEditThemeApplyService;
import com.evmerel.theme.themeEditer.bean.EditThemeItem;
import com.evmerel.theme.themeEditer.utils.FileCacheManager;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;

import app.wallpaper2.EditerPaperManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;

import app.anim.config.ThemeEditerParams;
import app.anim.config.ThemeEditerLoaderConfig;

import themeeditor.apply.EditThemeApplyDataHelper;

import app.service.RouteNavigator;

@Route(path = "/edittheme/editThemeHistoryApplyService")
public class EditThemeHistoryApplyService implements LocalEditThemeApplyService {
    private static final String TAG = "EditThemeHistoryApplyService";

    @Override
    public void init(Context context) {

    }

    /**
     * Returns a status code with related items. A non-ThemeItem argument gives -1 and null. A
     * wallpaper pay status other than 100 is returned at once with a one-entry map keyed by that
     * code as text, so a status of 3 yields (3, {"3": item}). Otherwise the result is 100 and null
     * when the engine helper returns null or an empty map, and -10 with that map when it has
     * entries.
     */
    @Override
    public Pair<Integer, HashMap<String, ThemeItem>> checkEditThemeStatus(Context context, Object editThemeItemObj) throws InterruptedException {
        if (!(editThemeItemObj instanceof ThemeItem)) {
            ThemeLog.d(TAG, "checkEditThemeStatus fail, editThemeItem is null or not A ThemeItem: " + editThemeItemObj);
            return new Pair<>(-1, null);
        }

        Pair<Integer, ThemeItem> wallpaperPayStatus = EditThemeApplyDataHelper.INSTANCE
                .getWallpaperPayStatus(context, (ThemeItem)editThemeItemObj);
        if (wallpaperPayStatus.getFirst() != 100) {
            HashMap<String, ThemeItem> wallpaperItems = new HashMap<>();
            wallpaperItems.put(wallpaperPayStatus.getFirst().toString(), wallpaperPayStatus.getSecond());
            return new Pair<>(wallpaperPayStatus.getFirst(), wallpaperItems);
        }

        HashMap<String, ThemeItem> liveWallpaperEngineStatus = EditThemeApplyDataHelper.INSTANCE
                .getLiveWallpaperEngineStatus((ThemeItem) editThemeItemObj);
        if (liveWallpaperEngineStatus == null || liveWallpaperEngineStatus.isEmpty()) {
            return new Pair<>(100, null);
        }

        return new Pair<>(-10, liveWallpaperEngineStatus);
    }

    /**
     * Returns null for an empty path, for a path with no file on disk, or when any exception is
     * thrown while building. Otherwise it builds the item from the history resource and also saves
     * it in ThemeEditerLoaderConfig.params.editThemeItem.
     */
    @Override
    public Object createEditThemeItemByFilePath(Context context, String resPath) {
        try {
            if (TextUtils.isEmpty(resPath)) {
                ThemeLog.i(TAG, "createEditThemeItemByFilePath fail, res path cannot be null");
                return null;
            }

            File resFile = new File(resPath);
            if (!resFile.exists()) {
                ThemeLog.i(TAG, "createEditThemeItemByFilePath fail, local res file not found! file path:" +
                        resPath);
                return null;
            }

            // Params are created lazily so the assignment below always has an object to write
            // into.
            if (ThemeEditerLoaderConfig.params == null) {
                ThemeEditerLoaderConfig.params = new ThemeEditerParams();
            }

            long beginTime = System.currentTimeMillis();
            EditThemeItem editThemeItem = EditerPaperManager.INSTANCE.createEditThemeItemByHistory(resPath, context, false);
            ThemeLog.d(TAG, "createEditThemeItemByFilePath generete editthemeitem time used" +
                    (System.currentTimeMillis()-beginTime));

            ThemeEditerLoaderConfig.params.editThemeItem = editThemeItem;
            return editThemeItem;
        } catch (Exception e) {
            ThemeLog.e(TAG, "apply fail", e);
            return null;
        }
    }

    /**
     * Only logs and returns when the item is not a ThemeItem or no ApplyService is registered.
     * Exceptions are logged and swallowed, so none reaches the caller.
     */
    @Override
    public void applyEditTheme(Context context, Object editThemeItemObj, Object editThemeDataObj, ApplyCallback callback) {
        try {
            if (!(editThemeItemObj instanceof ThemeItem)) {
                ThemeLog.d(TAG, "checkEditThemeStatus fail, themeItemObj not A ThemeItem: " + editThemeItemObj);
                return;
            }

            ThemeItem editThemeItem = (ThemeItem) editThemeItemObj;
            ZalvidorApplyParams applyParams = new ZalvidorApplyParams();
            ApplyService applyService = RouteNavigator.getService(ApplyService.class);
            if (applyService != null) {
                DisassembleApplyUtils.setDisassembleApplyDataByEdit(editThemeItem, applyParams);
                applyParams.setApplyType(2);
                boolean isZalvidorEditeTheme = false;
                // Items under the temp editor path take the template flag from editThemeDataObj,
                // or false if that is not an EditThemeItem. Any other item counts as Zalvidor only
                // when its path ends with "/3000/".
                if (editThemeItem.getPath().startsWith(ThemeConstants.DATA_CURRENT_TEMP_EDITER_THEME_PATH)) {
                    if (!(editThemeDataObj instanceof EditThemeItem)) {
                        isZalvidorEditeTheme = false;
                    } else {
                        isZalvidorEditeTheme = ((EditThemeItem) editThemeDataObj).getEditItemInfo().isZalviDorTemplate();
                    }
                } else {
                    isZalvidorEditeTheme = editThemeItem.getPath().endsWith("/3000/");
                }

                ThemeLog.d(TAG, "themeItem  Path=" + editThemeItem.getPath() + ",isZalvidorEditeTheme=" + isZalvidorEditeTheme);
                applyParams.setZalvidorEditerTheme(isZalvidorEditeTheme);
                applyParams.setZalvidorEditData(FileCacheManager.fileDirHelper.getRelateInfoString(
                        editThemeItem.getPath(), 10014));

                MmkvUtils.putStringValue("data_edit_theme_place_holder_key", "");
                // The application context from ThemeApp is passed on, and the context argument is
                // ignored here.
                applyService.apply(ThemeApp.getInstance().getApplicationContext(), editThemeItem, applyParams, callback, false);
            } else {
                ThemeLog.i(TAG, "internal error: ApplyService should not be null");
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "apply fail", e);
        }
    }


    /**
     * Returns null for any argument that is not an EditThemeItem. Otherwise it returns a ThemeItem
     * of category 105 whose related items are, in order, the wallpaper item, an unlock item of
     * category 5 carrying the unlock JSON, and the AOD item.
     */
    @Override
    public Object getApplyThemeItem(Object editThemeItemObj) {
        if (!(editThemeItemObj instanceof EditThemeItem)) {
            ThemeLog.d(TAG, "checkEditThemeStatus fail, editThemeItem not A EditThemeItem: " + editThemeItemObj);
            return null;
        }

        long beginTime = System.currentTimeMillis();
        ArrayList<ThemeItem> relateInfoItems = new ArrayList<>();
        EditThemeItem editThemeItem = (EditThemeItem) editThemeItemObj;

        ThemeItem wallpaperItem = EditThemeApplyDataHelper.INSTANCE
                .getWallpaperApplyDataWithoutEdit(editThemeItem);
        ThemeLog.d(TAG, "get wallpaper info success, extra info1: " + wallpaperItem.getExtra1() + "extra info2: " +  wallpaperItem.getExtra2());
        relateInfoItems.add(wallpaperItem);

        ThemeItem unLockInfo = new ThemeItem();
        unLockInfo.setCategory(5);
        unLockInfo.setExtra1(editThemeItem.getThemeUnlockInfo().getUnlock_infoJson());
        ThemeLog.d(TAG, "get unlock info success, extra info: " + unLockInfo.getExtra1());
        relateInfoItems.add(unLockInfo);

        ThemeItem aodItem = EditThemeApplyDataHelper.INSTANCE.getAodApplyData(editThemeItem,
                2, Boolean.FALSE);
        // AOD data is optional. Without it the related list holds two items instead of three.
        if (aodItem != null) {
            ThemeLog.d(TAG, "get aod info success, extra info: " + aodItem.getExtra1());
            relateInfoItems.add(aodItem);
        }

        ThemeLog.d(TAG, "applyEditThemeFromUnlockScreen get related info(3) time used" +
                (System.currentTimeMillis()-beginTime));
        //当前编辑数据组装成themeItem
        ThemeItem editThemeData = new ThemeItem();
        editThemeData.setRelatedResItems(relateInfoItems);
        editThemeData.setCategory(105);
        // applyEditTheme tests for this same path with startsWith, so applying this item takes the
        // template flag from the accompanying EditThemeItem.
        editThemeData.setPath(ThemeConstants.DATA_CURRENT_TEMP_EDITER_THEME_PATH);
        editThemeData.setEditType(1);
        return editThemeData;
    }
}
