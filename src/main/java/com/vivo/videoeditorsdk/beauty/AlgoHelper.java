/*
 * Wraps a connection to an external algorithm service in order to run a preview beauty filter on
 * NV21 frames held in SharedMemory. init() must succeed before the other methods are used: it
 * connects, creates and initializes a service context, allocates the process parameters and
 * metadata, and looks up the "previewBeauty" algorithm info. doPreviewBeautyAlgo builds buffer and
 * parameter descriptions for one frame and submits a process call on that context, the two query
 * methods read the cached info, and release() tears down the context and the connection. saveYuv
 * writes a shared-memory frame out as a JPEG.
 */
package com.vivo.videoeditorsdk.beauty;

import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.net.Uri;
import android.os.Environment;
import android.os.SharedMemory;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.text.format.Time;
import android.util.Log;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.algo.AlgoService;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.vivo3rdalgoservice.CaptureResultComposition;
import com.vivo.vivo3rdalgoservice.datastruct.ProcessParam;

import algo.AlgoRequestDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import kn.AlgoInfo;

import vdata.ImageBufferSpec;
import vdata.ImageBundleData;

import keys.AlgoKeys;

/**
 * 算法调度处理工具类
 */
public class AlgoHelper {
    private static final String TAG = "AlgoHelper";
    private Context mContext;
    /**
     * Null before init, otherwise whatever the service returned for "previewBeauty"; the version
     * and support queries depend on it.
     */
    private AlgoInfo mBeautyInfo = null;
    /**
     * Set as soon as connect succeeds, so release() disconnects even when creating the context
     * failed afterwards.
     */
    boolean mConnectSuccess = false;
    AlgoRequestDispatcher mAlgoServiceContext;
    ProcessParam mAlgoProcessParam;
    CaptureResultComposition mAlgoMetaData;

    public AlgoHelper(Context context) {
        mContext = context;
    }

    /**
     * 连接算法服务并初始化算法上下文
     *
     * @return 连接结果, 0 表示成功
     */
    public int init() {
        // A nonzero connect result is passed back unchanged and nothing else is created.
        int result = AlgoService.connect(mContext);
        if (result == 0) {
            mConnectSuccess = true;
            mAlgoServiceContext = AlgoService.createContext();
            // Returns -1 while mConnectSuccess is already true, so the caller should still call
            // release() to disconnect.
            if (mAlgoServiceContext == null) {
                Logger.e(TAG, "create algo context fail");
                return -1;
            }
            AlgoService.initContext(mAlgoServiceContext, false, null, null);
            mAlgoProcessParam = new ProcessParam();
            mAlgoMetaData = new CaptureResultComposition();
            mBeautyInfo = AlgoService.getInfoList("previewBeauty");
        } else {
            mConnectSuccess = false;
        }
        return result;
    }

