/*
 * Static helpers for the image and video crop screens: building apply-report JSON, querying the
 * gallery provider and MediaStore, compositing preview bitmaps, reading a video's first video
 * track to judge playability, and deciding exit behaviour by wallpaper source. Most methods keep
 * no state. The two static fields cache a guide popup and a wallpaper view model across calls,
 * each created on first use. getMediaInfo feeds both getVideoFrameRate and isUnSupportResolution,
 * and getPathMimeType uses queryVideoMimeTypeByData for videos. dismissGuidePopupWindow does
 * nothing until showGuidePopupWindow has created the popup.
 */
package com.evmerel.theme.crop.common;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.BaseBundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.crop.R;
import com.evmerel.theme.crop.model.MediaInfoModel;
import android.media.MediaFile;
import com.evmerel.theme.eventbus.MsgSaveImageChooseEventMessage;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView;
import app.eventbus.EventBusHelper;
import ffpm.FFPMHelper;
import wallpaper2.MiscHelpers;
import wallpaper2.WallpaperHelper;
import app.viewmodel.ObjectImageViewModel;
import eldetia.WallpaperViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class CropCommonUtils {

    /**
     * Created by the first showGuidePopupWindow call and reused afterwards, so it keeps the
     * Context from that first call.
     */
    public static VLorvoVioWindowUtilsView guidePopupWindow;
    /**
     * Filled by the first getWallpaperSelectedViewModel call. Later calls return this same
     * instance whatever activity they pass.
     */
    public static WallpaperViewModel wallpaperSelectedViewModel;

    /**
     * 获取applyInfo传值
     */
    public static String getApplyInfoForReport(int loadSource, int applyType, boolean isInnerScreenVertical, boolean isOuterScreenVertical) {
        // Same as the five-argument form with isSpecialReport false, so the roll-type keys can be
        // added.
        return getApplyInfoForReport(false, loadSource, applyType, isInnerScreenVertical, isOuterScreenVertical);
    }

    /**
     * 获取applyInfo传值
     */
    public static String getApplyInfoForReport(boolean isSpecialReport, int loadSource, int applyType, boolean isInnerScreenVertical, boolean isOuterScreenVertical) {
        JSONObject jsonObject = new JSONObject();
        try {
            // set_type is always written first, so a special report, applyType 2 or a device that
            // is neither phone/flip nor fold yields only {"set_type":"<applyType>"}.
            jsonObject.put("set_type", String.valueOf(applyType));
            if (isSpecialReport) {
                return jsonObject.toString();
            }
            if (applyType == 2) {
                return jsonObject.toString();
            }

            // Roll type is 1 for vertical and 2 otherwise. For example, a fold with loadSource
            // 1003, applyType 1, inner vertical and outer not gives set_type "1", inner_roll_type
            // "1", outer_roll_type "2". A fold with an unlisted loadSource adds neither key.
            if (CommonUtils2.getInstance().isPhoneOrFlip()) {
                //竖版
                jsonObject.put("inner_roll_type", String.valueOf(isInnerScreenVertical ? 1 : 2));
            } else if (CommonUtils2.getInstance().isFold()) {
                switch (loadSource) {
                    case 1001:
                        jsonObject.put("inner_roll_type", String.valueOf(isInnerScreenVertical ? 1 : 2));
                        break;
                    case 1002:
                        jsonObject.put("outer_roll_type", String.valueOf(isOuterScreenVertical ? 1 : 2));
                        break;
                    case 1003:
                        jsonObject.put("inner_roll_type", String.valueOf(isInnerScreenVertical ? 1 : 2));
                        jsonObject.put("outer_roll_type", String.valueOf(isOuterScreenVertical ? 1 : 2));
                        break;
                        default:
                            break;
                }
            }
        } catch (Exception e) {
        }
        // A JSON failure is swallowed, and whatever keys were already put are still returned.
        return jsonObject.toString();
    }


    /**
     * 查询不到结果或查询异常时默认返回true
     */
    public static boolean checkSupportEdit() {
        try {
            ThemeLog.d("CropCommonUtils", "checkSupportEdit ");
            Uri uri = Uri.parse("content://com.android.gallery3d.dataprovider");
            String keywords = "checkSupportEdit";
            // Calls the gallery provider method with the key as argument and reads the answer
            // under that same key. A returned bundle without that key yields false, because
            // Bundle.getBoolean defaults to false.
            BaseBundle bundle = ThemeApp.getInstance().getContentResolver().call(uri, "getLivePhotoInfo", keywords, null);
            if (bundle != null) {
                boolean checkSupportEdit = bundle.getBoolean(keywords);
                ThemeLog.d("CropCommonUtils", "checkSupportEdit checkSupportEdit:" + checkSupportEdit);
                return checkSupportEdit;
            }
        } catch (Exception e) {
            androidx.profileinstaller.c_2.C(e, new StringBuilder("checkSupportEdit exception: "), "CropCommonUtils");
        }
        return true;
    }

    public static Bitmap combinePreview(Bitmap bottomBitmap, Bitmap topBitmap) {
        if (bottomBitmap == null || bottomBitmap.isRecycled()) {
            androidx.profileinstaller.c_2.v(new StringBuilder("combinePreview bottomBitmap null : "), bottomBitmap == null, "CropCommonUtils");
            return null;
        }
        if (topBitmap == null || topBitmap.isRecycled()) {
            androidx.profileinstaller.c_2.v(new StringBuilder("combinePreview topBitmap null : "), topBitmap == null, "CropCommonUtils");
            return null;
        }
        // The result always takes the bottom bitmap's size, and the top bitmap is centred with
        // truncating division. With bottom 1080x2400 and top 1000x2000, top is drawn at (40, 200).
        // A larger top bitmap gets negative offsets and is clipped. The inputs are not recycled
        // here.
        Bitmap combinePreviewBitmap = Bitmap.createBitmap(bottomBitmap.getWidth(), bottomBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas comCanvas = new Canvas(combinePreviewBitmap);
        comCanvas.drawBitmap(bottomBitmap, 0, 0, null);
        // 将上层bitmap居中叠加
        int top = (bottomBitmap.getHeight() - topBitmap.getHeight()) / 2;
        comCanvas.drawBitmap(topBitmap, (bottomBitmap.getWidth() - topBitmap.getWidth()) / 2, top, null);
        comCanvas.save();
        return combinePreviewBitmap;
    }

    public static void dealImageChooseIsBack(Activity activity, int wallpaperSource, boolean isFolding) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            androidx.compose.material.ripple.n_2.B(new StringBuilder("dealImageChooseIsBack activity == null ? "), activity == null, "CropCommonUtils");
            return;
        }
        // Nothing happens for sources outside isImageChooseBackType. Otherwise folding sets result
        // code 304 on the activity, and the non-folding case posts the event with false instead.
        if (isImageChooseBackType(wallpaperSource)) {
            if (isFolding) {
                activity.setResult(304);
            } else {
                EventBusHelper.getDefault().post(new MsgSaveImageChooseEventMessage(false));
            }
        }
    }

    public static void delayExit(Activity activity) {
        if (activity == null) {
            ThemeLog.d("CropCommonUtils", "delayExit activity is null");
            return;
        }

        // Finishes the activity one second later on the app handler. The posted lambda holds the
        // activity reference until then.
        ThemeApp.getInstance().getHandler().postDelayed(() -> {
            activity.finish();
        }, 1000L);
    }

    /**
     * 关闭提示
     */
    public static void dismissGuidePopupWindow() {
        if (guidePopupWindow != null) {
            guidePopupWindow.dismiss();
        }
    }

    /**
     * Returns null when no track is a video, when the source cannot be read, or when width or
     * height is absent, since every exception is caught. The extractor is released in finally on
     * every path, including the early null return.
     */
    public static MediaInfoModel getMediaInfo(String videoPath) {
        MediaExtractor media = null;
        try {
            MediaInfoModel mediaInfoModel = new MediaInfoModel();
            media = new MediaExtractor();
            media.setDataSource(videoPath);
            int trackCount = media.getTrackCount();
            MediaFormat mediaFormat;
            String mineType = null;
            int videoTrackIndex = -1;
            // 找到视频对应的track index
            for (int i = 0; i < trackCount; i++) {
                mediaFormat = media.getTrackFormat(i);
                mineType = mediaFormat.getString(MediaFormat.KEY_MIME);
                // A track whose MIME string is null throws here, which the catch turns into a null
                // result.
                if (mineType.startsWith("video/")) {
                    videoTrackIndex = i;
                    break;
                }
            }

            if (videoTrackIndex == -1) {
                return null;
            }

            mediaInfoModel.setMimeType(mineType);

            // 切到视频channel.
            mediaFormat = media.getTrackFormat(videoTrackIndex);
            // Falls back to 30 fps when the format carries no frame-rate key; getVideoFrameRate
            // uses the same 30 when no info is available.
            int frameRate = 30;
            if (mediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                frameRate = mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            }
            // 获取视频宽高
            int videoWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
            int videoHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
            mediaInfoModel.setFrameRate(frameRate);
            mediaInfoModel.setVideoWidth(videoWidth);
            mediaInfoModel.setVideoHeight(videoHeight);

            ThemeLog.d("CropCommonUtils", "isUnSupportResolution() videoWidth：" + videoWidth + "，videoHeight：" + videoHeight + ", frameRate: " + frameRate);
            return mediaInfoModel;
        } catch (Exception e) {
            ThemeLog.e("CropCommonUtils", "getVideoFrameRate error", e);
            return null;
        } finally {
            try {
                if (media != null) {
                    media.release();
                }
            } catch (Exception e) {
                LogHelper.logException("isUnSupportResolution--re:", e, "CropCommonUtils");
            }
        }
    }

    public static ObjectImageViewModel getObjectImageSelectedViewModel(Activity activity) {
        // Unlike the wallpaper view model, this one is not cached here and is fetched from the
        // provider on every call.
        ViewModelProvider appViewModelProvider = ThemeApp.getInstance().getAppViewModelProvider(activity);
        return appViewModelProvider.get(ObjectImageViewModel.class);
    }

    public static String getPathMimeType(Intent intent, String path, boolean isImage) {
        // Returns "" for a null intent. On overseas devices it returns the intent's "mimeType"
        // extra, which is null if absent. Otherwise it derives the type from the path for images,
        // or from MediaStore for videos.
        String mimeType = "";
        if (intent == null) {
            ThemeLog.d("CropCommonUtils", "getPathMimeType intent is null");
            return mimeType;
        }
        if (DeviceTypeUtils.isOverseas()) {
            mimeType = intent.getStringExtra("mimeType");
        } else if (isImage) {
            mimeType = MediaFile.getMimeTypeForFile(path);
        } else {
            mimeType = queryVideoMimeTypeByData(ThemeApp.getInstance(), path);
        }
        return mimeType;
    }

    /**
     * 获取视频文件的帧率
     *
     * @param videoPath 视频的全路径
     * @return 帧率
     */
    public static int getVideoFrameRate(String videoPath) {
        MediaInfoModel mediaInfoModel = getMediaInfo(videoPath);
        if (mediaInfoModel == null) {
            return 30;
        }
        return mediaInfoModel.getFrameRate();
    }

    public static WallpaperViewModel getWallpaperSelectedViewModel(Activity activity) {
        if (wallpaperSelectedViewModel == null) {
            ViewModelProvider appViewModelProvider = ThemeApp.getInstance().getAppViewModelProvider(activity);
            wallpaperSelectedViewModel = appViewModelProvider.get(WallpaperViewModel.class);
        }
        return wallpaperSelectedViewModel;
    }

    public static boolean isFromAIGC(int wallpaperSource) {
        // Only sources 15 and 16 count; both are also in the isImageChooseBackType list.
        return wallpaperSource == 15 || wallpaperSource == 16;
    }

    public static boolean isImageChooseBackType(int wallpaperSource) {
        // Every source is rejected unless gallery-choose-follow is supported; then only the listed
        // source values return true.
        if (WallpaperHelper.isGalleryChooseFollowSupported()) {
            if (wallpaperSource == 8 || wallpaperSource == 15 || wallpaperSource == 14 || wallpaperSource == 16
                    || wallpaperSource == 18 || wallpaperSource == 17 || wallpaperSource == 11 || wallpaperSource == 19
                    || wallpaperSource == 20 || wallpaperSource == 25 || wallpaperSource == 21 || wallpaperSource == 22
                    || wallpaperSource == 26 || wallpaperSource == 27 || wallpaperSource == 29) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOuterWallpaper(int wallpaperSource, int firstLoadSrouce, int secondLoadSource) {
        // AIGC sources are never outer wallpaper even on a flip. Otherwise a flip device with
        // either load source equal to 4 is enough.
        if (isFromAIGC(wallpaperSource)) {
            return false;
        }
        if (CommonUtils2.getInstance().isFlip()
                && (firstLoadSrouce == 4
                || secondLoadSource == 4)) {
            return true;
        }
        return false;
    }

    /**
     * 检查视频分辨率是否符合要求
     */
    public static int isUnSupportResolution(String videoPath) {
        // Returns -1 for an empty path or unreadable media, 1002 when the platform cannot play it,
        // 1001 when it exceeds 4K, and 0 when it passes. The playback check runs first, so a file
        // failing both reports 1002. Note that isOver4KResolution receives height before width.
        ThemeLog.d("CropCommonUtils", "isUnSupportResolution()");
        if (TextUtils.isEmpty(videoPath)) {
            return -1;
        }

        // 获取视频帧率、分辨率
        MediaInfoModel mediaInfoModel = getMediaInfo(videoPath);
        if (mediaInfoModel == null) {
            return -1;
        }

        boolean isPlatFormUnSupportResolution = !CropVideoPlayUtils.checkSupportPlay(mediaInfoModel.getVideoWidth(), mediaInfoModel.getVideoHeight(),
                mediaInfoModel.getFrameRate(), mediaInfoModel.getMimeType());

        MiscHelpers.logBoolean("isUnSupportResolution() isPlatFormUnSupportResolution：", isPlatFormUnSupportResolution, "CropCommonUtils");
        if (isPlatFormUnSupportResolution) {
            return 1002;
        }

        if (CropVideoPlayUtils.isOver4KResolution(mediaInfoModel.getVideoHeight(), mediaInfoModel.getVideoWidth())) {
            // 检查分辨率是否超过4k
            return 1001;
        }
        return 0;
    }

    /**
     * 当前系统是否支持锁屏单独锁屏动态壁纸
     */
    public static boolean lockSupportLiveWallpaper() {
        // Fold devices decide by system ROM version; all others ask the keyguard whether a
        // separate lock-screen live wallpaper is allowed.
        if (CommonUtils2.getInstance().isFold()) {
            return OsVersionUtils.isSystemRom16Version();
        } else {
            return ThemeUtils.isKeyguardSupportAloneLiveWallpaper();
        }
    }

    public static String queryImageMimeTypeByData(Context context, String str) {
        String mimeType = "";
        // Matches rows whose _data column equals the path. If several rows match, the last one's
        // type is kept, and "" is returned when none match or the cursor is null.
        Cursor query = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"mime_type"}, "_data = ?", new String[]{str}, null);
        if (query != null) {
            while (query.moveToNext()) {
                mimeType = query.getString(query.getColumnIndexOrThrow("mime_type"));
                MiscHelpers.logDebugConcat("queryImageMimeTypeByData mimeType:", mimeType, "CropCommonUtils");
            }
            query.close();
        }
        return mimeType;
    }

    public static String queryVideoMimeTypeByData(Context context, String str) {
        String mimeType = "";
        // Same lookup as queryImageMimeTypeByData but against the video table; "" when nothing
        // matches.
        Cursor query = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.MIME_TYPE}, "_data = ?", new String[]{str}, null);
        if (query != null) {
            while (query.moveToNext()) {
                mimeType = query.getString(query.getColumnIndexOrThrow("mime_type"));
                MiscHelpers.logDebugConcat("queryVideoMimeTypeByData mimeType:", mimeType, "CropCommonUtils");
            }
            query.close();
        }
        return mimeType;
    }

    /**
     * right、bottom向下取整，left、top四舍五入，作为出参Rect
     *
     * @return Rect rect
     */
    public static Rect rectCheckOutBoundsMistake(RectF rectF) {
        Rect rect = new Rect();
        // Flooring right and bottom means the integer rect never reaches past the float edges. For
        // example, (10.5, 20.4, 100.9, 200.7) becomes left 11, top 20, right 100, bottom 200.
        rect.right = (int) Math.floor(rectF.right);
        rect.bottom = (int) Math.floor(rectF.bottom);
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        ThemeLog.i("CropCommonUtils", "rectCheckOutBoundsMistake rectF:" + rectF + ";rect:" + rect);
        return rect;
    }

    public static void reportImgCropLoadFail(int reason, String filePath) {
        try {
            // Sends the path and reason as "key=value" strings. Any reporting failure is logged
            // and not rethrown.
            ArrayList<String> values = new ArrayList<>();
            values.add("filePath=" + filePath);
            values.add("reason=" + reason);
            FFPMHelper.getInstance().reportFFPMData("10003_57", 3, 1, values);
        } catch (Exception e) {
            androidx.profileinstaller.c_2.C(e, new StringBuilder("reportImgCropLoadFail:"), "CropCommonUtils");
        }
    }

    /**
     * 展示外屏壁纸引导提示
     */
    public static void showGuidePopupWindow(Context context, View flipExternalScreen, int xoffset, int yoffset) {
        if (guidePopupWindow == null) {
            guidePopupWindow = new VLorvoVioWindowUtilsView(context);
        }
        // Shows the flip outer-screen tip with its arrow at top-right, anchored to the given view
        // and shifted by the offsets.
        guidePopupWindow.setHelpTips(ThemeApp.getInstance().getResources().getString(R.string.flip_outter_screen_pop)).setArrowGravity(Gravity.TOP | Gravity.RIGHT).showPointTo(flipExternalScreen,
                xoffset, yoffset);
        // 记录引导提示标志位为false
        SharedPrefUtils.saveFlipExternalScreenWallpaperGuideState(false);
    }
}
