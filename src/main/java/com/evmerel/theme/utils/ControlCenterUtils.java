/*
 * Manages control-center background previews on disk. It creates the preview directory, copies a
 * cached local image into it as controlcenter_<resId>.<ext>, and finds or deletes such files by
 * resId. Remote images are fetched through the NovolandService obtained from ServiceLocator.
 * currentPreviewPath is shared static state: a successful copy or lookup sets it, while
 * clearControlCenterPreviewPath and setCurrentPreviewPath empty it. The class also reads a global
 * setting for the merged control center and opens the control center settings screen.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.service.NovolandService;

import java.io.File;

import router.ServiceLocator;

/**
 * 控制中心相关工具类
 */
public abstract class ControlCenterUtils {

    private static final String TAG = "ControlCenterUtils";

    /**
     * 控制中心当前预览
     */
    public static String currentPreviewPath;

    /**
     * Creates the preview directory if it is absent, then chmods its parent. Any exception is only
     * logged, so callers cannot tell whether the directory now exists.
     */
    public static void createPreviewDir() {
        try {
            File dataPath = new File(ThemeConstants.DATA_CONTROL_CENTER_PREVIEW_PATH + "/");
            if (!dataPath.exists()) {
                ThemeFileUtils.mkThemeDirs(dataPath);
            }
            if (dataPath.getParentFile() != null && dataPath.getParentFile().exists()) {
                ApplyThemeUtils.chmodFile(dataPath.getParentFile());
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "createPreviewDir: ", e);
        }
    }

    /**
     * 获取图片文件
     * 根据resId命名查找
     */
    public static String findOnlinePreviewPath(String resId) {
        // The trailing dot ties the match to the exact resId: for resId 12, controlcenter_12.png
        // matches but controlcenter_123.png does not.
        String find = "controlcenter_" + resId + ".";
        File previews = new File(ThemeConstants.DATA_CONTROL_CENTER_PREVIEW_PATH + "preview/");
        if (previews.exists() && previews.isDirectory() && previews.listFiles() != null) {
            // Returns the first match in listing order. An empty string, rather than null, means
            // no file was found.
            for (File item : previews.listFiles()) {
                if (!TextUtils.isEmpty(item.getName()) && item.getName().startsWith(find)) {
                    return item.getAbsolutePath();
                }
            }
        }
        return "";
    }

    /**
     * 清空控制中心当前预览的本地地址
     */
    public static void clearControlCenterPreviewPath() {
        currentPreviewPath = "";
    }

    /**
     * 将缓存的控制中心背景图片以resId命名
     * 复制到预览目录下
     */
    public static boolean copyControlCenterPreviewFromCache(String url, String resId) {
        try {
            ThemeLog.i(TAG, "copyControlCenterPreviewFromCache cachePath: " + url);
            // Any url starting with http is treated as remote and skipped, so the method returns
            // false without copying.
            if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("https")) {
                createPreviewDir();
                // The extension comes from the last dot in the whole path: /cache/a.jpg with resId
                // 7 gives controlcenter_7.jpg. A path with no dot makes lastIndexOf return -1,
                // substring throws, and the catch turns that into false.
                String fileName = "controlcenter_" + resId + url.substring(url.lastIndexOf("."));
                String filePath = ThemeConstants.DATA_CONTROL_CENTER_PREVIEW_PATH + "preview/" + fileName;
                ThemeUtils.copyFile(url, filePath);
                ApplyThemeUtils.chmodFile(new File(filePath));
                // Set only after both the copy and the chmod succeed, so a failure leaves the
                // previous value in place.
                currentPreviewPath = filePath;
                return true;
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "copyControlCenterPreviewFromCache: ", e);
        }
        return false;
    }

    /**
     * 删除指定的背景图片
     */
    public static void deleteOnlinePreviewImage(String resId) {
        // Deletes only the first file that matches the resId; the result of delete is ignored.
        String findPath = findOnlinePreviewPath(resId);
        if (TextUtils.isEmpty(findPath)) {
            return;
        }
        File previewPath = new File(findPath);
        if (previewPath.exists()) {
            previewPath.delete();
        }
    }

    /**
     * 下载控制中心背景
     */
    public static void downControlCenterScreenPreview(int position, String resId, String url) {
        if (androidx.profileinstaller.c_2.A("downControlCenterScreenPreview url: ", url, TAG, url)) {
            return;
        }
        NovolandService novolandService = ServiceLocator.getService(NovolandService.class);
        if (novolandService == null) {
            ThemeLog.e(TAG, "downControlCenterScreenPreview service is null !");
            return;
        }
        // The outcome is delivered to a ControlCenterPreviewCallback created for this resId.
        novolandService.getImagePath(position, resId, url, new ControlCenterPreviewCallback(resId));
    }

    /**
     * 获取控制中心预览图缓存
     *
     * @return 返回对应图片的path
     */
    public static String getControlCenterPreviewCache(int position, String resId, String url) {
        // Returns null when the service is missing. When neither cache has the image, it returns
        // whatever the lookup left, which may be null or empty, so callers must handle both.
        NovolandService novolandService = ServiceLocator.getService(NovolandService.class);
        if (novolandService == null) {
            ThemeLog.e(TAG, "getControlCenterPreviewCache service is null !");
            return null;
        }
        // 1. 从自有图片缓存中作为磁盘缓存
        String diskPath = novolandService.callCommonMethod2("getImagePathFromCache", String.valueOf(position), resId, url);
        // The memory cache is consulted only when the disk lookup gives null or an empty string.
        if (TextUtils.isEmpty(diskPath)) {
            // 2. 从内存缓存获取
            File memoryFile = ImageLoadUtils.getMemoryCache(url);
            // A memory-cache entry counts only if its file still exists on disk.
            if (memoryFile != null && memoryFile.exists()) {
                diskPath = memoryFile.getAbsolutePath();
            }
        }
        androidx.profileinstaller.c_2.q("getControlCenterPreviewCache path: ", diskPath, TAG);
        return diskPath;
    }

    /**
     * 是否系统UI上滑合并
     */
    public static boolean isControlCenterMerged(Context mApplication) {
        // Only the exact string "true" counts. A missing value or any other text means the control
        // center is not merged.
        String qsMerged = GlobalSettingsUtils.getString(mApplication, "systemui_upslide_merged_supported");
        return "true".equals(qsMerged);
    }

    public static boolean onlinePreviewImageExists(String mResId) {
        String findPath = findOnlinePreviewPath(mResId);
        if (TextUtils.isEmpty(findPath)) {
            return false;
        } else {
            // A successful lookup also makes the found file the current preview, as a side effect.
            currentPreviewPath = findPath;
            return true;
        }
    }

    public static void setCurrentPreviewPath(String mResId) {
        String path = mResId;
        if (androidx.profileinstaller.c_2.A("setCurrentPreview path: ", path, TAG, path)) {
            return;
        }

        // Reached only when the check above returns false. It writes the argument to the global
        // setting control_center_current_preview and then empties currentPreviewPath.
        GlobalSettingsUtils.putString(ThemeApp.getInstance(), "control_center_current_preview", path);
        ControlCenterUtils.currentPreviewPath = "";
    }

    /**
     * 跳转到控制中心设置页面
     */
    public static void toControlCenterSetting(Activity mContext) {
        // The extra selects the settings entry to open. startActivity throws
        // ActivityNotFoundException if nothing handles this action.
        Intent intent = new Intent("com.vivo.systemuiplugin.systemui.qs.settings.QSSettingsActivity");
        intent.putExtra(":settings:fragment_args_key", "vivo_qs_center_key");
        mContext.startActivity(intent);
    }
}
