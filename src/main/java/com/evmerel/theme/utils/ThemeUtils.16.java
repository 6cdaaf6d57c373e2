package com.evmerel.theme.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.base.DiyEntry;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.service.WallpaperOperateService;
import com.evmerel.theme.task.GetVipMemberInformationQuery;
import com.evmerel.theme.task.MemberInformationQuery;
import com.vivo.vcodecommon.ProcessUtil;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;
import app.data.model.VersionRegistry;
import locator.ServiceLocator;
import app.prefs.PreferencesProviderUtil;
import push.VipPushState;

public class ThemeUtils {
    public static int BTN_CLICK_TIME = 500;
    private static volatile String sProcessName = null;
    private static long mBtnClickTime = 0;
    private static GetVipMemberInformationQuery getVipMemberInformationQuery = null;
    /**
     * Returns null when no wallpaper service is registered.
     */
    public static Bitmap getSystemBuiltinWallpaper(Context c, int w, int h) {
        WallpaperOperateService service = (WallpaperOperateService) ServiceLocator.getService(WallpaperOperateService.class);
        if (service == null) {
            return null;
        }
        return generateBitmap(service.getDefaultWallpaperImg(101), w, h);
    }
    /**
     * Any exception, including a null bundle or a failed unmarshal, is logged and yields null.
     */
    public static Object getThemeSerializableExtra(Bundle b, String mExtraKey) {
        Object obj = null;
        try {
            obj = b.getSerializable(mExtraKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
    /**
     * Tags show only for search sources 1 and 4, and never on a pad.
     */
    public static boolean isShowTagInSearchList(int searchFrom) {
        switch (searchFrom) {
            case 1:
                return !DeviceInfoManager.getInstance().isPad();
            case 4:
                return !DeviceInfoManager.getInstance().isPad();
            default:
                return false;
        }
    }
    /**
     * Returns false only when a non-empty cached value equals info. A missing cache, or one that
     * is empty after the file fallback, counts as changed.
     */
    public static boolean isValueChanged(String prefName, String ckey, String info) {
        boolean z = true;
        String oldCacheValue = PreferencesProviderUtil.getString(ThemeApp.getInstance(), prefName, ckey, "");
        // The local cache file is consulted only for these six keys. Any other key with an empty
        // preference is reported as changed.
        if (TextUtils.isEmpty(oldCacheValue)) {
            VersionRegistry bean = LocalCacheFileUtils.getLocalCacheInfoForFile();
            if (TextUtils.equals("need_to_clear_local_cache_value", ckey)) {
                oldCacheValue = bean.getProductVersion("need_to_clear_local_cache_value");
            } else if (TextUtils.equals("com.evmerel.theme.version", ckey)) {
                oldCacheValue = bean.getAppVersion("com.evmerel.theme.version");
            } else if (TextUtils.equals("need_to_clear_local_cache_for_offical", ckey)) {
                oldCacheValue = bean.getProductVersion("need_to_clear_local_cache_for_offical");
            } else if (TextUtils.equals("com.evmerel.theme.version.offical", ckey)) {
                oldCacheValue = bean.getAppVersion("com.evmerel.theme.version.offical");
            } else if (TextUtils.equals("need_to_clear_local_cache_for_wallpaper", ckey)) {
                oldCacheValue = bean.getProductVersion("need_to_clear_local_cache_for_wallpaper");
            } else if (TextUtils.equals("com.evmerel.theme.version.wallpaper", ckey)) {
                oldCacheValue = bean.getAppVersion("com.evmerel.theme.version.wallpaper");
            }
        }
        if (TextUtils.isEmpty(oldCacheValue)) {
            ThemeLog.d("ThemeUtils", "oldCacheValue empty,nowValue:" + info + " key:" + ckey);
        } else if (!TextUtils.equals(oldCacheValue, info)) {
            ThemeLog.d("ThemeUtils", "changed,oldCacheValue:" + oldCacheValue + ",nowValue:" + info + " key:" + ckey);
        } else {
            z = false;
            ThemeLog.d("ThemeUtils", "not changed,oldCacheValue:" + oldCacheValue + ",nowValue:" + info + " key:" + ckey);
        }
        return z;
    }
    /**
     * Skipped unless an activity is in front or a VIP push has arrived. At most one query is kept.
     * The previous one has its callbacks released before it is replaced, so it cannot post a stale
     * event.
     */
    public static void queryRequestMemberInformation(boolean needSendEvent, final boolean isVip) {
        if (ThemeApp.getInstance().getTopActivity() == null && !VipPushState.vipPushArrived) {
            ThemeLog.d("ThemeUtils", "topActivity is null and arrived push is not vip relate");
            return;
        }
        if (getVipMemberInformationQuery != null) {
            getVipMemberInformationQuery.realeaseCallBack();
            getVipMemberInformationQuery = null;
        }
        getVipMemberInformationQuery = new GetVipMemberInformationQuery();
        // Both outcomes post the same event with the isVip passed in by the caller, not a value
        // read from the query result.
        getVipMemberInformationQuery.setCallbacks(new GetVipMemberInformationQuery.Callbacks() {
            @Override
            public void updateVipError(MemberInformationQuery query) {
                getVipMemberInformationQuery.realeaseCallBack();
                if (needSendEvent) {
                    ResListUtils.sendVipEventBus(isVip);
                }
            }

            @Override
            public void updateVipRelateInfo(MemberInformationQuery query) {
                getVipMemberInformationQuery.realeaseCallBack();
                if (needSendEvent) {
                    ResListUtils.sendVipEventBus(isVip);
                }
            }
        });
        ThreadPoolManager.getInstance().postTask(getVipMemberInformationQuery, new String[]{""});
    }
    public static void resetNightMode(Context c, Configuration config) {
        if (config == null) {
            return;
        }
        if (getNightMode() < 0) {
            // Clears the night bit (0x20) and sets the day bit (0x10) in the uiMode night field.
            // This runs only when getNightMode() is negative, including the -2 returned when the
            // setting is absent, so the resources fall back to day mode.
            config.uiMode = (config.uiMode & -33) | 16;
            c.getResources().updateConfiguration(config, c.getResources().getDisplayMetrics());
        }
    }
    /**
     * Mode 0 is always applied. Any other mode is applied only while the system is in night mode.
     */
    public static void setNightMode(View v, int mode) {
        if (v != null && (mode == 0 || isNightMode())) {
            ReflectionUnit.invokeMethod(v, "setNightMode", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(mode)});
        }
    }
    /**
     * Both colors must be "#RRGGBBAA". Anything after index 7 is read as alpha. Each channel is
     * begin + (end - begin) * percent, truncated toward zero. For example, R from 0x00 to 0xFF at
     * 0.5 gives 127. Percent outside 0..1 extrapolates past either end. A string shorter than 7
     * characters throws.
     */
    public static String caculateColor(String begin, String end, float percent) {
        int beginR = NumberUtils.parseInt(begin.substring(1, 3), 16);
        int beginG = NumberUtils.parseInt(begin.substring(3, 5), 16);
        int beginB = NumberUtils.parseInt(begin.substring(5, 7), 16);
        int beginA = NumberUtils.parseInt(begin.substring(7), 16);
        int endR = NumberUtils.parseInt(end.substring(1, 3), 16);
        int endG = NumberUtils.parseInt(end.substring(3, 5), 16);
        int endB = NumberUtils.parseInt(end.substring(5, 7), 16);
        int endA = NumberUtils.parseInt(end.substring(7), 16);
        float stepR = ((float) (endR - beginR)) * percent;
        float stepG = ((float) (endG - beginG)) * percent;
        float stepB = ((float) (endB - beginB)) * percent;
        float stepA = ((float) (endA - beginA)) * percent;
        return "#" + getHexString((int) (beginR + stepR)) + getHexString((int) (beginG + stepG)) + getHexString((int) (beginB + stepB)) + getHexString((int) (beginA + stepA));
    }
    public static int getNightMode() {
        // Defaults to -2 when the setting is missing, which resetNightMode treats as not in night
        // mode.
        return SettingsHelper.getInt(ThemeApp.getInstance(), "vivo_nightmode_used", -2);
    }
    public static ArrayList<Integer> getAllDisassembleApplyTypes() {
        return getAllDisassembleApplyTypes(ApplyThemeUtils.isWholeTheme());
    }
    public static void setValueThirdIcon() {
        dealThirdIcon();
    }
    /**
     * The result is cached in a volatile field, but only a non-empty name is reused. A null result
     * from a failed lookup is retried on the next call. Two threads may both resolve the name at
     * once; each writes the same value.
     */
    public static String getProcessName() {
        if (!TextUtils.isEmpty(sProcessName)) {
            return sProcessName;
        }
        String processName = null;
        try {
            // Reads ActivityThread.currentProcessName by reflection. Any failure is logged and the
            // method returns null instead of throwing.
            Method declaredMethod = Class.forName("android.app.ActivityThread", false, ProcessUtil.class.getClassLoader()).getDeclaredMethod("currentProcessName", new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke((Object) null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Exception e) {
            ThemeLog.e("ThemeUtils", "PROCESS_NO_ALIVE ", e);
        }
        ThemeLog.d("ThemeUtils", "processName = " + processName);
        sProcessName = processName;
        return processName;
    }
    /**
     * Does nothing unless getDigest3ChecksTrategy() is positive. Exactly one of three paths runs.
     * A DIY theme is checked through its entry. Split-applied items are checked per item.
     * Otherwise the current whole theme (type 1) is checked. When isNeedUpdateKey is set, every
     * log type passed on is offset by 100, e.g. 21 becomes 121.
     */
    public static void inspectUseResPackageLegal(boolean isNeedUpdateKey, ThemeItem newUse) {
        boolean isLegal;
        if (getDigest3ChecksTrategy() <= 0) {
            return;
        }
        ThemeLog.i("ThemeUtils", "digest3Check inspectUseResPackageLegal start...");
        int logType2 = 0;
        if (isNeedUpdateKey) {
            logType2 = 100;
        }
        Map<Integer, ThemeItem.DisassembleApplyItem> disassembleApplyItems = getDisassembleApplyItemMap();
        // The current split-apply map wins. The map of newUse is used only when there is no
        // current map.
        if (disassembleApplyItems == null && newUse != null) {
            disassembleApplyItems = newUse.getDisassembleApplyItems();
        }
        StringBuilder resID = new StringBuilder();
        // A DIY theme always returns here, even when there is no current DIY entry, so the
        // split-apply and whole-theme paths never run for it.
        if (ApplyThemeUtils.isDiyTheme()) {
            DiyEntry diyEntry = DiyUtils.getCurDiyEntry();
            if (diyEntry != null) {
                StringBuilder packageId = resID.append(diyEntry.getIconResId()).append(",").append(diyEntry.getWallpaperId()).append(",").append(diyEntry.getFuntouchResId()).append(",").append(diyEntry.getUnlockResId());
                ThemeLog.i("ThemeUtils", "digest3Check inspectUseResPackageLegal : diy isLegal == " + inspectResPackageLegal(logType2 + 2, diyEntry.getName(), packageId.toString(), (String) null, (ThemeItem) null, (Map<Integer, ThemeItem.DisassembleApplyItem>) null) + ", name: " + diyEntry.getName());
                return;
            }
            return;
        }
        if (disassembleApplyItems != null) {
            StringBuilder resName = new StringBuilder();
            StringBuilder resPackageId = new StringBuilder();
            String fistPackageId = "";
            // Stays true only while every applied item shares the first item's package id. In that
            // case newTheme, taken from the last matched item, describes that same package.
            boolean isSingleRes = true;
            ArrayList<Integer> disassembleApplyTypes = getAllDisassembleApplyTypes(ApplyThemeUtils.isWholeTheme());
            ThemeItem newTheme = null;
            for (int i = 0; i < disassembleApplyTypes.size(); i++) {
                ThemeItem.DisassembleApplyItem applyIcon = disassembleApplyItems.get(disassembleApplyTypes.get(i));
                if (applyIcon != null) {
                    // resPackageId gets every item's package id, but resID and resName only get
                    // items whose theme row is found. The lists may therefore differ in length.
                    newTheme = ResDbUtils.queryThemeItemByPkgId(ThemeApp.getInstance(), 1, applyIcon.usePackId);
                    if (TextUtils.isEmpty(fistPackageId)) {
                        fistPackageId = applyIcon.usePackId;
                        resPackageId.append(fistPackageId);
                        if (newTheme != null) {
                            resID.append(newTheme.getResId());
                            resName.append(newTheme.getName());
                            resName.append(",");
                            resName.append(applyIcon.disassembleApplyResType);
                        }
                    } else {
                        resPackageId.append(",").append(applyIcon.usePackId);
                        if (newTheme != null) {
                            resID.append(",");
                            resID.append(newTheme.getResId());
                            resName.append(",");
                            resName.append(newTheme.getName());
                            resName.append(",");
                            resName.append(applyIcon.disassembleApplyResType);
                        }
                    }
                    if (!TextUtils.isEmpty(fistPackageId) && !TextUtils.equals(fistPackageId, applyIcon.usePackId)) {
                        isSingleRes = false;
                    }
                }
            }
            ThemeLog.i("ThemeUtils", "digest3Check inspectUseResPackageLegal: isSingleRes == " + isSingleRes + " ,isNeedUpdateKey: " + isNeedUpdateKey);
            // The current-use key is updated only when one package covers every applied type. A
            // mixed selection leaves the key as it was.
            if (isSingleRes && isNeedUpdateKey) {
                updateCurUseResKey(newTheme);
            }
            if (isSingleRes && newTheme != null) {
                isLegal = inspectResPackageLegal(logType2 + 21, newTheme.getName(), newTheme.getResId(), newTheme.getPackageId(), newTheme, disassembleApplyItems);
                ThemeLog.i("ThemeUtils", "digest3Check inspectUseResPackageLegal : new isLegal == " + isLegal + ", name: " + newTheme.getName());
            } else {
                isLegal = inspectResPackageLegal(logType2 + 22, resName.toString(), resID.toString(), resPackageId.toString(), (ThemeItem) null, disassembleApplyItems);
                ThemeLog.i("ThemeUtils", "digest3Check inspectUseResPackageLegal : Disassemble Apply isLegal == " + isLegal + ", name: " + resName.toString());
            }
            return;
        }
        ThemeItem themeItem = getCurrentUseTheme(1);
        if (themeItem != null) {
            if (isNeedUpdateKey) {
                updateCurUseResKey(themeItem);
            }
            String name = themeItem.getName();
            if (inspectResPackageLegal(logType2 + 1, themeItem.getName(), themeItem.getResId(), themeItem.getPackageId(), themeItem, (Map<Integer, ThemeItem.DisassembleApplyItem>) null)) {
                isLegal = true;
            } else {
                isLegal = false;
            }
            ThemeLog.i("ThemeUtils", "digest3Check inspectUseResPackageLegal : old isLegal == " + isLegal + ", name: " + name);
        }
    }
    /**
     * Returns true when the click is accepted and records its time. A click within btnClickTime ms
     * of the last accepted one is rejected. The timestamp is static and shared by both overloads
     * and all views. Math.abs also rejects clicks when the clock has moved back by less than the
     * window.
     */
    public static boolean isViewTimeLimitClick(int btnClickTime) {
        long now = System.currentTimeMillis();
        if (Math.abs(now - mBtnClickTime) <= ((long) btnClickTime)) {
            return false;
        }
        mBtnClickTime = now;
        return true;
    }
    /**
     * Same as the overload above, using BTN_CLICK_TIME as the window.
     */
    public static boolean isViewTimeLimitClick() {
        long now = System.currentTimeMillis();
        if (Math.abs(now - mBtnClickTime) <= ((long) BTN_CLICK_TIME)) {
            return false;
        }
        mBtnClickTime = now;
        return true;
    }
    public static boolean isPad() {
        return false;
    }
    /**
     * Accepts exactly {1, 2, 4, 5, 7, 12, 14}. The nested switches act as one flat set.
     */
    public static boolean isSupportUpdate(int resType) {
        switch (resType) {
            case 1:
                return true;
            case 4:
                return true;
            default:
                switch (resType) {
                    case 5:
                        return true;
                    case 12:
                        return true;
                    default:
                        switch (resType) {
                            case 2:
                                return true;
                            case 7:
                                return true;
                            case 14:
                                return true;
                            default:
                                return false;
                        }
                }
        }
    }
    /**
     * Accepts exactly {1, 2, 4, 5, 7, 9, 10, 12, 13, 14}.
     */
    public static boolean isResInDataDir(int resType) {
        switch (resType) {
            case 1:
                return true;
            case 4:
                return true;
            case 7:
                return true;
            default:
                switch (resType) {
                    case 5:
                        return true;
                    case 12:
                        return true;
                    case 13:
                        return true;
                    default:
                        switch (resType) {
                            case 2:
                                return true;
                            case 9:
                                return true;
                            case 10:
                                return true;
                            case 14:
                                return true;
                            default:
                                return false;
                        }
                }
        }
    }
    /**
     * Only 1, 4, 5 and 9 can be DIY'd. 10 and 11 fall through to false.
     */
    public static boolean isResTypeCanDiy(int resType) {
        switch (resType) {
            case 1:
                return true;
            case 4:
                return true;
            case 9:
                return true;
            case 10:
            case 11:
            default:
                return false;
            case 5:
                return true;
        }
    }
    /**
     * Accepts the same set as isSupportUpdate: {1, 2, 4, 5, 7, 12, 14}.
     */
    public static boolean isResCharge(int resType) {
        switch (resType) {
            case 1:
                return true;
            case 4:
                return true;
            default:
                switch (resType) {
                    case 5:
                        return true;
                    case 12:
                        return true;
                    default:
                        switch (resType) {
                            case 2:
                                return true;
                            case 7:
                                return true;
                            case 14:
                                return true;
                            default:
                                return false;
                        }
                }
        }
    }
    public static boolean isResHasScreenRatio(int resType) {
        switch (resType) {
            case 1:
                return true;
            case 4:
                return true;
            case 5:
                return true;
            default:
                return false;
        }
    }
    /**
     * Only 1, 2 and 4 have a theme style. 3 falls through to false.
     */
    public static boolean isResHasThemeStyle(int resType) {
        switch (resType) {
            case 1:
                return true;
            case 2:
                return true;
            case 3:
            default:
                return false;
            case 4:
                return true;
        }
    }
    public static boolean needfinishAffinity(int source, boolean borderToStart) {
        if (borderToStart || source == 6) {
            return true;
        }
        return false;
    }
    /**
     * True for sources 6, 401 and 501, or whenever borderToStart is set.
     */
    public static boolean fromOutEntrance(int source, boolean borderToStart) {
        if (source == 501 || source == 401 || source == 6 || borderToStart) {
            return true;
        }
        return false;
    }
    public static boolean isDefaultLocalTab() {
        return false;
    }
    public static boolean isShowLocalTab() {
        return true;
    }
    public static boolean isMonsterUI() {
        return false;
    }
    public static boolean isAndroidMorLater() {
        return true;
    }
    /**
     * Same set as isResCharge plus 13.
     */
    public static boolean isNeedCheckCoreFile(int resType) {
        switch (resType) {
            case 1:
                return true;
            case 4:
                return true;
            default:
                switch (resType) {
                    case 5:
                        return true;
                    case 12:
                        return true;
                    case 13:
                        return true;
                    default:
                        switch (resType) {
                            case 2:
                                return true;
                            case 7:
                                return true;
                            case 14:
                                return true;
                            default:
                                return false;
                        }
                }
        }
    }
    /**
     * Type 4 pages hold 18 items. Every other type holds 9.
     */
    public static int getNumOfOnePageRes(int resType) {
        if (resType == 4) {
            return 18;
        }
        return 9;
    }
    public static boolean isNOrLater() {
        return true;
    }
    private static int getGrayValue(int color) {
        return (int) ((((double) ((color >> 8) & 255)) * 0.11d) + (((double) (color & 255)) * 0.59d) + (((double) ((color >> 16) & 255)) * 0.3d));
    }
    public static class FileOwnerInfo {
        public String ownerId;
        public String ownerPackageName;
        public String getOwnerId() {
            return this.ownerId;
        }
        public String getOwnerPackageName() {
            return this.ownerPackageName;
        }
        public void setOwnerId(String ownerId2) {
            this.ownerId = ownerId2;
        }
        public void setOwnerPackageName(String ownerPackageName2) {
            this.ownerPackageName = ownerPackageName2;
        }
        @Override
        public String toString() {
            return "FileOwnerInfo{ownerId='" + this.ownerId + '\'' + ", ownerPackageName='" + this.ownerPackageName + '\'' + '}';
        }
    }
}
