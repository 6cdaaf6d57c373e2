/*
 * Runs one background job that turns a source image and its mask into two output files through
 * NativeResMgr and then reports the result. run() makes sure the output directory exists, builds
 * an expand-image path and an alpha-gradient path inside it, and decides whether generation must
 * be forced. It then calls the native expansion and sends its boolean result, the native expand
 * parameters and the paths through MsgSender. Finally it logs the timings and recycles both
 * bitmaps it was given.
 */
package com.vivo.themeprocess.vag.common;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.vivo.themeprocess.plugins.MsgSender;
import com.vivo.themeprocess.utils.FileTools;

import vivo.util.VLog;

/**
 * Every input is fixed at construction, so one instance describes exactly one job. The two bitmaps
 * belong to the task from then on, because run() recycles them when it finishes.
 */
public final class Create3DImageTask implements Runnable {

    public final int screenRange;
    public final String dirPath;
    public final Bitmap wallpaperBitmap;
    public final Bitmap maskBitmap;
    public final String sourcePath;
    public final String maskPath;
    public final boolean thirdFileCreate;
    public final boolean expandFlag;
    public final String sourceName;
    public final String targetName;

    public Create3DImageTask(int screenRange,
                             String dirPath,
                             Bitmap wallpaperBitmap,
                             String sourcePath,
                             Bitmap maskBitmap,
                             boolean thirdFileCreate,
                             String maskPath,
                             String sourceName,
                             String targetName,
                             boolean expandFlag) {
        this.dirPath = dirPath;
        this.thirdFileCreate = thirdFileCreate;
        this.sourcePath = sourcePath;
        this.wallpaperBitmap = wallpaperBitmap;
        this.maskPath = maskPath;
        this.maskBitmap = maskBitmap;
        this.expandFlag = expandFlag;
        this.sourceName = sourceName;
        this.targetName = targetName;
        this.screenRange = screenRange;
    }

    @Override
    public final void run() {
        // Both paths stay empty unless the directory check passes and dirPath is non-empty. In
        // that case the empty strings are what reach the native call and the message.
        String m3DExpandImagePath = "";
        String mAlphaGradientImagePath = "";

        VLog.d("Expand3DImage_", "send3DExpandImageInfo1");
        long t1 = System.currentTimeMillis();

        boolean isFileExists = false;
        if(FileTools.checkCreateDir(dirPath)){
            isFileExists = true;
        }
        if(isFileExists && !TextUtils.isEmpty(dirPath)){
            m3DExpandImagePath = FileTools.get3DExpandImagePath(dirPath);
            mAlphaGradientImagePath = FileTools.getAlphaExpandImagePath(dirPath);
        }

        boolean isExist3DExpandImagePath = FileTools.isFileExists(m3DExpandImagePath);
        boolean isExistAlphaGradientImagePath = FileTools.isFileExists(mAlphaGradientImagePath);
        // Generation is forced when the caller asks for it or when neither output exists. For
        // example, thirdFileCreate false with only the expand image present keeps isCreate false,
        // so the native side is not told to recreate.
        boolean isCreate = thirdFileCreate;
        VLog.d("Expand3DImage_","startCreate3DImage thirdFileCreate:"+thirdFileCreate+", isExist3DExpandImagePath:"+isExist3DExpandImagePath+", isExistAlphaGradientImagePath:"+isExistAlphaGradientImagePath);
        if(!thirdFileCreate && !isExist3DExpandImagePath && !isExistAlphaGradientImagePath) {
            //两个产物文件都不存在时强制重新生成
            VLog.d("Expand3DImage_","startCreate3DImage thirdFileCreate is change true");
            isCreate = true;
        }

        boolean isExpandImage2D = NativeResMgr.nativeExpend3DImage(sourcePath,
                wallpaperBitmap, maskPath, maskBitmap, expandFlag, m3DExpandImagePath, mAlphaGradientImagePath, isCreate);

        long t2 = System.currentTimeMillis();
        // The expand parameters are queried only after the native expansion returns. In the log
        // below, t2 - t1 is the native call time and t3 - t2 is the send time.
        MsgSender.send3DExpandImageInfo(isExpandImage2D, m3DExpandImagePath,
                NativeResMgr.nativeGetImageExpandParam(),
                mAlphaGradientImagePath,
                maskPath,sourceName,targetName);
        long t3 = System.currentTimeMillis();
        VLog.d("Expand3DImage_","startCreate3DImage screenRange:"+screenRange+", bmpWallpaper:"+wallpaperBitmap+",isExpandImage2:"+isExpandImage2D+",m3DExpandImagePath："+m3DExpandImagePath+",mAlphaGradientImagePath:"+mAlphaGradientImagePath+",finalMaskPath:"+maskPath+",t1:"+(t2-t1)+",t2:"+(t3-t2));

        // Recycling comes last so that the native call and the log line are finished with the
        // bitmaps. Callers must not use either bitmap after run().
        if (wallpaperBitmap != null) {
            wallpaperBitmap.recycle();
        }
        if (maskBitmap != null) {
            maskBitmap.recycle();
        }
    }

}
