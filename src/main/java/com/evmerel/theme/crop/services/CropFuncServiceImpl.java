/*
 * Exposes the crop module's services through a routed service class: live-photo checks and video
 * extraction, image mime lookup, single-frame and clip cropping of videos, crop-rectangle
 * conversion between image and view sizes, and lookup plus on-disk recording of the video path a
 * wallpaper applies. Most methods delegate to helper utilities and add only argument checks around
 * them. cropVideo prepares the output file first, then configures a VideoEditorHandler and starts
 * its export, handing the caller's callback to the export listener. recordGalleryVideoApply splits
 * combined screen ranges and apply types into single records, then writes each path from
 * getVideoPathByApplyType into one JSON file keyed by the numeric apply code.
 */
package com.evmerel.theme.crop.services;

import app.format.TextHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.service.CropFuncService;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.crop.common.CropCommonUtils;
import com.evmerel.theme.crop.utils.LivePhotoCropMatrixHelper;
import com.evmerel.theme.crop.utils.LivePhotoExtractorUtils;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.wallpaper2.VideoCropCallback;

import callback.CropCallback;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import app.video.VideoEditorHandler;

import crop.CropExportListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.wallpaper.video.LiveWallpaperHelper;

import livephoto.LivePhotoParser;

/**
 * 裁剪模块对外服务类
 */
@Route(path = "/CropFuncModule/FuncCropService")
public class CropFuncServiceImpl implements CropFuncService {

    @Override
    public void init(Context context) {
    }

    @Override
    public String extractLivePhoto21Video(String fileName) {
        // An empty or null name yields null without calling the extractor; otherwise the
        // extractor's result is logged next to the input and returned as is.
        if (TextUtils.isEmpty(fileName)) {
            ThemeLog.w("CropFuncServiceImpl", "extractLivePhoto21Video path is empty");
            return null;
        }
        String videoPath = LivePhotoExtractorUtils.extractLivePhoto21VideoReal(fileName);
        ThemeLog.i("CropFuncServiceImpl", "extractLivePhoto21Video path: " + fileName + ", videoPath: " + videoPath);
        return videoPath;
    }

    @Override
    public boolean isLivePhoto21(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // A path counts as a live photo only when the parser returns a non-null result; an empty
        // path never reaches the parser.
        return LivePhotoParser.parse(path) != null;
    }

    @Override
    public String queryImageMimeTypeByData(Context context, String path) {
        return CropCommonUtils.queryImageMimeTypeByData(context, path);
    }

    @Override
    public Bitmap cropVideoFrame(String path, int screenRange) {
        return VideoEditorHandler.cropVideoFrame(path, screenRange);
    }

    @Override
    public void cropVideo(String originPath, boolean needCropSecondVideo, Rect crop, String secondBiggerPath,
                          String secondVideoCropSrcPath, CropCallback cropCallback) {
        try {
            // Without an output path there is nothing to export to, so failure is reported at once
            // and no editor is created. The callback is cast to VideoCropCallback, so callers must
            // pass that type.
            if (TextUtils.isEmpty(secondBiggerPath)) {
                if (cropCallback != null) {
                    ((VideoCropCallback) cropCallback).onVideoCropResult(false);
                }
                return;
            }
            File outFile = new File(secondBiggerPath);
            File parentFile = outFile.getParentFile();
            // Missing parent directories are created before the file itself, because the file
            // cannot be created in a directory that does not exist.
            if (!parentFile.exists()) {
                ThemeLog.d("CropFuncServiceImpl", "cropVideo " + secondBiggerPath + " parent not exist,create");
                ThemeFileUtils.mkThemeDirs(parentFile);
            }
            if (!outFile.exists()) {
                ThemeFileUtils.createNewThemeFile(outFile);
            }
        } catch (IOException e) {
            // A failure to create the directory or the file ends the call with a failure result,
            // so no export starts against an output that could not be prepared.
            if (cropCallback != null) {
                ((VideoCropCallback) cropCallback).onVideoCropResult(false);
            }
            ThemeLog.e("CropFuncServiceImpl", "create file error" + e.getMessage());
            return;
        }
        VideoEditorHandler videoEditorHandler = new VideoEditorHandler();
        videoEditorHandler.addVideo(originPath);
        // The listener is attached before the crop area, the time range and saveClip are set, so
        // it is in place when the export begins. It also receives the second-video source path and
        // the caller's callback.
        videoEditorHandler.setOnExportVideoListener(new CropExportListener(videoEditorHandler,
                secondVideoCropSrcPath, cropCallback));
        videoEditorHandler.setCropArea(crop);
        int videoDuration = videoEditorHandler.getVideoDuration();
        // By default the whole clip is kept, from 0 to the full duration.
        int startTime = 0;
        int endTime = videoDuration;
        if (needCropSecondVideo) {
            // For the second video, the live photo's play line narrows the range: index 0 is the
            // start, index 1 is the end, and -1 in either slot keeps the default. For example, a
            // 3000 ms clip with play line [500, -1] is cut from 500 to 3000. The array must hold
            // at least two entries.
            long[] playLine = LivePhotoExtractorUtils.getLivePhotoPlayLine(originPath);
            ThemeLog.i("CropFuncServiceImpl", "cropVideo LivePhoto playLine: " + Arrays.toString(playLine));
            if (playLine[0] != -1L) {
                startTime = (int) playLine[0];
            }
            if (playLine[1] != -1L) {
                endTime = (int) playLine[1];
            }
        }
        ThemeLog.i("CropFuncServiceImpl", "cropVideo startTimeMs: " + startTime
                + ", endTimeMs: " + endTime + ", videoDuration: " + videoEditorHandler.getVideoDuration());
        videoEditorHandler.setCropTime(startTime, endTime);
        // Writes the cropped clip to the output path prepared above.
        videoEditorHandler.saveClip(secondBiggerPath, false, false, 0, 0);

    }

