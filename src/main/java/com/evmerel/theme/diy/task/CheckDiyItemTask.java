/*
 * Fills in a DIY combination on a background thread so that each show type has a resource before
 * the item reaches the UI. Built with no item, it starts a fresh combination of category 10 and
 * fills each empty slot with what the device currently uses for that show type, falling back to a
 * default. Built with an existing item, it fills empty slots with defaults, asks for the
 * replacement toast, and can flag those slots as replaced and save the item. The lookup helpers
 * read the applied theme, the current DIY entry, the unlock and the wallpaper state. onPostExecute
 * then passes the item and toast id to the registered callback once and drops it.
 */
package com.evmerel.theme.diy.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.R;
import com.evmerel.theme.diy.base.DiyEntry;
import com.evmerel.theme.diy.utils.DiyShowUtils;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;

import wallpaper2.MiscHelpers;
import wallpaper2.InnerWallpapers;
import wallpaper2.WallpaperHelper;

import app.wallpaper.video.LiveWallpaperHelper;

public class CheckDiyItemTask extends AsyncTask<String, String, ThemeItem> {
    private static String TAG = "CheckDiyItemTask";
    /**
     * Cleared after delivery or cancellation, so the callback receives at most one result.
     */
    private Callbacks mCallbacks = null;
    private ThemeItem mDiyItem = null;
    private boolean mNewDiyType = false; // true: 取前一次使用的diy资源；false: 根据不指定的类型，取原来布局中存在的diy资源；
    private int mToastResId = -1; // 优先处理提示 R.string.diy_replace_toast
    /**
     * doInBackground reads this flag, so setReplace has to be called before execute for it to take
     * effect. It only matters for an existing item.
     */
    private boolean mNeedReplaced = false;

    public CheckDiyItemTask(ThemeItem diyItem) {
        // A null item starts a new combination of category 10.
        if (diyItem == null) { // 手动创建diy, 取前一次的diy资源
            mNewDiyType = true;
            mDiyItem = new ThemeItem();
            mDiyItem.setCategory(10);
        } else { // 应用diy, 取应用的diyItem，取不到的资源用对应类别的默认资源进行替换
            mDiyItem = diyItem;
        }
    }

    @Override
    public ThemeItem doInBackground(String... params) {
        // A task that was cancelled before it ran returns nothing and drops the callback.
        if (isCancelled()) {
            mCallbacks = null;
            return null;
        }

        if (mNewDiyType) {
            // A fresh combination gets a default name and the current time as its download time.
            mDiyItem.setName(DiyUtils.getDefDiyItemName());
            mDiyItem.setDownloadTime(System.currentTimeMillis());
        }
        int[] showTypes = DiyShowUtils.getShowTypes();
        boolean needUpdate = false; // 是否更新diy.db
        for (int i = 0; i < showTypes.length; i++) {
            // Only empty slots are filled, so a show type that already has an item keeps it.
            if (mDiyItem.getDiyThemeItem(showTypes[i]) == null) {
                ThemeItem curDiyThemeItem = null;
                if (mNewDiyType) {
                    curDiyThemeItem = getCurDiyThemeItemByShowType(ThemeApp.getInstance(), showTypes[i]);
                    if (curDiyThemeItem == null) { // 取不到当前资源时, 取默认配置
                        curDiyThemeItem = DiyUtils.getDefDiyThemeItemByShowType(mDiyItem, showTypes[i]);
                    }
                } else {
                    // When the unlock slot (show type 10) is refilled from the defaults, the
                    // item's thumbnail is cleared first.
                    if (showTypes[i] == 10) {
                        mDiyItem.setThumbnail("");
                    }
                    curDiyThemeItem = DiyUtils.getDefDiyThemeItemByShowType(mDiyItem, showTypes[i]);
                    // The toast id is set whenever an existing item had an empty slot, even if no
                    // default is then found for that slot.
                    mToastResId = R.string.diy_replace_toast;
                }

                if (curDiyThemeItem != null) {
                    mDiyItem.setDiyThemeItem(showTypes[i], curDiyThemeItem);
                    // Replacement flags are recorded only for an existing item after
                    // setReplace(true). Setting needUpdate makes the item get saved once, after
                    // the loop.
                    if (!mNewDiyType && mNeedReplaced) {
                        mDiyItem.setDiyReplaced(showTypes[i], true);
                        needUpdate = true;
                    }
                }
            }
        }

        if (needUpdate) {
            DiyUtils.saveDiyItem(mDiyItem);
        }

        return mDiyItem;
    }

    @Override
    public void onPostExecute(ThemeItem item) {
        super.onPostExecute(item);
        if (isCancelled()) {
            mCallbacks = null;
            return;
        }
        if (mCallbacks != null) {
            // mDiyItem is passed rather than the parameter. The two are the same object when
            // doInBackground ran to the end.
            mCallbacks.updateDiyItem(mDiyItem, mToastResId);
        }
        mCallbacks = null;
    }

    public interface Callbacks {
        void updateDiyItem(ThemeItem diyItem, int resId);
    }

