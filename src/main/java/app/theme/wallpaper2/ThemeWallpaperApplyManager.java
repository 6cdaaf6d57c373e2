/*
 * Applies a wallpaper described either as JSON or as a ThemeWallpaperInfoInUse bean. The String
 * overload deserializes with GsonUtil, unwrapping the value under key "102" when present, and
 * hands the bean to the bean overload. That overload sends type 13 to BehaviorWallpaperHelper and
 * returns. Otherwise it switches on applyType (2 for lock, 1 for desktop, 3 or 4 for both),
 * sending type 2 to LiveWallpaperService and type 9 to StaticWallpaperApplyHelper2, and records
 * apply flags through WallpaperUtils. Unless it returned early, it ends by reporting resId and
 * type through WallpaperSettingUtil.
 */
package app.theme.wallpaper2;

import android.app.WallpaperManager;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.SettingsHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.wallpaper.behavior.BehaviorWallpaperHelper;
import com.evmerel.theme.wallpaper.behavior.protocol.BehaviorWallpaperUtilsV20;

import app.wallpaper.WallpaperSettingUtil;

import router.ServiceLocator;

import wallpaper3.WallpaperCache;
import wallpaper3.WallpaperUtils;
import wallpaper4.ThemeAppChecker;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeWallpaperApplyManager implements WallpaperApplyManager2 {
    private static final String TAG = "ThemeWallpaperApplyManager";

    /**
     * When the JSON has key "102", only its string value is deserialized, and an empty value or a
     * null bean ends the call silently. Without that key, the whole string is deserialized as the
     * bean.
     */
    @Override
    public void setWallpaper(String themewallpaperinfo) {
        ThemeLog.d(TAG, "[setWallpaper] themeWallpaperInfo=" + themewallpaperinfo);
        try {
            JSONObject jsonObject = new JSONObject(themewallpaperinfo);
            if (jsonObject.has(String.valueOf(102))) {

                ThemeWallpaperInfoInUse wallpaperInfo = null;
                String actionApply = jsonObject.optString(String.valueOf(102));
                if (!TextUtils.isEmpty(actionApply)) {
                    wallpaperInfo = GsonUtil.json2Bean(actionApply, ThemeWallpaperInfoInUse.class);

                }
                if (wallpaperInfo != null) {
                    // The cast makes the call bind to the bean overload rather than back to this
                    // String one.
                    setWallpaper((ThemeWallpaperInfo) wallpaperInfo);
                }

            }
            else {
                // A null result from GsonUtil is passed on and rejected by the bean overload's
                // null check.
                setWallpaper((ThemeWallpaperInfo) GsonUtil.json2Bean(themewallpaperinfo, ThemeWallpaperInfoInUse.class));
            }
        }
        catch (JSONException e) {
            // Only the JSONObject constructor throws JSONException here, so malformed input is
            // logged and nothing is applied.
            ThemeLog.e(TAG, new StringBuilder().append("[setWallpaper] JSONException:").append(e.getMessage()).toString());
        }
    }

    @Override
    public void setWallpaper(ThemeWallpaperInfo wallpaperInfo) {

        if (wallpaperInfo == null) {
            ThemeLog.e(TAG, "[setWallpaper] invalid param wallpaperInfo is null.");
            return;
        }
        // Beans of other classes are rejected because every later branch casts to
        // ThemeWallpaperInfoInUse.
        if (!(wallpaperInfo instanceof ThemeWallpaperInfoInUse)) {
            ThemeLog.e(TAG, "[setWallpaper] invalid param wallpaperInfo should be instance of ThemeWallpaperInfoInUse.");
            return;
        }
        // 行为壁纸
        if (wallpaperInfo.type == 13) {
            if (wallpaperInfo.type != 13) {
                ThemeLog.e(TAG, "[setBehaviorWallpaper] invalid params wallpaperInfo=" + wallpaperInfo);
            } else {
                // The authority is looked up from subType, and if none is found the call only
                // logs. hasMainAod is true only for a non-null aodInfo with a non-zero mainAodId,
                // so mainAodId 0 gives false.
                BehaviorWallpaperHelper behaviorHelper = BehaviorWallpaperHelper.getInstance();
                String authority = behaviorHelper.getAuthorite(wallpaperInfo.subType);
                if (TextUtils.isEmpty(authority)) {
                    ThemeLog.e(TAG, "[setBehaviorWallpaper], authority is emplty , return. subType=" + wallpaperInfo.subType);
                } else {
                    ThemeWallpaperInfo.AodInfo aodInfo = wallpaperInfo.aodInfo;
                    boolean hasMainAod = aodInfo != null && aodInfo.mainAodId != 0;
                    behaviorHelper.setWallpaper(BehaviorWallpaperUtilsV20.getInstance()
                            .prepareApplyParam(authority, wallpaperInfo.subType, wallpaperInfo.id.innerId, wallpaperInfo.id.resId, hasMainAod));
                }
            }
            // Behavior wallpapers return here, so they get no apply flags and no final
            // putWallpaperInfoToDesktop report.
            return;
        }

        ThemeLog.d(TAG, "[setWallpaper] wallpaperInfo=" + wallpaperInfo);

        ThemeWallpaperInfoInUse wallpaperInfoInUse = (ThemeWallpaperInfoInUse)wallpaperInfo;

        // A default type 2 wallpaper is stored as the device default through ThemeAppChecker. It
        // also sets the secure int wallpaper_factorydata_flag to 1 and blanks wallpaper_apply_info
        // in both the plain and secure tables, plus the secure wallpaper_apply_info_lock. It is
        // then still applied below.
        if (wallpaperInfoInUse.isDefaultWallpaper && wallpaperInfoInUse.type == 2) {
            // 更新手机中内置默认壁纸
            ThemeAppChecker.setDefaultWallpaperInfo(wallpaperInfo);
            SettingsHelper.putSecureInt(ThemeApp.getInstance().getApplicationContext(), "wallpaper_factorydata_flag", 1);
            SettingsHelper.putString(ThemeApp.getInstance().getApplicationContext(), "wallpaper_apply_info", "");
            SettingsHelper.putSecureString(ThemeApp.getInstance().getApplicationContext(), "wallpaper_apply_info", "");
            SettingsHelper.putSecureString(ThemeApp.getInstance().getApplicationContext(), "wallpaper_apply_info_lock", "");
        }
        LiveWallpaperService wallpaperService = null;

        // The lock screen's current info is fetched with key 101 before the switch. beanLock stays
        // null when the service is missing, and it is read only in the lock case.
        WallpaperOperateService  operateService=ServiceLocator.getService(WallpaperOperateService.class);
        ThemeWallpaperInfoInUse beanLock=null;
        if(operateService!=null){
            String jsonLock = operateService.getWallpaperInfoInUse(101);
            beanLock = (ThemeWallpaperInfoInUse) GsonUtil.json2Bean(jsonLock, ThemeWallpaperInfoInUse.class);
        }

        // applyType values other than 1 to 4 apply nothing but still reach the final report.
        switch (wallpaperInfoInUse.applyType) {
            case 2:

                // The lock case accepts only type 9, and any other type returns before the final
                // report.
                if (wallpaperInfo.type != 9) {
                    ThemeLog.e(TAG, "LOCK CAN NOT BE live,error");
                    return;
                }

                //是否当前是使用的动态壁纸并且并且涉及到锁屏的动态壁纸
                if (WallpaperUtils.isLockIsUsingLivewallpaper(ThemeApp.getInstance())
                        && WallpaperManager.getInstance(ThemeApp.getInstance()).getWallpaperInfo() != null
                        && null != beanLock && beanLock.isBindWallpaper()) {
                    // Records 101 as the last wallpaper only when the lock screen uses a live
                    // wallpaper, WallpaperManager reports one, and the lock bean is bound.
                    ThemeAppChecker.setLastWallpaper(101);
                }

                if (wallpaperInfo.isDefaultWallpaper) {
                    StaticWallpaperApplyHelper2.setDefaultStaticWallpaperOfLock();
                    // This write runs whether or not the helper's own write of the same flag
                    // happened.
                    WallpaperUtils.setLockApplyFlag(ThemeApp.getInstance(), "defalut_wallpaper");
                } else if (wallpaperInfoInUse.isInnerRes) {
                    StaticWallpaperApplyHelper2.setInnerResStaticWallpaper(wallpaperInfoInUse, true);
                    // The cache is filled before nameByResId maps the resource id to a name, and
                    // that name, not the id, becomes the lock flag.
                    WallpaperCache.addWallpapers(ThemeApp.getInstance().getApplicationContext());
                    String name = WallpaperCache.nameByResId(wallpaperInfoInUse.id.resId);
                    ThemeLog.d(TAG, "WALLPAPER_APPLYTYPE_LOCK inner resId=" + wallpaperInfoInUse.id.resId + ",name=" + name);
                    WallpaperUtils.setLockApplyFlag(ThemeApp.getInstance(), name);
                } else {
                    StaticWallpaperApplyHelper2.setThemeStaticWallpaperOfLock(wallpaperInfoInUse.wallpaperPath.wallpaperLockPath);
                    // A non-empty resId wins as the flag, otherwise the lock path is used. For
                    // example, resId "" with lock path /a.jpg records /a.jpg.
                    if (TextUtils.isEmpty(wallpaperInfoInUse.id.resId)) {
                        WallpaperUtils.setLockApplyFlag(ThemeApp.getInstance(), wallpaperInfoInUse.wallpaperPath.wallpaperLockPath);
                    } else {
                        WallpaperUtils.setLockApplyFlag(ThemeApp.getInstance(), wallpaperInfoInUse.id.resId);
                    }
                }
                break;
            case 1:
                // 当前是使用的动态壁纸，且WallpaperInfo中存在值
                if (WallpaperUtils.isLockIsUsingLivewallpaper(ThemeApp.getInstance()) && WallpaperManager.getInstance(ThemeApp.getInstance()).getWallpaperInfo() != null) {
                    // The desktop case records 102 as the last wallpaper, without the bound-lock
                    // condition.
                    ThemeAppChecker.setLastWallpaper(102);
                }

                if (wallpaperInfoInUse.type == 2) {
                    // Type 2 is passed to LiveWallpaperService with apply type 1. If the service
                    // is unavailable, nothing happens and no flag is written.
                    wallpaperService = ServiceLocator.getService(LiveWallpaperService.class);
                    if (wallpaperService != null) {
                        wallpaperService.startApplyWallpaperWithApplyType(ThemeApp.getInstance(),
                                ThemeAppChecker.wallpaperInfoToThemeItem(wallpaperInfo),
                                1, ((ThemeWallpaperInfoInUse) wallpaperInfo).getApplyFrom());
                    }
                } else if (wallpaperInfoInUse.type == 9) {
                    if (wallpaperInfoInUse.isDefaultWallpaper) {
                        StaticWallpaperApplyHelper2.setDefaultStaticWallpaperOfDesk();
                        WallpaperUtils.setWallApplyFlag(ThemeApp.getInstance(), "defalut_wallpaper");
                    } else if (wallpaperInfoInUse.isInnerRes) {
                        StaticWallpaperApplyHelper2.setInnerResStaticWallpaper(wallpaperInfoInUse, false);
                        WallpaperCache.addWallpapers(ThemeApp.getInstance().getApplicationContext());
                        String name = WallpaperCache.nameByResId(wallpaperInfoInUse.id.resId);
                        ThemeLog.d(TAG, "WALLPAPER_APPLYTYPE_DESKTOP inner resId=" + wallpaperInfoInUse.id.resId + ",name=" + name);
                        WallpaperUtils.setWallApplyFlag(ThemeApp.getInstance(), name);
                    } else {
                        // Uses the same resId-over-path flag rule as the lock case, but with the
                        // desktop path.
                        StaticWallpaperApplyHelper2.setThemeStaticWallpaperOfDesk(wallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath);
                        if (TextUtils.isEmpty(wallpaperInfoInUse.id.resId)) {
                            WallpaperUtils.setWallApplyFlag(ThemeApp.getInstance(), wallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath);
                        } else {
                            WallpaperUtils.setWallApplyFlag(ThemeApp.getInstance(), wallpaperInfoInUse.id.resId);
                        }
                    }
                } else {
                    // Unsupported types are only logged, and the final report still runs.
                    ThemeLog.e(TAG, "[setWallpaper] not support type=" + wallpaperInfoInUse.type);
                }
                break;
            case 3:
            case 4:
                if (wallpaperInfoInUse.type == 2) {
                    LiveWallpaperService liveWallpaperService = ServiceLocator.getService(LiveWallpaperService.class);
                    if (liveWallpaperService != null) {
                        // Only 3 and 4 reach this line, so the value is kept: 4 maps to 4 and 3
                        // maps to 3.
                        int liveApplyType = wallpaperInfoInUse.applyType == 4 ? 4 : 3;
                        liveWallpaperService.startApplyWallpaperWithApplyType(ThemeApp.getInstance(),
                                ThemeAppChecker.wallpaperInfoToThemeItem(wallpaperInfoInUse),
                                liveApplyType, wallpaperInfoInUse.getApplyFrom());
                    }
                } else if (wallpaperInfoInUse.type == 9) {
                    ThemeLog.v(TAG, new StringBuilder().append("[applyWallpaperToDeskAndLock] is defaultWallpaper=").append(wallpaperInfoInUse.isDefaultWallpaper).toString());
                    if (wallpaperInfoInUse.isDefaultWallpaper) {
                        // In each type 9 branch the lock screen is set before the desktop, and the
                        // flags are written only after both helpers return.
                        StaticWallpaperApplyHelper2.setDefaultStaticWallpaperOfLock();
                        StaticWallpaperApplyHelper2.setDefaultStaticWallpaperOfDesk();
                        WallpaperUtils.setLockApplyFlag(ThemeApp.getInstance(), "defalut_wallpaper");
                        WallpaperUtils.setWallApplyFlag(ThemeApp.getInstance(), "defalut_wallpaper");
                    } else if (wallpaperInfoInUse.isInnerRes) {
                        StaticWallpaperApplyHelper2.setInnerResStaticWallpaper(wallpaperInfoInUse, true);
                        // Each helper call parses resId on its own, so an unparsable resId is
                        // logged twice.
                        StaticWallpaperApplyHelper2.setInnerResStaticWallpaper(wallpaperInfoInUse, false);
                        WallpaperCache.addWallpapers(ThemeApp.getInstance().getApplicationContext());
                        String nameDeske = WallpaperCache.nameByResId(wallpaperInfoInUse.id.resId);
                        ThemeLog.d(TAG, "applyWallpaperToDeskAndLock inner resId=" + wallpaperInfoInUse.id.resId + ",name=" + nameDeske);
                        WallpaperUtils.setLockApplyFlag(ThemeApp.getInstance(), nameDeske);
                        WallpaperUtils.setWallApplyFlag(ThemeApp.getInstance(), nameDeske);
                    } else {
                        // Lock and desktop each use their own path, and only the desktop helper
                        // checks that its file exists.
                        StaticWallpaperApplyHelper2.setThemeStaticWallpaperOfLock(wallpaperInfoInUse.wallpaperPath.wallpaperLockPath);
                        StaticWallpaperApplyHelper2.setThemeStaticWallpaperOfDesk(wallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath);
                        if (TextUtils.isEmpty(wallpaperInfoInUse.id.resId)) {
                            WallpaperUtils.setLockApplyFlag(ThemeApp.getInstance(), wallpaperInfoInUse.wallpaperPath.wallpaperLockPath);
                            WallpaperUtils.setWallApplyFlag(ThemeApp.getInstance(), wallpaperInfoInUse.wallpaperPath.wallpaperDesktopPath);
                        } else {
                            WallpaperUtils.setLockApplyFlag(ThemeApp.getInstance(), wallpaperInfoInUse.id.resId);
                            WallpaperUtils.setWallApplyFlag(ThemeApp.getInstance(), wallpaperInfoInUse.id.resId);
                        }
                    }
                }
                break;
        }

        // Runs after every switch outcome, including failed or skipped applies, reporting this
        // app's package name with the bean's resId and type.
        WallpaperSettingUtil.putWallpaperInfoToDesktop(ThemeApp.getInstance().getPackageName(), wallpaperInfo.id.resId, wallpaperInfo.type, -1);

    }

}
