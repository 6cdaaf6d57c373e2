/*
 * Applies a theme's lock-screen and desktop wallpapers through the WallpaperOperateService that
 * ServiceLocator returns. Each wallpaper is read as a JSON description from the theme item: extra1
 * holds the lock screen and extra2 the desktop. When both are present and describe the same
 * wallpaper of type 2 or 13, one combined call is made on the lock description. Otherwise each
 * side is set on its own. The branches add codes 110 and 109 to a local list, and the chain
 * proceeds at the end whatever was set.
 */
package com.evmerel.theme.apply.official;

import com.evmerel.theme.common.DisassembleApplyItem;
import android.text.TextUtils;

import app.assets.LogHelper;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ability.apply.Response;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import router.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TempleWallpaperApply implements Apply {
    private static final String TAG = "TempleWallpaperApply";
    /**
     * Holds the item whose extra1 and extra2 strings carry the two JSON wallpaper descriptions; it
     * is fixed at construction.
     */
    private final ThemeItem themeItem;

    public TempleWallpaperApply(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    @Override
    public void backupData() {

    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        // Null extras become empty strings, so the TextUtils.isEmpty checks below choose one of
        // four cases: both set, only the lock (extra1), only the desktop (extra2), or neither, in
        // which case nothing is applied.
        String cydaLio = themeItem.getExtra1() != null ? themeItem.getExtra1() : "";
        String deskWallpaper = themeItem.getExtra2() != null ? themeItem.getExtra2() : "";
        ArrayList<Integer> applyCode = new ArrayList<>();
        LogHelper.logConcat("apply: cydaLio= ", cydaLio, ",deskWallpaper=", deskWallpaper, TAG);
        WallpaperOperateService wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService.class);
        if (!TextUtils.isEmpty(cydaLio) && !TextUtils.isEmpty(deskWallpaper)) {
            ThemeWallpaperInfoInUse cydaLioInfo = GsonUtil.json2Bean(cydaLio, ThemeWallpaperInfoInUse.class);
            ThemeWallpaperInfoInUse deskWallpaperInfo = GsonUtil.json2Bean(deskWallpaper, ThemeWallpaperInfoInUse.class);
            // Combining needs both descriptions to have the same type; type 2 is the branch logged
            // as a live wallpaper. Different types, or the same type other than 2 or 13, fall to
            // the else branch that sets each side separately.
            if (cydaLioInfo.type == 2 && cydaLioInfo.type == deskWallpaperInfo.type) {
                // A single combined wallpaper is set only when service name, package name, resId
                // and innerId all match; a mismatch here sets nothing.
                if (TextUtils.equals(cydaLioInfo.serviceName, deskWallpaperInfo.serviceName)
                        && TextUtils.equals(cydaLioInfo.packageName, deskWallpaperInfo.packageName)
                        && TextUtils.equals(cydaLioInfo.id.resId, deskWallpaperInfo.id.resId)
                        && cydaLioInfo.id.innerId == deskWallpaperInfo.id.innerId) {
                    cydaLioInfo.setTemplatePath(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH);
                    // The lock description takes the larger apply type. Desk 3 with lock 2 gives
                    // lock 3 and adds 110. Desk 1 with lock 2 raises the lock to 3 and adds 110
                    // and 109. A lock already at 3 with desk at most 3 is left alone and adds no
                    // code, though the wallpaper is still set.
                    if (deskWallpaperInfo.applyType > cydaLioInfo.applyType) {
                        cydaLioInfo.applyType = deskWallpaperInfo.applyType;
                        applyCode.add(110);
                    } else if (cydaLioInfo.applyType < 3) {
                        cydaLioInfo.applyType = 3;
                        applyCode.add(110);
                        applyCode.add(109);
                    }
                    // Both thumbnail paths are copied from the desktop description, so the
                    // combined call carries the desktop's thumbnails rather than the lock's own.
                    cydaLioInfo.extraPath.defaultThumbPath = deskWallpaperInfo.extraPath.defaultThumbPath;
                    cydaLioInfo.extraPath.defaultLockThumbPath = deskWallpaperInfo.extraPath.defaultLockThumbPath;
                    ThemeLog.d(TAG, "set live wallpaper " + cydaLioInfo);
                    wallpaperOperateService.setWallpaper(cydaLioInfo);
                }
            } else if (cydaLioInfo.type == 13 && cydaLioInfo.type == deskWallpaperInfo.type) {
                // Type 13, logged as a behavior wallpaper, also needs an equal subType besides the
                // identity fields; on a match the lock description is set once with apply type 3
                // and both codes are added.
                if (cydaLioInfo.subType == deskWallpaperInfo.subType
                        && TextUtils.equals(cydaLioInfo.serviceName, deskWallpaperInfo.serviceName)
                        && TextUtils.equals(cydaLioInfo.packageName, deskWallpaperInfo.packageName)
                        && TextUtils.equals(cydaLioInfo.id.resId, deskWallpaperInfo.id.resId)
                        && cydaLioInfo.id.innerId == deskWallpaperInfo.id.innerId) {
                    cydaLioInfo.applyType = 3;
                    cydaLioInfo.setTemplatePath(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH);
                    ThemeLog.d(TAG, "set behavior wallpaper " + cydaLioInfo);
                    wallpaperOperateService.setWallpaper(cydaLioInfo);
                    applyCode.add(110);
                    applyCode.add(109);
                }
            } else {
                ThemeLog.d(TAG, "set wallpaper alone" + cydaLioInfo);
                // The lock side gets apply type 2 with code 110 and the desktop side type 1 with
                // code 109, making two separate setWallpaper calls, lock first.
                cydaLioInfo.applyType = 2;
                wallpaperOperateService.setWallpaper(cydaLioInfo);
                applyCode.add(110);

                ThemeLog.d(TAG, "set desk wallpaper alone" + deskWallpaperInfo);
                deskWallpaperInfo.applyType = 1;
                wallpaperOperateService.setWallpaper(deskWallpaperInfo);
                applyCode.add(109);
            }
        } else if (!TextUtils.isEmpty(cydaLio)) {
            //单独锁屏
            ThemeWallpaperInfoInUse cydaLioInfo = GsonUtil.json2Bean(cydaLio, ThemeWallpaperInfoInUse.class);
            // Uses the same apply type 2 and code 110 as the lock half of the separate-set branch
            // above.
            cydaLioInfo.applyType = 2;
            wallpaperOperateService.setWallpaper(cydaLioInfo);
            applyCode.add(110);
        } else if (!TextUtils.isEmpty(deskWallpaper)) {
            //单独桌面
            ThemeWallpaperInfoInUse deskWallpaperInfo = GsonUtil.json2Bean(deskWallpaper, ThemeWallpaperInfoInUse.class);
            deskWallpaperInfo.applyType = 1;
            // A desktop-only behavior or bound wallpaper is raised to apply type 3 with the
            // template path and also adds 110; any other stays at type 1 with only 109.
            if (deskWallpaperInfo.isBehaviorWallpaper() || deskWallpaperInfo.isBindWallpaper()) {
                deskWallpaperInfo.applyType = 3;
                deskWallpaperInfo.setTemplatePath(ThemeConstants.DATA_CURRENT_EDITER_THEME_PATH);
                applyCode.add(110);
            }
            wallpaperOperateService.setWallpaper(deskWallpaperInfo);
            applyCode.add(109);
        }
        // Proceeds even when neither extra was set, so this step never stops the chain.
        return chain.proceed();
    }

    private void updateDisassembleApplyInfoWithDesktop(List<Integer> applyCode) {
        try {
            Map<Integer, DisassembleApplyItem> daMpas = ThemeUtils.getDisassembleApplyItemMap();
            if (daMpas != null) {
                if (applyCode != null && !applyCode.isEmpty()) {
                    for (Integer code : applyCode) {
                        DisassembleApplyItem item = daMpas.get(code);
                        if (item != null) {
                            item.usePackId = "";
                            item.restoreResPackId = "";
                            item.useType = 113;
                            item.restoreTime = "";
                        }
                    }
                }
                ThemeUtils.saveDisassembleApplyData(daMpas);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "error == ", e);
        }
    }

    @Override
    public void rollback() {

    }

    @Override
    public void notifySuccess(Response response) {

    }
}