    /**
     * Maps a show type to the resource in use now: 10 uses the unlock, 11 the desktop wallpaper,
     * 12 and 13 the applied theme or DIY entry, and 14 resource type 4. Any other type yields
     * null, and so does 10 while the lock screen shows a live wallpaper. The caller then falls
     * back to the default for that slot.
     */
    private ThemeItem getCurDiyThemeItemByShowType(Context context, int type) {
        ThemeItem curDiyThemeItem = null;
        String themeResId = "";
        int resType = 0; // 类型
        if (type == 10) { // 解锁
            // With a live wallpaper on the lock screen no unlock is looked up, so the default
            // unlock fills the slot.
            boolean isUsingLw = LiveWallpaperHelper.isLockIsUsingLivewallpaper(context);
            if (!isUsingLw) {
                resType = 5;
                themeResId = ThemeUtils.getCurrentUseId(resType);
                curDiyThemeItem = ResDbUtils.queryThemeItemByPkgId(ThemeApp.getInstance(), resType, themeResId);
                if (type == 10) {
                    curDiyThemeItem = checkTypeUnlockItem(curDiyThemeItem, themeResId);
                }
            }
        } else if (type == 11) { // 壁纸
            curDiyThemeItem = getCurWallpaperDiyThemeItem();
        } else if (type == 12 || type == 13) {
            // With a DIY theme applied, slots 12 and 13 take their ids from the current DIY entry.
            // Otherwise they take the theme in use under resource type 1.
            if (ApplyThemeUtils.isDiyTheme()) {
                curDiyThemeItem = getCurDiyIconsOrFuntouchThemeItem(context, type);
            } else {
                resType = 1;
                themeResId = ThemeUtils.getCurrentUseId(resType);
                curDiyThemeItem = ResDbUtils.queryThemeItemByPkgId(ThemeApp.getInstance(), resType, themeResId);
            }
            if (type == 13) {
                // Only show type 13 is checked against the whole-theme rule, and show type 12
                // keeps whatever was found.
                curDiyThemeItem = checkTypeFuntouchItem(curDiyThemeItem);
            }
        } else if (type == 14) {
            resType = 4;
            themeResId = ThemeUtils.getCurrentUseId(resType);
            curDiyThemeItem = ResDbUtils.queryThemeItemByPkgId(ThemeApp.getInstance(), resType, themeResId);
        }

        ThemeLog.d(TAG, "showType:" + type
                + ",resType:" + (curDiyThemeItem != null ? curDiyThemeItem.getCategory() : "null")
                + ",currentUseId:" + themeResId
                + ",name:" + (curDiyThemeItem != null ? curDiyThemeItem.getName() : "null"));

        return curDiyThemeItem;
    }

    private ThemeItem getCurDiyIconsOrFuntouchThemeItem(Context context, int showType) {
        ThemeItem curDiyThemeItem = null;
        // Without a current DIY entry this returns null. A show type other than 12 or 13 is
        // queried with an empty id.
        DiyEntry entry = DiyUtils.getCurDiyEntry();
        String themeResId = "";
        if (entry != null) {
            if (showType == 12) {
                themeResId = entry.getIconResId();
            } else if (showType == 13) {
                themeResId = entry.getFuntouchResId();
            }
            curDiyThemeItem = ResDbUtils.queryThemeItemByResId(context, 1, themeResId);
        }
        return curDiyThemeItem;
    }

