/*
 * Reports user actions as usage events through the analytics collector. Reporting happens only
 * when the device is not in autotest or monkey mode and the collector's control switch is on. The
 * singleton records its creation time, and each collectData call sends that start time, the
 * current time, their difference and a "type" parameter mapped from the caller's theme type. The
 * wallpaper helpers send fixed labels with type 1001.
 */
package com.evmerel.theme.utils;

import android.content.Context;

import com.evmerel.theme.os.utils.ReflectionUnit;
import com.vivo.analysis.VivoCollectData;

import java.util.HashMap;

public class DataCollectionUtils{
    
    public static String mThemePreviewId = "101412";  //点击预览
    public static String mThemeApplyId = "101413";    //点击应用
    public static String mThemeFilemanagerId = "101414"; //查看位置
    public static String mThemeUserInstructionsShowId = "101415"; //剧情操作说明  进入
    public static String mThemeUserInstructionsExitId = "101416"; //剧情操作说明  退出
    public static String mThemeTryUseId = "101417"; //试用
    public static String mThemeLocalResId = "101418"; //本地主题
    public static String mThemeSettingsId = "101419"; //个性化设置
    public static String mThemeCycleSlidingScreenId = "101420"; //壁纸循环轮播
    public static String mThemeDynamicIconId = "101421"; //桌面图标跟随主题变化
    public static String mThemeShortCutId = "101422"; //桌面快捷方式
    
    private String TAG = "DataCollectionUtils";

    private static DataCollectionUtils mInstance = null;

    /**
     * One event id is shared by every report, and the label constants above tell the actions
     * apart.
     */
    private String mThemeId = "1014";
    /**
     * Set once when the singleton is built, so every reported duration is measured from then
     * rather than from the action itself.
     */
    private long mInitTime = 0;
    private VivoCollectData mVivoCollectData = null;
    private boolean isCollectDataOpen = false;
    private final String KEY_AUTOTEST = "vivo.theme.autotest";

    /**
     * A null context, the autotest property set to "yes" or a monkey build leaves the collector
     * null and the switch false. collectData then skips its body and never touches the null
     * collector.
     */
    private DataCollectionUtils(Context context) {
        if (context != null) {
            String test = ReflectionUnit.getSystemProperties(KEY_AUTOTEST, "no");
            boolean isDebuggableMonkeyBuild = ReflectionUnit.getBooleanSystemProperties("ro.monkey", false);
            if (!test.equals("yes") && !isDebuggableMonkeyBuild) {
                mVivoCollectData = new VivoCollectData(context.getApplicationContext());
                mInitTime = System.currentTimeMillis();
                if(mVivoCollectData.getControlInfo("1040")){
                    isCollectDataOpen = true;
                }
                ThemeLog.i(TAG, "isCollectDataOpen = "+isCollectDataOpen);
            }
        }
    }

    public static DataCollectionUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DataCollectionUtils(context);
        }
        return mInstance;
    }

  
    /**
     * For example, collectData(mThemeApplyId, 5) sends type "3". A themeType of zero or below
     * sends null instead of the parameter map.
     */
    public void collectData(String mLabel, int themeType) {
        if (isCollectDataOpen) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("type", String.valueOf(changeToCollectType(themeType)));
            long mCurrentTime = System.currentTimeMillis();
            mVivoCollectData.writeData(mThemeId, mLabel, mInitTime, mCurrentTime, mCurrentTime - mInitTime, 1,
                    themeType > 0 ? params : null);
            ThemeLog.i(TAG, "eventId = " + mThemeId + ", label = " + mLabel + ", startTime = " + mInitTime +
                    ", enTime = " + mCurrentTime + ", themeType = "+ themeType + ", duration = 0 , useTime = 1");
        }
    }

    /**
     * 1001 is tested before the over-100 branch, so it maps to 2 rather than 901. A value such as
     * 150 maps to 50, and 2, 3 or any other value of 100 or less not listed maps to 0.
     */
    private int changeToCollectType(int themeType) {
        if (themeType == 1){
            return 1;
        }else if (themeType == 1001){
            return 2;
        }else if (themeType == 5){
            return 3;
        }else if(themeType == 4){
            return 4;
        }else if (themeType > 100){
            return themeType - 100;
        }else {
            return 0;
        }
    }

    /**
     * All five wallpaper helpers send type 1001, which maps to 2, and only the label differs.
     * Lock-screen and desktop applies are therefore reported identically.
     */
    public void collectLockWallpaperApplyData() {
        collectData(mThemeApplyId, 1001);
    }

    public void collectDesktopWallpaperApplyData() {
        collectData(mThemeApplyId, 1001);
    }

    public void collectWallpaperPreviewData() {
        collectData(mThemePreviewId, 1001);
    }

    public void collectLiveWallpaperApplyData() {
        collectData(mThemeApplyId, 1001);
    }

    public void collectLiveWallpaperPreviewData() {
        collectData(mThemePreviewId, 1001);
    }
}
