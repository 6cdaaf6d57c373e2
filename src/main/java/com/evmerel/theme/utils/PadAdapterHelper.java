/*
 * Singleton facade over the tablet-adaptation utilities in the imageload package. Each instance
 * method is a single call to a static method of PadUtils, PadImageUtils, PadResAdapterHelper,
 * PadSpanCountUtils or PadWallpaperUtils, and any result is returned unchanged, so the behavior
 * lives in those classes. The helper keeps no state of its own; callers reach the utilities
 * through getInstance.
 */
package com.evmerel.theme.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.widget.ImageView;

import com.evmerel.theme.common.ThemeItem;

import imageload.PadImageUtils;
import imageload.PadResAdapterHelper;
import imageload.PadSpanCountUtils;
import imageload.PadUtils;
import imageload.PadViewAdapter;
import imageload.PadWallpaperUtils;

import java.util.zip.ZipFile;

public final class PadAdapterHelper {
    /**
     * Volatile, so a thread that sees a non-null value in the unsynchronized first check also sees
     * a fully constructed helper.
     */
    public static volatile PadAdapterHelper instance;

    /**
     * The land-mode answer comes from PadUtils for the given context; nothing is cached here.
     */
    public boolean isPadLandMode(Context context) {
        return PadUtils.isPadLandMode(context);
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the helper exists, and the
     * inner test, inside the class lock, stops two racing threads from each creating and logging a
     * helper.
     */
    public static PadAdapterHelper getInstance() {
        if (instance == null) {
            synchronized (PadAdapterHelper.class) {
                if (instance == null) {
                    PadAdapterHelper helper = new PadAdapterHelper();
                    ThemeLog.e("PadAdapterHelper-IM", "PadAdapterHelper-IM constract");
                    instance = helper;
                }
            }
        }
        return instance;
    }

    public void adaptePadWallpaperDeskAndLockSetting(ThemeItem themeItem) {
        PadWallpaperUtils.adaptePadWallpaperDeskAndLockSetting(themeItem);
    }

    public boolean isProjectDPD2424() {
        return PadUtils.isProjectDPD2424();
    }

    /**
     * Thumbnail and preview URL choices for a resource type are made in PadImageUtils; these two
     * methods pass the context and the type straight through.
     */
    public String getAdaptedThumbsUrl(Context context, ThemeItem item, int resType) {
        return PadImageUtils.getAdaptedThumbsUrl(context, item, resType);
    }

    public String getAdaptedPreviewUrl(Context context, String previewUrl, int resType) {
        return PadImageUtils.getAdaptedPreviewUrl(context, previewUrl, resType);
    }

    /**
     * The resource-type support check, the first supported type, the unsupported page, the toast
     * and the home navigation are all handled by PadResAdapterHelper.
     */
    public boolean isSupportRes(int resType) {
        return PadResAdapterHelper.isSupportRes(resType);
    }

    public int getFirstSupportResType() {
        return PadResAdapterHelper.getFirstSupportResType();
    }

    public void startUnsupportedPage(Activity activity) {
        PadResAdapterHelper.startUnsupportedPage(activity);
    }

    public void showUnsupportedToast(Context activity) {
        PadResAdapterHelper.showUnsupportedToast(activity);
    }

    public void goToHome(Context context) {
        PadResAdapterHelper.goToHome(context);
    }

    /**
     * The three landscape adapters pass the zip path, item, file type and cache requirement
     * straight to PadImageUtils; the online variant takes an open ZipFile instead of Resources and
     * has no preview position.
     */
    public void adapterThumbLandscapeResIfNeed(Resources resources, String zipPath, ThemeItem item, int fileType, ThumbCacheUtils.TYPE cacheRequired) {
        PadImageUtils.adapterThumbLandscapeResIfNeed(resources, zipPath, item, fileType, cacheRequired);
    }

    public void adapterPreviewLandscapeResIfNeed(Resources resources, String zipPath, ThemeItem item, int fileType, int previewPosition, PreviewCacheUtils.TYPE cacheRequired) {
        PadImageUtils.adapterPreviewLandscapeResIfNeed(resources, zipPath, item, fileType, previewPosition, cacheRequired);
    }

    public void adapterPreviewLandscapeResIfNeedOnline(ZipFile zipFile, String zipPath, ThemeItem item, int fileType, PreviewCacheUtils.TYPE cacheRequired) {
        PadImageUtils.adapterPreviewLandscapeResIfNeedOnline(zipFile, zipPath, item, fileType, cacheRequired);
    }

    /**
     * The caller's own mGuideSpanMap object is passed to PadUtils, not a copy.
     */
    public void adapterPadGridSpacing(Context context, int defSpace, SparseArray<SparseIntArray> mGuideSpanMap) {
        PadUtils.adapterPadGridSpacing(context, defSpace, mGuideSpanMap);
    }

    public void dialogPadSet(Context context, Dialog dialog) {
        PadUtils.dialogPadSet(context, dialog);
    }

    public void fixCurrentActivityOrientation(Activity activity) {
        PadUtils.fixCurrentActivityOrientation(activity);
    }

    public void addCancelBreakFlag(Intent intent, boolean useVCard) {
        PadUtils.addCancelBreakFlag(intent, false);
    }

    /**
     * Two overloads of the full-screen start; this one forwards its boolean requestCode as given.
     */
    public void tryPadFullScreenStartActivityIfNeed(Context context, Intent intent, boolean requestCode) {
        PadUtils.tryPadFullScreenStartActivityIfNeed(context, intent, requestCode);
    }

    public void tryPadFullScreenStartActivityIfNeed(Context context, Intent intent) {
        PadUtils.tryPadFullScreenStartActivityIfNeed(context, intent);
    }

    /**
     * Span count and row span size are computed in PadSpanCountUtils from the default span count
     * plus, respectively, the guide resource type or the item position.
     */
    public int getPadCurPageSpanCount(Context context, int defSpanCount, int guideResType) {
        return PadSpanCountUtils.getPadCurPageSpanCount(context, defSpanCount, guideResType);
    }

    public int getPadListCurRowSpanSize(Context context, int defSpanCount, int spanCount, int position) {
        return PadSpanCountUtils.getPadListCurRowSpanSize(context, defSpanCount, spanCount, position);
    }

    public void adapterPadView(PadViewAdapter padViewAdapter) {
        PadUtils.adapterPadView(padViewAdapter);
    }

    public void updateAdaptedDeskWallpaperScreenImage(Context contextRef, ImageView imageDelegate) {
        PadImageUtils.updateAdaptedDeskWallpaperScreenImage(contextRef, imageDelegate);
    }
}
