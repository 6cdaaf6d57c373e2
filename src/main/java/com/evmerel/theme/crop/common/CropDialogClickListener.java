/*
 * Handles clicks in crop-screen dialogs, and the type decides the action. Types 0 to 2 apply a
 * bind wallpaper through a callback or presenter on the positive button, and on the negative
 * button they report the refusal to DataGatherManager. Type 3 stops video transcoding on any
 * button, and other types report a shortcut-dialog dismissal to DataReporter. As in
 * DialogInterface, the positive button is -1 and the negative is -2. The fields are set once in
 * the constructor and are cast on every click.
 */
package com.evmerel.theme.crop.common;

import android.app.Activity;
import android.content.DialogInterface;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.crop.CropBaseNewActivity;
import com.evmerel.theme.crop.presenter.ImageCropNormalPresenter;
import com.evmerel.theme.crop.presenter.ImageCropPadPresenter;
import com.evmerel.theme.crop.utils.CropVideoHelper;
import com.evmerel.theme.utils.ClickCallback;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import report.DataReporter;

/**
 * type fixes the real classes of callback and activity. 0 uses kotlin.jvm.functions.Function2 and Activity, 1
 * ImageCropNormalPresenter and Activity, 2 ImageCropPadPresenter and Activity, 3 CropVideoHelper
 * and kotlin.jvm.functions.Function0, and any other type ClickCallback and a
 * String. A mismatch throws ClassCastException in onClick.
 */
public final class CropDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public final Object callback;
    public final Object activity;

    public CropDialogClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.callback = obj;
        this.activity = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {

            case 0:
                int dataGatherFrom;
                kotlin.jvm.functions.Function2 callback = (kotlin.jvm.functions.Function2) this.callback;
                Activity activity = (Activity) this.activity;
                // On the positive button the callback is asked to apply with 3 and true. The
                // negative button only records the refusal and never calls the callback, and other
                // buttons do nothing.
                if (which != -2) {
                    if (which != -1) {
                        return;
                    }
                    callback.invoke(3,true);
                } else {
                    // The report uses a fresh in-use info marked as type 9 and not an inner
                    // resource, with 3 and 1001 passed as they stand.
                    ThemeWallpaperInfo themeWallpaperInfo = new ThemeWallpaperInfoInUse();
                    themeWallpaperInfo.type = 9;
                    themeWallpaperInfo.isInnerRes = false;

                    // The source code is 10 only when the activity is a CropBaseNewActivity opened
                    // from settings; a plain Activity, for example, yields 0.
                    dataGatherFrom = (activity instanceof CropBaseNewActivity && ((CropBaseNewActivity) activity).isFromSetting()) ? 10 : 0;
                    DataGatherManager.getInstance().reportBindWallpaperDialogClick(themeWallpaperInfo, 3, 1001, dataGatherFrom, false, false);
                    return;
                }
                return;

            case 1:
                ImageCropNormalPresenter imageCropNormalPresenter = (ImageCropNormalPresenter) this.callback;
                Activity activity2 = (Activity) this.activity;
                if (which != -2) {
                    if (which != -1) {
                        return;
                    }
                    // The wallpaper type 3 is set before doApply runs, and the bind flag becomes
                    // true only after doApply returns.
                    imageCropNormalPresenter.setMWallpaperTypeSelect(3);
                    imageCropNormalPresenter.doApply();
                    imageCropNormalPresenter.setBindWallpaperApply(true);
                    return;
                }
                // On the negative button the bind flag is cleared before the same report and
                // source rule as case 0.
                imageCropNormalPresenter.setBindWallpaperApply(false);
                ThemeWallpaperInfo themeWallpaperInfo2 = new ThemeWallpaperInfoInUse();
                themeWallpaperInfo2.type = 9;
                themeWallpaperInfo2.isInnerRes = false;

                dataGatherFrom = (activity2 instanceof CropBaseNewActivity && ((CropBaseNewActivity) activity2).isFromSetting()) ? 10 : 0;
                DataGatherManager.getInstance().reportBindWallpaperDialogClick(themeWallpaperInfo2, 3, 1001, dataGatherFrom, false, false);
                return;

            case 2:
                // Same flow as case 1, but driving the pad presenter.
                ImageCropPadPresenter imageCropPadPresenter = (ImageCropPadPresenter) this.callback;
                Activity activity3 = (Activity) this.activity;
                if (which != -2) {
                    if (which != -1) {
                        return;
                    }
                    imageCropPadPresenter.setMWallpaperTypeSelect(3);
                    imageCropPadPresenter.doApply();
                    imageCropPadPresenter.setBindWallpaperApply(true);
                    return;
                }
                imageCropPadPresenter.setBindWallpaperApply(false);
                ThemeWallpaperInfo themeWallpaperInfo3 = new ThemeWallpaperInfoInUse();
                themeWallpaperInfo3.type = 9;
                themeWallpaperInfo3.isInnerRes = false;

                dataGatherFrom = (activity3 instanceof CropBaseNewActivity && ((CropBaseNewActivity) activity3).isFromSetting()) ? 10 : 0;
                DataGatherManager.getInstance().reportBindWallpaperDialogClick(themeWallpaperInfo3, 3, 1001, dataGatherFrom, false, false);
                return;

            case 3:
                CropVideoHelper cropVideoHelper = (CropVideoHelper) this.callback;
                kotlin.jvm.functions.Function0 actionCallback = (kotlin.jvm.functions.Function0) this.activity;
                // This runs for any button, since which is not read here. Transcoding stops first,
                // then the optional action runs unless it is null.
                cropVideoHelper.stopVideoTransCoding();
                if (actionCallback != null) {
                    actionCallback.invoke();
                    return;
                }
                return;

            default:
                ClickCallback clickCallback = (ClickCallback) this.callback;
                String str = (String) this.activity;
                // Only the negative button acts here. The dialog is dismissed, the optional
                // callback receives -2 and false, and the string is reported with code 2 whether
                // or not a callback exists.
                if (which == -2) {
                    dialog.dismiss();
                    if (clickCallback != null) {
                        clickCallback.onClick(which, false);
                    }
                    DataReporter.getInstance().reportTaskShortcutsAddDialogClick(str, 2);
                }
                return;
        }
    }
}
