/*
 * An ARouter provider for cropping work. It maps a crop rectangle onto a source with a different
 * aspect ratio, crops a video into an output file, grabs a single frame as a Bitmap, and handles
 * Live Photo files marked 21. It also looks up an image MIME type and records a gallery video
 * apply.
 */
package com.evmerel.individualize.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import callback.CropCallback;

/**
 * description : 裁切路由服务
 */
public interface CropFuncService extends IProvider {


    /**
     * 转换长宽比与实际图片不完全相同的裁切矩形区域，使其与对应实际图片长宽比一致，用于计算实际图片的裁切区域
     * <p>
     * 最终的rect为真实的裁切区域，不再超出图片范围[0,0,maxWidth,maxLength]，且与rect长宽比一致
     * 图片收缩或扩大遵循如下规则
     * 1.尽量扩大裁切区域，即获取裁切区域最大值
     * 2.优先收缩裁切区域的边
     *
     * @param rect   原始矩形框
     * @return 将rect转换与source长宽比一致之后的矩形
     */
    Rect convertCropRectWithNotSameRatio(
            Rect rect,
            int formatWidth,
            int formatHeight,
            int sourceWidth,
            int sourceHeight,
            int maxWidth,
            int maxHeight);

    /**
     * Returns void, so the result of the crop reaches the caller only through callback.
     */
    void cropVideo(String inputPath, boolean enlargePathIfDiff, Rect rect, String outPath, String name, CropCallback callback);

    Bitmap cropVideoFrame(String filePath, int frameTime);

    /**
     * Chooses a video path from the wallpaper info using an int applyType.
     */
    String getVideoPathByApplyType(ThemeWallpaperInfo themeWallpaperInfo, int applyType);

    boolean isLivePhoto21(String path);

    /**
     * 从Live Photos中提取v21视频文件
     * @param path
     * @return
     */
    String extractLivePhoto21Video(String path);

    String queryImageMimeTypeByData(Context context, String data);

    void recordGalleryVideoApply(ThemeWallpaperInfoInUse info);

}
