/*
 * Decodes one media track with MediaCodec on its own thread and, for video with OpenGL on, draws
 * each decoded frame to a display surface through an external texture. The constructor starts the
 * thread and blocks until run() has set up EGL, the texture, the layer renderer and the started
 * decoder. run() then calls decodeFrame() until end of stream or a stop request. Each decodeFrame
 * releases one output buffer to the texture surface and waits on mSurfaceLock for onFrameAvailable
 * before latching and drawing the frame. Nothing in this class queues input buffers; getMediaCodec
 * exposes the decoder, and after stopAsync or stopSync ends the loop, run() releases the decoder
 * and GL resources.
 */
package com.vivo.videoeditorsdk.render;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.Matrix;
import android.view.Surface;

import com.vivo.ve.render.TextureType;
import com.evmerel.theme.download.LogHelper;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class DecoderToTextureThread extends Thread implements SurfaceTexture.OnFrameAvailableListener {
    private String TAG = "DecoderToSurfaceThread";
    /**
     * Set only by decodeFrame when an output buffer carries the end-of-stream flag; it ends the
     * loop in run().
     */
    public boolean bEos = false;
    public boolean bUseOpenGL = true;
    public int nTextureId = 0;
    /**
     * Set by onFrameAvailable and cleared by decodeFrame after the frame is latched, both while
     * holding mSurfaceLock.
     */
    public boolean bFrameReady = false;
    public MediaFormat mFormat;
    public MediaCodec mMediaDecoder;
    public Surface mRenderSurface;
    public Lock mInitLock;
    public Condition mInitCondition = null;
    public Lock mSurfaceLock = null;
    public Condition mFrameCondition = null;
    public Surface mTextureSurface;
    public SurfaceTexture mSurfaceTexture;
    /**
     * Filled by getTransformMatrix and then flipped vertically for every frame; the same array is
     * handed to mRenderdata in initLayerRender.
     */
    public float[] mTextureMatrix = new float[16];
    public final int CodecTimeoutUs = 100000;
    public StatusChangeCallback mStatusChangeCallback;
    public int nWidth;
    public int nHeight;
    public int nRotation;
    public int nDisplayWidth;
    public int nDisplayHeight;
    public boolean isVideo = false;
    public boolean bDecoderPrepared = false;
    public RenderData mRenderdata;
    public EGLHolder mEGLHolder;
    public LayerRender mLayerRender;
    /**
     * Checked by run's loop and by decodeFrame's frame wait, so a stop also breaks out of waiting
     * for a frame that never arrives.
     */
    public boolean bForceStop = false;

    public interface StatusChangeCallback {
        void onComplete();

        void onOutputFormatChanged(MediaFormat mediaFormat);
    }

    /**
     * Reads size and rotation from the format and creates the decoder, then starts the thread and
     * waits until it finishes setup, so on a normal return the decoder is already started.
     */
    public DecoderToTextureThread(MediaFormat mediaFormat, Surface surface, int surfaceWidth, int surfaceHeight) {
        this.nRotation = 0;
        this.mRenderSurface = surface;
        this.nDisplayWidth = surfaceWidth;
        this.nDisplayHeight = surfaceHeight;
        this.mFormat = mediaFormat;
        this.isVideo = mediaFormat.getString("mime").startsWith("video");
        this.nWidth = mediaFormat.getInteger("width");
        this.nHeight = mediaFormat.getInteger("height");
        if (mediaFormat.containsKey("rotation-degrees")) {
            this.nRotation = mediaFormat.getInteger("rotation-degrees");
        }
        mediaFormat.setInteger("priority", 1);
        // For 90 or 270 degrees the stored size is swapped to the displayed orientation: 1920x1080
        // with rotation 90 becomes nWidth 1080, nHeight 1920.
        int i = this.nRotation;
        if (i == 90 || i == 270) {
            int tmp = this.nWidth;
            this.nWidth = this.nHeight;
            this.nHeight = tmp;
        }
        try {
            this.mMediaDecoder = MediaCodec.createDecoderByType(this.mFormat.getString("mime"));
        } catch (Exception e) {
            LogHelper.logErrorwithAction("createDecoderByType exception ", e, this.TAG);
        }
        LogHelper.logVerbose(new StringBuilder().append("video width ").append(this.nWidth).append(" height ").append(this.nHeight).append(" nRotation "), this.nRotation, this.TAG);
        try {
            this.mInitLock = new ReentrantLock();
            this.mInitCondition = this.mInitLock.newCondition();
            // The lock is held across start() so run() cannot signal before await() begins; await
            // releases it, which lets run() take the lock and signal without the wakeup being
            // lost.
            this.mInitLock.lock();
            start();
            this.mInitCondition.await();
        } catch (InterruptedException ex) {
            Logger.e(this.TAG, "DecoderToTextureThread constructor exception " + ex);
        } finally {
            this.mInitLock.unlock();
        }
    }

    /**
     * Drains at most one output buffer, waiting up to 100 ms for it; a timeout or any index other
     * than those handled below does nothing.
     */
    public void decodeFrame() {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int outputBufferIndex = this.mMediaDecoder.dequeueOutputBuffer(bufferInfo, 100000);
        if (outputBufferIndex >= 0) {
            Logger.v(this.TAG, new StringBuilder().append("decoder output isVideo ").append(this.isVideo).append(" flag ").append(bufferInfo.flags).append(" size ").append(bufferInfo.size).append(" pts ").append(bufferInfo.presentationTimeUs).toString());
            try {
                this.mSurfaceLock.lock();
                // Renders to the configured surface only when the buffer holds data; an empty
                // buffer, such as a bare end-of-stream marker, is just released.
                this.mMediaDecoder.releaseOutputBuffer(outputBufferIndex, bufferInfo.size > 0);
                if (this.isVideo && this.bUseOpenGL && bufferInfo.size > 0) {
                    // awaitNanos releases mSurfaceLock so onFrameAvailable can take it, and the 50
                    // µs timeout makes the loop recheck bForceStop.
                    while (!this.bForceStop && !this.bFrameReady) {
                        this.mFrameCondition.awaitNanos(50000);
                    }
                    if (this.bFrameReady) {
                        // updateTexImage latches the newest frame into the external texture; it
                        // runs here because this thread made the EGL context current in setupEGL.
                        this.mSurfaceTexture.updateTexImage();
                        this.mSurfaceTexture.getTransformMatrix(this.mTextureMatrix);
                        Matrix.multiplyMM(this.mTextureMatrix, 0, this.mTextureMatrix, 0, MatrixUtils.MatrixFlipV, 0);
                        if (!this.bForceStop) {
                            try {
                                renderFrame(bufferInfo.presentationTimeUs);
                            } catch (Exception e) {
                                Logger.e(this.TAG, "renderFrame failed! " + e);
                            }
                        }
                        // Cleared even when a stop skipped rendering, so the next buffer waits for
                        // its own frame.
                        this.bFrameReady = false;
                    }
                }
                // Bit 4 is the end-of-stream flag logged below; onComplete fires while
                // mSurfaceLock is still held.
                if ((bufferInfo.flags & 4) != 0) {
                    Logger.v(this.TAG, "decodeFrame complete");
                    if (this.mStatusChangeCallback != null) {
                        this.mStatusChangeCallback.onComplete();
                    }
                }
            } catch (InterruptedException ex) {
                Logger.e(this.TAG, "decodeFrame exception " + ex);
            } finally {
                this.mSurfaceLock.unlock();
            }
            if ((bufferInfo.flags & 4) != 0) {
                Logger.d(this.TAG, "Decoder BUFFER_FLAG_END_OF_STREAM");
                this.bEos = true;
            }
        } else if (outputBufferIndex == -2) {
            this.mFormat = this.mMediaDecoder.getOutputFormat();
            if (this.mStatusChangeCallback != null) {
                this.mStatusChangeCallback.onOutputFormatChanged(this.mFormat);
            }
        }
    }

    public MediaCodec getMediaCodec() {
        return this.mMediaDecoder;
    }

    /**
     * Video with OpenGL decodes into the SurfaceTexture's surface; otherwise the decoder writes
     * straight to the render surface with a fixed color format. For a non-video track with
     * bUseOpenGL set, run() skips initTexture, so mTextureSurface is still null here.
     */
    public void initDecoder() {
        if (this.bUseOpenGL) {
            this.mMediaDecoder.configure(this.mFormat, this.mTextureSurface, null, 0);
            return;
        }
        this.mFormat.setInteger("color-format", 2141391876);
        this.mMediaDecoder.configure(this.mFormat, this.mRenderSurface, null, 0);
    }

    /**
     * Needs nTextureId and mTextureMatrix to be set first, so run() calls it after initTexture;
     * mRenderdata describes the one external-image texture drawn per frame.
     */
    public void initLayerRender() {
        this.mLayerRender = new LayerRender();
        this.mLayerRender.setViewPortSize(this.nDisplayWidth, this.nDisplayHeight);
        this.mLayerRender.startRenderThread();
        this.mRenderdata = new RenderData();
        this.mRenderdata.setTextureTransifoMatrix(this.mTextureMatrix);
        this.mRenderdata.nTextureId = this.nTextureId;
        this.mRenderdata.eTextureType = TextureType.ExternalImage;
    }

    /**
     * Must run with the EGL context current; the listener routes frame arrivals to
     * onFrameAvailable, and the Surface wrapping the texture becomes the decoder's output target.
     */
    public void initTexture() {
        this.nTextureId = GlUtil.createOESTexture();
        this.mSurfaceTexture = new SurfaceTexture(this.nTextureId);
        this.mSurfaceTexture.setOnFrameAvailableListener(this);
        this.mTextureSurface = new Surface(this.mSurfaceTexture);
    }

    /**
     * May be called on another thread; mSurfaceLock already exists then, because run() creates it
     * before the texture.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        try {
            Logger.v(this.TAG, "onFrameAvailable pts " + surfaceTexture.getTimestamp());
            this.mSurfaceLock.lock();
            this.bFrameReady = true;
            this.mFrameCondition.signal();
        } finally {
            this.mSurfaceLock.unlock();
        }
    }

    /**
     * Nulls the field after release, so a second call does nothing.
     */
    public void releaseDecoder() {
        if (this.mMediaDecoder != null) {
            this.mMediaDecoder.reset();
            this.mMediaDecoder.stop();
            this.mMediaDecoder.release();
            this.mMediaDecoder = null;
        }
    }

    /**
     * Deletes the texture before releasing EGL, while the context is still current.
     */
    public void releaseResource() {
        GlUtil.removeTexutre(this.nTextureId);
        this.mEGLHolder.release();
    }

    /**
     * Draws the external texture through the layer renderer and stamps the EGL surface with the
     * frame time converted from microseconds to nanoseconds (33366 µs becomes 33366000 ns). It
     * then swaps buffers to show the frame.
     */
    public void renderFrame(long presentationTimeUs) {
        this.mLayerRender.renderFrameBegain();
        this.mLayerRender.drawRectangle(this.mRenderdata);
        this.mLayerRender.renderFrameDone();
        this.mEGLHolder.setPresentationTime(this.mEGLHolder.getDisplaySurface(), presentationTimeUs * 1000);
        this.mEGLHolder.swapBuffer(this.mEGLHolder.getDisplaySurface());
    }

    @Override
    public void run() {
        Thread.currentThread().setName("DecoderToTextureThread");
        // Created before any GL setup, since both the frame callback and decodeFrame use it.
        this.mSurfaceLock = new ReentrantLock();
        this.mFrameCondition = this.mSurfaceLock.newCondition();
        if (this.isVideo && this.bUseOpenGL) {
            Logger.v(this.TAG, "use opengl render");
            setupEGL();
            initTexture();
            initLayerRender();
        }
        initDecoder();
        this.mMediaDecoder.start();
        this.bDecoderPrepared = true;
        Logger.d(this.TAG, new StringBuilder().append("start decoder thread isVideo ").append(this.isVideo).toString());
        // Signals the constructor only after the decoder has started, so bDecoderPrepared is
        // already true when the constructor returns.
        try {
            this.mInitLock.lock();
            this.mInitCondition.signal();
        } finally {
            this.mInitLock.unlock();
        }
        // Each pass may block up to 100 ms in dequeueOutputBuffer, which bounds how quickly a stop
        // request is noticed.
        while (!this.bEos && !this.bForceStop) {
            decodeFrame();
        }
        // Cleanup runs on this thread, which owns the EGL context.
        releaseDecoder();
        if (this.isVideo && this.bUseOpenGL) {
            releaseResource();
        }
        Logger.d(this.TAG, new StringBuilder().append("decoder thread end isVideo ").append(this.isVideo).toString());
    }

    public void setStatusChangeCallback(StatusChangeCallback statusChangeCallback) {
        this.mStatusChangeCallback = statusChangeCallback;
    }

    /**
     * Releases any earlier EGL holder, then creates one on the render surface and makes it current
     * on this thread.
     */
    public void setupEGL() {
        stopRender();
        this.mEGLHolder = EGLHolder.createEGLHolder();
        this.mEGLHolder.createDisplaySurface(this.mRenderSurface);
        this.mEGLHolder.makeCurrent(this.mEGLHolder.getDisplaySurface());
    }

    /**
     * Only sets the flag; the thread exits after its current decodeFrame pass.
     */
    public void stopAsync() {
        this.bForceStop = true;
    }

    public void stopRender() {
        if (this.mEGLHolder != null) {
            this.mEGLHolder.release();
            this.mEGLHolder = null;
        }
    }

    /**
     * Sets the flag and joins, so the decoder and GL resources are released by the time this
     * returns, unless the join is interrupted.
     */
    public void stopSync() {
        this.bForceStop = true;
        try {
            join();
        } catch (InterruptedException ex) {
            Logger.e(this.TAG, "stopSync exception " + ex);
        }
    }
}
