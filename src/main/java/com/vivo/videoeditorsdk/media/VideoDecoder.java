/*
 * Adds video state to the clip decoder and makes two decisions from it: isKeepFrame thins decoded
 * frames toward the render frame rate, and setupVideoFormat edits a MediaFormat by tagging
 * super-resolution, recording the source frame rate that isKeepFrame then relies on, and changing
 * the operating rate on particular hardware. Subclasses provide frame preparation and render data.
 */
package com.vivo.videoeditorsdk.media;

import android.media.MediaFormat;
import android.os.Build;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.beauty.BeautyParameters;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

public abstract class VideoDecoder extends MediaClipDecoder {

    String TAG = "VideoDecoder";
    protected int nWidth = -1;
    protected int nHeight = -1;
    boolean bIsSROpen = false;
    int nVideoRotation = 0;
    int nOriginalFrameRate = -1;
    int nRenderFrameRate = 30;
    long nLastKeepFrame = -1;
    boolean isEnableBeauty = false;
    BeautyParameters mBeautyParameters;
    RenderData mRenderData;

    /**
     * Past the fast path, a frame is dropped when it comes less than 70% of one render interval
     * after the last kept one, with PTS in microseconds; at 30 fps render, 1000000/30 = 33333 and
     * times 0.7 gives 23333, so from a 60 fps source at 0, 16666 and 33333 the middle frame is
     * dropped. The render rate must be nonzero or the division throws, and an unset source rate of
     * -1 always takes the fast path at speed 1 or less.
     */
    public boolean isKeepFrame(long nPTS) {
        if (nSpeed <= 1.0f && nOriginalFrameRate - nRenderFrameRate < 10) {
            //原视频帧率比较接近需要的帧率，不可能连续丢帧
            nLastKeepFrame = nPTS;
            return true;
        }
        if (nLastKeepFrame == -1) {
            nLastKeepFrame = nPTS;
            return true;
        }
        if (nPTS - nLastKeepFrame < (long) (1000000L / nRenderFrameRate * 0.7)) {
            return false;
        } else {
            nLastKeepFrame = nPTS;
            return true;
        }
    }

    public abstract void prepareVideoFrame(int i);

    public void releaseFrameBufferObject() {
    }

    /**
     * Clears the last kept PTS so the next frame checked is always kept.
     */
    public void resetPtsChecker() {
        nLastKeepFrame = -1;
    }

    public void setBeautyParams(BeautyParameters param) {
        mBeautyParameters = param;
    }

    public void setEnableBeauty(boolean enable) {
        LogUtils.logInfoFlag("setEnableBeauty ", enable, TAG);
        this.isEnableBeauty = enable;
    }

    public void setIsOpenSR(boolean openSR) {
        this.bIsSROpen = openSR;
    }

    public void setRenderFrameRate(int frameRate) {
        nRenderFrameRate = frameRate;
    }

    public void setVideoRotation(int videoRotation) {
        this.nVideoRotation = videoRotation;
    }

    public abstract RenderData getRenderData(int outputW, int outputH, boolean isAcquireFrame);

    public void setupVideoFormat(MediaFormat mediaFormat) {
        //设置超分
        if (bIsSROpen) {
            mediaFormat.setString("is-super-resolution-open", "yes");
        } else {
            mediaFormat.setString("is-super-resolution-open", "no");
        }
        if (mediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            nOriginalFrameRate = mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
        }

        String platformName = VideoEditorConfig.getPlatformName();
        Logger.i(TAG, "platformName " + platformName + " hardware " + Build.HARDWARE);
        if (Build.HARDWARE.equalsIgnoreCase("qcom")) {
            // nWidth and nHeight must be set first, since the -1 defaults give a product of 1; SM4
            // platforms get priority 1 and the rate change regardless of size, others only past
            // the pixel thresholds.
            boolean need = (nWidth * nHeight > 2088960 && isExportMode) || nWidth * nHeight > 8294400;
            if (platformName.startsWith("SM4")) {
                mediaFormat.setInteger(MediaFormat.KEY_PRIORITY, 1);
            } else if (!need) {
                return;
            }
            // The source rate was read before this overwrite, so halving uses the file's value: 60
            // becomes 30 for both keys.
            if (nOriginalFrameRate > 0) {
                Logger.i(TAG, "set operating-rate to " + nOriginalFrameRate / 2);
                mediaFormat.setInteger(MediaFormat.KEY_OPERATING_RATE, nOriginalFrameRate / 2);
                mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, nOriginalFrameRate / 2);
            }
        } else if (Build.HARDWARE.equalsIgnoreCase("s5e9815")) {
            // Only during playback at 2x or faster: source rate times speed, clamped to 30..240;
            // 30 fps at 4x gives 120, 60 fps at 5x gives 300 clamped to 240, and an unknown rate
            // of -1 gives 30.
            if (nSpeed >= 2.0f && !isExportMode) {
                int nOperationRate = (int) (nOriginalFrameRate * nSpeed);
                if (nOperationRate < 30) {
                    nOperationRate = 30;
                } else if (nOperationRate > 240) {
                    nOperationRate = 240;
                }
                Logger.i(TAG, "VideoDecoderThread set operating-rate to " + nOperationRate + " hardware " + Build.HARDWARE + " speed: " + nSpeed);
                mediaFormat.setInteger(MediaFormat.KEY_OPERATING_RATE, nOperationRate);
            }
        }
    }
}
