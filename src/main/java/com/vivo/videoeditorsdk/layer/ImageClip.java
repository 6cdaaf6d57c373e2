/*
 * Wraps a still image as a timeline clip that yields a GL texture for each rendered frame,
 * optionally beautified and panned. A clip is built from a bitmap or a path; for paths, startVideo
 * launches an AsyncImageLoader that decodes through a BitmapLoader, downsampled and rotated per
 * EXIF, then hands the bitmap over under mLoadLock and signals mLoadCondition. getOriginRenderData
 * waits on that condition, uploads the bitmap (or a beauty-processed NV21 copy) to a texture on
 * the GL thread, and fills a reused RenderData with LUT, flip, crop and display-area settings. In
 * old-photo-movie mode ImagePanArae picks start and end rectangles, face-centred when FaceLibrary
 * reports a face, and each frame interpolates between them into a surface-sized texture.
 * onStopVideo frees the textures and the decoded bitmap, so a later start loads again.
 */
package com.vivo.videoeditorsdk.layer;

import text2.ConcatUtils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.AsyncTask;
import android.os.SharedMemory;
import android.system.ErrnoException;
import android.system.OsConstants;

import com.vivo.videoeditorsdk.beauty.AlgoHelper;
import com.vivo.videoeditorsdk.beauty.BeautyParameters;
import com.vivo.videoeditorsdk.computervision.FaceLibrary;
import com.vivo.videoeditorsdk.render.BlurEffect;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.render.YUVRender;
import com.vivo.videoeditorsdk.utils.FileUtil;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import logging.LogHelper;

public class ImageClip extends Clip {

    /**
     * Caps on the decoded size checked in calculateInSampleSize; MaxBitmapMemory equals 3840 *
     * 2160 * 4 bytes, a 4K frame at four bytes per pixel.
     */
    final public static int MaxWidth = 3840;
    final public static int MaxHeight = 3840;
    final public static int MaxBitmapMemory = 33177600;

    public String TAG = "ImageClip";
    public RenderData nRenderData;
    public String mFilePath;
    /**
     * Clockwise degrees from getExifOrientation: 0, 90, 180 or 270; applied when the file is
     * decoded and passed to the beauty algorithm.
     */
    public int nImageRotation;
    /**
     * Full-resolution size read from the file header (or taken from ClipConstructorParam), before
     * downsampling or rotation; loadImage uses it as the reference when scaling the display area.
     */
    public int nOriginalWidth;
    public int nOriginalHeight;
    /**
     * Size of the bitmap actually decoded; pan, face and background rectangles are all in these
     * pixel coordinates. loadImage resets it from the bitmap, so after a 90 or 270 degree rotation
     * it holds the rotated size.
     */
    public int nImageWidth;
    public int nImageHeight;
    /**
     * GL texture of the current image; 0 or below means it is built on the next
     * getOriginRenderData. nBlurTextureID and nSimpleBeautyTextureID also use 0 as empty, while
     * nPanRandTexture uses -1.
     */
    public int nTextureId = 0;
    public int nBlurTextureID = 0;
    public int nSimpleBeautyTextureID = 0;
    public RectF mTargetAreaRect;
    /**
     * Guards the bitmap handoff from the loader thread and the isStarted transitions;
     * mLoadCondition is signalled once the bitmap is set.
     */
    public Lock mLoadLock = new ReentrantLock();
    public Condition mLoadCondition = mLoadLock.newCondition();
    public boolean bHaveFace = false;
    /**
     * True when the caller supplied the bitmap; onStopVideo then leaves it unrecycled.
     */
    public boolean bIsExternalBitmap = false;
    public Bitmap mImageSourceBitmap;
    public BitmapLoader mBitmapLoader;
    public Rect mFaceArea;
    /**
     * Pan start and end rectangles in decoded-image pixels, cached by calculatePanArea and set to
     * null whenever they must be recomputed (mode change, stop).
     */
    public Rect mStartRect;
    public Rect mDestRect;
    public boolean isPanRandMode = false;
    public boolean isOldPhotoMovie = false;
    public boolean isStarted = false;
    /**
     * Surface aspect ratio the cached pan rectangles were computed for; a different ratio forces
     * recomputation.
     */
    public float mLastSurfaceRatio;
    public AsyncImageLoader mAsyncImageLoader;
    /**
     * Power-of-two decode divisor from calculateInSampleSize; 4 means a quarter of the width and
     * of the height.
     */
    public int nInSampleSize;
    /**
     * NV21 copy of the bitmap at nYUVImageWidth x nYUVImageHeight; each beauty pass starts from
     * it, so results do not accumulate.
     */
    public byte[] mImageNV21Bytes;
    public byte[] mBeautyYBuffer;
    public byte[] mBeautyUVBuffer;
    public AlgoHelper mAlgoHelper;
    public Context mContext = VideoEditorConfig.getContext();
    /**
     * Created once at the NV21 size and reused for every beauty pass; the beauty algorithm reads
     * and writes it in place.
     */
    public SharedMemory sharedMemory = null;
    /**
     * NV21 dimensions: nWidth and nHeight rounded up to a multiple of 4.
     */
    public int nYUVImageWidth;
    public int nYUVImageHeight;
    public int nPanRandTexture = -1;
    /**
     * Count of calls to getNV21BeautyBuffer; 0 triggers the extra warm-up passes on the first
     * call.
     */
    public int nBeautyCount = 0;

    /**
     * Computes pan start and end rectangles for old-photo-movie mode, in decoded-image pixels,
     * with the aspect ratio of the output surface.
     */
    public class ImagePanArae {
        public Rect mStart;
        public Rect mEnd;

        public ImagePanArae()
        {
        }

        /**
         * Uniform value in [min, max) from Math.random.
         */
        public double getRandomValue(double min, double max)
        {
            return (max - min) * Math.random() + min;
        }

        /**
         * Random crop with the surface aspect ratio, covering 70 to 90 percent of the image's
         * limiting dimension and lying fully inside the image.
         */
        public Rect getRandomArea(float scaleRatio)
        {
            Rect rect = new Rect();
            // 随机生成畫面大小，値域为[0.7 ~ 0.9]
            double scaleFactor = getRandomValue(0.7, 0.9);
            int cropWidth = 0;
            int cropHeight = 0;
            // Image wider than the surface: height limits the crop and width follows, which keeps
            // the width below the image width too. Example: 4000x3000 image, ratio 1.778, factor
            // 0.8: 1.333 is below 1.778, so the else branch gives width 3200, height 1800, left in
            // [0, 800), top in [0, 1200).
            if ((float)nImageWidth / (float)nImageHeight > scaleRatio) {
                cropHeight = (int)(nImageHeight * scaleFactor);
                cropWidth = (int) (cropHeight * scaleRatio);
            }
            else {
                cropWidth = (int)(nImageWidth * scaleFactor);
                cropHeight = (int)(cropWidth / scaleRatio);
            }

            // 随机生成起始点x坐标，値域为[0，nImageWidth - cropWidth]
            rect.left = (int)(getRandomValue(0, (nImageWidth - cropWidth)));
            rect.right = rect.left + cropWidth;

            // 随机生成起始点y坐标，値域为[0，nImageHeight - cropHeight]
            rect.top = (int)(getRandomValue(0, (nImageHeight - cropHeight)));
            rect.bottom = rect.top + cropHeight;

            return rect;
        }