    /**
     * 释放算法调度资源
     */
    public void release() {
        if (mConnectSuccess) {
            if (mAlgoServiceContext != null) {
                // The context is released before disconnecting, and both fields are reset, so a
                // second release() does nothing.
                AlgoService.releaseContext(mAlgoServiceContext, false, null, null);
                mAlgoServiceContext = null;
            }
            AlgoService.disconnect();
            mConnectSuccess = false;
        }
    }
    public int doPreviewBeautyAlgo(SharedMemory sharedMemory, int width, int height, int stride, int rotation, BeautyParameters beautyParameters) {
        // construct algo parameters
        int[] planeSizes = new int[]{stride * height, stride * height / 2};
        // Both NV21 planes share one row stride, the VU plane having half the rows; e.g. stride
        // 1280 and height 720 give plane sizes of 921600 and 460800 bytes.
        int[] rowStrides = new int[]{stride, stride};
        ImageBufferSpec imageBuffer = new ImageBufferSpec();
        imageBuffer.format = "NV21"; // pixel format
        imageBuffer.memory = sharedMemory; // plane buffer
        imageBuffer.planeSizes = planeSizes; // plane sizes
        imageBuffer.width = width; // width
        imageBuffer.height = height; // height
        imageBuffer.strides = rowStrides; // plane row strides

        ImageBufferSpec[] inputImageList = new ImageBufferSpec[]{imageBuffer};
        // The output list names the same buffer spec as the input, so results are meant to be
        // written back into the caller's shared memory.
        ImageBufferSpec[] outputImageList = new ImageBufferSpec[]{imageBuffer};
        CaptureResultComposition[] paramList = new CaptureResultComposition[]{
                new CaptureResultComposition()
        };
        // Stores "previewBeauty" under the process-node key, which selects the algorithm this
        // frame is processed with.
        paramList[0].putValue("previewBeauty",(String) AlgoKeys.PROCESS_NODE.target);

        paramList[0].putByKey(AlgoKeys.PREVIEW_SIZE, new int[]{width, height});
        paramList[0].putByKey(AlgoKeys.ROTATION, rotation);

        //美颜参数设置
        //大眼-bigEye, 瘦鼻-thinNose, 矫脸-cutFace, 瘦脸-thinFace, 磨皮-smoothSkin, 美白-whiten
        int[] defaultParams =
                new int[]{0, 50, 0, 0, 0, 50, 0, 50, 50, 0, 0, 50, 50, 0, 0, 0, 0, 0, 0};
        // Only six slots come from beautyParameters and the rest keep the defaults above; a null
        // argument sends the defaults unchanged. Slots: 0 smooth skin, 2 whiten, 4 cut face, 6 big
        // eye, 10 thin nose, 14 thin face.
        if (beautyParameters != null) {
            defaultParams[0] = beautyParameters.getSmoothSkin();
            defaultParams[2] = beautyParameters.getWhiten();
            defaultParams[4] = beautyParameters.getCutFace();
            defaultParams[6] = beautyParameters.getBigEye();
            defaultParams[10] = beautyParameters.getThinNose();
            defaultParams[14] = beautyParameters.getThinFace();
        }
        paramList[0].putByKey(AlgoKeys.BEAUTY_PARAMS, defaultParams);
        paramList[0].putByKey(AlgoKeys.ENABLED, 1);

        int[] paramA = new int[]{0, 0, 0};
        // The extra parameters, matrix and round-rect arguments are all sent filled with zeros.
        paramList[0].putByKey(AlgoKeys.EXTRA_PARAMS, paramA);
        paramList[0].putByKey(AlgoKeys.MODE, "window");
        int[] matrix = new int[]{0, 0, 0, 0, 0};
        paramList[0].putByKey(AlgoKeys.MATRIX, matrix);
        int[] roundRectArgs = new int[]{0, 0, 0, 0, 0};
        paramList[0].putByKey(AlgoKeys.ROUND_RECT_ARGS, roundRectArgs);
        new ImageBundleData(inputImageList, outputImageList, paramList);
        // Returns the service's result code; the context comes from init(), so a successful init
        // must come first.
        return AlgoService.processData(mAlgoServiceContext, mAlgoProcessParam, null);
    }

    /**
     * 获取预览算法版本信息
     *
     * @return 版本信息, 不支持时为 null
     */
    public String getPreviewBeautyVersion() {
        // The service lists an algorithm's version among its extras.
        if (mBeautyInfo != null && mBeautyInfo.extras != null) {
            // The version is stored in the extras under "version" and is cast to String.
            return (String) mBeautyInfo.extras.getValue("version");
        } else {
            return null;
        }
    }

    /**
     * 判断是否支持预览算法
     */
    public boolean isPreviewBeautySupported() {
        // True only after an init that found "previewBeauty" info.
        return (mBeautyInfo != null);
    }
    /**
     * Encodes a whole shared-memory NV21 frame as a quality-100 JPEG under DCIM/Camera, asks the
     * media scanner to index it, and closes sharedMemory, so the caller must not use the region
     * afterwards.
     */
    private void saveYuv(SharedMemory sharedMemory, int width, int height) {
        Integer bmWidth = width;
        Time t = new Time();
        t.setToNow();
        // format2445 gives a compact local timestamp with a 'T' separator, which is replaced by
        // '_' for the file name.
        String date = t.format2445().replace('T', '_');
        String filename = Environment.getExternalStorageDirectory() + "/DCIM/Camera/mypic_" + date + ".jpg";
        File file = null;
        FileOutputStream fileOutputStream = null;
        try {
            file = new File(filename);
            fileOutputStream = new FileOutputStream(file);
            // The whole region is mapped and copied into an array of its full size, so the frame
            // must start at offset 0 of the region.
            ByteBuffer byteBuffer = sharedMemory.map(OsConstants.PROT_READ | OsConstants.PROT_WRITE, 0, sharedMemory.getSize());
            byte[] nv21 = new byte[(int) sharedMemory.getSize()];
            byteBuffer.get(nv21);
            // With null strides YuvImage assumes rows packed at the image width.
            YuvImage yuvImage = new YuvImage(nv21, ImageFormat.NV21, bmWidth, height, null);
            yuvImage.compressToJpeg(new Rect(0, 0, bmWidth, height), 100, fileOutputStream);
        } catch (IOException e) {
            Logger.e(TAG, "save failed " + e);
        } catch (ErrnoException e) {
            Logger.e(TAG, "map failed " + e);
        } finally {
            // The stream is closed in finally, so it is released whether encoding succeeded or
            // threw.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e2) {
                LogUtils.logIoError("close file stream failed ", e2, TAG);
            }
        }
        // file is set as soon as the File object is built, so the scan broadcast is sent even when
        // writing threw.
        if (file != null) {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            mContext.sendBroadcast(intent);
        }
        // The shared memory is closed on every path, including after a failed map or write.
        sharedMemory.close();
        Log.d(TAG, "algoproc end");
    }
}
