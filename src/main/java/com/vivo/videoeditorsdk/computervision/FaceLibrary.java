/*
 * Keeps a lock-guarded map from file path to face result and detects one face per image file
 * through a lazily created detector. detectFace first looks the path up with queryFace, then reads
 * the image bounds, picks a power-of-two sample size, decodes, rotates by the EXIF angle and
 * passes the bitmap to the detector. detectFace and release synchronize on the class, while the
 * map uses the separate mLock.
 */
package com.vivo.videoeditorsdk.computervision;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;

import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class FaceLibrary {
    public static String TAG = "FaceLibrary";
    public static Lock mLock = new ReentrantLock();
    public static Map<String, FaceArea> mFaceMap = new HashMap<String, FaceArea>();
    public static FaceDetector mFaceDetector = null;

    /**
     * Face result for one image; mFaceArea is in the pixel space of the sampled, rotated bitmap
     * whose size is nImageWidth by nImageHeight.
     */
    public static class FaceArea {
        public FaceArea() {
            bHaveFace = false;
        }
        public String mFilePath;
        public Rect mFaceArea;
        public int nImageWidth;
        public int nImageHeight;
        public boolean bHaveFace;
    };

    /**
     * Replaces any earlier entry for the same path under mLock.
     */
    public static void addFace(String path, FaceArea face) {
        try {
            mLock.lock();
            if (mFaceMap.containsKey(path)) {
                mFaceMap.remove(path);
            }
            mFaceMap.put(path, face);
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Returns null when the path has no entry.
     */
    public static FaceArea queryFace(String path) {
        try {
            mLock.lock();
            if (!mFaceMap.containsKey(path)) {
                return null;
            }
            return mFaceMap.get(path);
        } finally {
            mLock.unlock();
        }
    }

    /**
     * Returns 0 when EXIF cannot be read, the tag is absent, or the orientation is normal or
     * mirrored; only the three plain rotations give 90, 180 or 270.
     */
    public static int getExifOrientation(String filepath) {
        int degree = 0;
        ExifInterface exif = null;

        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            Logger.d(TAG, "cannot read exif" + ex);
        }

        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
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
                }
            }
        }

        return degree;
    }

    /**
     * Returns the smallest power of two k for which four times the sampled pixel count is at most
     * destPixelSize. For example, 4000 by 3000 with 1048576 gives 48M, 12M, 3M and then 750000, so
     * 8, decoding 500 by 375. Zero or unknown sizes give 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int destPixelSize) {
        int height = options.outHeight;
        int width = options.outWidth;
        int scale = 0;
        int totalPixels = 0;
        do {
            totalPixels = 4 * width * height / ((1 << scale) * (1 << scale));
            scale++;
        } while (totalPixels > destPixelSize);

        return (1 << (scale - 1));
    }

    public static synchronized FaceArea detectFace(String filePath) {
        // check cache first
        FaceArea face = queryFace(filePath);
        if (face != null) {
            return face;
        } else {
            face = new FaceArea();
        }

        // The detector is created and initialized on first use; after a failed init it is
        // deinitialized and cleared, so the next call tries again.
        if (mFaceDetector == null) {
            mFaceDetector = VideoEditorConfig.getFaceDetector();
            if (mFaceDetector == null) {
                Logger.i(TAG, "mFaceDetector is null");
                return face;
            }
            if (!mFaceDetector.init(VideoEditorConfig.getContext())) {
                Logger.i(TAG, "FaceDetector init fail.");
                mFaceDetector.deinit();
                mFaceDetector = null;
                return face;
            } else {
                Logger.i(TAG, "FaceDetector init success.");
            }
        }

        Logger.v(TAG, "detectFace " + filePath);
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();

        // The first decode only fills outWidth and outHeight for the sample size calculation.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 1024 * 1024);
        options.inJustDecodeBounds = false;
        Logger.v(TAG, "inSampleSize " + options.inSampleSize + " scale " + (1 << options.inSampleSize));
        bitmap = BitmapFactory.decodeFile(filePath, options);
        if (null == bitmap) {
            return face;
        }

        // Rotating about the centre with filter on makes the width and height stored below match
        // the upright image.
        int angle = getExifOrientation(filePath);
        if (0 != angle) {
            Matrix m = new Matrix();
            m.setRotate(angle, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            Bitmap temp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
            if (temp == null) {
                return face;
            } else {
                bitmap.recycle();
                bitmap = temp;
            }
        }

        Rect faceArea = new Rect();
        // bHaveFace takes the detector's result; size and area are filled only when a face is
        // found.
        if (face.bHaveFace = mFaceDetector.detect(faceArea, bitmap)) {
            face.nImageWidth = bitmap.getWidth();
            face.nImageHeight = bitmap.getHeight();
            face.mFaceArea = faceArea;
        }
        bitmap.recycle();
        Logger.v(TAG, "detectFace done");
        return face;
    }

    public static synchronized void release() {
        Logger.i(TAG, "release " + mFaceDetector);
        if (mFaceDetector != null) {
            mFaceDetector.deinit();
            mFaceDetector = null;
        }
    }
}