        /**
         * Rectangle with the surface aspect ratio, centred on the face and sized to zoomRatio
         * times the face's limiting dimension, capped at the image size. It is not clamped to the
         * image, so it may extend past the edges; initBackgroundInfo accounts for that. Example:
         * face 200x300, scaleRatio 1.778, zoom 2: 0.667 is below 1.778, so cropHeight = 600 and
         * cropWidth = 1066.
         */
        public Rect getFaceTargetArea(float scaleRatio, Rect faceArea, float zoomRatio) {
            Rect rect = new Rect();
            int faceWidth = faceArea.right - faceArea.left;
            int faceHeight = faceArea.bottom - faceArea.top;
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "getFaceTargetArea faceWidth " + faceWidth + " faceHeight " + faceHeight);
            }
            // These initial values are overwritten by both branches below.
            int cropWidth = Math.min(faceWidth * 2, nImageWidth);
            int cropHeight = Math.min(faceHeight * 2, nImageHeight);

            if ((float)faceWidth / (float)faceHeight < scaleRatio ) {
                cropHeight = (int) Math.min(faceHeight * zoomRatio, nImageHeight);
                cropWidth = (int) (cropHeight * scaleRatio);
            }
            else {
                cropWidth = (int) Math.min(faceWidth * zoomRatio, nImageWidth);
                cropHeight = (int)(cropWidth / scaleRatio);
            }

            rect.left = (faceArea.right + faceArea.left) / 2 - cropWidth / 2;
            rect.right = (faceArea.right + faceArea.left) / 2 + cropWidth / 2;

            rect.top = (faceArea.bottom + faceArea.top) / 2 - cropHeight / 2;
            rect.bottom = (faceArea.bottom + faceArea.top) / 2 + cropHeight / 2;


