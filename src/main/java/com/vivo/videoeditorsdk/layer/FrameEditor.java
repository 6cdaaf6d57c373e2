/*
 * Blends each input frame with a frame of a second clip, using a mask from the PortaitSeg
 * segmentation library. editTexture scales the input to the model size, runs segmentation, and
 * blends an earlier cached copy of the source, the mask and a background frame into the target
 * texture. Model loading and library initialization are static, shared by all instances and
 * guarded by one lock through configure, initPortaitSeg and unInitPortaitSeg. stop frees the GL
 * resources, and seekTo empties the frame cache. textureToBitmap and saveBitmapToSDCard dump a
 * texture to a PNG file.
 */
package com.vivo.videoeditorsdk.layer;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.portaitseg.PortaitSeg;
import com.vivo.videoeditorsdk.render.BlendRender;
import com.vivo.videoeditorsdk.render.FrameEditorBlendRender;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.utils.FileUtil;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.VideoCutParamsForTraceEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FrameEditor {
    static String TAG = "FrameEditor";
    protected BlendRender mExternalImageRender = null;
    protected BlendRender mBitmapRender = null;
    /**
     * FIFO of full-size source copies. The blend pairs the oldest copy with the mask computed from
     * the current frame.
     */
    protected LinkedList<CachedRenderData> mCachedRendDataList;
    /**
     * Model input size; every frame is scaled to this before segmentation.
     */
    protected int nModelWidth  = 512;
    protected int nModelHeight = 512;
    /**
     * Frames held before any output. With 1, the first call returns -2, and each later call
     * outputs the previous frame.
     */
    protected int nCachedNumber = 1;
    /**
     * Model-size texture, created on first use and deleted in stop.
     */
    protected int[] mResizeSrcTextureId;

    Clip mClip;

    public FrameEditor(){}

    public FrameEditor(FrameEditor frameEditor){
        // Only the clip is cloned. Renders, textures and the cache are created again on first use.
        mClip = frameEditor.mClip.cloneClip();
    }

    protected static byte[] mModelData;
    /**
     * When true, PortaitSeg must be initialized before processing. These static fields are shared
     * by every instance and guarded by mNeedInitLock.
     */
    protected static boolean needInit = true;
    protected static String mModelPath = "assets:/models/AlbumPortraitCgBg.dlc";
    protected static String mLibPath   = "assets:/models/";
    static Lock mNeedInitLock = new ReentrantLock();

    @Override
    public FrameEditor clone() {
        return new FrameEditor(this);
    }

    public FrameEditor(String path) {
        mClip = Clip.getSupportedClip(path);
    }

    public int processFrame(RenderData texture, int dstTextureId, int width, int height, int targetTexType) {
        return processFrame(texture, dstTextureId, width, height, targetTexType, 0, 0);
    }
    /**
     * flipMode and flipHorizontal are passed only to the background clip's getRenderData, not
     * applied to the input texture.
     */
    public int processFrame(RenderData texture, int dstTextureId, int width, int height, int targetTexType, int flipMode, int flipHorizontal) {
        Logger.i(TAG, "processFrame width " + width + " height " + height + ", RenderData texture ID " + texture.nTextureId + ", targetTexture " + dstTextureId);
        return editTexture(texture, width, height, dstTextureId, (texture.eTextureType == TextureType.ExternalImage), flipMode, flipHorizontal);
    }

    /**
     * Non-empty paths that differ from the current ones mark the library for re-initialization.
     * Returns the init result, or -1 when nothing needed re-initializing.
     */
    public static int configure(String modelPath, String libPath) {
        mNeedInitLock.lock();
        int initRes = -1;
        try {
            if (!TextUtils.isEmpty(modelPath) && !modelPath.equals(mModelPath)) {
                mModelPath = modelPath;
                needInit = true;
            }

            if (!TextUtils.isEmpty(libPath) && !libPath.equals(mLibPath)) {
                mLibPath = libPath;
                needInit = true;
            }

            if (needInit) {
                // unInitPortaitSeg takes the same lock again, which works because the lock is
                // reentrant.
                unInitPortaitSeg();
                if (FileUtil.isAssetPath(mModelPath)) {
                    final String assetDirPrefix = FileUtil.getAssetPathPrefix(mModelPath);
                    // Asset paths have their prefix removed before loading; any other path is read
                    // as a file.
                    mModelData = FileUtil.loadBufferFromAssets(mModelPath.substring(assetDirPrefix.length()));
                } else {
                    mModelData = FileUtil.loadBufferFromFile(mModelPath);
                }

                Logger.i(TAG, "configure start PortaitSeg.init, mModelData.length = " + mModelData.length + ", libPath = " + mLibPath);
                initRes = PortaitSeg.init(mModelData, mModelData.length, mLibPath);
                Logger.i(TAG, "configure PortaitSeg.init initRes=" + initRes);
                needInit = false;
            }
        } catch (Throwable e) {
            // failures are ignored; initRes keeps its last value
        } finally {
            mNeedInitLock.unlock();
        }
        return initRes;
    }

    /**
     * Initializes only when needed, using model bytes that configure must already have loaded into
     * mModelData.
     */
    public static void initPortaitSeg() {
        mNeedInitLock.lock();
        try {
            if (needInit) {
                Logger.i(TAG, "initPortaitSeg start PortaitSeg.init, mModelData.length = " + mModelData.length + ", libPath = " + mLibPath);
                int initRes = PortaitSeg.init(mModelData, mModelData.length, mLibPath);
                Logger.i(TAG, "initPortaitSeg PortaitSeg.init initRes=" + initRes);
                needInit = false;
            }
        }
        finally {
            mNeedInitLock.unlock();
        }
    }
    /**
     * Writes the bitmap as a PNG at quality 100 into a fixed thumbnail directory. It returns that
     * path even if creating or opening the file failed, and returns an error marker string only
     * when compress throws.
     */
    public static String saveBitmapToSDCard(String fileName, final Bitmap bitmap) {
        File file = new File("/sdcard/VideoEditor/thumbnail/"+fileName+".png");
        try {
            file.createNewFile();
        }catch (IOException e) {
            Logger.i(TAG,"Error="+e);
        }
        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(file);
        }catch (FileNotFoundException e) {
            Logger.e(TAG,"saveBitmapToSDCard first exception " + e);
        }
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }catch (Exception e) {
            return "create_bitmap_error";
        }
        if(fo != null) {
            try {
                fo.flush();
            } catch (IOException e) {
                LogUtils.logIoError("saveBitmapToSDCard second exception ",e,TAG);
            }
        }

        if(fo != null) {
            try {
                fo.close();
            } catch (IOException e) {
                LogUtils.logIoError("saveBitmapToSDCard third exception ",e,TAG);
            }
        }

        return "/sdcard/VideoEditor/thumbnail/"+fileName+".png";
    }

    /**
     * Uninitializes whatever the current state and sets needInit, so the next initPortaitSeg or
     * configure initializes again.
     */
    public static void unInitPortaitSeg() {
        mNeedInitLock.lock();
        try {
            Logger.i(TAG, "PortaitSeg uninit!");
            PortaitSeg.uninit();
            needInit = true;
        } finally {
            mNeedInitLock.unlock();
        }
    }

    /**
     * Returns 1 when the background clip gives no render data, -2 while the cache is filling, and
     * 0 after writing the blend into targetTex. The segmentation result only feeds counters and
     * never changes the return value.
     */
    public int editTexture(RenderData texture, int width, int height, int targetTex, boolean isExternalImage, int flipMode, int flipHorizontal) {
        int[] mSrcHpMsk;
        float[] texMatrix;
        int res;
        long start;

        if (mCachedRendDataList == null)
            mCachedRendDataList = new LinkedList<>();

        RenderData bgRenderData = null;
        if(mClip != null) {
            // The background clip is started on every call before its frame is fetched.
            mClip.start();
            bgRenderData = mClip.getRenderData(null,flipMode,flipHorizontal);
        }

        if (bgRenderData == null) {
            Logger.d(TAG, "prepare the background video renderdata timeout");
            return 1;
        }

        if (mResizeSrcTextureId == null) {
            mResizeSrcTextureId = new int[1];
            GlUtil.initTexture(nModelWidth, nModelHeight, mResizeSrcTextureId, GLES20.GL_TEXTURE_2D);
        }

        texMatrix = texture.getTextureTransformMatrix();
        BlendRender imageRender = getTextureRender(texture.eTextureType == TextureType.ExternalImage);
        // Scales the input into the model texture, applying the input's own transform matrix.
        imageRender.drawTexture(texture.nTextureId, texMatrix, 0, mResizeSrcTextureId[0], nModelWidth, nModelHeight);

        // The mask texture is created in advance only on hardware whose name has a particular
        // prefix. On other hardware id 0 is passed to process.
        mSrcHpMsk = new int[1];
        if (Build.HARDWARE.startsWith("exynos")) {
            GlUtil.initTexture(nModelWidth, nModelHeight, mSrcHpMsk, GLES20.GL_TEXTURE_2D);
        }

        // Runs on every frame but does work only when needInit is set.
        initPortaitSeg();

        VideoCutParamsForTraceEvent.videoCutTotalFrameNum++;
        start = System.currentTimeMillis();
        res = PortaitSeg.process(mResizeSrcTextureId[0], nModelWidth, nModelHeight, mSrcHpMsk);

        Logger.e(TAG, "editTexture========res=" + res + ",cost time=" + (System.currentTimeMillis() - start) + ",src width=" + width + ",height=" + height + " " + hashCode());

        // Codes 0 and 1001 are not counted as failures. Any other code adds to the failure count
        // and is stored as the last result code.
        if (res != 0 && res != 1001) {
            VideoCutParamsForTraceEvent.videoCutFailFrameNum++;
            VideoCutParamsForTraceEvent.videoCutResCode = res;
        }
        //缓存nCachedNumber源帧数据才开始处理
        if (mCachedRendDataList.size() < nCachedNumber) {
            // While the cache is filling, the current frame is copied at full size, and the mask
            // for this frame is deleted unused.
            CachedRenderData tmpSrcRenderData = new CachedRenderData(width, height);
            imageRender.drawTexture(texture.nTextureId, texMatrix, 0, tmpSrcRenderData.nTextureId[0], width, height);
            mCachedRendDataList.addLast(tmpSrcRenderData);
            GLES20.glDeleteTextures(1, mSrcHpMsk, 0);
            mSrcHpMsk[0] = 0;
            return -2;
        }
        //获取背景数据
        BlendRender bgImageRender = getTextureRender((bgRenderData.eTextureType == TextureType.ExternalImage));
        int[] mSrcBg = new int[1];
        GlUtil.initTexture(width, height, mSrcBg, GLES20.GL_TEXTURE_2D);
        float[] bgTexMatrix = bgRenderData.getTextureTransformMatrix().clone();
        bgImageRender.drawTexture(bgRenderData.nTextureId, bgTexMatrix, 0, mSrcBg[0], width, height);
        // pop takes the head, and copies are added with addLast, so the oldest frame is blended
        // first.
        CachedRenderData tmpCachedRenderData = mCachedRendDataList.pop();

        // 处理
        FrameEditorBlendRender render = new FrameEditorBlendRender(false);
        // Blends the cached source, the mask and the background into targetTex at the output size.
        render.drawTexture(tmpCachedRenderData.nTextureId[0], null, mSrcHpMsk[0], mSrcBg[0], targetTex, width, height);

        if (tmpCachedRenderData.nTextureId != null) {
            GLES20.glDeleteTextures(1, tmpCachedRenderData.nTextureId, 0);
            tmpCachedRenderData.nTextureId = null;
        }
        GLES20.glDeleteTextures(1, mSrcBg, 0);
        GLES20.glDeleteTextures(1, mSrcHpMsk, 0);
        mSrcHpMsk[0] = 0;

        // 缓存src texture
        tmpCachedRenderData = new CachedRenderData(width, height);
        // Caching the current frame after the pop keeps the list at nCachedNumber entries for the
        // next call.
        imageRender.drawTexture(texture.nTextureId, texMatrix, 0, tmpCachedRenderData.nTextureId[0], width, height);
        mCachedRendDataList.addLast(tmpCachedRenderData);
        return 0;
    }

    /**
     * Owns one GL texture of the given size. editTexture deletes it after blending, and stop
     * deletes any that remain.
     */
    public class CachedRenderData {
        int[] nTextureId;
        int nWidth;
        int nHeight;

        public CachedRenderData(int width, int height) {
            nWidth = width;
            nHeight = height;
            nTextureId = new int[1];
            GlUtil.initTexture(nWidth, nHeight, nTextureId, GLES20.GL_TEXTURE_2D);
            LogUtils.logDebug(new StringBuilder("cachedRenderData texture ID "),nTextureId[0],TAG);
        }
    }

    /**
     * Keeps one render per texture kind, created on first request and reused until stop releases
     * it.
     */
    public BlendRender getTextureRender(boolean isExternalImage){
        if (isExternalImage){
            if (mExternalImageRender == null)
                mExternalImageRender = new BlendRender(true);
        } else {
            if (mBitmapRender == null)
                mBitmapRender = new BlendRender(false);
        }

        return isExternalImage ? mExternalImageRender:mBitmapRender;
    }

    public void release() {
        Logger.i(TAG, "release");
        stop();
    }
    /**
     * After a seek the cache is empty, so the next nCachedNumber calls to editTexture return -2
     * again.
     */
    public int seekTo(int time) {
        Logger.d(TAG, "seekToAsync and ptsMs " + time);

        if(mCachedRendDataList != null) {
            mCachedRendDataList.clear();
        }

        if(mClip != null) {
            mClip.seekTo(time);
            Logger.d(TAG, "clip seek done!");
        }

        return 0;
    }

    public void start() {
        Logger.d(TAG, "start");
        if (mClip != null) {
            mClip.start();
        }
    }

    /**
     * Frees the model texture, both renders and every cached texture, then stops the clip. Later
     * calls to editTexture recreate what they need.
     */
    public void stop() {
        Logger.d(TAG, "stop");
        if (mResizeSrcTextureId != null) {
            GLES20.glDeleteTextures(1, mResizeSrcTextureId, 0);
            mResizeSrcTextureId = null;
        }
        if (mExternalImageRender != null) {
            mExternalImageRender.release();
            mExternalImageRender = null;
        }
        if (mBitmapRender != null) {
            mBitmapRender.release();
            mBitmapRender = null;
        }
        if (mCachedRendDataList != null) {
            for (CachedRenderData tmpCachedRenderData : mCachedRendDataList) {
                if (tmpCachedRenderData.nTextureId != null) {
                    GLES20.glDeleteTextures(1, tmpCachedRenderData.nTextureId, 0);
                    tmpCachedRenderData.nTextureId = null;
                }
            }
            mCachedRendDataList.clear();
            mCachedRendDataList = null;
        }
        if (mClip != null) {
            mClip.stop();
        }
    }

    /**
     * Reads width*height RGBA pixels through a temporary framebuffer attached to the texture. When
     * srcTextureID is -1 no framebuffer is set up, so the pixels come from whatever framebuffer is
     * bound.
     */
    public void textureToBitmap(int srcTextureID, int width, int height, String name){
        Logger.d(TAG, "textureToBitmap: textureId=" + srcTextureID + ";" + "fileName = " + name);
        ByteBuffer buf = ByteBuffer.allocate(width * height * 4);
        int[] framebuffers = new int[1];			//FBO
        if (srcTextureID != -1) { //纹理有效
            GLES20.glGenFramebuffers(1, framebuffers, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, srcTextureID);

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                    GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, srcTextureID, 0);
        }
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
        //解除绑定
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, framebuffers, 0);
        // glFinish waits for the GL commands to complete before the bitmap is built from the
        // buffer.
        GLES20.glFinish();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buf);
        saveBitmapToSDCard(name,bitmap);
    }
}
