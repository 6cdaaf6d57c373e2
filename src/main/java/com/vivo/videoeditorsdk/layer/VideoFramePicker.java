package com.vivo.videoeditorsdk.layer;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.vivo.videoeditorsdk.media.HDR2SDRParameter;
import com.vivo.videoeditorsdk.utils.Logger;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * 将视频文件按帧分割成bitmap picker类
 */
public abstract class VideoFramePicker {
    /**
     * Holds the single listener set by setCallback. It is null until then, and a later call
     * replaces the earlier listener.
     */
    OnFrameCallback mOnFrameCallback;
    /**
     * 创建一个VideoFramePicker
     * @param path 视频文件的路径
     * @return VideoFramePicker
     */
    public static VideoFramePicker createFramePicker(String path) {
        // Uses exact frame picking and keeps mirroring, the same defaults as the FileDescriptor
        // overload.
        return createFramePicker(path, true, false);
    }

    /**
     * 创建一个VideoFramePicker
     * @param fd 视频文件的FileDescriptor
     * @return VideoFramePicker 如果没有视频，或数据源设置失败，则返回的对象为空。
     */
    public static VideoFramePicker createFramePicker(FileDescriptor fd) {
        return createFramePicker(fd, true, false);
    }

    /**
     * 创建VideoFramePicker
     * @param path 视频文件路径
     * @param exact 是否采用较为精准的方式取帧, 此方式有可能会导致操作耗时较长
     * @param ignoreMirror 是否忽略视频的镜像模式
     * @return VideoFramePicker 如果没有视频，或数据源设置失败，则返回的对象为空。
     */
    public static VideoFramePicker createFramePicker(String path, boolean exact, boolean ignoreMirror) {
        // Every picker created here is a FastVideoFramePicker. A non-zero result from
        // setDataSource counts as failure, and the caller then gets null.
        VideoFramePicker picker = new FastVideoFramePicker(exact, ignoreMirror);
        if (picker.setDataSource(path) != 0) {
            picker = null;
        } else {
            // The HDR10+ to SDR parameters are stored through static setters on HDR2SDRParameter,
            // so each successful creation rewrites them for everything that reads them. A failed
            // creation leaves them untouched.
            setHDR10Plus2SDRParams();
        }
        return picker;
    }

    /**
     * 创建VideoFramePicker
     * @param fd 视频文件的FileDescriptor
     * @param exact 是否采用较为精准的方式取帧, 此方式有可能会导致操作耗时较长
     * @param ignoreMirror 是否忽略视频的镜像模式
     * @return VideoFramePicker 如果没有视频，或数据源设置失败，则返回的对象为空。
     */
    public static VideoFramePicker createFramePicker(FileDescriptor fd, boolean exact, boolean ignoreMirror) {
        // Same flow as the path overload: null on a non-zero setDataSource result, and HDR
        // parameters are applied only on success.
        VideoFramePicker picker = new FastVideoFramePicker(exact, ignoreMirror);
        if (picker.setDataSource(fd) != 0) {
            picker = null;
        } else {
            setHDR10Plus2SDRParams();
        }
        return picker;
    }

    /**
     * Public, so the conversion parameters can be reapplied without creating a picker. The values
     * are fixed and overwrite whatever was set before.
     */
    public static void setHDR10Plus2SDRParams() {
        Logger.i("VideoFramePicker", "setHDR10Plus2SDRParams");
        // Nine colour correction coefficients, handed over as one array.
        float[] hdr2SDR_ccm = new float[]{1.198F, -0.0855F, 0.0055F, -0.158F, 1.1855F, -0.025F, -0.04F, -0.1F, 1.0195F};
        float hdr2SDR_saturation = 0.72F;
        float hdr2SDR_min = 0.6F;
        float hdr2SDR_max = 1.8F;
        float hdr2SDR_minK = 1.388F;
        float hdr2SDR_maxK = 1.622F;
        float hdr2SdR_specialK = 1.35F;

        HDR2SDRParameter.setHDR10Plus2SDR_CCM(hdr2SDR_ccm);
        HDR2SDRParameter.setHDR10Plus2SDR_Saturation(hdr2SDR_saturation);
        HDR2SDRParameter.setHDR10Plus2SDR_Min(hdr2SDR_min);
        HDR2SDRParameter.setHDR10Plus2SDR_Max(hdr2SDR_max);
        HDR2SDRParameter.setHDR10Plus2SDR_MinK(hdr2SDR_minK);
        HDR2SDRParameter.setHDR10Plus2SDR_MaxK(hdr2SDR_maxK);
        HDR2SDRParameter.setHDR10Plus2SDR_SpecialK(hdr2SdR_specialK);
    }
    /**
     * 指定视频原始输出bitmap的尺寸 由于Bitmap占用内存较大，通常取帧图像会用来做处理，不需要过大，所以可以指定相应的大小。 调用该接口指定的尺寸，之后每次取回的Bitmap都是该尺寸。
     * 如果不调用此接口，则输出默认使用视频本身的宽高度。
     * 除了{@link #setOutputImageSize(int, int)}之外，还可以通过{@link #setOutputImageSize(int, int, int)} 来设置单独track内容输出bitmap尺寸。
     *
     * @param maxWidth
     * @param maxHeight
     */
    public abstract void setOutputImageSize(int maxWidth, int maxHeight);

