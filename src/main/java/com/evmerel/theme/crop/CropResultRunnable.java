/*
 * Runs one of two deferred steps, chosen by the constructor that built the object. Kind 0 ends the
 * subject check on the crop transfer screen: it dismisses the progress dialog, then either
 * forwards the pick intent and content to the editor image handling or closes the screen with a
 * failure result and a toast. Kind 1 sets a static wallpaper through the given helper, passing on
 * the callback and the flag. The payload fields are generic slots whose meaning depends on the
 * kind.
 */
package com.evmerel.theme.crop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import app.wallpaper3.WallpaperApplyCallback;

import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import wallpaper.StaticWallpaperApplyHelper;

public final class CropResultRunnable implements Runnable {
    /**
     * Only the constructors set this: the wallpaper one sets 1 and the crop transfer one sets 0.
     * run() sends every value other than 0 to the wallpaper branch.
     */
    public final int kind;

    /**
     * For kind 0 this records whether a subject was found. For kind 1 it is the last argument
     * passed to setStaticWallpaper.
     */
    public final boolean resultOk;
    public final Object payloadA;
    public final Object payloadB;
    public final Object payloadD;
    public final Cloneable payloadC;

    public CropResultRunnable(StaticWallpaperApplyHelper staticWallpaperApplyHelper, Context context, ThemeWallpaperInfo themeWallpaperInfo, WallpaperApplyCallback wallpaperApplyCallback, boolean z) {
        this.kind = 1;
        this.payloadA = staticWallpaperApplyHelper;
        this.payloadB = context;
        this.payloadC = themeWallpaperInfo;
        this.payloadD = wallpaperApplyCallback;
        this.resultOk = z;
    }

    /**
     * The slot layout differs from the other constructor's: here payloadC holds the intent and
     * payloadD the content string.
     */
    public CropResultRunnable(CropTransferActivity payloadA, Dialog dialog, boolean z, Intent intent, String str) {
        this.kind = 0;
        this.payloadA = payloadA;
        this.payloadB = dialog;
        this.resultOk = z;
        this.payloadC = intent;
        this.payloadD = str;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CropTransferActivity cropTransferActivity = (CropTransferActivity) this.payloadA;
                Dialog dialog = (Dialog) this.payloadB;
                Intent intent = (Intent) this.payloadC;
                String str = (String) this.payloadD;
                int DEFAULT_INIT_FLAG = CropTransferActivity.NO_FLAG;
                // The dialog is dismissed before either outcome, so it is already gone when the
                // pick continues or finish() closes the screen.
                if (dialog != null) {
                    cropTransferActivity.getClass();
                    dialog.dismiss();
                }
                if (this.resultOk) {
                    cropTransferActivity.dealEditorImagePick(intent,str);
                } else {
                    // When no subject was found, the caller receives result code 304, a toast is
                    // shown, and the screen finishes.
                    cropTransferActivity.setResult(304);
                    ToastUtils.showNoSubjectToast();
                    cropTransferActivity.finish();
                }
                break;
            default:
                StaticWallpaperApplyHelper staticWallpaperApplyHelper = (StaticWallpaperApplyHelper) this.payloadA;
                Context context = (Context) this.payloadB;
                ThemeWallpaperInfo themeWallpaperInfo = (ThemeWallpaperInfo) this.payloadC;
                WallpaperApplyCallback wallpaperApplyCallback = (WallpaperApplyCallback) this.payloadD;
                staticWallpaperApplyHelper.getClass();
                // The info is cast to ThemeWallpaperInfoInUse, so the object given as
                // themeWallpaperInfo must be that subclass, or a ClassCastException is thrown
                // here.
                staticWallpaperApplyHelper.setStaticWallpaper(context, (ThemeWallpaperInfoInUse) themeWallpaperInfo, wallpaperApplyCallback, this.resultOk);
                break;
        }
    }
}
