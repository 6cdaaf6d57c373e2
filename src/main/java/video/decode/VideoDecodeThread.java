/*
 * Owns one video extraction job on its own looper thread. run() creates an EGL pbuffer context, an
 * OES texture with a SurfaceTexture and Surface, a MediaCodec decoder that renders into that
 * Surface, a 2D render target, a BlendRenderer and a FastTextureReader. It then loops on
 * DecodeHandler until a release message quits the loop, and finally reports finish to the
 * ExtractTask. Each frame the decoder renders arrives in onFrameAvailable, which draws the OES
 * image into the render target, reads its pixels, and either passes them to the listener or caches
 * them and requests the next time. frameLock, frameReady and the requested and processed counters
 * let other threads wait until a frame has been consumed.
 */
package video.decode;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import app.dispatch5.DispatchAdapter;
import app.gif.GifMaker;
import app.render3.BlendRenderer;
import app.render3.EglHolder;
import app.render3.GlUtil;
import com.evmerel.theme.StringBuilderUtils;
import com.vivo.ve.ErrorCode;
import com.vivo.ve.FastTextureReader;
import com.vivo.ve.VideoFrameExtractor;
import extract.ExtractCallback;
import extract.ExtractTask;
import videoeditor.log.MatrixConstants;
import videoeditor.log.VideoEditorLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * 视频解码线程
 */