    @Override
    public Rect convertCropRectWithNotSameRatio(Rect alphaCropRect, int imageWidth, int imageHeight,
                                                int imageViewWidth, int imageViewHeight, int rotationDegree,
                                                int cropRotationDegree) {
        // The rectangle is first turned into a matrix relative to the image's width and height,
        // then turned back into a rectangle for the view's width and height. Both steps use the
        // same two rotations, so the rectangle comes out in view space.
        LivePhotoCropMatrixHelper matrixHelper = new LivePhotoCropMatrixHelper();
        float[] suppMatrix = matrixHelper.cropRectFToSuppMatrix(new RectF(alphaCropRect), imageWidth, imageHeight,
                rotationDegree, cropRotationDegree);
        RectF cropRectF = matrixHelper.suppMatrixToCropRectF(suppMatrix, imageViewWidth, imageViewHeight,
                rotationDegree, cropRotationDegree);
        // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest pixel, so
        // 10.5 becomes 11 and 10.4 becomes 10.
        return new Rect((int) (cropRectF.left + 0.5f), (int) (cropRectF.top + 0.5f),
                (int) (cropRectF.right + 0.5f), (int) (cropRectF.bottom + 0.5f));
    }

    @Override
    public String getVideoPathByApplyType(ThemeWallpaperInfo themeWallpaperInfo, int applyType) {
        if (themeWallpaperInfo == null) {
            return null;
        }
        // For live photos, codes 101 and 102 select the main video, 103 and 104 the second video,
        // and 105 and 106 the landscape video. Any other code falls through to the static-path
        // switch below.
        if (themeWallpaperInfo.isLivePhoto()) {
            switch (applyType) {
                case 101:
                case 102:
                    return themeWallpaperInfo.wallpaperCanSwapPath.getVideoPath();
                case 103:
                case 104:
                    return themeWallpaperInfo.wallpaperCanSwapPath.getSecondVideoPath();
                case 105:
                case 106:
                    return themeWallpaperInfo.wallpaperCanSwapPath.getLandVideoPath();
                default:
                    break;
            }
        }
        // The static original paths cover only 101 to 104. Any other code, including 105 and 106
        // for a wallpaper that is not a live photo, returns an empty string rather than null.
        switch (applyType) {
            case 101:
                return themeWallpaperInfo.wallpaperPath.originWallpaperDesktopPath;
            case 102:
                return themeWallpaperInfo.wallpaperPath.originWallpaperLockPath;
            case 103:
                return themeWallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath;
            case 104:
                return themeWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath;
        }
        return "";
    }