    // 取theme.db中的壁纸
    private ThemeItem getCurThemeWallpaperThemeItem() {
        ThemeItem curDiyThemeItem;
        String themeResId = "";
        if (ApplyThemeUtils.isDiyTheme()) {
            DiyEntry entry = DiyUtils.getCurDiyEntry();
            if (entry != null) {
                themeResId = entry.getWallpaperId();
            }
            // This query runs even when there is no DIY entry, in which case the id is empty.
            curDiyThemeItem = ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(), 1, themeResId);
        } else {
            themeResId = ThemeUtils.getCurrentUseId(1, true, false);
            curDiyThemeItem = ResDbUtils.queryThemeItemByPkgId(ThemeApp.getInstance(), 1, themeResId);
        }
        return curDiyThemeItem;
    }

    // 取当前使用的壁纸, 主题自带的壁纸则取 theme.db/diy.db(主题)
    private ThemeItem getCurWallpaperDiyThemeItem() {
        ThemeItem curDiyThemeItem = null;
        String currentWallpaperPath = WallpaperHelper.getDesktopWallpaperPath(ThemeApp.getInstance());
        // When logAndCheckEmpty returns true for the path, the first built-in wallpaper is used,
        // provided it has a name.
        if (!MiscHelpers.logAndCheckEmpty("getWallApplyFlag:",currentWallpaperPath,TAG,currentWallpaperPath)) {
            File wallpaperFile = new File(currentWallpaperPath);
            if (wallpaperFile.exists()) {
                // For the theme wallpaper PNG or JPG path, the item comes from the theme or DIY
                // entry through getCurThemeWallpaperThemeItem. Any other existing file becomes a
                // plain file item.
                if (TextUtils.equals(currentWallpaperPath, ThemeConstants.DATA_THEME_WALLPAPER_PNG_PATH) || TextUtils.equals(currentWallpaperPath, ThemeConstants.DATA_THEME_WALLPAPER_JPG_PATH)) {
                    if (MiscHelpers.fileExists(currentWallpaperPath)) {
                        curDiyThemeItem = getCurThemeWallpaperThemeItem();
                    } else {
                        curDiyThemeItem = DiyUtils.getWallpaperFileThemeItem(wallpaperFile);
                    }
                } else {
                    curDiyThemeItem = DiyUtils.getWallpaperFileThemeItem(wallpaperFile);
                }
            } else {
                // A path that is not an existing file is treated as a built-in wallpaper name, and
                // "defalut_wallpaper" is mapped to the name at index 0.
                String currentWallpaperName = currentWallpaperPath;
                if ("defalut_wallpaper".equals(currentWallpaperName)) {
                    currentWallpaperName = InnerWallpapers.getWallpaperName(0);
                }
                // A negative index means the name is not in the built-in list. A file path is then
                // searched for by that name, and if none exists the item stays null.
                int wallpaperIndex = InnerWallpapers.indexOfName(currentWallpaperName);
                if (wallpaperIndex >= 0) {
                    curDiyThemeItem = DiyUtils.getWallpaperFileThemeItem(currentWallpaperName, wallpaperIndex);
                } else {
                    String innerPath = WallpaperHelper.findWallpaperPathByName(currentWallpaperName);
                    if (!TextUtils.isEmpty(innerPath) && MiscHelpers.fileExists(innerPath)) {
                        curDiyThemeItem = DiyUtils.getWallpaperFileThemeItem(new File(innerPath));
                    }
                }
            }
        } else if (!TextUtils.isEmpty(InnerWallpapers.getWallpaperName(0))) {
            curDiyThemeItem = DiyUtils.getWallpaperFileThemeItem(InnerWallpapers.getWallpaperName(0), 0);
        }

        if (curDiyThemeItem != null) {
            ThemeLog.d(TAG, "showType:11"
                    + ",resType:" + curDiyThemeItem.getCategory()
                    + ",isInner:" + curDiyThemeItem.getIsInnerRes()
                    + ",id:" + curDiyThemeItem.getResId()
                    + ",path:" + curDiyThemeItem.getPath());
        } else {
            ThemeLog.d(TAG, "showType:11 item null.");
        }

        return curDiyThemeItem;
    }

    // if current theme is not whole and not the default one, return the default
    private ThemeItem checkTypeFuntouchItem(ThemeItem typeFuntouchThemeItem) {
        // A null item, a whole theme, or the default theme id is returned unchanged. Anything else
        // is replaced by the default package of the resource type that show type 13 maps to.
        if (typeFuntouchThemeItem != null && !TextUtils.equals(typeFuntouchThemeItem.getThemeStyle(), ("whole")) && !TextUtils.equals(typeFuntouchThemeItem.getResId(), ThemeConstants.THEME_DEFAULT_ID)) {
            ThemeLog.d(TAG, "showType:13,name:" + typeFuntouchThemeItem.getName() + ",resId:" + typeFuntouchThemeItem.getResId() + ",isFuntouch:false, use default.");
            int resType = DiyShowUtils.getResTypeByShowType(13);
            typeFuntouchThemeItem = ResDbUtils.queryThemeItemByPkgId(ThemeApp.getInstance(), resType, ThemeUtils.getDefaultPkgId(resType));
        }
        return typeFuntouchThemeItem;
    }

    // if the current unlock is not found, take it from the current theme, or the default one if the theme is not whole
    private ThemeItem checkTypeUnlockItem(ThemeItem unlockItem, String unlockResId) {
        // The fallback runs only when the unlock id is empty or nothing was found for it under
        // resource type 5.
        if (TextUtils.isEmpty(unlockResId) || unlockItem == null) {
            ThemeLog.d(TAG, "curuse unlock is not in unlock.db, maybe from theme.db");
            if (ApplyThemeUtils.isDiyTheme()) {
                DiyEntry entry = DiyUtils.getCurDiyEntry();
                // With a DIY theme applied but no current entry, the original null item is
                // returned.
                if (entry != null) {
                    unlockResId = entry.getUnlockResId();
                    unlockItem = ResDbUtils.queryThemeItemByResId(ThemeApp.getInstance(), 1, unlockResId);
                }
            } else {
                unlockResId = ThemeUtils.getCurrentUseId(1);
                unlockItem = ResDbUtils.queryThemeItemByPkgId(ThemeApp.getInstance(), 1, unlockResId);
                // A theme that is not whole gives up its own unlock for the default unlock id
                // under resource type 5.
                if (unlockItem != null && !TextUtils.equals( unlockItem.getThemeStyle(), ("whole"))) {
                    unlockItem = ResDbUtils.queryThemeItemByPkgId(ThemeApp.getInstance(), 5, String.valueOf(ThemeUtils.getDefUnlockId()));
                }
            }
        }
        return unlockItem;
    }

    public void setCallBacks(Callbacks callBacks) {
        mCallbacks = callBacks;
    }

    public void setReplace(boolean needReplaced) {
        mNeedReplaced = needReplaced;
    }
}
