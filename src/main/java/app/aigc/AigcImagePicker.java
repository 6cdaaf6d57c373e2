/*
 * Starts the image sources for AI generation and hands a chosen gallery image to the crop screen.
 * takePhoto creates an empty image entry in the shared media store, asks the camera app to write
 * into it, and returns that Uri so the caller can read the photo once the camera result comes
 * back. pickImage opens the gallery with the output size taken from the bean. dealGalleryUriToCrop
 * turns a returned gallery Uri into a file path plus orientation and routes to the crop activity
 * with the same size fields, read from the same bean getters.
 */
package app.aigc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.evmerel.theme.LogHelper;
import router.ServiceLocator;
import com.evmerel.theme.DataGather.DataGatherLogger;
import com.evmerel.theme.aigc.AIImageGeneratedActivity;
import com.evmerel.theme.aigc.widgets.AIGenerateBean;
import com.evmerel.theme.common.GalleryDataInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import text2.ConcatUtils;
import wallpaper3.WallpaperUtils;

public class AigcImagePicker {

    /**
     * 代开相机拍照并返回 Uri.
     *
     * @param activity 上下文
     * @return 拍照文件对应的 Uri.
     */
    @SuppressLint("SecDev_Intent_07")
    public static Uri takePhoto(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            // Capacity 2 matches the two columns put below; the new row starts empty and the
            // camera app fills it through EXTRA_OUTPUT.
            ContentValues contentValues = new ContentValues(2);
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, AIImageGeneratedActivity.getAI_GCCameraPhotoName());
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            Uri imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Request code 1 is what the calling activity sees in onActivityResult; the returned
            // Uri is the only handle to the photo, so the caller must keep it until then.
            activity.startActivityForResult(cameraIntent, 1);
            return imageUri;
        } catch (Exception e) {
            // Any exception from the insert or the launch is logged here and the method falls
            // through to return null.
            androidx.recyclerview.widget.a_2.z(e, ConcatUtils.newBuilderWith("takePhoto exception:"), "k");
        }
        return null;
    }

    public static void pickImage(Activity activity, AIGenerateBean bean) {
        if (activity == null || bean == null) {
            return;
        }

        // Started without a request code, so no result comes back to this activity from this
        // launch.
        Intent intent = WallpaperUtils.getAiGcGalleryIntent(activity, false, true);
        intent.putExtra("screenStyleType", 0);
        intent.putExtra("package", activity.getPackageName());
        intent.putExtra("outWidth", bean.getOutWidth());
        intent.putExtra("outHeight", bean.getOutHeight());
        intent.putExtra("isGetCurrentScreenResolution", bean.isGetCurrentScreenResolution());
        intent.putExtra("mTruthFrom", 15);
        activity.startActivity(intent);
    }

    /**
     * 带上来源信息跳转裁剪界面
     */
    public static void dealGalleryUriToCrop(Activity activity, AIGenerateBean bean, Uri galleryUri, int from) {
        ThemeLog.i("k", "dealGalleryUriToCrop");
        if (galleryUri == null || activity == null || bean == null) {
            // The log records whether the Uri and the bean are null; a null activity is not
            // reported separately.
            LogHelper.appendBooleanAndLog(ConcatUtils.newBuilderWith("dealGalleryUriToCrop return null; uri = null ? ")
                    .append(galleryUri == null).append(";"), bean == null, "k");
            return;
        }
        try {
            GalleryDataInfo info = ThemeUtils.getGalleryInfoFromUri(activity, galleryUri);
            String lastPath = info.getPath();
            // Both a path and a MIME type are required; when only the type is missing, the log
            // line still reads false for the path check.
            if (TextUtils.isEmpty(lastPath) || TextUtils.isEmpty(info.getType())) {
                ThemeLog.i("k", "dealGalleryUriToCrop Path is Empty ? " + TextUtils.isEmpty(lastPath));
                return;
            }
            // Substring match, so any type containing image, such as image/jpeg or image/png,
            // passes; every other type stops here.
            if (!info.getType().contains("image")) {
                ThemeLog.i("k", "dealGalleryUriToCrop type not contain image fail");
                return;
            }

            ThemeLog.i("k", "dealGalleryUriToCrop lastPath:" + lastPath);

            Bundle bundle = new Bundle();
            bundle.putInt("screenStyleType", 0);
            bundle.putString("sourceImagePath", lastPath);
            bundle.putString("package", activity.getPackageName());
            // The orientation index is passed as a string, so an index of 1 becomes "1".
            bundle.putString("rotation", info.getOrientationIndex() + "");
            bundle.putInt("from", from);
            bundle.putInt("outWidth", bean.getOutWidth());
            bundle.putInt("outHeight", bean.getOutHeight());
            bundle.putBoolean("isGetCurrentScreenResolution", bean.isGetCurrentScreenResolution());
            // The bundle is delivered to the route registered under this path; its size keys
            // mirror the gallery extras set in pickImage.
            ServiceLocator.jumpWithContext(activity, "/FuncCrop/CropTransferActivity", bundle);
        } catch (Exception e) {
            // Exceptions from resolving the Uri or routing are logged and the crop screen is not
            // opened.
            DataGatherLogger.appendExceptionMessageInfo(e, ConcatUtils.newBuilderWith("dealGalleryUriToCrop exception:"), "k");
        }
    }
}
