/*
 * Runs on the decode thread's looper and turns numbered messages into work on a VideoDecodeThread
 * and its DecodeSession. Message 1 seeks the extractor and decodes until one frame near seekTime
 * is rendered to the decoder's output Surface. Message 2 tears down the decoder, extractor, GL
 * objects and EGL, then quits the looper. Message 3 forwards an error code and text to the task
 * callback, and message 4 runs the thread's ordered multi-time extraction. Both targets are held
 * weakly, so a message that arrives after either has been collected is logged and dropped.
 */
package video.decode;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import app.dispatch5.DispatchAdapter;
import app.render3.BlendRenderer;
import com.evmerel.theme.StringBuilderUtils;
import com.vivo.ve.ErrorCode;
import extract.ExtractCallback;
import extract.ExtractTask;
import videoeditor.log.VideoEditorLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * 解码线程的消息处理
 */
public final class DecodeHandler extends Handler {

    /**
     * Weak references keep queued messages from holding the thread and session alive; run() sets
     * both before it publishes the handler.
     */
    public WeakReference threadRef;
    public WeakReference sessionRef;

    public DecodeHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        VideoDecodeThread voidthread = (VideoDecodeThread) threadRef.get();
        DecodeSession session = (DecodeSession) sessionRef.get();
        if (voidthread == null || session == null) {
            VideoEditorLog.error("VideoFrameExtractor", "error EventHandler invalid state");
            return;
        }
        DispatchAdapter listener;
        // VideoDecodeThread sends 1 from seekToPosition and onFrameAvailable, 2 from
        // onFrameAvailable when release is requested, and 3 when a setup or decode step fails.
        switch (msg.what) {
            //定位并解码到seekTime对应的帧
            case 1: {
                try {
                    // Once session.frameIndex is no longer 0, the decoder may still hold input or
                    // output from the previous position; flushing discards it so the next output
                    // belongs to this seek.
                    if (voidthread.session.frameIndex != 0) { //非首帧
                        voidthread.decoder.flush();
                    }
                    VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "seekToDecoder mSeekingTime = " + voidthread.seekTime);
                    // Decoding has to start at a key frame, so the extractor goes to the sync
                    // sample at or before seekTime and the loop below decodes forward from there.
                    voidthread.session.extractor.seekTo(voidthread.seekTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    voidthread.seekInProgress = true;
                    boolean output = false;
                    // The loop ends when a frame is rendered, end of stream is seen, or the thread
                    // is interrupted; each pass feeds at most one sample and then drains every
                    // ready output buffer.
                    while (!output && !voidthread.interrupted) {
                        //input buffer
                        if (!voidthread.inputEos) {
                            // The 1000 us timeout keeps the loop from blocking when all input
                            // buffers are busy; a negative id skips feeding on this pass.
                            int inputBufferId = voidthread.decoder.dequeueInputBuffer(1000);
                            if (inputBufferId >= 0) {
                                ByteBuffer codecInputBuffer = voidthread.decoder.getInputBuffer(inputBufferId);
                                int sampleSize = voidthread.session.extractor.readSampleData(codecInputBuffer, 0);
                                VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "time = " + voidthread.session.extractor.getSampleTime() + ", size = " + sampleSize);
                                // A negative size means the extractor has no more samples; an
                                // empty buffer flagged end-of-stream lets the decoder emit its
                                // remaining frames, and inputEos stops further feeding.
                                if (sampleSize < 0) {
                                    voidthread.decoder.queueInputBuffer(inputBufferId, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                    voidthread.inputEos = true;
                                } else {
                                    voidthread.decoder.queueInputBuffer(inputBufferId, 0, sampleSize, voidthread.session.extractor.getSampleTime(), 0);
                                    voidthread.session.extractor.advance();
                                }
                            }
                        }

                        //output buffer: 只渲染与目标时间相差不到半帧的帧
                        int outputBufferId = -1;
                        outputBufferId = voidthread.decoder.dequeueOutputBuffer(info, 2500);
                        while (outputBufferId >= 0 && !voidthread.interrupted) {
                            // The tolerance is half a frame, with frameDuration treated as
                            // milliseconds and integer division done first: 33 gives 33 / 2 = 16,
                            // times 1000 = 16000 us. A frame at 1,010,000 us therefore matches a
                            // seekTime of 1,000,000, and one at 1,033,000 does not.
                            if (Math.abs(voidthread.seekTime - info.presentationTimeUs) < voidthread.session.frameDuration / 2L * 1000L) {
                                // Rendering sends the frame into the SurfaceTexture, which later
                                // calls onFrameAvailable on this looper; breaking here means only
                                // one frame is rendered per seek.
                                voidthread.decoder.releaseOutputBuffer(outputBufferId, true);
                                output = true;
                                break;
                            } else {
                                // Frames before the target are decoded only to reach it and are
                                // dropped unrendered.
                                voidthread.decoder.releaseOutputBuffer(outputBufferId, false);
                            }
                            outputBufferId = voidthread.decoder.dequeueOutputBuffer(info, 2500);
                        }
                        // info still holds the flags of the last dequeued buffer; an end-of-stream
                        // flag ends the seek even when no frame matched, so nothing is rendered
                        // for that seek.
                        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "seek decode EOS");
                            voidthread.inputEos = true;
                            output = true;
                        }
                    }
                    voidthread.seekInProgress = false;
                } catch (Exception e) {
                    // The error is posted to this same handler, so the callback runs on a later
                    // pass of the loop.
                    Message msgEroor = voidthread.handler.obtainMessage();
                    msgEroor.what = 3;
                    msgEroor.arg1 = ErrorCode.CODEC_DECODE.getValue();
                    msgEroor.obj = StringBuilderUtils.concatException("seek decode fail: ", e);
                    voidthread.handler.sendMessage(msgEroor);
                }
            }
            break;

            //释放解码器、EGL和纹理，并退出消息循环
            case 2: {
                VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "release");
                // While a seek is marked as running, a wait of at most 50 ms on stopLock comes
                // before the decoder is stopped.
                if (voidthread.seekInProgress) {
                    synchronized (voidthread.stopLock) {
                        try {
                            VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "mDecoder.stop() wait 50ms");
                            voidthread.stopLock.wait(50);
                        } catch (Exception e) {
                            VideoEditorLog.info("VideoFrameExtractor", " error e = " + e.getMessage());
                        }
                    }
                }
                voidthread.session.frameIndex = 0;
                if (voidthread.session.seekTimes != null) {
                    voidthread.session.seekTimes.clear();
                    voidthread.session.seekTimes = null;
                }
                // Queued messages are removed and the field nulled first, so seeks or errors
                // already queued do not run against the released objects.
                if (voidthread.handler != null) {
                    voidthread.handler.removeCallbacksAndMessages(null);
                    voidthread.handler = null;
                }
                if (voidthread.decoder != null) {
                    VideoEditorLog.info("VideoFrameExtractor_DecodeThread", "mDecoder.stop()");
                    voidthread.decoder.stop();
                    voidthread.decoder.release();
                    voidthread.decoder = null;
                }
                MediaExtractor extractor = voidthread.session.extractor;
                if (null != extractor) {
                    extractor.release();
                    voidthread.session.extractor = null;
                }
                Surface surface = voidthread.surface;
                if (null != surface) {
                    surface.release();
                    voidthread.surface = null;
                }
                SurfaceTexture surfaceTexture = voidthread.surfaceTexture;
                if (null != surfaceTexture) {
                    surfaceTexture.release();
                    voidthread.surfaceTexture = null;
                }
                // GL deletes need the EGL context that is still current on this thread, so
                // textures, shaders and the program go before eglCore is released. textureIds[0]
                // is deleted only inside this branch.
                int oesTextureId = voidthread.oesTextureId;
                if (oesTextureId != 0) {
                    GLES20.glDeleteTextures(1, new int[]{oesTextureId}, 0);
                    VideoEditorLog.debug("GlUtil", "removeTexutre " + oesTextureId);
                    int[] renderTextures = new int[1];
                    int renderTextureId = renderTextures[0] = voidthread.textureIds[0];
                    GLES20.glDeleteTextures(1, renderTextures, 0);
                    VideoEditorLog.debug("GlUtil", "removeTexutre " + renderTextureId);
                    voidthread.textureIds[0] = 0;
                    voidthread.oesTextureId = 0;
                }
                BlendRenderer renderer = voidthread.renderer;
                if (renderer != null) {
                    GLES20.glDeleteShader(renderer.vertexShader);
                    renderer.vertexShader = 0;
                    GLES20.glDeleteShader(renderer.fragmentShader);
                    renderer.fragmentShader = 0;
                    if (renderer.program != 0) {
                        VideoEditorLog.info("BlendRender", "deleting program " + renderer.program);
                        GLES20.glDeleteProgram(renderer.program);
                        renderer.program = 0;
                    }
                    voidthread.renderer = null;
                }
                if (voidthread.textureReader != null) {
                    voidthread.textureReader.release();
                    voidthread.textureReader = null;
                }
                if (voidthread.eglCore != null) {
                    voidthread.eglCore.release();
                    voidthread.eglCore = null;
                }
                if (null != voidthread.session.extraCallback) {
                    voidthread.session.extraCallback = null;
                }
                //退出解码线程的消息循环
                if (voidthread.looper != null) {
                    // After this message, run() returns from Looper.loop() and delivers the finish
                    // callbacks.
                    voidthread.looper.quit();
                    voidthread.looper = null;
                }
            }

            break;

            //把错误回调给调用方
            case 3: {
                // arg1 carries an ErrorCode value and obj the text; obj must be non-null because
                // toString() is called on it, and the listener's target must be an ExtractTask.
                listener = session.listener;
                if (listener != null) {
                    int arg1 = msg.arg1;
                    String obj = msg.obj.toString();
                    ExtractCallback callback = ((ExtractTask) listener.target).callback;
                    if (callback != null) {
                        callback.onError(arg1, obj);
                    }
                }
            }
            break;

            //按时间列表顺序抽帧
            case 4: {
                // Decodes forward once through all session.seekTimes instead of posting one seek
                // per time.
                voidthread.seekAndDecode();
            }
            break;
        }
    }
    
}