    @Override
    public void recordGalleryVideoApply(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        // The argument must be non-null, because it is read at once. Combined values are split
        // into clones, so each recursive call writes one single record. A screen range of 1003
        // with apply type 3 ends up as four writes: 1001 and 1002, each with apply types 1 and 2.
        if (themeWallpaperInfoInUse.screenRange == 1003) {
            ThemeWallpaperInfoInUse tempThemeWallpaperInfoInUse = themeWallpaperInfoInUse.clone();
            tempThemeWallpaperInfoInUse.screenRange = 1001;
            recordGalleryVideoApply(tempThemeWallpaperInfoInUse);
            tempThemeWallpaperInfoInUse = themeWallpaperInfoInUse.clone();
            tempThemeWallpaperInfoInUse.screenRange = 1002;
            recordGalleryVideoApply(tempThemeWallpaperInfoInUse);
            return;
        }
        if (themeWallpaperInfoInUse.applyType == 3) {
            ThemeWallpaperInfoInUse tempThemeWallpaperInfoInUse = themeWallpaperInfoInUse.clone();
            tempThemeWallpaperInfoInUse.applyType = 1;
            recordGalleryVideoApply(tempThemeWallpaperInfoInUse);
            tempThemeWallpaperInfoInUse = themeWallpaperInfoInUse.clone();
            tempThemeWallpaperInfoInUse.applyType = 2;
            recordGalleryVideoApply(tempThemeWallpaperInfoInUse);
            return;
        }
        // This branch handles a static live photo whose video is not enabled. It looks up an
        // earlier cropped source video for the resource, passing true only for screen range 1001.
        // If that file exists, it is stored on the object as the video path for its screen range
        // and orientation, so the lookup below records it. If the file is absent, the object is
        // left as it is.
        if (themeWallpaperInfoInUse.type == 9
                && themeWallpaperInfoInUse.isLivePhoto()
                && !themeWallpaperInfoInUse.wallpaperCanSwapPath.isVideoEnable()
                && !TextUtils.isEmpty(themeWallpaperInfoInUse.id.resId)) {
            String path = LiveWallpaperHelper.getLivePhotoVideoCropSrcPath(themeWallpaperInfoInUse.id.resId,
                    themeWallpaperInfoInUse.screenRange == 1001);
            boolean isFileExists = ThemeFileUtils.isFileExists(path);
            if (isFileExists) {
                themeWallpaperInfoInUse.wallpaperCanSwapPath.setVideoPathByScreenRange(
                        path,
                        themeWallpaperInfoInUse.screenRange,
                        themeWallpaperInfoInUse.orientation);
            }
            ThemeLog.i("CropFuncServiceImpl", "adjustRecordStaticLivePhotoVideoPath path: "
                    + path + ", fileExists: " + isFileExists);
        }
        File file = new File(ThemeConstants.RECORD_GALLERY_VIDEO_APPLY);
        try {
            // All records share one JSON file. It is created when missing and read in full, then
            // rewritten in full after one key changes.
            if (!file.exists()) {
                ThemeFileUtils.createNewThemeFile(file);
            }
            String jsonString = ThemeFileUtils.getDataFromFile(file.getPath());
            JSONObject jsonObject = null;
            try {
                if (!TextUtils.isEmpty(jsonString)) {
                    jsonObject = new JSONObject(jsonString);
                }
            } catch (JSONException e) {
                // Unparsable content is discarded by recreating the file. The finally block
                // ensures that an empty object is used whenever the content was empty or invalid.
                file.delete();
                ThemeFileUtils.createNewThemeFile(file);
            } finally {
                if (jsonObject == null) {
                    jsonObject = new JSONObject();
                }
            }
            // Screen range and apply type map to one code: 1001 gives 101 for apply type 1 and 102
            // otherwise, 1002 gives 103 or 104 the same way, and any other screen range keeps 101.
            int applyType = 101;
            if (themeWallpaperInfoInUse.screenRange == 1001) {
                applyType = themeWallpaperInfoInUse.applyType == 1
                        ? 101
                        : 102;
            } else if (themeWallpaperInfoInUse.screenRange == 1002) {
                applyType = themeWallpaperInfoInUse.applyType == 1
                        ? 103
                        : 104;
            }
            // The code string is the key, so a later record for the same code replaces the earlier
            // path.
            jsonObject.put(String.valueOf(applyType), getVideoPathByApplyType(themeWallpaperInfoInUse, applyType));
            ThemeFileUtils.saveStrToFile(file, jsonObject.toString());
        } catch (Exception e) {
            // Any failure here is only logged, and the method returns normally either way.
            TextHelper.logError(e, new StringBuilder("recordGalleryVideoApply: "), "CropFuncServiceImpl");
        }
    }
}
