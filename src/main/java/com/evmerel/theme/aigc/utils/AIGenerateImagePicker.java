/*
 * Static helpers that start the image sources used for AI generation: the wallpaper picker, the
 * crop screen for a chosen gallery image, and the camera writing into a new MediaStore entry. The
 * picker and crop paths both take the output width, height and screen-resolution flag from the
 * bean. The fold check decides which extras or route arguments are sent.
 */
package com.evmerel.theme.aigc.utils;

import com.evmerel.theme.utils.CommonUtils2;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.service.RouteNavigator;

import com.evmerel.theme.aigc.AIImageGeneratedActivity;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.common.GalleryDataInfo;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

import wallpaper2.WallpaperHelper;

public class AIGenerateImagePicker {
    private static final String TAG = AIGenerateImagePicker.class.getSimpleName();
    private static final int SIZE_2 = 2;

    /**
     * Requires a path and a MIME type containing "image" from the gallery info; otherwise it logs
     * and returns. Any exception is only logged, so the caller gets no signal that cropping did
     * not start.
     */
    public static void dealGalleryUriToCrop(Activity activity, AIGenerateBean bean, Uri uri, int from) {
        ThemeLog.i(TAG, "dealGalleryUriToCrop");
        if (uri == null || activity == null || bean == null) {
            ThemeLog.i(TAG, "dealGalleryUriToCrop return null; uri = null ? " + (uri == null) + ";" + (bean == null));
            return;
        }
        try {
            GalleryDataInfo info = ThemeUtils.getGalleryInfoFromUri(activity, uri);
            String lastPath = info.getPath();
            if (TextUtils.isEmpty(lastPath) || TextUtils.isEmpty(info.getType())) {
                ThemeLog.i(TAG, "dealGalleryUriToCrop Path is Empty ? " + TextUtils.isEmpty(lastPath));
                return;
            }
            if (!info.getType().contains("image")) {
                ThemeLog.i(TAG, "dealGalleryUriToCrop type not contain image fail");
                return;
            }

            ThemeLog.i(TAG, "dealGalleryUriToCrop lastPath:" + lastPath);

            Bundle bundle = new Bundle();
            bundle.putInt("screenStyleType", 0);
            bundle.putString("sourceImagePath", lastPath);
            bundle.putString("package", activity.getPackageName());
            // The orientation index is sent as a string.
            bundle.putString("rotation", info.getOrientationIndex() + "");
            bundle.putInt("from", from);
            bundle.putInt("outWidth", bean.getOutWidth());
            bundle.putInt("outHeight", bean.getOutHeight());
            bundle.putBoolean("isGetCurrentScreenResolution", bean.isGetCurrentScreenResolution());

            // On a foldable device the uri is left out of the route call; other devices pass it
            // along with the bundle.
            if (CommonUtils2.getInstance().isFold()) {
                RouteNavigator.jumpWithContext(activity, "/FuncCrop/CropTransferActivity", bundle);
            } else {
                RouteNavigator.jumpWithContext(activity, "/FuncCrop/CropTransferActivity", bundle, uri);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "dealGalleryUriToCrop exception:" + e.getMessage());
        }
    }

    /**
     * Opens the wallpaper picker with size 2 and the bean's output settings. Nothing happens if
     * either argument is null. Fold devices also get isNeedShow set to 0.
     */
    public static void pickImage(Activity activity, AIGenerateBean bean) {
        if (activity != null && bean != null) {
            Intent intent = WallpaperHelper.getPickWallpaperIntent(activity, SIZE_2, true);
            if (CommonUtils2.getInstance().isFold()) {
                intent.putExtra("isNeedShow", 0);
            }
            intent.putExtra("screenStyleType", 0);
            intent.putExtra("package", activity.getPackageName());
            intent.putExtra("outWidth", bean.getOutWidth());
            intent.putExtra("outHeight", bean.getOutHeight());
            intent.putExtra("isGetCurrentScreenResolution", bean.isGetCurrentScreenResolution());
            intent.putExtra("mTruthFrom", 15);
            activity.startActivity(intent);
        }
    }

    /**
     * 拉起相机，并将图片保存到公共目录
     *
     * @return uri
     */
    @SuppressLint("SecDev_Intent_07")
    public static Uri takePhoto(Activity activity) {
        // Returns null when activity is null or when any step throws.
        Uri imageUri = null;
        if (activity == null) {
            return imageUri;
        }
        try {
            ContentValues contentValues = new ContentValues(2);
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, AIImageGeneratedActivity.getAI_GCCameraPhotoName());
            contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
            // Creates an empty PNG entry in external images first, so the camera has a uri to
            // write into.
            imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Launches the camera with request code 1. The returned uri is the output location the
            // camera was given.
            activity.startActivityForResult(intent, 1);
        } catch (Exception e) {
            ThemeLog.e(TAG, "takePhoto exception:" + e.getMessage());
            return null;
        }

        return imageUri;
    }

}
