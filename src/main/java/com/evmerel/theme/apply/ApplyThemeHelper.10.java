package com.evmerel.theme.apply;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import androidx.profileinstaller.c_2;
import com.evmerel.individualize.service.OfficialThemeService;
import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.tryuse.TryUseUtils;
import com.evmerel.theme.base.InnerItzLoader;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DisassembleApplyManager;
import com.evmerel.theme.utils.NumberUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.StorageConstants;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ViewClickListener;
import app.format.TextHelper;
import app.price.MathUtils;
import app.account.BusinessAbilityHelper;
import app.service.RouteNavigator;
import app.wallpaper.video.LiveWallpaperHelper;
import wallpaper2.MiscHelpers;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApplyThemeHelper {
    private ThemeItem mDiyItem = null;
    private ThemeItem mThemeItem = null;
    private String mItzPath = "";
    private String mLockName;
    private boolean mLastIsDiyTheme;
    private boolean mEndTryUse = false;

    /**
     * 底层是否设置完成回调
     */
    private LauncherAbilityHelper.LauncherCompleteCallback mLauncherCompleteCallback;


    public interface VivoFontSetter {

        /**
         * @return 是否设置了字体
         */
        public boolean setVivoFont();
    }

    /**
     * 恢复解锁方式
     */
    public void restoreUnlockStyle(Context context, int userId) {
        // Under super power save this returns before clearBackUnlockInfo runs, so the saved unlock
        // backup survives and can still be restored later.
        if (ReflectionUnit.getBooleanSystemProperties("sys.super_power_save", false)) {
            ThemeLog.v("ApplyThemeHelper", "super power mode, changeUnlockStyle return.");
            return;
        }

        if (ThemeUtils.isOverseas()) {
            ThemeUtils.changeUnLockMode();
        }

        int id;
        String path = "";
        String name = "";
        String resId = "";
        int traditionId;
        String zipId;
        InnerItzLoader itzLoader = new InnerItzLoader();
        int customId = itzLoader.getDefaultUnlockId();
        int customId2 = itzLoader.getDefaultUnlockIdCustom();
        String jsonStr = ApplyThemeUtils.readFile(StorageConstants.LAST_NORMAL_UNLOCK_INFO_PREFIX + userId);
        try {
            // Defaults are set before parsing so that a missing, unreadable or malformed backup
            // file still resolves to the default unlock id through the catch block.
            id = customId;
            traditionId = customId;
            resId = "";
            zipId = "";
            JSONObject jSONObject = new JSONObject(jsonStr);
            id = jSONObject.optInt("lock_screen_theme_id", customId);
            // An id of -1 marks a backup that was already cleared; name, path, zip and resource
            // ids then stay empty and traditionId keeps the default.
            if (id == -1) {
                ThemeLog.d("ApplyThemeHelper", "restoreUnlockInfo lockid is " + id + " , back info is cleared.");
            } else {
                name = jSONObject.optString("lock_screen_theme_id_2", "");
                path = jSONObject.optString("lock_screen_theme_id_3", "");
                traditionId = jSONObject.optInt("lock_screen_theme_tradition_id", customId);
                zipId = jSONObject.optString("lock_screen_zip_id", "");
                resId = jSONObject.optString("lock_screen_theme_resid", "");
            }
        } catch (Exception e) {
            TextHelper.logExceptionError(e, new StringBuilder("error is "), "ApplyThemeHelper");
            resId = "";
            zipId = resId;
            traditionId = customId;
            id = customId;
        }
        // The backup is consumed before the style is applied, so it is used once even if
        // setCurrentUnlockStyle fails.
        clearBackUnlockInfo(false, false, userId);
        // The custom default is used only when there is no usable id, no name and no path, and the
        // two loader defaults differ; id stays negative and is passed on as is.
        if (id < 0 && TextUtils.isEmpty(path) && TextUtils.isEmpty(name) && itzLoader.getDefaultUnlockId() != customId2) {
            path = c_2.c(customId2, "");
            name = ThemeConstants.getDataUnlockPath() + mLockName;
            LogHelper.logVerboseString("restore custome unlock: ", path, "ApplyThemeHelper");
        }
        setCurrentUnlockStyle(context, String.valueOf(id), name, path, traditionId, zipId, resId, false, true);
    }

    /**
     * 发送主题应用成功广播
     */
    public void sendSuccessBroadcast(Context context, ThemeItem item, ApplyParams applyParams, boolean isThemeIsOnLine, boolean applyAsDisassemble) {
        int curLockStyleId;
        String curLockPath;
        String str;
        boolean isWholeTheme = ApplyThemeUtils.isWholeTheme(false);
        Intent intent = new Intent("intent.action.theme.changed");
        intent.putExtra("pkg", "com.evmerel.theme");
        intent.putExtra("themeId", item.getResId());
        intent.putExtra("isSelectAndroidView", applyParams.isSelectAndroidView());
        boolean isOverseas = ThemeUtils.isOverseas();
        if (!isOverseas) {
            intent.putExtra("isSystemRom130Version", OsVersionUtils.isSystemRom130Version());
        }

        // Only an online theme applied with type 2 asks whether the current theme is official; all
        // other cases report true.
        boolean isOfficialTheme = true;
        if (applyParams.getApplyType() == 2 && isThemeIsOnLine) {
            isOfficialTheme = ThemeUtils.isCurThemeIsOfficial();
            com.vivo.wallet.pay.plugin.model.a.B("isEditThemeType true, isOfficialTheme:", isOfficialTheme, "ApplyThemeHelper");
        }
        intent.putExtra("isOfficialTheme", isOfficialTheme);

        // The style extra and the "theme_style" setting are always written together, so receivers
        // and later readers see the same value.
        if (applyParams.getApplyType() == 2) {
            if (isWholeTheme) {
                intent.putExtra("style", "whole");
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "whole");
            } else {
                intent.putExtra("style", "general");
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "general");
            }
        } else if (applyParams.getApplyType() == 1) {
            if (isWholeTheme) {
                intent.putExtra("style", "whole");
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "whole");
                if (OsVersionUtils.isSystemRom15Version() && applyParams.getApplyType() == 1) {
                    // A positive gray value on the item wins; zero or negative falls back to the
                    // global value.
                    if (item.getGrayValue() > 0) {
                        ThemeLog.d("ApplyThemeHelper", "theme_gray_value: " + item.getGrayValue());
                        GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "theme_gray_value", item.getGrayValue());
                    } else {
                        int globalThemeGrayValue = getGlobalThemeGrayValue();
                        GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "theme_gray_value", globalThemeGrayValue);
                    }
                }
            } else {
                intent.putExtra("style", "general");
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_style", "general");
                // Non-whole themes store -1 so a gray value left from an earlier whole theme is
                // not kept.
                if (OsVersionUtils.isSystemRom15Version()) {
                    GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "theme_gray_value", -1);
                }
            }

            List<DisassembleApplyItem> disassembleApplyList = applyParams.getDisassembleApplyItems();
            // A disassembled apply containing type 110 or 113 sets apply_theme_type to 1 and adds
            // no unlock extras.
            if (applyAsDisassemble && disassembleApplyList != null && DisassembleApplyItem.contains(disassembleApplyList, 110, 113)) {
                Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 1);
            } else {
                curLockStyleId = GlobalSettingsUtils.getInt(context, "lock_screen_theme_id", -1);
                curLockPath = GlobalSettingsUtils.getString(context, "lock_screen_theme_id_2");
                c_2.p("notify lockStyle update: curLockStyleId: ", curLockStyleId, " curLockPath: ", curLockPath, "ApplyThemeHelper");
                // Category 112 leaves apply_theme_type and the unlock extras untouched.
                if (item.getCategory() != 112) {
                    Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 0);
                    if (OsVersionUtils.isSystemRom14Version() || isOverseas) {
                        // For this lock style the receiver gets applyUnlockStyle 0 plus a style
                        // path when the custom file exists, otherwise 1 with no path.
                        if (curLockStyleId == ThemeConstants.UNLOCK_STYLE_QINGYANG) {
                            str = ThemeConstants.CUSTOM_LOCK_STYLE;
                            if (new File(str).exists()) {
                                intent.putExtra("unlockId", curLockStyleId);
                                intent.putExtra("unlockPath", curLockPath);
                                intent.putExtra("applyUnlockStyle", 0);
                                intent.putExtra("unlockStylePath", str);
                                MiscHelpers.logDebugConcat("notify lockStyle update unlockStylePath: ", str, "ApplyThemeHelper");
                            } else {
                                intent.putExtra("unlockId", curLockStyleId);
                                intent.putExtra("unlockPath", curLockPath);
                                intent.putExtra("applyUnlockStyle", 1);
                            }
                        } else {
                            intent.putExtra("unlockId", curLockStyleId);
                        }
                    }
                }
            }
        }

        // A send failure is logged and not rethrown, so the explicit second broadcast below is
        // still attempted.
        try {
            ThemeApp.getInstance().sendBroadcast(intent);
        } catch (Exception e2) {
            TextHelper.logExceptionError(e2, new StringBuilder("intent.action.theme.changed error: "), "ApplyThemeHelper");
        }
        // setComponent changes the same intent object, so this must come after the first send; the
        // first broadcast stays implicit and this one goes only to the named settings receiver.
        if (ThemeUtils.isAndroidOorLater()) {
            intent.setComponent(new ComponentName("com.android.settings", "com.vivo.settings.ClearAppIconCacheReceiver"));
            try {
                ThemeApp.getInstance().sendBroadcast(intent);
            } catch (Exception e3) {
                TextHelper.logExceptionError(e3, new StringBuilder("intent.action.theme.changed error: "), "ApplyThemeHelper");
            }
        }
        ThemeLog.i("ApplyThemeHelper", "send broadcast: intent.action.theme.changed");
    }


    /**
     * 设置复制主题文件状态
     */
    public void setCopyThemeFilesFlag(Context context, int state) {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt("copy_theme_completed", state);
        // commit writes synchronously and returns once the value is stored; its result is not
        // checked.
        editor.commit();
    }

    /**
     * 设置DIY主题item
     */
    public void setDiyItem(ThemeItem diyItem) {
       mDiyItem = diyItem;
   }

    public void setEndTryUse(boolean endTryUse) {
        MiscHelpers.logBoolean("setEndTryUse: ", endTryUse, "ApplyThemeHelper");
        mEndTryUse = endTryUse;
    }
    /**
     * 设置底层回调
     */
    public void setLauncherCompleteCallback(LauncherAbilityHelper.LauncherCompleteCallback callback) {
        mLauncherCompleteCallback = callback;
    }

    /**
     * 设置主题item
     */
    public void setThemeItem(ThemeItem themeItem) {
        mThemeItem = themeItem;
        // The path is copied when the item is set; a null item throws here.
        mItzPath = mThemeItem.getPath();
    }

    /**
     * 判断标准临时存在
     * 1. 非vip
     * 2. 一分钟体验
     * 3. 非海外
     * 4. pfrom = 15
     * 5. 收费主题
     */
    public void setTryTime(Context context,String tryPath, String tryType, int tryTime, ThemeItem currRecordItem) {
        // The special trial count is armed only for a non-VIP, one-minute, domestic, pfrom 15,
        // priced and unpaid item, and only if the special minute count differs from the normal
        // one.
        if (!currRecordItem.isIntendedForVipUse()) {
            if (tryTime == 1 && !DeviceTypeUtils.isOverseas() && currRecordItem.getPfrom() == 15
                    && MathUtils.isFloatBiggerThanZero(currRecordItem.getPrice()) && !currRecordItem.getHasPayed()) {
                if(TryUseUtils.SPECIAL_THEME_TRYUSE_MINUTE_NUM != TryUseUtils.TRYUSE_MINUTE_NUM) {
                    TryUseUtils.setSpecialTryUseSPtimes(1);
                    TryUseUtils.setSpecialTryUseResId(currRecordItem.getResId());
                }
            }
        }
        // Branch order matters: disassembled items are handled first, then VIP items, and only
        // then the normal or special trial record.
        ArrayList<Integer> array = currRecordItem.getDisassembleApplyTypeArray();
        ThemeLog.d("ApplyThemeHelper", "endInstallThemeOrDiy themeItem = " + currRecordItem.toSimpleString());
        if (array != null) {
            ViewClickListener.setDisassembleApplyUseData(context, currRecordItem, tryType, mEndTryUse);
            ThemeLog.d("ApplyThemeHelper", "themeItem.isUsingIconsAfterUsingDiy()  : " + currRecordItem.isUsingIconsAfterUsingDiy() +
                    " , mLastIsDiyTheme : " + mLastIsDiyTheme + ", theme name is " + currRecordItem.getName() + " , type is  " +
                    currRecordItem.getCategory() + " , right is " + currRecordItem.getRight());
            // Only a free trial applied right after a DIY theme records the DIY id; tryPath is the
            // fallback when no DIY id is set.
            if (currRecordItem.isUsingIconsAfterUsingDiy() && mLastIsDiyTheme &&  TextUtils.equals(tryType, "free")) {
                String currentDiyId = BusinessAbilityHelper.getCurrentDiyId();
                if(TextUtils.isEmpty(currentDiyId)) {
                    currentDiyId = tryPath;
                }
                TryUseUtils.markLastNormalThemeInfo(context, currentDiyId, 10, tryType, currRecordItem);
            }
        } else if (currRecordItem.isIntendedForVipUse()) {
            TryUseUtils.markVipUseInfo(context, currRecordItem.getCategory(), currRecordItem.getRight(), currRecordItem.getPackageId());
        } else {
            // This branch is reached when setSpecialTryUseSPtimes(1) ran above in this call or
            // stayed set from earlier.
            if(TryUseUtils.getSpecialTryUseSPtimes() != -1 && TryUseUtils.SPECIAL_THEME_TRYUSE_MINUTE_NUM != TryUseUtils.TRYUSE_MINUTE_NUM){
                TryUseUtils.makeSpecialTrailInfo(context,tryPath, tryTime, tryType, currRecordItem);
                TryUseUtils.hasSpecialTryout = true;
            }else{
                TryUseUtils.markLastNormalThemeInfo(context,tryPath, tryTime, tryType, currRecordItem);
            }
        }
    }

    public boolean systemDefWallpaperIsLive(Context context) {
        // The target is null because the method is invoked statically; any null result counts as
        // not live.
        ComponentName defWallpaperComponentName = (ComponentName) ReflectionUnit.invoke(
                ReflectionUnit.maybeGetMethod(WallpaperManager.class, "getDefaultWallpaperComponent", Context.class), null, context
        );
        if (defWallpaperComponentName == null) {
            ThemeLog.d("ApplyThemeHelper", "systemDefWallpaperIsLive：defWallpaperComponentName is null");
            return false;
        }
        // Both the older and newer SystemUI image wallpaper components count as a still wallpaper.
        if ("com.android.systemui/com.android.systemui.ImageWallpaper".equals(defWallpaperComponentName.flattenToString()) || "com.android.systemui/com.android.systemui.wallpapers.ImageWallpaper".equals(defWallpaperComponentName.flattenToString())) {
            ThemeLog.d("ApplyThemeHelper", "systemDefWallpaperIsLive：equals STILL_WALLPAPER_COMPONENT");
            return false;
        } else if (!LiveWallpaperHelper.isLiveWallpaperInstalled(context, defWallpaperComponentName.getPackageName())) {
            ThemeLog.d("ApplyThemeHelper", "systemDefWallpaperIsLive：liveWallpaper not installed");
            return false;
        } else if (!currentLockStyleSupportLive(context)) {
            ThemeLog.d("ApplyThemeHelper", "systemDefWallpaperIsLive：current lock style not support live");
            return false;
        } else {
            ThemeLog.d("ApplyThemeHelper", "systemDefWallpaperIsLive：return true");
            return true;
        }
    }

    public void updateThemeConfig(String pkgId) {
        boolean themeConfigChangeStatus = false;
        try {
            // An empty id is replaced by one derived from elapsedRealtime, so each such call
            // passes a new value.
            if (TextUtils.isEmpty(pkgId)) {
                pkgId = checkPkgId(String.valueOf(SystemClock.elapsedRealtime()));
            }
            int themeId = NumberUtils.parseInt(pkgId);
            // Android Q and later call a static int method; older builds build an
            // ExtraConfiguration, set its private themeId and pass that object.
            if (ThemeUtils.isAndroidQorLater()) {
                Class<?> klass = Class.forName("vivo.content.res.VivoGlobalThemeManager");
                Method updateThemeConfiguration = ReflectionUnit.maybeGetMethod(klass, "updateThemeConfiguration", int.class);
                themeConfigChangeStatus = (Boolean) ReflectionUnit.invoke(updateThemeConfiguration, klass, themeId);
            } else {
                Object[] objArr = new Object[1];
                Class<?> klass = Class.forName("android.content.res.ExtraConfiguration");
                Object extraConfiguration = klass.newInstance();
                objArr[0] = extraConfiguration;
                Method method = klass.getMethod("updateThemeConfiguration", extraConfiguration.getClass());
                Field declaredField = klass.getDeclaredField("themeId");
                declaredField.setAccessible(true);
                declaredField.set(extraConfiguration, themeId);

                themeConfigChangeStatus = (Boolean) method.invoke(klass, objArr);
            }
        } catch (Exception ignored) {
        }
        ThemeLog.v("ApplyThemeHelper", "Update configuration success ? " + themeConfigChangeStatus + ", id = " + pkgId);
    }

    public void updateThemeConfigouration(String pkgId) {
        int useResType;
        ArrayList<Integer> disassembleApplyTypeArray = null;
        if (this.mThemeItem != null) {
            Map<Integer, DisassembleApplyItem> map = this.mThemeItem.getDisassembleApplyItems();
            disassembleApplyTypeArray = this.mThemeItem.getDisassembleApplyTypeArray();
            if (!(map == null || disassembleApplyTypeArray == null)) {
                DisassembleApplyItem disassembleApplyIconItem = map.get(112);
                if (disassembleApplyIconItem != null && disassembleApplyTypeArray.contains(112)) {
                    try {
                        // The id is numeric addition followed by string concatenation, e.g.
                        // usePackId "500" gives 612, and category 1 makes "6121"; a non-numeric id
                        // falls to the catch and is used raw.
                        pkgId = String.valueOf(Integer.parseInt(disassembleApplyIconItem.usePackId) + 112) + this.mThemeItem.getCategory();
                    } catch (Exception e) {
                        ThemeLog.e("ApplyThemeHelper", "updateThemeConfigouration: ", e);
                        pkgId = disassembleApplyIconItem.usePackId;
                    }
                }
            }
        }
        Map<Integer, DisassembleApplyItem> disassembleApplyItems = DisassembleApplyManager.getDisassembleApplyItemMap();
        // Icon name and source are written to Secure settings only when the disassembled map holds
        // an entry for 111.
        if (!(disassembleApplyItems == null || disassembleApplyItems.isEmpty() || !disassembleApplyItems.containsKey(111))) {
            DisassembleApplyItem disassembleApplyIconItem = disassembleApplyItems.get(111);
            if (disassembleApplyIconItem != null) {
                String name;
                String usePackId = disassembleApplyIconItem.usePackId;
                useResType = disassembleApplyIconItem.useResType;
                // Types 105 and 112 take the name from the official service with source 3; type 1
                // writes source 1; other types are looked up, category 18 giving source 2,
                // category 1 giving source 1, and any other category writing nothing.
                if (useResType != 105 && useResType != 112) {
                    if (useResType == 1) {
                        Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "cur_icon_style_res_name", ThemeApp.getInstance().getString(R.string.other_styles));
                        Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "cur_icon_style_res_from_themes", 1);
                    } else if (!TextUtils.isEmpty(usePackId)) {
                        ThemeItem themItem = ThemeUtils.getThemeItem(ThemeApp.getInstance(), usePackId, useResType);
                        if (themItem != null) {
                            if (themItem.getCategory() == 18) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "cur_icon_style_res_name", themItem.getName());
                                Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "cur_icon_style_res_from_themes", 2);
                            } else if (themItem.getCategory() == 1) {
                                Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "cur_icon_style_res_name", ThemeApp.getInstance().getString(R.string.other_styles));
                                Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "cur_icon_style_res_from_themes", 1);
                            }
                            ThemeLog.e("ApplyThemeHelper", "updateThemeConfigouration" + " " + " useResType : " + useResType + " , Name ： " + themItem.getName());
                        }
                    }
                } else {
                    OfficialThemeService officialThemeService = RouteNavigator.getService(OfficialThemeService.class);
                    ThemeItem itemModel = null;
                    if (officialThemeService != null) {
                        itemModel = officialThemeService.getCurrentUsedIconStyle();
                    }
                    if (!(itemModel == null || TextUtils.isEmpty(itemModel.getName()))) {
                        name = itemModel.getName();
                        Settings.Secure.putString(ThemeApp.getInstance().getContentResolver(), "cur_icon_style_res_name", name);
                        Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "cur_icon_style_res_from_themes", 3);
                    }
                }
            } else {
                ThemeLog.e("ApplyThemeHelper", "updateThemeConfigouration disassembleApplyIconItem  null ");
            }
        }
        c_2.q("installDiyItemFontIfNeed: pkgId == ", pkgId, "ApplyThemeHelper");
        String configId = checkPkgId(pkgId);
        // With an empty config id nothing below runs: no config update, no theme_id write, no
        // broadcast.
        if (!TextUtils.isEmpty(configId)) {
            ThemeLog.i("ApplyThemeHelper", "installDiyItemFontIfNeed: configId == " + configId);
            boolean applyGlobal = true;
            // Global apply is off when night mode is not kept and the item is not disassembled or
            // includes type 112.
            if (!ThemeUtils.isKeepNightMode() && (disassembleApplyTypeArray == null || disassembleApplyTypeArray.contains(112))) {
                applyGlobal = false;
            }
            // The night file is renamed and the keep flag cleared before updateThemeConfig, so the
            // configuration update already sees day resources; category 20 skips this.
            if ((this.mThemeItem == null || this.mThemeItem.getCategory() != 20) && applyGlobal && ThemeUtils.isNightMode()) {
                renameNightFile(true);
                ThemeUtils.setKeepNightMode(false);
            }
            updateThemeConfig(configId);
            GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_id", configId);
            // Category 20 sends a plain theme-changed broadcast instead of the third-party one.
            if (this.mThemeItem == null || this.mThemeItem.getCategory() != 20) {
                sendThirdBroadcast(configId, applyGlobal);
                return;
            }
            ThemeLog.i("ApplyThemeHelper", "updateThemeConfiguration apply control center");
            Intent intent = new Intent("intent.action.theme.changed");
            intent.putExtra("pkg", "com.evmerel.theme");
            intent.putExtra("themeId", configId);
            try {
                ThemeApp.getInstance().sendBroadcast(intent);
            } catch (Exception e3) {
                TextHelper.logExceptionError(e3, new StringBuilder("intent.action.theme.changed error: "), "ApplyThemeHelper");
            }
        }
    }

}