public final class VideoDecodeThread extends Thread implements
        SurfaceTexture.OnFrameAvailableListener {

    /**
     * Created in run() on this thread and published under synchronized(this) with notify(); the
     * release case sets it back to null.
     */
    public volatile DecodeHandler handler;

    public final DecodeSession session;

    public BlendRenderer renderer;//渲染器
    public EglHolder eglCore;//EGL管理器
    public SurfaceTexture surfaceTexture;//接收解码数据
    public Surface surface;//SurfaceTexture 关联的 Surface
    public MediaCodec decoder;//解码器

    /**
     * Reused every frame: filled from the SurfaceTexture, then multiplied by
     * MatrixConstants.TEXTURE_TRANSFORM before drawing.
     */
    public final float[] transformMatrix = new float[16];//变换矩阵
    public int oesTextureId;//OES纹理ID

    public Looper looper;

    /**
     * Checked at the end of each onFrameAvailable, which then posts release message 2;
     * waitForFrame also returns it.
     */
    public volatile boolean releaseRequested = false; //是否请求销毁

    /**
     * When set, both decode loops stop, and onFrameAvailable returns before touching GL or the
     * listener.
     */
    public volatile boolean interrupted = false; //是否被中断

    /**
     * seeking, pendingSeekTime and seekTime merge seeks. While one seek is in flight, a new target
     * only overwrites pendingSeekTime, where -1 means none, and the glReadPixels frame path starts
     * that seek after the current frame.
     */
    public boolean seeking = false; //是否定位中
    public long pendingSeekTime = -1; //定位中收到的下一次要定位的时间戳
    public long seekTime = -1; //这次定位的时间戳
    public FastTextureReader textureReader; //纹理读取器

    //true: 只用FastTextureReader读取帧数据；false: 另外用glReadPixels读取像素并生成Bitmap
    public boolean useReader = true;

    //渲染目标纹理
    public final int[] textureIds = new int[1];

    //帧同步锁
    public final Object frameLock = new Object();
    /**
     * Set when a frame arrives and cleared once it is consumed; while it is true, seekAndDecode
     * waits on frameLock before releasing another output buffer.
     */
    public volatile boolean frameReady = false;
    /**
     * Cleared by seekToPosition and seekAndDecode, and set once an end-of-stream sample is queued
     * so no more input is fed.
     */
    public boolean inputEos; //是否解码器输入结束标志
    /**
     * Starts true; the seek loops set it on entry and clear it on normal exit, and the release
     * case waits briefly on stopLock while it is true.
     */
    public volatile boolean seekInProgress = true; //是否在 seek中

    // 同步帧：当前帧
    public int frameRequested = 0;
    // 同步帧：已处理帧
    public int frameProcessed = 0;
    /**
     * Allocated on the first frame and then reused, so its size is fixed at that point by session
     * width, height and, on the reader path, dataFormat.
     */
    public byte[] frameBytes = null;
    /**
     * RGBA readback target of width × height × 4 bytes for the non-reader path; cleared after the
     * looper exits.
     */
    public ByteBuffer pixelBuffer = null;

    /**
     * Used only for the timed wait in the release case.
     */
    public final Object stopLock = new Object();

    public VideoDecodeThread(DecodeSession session, boolean useReader) {
        this.session = session;
        this.useReader = useReader;
    }

    //等待当前帧处理完成，返回是否已请求销毁
    public boolean waitForFrame() {
        boolean released;
        synchronized (frameLock) {
            // Waits only when more frames were requested than processed: until a notify in sync
            // mode, at most 50 ms otherwise. Afterwards the counters count as caught up, so a
            // timeout also counts the frame as processed.
            if (frameProcessed < frameRequested) {
                try {
                    VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "decodeBlock: frameLock wait");
                    if (!session.syncFrames) {
                        //非同步帧：最多等待50ms
                        frameLock.wait(50);
                    } else {
                        frameLock.wait();
                    }
                    frameProcessed = frameRequested;
                    released = releaseRequested;
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that the catch cleared, and reports no release.
                    Thread.currentThread().interrupt();
                    VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "decodeBlock error: " + e.getMessage());
                    released = false;
                }
            } else {
                released = false;
            }
        }
        return released;
    }


    public void signalFrame() {
        // Only sync mode counts frames here; in non-sync mode onFrameAvailable clears frameReady,
        // bumps frameProcessed and wakes waiters itself.
        if (session.syncFrames) {
            synchronized (frameLock) {
                VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "frameLock.notifyAll()");
                frameReady = false;
                frameProcessed++; // signalFrame
                frameLock.notifyAll(); //解锁，唤醒所有wait
            }
        }
    }

    /**
     * 按时间列表从小到大顺序抽帧
     */
    public void seekAndDecode() {
        try {
            // One pass decodes forward through every time in session.seekTimes, which must be
            // non-null, non-empty and ascending. The target advances only after a match, and the
            // pass ends once an output timestamp reaches the last time or the stream ends.
            inputEos = false;
            int frameIndex = 0;
            long currentTime = (Long) session.seekTimes.get(frameIndex);
            VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "seekFromSmallToLarge currentTime = " + currentTime);
            // The extractor starts from the sync sample at or before the seekTime field.
            session.extractor.seekTo(this.seekTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean output = false;

            this.seekInProgress = true;
            while (!output && !interrupted) {
                //input buffer
                if (!inputEos) {
                    int inputBufferId = decoder.dequeueInputBuffer(1000);
                    if (inputBufferId >= 0) {
                        ByteBuffer codecInputBuffer = decoder.getInputBuffer(inputBufferId);
                        int sampleSize = session.extractor.readSampleData(codecInputBuffer, 0);
                        if (sampleSize < 0) {
                            decoder.queueInputBuffer(inputBufferId, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputEos = true;
                        } else {
                            decoder.queueInputBuffer(inputBufferId, 0, sampleSize, session.extractor.getSampleTime(), 0);
                            session.extractor.advance();
                        }
                    }
                }

                //output buffer
                int outputBufferId = decoder.dequeueOutputBuffer(info, 1000);
                while (outputBufferId >= 0 && !interrupted) {
                    // If the previously rendered frame has not been consumed yet, the loop waits
                    // up to 600 ms on frameLock; a requested release leaves only this inner drain
                    // loop.
                    synchronized (frameLock) {
                        boolean frameReadyNow = frameReady;
                        if (frameReadyNow) {
                            try {
                                //等待上一帧处理完成
                                frameLock.wait(600);
                                if (releaseRequested) {
                                    break;
                                }
                            } catch (InterruptedException e) {
                                Thread.currentThread().interrupt();
                                VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "seekFromSmallToLarge error: " + e.getMessage());
                            }
                        }
                    }

                    //与目标时间相差不到半帧时渲染该帧
                    if (Math.abs(currentTime - info.presentationTimeUs) < session.frameDuration / 2L * 1000L) {
                        decoder.releaseOutputBuffer(outputBufferId, true);
                        frameIndex++;
                        if (frameIndex < session.seekTimes.size()) {
                            currentTime = (Long) session.seekTimes.get(frameIndex);
                        }
                    } else {
                        decoder.releaseOutputBuffer(outputBufferId, false);
                    }

                    //超过最后一个抽帧时间则结束
                    if (info.presentationTimeUs >= (Long) session.seekTimes.get(session.seekTimes.size() - 1)) {
                        VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "seekFromSmallToLarge eos, time = " + info.presentationTimeUs);
                        output = true;
                        break;
                    }

                    outputBufferId = decoder.dequeueOutputBuffer(info, 1000);
                }

                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "seekFromSmallToLarge seek decode EOS");
                    output = true;
                    inputEos = true;
                }
            }
            this.seekInProgress = false;
        }
        catch (Exception e) {
            // Errors go out as message 3, so handler must already be set.
            Message msg = handler.obtainMessage();
            msg.what = 3;
            msg.arg1 = ErrorCode.CODEC_DECODE.getValue();
            msg.obj = StringBuilderUtils.concatException("seekFromSmallToLarge seek decode fail: ", e);
            handler.sendMessage(msg);
        }
    }


    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // run() registers this listener with handler, so it runs on the decode looper that owns
        // the EGL context; when interrupted, it returns without latching the frame.
        if (interrupted) {
            VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "onFrameAvailable mInterrupt");
            return;
        }
        VideoEditorLog.debug("VideoFrameExtractor_DecodeThread", "onFrameAvailable start");
        // Set before drawing so seekAndDecode can see that a rendered frame is waiting to be
        // consumed.
        frameReady = true;
        // get transform matrix from surface texture, and pass to renderer
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(transformMatrix);

        Matrix.multiplyMM(transformMatrix, 0, transformMatrix, 0, MatrixConstants.TEXTURE_TRANSFORM, 0);

        //把OES纹理通过FBO绘制到渲染目标纹理
        GlUtil.checkGlError("drawTexture enter");
        // The current framebuffer binding is saved and restored in finally, so the temporary FBO
        // does not stay bound even if the draw throws.
        int[] previousFramebuffer = {0};
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFramebuffer, 0);
        try {
            int[] framebuffers = new int[1];
            GLES20.glGenFramebuffers(1, framebuffers, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureIds[0], 0);
            GlUtil.checkGlError("drawTexture ---- targetTextureID");
            // The viewport matches the render target that run() creates at session width and
            // height.
            GLES20.glViewport(0, 0, session.width, session.height);
            renderer.draw(oesTextureId, transformMatrix);
            // Detaching before the delete leaves textureIds[0] free for the readers below.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
            GLES20.glDeleteFramebuffers(1, framebuffers, 0);
        } finally {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, previousFramebuffer[0]);
        }

        long presentationTimeUs = surfaceTexture.getTimestamp() / 1000; //ns -> us
        if (useReader) {
            // For 640x480 this is 1,228,800 bytes for RGBA and 460,800 bytes at 1.5 bytes per
            // pixel otherwise.
            if (frameBytes == null) {
                if (session.dataFormat == VideoFrameExtractor.DataFormat.RGBA) {
                    frameBytes = new byte[session.width * session.height * 4];
                } else {
                    frameBytes = new byte[session.width * session.height * 3 / 2];
                }
            }
            int textureID = textureIds[0];
            // The render target is read into frameBytes, with the session's offsetX and offsetY
            // passed through.
            textureReader.getData(textureID, frameBytes, session.width, session.height, session.offsetX, session.offsetY);

            // The same frameBytes array is passed for every frame and refilled by the next one.
            if (session.listener != null && !interrupted) {
                session.listener.onFrameData(presentationTimeUs, frameBytes, session.width, session.height);
            }

        } else {
            if (pixelBuffer == null) {
                pixelBuffer = ByteBuffer.allocate(session.width * session.height * 4);
            }
            pixelBuffer.rewind(); //position 重新指向缓冲区
            int pboTexId = textureIds[0];
            int width = session.width;
            int height = session.height;

            //用glReadPixels把纹理读到pixelBuffer
            VideoEditorLog.debug("GlUtil", "textureToByteBuffer: textureId=" + pboTexId + " imageWidth = " + width
                    + " imageHeight = " + height + " isExtranal:false");
            ByteBuffer buf = pixelBuffer == null ? ByteBuffer.allocate(width * height * 4) : pixelBuffer;
            int[] boundFramebuffer = new int[1];
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, boundFramebuffer, 0);
            int[] readFramebuffers = new int[1];
            // Attaches the render target to a fresh FBO so that glReadPixels reads width × height
            // RGBA pixels, 4 bytes each, into pixelBuffer.
            if (pboTexId != -1) {
                GLES20.glGenFramebuffers(1, readFramebuffers, 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, pboTexId);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, readFramebuffers[0]);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, pboTexId, 0);
            }
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
            int glError = GLES20.glGetError();
            if (glError != 0) {
                VideoEditorLog.error("GlUtil", "glReadPixels err= " + glError + ", isOES=false");
            }
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, boundFramebuffer[0]);
            GLES20.glDeleteFramebuffers(1, readFramebuffers, 0);
            GLES20.glFinish();

            // This path sizes frameBytes at 1.5 bytes per pixel whatever dataFormat is.
            if (null == frameBytes) { //init
                frameBytes = new byte[session.width * session.height * 3 / 2];
            }

            textureReader.getData(pboTexId, frameBytes, session.width, session.height, session.offsetX, session.offsetY);

            //定位中收到的新时间在本帧结束后继续定位
            long seekTimeOld = pendingSeekTime;
            // A seek requested while this one ran starts now through message 1; otherwise seeking
            // ends and seekTime goes back to 0.
            if (seekTimeOld != -1) {
                this.seekTime = seekTimeOld;
                this.pendingSeekTime = -1;
                handler.sendEmptyMessage(1);
                VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "mSeekingTime = " + seekTime);
            } else {
                seeking = false;
                seekTime = 0;
            }

            if (session.listener != null && !interrupted) {
                // With a time list, each frame is cached as bytes and as an ARGB_8888 Bitmap, and
                // then the next position is requested. Extraction therefore chains frame by frame
                // until frameIndex reaches the list size. Without a list, the listener gets the
                // live bytes.
                if (session.seekTimes != null) {
                    // A copy is needed because the next frame overwrites frameBytes.
                    byte[] bufCacheBlock = new byte[frameBytes.length];
                    System.arraycopy(frameBytes, 0, bufCacheBlock, 0, frameBytes.length);
                    session.frameCache.add(bufCacheBlock);

                    Bitmap bitmap = Bitmap.createBitmap(session.width, session.height, Bitmap.Config.ARGB_8888);
                    // Moves the position back to 0 so copyPixelsFromBuffer reads the readback from
                    // its first byte.
                    pixelBuffer.rewind();
                    bitmap.copyPixelsFromBuffer(pixelBuffer);
                    session.frameIndex++;

                    session.bitmapCache.add(bitmap);
                    synchronized (frameLock) {
                        frameReady = false;
                        frameLock.notifyAll();
                    }
                    if (session.frameIndex == session.seekTimes.size()) {
                        //所有时间点都已抽取
                    } else {
                        seekToPosition(session.frameIndex);
                    }
                } else {
                    session.listener.onFrameData(presentationTimeUs, frameBytes, session.width, session.height);
                }
            }
        }

        //非同步帧：通知等待的线程
        if (!session.syncFrames) {
            synchronized (frameLock) {
                frameReady = false;
                frameProcessed++;// signalFrame
                frameLock.notifyAll();
            }
        }

        // A release requested during extraction takes effect after the current frame, as message 2
        // on this looper.
        if (releaseRequested) {
            handler.sendEmptyMessage(2);
        }

        VideoEditorLog.debug("VideoFrameExtractor_DecodeThread", "onFrameAvailable finish");
    }

    //定位到时间列表中的第frameIndex个时间
    public void seekToPosition(final int frameIndex) {
        // Position 0 starts a new run, so frames and bitmaps cached by an earlier run are dropped.
        if (frameIndex == 0) {
            session.frameCache.clear();
            session.bitmapCache.clear();
        }
        VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "seekLoop time = " + session.seekTimes.get(frameIndex) + ", position = " + frameIndex);
        long intentSeekTime = (Long) session.seekTimes.get(frameIndex);
        // 同步帧：开启写帧
        frameRequested = 0;
        // 同步帧：已读写帧
        frameProcessed = 0;
        // Cleared so that message 1 feeds input again after an earlier end of stream.
        this.inputEos = false;
        // When the target equals the current seekTime, no seek is posted. While a seek is running,
        // the target waits in pendingSeekTime, and later calls overwrite it, so only the latest
        // one is kept.
        if (this.seekTime != intentSeekTime) {
            if (seeking) {
                pendingSeekTime = intentSeekTime;
                VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "mIntentSeekTime = " + pendingSeekTime);
            } else if (handler != null) {
                seeking = true;
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = intentSeekTime;
                // Set before sending because message 1 reads this field, not msg.obj.
                this.seekTime = intentSeekTime;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void run() {
        VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "start");
        // Without an extractor nothing can be decoded. Error -5 goes straight to the task
        // callback, and the thread ends before a looper exists, so handler stays null.
        if (session.extractor == null) {
            VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "error: mMediaExtractor == null, return");
            DispatchAdapter listener = session.listener;
            if (listener != null) {
                ExtractCallback callback = ((ExtractTask) listener.target).callback;
                if (callback != null) {
                    callback.onError(-5, "init failed: mMediaExtractor == null");
                }
            }
            return;
        }
        Looper.prepare();

        // Publishing looper and handler under this object's monitor with notify() wakes any thread
        // waiting on this object for the handler.
        synchronized (this) {
            looper = Looper.myLooper();
            DecodeHandler handler = new DecodeHandler(looper);
            handler.threadRef = new WeakReference<>(this);
            handler.sessionRef = new WeakReference<>(session);
            this.handler = handler;
            notify();
        }

        boolean decoderPrepared = true; //setupDecoder ok
        // EGL环境需要在本线程创建
        try {
            // The 1x1 pbuffer only gives the context a surface to be current on; frames are drawn
            // into FBO-attached textures.
            eglCore = EglHolder.createHolder();
            eglCore.createPbufferSurface(1, 1); //pbufferSurface->1x1
            EGLSurface eglSurface = eglCore.eglSurface;
            EGLDisplay eglDisplay = eglCore.eglDisplay;
            // eglMakeCurrent is checked only when a display was obtained.
            if (eglDisplay != EGL14.EGL_NO_DISPLAY
                    && !EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglCore.eglContext)) {
                throw new RuntimeException("eglMakeCurrent failed");
            }
            oesTextureId = GlUtil.createOesTexture();
            VideoEditorLog.info("VideoFrameExtractor", " mOesTex = " + oesTextureId);

            //获得解码的输出帧数据
            surfaceTexture = new SurfaceTexture(oesTextureId);
            // Passing handler makes frame callbacks run on this looper.
            surfaceTexture.setOnFrameAvailableListener(this, handler);

            //解码器输出到该Surface
            surface = new Surface(surfaceTexture);
        } catch (Exception e) {
            // Setup errors are queued as message 3 and delivered once Looper.loop() starts below;
            // setup carries on.
            Message msg = handler.obtainMessage();
            msg.what = 3;
            msg.arg1 = ErrorCode.PLAY_RENDER_MAKE_EGL_HOLDER_FAILED.getValue();
            msg.obj = StringBuilderUtils.concatException("setupEGL fail: ", e);
            handler.sendMessage(msg);
        }

        try {
            String mime = session.format.getString(MediaFormat.KEY_MIME);
            decoder = MediaCodec.createDecoderByType(mime);
            // Configuring with surface makes releaseOutputBuffer(id, true) render into the
            // SurfaceTexture instead of handing back bytes.
            decoder.configure(session.format, surface, null, 0);
            decoder.start();
            VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "setupDecoder, mDecoder.start()");
        } catch (Exception e) {
            if (decoder != null) {
                try {
                    decoder.release();
                } catch (Exception ee) {
                    VideoEditorLog.error("VideoFrameExtractor_DecodeThread", "release decoder error: " + ee);
                }
                decoder = null;
            }
            VideoEditorLog.error("VideoFrameExtractor_DecodeThread", "setupDecoder error: " + e.getMessage());
            Message msg = handler.obtainMessage();
            msg.what = 3;
            msg.arg1 = ErrorCode.UNSUPPORT_VIDEO_CODEC.getValue();
            msg.obj = StringBuilderUtils.concatException("create decoder fail: ", e);
            handler.sendMessage(msg);
            // false skips starting VideoDecodeLoop and the first seek, so the loop then only
            // delivers queued errors until release.
            decoderPrepared = false;
        }

        try {
            // textureIds[0] becomes the render target at session size; the reader is set up with
            // the dataFormat value that also sizes frameBytes on the reader path.
            GlUtil.initTextures(session.width, session.height, textureIds);
            if (renderer == null) {
                renderer = new BlendRenderer();
            }
            if (null == textureReader) {
                FastTextureReader reader = new FastTextureReader();
                reader.nativeHandle = 0L;
                textureReader = reader;
                textureReader.init(session.width, session.height, session.dataFormat.getValue());
            }
        } catch (Exception e) {
            Message msg = handler.obtainMessage();
            msg.what = 3;
            msg.arg1 = ErrorCode.RENDERER_INIT.getValue();
            msg.obj = StringBuilderUtils.concatException("setupRender fail: ", e);
            handler.sendMessage(msg);
        }

        if (useReader && decoderPrepared) { //解码器创建失败时不开线程
            Thread thread = new Thread(new VideoDecodeLoop(this));
            thread.start();
        }

        // With a time list, extraction starts at position 0 by posting message 1; onFrameAvailable
        // requests the later positions.
        if (session.seekTimes != null && decoderPrepared) {
            seekToPosition(0);
        }

        //消息循环，release时退出
        Looper.loop();

        // Runs after the release case quits the looper: it frees the readback buffer, marks the
        // task finished, releases its GIF maker unless the task was cancelled, then calls
        // onFinish.
        if (null != pixelBuffer) {
            pixelBuffer.clear();
            pixelBuffer = null;
        }
        DispatchAdapter listener = session.listener;
        if (null != listener) {
            ExtractTask task = (ExtractTask) listener.target;
            task.finished = true;
            if (!task.cancelled) {
                GifMaker gifMaker = task.gifMaker;
                if (gifMaker != null) {
                    gifMaker.release();
                    ((ExtractTask) listener.target).gifMaker = null;
                }
            }
            ExtractCallback callback = ((ExtractTask) listener.target).callback;
            if (null != callback) {
                callback.onFinish();
            }
        }

        VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "all finish");
    }


}