            return rect;
        }

        /**
         * With a face, the start rectangle is centred on the face and shifted back inside the
         * image, and the end rectangle zooms to twice the face size; without one, both rectangles
         * are independent random crops. Requires mFaceArea to be set whenever bHaveFace is true,
         * as doDetectFace does.
         */
        public void calculatePanrand(float scaleRatio, boolean randomMode)
        {
            if (bHaveFace) {
                if (Logger.getIsDebug())
                    com.evmerel.theme.download.LogHelper.logVerbose(ConcatUtils.newBuilderWith("Face area left ").append(mFaceArea.left)
                        .append(" top ").append(mFaceArea.top).append(" right ").append(mFaceArea.right).append(" bottom ")
                        .append(mFaceArea.bottom).append(" nImageWidth ").append(nImageWidth).append(" nImageHeight "), nImageHeight,
                        TAG);
                int faceCenterX = (mFaceArea.left + mFaceArea.right) / 2;
                int faceCenterY = (mFaceArea.top + mFaceArea.bottom) / 2;

                float imageRatio = (float)nImageWidth / (float)nImageHeight;
                // Fixed 80 percent crop unless randomMode picks a scale in [0.5, 1).
                float scale = 0.8f;
                if (randomMode) {
                    // 随机生成畫面大小，値域为[0.5 ~ 1]
                    scale = (float) (0.5 + (Math.random() * (0.5)));
                }
                int cropWidth = 0;
                int cropHeight = 0;
                // Surface wider than the image: width is the limiting side. Example: 3000x4000
                // image (ratio 0.75), surface 1.778, scale 0.8: cropWidth 2400, cropHeight 1350.
                if (scaleRatio > imageRatio) {
                    cropWidth = (int) (nImageWidth * scale);
                    cropHeight = (int) (cropWidth / scaleRatio);

                } else {
                    cropHeight = (int) (nImageHeight * scale);
                    cropWidth = (int) (cropHeight * scaleRatio);
                }

                mStart = new Rect();
                mStart.left = faceCenterX - cropWidth / 2;
                mStart.right = mStart.left + cropWidth;
                mStart.top = faceCenterY - cropHeight / 2;
                mStart.bottom = mStart.top + cropHeight;

                // 凑出cropWidth * cropHeight区域
                if (mStart.left < 0) {
                    int shift = -mStart.left;
                    mStart.left += shift;
                    mStart.right += shift;
                } else if (mStart.right > nImageWidth) {
                    mStart.left -= (mStart.right - nImageWidth);
                    mStart.right -= (mStart.right - nImageWidth);
                }

                if (mStart.top < 0) {
                    int shift = -mStart.top;
                    mStart.top += shift;
                    mStart.bottom += shift;
                } else if (mStart.bottom > nImageHeight) {
                    mStart.top -= mStart.bottom - nImageHeight;
                    mStart.bottom -= mStart.bottom - nImageHeight;
                }
                // End area zooms to twice the face's limiting dimension.
                mEnd = getFaceTargetArea(scaleRatio, mFaceArea, 2.0f);
            }
            else {
                mStart = getRandomArea(scaleRatio);
                mEnd = getRandomArea(scaleRatio);
            }
        }
        public Rect getStartArea() {
            return mStart;
        }

        public Rect getEndArea() {
            return mEnd;
        }
    }

    public interface BitmapLoader {
        public Bitmap loadBitmap();
    }

    /**
     * Decodes a file or asset path; for files it downsamples by nInSampleSize and rotates the
     * pixels upright per EXIF.
     */
    public class ImageFileLoader implements BitmapLoader {
        public String mFileUri;

        public ImageFileLoader(String fileUri) {
            mFileUri = fileUri;
        }

         @Override
         public Bitmap loadBitmap() {
            // Asset paths bypass the info parsing, sample size and rotation below.
            if (FileUtil.isAssetPath(mFileUri)) {
                return FileUtil.loadBitmapFromAssets(mFileUri);
            }
            // Clips built with a ClipConstructorParam skip header parsing in the constructor, so
            // it happens here on the loader thread before the first decode.
            if (!mHasExtractInfo) {
                parseImageInfo(mFileUri);
                LogHelper.logIntInfo(ConcatUtils.newBuilderWith("ImageClip: rotation ").append(nImageRotation)
                        .append(" original size ").append(nOriginalWidth).append("x").append(nOriginalHeight)
                        .append(" down scale "), nInSampleSize, TAG);

                nImageWidth = nOriginalWidth / nInSampleSize;
                nImageHeight = nOriginalHeight / nInSampleSize;

                nWidth = nImageWidth;
                nHeight = nImageHeight;
                mHasExtractInfo = true;
            }

             BitmapFactory.Options options = new BitmapFactory.Options();
             options.inJustDecodeBounds = false;
             options.inSampleSize = nInSampleSize;
             LogHelper.logIntInfo(ConcatUtils.newBuilderWith("loadBitmap nInSampleSize "), nInSampleSize, TAG);
             // Returns null when decoding fails; loadImage then substitutes a placeholder.
             Bitmap bitmap = BitmapFactory.decodeFile(mFileUri, options);

            if (bitmap == null) {
                return null;
            }

            // Rotates the pixels so the bitmap is upright, recycling the unrotated copy right
            // after to limit peak memory. A 90 or 270 degree turn swaps width and height.
            if (nImageRotation != 0) {
                android.graphics.Matrix matrix = new android.graphics.Matrix();
                matrix.setRotate(nImageRotation);
                Bitmap bRotate = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                Logger.i(TAG, ConcatUtils.newBuilderWith("loadBitmap rotate bitmap src size ").append(bitmap.getWidth()).append("x").append(bitmap.getHeight())
                        .append(" dst size ").append(bRotate.getWidth()).append("x").append(bRotate.getHeight())
                        .append(" rotation ").append(nImageRotation)
                        .toString());
                bitmap.recycle();
                bitmap = bRotate;
            }
            return bitmap;
        }
    }

    /**
     * Decodes an app resource by ID, without sample size or rotation.
     */
    public class ResourceImageLoader implements BitmapLoader {
        public int nResourceID;

        public ResourceImageLoader(int resourceID) {
            nResourceID = resourceID;
        }

        @Override
        public Bitmap loadBitmap() {
            return BitmapFactory.decodeResource(VideoEditorConfig.getResource(), nResourceID);
        }
    }

    /**
     * Runs loadImage on the executor thread, then publishes the bitmap under mLoadLock and wakes a
     * getOriginRenderData waiting for it.
     */
    public class AsyncImageLoader extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {
            try {
                Bitmap bitmap = loadImage();
                mLoadLock.lock();
                mImageSourceBitmap = bitmap;
                Logger.i(TAG, "loadImage done");
                mLoadCondition.signal();
                // Cleared so a later startVideo, after stop released the bitmap, can launch a new
                // loader.
                mAsyncImageLoader = null;
            } catch (Exception e) {
                Logger.e(TAG, "loadImage failed " + e);
            } finally {
                // If loadImage throws, the lock was never taken and unlock throws
                // IllegalMonitorStateException, which this inner catch logs.
                try {
                    mLoadLock.unlock();
                } catch (Exception e) {
                    Logger.e(TAG, "unlock failed " + e);
                }
            }
            return null;

        }
    }

    @Deprecated
    public int getImageRotate() {
        return getRotate();
    }

    @Override
    public int getRotate() {
        return nImageRotation;
    }

    public int getOriginalWidth() {
        return nOriginalWidth;
    }

    public int getOriginalHeight() {
        return nOriginalHeight;
    }

    @Override
    public String getFilePath() {
        return mFilePath;
    }

    /**
     * Changing mode drops the cached pan rectangles, because old-photo mode computes them with
     * randomMode true and the other path with false.
     */
    public void setOldPhotoMovie(boolean state) {
        if (isOldPhotoMovie != state) {
            Logger.i(TAG, ConcatUtils.newBuilderWith("setOldPhotoMovie from ").append(isOldPhotoMovie).append(" to ").append(state)
                    .append(", reset mStartRect & mDestRect.").toString());
            mStartRect = null;
            mDestRect = null;
        }
        isOldPhotoMovie = state;
    }

    public boolean getPanRand() {
        return isPanRandMode;
    }

    public void setPanRand(boolean state) {
        if (Logger.getIsDebug()) {
            Logger.v(TAG, "setPanRand " + state);
        }
        isPanRandMode = state;
    }

    /**
     * for bitmap as input
     */
    public ImageClip(Bitmap sourceBitmap) {
        // Bitmap input skips decoding: startVideo finds a non-null bitmap and launches no loader,
        // and the size comes straight from the bitmap. Duration defaults to 3000 ms.
        if (Logger.getIsDebug()) {
            Logger.v(TAG, "ImageClip by bitmap");
        }
        bHasVideo = true;
        nDurationMs = 3000;
        bIsExternalBitmap = true;
        mImageSourceBitmap = sourceBitmap;
        nWidth = nImageWidth = mImageSourceBitmap.getWidth();
        nHeight = nImageHeight = mImageSourceBitmap.getHeight();
    }

    /**
     * for file input
     */
    public ImageClip(String filePath) {
        this(filePath, null);
    }

    /**
     * With param the file is not read now: the size comes from param and parsing happens in
     * ImageFileLoader.loadBitmap. Without param the header and EXIF are read at once and the
     * downsampled size is derived, e.g. 8000x6000 with sample size 4 gives 2000x1500.
     */
    public ImageClip(String filePath, ClipConstructorParam param) {
        LogHelper.logInfo("setDataSource ", filePath, TAG);
        bHasVideo = true;
        nDurationMs = 3000;
        mFilePath = filePath;
        if (param != null) {
            nOriginalWidth = param.mWidth;
            nOriginalHeight = param.mHeight;
            mHasExtractInfo = false;
            Logger.i(TAG, ConcatUtils.newBuilderWith("ImageClip ClipConstructorParam ").append(param.toString()).toString());
        } else {
            mHasExtractInfo = true;
            parseImageInfo(filePath);

            LogHelper.logIntInfo(ConcatUtils.newBuilderWith("ImageClip: rotation ").append(nImageRotation)
                    .append(" original size ").append(nOriginalWidth).append("x").append(nOriginalHeight)
                    .append(" down scale "), nInSampleSize, TAG);

            nImageWidth = nOriginalWidth / nInSampleSize;
            nImageHeight = nOriginalHeight / nInSampleSize;

            nWidth = nImageWidth;
            nHeight = nImageHeight;
        }
    }

    /**
     * Copies the decode information so the clone needs no header parse; bitmap and texture fields
     * are not copied here, so the clone loads its own image when started.
     */
    private ImageClip(ImageClip text2ImageClip) {
        LogHelper.logAppended(ConcatUtils.newBuilderWith("clone ImageClip "), text2ImageClip.mFilePath, TAG);
        bHasVideo = true;
        nDurationMs = text2ImageClip.nDurationMs;
        mFilePath = text2ImageClip.mFilePath;
        // Only the presence of a loader carries over, and it is rebuilt as a file loader on
        // mFilePath.
        if (text2ImageClip.mBitmapLoader != null) {
            mBitmapLoader = new ImageFileLoader(mFilePath);
        }

        mHasExtractInfo = text2ImageClip.mHasExtractInfo;
        nImageRotation = text2ImageClip.nImageRotation;
        nOriginalWidth = text2ImageClip.nOriginalWidth;
        nOriginalHeight = text2ImageClip.nOriginalHeight;
        nImageWidth = text2ImageClip.nImageWidth;
        nImageHeight = text2ImageClip.nImageHeight;
        nInSampleSize = text2ImageClip.nInSampleSize;
        LogHelper.logIntInfo(ConcatUtils.newBuilderWith("clone ImageClip: rotation ").append(nImageRotation)
                .append(" original size ").append(nOriginalWidth).append("x").append(nOriginalHeight)
                .append(" image size ").append(nImageWidth).append("x"), nImageHeight, TAG);
        nWidth = text2ImageClip.nWidth;
        nHeight = text2ImageClip.nHeight;
    }

    /**
     * Redraws a bitmap into a new ARGB_8888 bitmap of the same size, keeping density, alpha and
     * premultiplication flags; loadImage uses it when the decoded bitmap reports no config. The
     * canvas is detached from newBitmap before returning.
     */
    public static Bitmap reCreateBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Canvas canvas = new Canvas();
        Rect src = new Rect(0, 0, width, height);
        Bitmap newBitmap = Bitmap.createBitmap(width,
                height,
                Bitmap.Config.ARGB_8888);
        newBitmap.setDensity(bitmap.getDensity());
        newBitmap.setHasAlpha(bitmap.hasAlpha());
        newBitmap.setPremultiplied(bitmap.isPremultiplied());
        canvas.setBitmap(newBitmap);
        canvas.drawBitmap(bitmap, src, src, null);
        canvas.setBitmap((Bitmap)null);
        return newBitmap;
    }

    /**
     * Doubles the divisor until the reduced size fits the byte budget at 4 bytes per pixel and the
     * 3840 limits. h and w are divided by each new divisor in turn, so reductions compound:
     * 8000x6000 fails at 1 (192,000,000 bytes) and at 2 (4000x3000, 48,000,000 bytes), then at 4
     * becomes 1000x750 (3,000,000 bytes) and returns 4. Unreadable headers leave bounds of -1,
     * which pass at once and return 1.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int maxBitmapSize) {
        int inSampleSize = 1;
        int h = options.outHeight;
        int w = options.outWidth;
        while(true) {
            h /= inSampleSize;
            w /= inSampleSize;
            if (h * w * 4 <= maxBitmapSize && h <= MaxWidth && w <= MaxHeight) {
                return inSampleSize;
            }

            inSampleSize <<= 1;
        }
    }

    /**
     * Reads only the image bounds (inJustDecodeBounds), from assets after stripping the asset
     * prefix or from the file system, then derives nInSampleSize and the EXIF rotation.
     */
    private void parseImageInfo(String filePath) {
        BitmapFactory.Options options= new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if (FileUtil.isAssetPath(filePath)) {
            AssetManager assetManager = VideoEditorConfig.getResource().getAssets();
            String assetPathPrefix = FileUtil.getAssetPathPrefix(filePath);
            String absloutFilePath = filePath.replaceFirst(assetPathPrefix, "");
            try {
                BitmapFactory.decodeStream(assetManager.open(absloutFilePath), null, options);
            } catch (FileNotFoundException e) {
                Logger.e(TAG, "loadBitmapFromAssets file not found " + absloutFilePath + " " + e);
            } catch (IOException e) {
                Logger.e(TAG, "loadBitmapFromAssets failed absloutFilePath " + absloutFilePath + " " + e);
            }
        } else {
            BitmapFactory.decodeFile(filePath, options);
        }
        nOriginalWidth = options.outWidth;
        nOriginalHeight = options.outHeight;
        nInSampleSize = calculateInSampleSize(options, MaxBitmapMemory);
        if (nInSampleSize > 1) {
            LogHelper.logIntInfo(ConcatUtils.newBuilderWith("Image is too large ").append(options.outWidth)
                .append("x").append(options.outHeight).append(", set inSampleSize "), nInSampleSize, TAG);
        }
        nImageRotation = getExifOrientation(filePath);
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees; mirrored or transposed orientations, a
     * missing tag or an unreadable file give 0.
     */
    public int getExifOrientation(String filepath) {
        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            if (Logger.getIsDebug())
                Logger.d(TAG, "cannot read exif" + ex);
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                // We only recognize a subset of orientation tag values.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                    default:
                        break;
                }
            }
        }
        return degree;
    }

    @Override
    public void start() {
        startVideo();
    }

    @Override
    public void onStopAudio() {

    }

    /**
     * A no-op while started. Starts a background load only when there is no texture, no bitmap and
     * no loader already running, so bitmap-built clips and restarts with a live bitmap do not
     * reload.
     */
    @Override
    public void startVideo() {
        try {
            mLoadLock.lock();
            if (isStarted) {
                return;
            }
            Logger.i(TAG, "startVideo");
            if (nTextureId <= 0 && mImageSourceBitmap == null && mAsyncImageLoader == null) {
                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "start create AsyncImageLoader");
                }
                mAsyncImageLoader = new AsyncImageLoader();
                ExecutorService executorService = Executors.newCachedThreadPool();
                mAsyncImageLoader.executeOnExecutor(executorService, null, null);
            }
            isStarted = true;
        }
        finally {
            mLoadLock.unlock();
        }
    }

    @Override
    public void startAudio() {

    }

    /**
     * Releases what was built from the bitmap so the next start reloads from scratch; the NV21 and
     * beauty buffers are kept.
     */
    @Override
    public void onStopVideo() {
        try {
            mLoadLock.lock();
            if (!isStarted) {
                return;
            }
            Logger.i(TAG, "stopVideo");
            if (nTextureId != 0) {
                GlUtil.removeTexutre(nTextureId);
                nTextureId = 0;
            }
            if (nBlurTextureID != 0) {
                GlUtil.removeTexutre(nBlurTextureID);
                nBlurTextureID = 0;
            }
            // Caller-supplied bitmaps are left alive.
            if (mImageSourceBitmap != null && !bIsExternalBitmap) {
                mImageSourceBitmap.recycle();
                mImageSourceBitmap = null;
            }
            // Pan rectangles are recomputed after restart, possibly for a new surface ratio.
            mStartRect = mDestRect = null;

            if (nPanRandTexture != -1) {
                GlUtil.removeTexutre(nPanRandTexture);
                nPanRandTexture = -1;
            }
            // Resetting to 0 makes the simple-beauty step in getOriginRenderData rebuild this
            // texture on the next frame.
            nSimpleBeautyTextureID = 0;
            if (mAlgoHelper != null) {
                mAlgoHelper.release();
                mAlgoHelper = null;
            }
            isStarted = false;
        }
        finally {
            mLoadLock.unlock();
        }
    }

    public void release() {

    }

    /**
     * Looks the face up in FaceLibrary's cache by path, detecting and caching on a miss, then
     * scales the face box from the detector's image width to nImageWidth with one ratio for both
     * axes. Example: a box found on a 1000-wide image with nImageWidth 2000 is doubled in every
     * coordinate.
     */
    public void doDetectFace() {
        Rect originalFaceArea;
        FaceLibrary.FaceArea faceArea = FaceLibrary.queryFace(mFilePath);
        if (faceArea == null) {
            faceArea = FaceLibrary.detectFace(mFilePath);
            FaceLibrary.addFace(mFilePath, faceArea);
        }
        bHaveFace = faceArea.bHaveFace;
        if (bHaveFace) {
            float ratio = (float)nImageWidth / (float)faceArea.nImageWidth;
            originalFaceArea = faceArea.mFaceArea;
            mFaceArea = new Rect((int)(originalFaceArea.left * ratio), (int)(originalFaceArea.top * ratio),
                    (int)(originalFaceArea.right * ratio), (int)(originalFaceArea.bottom * ratio));
            if (Logger.getIsDebug())
                com.evmerel.theme.download.LogHelper.logVerbose(ConcatUtils.newBuilderWith("mFaceArea ").append(mFaceArea.left)
                    .append(" ").append(mFaceArea.right).append(" ").append(mFaceArea.top).append(" "), mFaceArea.bottom, TAG);
        }
    }

    /**
     * Reads ARGB pixels into a buffer of the padded NV21 size with a row stride of yuvWidth;
     * padding pixels stay 0, which converts to Y 16, U and V 128. Returns null without a bitmap or
     * when getPixels throws.
     */
    public byte [] getNV21FromBitmap(Bitmap bitmapToReuse,int yuvWidth,int yuvHeight)
    {
        byte [] bytNV=null;
        int[] pixels = new int[yuvWidth * yuvHeight];
        if(bitmapToReuse!=null)
        {
            try
            {
                bitmapToReuse.getPixels(pixels, 0, yuvWidth, 0, 0, bitmapToReuse.getWidth(), bitmapToReuse.getHeight());
            }
            catch (Exception es)
            {
                com.evmerel.theme.download.LogHelper.logErrorwithAction( "getNV21FromBitmap exception ", es, TAG);
                return null;
            }
            Logger.i(TAG, ConcatUtils.newBuilderFiveParts("getNV21FromBitmap yuv size ", yuvWidth, " x ", yuvHeight, " bmp size ").append(bitmapToReuse.getWidth()).append("x").append(bitmapToReuse.getHeight()).append(" rgb size ").append(yuvWidth * yuvHeight).toString());
            bytNV = rgbToNV21(pixels,yuvWidth,yuvHeight);
        }
        return bytNV;
    }

    /**
     * Converts packed RGB ints to NV21 with BT.601 limited-range integer coefficients: a Y plane
     * of width*height bytes, then V,U pairs sampled at even columns of even rows. Example: 4x4
     * input gives 24 bytes, Y at 0..15 and four VU pairs at 16..23. Callers pass dimensions padded
     * to multiples of 4, so both are even.
     */
    public byte[] rgbToNV21(int [] rgb,int width,int height)
    {
        byte[] yuv = new byte[width*height*3/2];

        int r, g, b;
        int y = 0, u = 0, v = 0;

        int y_index = 0;
        int uv_index = width * height;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                r = (rgb[index] & 0xff0000) >> 16;
                g = (rgb[index] & 0xff00) >> 8;
                b = rgb[index] & 0xff;

                // For 8-bit inputs Y falls in [16, 235] and U, V in [16, 240]; the clamps below
                // only guard the byte range.
                y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;

                y = y < 0 ? 0 : (y > 255 ? 255 : y);
                u = u < 0 ? 0 : (u > 255 ? 255 : u);
                v = v < 0 ? 0 : (v > 255 ? 255 : v);

                yuv[y_index++] = (byte) y;

                // Only the top-left pixel of each 2x2 block supplies chroma; the other three are
                // dropped, not averaged.
                if ( j%2 == 0 )
                {
                    if ( i%2 == 0 ){
                        yuv[uv_index++] = (byte)(v);
                        yuv[uv_index++] = (byte)(u);
                    }
                }

                index++;
            }
        }
        return yuv;
    }

    /**
     * Runs the beauty algorithm on an NV21 frame through shared memory and copies the result into
     * beautyYBuffer and beautyUVBuffer; the return value is always null. Each pass first rewrites
     * the original NV21 data, so repeated passes re-apply the current parameters to the source
     * rather than stacking effects.
     */
    public byte[] getNV21BeautyBuffer(byte[] nv21Buffer, byte[] beautyYBuffer, byte[] beautyUVBuffer, boolean forceBeauty) {
        if (mAlgoHelper == null) {
            mAlgoHelper = new AlgoHelper(mContext);
            mAlgoHelper.init();
        }
        long t1 = System.currentTimeMillis();
        try {
            // Sized from the first buffer and reused, so later calls must pass NV21 data of the
            // same length.
            if (sharedMemory == null) {
                sharedMemory = SharedMemory.create("yuv", nv21Buffer.length);
            }
            // Map, copy and unmap so the algorithm sees the frame; the mapping is dropped before
            // the algorithm runs.
            ByteBuffer buffer = sharedMemory.map(OsConstants.PROT_READ | OsConstants.PROT_WRITE, 0, sharedMemory.getSize());
            buffer.order(ByteOrder.nativeOrder());
            buffer.put(nv21Buffer);
            buffer.position(0);
            SharedMemory.unmap(buffer);
        } catch (ErrnoException e) {
            Logger.e(TAG, "getNV21BeautyBuffer first exception " + e);
        }
        long t2 = System.currentTimeMillis();
        if (Logger.getIsDebug()) {
            Logger.v(TAG, ConcatUtils.newBuilderWith("getNV21BeautyTexture write share memory ").append(t2 - t1).toString());
        }

        // Row stride equals nYUVImageWidth, already a multiple of 4.
        mAlgoHelper.doPreviewBeautyAlgo(sharedMemory, nYUVImageWidth, nYUVImageHeight, nYUVImageWidth, nImageRotation, mBeautyParameters);
        int beautyRepeatCount = 0;
        // The first call adds four passes after the initial one; later calls add one when
        // forceBeauty is set. Both callers here pass true, so each later call runs two passes.
        if (nBeautyCount == 0) {
            beautyRepeatCount = 4;
        } else if (forceBeauty) {
            beautyRepeatCount = 1;
        }
        for (int i = 0; i < beautyRepeatCount; i++) {
            Logger.i(TAG, ConcatUtils.newBuilderWith("getNV21BeautyBuffer redo beauty ").append(mBeautyParameters).toString());

            try {
                // 原始数据重写一次
                ByteBuffer buffer = sharedMemory.map(OsConstants.PROT_READ | OsConstants.PROT_WRITE, 0, sharedMemory.getSize());
                buffer.order(ByteOrder.nativeOrder());
                buffer.put(nv21Buffer);
                buffer.position(0);
                SharedMemory.unmap(buffer);
            } catch (ErrnoException e) {
                Logger.e(TAG, "getNV21BeautyBuffer second exception " + e);
            }
            mAlgoHelper.doPreviewBeautyAlgo(sharedMemory, nYUVImageWidth, nYUVImageHeight, nYUVImageWidth, nImageRotation, mBeautyParameters);
        }
        // Clears the change flag that getOriginRenderData checks before running this method again.
        if (mBeautyParameters != null) {
            mBeautyParameters.setBeautyParamChange(false);
        }

        if (sharedMemory != null) {
            try {
                long t5 = System.currentTimeMillis();
                ByteBuffer buffer = sharedMemory.map(OsConstants.PROT_READ | OsConstants.PROT_WRITE, 0, sharedMemory.getSize());
                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "getNV21BeautyTexture read share memory " + (System.currentTimeMillis() - t5));
                }
                long t3 = System.currentTimeMillis();
                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "getNV21BeautyTexture step 1 " + (t3 - t1));
                }
                buffer.position(0);
                // Reads the Y plane then the interleaved VU plane, consuming width*height and
                // width*height/2 bytes in that order.
                buffer.get(beautyYBuffer);
                buffer.get(beautyUVBuffer);
                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "getNV21BeautyTexture step 2 " + (System.currentTimeMillis() - t3));
                }
                SharedMemory.unmap(buffer);
            } catch (ErrnoException e) {
                Logger.e(TAG, "getNV21BeautyBuffer third exception " + e);
            }
        }
        nBeautyCount++;
        return null;
    }


    @Override
    public RenderData onGetRenderData(LayerRender layerRender, int texture, int timeoutMs, boolean useSourceFrame) {
        // Arguments map positionally onto getOriginRenderData: texture as desiredTimeMs, timeoutMs
        // as the bitmap wait, and the clip duration as frameIntervalMs.
        return getOriginRenderData(layerRender, texture, timeoutMs, 0, nDurationMs);
    }

    @Override
    public RenderData onGetRenderData(LayerRender layerRender, int desiredTimeMs, int lastFrameTimeMs, int frameIntervalMs) {
        // lastFrameTimeMs also serves as the bitmap wait time and frameIntervalMs as the pan
        // interval.
        return getOriginRenderData(layerRender, desiredTimeMs, lastFrameTimeMs, 0, frameIntervalMs);
    }

    /**
     * Produces this frame's RenderData on the GL thread. Waits up to lastFrameTimeMs for the
     * loader's bitmap, builds the image texture on first use (plain, or from the beauty YUV
     * buffers), composes flip and extra-rotation matrices, then either renders a pan frame into
     * its own texture (old-photo movie with pan) or returns the shared nRenderData with a display
     * area.
     */
    public RenderData getOriginRenderData(LayerRender layerRender, int desiredTimeMs, int lastFrameTimeMs, int frameOffsetMs, int frameIntervalMs) {
        try {
            mLoadLock.lock();
            if (mImageSourceBitmap == null) {
                try {
                    // A single timed wait; if it ends without a bitmap, including on a spurious
                    // wakeup, the frame is skipped by returning null.
                    mLoadCondition.awaitNanos(lastFrameTimeMs * 1000000L);
                    if (mImageSourceBitmap == null) {
                        Logger.w(TAG, "getOriginRenderData timeout");
                        return null;
                    }
                }
                catch (InterruptedException e) {
                    Logger.e(TAG, "getOriginRenderData exception " + e);
                }
            }
        }
        finally {
            mLoadLock.unlock();
        }
        // Plain and simple-beauty modes upload the bitmap as is; simple beauty is applied later as
        // a separate pass on that texture.
        if (!isEnableBeauty || isSimpleBeauty) {
            if (nTextureId <= 0) {
                nTextureId = GlUtil.initTexture(mImageSourceBitmap);
                // Face detection feeds the pan rectangles, so it runs only in pan mode, and
                // outside old-photo mode only when no user display area is set.
                if ((isOldPhotoMovie && isPanRandMode) || (!isOldPhotoMovie && (mDisplayArea == null) && isPanRandMode)) {
                    doDetectFace();
                }
            }
        }
        else {
            // Full beauty: rebuild the beauty buffers on first use or when parameters change, then
            // drop the texture so it is uploaded again from the new buffers.
            if (mBeautyYBuffer == null || mBeautyParameters.isBeautyParamChange()) {
                // Round up to a multiple of 4, e.g. 1081 becomes 1084.
                nYUVImageWidth = (nWidth + 3) & (~0x03);
                nYUVImageHeight = (nHeight + 3) & (~0x03);
                if (mImageNV21Bytes == null) {
                    mImageNV21Bytes = getNV21FromBitmap(mImageSourceBitmap, nYUVImageWidth, nYUVImageHeight);
                }
                if (mBeautyYBuffer == null) {
                    mBeautyYBuffer = new byte[nYUVImageWidth * nYUVImageHeight];
                    mBeautyUVBuffer = new byte[nYUVImageWidth * nYUVImageHeight / 2];
                }
                getNV21BeautyBuffer(mImageNV21Bytes, mBeautyYBuffer, mBeautyUVBuffer, true);
                if (nTextureId > 0) {
                    GlUtil.removeTexutre(nTextureId);
                    nTextureId = 0;
                }
            }
            if (nTextureId <= 0) {
                // Scales x and y by real over padded size, e.g. 1081/1084, to match the padded YUV
                // layout passed to the upload.
                float mYUVTextureTransformMatrix[] = new float[16];
                Matrix.setIdentityM(mYUVTextureTransformMatrix, 0);
                mYUVTextureTransformMatrix[0] = (float)nWidth / (float)nYUVImageWidth;
                mYUVTextureTransformMatrix[5] = (float)nHeight / (float)nYUVImageHeight;
                YUVRender yuvRender = new YUVRender(false);
                nTextureId = yuvRender.yuvBytesToTexture(ByteBuffer.wrap(mBeautyYBuffer), ByteBuffer.wrap(mBeautyUVBuffer), nWidth, nHeight, nYUVImageWidth, nYUVImageHeight, mYUVTextureTransformMatrix);
                // The renderer is only needed for the upload and is released right after.
                yuvRender.release();
                if ((isOldPhotoMovie && isPanRandMode) || (!isOldPhotoMovie && (mDisplayArea == null) && isPanRandMode)) {
                    doDetectFace();
                }
            }
        }
        float[] mTextureTransformMatrix = new float[16];
        Matrix.setIdentityM(mTextureTransformMatrix, 0);
        int textureId = nTextureId;

        // Simple beauty renders into a separate texture, rebuilt when parameters change or after
        // its ID was reset to 0; its result is used with a vertical flip matrix.
        if (isEnableBeauty && isSimpleBeauty) {
            if (mBeautyParameters != null && (mBeautyParameters.isParamChange() || (nSimpleBeautyTextureID == 0))) {
                nSimpleBeautyTextureID = buildBeautyData(layerRender, RenderData.creatRenderData(nTextureId, nWidth, nHeight, TextureType.Bitmap), desiredTimeMs).nTextureId;
            }
            textureId = nSimpleBeautyTextureID;
            mTextureTransformMatrix = MatrixUtils.MatrixFlipV.clone();
        }

        // Created once and reused across frames; only its fields are refreshed below.
        if (nRenderData == null) {
            nRenderData = new RenderData();
            nRenderData.eTextureType = TextureType.Bitmap;
            nRenderData.setVertexNumber(4);
        }
        nRenderData.nTextureId = textureId;
        nRenderData.setCropMode(eCropMode);
        nRenderData.nLUTTextureId = getLUTTextureID();
        nRenderData.nLutType = nLutType;
        nRenderData.setLUTTextureMixLevel(nLUTTextureMixLevel);
        nRenderData.setSize(nImageWidth, nImageHeight, 0);

        // The YUV-built texture gets a vertical flip; user flips and any extra rotation are
        // composed after it in that order.
        if (isEnableBeauty && !isSimpleBeauty) {
            Matrix.multiplyMM(mTextureTransformMatrix, 0, mTextureTransformMatrix, 0, MatrixUtils.MatrixFlipV, 0);
        }
        if (isFlipHorizon) {
            Matrix.multiplyMM(mTextureTransformMatrix, 0, mTextureTransformMatrix, 0, MatrixUtils.MatrixFlipH, 0);
        }
        if (isFlipVertical) {
            Matrix.multiplyMM(mTextureTransformMatrix, 0, mTextureTransformMatrix, 0, MatrixUtils.MatrixFlipV, 0);
        }
        if (mExtraRotateMatrix != null) {
            Matrix.multiplyMM(mTextureTransformMatrix, 0, mTextureTransformMatrix, 0, mExtraRotateMatrix, 0);
        }
        nRenderData.setTextureTransifoMatrix(mTextureTransformMatrix);
        // Full texture by default; the pan path narrows it below.
        nRenderData.setRectangleTextureArea(0, 0, 1, 1);

        // Old-photo mode uses random pan rectangles and a background description; the background
        // is blurred when the pan rectangles extend beyond the image.
        if (isOldPhotoMovie) {
            calculatePanArea(layerRender.getSurfaceRatio(), true);
            initBackgroundInfo();
            if (isPanRandMode) {
                if (mFaceArea != null) {
                    nRenderData.setDisplayArea(new RectF(mFaceArea));
                }
                // pan rand 优先渲染到FBO，frame time按剪辑内时间
                if (nPanRandTexture != -1) {
                    GlUtil.removeTexutre(nPanRandTexture);
                    nPanRandTexture = -1;
                }
                // Temporary framebuffer: draw into nPanRandTexture at surface size, then unbind
                // and delete the framebuffer, keeping the texture.
                int[] fb = new int[1];
                GLES20.glGenFramebuffers(1, fb, 0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fb[0]);
                nPanRandTexture = GlUtil.createTexture2D(layerRender.getSurfaceWidth(), layerRender.getSurfaceHeight());
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, nPanRandTexture, 0);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                GLES20.glViewport(0, 0, layerRender.getSurfaceWidth(), layerRender.getSurfaceHeight());

                RectF displayArea = new RectF();
                // Linear interpolation over the interval: desiredTimeMs 1500 with frameIntervalMs
                // 3000 gives progress 0.5, halfway between start and dest; the area is then
                // normalized by the image size.
                float progress = (float) desiredTimeMs / (float) frameIntervalMs;
                displayArea.left = mStartRect.left + progress * (mDestRect.left - mStartRect.left);
                displayArea.top = mStartRect.top + progress * (mDestRect.top - mStartRect.top);
                displayArea.right = mStartRect.right + progress * (mDestRect.right - mStartRect.right);
                displayArea.bottom = mStartRect.bottom + progress * (mDestRect.bottom - mStartRect.bottom);
                nRenderData.setRectangleTextureArea(displayArea.left / nImageWidth, displayArea.top / nImageHeight, displayArea.width() / nImageWidth, displayArea.height() / nImageHeight);
                // Fill, so the interpolated area covers the whole target.
                nRenderData.setCropMode(CropMode.Fill);
                layerRender.drawTexture(nRenderData);

                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GLES20.glDeleteFramebuffers(1, fb, 0);
                RenderData ret = RenderData.creatRenderData(nPanRandTexture, layerRender.getSurfaceWidth(), layerRender.getSurfaceHeight(), TextureType.Bitmap);
                // Callers receive this new RenderData with a vertical flip matrix instead of the
                // shared nRenderData.
                ret.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV.clone());
                return ret;
            }
        }
        else {
            // A user display area, already mapped to bitmap pixels by loadImage, takes precedence;
            // otherwise a detected face gives the non-random pan start as a static crop.
            if ((mDisplayArea != null) && (mTargetAreaRect != null)) {
                nRenderData.setDisplayArea(mTargetAreaRect);
            } else if (this.bHaveFace) {
                calculatePanArea(layerRender.getSurfaceRatio(), false);
                nRenderData.setDisplayArea(new RectF(mStartRect));
            }
        }
        return nRenderData;
    }

    /**
     * Copies decode info through the private constructor, then common clip settings, duration, pan
     * mode and transform parameters.
     */
    @Override
    public Clip cloneClip() {
        ImageClip clipTmp = new ImageClip(this);
        clipTmp.cloneClipCommonInfo(this);
        clipTmp.nDurationMs = nDurationMs;
        clipTmp.isPanRandMode = isPanRandMode;
        if (mTransformParameters != null) {
            clipTmp.setTransformParameters(mTransformParameters);
        }
        return clipTmp;
    }

    @Override
    public Clip cloneClip(String path) {
        Logger.i(TAG, "cloneClip " + path);
        ClipConstructorParam param = new ClipConstructorParam();
        param.mDurationMs = getDuration();
        param.mHasVideo = hasVideo();
        param.mHasAudio = hasAudio();
        param.mWidth = getWidth();
        param.mHeight = getHeight();
        param.mRotation = getRotate();
        ImageClip clipTmp = new ImageClip(path, param);
        clipTmp.cloneClipCommonInfo(this);
        clipTmp.nDurationMs = nDurationMs;
        clipTmp.isPanRandMode = isPanRandMode;
        if (mTransformParameters != null) {
            clipTmp.setTransformParameters(mTransformParameters);
        }
        return clipTmp;
    }

    /**
     * Called on the loader thread. Decodes through mBitmapLoader (a file loader by default), falls
     * back to a 16x16 blank bitmap so rendering can proceed, converts bitmaps without a config,
     * maps the user display area into bitmap pixels, and precomputes beauty buffers in full-beauty
     * mode.
     */
    public Bitmap loadImage() {
        Logger.i(TAG, "loadImage start");
        if (mBitmapLoader == null) {
            mBitmapLoader = new ImageFileLoader(mFilePath);
        }
        Bitmap bitmap = mBitmapLoader.loadBitmap();
        if (bitmap == null) {
            Logger.e(TAG, "loadBitmap failed!");
            bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        }
        nImageWidth = bitmap.getWidth();
        nImageHeight = bitmap.getHeight();

        if (bitmap.getConfig() == null) {
            Logger.w(TAG, "bitmap config is null");
            Bitmap bitmap1 = reCreateBitmap(bitmap);
            bitmap.recycle();
            bitmap = bitmap1;
        }

        // 原始rect区域的基础上进行转换选区
        if (mDisplayArea != null) {
            RectF targetAreaRect = new RectF(mDisplayArea);
            if (mDisplayAreaFromWidth != -1 && mDisplayAreaFromWidth != nOriginalWidth) {
                float widthRatio = nOriginalWidth / (float) mDisplayAreaFromWidth;
                targetAreaRect.left *= widthRatio;
                targetAreaRect.right *= widthRatio;
            }
            if (mDisplayAreaFromHeight != -1 && mDisplayAreaFromHeight != nOriginalHeight) {
                float heightRatio = nOriginalHeight / (float) mDisplayAreaFromHeight;
                targetAreaRect.top *= heightRatio;
                targetAreaRect.bottom *= heightRatio;
            }
            // 拉伸至整个ImageClip
            if (mDisplayAreaFromWidth != -1 || mDisplayAreaFromHeight != -1) {
                if (nOriginalWidth != bitmap.getWidth()) {
                    float widthRatio = bitmap.getWidth() / (float) nOriginalWidth;
                    targetAreaRect.left *= widthRatio;
                    targetAreaRect.right *= widthRatio;
                }
                if (nOriginalHeight != bitmap.getHeight()) {
                    float heightRatio = bitmap.getHeight() / (float) nOriginalHeight;
                    targetAreaRect.top *= heightRatio;
                    targetAreaRect.bottom *= heightRatio;
                }
            }
            mTargetAreaRect = targetAreaRect;
            Logger.i(TAG,  ConcatUtils.newBuilderWith("mTargetAreaRect ").append(mTargetAreaRect).toString());
        }
        // Full beauty prepares the NV21 and beauty buffers here, off the GL thread, so
        // getOriginRenderData finds mBeautyYBuffer set and skips this step unless parameters
        // changed.
        if (isEnableBeauty && !isSimpleBeauty) {
            // Uses nWidth and nHeight, not the bitmap size; see the rounding example in
            // getOriginRenderData.
            nYUVImageWidth = (nWidth + 3) & (~0x03);
            nYUVImageHeight = (nHeight + 3) & (~0x03);
            int length = nYUVImageWidth * nYUVImageHeight;
            mImageNV21Bytes = getNV21FromBitmap(bitmap, nYUVImageWidth, nYUVImageHeight);
            mBeautyYBuffer = new byte[length];
            mBeautyUVBuffer = new byte[length / 2];
            getNV21BeautyBuffer(mImageNV21Bytes, mBeautyYBuffer, mBeautyUVBuffer, true);
        }
        Logger.i(TAG, "loadImage done");
        return bitmap;
    }

    /**
     * Recomputes the pan rectangles only when none are cached or the surface ratio changed, so the
     * pan stays stable across frames.
     */
    public void calculatePanArea(float scaleRatio, boolean randomMode) {
        if (mStartRect == null || mDestRect == null || mLastSurfaceRatio != scaleRatio) {
            ImagePanArae imagePanArae = new ImagePanArae();
            imagePanArae.calculatePanrand(scaleRatio, randomMode);
            mStartRect = imagePanArae.getStartArea();
            mDestRect = imagePanArae.getEndArea();
            mLastSurfaceRatio = scaleRatio;
            if (Logger.getIsDebug()) {
                com.evmerel.theme.download.LogHelper.logVerbose(ConcatUtils.newBuilderWith("paning start area: ").append(mStartRect.left)
                    .append(", ").append(mStartRect.right).append(", ").append(mStartRect.top).append(", "), mStartRect.bottom, TAG);
                com.evmerel.theme.download.LogHelper.logVerbose(ConcatUtils.newBuilderWith("paning end area: ").append(mDestRect.left)
                    .append(", ").append(mDestRect.right).append(", ").append(mDestRect.top).append(", "), mDestRect.bottom, TAG);
            }
        }
    }

    /**
     * Describes the background as the union of the image and both pan rectangles, normalized to
     * the image size; a start left of -200 on a 2000-wide image gives nBackgroundX -0.1. When the
     * union extends past the image, a 128x128 blurred copy of the image texture is created once
     * and used; otherwise nBlurTextureID is set as it stands, possibly 0. Needs nRenderData and
     * both pan rectangles set first.
     */
    public void initBackgroundInfo() {
        RenderData originRenderData = nRenderData;
        Rect backgroundArea = new Rect();
        backgroundArea.left = Math.min(0, Math.min(mStartRect.left, mDestRect.left));
        backgroundArea.top = Math.min(0, Math.min(mStartRect.top, mDestRect.top));
        backgroundArea.right = Math.max(nImageWidth, Math.max(mStartRect.right, mDestRect.right));
        backgroundArea.bottom = Math.max(nImageHeight, Math.max(mStartRect.bottom, mDestRect.bottom));
        originRenderData.nBackgroundX = backgroundArea.left / (float)nImageWidth;
        originRenderData.nBackgroundY = backgroundArea.top / (float)nImageHeight;
        originRenderData.nBackgroundW = (backgroundArea.right - backgroundArea.left) / (float)nImageWidth;
        originRenderData.nBackgroundH = (backgroundArea.bottom - backgroundArea.top) / (float)nImageHeight;
        if (Logger.getIsDebug())
            Logger.v(TAG, ConcatUtils.newBuilderWith("Background texture size ").append(originRenderData.nBackgroundX).append(" , ")
                .append(originRenderData.nBackgroundY).append(" , ").append(originRenderData.nBackgroundW)
                .append(" , ").append(originRenderData.nBackgroundH).toString());
        if (originRenderData.nBackgroundX < 0 || originRenderData.nBackgroundY < 0
                || originRenderData.nBackgroundW > 1 || originRenderData.nBackgroundH > 1) {
            if (nBlurTextureID == 0) {
                nBlurTextureID = BlurEffect.createBlurTexture(128, 128, nTextureId, false);
            }
            originRenderData.nBackgrondTextureId = nBlurTextureID;
        }
        else {
            originRenderData.nBackgrondTextureId = nBlurTextureID;
        }
    }

    /**
     * Deletes a GL texture by ID; 0 is ignored.
     */
    public void releaseTexture(int textureID) {
        int[] textures = new int[1];
        if (textureID != 0) {
            textures[0] = textureID;
            GLES20.glDeleteTextures(1, textures, 0);
        }
    }

    /**
     * Fills the FaceLibrary cache for this path ahead of playback so doDetectFace later finds the
     * entry; the image itself is not loaded here.
     */
    @Override
    public void prepare() {
        if (Logger.getIsDebug()) {
            Logger.v(TAG, "Async load image");
        }
        try {
            mLoadLock.lock();
            // 提前准备 Face Prepare
            FaceLibrary.FaceArea faceArea = FaceLibrary.queryFace(mFilePath);
            if (faceArea == null) {
                faceArea = FaceLibrary.detectFace(mFilePath);
                FaceLibrary.addFace(mFilePath, faceArea);
            }
        }
        finally {
            mLoadLock.unlock();
        }
        if (Logger.getIsDebug()) {
            Logger.v(TAG, "Async load image done");
        }
    }

    @Override
    public String toString() {
        String strMsg = ConcatUtils.newBuilderWith("ImageClip ").append(super.toString()).append("\n").toString();
        strMsg += " filepath: " + mFilePath;
        strMsg += " nOriginalWidth x nOriginalHeight: " + nOriginalWidth + " x " + nOriginalHeight;
        strMsg += " nImageWidth x nImageHeight: " + nImageWidth + " x " + nImageHeight;
        strMsg += " nImageRotation: " + nImageRotation;

        return  strMsg;
    }

    /**
     * Resetting the simple-beauty ID makes getOriginRenderData rebuild it on the next frame; the
     * image texture stays until onStopVideo.
     */
    @Override
    public void releaseFrameBufferObject() {
        super.releaseFrameBufferObject();
        // yuv纹理在这里不release, stop时release
        nSimpleBeautyTextureID = 0;
    }
}