    /**
     * 这里的设置影响单独track内容画面的输出 帧内容如果是图片，则尺寸最大设置成图片本身的宽高 设置maxWidth，maxHeight为0，则对应输出帧的尺寸设置成这个track内容的尺寸(画布尺寸 * 内容缩放尺寸)
     * maxWidth, maxHeight最大尺寸采用了这么一个原则，就是尽量放大到最大尺寸，同时如果出现黑边，则让占位部分有个最大值限制。
     *
     * @param trackIndex 输入参数用于指定某一条轨道号，也就是获取的sourceList中track属性
     */
    public void setOutputImageSize(int trackIndex, int maxWidth, int maxHeight) {}

    /**
     * 设置取帧结果的回调
     *
     * @param callback
     */
    public void setCallback(OnFrameCallback callback) {
        // Passing null clears the listener.
        mOnFrameCallback = callback;
    }

    /**
     * 获取视频宽度, 请在{@link #setDataSource(String)} 之后调用
     *
     * @return 建立dataSource后，如果视频有效，则返回真实的宽度数值。 视频无效或建立dataSource 失败，返回0。
     */
    public abstract int getVideoWidth();

    /**
     * @return 输出的帧画面
     */
    public abstract Bitmap getOutputBitmap();
    /**
     * 获取视频高度, 请在{@link #setDataSource(String)} 之后调用
     *
     * @return 建立dataSource后，如果视频有效，则返回真实的高度数值。 视频无效或建立dataSource 失败，返回0。
     */
    public abstract int getVideoHeight();

    /**
     * 获取通过多轨道内容算的输出的画面
     * @return 按轨道索引的帧列表
     */
    public abstract  SparseArray<TrackFrameBean> getOutputBitmapList();

    /**
     * 从视频的FileDescriptor构建帧数据获取器
     *
     * @param fd 视频的FileDescriptor
     * @return
     */
    public abstract int setDataSource(FileDescriptor fd);

    /**
     * 从视频的路径构建帧数据获取器
     *
     * @param dataPath 视频路径
     * @return
     */
    public abstract int setDataSource(String dataPath);

    /**
     * 取单帧
     *
     * @param timeMs    帧的时间戳
     * @param countDownLatch 如果有其它线程在等待取帧解码结果的话，放入countDownLatch用于异步通知
     */
    public abstract void getFrame(long timeMs, CountDownLatch countDownLatch);

    /**
     * 编辑用的取帧接口
     *
     * @param timelineTimes 毫秒为单位的时间列表
     * @param countDownLatch
     */
    public abstract void getFrame(ArrayList<Long> timelineTimes, CountDownLatch countDownLatch);

    /**
     * 取消解码
     */
    public abstract void cancelDecode();

    /**
     * 释放VideoFramePicker所持有资源
     */
    public abstract void release();

    /**
     * @return 获取视频时长
     */
    public abstract long getDuration();

    /**
     * Results of getFrame reach the caller through these methods on the listener given to
     * setCallback.
     */
    public interface OnFrameCallback {
        /**
         * 当指定某一帧的Bitmap采集完成时调用。<br/>
         *
         * @param bitmap 媒体文件中的一帧Bitmap
         * @param ptsMs  帧的时间戳。
         */
        void onFrameDone(Bitmap bitmap, long ptsMs);

        /**
         * 当各track的帧更新时调用。<br/>
         *
         * @param bitmapBeanList 各track的帧信息
         *
         */
        void onVideoTrackFramesUpdated(SparseArray<TrackFrameBean> bitmapBeanList);

        /**
         * 采集完成时调用。
         */
        void onFinish();

        /**
         * 在错误发生时调用
         *
         * @param errorCode the error code for this callback
         */
        void onError(int errorCode);
    }
}
