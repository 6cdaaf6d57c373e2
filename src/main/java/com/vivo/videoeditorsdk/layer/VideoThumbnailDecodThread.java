/*
 * Decodes one frame of a video at each of a list of seek times and hands each frame to a listener
 * as a Bitmap, on its own looper thread. run() creates an offscreen EGL surface, a MediaExtractor
 * and an asynchronous MediaCodec whose callbacks are delivered through mEventHandler, so decoding,
 * GL work and listener calls happen one after another on this thread. In the default mode each
 * frame is released to a SurfaceTexture, optionally converted from HDR to SDR in a framebuffer
 * pass, drawn by LayerRender and read back with glReadPixels. In the movie-portrait mode the
 * decoder writes byte buffers that YUVRender turns into a texture. Callers set a data source and
 * call configure() before start(), and stopThread() ends the loop and silences later results.
 */
package com.vivo.videoeditorsdk.layer;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import com.vivo.videoeditorsdk.base.FileDescriptorWrapper;
import com.vivo.videoeditorsdk.element.AVDecoder;
import com.vivo.videoeditorsdk.media.HDRMetaData;
import com.vivo.videoeditorsdk.media.HevcUtils;
import com.vivo.videoeditorsdk.render.BlendRender;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.HDR10PlusVideoRender;
import com.vivo.videoeditorsdk.render.HDRVideoRender;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.render.YUVRender;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;
import com.vivo.videoeditorsdk.utils.MediaUtils;
import com.vivo.videoeditorsdk.utils.ReturnCode;
import com.vivo.videoeditorsdk.videoeditor.ErrorCode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoThumbnailDecodThread extends Thread implements SurfaceTexture.OnFrameAvailableListener {
   public String TAG = "VideoThumnailDecodThread";
   public int nThumbnailWidth = 320;
   public int nThumbnailHeight = 240;
   public int nVideoRotation = 0;
   /**
    * Decoded video size from the track format, -1 until initDecoder reads it; the render path
    * swaps the two when the rotation is 90 or 270.
    */
   public int nWidth = -1;
   public int nHeight = -1;
   public Looper mLooper;
   public Handler mEventHandler;
   /**
    * Result codes passed to the listener: 0 for each thumbnail, 1 after the last one, -1 for setup
    * or decoder failure, -2 after repeated thumbnail failures.
    */
   public final int kEvent_Ok = 0;
   public final int kEvent_Completed = 1;
   public final int kEvent_Fail = -1;
   public final int kEvent_systemError = -2;
   public final int kEvent_UserCancel = -3;
   /**
    * Message codes handled by mEventHandler in run(); the codec callback, onFrameAvailable and
    * stopThread post them by value.
    */
   public final int DecodeFrameDone = 0;
   public final int RenderFrameDone = 1;
   public final int CreateThumbNail = 2;
   public final int DecoderError = 3;
   public final int StopThread = 4;
   /**
    * Decoded output buffers waiting to be used, oldest first; only the head entry is read or
    * released.
    */
   public List<MediaCodecFrame> mMediaCodecFrameList;
   public boolean bDumpBitmap = false;
   public IntBuffer mRGBABuffer = null;
   public Clip.OnGetVideoClipDetailThumbnailsListener mListener;
   public Clip mClip;
   /**
    * Counts createThumbnail failures; nothing shown resets it, so it counts failures across all
    * frames of the run.
    */
   public int nErrorCount = 0;
   /**
    * Set by stopThread; once true, no further listener callbacks are made.
    */
   public boolean isStoped = false;
   public LayerRender mRender;
   public EGLHolder mEGLHolder;
   public SurfaceTexture mSurfaceTexture;
   public Condition mFrameCondition;
   public Surface mSurface;
   /**
    * In surface mode, true from the moment a buffer is released to the SurfaceTexture until its
    * frame arrives, so at most one frame is in flight.
    */
   public boolean isWaitForRender;
   /**
    * Transform applied to the decoded texture; onFrameAvailable overwrites it with the
    * SurfaceTexture matrix for each frame, while the movie-portrait path builds it once in run().
    */
   public float[] mTextureMatrix;
   public YUVRender mYuvRender;
   public RenderData mRenderdata;
   /**
    * Chooses between the SurfaceTexture path (false) and the byte-buffer YUV path (true); fixed in
    * the constructor from the clip.
    */
   public boolean mMovieEffectVideo;
   public MediaCodec mDecoder;
   public MediaExtractor mMediaExtractor;
   public MediaFormat mVideoFromat;
   public String mFirstVideoMime;
   /**
    * Mime of a second supported video track, read only when the first track is Dolby Vision; used
    * to pick the Dolby decoder.
    */
   public String mSecondVideoMime;
   public String mFilePath;
   public FileDescriptorWrapper mFileDescriptor;
   /**
    * Index of the next seek point fed to the decoder input.
    */
   public int nReadIndex;
   public int nRotate;
   /**
    * Index of the next seek point whose thumbnail is delivered; reaching mSeekPoint.length ends
    * the run.
    */
   public int nOutputIndex;
   public Lock mSurfaceLock;
   public int nTextureId;
   public int nHDRType;
   /**
    * Offscreen 2D textures created lazily for the HDR and mipmap passes; -1 means not yet created.
    */
   public int nHDRConvertTexture;
   public BlendRender mMipmapBlendRender;
   public int nMipmapTexture;
   public int nColorTransfor;
   public HDRVideoRender mHdrVideoRender;
   public HDR10PlusVideoRender mHdr10PlusVideoRender;
   public HDRMetaData mDecoderHDRMetaData;
   /**
    * HDR10+ metadata of the frame last released for rendering, taken from that frame rather than
    * from the latest format change.
    */
   public HDRMetaData mUseHDRMetaData;
   public int nStartTime;
   public int nEndTime;
   /**
    * Seek times in milliseconds; their count is the number of thumbnails produced.
    */
   public int[] mSeekPoint;
   public CropMode mCropMode;
   public int nMaxCount;

   /**
    * Without a clip the movie-portrait flag stays false, so the SurfaceTexture path is used and
    * listener results carry a null clip.
    */
   public VideoThumbnailDecodThread(Clip.OnGetVideoClipDetailThumbnailsListener listener) {
      this((Clip)null, listener);
   }

   /**
    * Sets every field to its unset value; the texture matrix starts as identity because the
    * movie-portrait path in run() multiplies rotations and flips into it.
    */
   public VideoThumbnailDecodThread(Clip inputClip, Clip.OnGetVideoClipDetailThumbnailsListener listener) {
      this.mCropMode = CropMode.Fill;
      this.mMediaCodecFrameList = new Vector();
      this.nReadIndex = 0;
      this.nOutputIndex = 0;
      this.nHDRType = 0;
      this.nHDRConvertTexture = -1;
      this.nMipmapTexture = -1;
      this.nColorTransfor = 0;
      this.mMipmapBlendRender = null;
      this.mHdrVideoRender = null;
      this.mHdr10PlusVideoRender = null;
      this.mDecoderHDRMetaData = null;
      this.mUseHDRMetaData = null;
      this.nStartTime = 0;
      this.mMediaExtractor = null;
      this.mVideoFromat = null;
      this.mFirstVideoMime = "";
      this.mSecondVideoMime = "";
      this.nTextureId = -1;
      this.mListener = listener;
      this.mClip = inputClip;
      this.mMovieEffectVideo = this.mClip == null ? false : this.mClip.isEnableMoviePortrait();
      this.mSurfaceLock = new ReentrantLock();
      this.mFrameCondition = this.mSurfaceLock.newCondition();
      this.mTextureMatrix = new float[16];
      Matrix.setIdentityM(this.mTextureMatrix, 0);
   }

   /**
    * Must be called before start(), because run() and the codec callbacks read the size and seek
    * points. A maxCount of -2 gives Stretch and -3 gives Fit; any value other than -1, -2 or -3
    * leaves the current mode, which is Fill from the constructor.
    */
   public void configure(int thumbnailWidth, int thumbnailHeight, int startTime, int endTime, int maxCount, int nRotate, int[] seekPoint) {
      this.nThumbnailWidth = thumbnailWidth;
      this.nThumbnailHeight = thumbnailHeight;
      this.nStartTime = startTime;
      this.nEndTime = endTime;
      this.nRotate = nRotate;
      this.mSeekPoint = seekPoint;

      // negative values select the crop mode
      if (maxCount == -1) {
         this.mCropMode = CropMode.Fill;
      } else if (maxCount == -2) {
         this.mCropMode = CropMode.Stretch;
      } else if (maxCount == -3) {
         this.mCropMode = CropMode.Fit;
      }

      Logger.d(this.TAG, "mSeekPoint " + Arrays.toString(this.mSeekPoint));
   }

   /**
    * Reads the thumbnail-sized region of the current EGL surface into mRGBABuffer, which run()
    * allocates only on the surface path. The position is reset first because copyPixelsFromBuffer
    * moves it forward, and the next frame reuses the same buffer.
    */
   public Bitmap convertToBitmap() {
      this.mRGBABuffer.position(0);
      GLES20.glReadPixels(0, 0, this.nThumbnailWidth, this.nThumbnailHeight, 6408, 5121, this.mRGBABuffer);
      Bitmap bmp = Bitmap.createBitmap(this.nThumbnailWidth, this.nThumbnailHeight, Bitmap.Config.ARGB_8888);
      bmp.copyPixelsFromBuffer(this.mRGBABuffer);
      return bmp;
   }

   /**
    * Builds the thumbnail for the current frame: on the surface path it draws mRenderdata into the
    * pbuffer viewport and reads it back, and on the movie-portrait path it converts the head
    * decoded buffer. It returns null if neither renderer is ready; a thrown exception makes the
    * handler retry.
    */
   public Bitmap createThumbnail() {
      Bitmap bmp = null;

      if (this.mRender != null) {
         this.mRender.renderFrameBegain();
         GLES20.glClearColor(0.1F, 0.1F, 0.1F, 1.0F);

         // Runs only when isNeedMipmap() returns true, which this class's version never does. When
         // the queried texture parameter matches either value checked, new filter values are set
         // and glGenerateMipmap builds the levels, so later frames skip the regeneration once the
         // parameter has changed.
         if (this.isNeedMipmap()) {
            GLES20.glBindTexture(3553, this.mRenderdata.nTextureId);
            int[] result = new int[1];
            GLES20.glGetTexParameteriv(3553, 10241, result, 0);
            Logger.i(this.TAG, "glGetTexParameteriv result[0] = " + result[0]);

            if (result[0] == 9729 || result[0] == 9728) {
               GLES20.glTexParameterf(3553, 10240, 9729.0F);
               GLES20.glTexParameteri(3553, 10241, 9987);
               GLES20.glGenerateMipmap(3553);
            }

            GLES20.glBindTexture(3553, 0);
         }

         this.mRender.drawRectangle(this.mRenderdata);
         bmp = this.convertToBitmap();
         this.mRender.renderFrameDone();
      } else if (this.mYuvRender != null && this.mMediaCodecFrameList.size() > 0) {

         MediaCodecFrame frame = (MediaCodecFrame)this.mMediaCodecFrameList.get(0);
         ByteBuffer buffer = this.mDecoder.getOutputBuffer(frame.bufferIndex);
         buffer.position(0);
         int textureId = this.mYuvRender.yuvBytesToTexture(buffer, (ByteBuffer)null, this.nThumbnailWidth, this.nThumbnailHeight, this.nWidth, this.nHeight, this.mTextureMatrix);

         bmp = GlUtil.textureToBitmap(textureId, this.nThumbnailWidth, this.nThumbnailHeight, false);

         // The temporary texture exists only for this readback and is deleted at once so textures
         // don't pile up over many frames.
         GlUtil.removeTexutre(textureId);
      }

      // The file name uses the seek time at nOutputIndex, which the handler advances only after
      // this call returns.
      if (this.bDumpBitmap) {
         String path = "/sdcard/VideoEditor/thumbnail" + File.separator + this.mSeekPoint[this.nOutputIndex] + ".png";
         File dir = new File("/sdcard/VideoEditor/thumbnail");
         if (!dir.exists()) {
            dir.mkdirs();
         }

         dumpBitmap(bmp, path);
      }

      return bmp;
   }

   public class MediaCodecBuffer {
      public int index;
      public MediaCodec.BufferInfo buffeInfo;

      public MediaCodecBuffer(int index, MediaCodec.BufferInfo info) {
         this.index = index;
         this.buffeInfo = info;
      }
   }

   /**
    * Deletes any old file and writes a PNG at quality 90; errors are logged and not rethrown, so a
    * failed dump does not stop thumbnail creation.
    */
   public void dumpBitmap(Bitmap bitmap, String path) {
      File file = new File(path);
      if (file.exists()) {
         file.delete();
      }

      try {
         FileOutputStream out = new FileOutputStream(file);
         bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
         out.flush();
         out.close();
         Logger.v(this.TAG, "dumpBitmap to " + path);
      } catch (FileNotFoundException e) {
         Logger.e(this.TAG, "dumpBitmap first exception " + e);
      } catch (IOException e) {
         Logger.e(this.TAG, "dumpBitmap second exception " + e);
      }

   }

   /**
    * Reads size, rotation, HDR type, color transfer and frame rate from the chosen track format,
    * then creates and configures the decoder. Returns 0 on success or an ErrorCode value; run()
    * stops with result -1 on anything non-zero.
    */
   public int initDecoder() {
      Logger.i(this.TAG, "initDecoder");
      int ret = 0;

      // Null when initExtractor found no supported video track, since initExtractor still returns
      // 0 in that case.
      if (this.mVideoFromat == null) {
         ret = ErrorCode.UNSUPPORT_FORMAT.getValue();
         return ret;
      } else {

         int frameRate = 30;
         String mime = this.mVideoFromat.getString("mime");
         if (this.mVideoFromat.containsKey("rotation-degrees")) {
            this.nVideoRotation = this.mVideoFromat.getInteger("rotation-degrees");
         }

         this.nWidth = this.mVideoFromat.getInteger("width");
         this.nHeight = this.mVideoFromat.getInteger("height");
         this.nHDRType = HevcUtils.getHdrType(this.mVideoFromat);

         int decoderFrameRate;
         if (this.mVideoFromat.containsKey("color-transfer")) {
            this.nColorTransfor = this.mVideoFromat.getInteger("color-transfer");
         }

         if (this.mVideoFromat.containsKey("frame-rate")) {
            frameRate = this.mVideoFromat.getInteger("frame-rate");
         }

         // On qcom hardware the decoder rate is lowered to half the frame rate, capped at 10: 30
         // fps gives 10, 60 gives 10, 15 gives 7. The missing-key default of 30 applies here.
         if (Build.HARDWARE.equalsIgnoreCase("qcom")) {
            decoderFrameRate = Math.min(10, frameRate / 2);
            Logger.i(this.TAG, "initDecoder set operating-rate to " + decoderFrameRate);
            this.mVideoFromat.setInteger("operating-rate", decoderFrameRate);
            this.mVideoFromat.setInteger("frame-rate", decoderFrameRate);
            this.mVideoFromat.setInteger("priority", 1);
         }

         try {
            // Surface path: decoded frames go to an OES texture through a SurfaceTexture created
            // on this thread, so its frame callbacks come back on this thread's looper, where the
            // EGL context is current.
            if (!this.mMovieEffectVideo) {
               this.nTextureId = GlUtil.createOESTexture();
               this.mSurfaceTexture = new SurfaceTexture(this.nTextureId);
               this.mSurfaceTexture.setOnFrameAvailableListener(this);

               // Dolby Vision needs a decoder chosen from the second track's mime; with none
               // found, setup fails before a Surface is made.
               if ("video/dolby-vision".equals(mime)) {
                  String codecName = AVDecoder.getDolbyDecoderName(this.mSecondVideoMime);
                  if (TextUtils.isEmpty(codecName)) {
                     Logger.e(this.TAG, "can't find a codec for dolby-vision.");
                     return ErrorCode.UNSUPPORT_VIDEO_CODEC.getValue();
                  }

                  Logger.i(this.TAG, "createByCodecName " + codecName);
                  this.mDecoder = MediaCodec.createByCodecName(codecName);
                  this.mDecoder = AVDecoder.setDolbyDecoderTransfer(this.mDecoder, 0);
               } else {
                  this.mDecoder = MediaCodec.createDecoderByType(mime);
               }

               this.mSurface = new Surface(this.mSurfaceTexture);
            } else {
               this.mDecoder = MediaCodec.createDecoderByType(mime);
               this.mVideoFromat.setInteger("color-format", 21);
            }


            // MediaCodec requires setCallback before configure for asynchronous mode; passing
            // mEventHandler makes every codec callback run on this thread.
            this.mDecoder.setCallback(new ThumbnailDecoderCallback(), this.mEventHandler);
            this.mDecoder.configure(this.mVideoFromat, this.mSurface, null, 0);
            return 0;
         } catch (Exception e) {
            Logger.e(this.TAG, "create decoder failed " + e);
            ret = ErrorCode.UNSUPPORT_VIDEO_CODEC.getValue();
            return ret;
         }
      }
   }

   /**
    * Opens the file descriptor if one was set, otherwise the path, and selects one video track.
    * Returns MediaExtractorError only when the extractor cannot be created; finding no usable
    * track still returns 0 and leaves mVideoFromat null.
    */
   public int initExtractor() {
      this.mMediaExtractor = this.mFileDescriptor != null ? MediaUtils.createExtractor(this.mFileDescriptor) : MediaUtils.createExtractor(this.mFilePath);
      if (this.mMediaExtractor == null) {
         return ErrorCode.MediaExtractorError.getValue();
      } else {
         String mime;
         int videoTrackIndex = -1;

         // Movie-portrait clips take the track id from the clip's movie manager instead of
         // scanning, and assume the clip is a MediaClip.
         if (this.mMovieEffectVideo) {
            MediaClip clip = (MediaClip) this.mClip;
            int trackIndex = clip.getMovieManager().getBasicStream().getBasicTrackId();
            this.mVideoFromat = this.mMediaExtractor.getTrackFormat(trackIndex);
            this.mFirstVideoMime = this.mVideoFromat.getString("mime");
            videoTrackIndex = trackIndex;
         } else {
            // The first video track that AVDecoder supports is chosen. Only if that track is Dolby
            // Vision is the next supported video track's mime kept as the second mime, and the
            // scan then stops.
            for (int i = 0; i < this.mMediaExtractor.getTrackCount(); ++i) {
               MediaFormat format = this.mMediaExtractor.getTrackFormat(i);
               mime = format.getString("mime");
               Logger.v(this.TAG, "track format " + mime);
               if (!mime.startsWith("video/")) {
                  continue;
               }

               if (AVDecoder.isSupportCodec(format)) {
                  if ("".equals(this.mFirstVideoMime)) {
                     this.mFirstVideoMime = mime;
                     this.mVideoFromat = format;
                     ByteBuffer buffer = format.getByteBuffer("csd-0");
                     if (buffer != null) {
                        Logger.v(this.TAG, "csd-0 size " + buffer.capacity());
                     }

                     videoTrackIndex = i;
                  } else if ("video/dolby-vision".equals(this.mFirstVideoMime) && "".equals(this.mSecondVideoMime)) {
                     this.mSecondVideoMime = mime;
                     break;
                  }
               }
            }
         }

         // The second mime, empty unless a Dolby pair was found, is stored as HDR-TYPE in the
         // format handed to the decoder, and only the chosen track is read.
         if (videoTrackIndex != -1) {
            this.mVideoFromat.setString("HDR-TYPE", this.mSecondVideoMime);
            this.mMediaExtractor.selectTrack(videoTrackIndex);
         }

         return 0;
      }
   }

   /**
    * Called from run() after the loop ends. Releases the decoder and extractor, then deletes the
    * GL textures and renderers while the EGL context made current in setupEGL still exists, and
    * releases EGL last.
    */
   public void releaseResource() {
      Logger.i(this.TAG, "releaseResource");
      if (this.mDecoder != null) {
         try {
            this.mDecoder.release();
         } catch (Exception e) {
            Logger.e(this.TAG, "releaseResource decoder release failed " + e);
         }

         this.mDecoder = null;
      }


      if (this.mMediaExtractor != null) {
         this.mMediaExtractor.release();
         this.mMediaExtractor = null;
      }

      // -1 marks a texture that was never created or is already deleted, so a second call skips
      // it.
      if (this.nTextureId != -1) {
         GlUtil.removeTexutre(this.nTextureId);
         this.nTextureId = -1;
      }

      if (this.nHDRConvertTexture > 0) {
         GlUtil.removeTexutre(this.nHDRConvertTexture);
         this.nHDRConvertTexture = -1;
      }

      if (this.nMipmapTexture > 0) {
         GlUtil.removeTexutre(this.nMipmapTexture);
         this.nMipmapTexture = -1;
      }

      if (this.mMipmapBlendRender != null) {
         this.mMipmapBlendRender.release();
         this.mMipmapBlendRender = null;
      }

      if (this.mHdrVideoRender != null) {
         this.mHdrVideoRender.release();
         this.mHdrVideoRender = null;
      }

      if (this.mHdr10PlusVideoRender != null) {
         this.mHdr10PlusVideoRender.release();
         this.mHdr10PlusVideoRender = null;
      }

      if (this.mYuvRender != null) {
         this.mYuvRender.release();
      }

      this.mEGLHolder.release();
   }

   /**
    * Delivered on this thread's looper, so updateTexImage runs with the EGL context current. The
    * fresh transform replaces the previous frame's matrix before RenderFrameDone is posted to draw
    * it.
    */
   @Override
   public void onFrameAvailable(SurfaceTexture surfaceTexture) {
      this.mSurfaceTexture.updateTexImage();
      this.mSurfaceTexture.getTransformMatrix(this.mTextureMatrix);
      Logger.v(this.TAG, "onFrameAvailable pts " + surfaceTexture.getTimestamp());
      this.mEventHandler.sendEmptyMessage(1);
   }

   /**
    * Frees the oldest decoded buffer, rendering it to the SurfaceTexture on the surface path or
    * discarding it on the movie-portrait path. On the surface path it does nothing while a frame
    * is still waiting for onFrameAvailable, so frames are shown one at a time in decode order.
    */
   public void releaseOutputBuffer() {
      Logger.d(this.TAG, "releaseOutputBuffer isWaitForRender " + this.isWaitForRender + " mMediaCodecFrameList.size() " + this.mMediaCodecFrameList.size());
      if (!this.isWaitForRender && this.mMediaCodecFrameList.size() > 0) {
         MediaCodecFrame frame = (MediaCodecFrame) this.mMediaCodecFrameList.get(0);
         // The frame's own HDR10+ metadata is kept so that the render in case 1 tone-maps with the
         // data that arrived with this frame.
         this.mUseHDRMetaData = frame.mHDRMetaData;
         Logger.d(this.TAG, "releaseOutputBuffer ptsUs " + frame.bufferInfo.presentationTimeUs);

         try {
            this.mDecoder.releaseOutputBuffer(frame.bufferIndex, !this.mMovieEffectVideo);
         } catch (Exception e) {
            Logger.e(this.TAG, "releaseOutputBuffer failed " + e);
         }

         this.mMediaCodecFrameList.remove(0);
         if (!this.mMovieEffectVideo) {
            this.isWaitForRender = true;
         }
      }

   }

   /**
    * Prepares the looper and handler first, because initDecoder passes the handler to the codec
    * and creates the SurfaceTexture, which needs this thread's looper. Then it runs EGL, extractor
    * and decoder setup in that order, stopping at the first failure with result -1, builds the
    * renderer for the chosen mode, starts the decoder and loops until a handler case quits.
    */
   @Override
   public void run() {
      Logger.v(this.TAG, "thumbnail width " + this.nThumbnailWidth + " nThumbnailHeight " + this.nThumbnailHeight + " start time " + this.nStartTime + " end " + this.nEndTime);
      Looper.prepare();
      this.setName("VideoThumbnail");
      this.mLooper = Looper.myLooper();
      // Each decoded frame moves through the cases in order: DecodeFrameDone queues it,
      // RenderFrameDone draws the surface frame into mRenderdata, and CreateThumbNail reads the
      // pixels and delivers them.
      this.mEventHandler = new Handler(this.mLooper) {
         @Override
         public void handleMessage(Message msg) {
            switch (msg.what) {
               // arg1 carries the output buffer index and obj the BufferInfo; the HDR metadata
               // current at this moment is attached to the frame.
               case 0:
                  VideoThumbnailDecodThread.this.mMediaCodecFrameList.add(new MediaCodecFrame(msg.arg1, (MediaCodec.BufferInfo) msg.obj, VideoThumbnailDecodThread.this.mDecoderHDRMetaData));
                  // Surface mode releases the frame to the SurfaceTexture and waits for
                  // onFrameAvailable; movie-portrait mode goes straight to thumbnail creation on
                  // the still-held buffer.
                  if (!VideoThumbnailDecodThread.this.mMovieEffectVideo) {
                     VideoThumbnailDecodThread.this.releaseOutputBuffer();
                     return;
                  }

                  VideoThumbnailDecodThread.this.mEventHandler.sendMessage(VideoThumbnailDecodThread.this.mEventHandler.obtainMessage(2));
                  break;
               // Clearing the wait flag here lets the releaseOutputBuffer call in case 2 release
               // the next queued frame.
               case 1:
                  VideoThumbnailDecodThread.this.isWaitForRender = false;
                  Logger.v(VideoThumbnailDecodThread.this.TAG, "RenderFrameDone pts " + VideoThumbnailDecodThread.this.mSurfaceTexture.getTimestamp());
                  // A vertical flip is applied to the matrix that onFrameAvailable just set for
                  // this frame, so it does not build up from one frame to the next.
                  Matrix.multiplyMM(VideoThumbnailDecodThread.this.mTextureMatrix, 0, VideoThumbnailDecodThread.this.mTextureMatrix, 0, MatrixUtils.MatrixFlipV, 0);
                  // The texture size follows the displayed orientation: a 1920x1080 stream with
                  // rotation 90 gives a 1080x1920 texture.
                  int gltextureWidth = (VideoThumbnailDecodThread.this.nVideoRotation == 90 || VideoThumbnailDecodThread.this.nVideoRotation == 270) ? VideoThumbnailDecodThread.this.nHeight:VideoThumbnailDecodThread.this.nWidth;
                  int gltextureHeight = (VideoThumbnailDecodThread.this.nVideoRotation == 90 || VideoThumbnailDecodThread.this.nVideoRotation == 270) ? VideoThumbnailDecodThread.this.nWidth:VideoThumbnailDecodThread.this.nHeight;

                  // For HDR sources that need SDR output, and that are not on a Dolby Vision
                  // decoder, the OES frame is drawn into nHDRConvertTexture through a temporary
                  // framebuffer that is deleted again below.
                  if (HevcUtils.isHDR2SDR(VideoThumbnailDecodThread.this.nHDRType) && !AVDecoder.isDolbyVisionCodec(VideoThumbnailDecodThread.this.mDecoder.getName())) {
                     if (VideoThumbnailDecodThread.this.nHDRConvertTexture < 0) {
                        VideoThumbnailDecodThread.this.nHDRConvertTexture = GlUtil.createTexture2D(gltextureWidth, gltextureHeight);
                     }

                     int[] frameBuffers = new int[1];
                     GLES20.glGenFramebuffers(1, frameBuffers, 0);
                     GLES20.glBindFramebuffer(36160, frameBuffers[0]);
                     GLES20.glFramebufferTexture2D(36160, 36064, 3553, VideoThumbnailDecodThread.this.nHDRConvertTexture, 0);

                     // With valid HDR10+ metadata, the tone-map bytes are uploaded as a 1024x1
                     // curve texture for HDR10PlusVideoRender; the texture is made and deleted for
                     // every frame.
                     if (VideoThumbnailDecodThread.this.mUseHDRMetaData != null && VideoThumbnailDecodThread.this.mUseHDRMetaData.isValid()) {
                        if (VideoThumbnailDecodThread.this.mHdr10PlusVideoRender == null) {
                           VideoThumbnailDecodThread.this.mHdr10PlusVideoRender = new HDR10PlusVideoRender();
                        }

                        int[] texture = new int[1];
                        GLES20.glGenTextures(1, texture, 0);
                        int curveTexture = texture[0];
                        GLES20.glBindTexture(3553, curveTexture);
                        GLES20.glTexParameterf(3553, 10241, 9729.0F);
                        GLES20.glTexParameterf(3553, 10240, 9729.0F);
                        GLES20.glTexParameterf(3553, 10242, 33071.0F);
                        GLES20.glTexParameterf(3553, 10243, 33071.0F);
                        GLES20.glTexImage2D(3553, 0, 6410, 1024, 1, 0, 6410, 5121, VideoThumbnailDecodThread.this.mUseHDRMetaData.mToneMapByteBuffer);
                        VideoThumbnailDecodThread.this.mHdr10PlusVideoRender.onRender(VideoThumbnailDecodThread.this.nTextureId, VideoThumbnailDecodThread.this.mTextureMatrix, gltextureWidth, gltextureHeight, curveTexture);
                        GlUtil.removeTexutre(curveTexture);
                     } else {
                        if (VideoThumbnailDecodThread.this.mHdrVideoRender == null) {
                           VideoThumbnailDecodThread.this.mHdrVideoRender = new HDRVideoRender(VideoThumbnailDecodThread.this.nColorTransfor);
                        }

                        VideoThumbnailDecodThread.this.mHdrVideoRender.onRender(VideoThumbnailDecodThread.this.nTextureId, VideoThumbnailDecodThread.this.mTextureMatrix, gltextureWidth, gltextureHeight);
                     }

                     GLES20.glBindFramebuffer(36160, 0);
                     GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
                     // mRenderdata now points at the converted 2D texture with an identity matrix,
                     // because the rotation, flip and SurfaceTexture transform are already in its
                     // pixels.
                     VideoThumbnailDecodThread.this.mRenderdata.eTextureType = TextureType.Bitmap;
                     VideoThumbnailDecodThread.this.mRenderdata.nTextureId = VideoThumbnailDecodThread.this.nHDRConvertTexture;
                     VideoThumbnailDecodThread.this.mRenderdata.setSize(gltextureWidth, gltextureHeight, 0);
                     float[] matrix = new float[16];
                     Matrix.setIdentityM(matrix, 0);
                     VideoThumbnailDecodThread.this.mRenderdata.setTextureTransifoMatrix(matrix);
                  } else if (VideoThumbnailDecodThread.this.isNeedMipmap()) {
                     try {
                        if (VideoThumbnailDecodThread.this.nMipmapTexture < 0) {
                           VideoThumbnailDecodThread.this.nMipmapTexture = GlUtil.createTexture2D(gltextureWidth, gltextureHeight);
                           Logger.i(VideoThumbnailDecodThread.this.TAG, "create mipmap texture " + VideoThumbnailDecodThread.this.nMipmapTexture);
                        }

                        if (VideoThumbnailDecodThread.this.mMipmapBlendRender == null) {
                           VideoThumbnailDecodThread.this.mMipmapBlendRender = new BlendRender(true);
                           Logger.i(VideoThumbnailDecodThread.this.TAG, "create mMipmapBlendRender");
                        }

                        VideoThumbnailDecodThread.this.mMipmapBlendRender.drawTexture(VideoThumbnailDecodThread.this.nTextureId, VideoThumbnailDecodThread.this.mTextureMatrix, 0, VideoThumbnailDecodThread.this.nMipmapTexture, gltextureWidth, gltextureHeight);
                        VideoThumbnailDecodThread.this.mRenderdata.eTextureType = TextureType.Bitmap;
                        VideoThumbnailDecodThread.this.mRenderdata.nTextureId = VideoThumbnailDecodThread.this.nMipmapTexture;
                        VideoThumbnailDecodThread.this.mRenderdata.setSize(gltextureWidth, gltextureHeight, 0);
                        float[] matrix = new float[16];
                        Matrix.setIdentityM(matrix, 0);
                        VideoThumbnailDecodThread.this.mRenderdata.setTextureTransifoMatrix(matrix);
                     } catch (Exception e) {
                        Logger.e(VideoThumbnailDecodThread.this.TAG, "cancel do mipmap for exception " + e);
                     }
                  }
                  // a rendered frame goes on to thumbnail creation
               case 2:
                  // Falls through from case 1, and is also posted directly in movie-portrait mode
                  // and on retries.
                  Bitmap bitmap2;
                  try {
                     bitmap2 = VideoThumbnailDecodThread.this.createThumbnail();
                  } catch (Exception e) {
                     Logger.e(VideoThumbnailDecodThread.this.TAG, "create video thumbnail failed trycount " + VideoThumbnailDecodThread.this.nErrorCount + " " + e);
                     ++VideoThumbnailDecodThread.this.nErrorCount;
                     if (VideoThumbnailDecodThread.this.nErrorCount < 10) {
                        this.sendEmptyMessageDelayed(2, 50L);
                     } else if (!VideoThumbnailDecodThread.this.isStoped) {
                        VideoThumbnailDecodThread.this.mListener.onGetDetailThumbnailResult(VideoThumbnailDecodThread.this.mClip, -2, (Bitmap)null, 0, 0, 0);
                     }

                     return;
                  }

                  // Result 0 carries the bitmap, its output index and its seek time in
                  // milliseconds.
                  if (!VideoThumbnailDecodThread.this.isStoped) {
                     VideoThumbnailDecodThread.this.mListener.onGetDetailThumbnailResult(VideoThumbnailDecodThread.this.mClip, 0, bitmap2, VideoThumbnailDecodThread.this.nOutputIndex, 0, VideoThumbnailDecodThread.this.mSeekPoint[VideoThumbnailDecodThread.this.nOutputIndex]);
                  }

                  // The index moves forward before the next buffer is released, so a dump or
                  // callback for the next frame uses the next seek point.
                  VideoThumbnailDecodThread.this.nOutputIndex++;
                  VideoThumbnailDecodThread.this.releaseOutputBuffer();
                  // When every seek point has produced a thumbnail, result 1 is sent and the loop
                  // quits, which leads to resource release in run().
                  if (VideoThumbnailDecodThread.this.nOutputIndex >= VideoThumbnailDecodThread.this.mSeekPoint.length) {
                     Logger.i(VideoThumbnailDecodThread.this.TAG, "get thumbnail complete");
                     if (!VideoThumbnailDecodThread.this.isStoped) {
                        VideoThumbnailDecodThread.this.mListener.onGetDetailThumbnailResult(VideoThumbnailDecodThread.this.mClip, 1, (Bitmap)null, 0, 0, 0);
                     }

                     VideoThumbnailDecodThread.this.mLooper.quit();
                  }
                  break;
               // Posted by onError or by an input-buffer failure; reports -1 and ends the loop.
               case 3:
                  Logger.e(VideoThumbnailDecodThread.this.TAG, "DecoderError");
                  if (!VideoThumbnailDecodThread.this.isStoped) {
                     VideoThumbnailDecodThread.this.mListener.onGetDetailThumbnailResult(VideoThumbnailDecodThread.this.mClip, -1, (Bitmap)null, 0, 0, 0);
                  }

                  VideoThumbnailDecodThread.this.mLooper.quit();
                  break;
               // Posted by stopThread; ends the loop without a result, since isStoped is already
               // set.
               case 4:
                  Logger.i(VideoThumbnailDecodThread.this.TAG, "handle StopThread event");
                  VideoThumbnailDecodThread.this.mLooper.quit();
            }

         }
      };

      // Every setup failure reports -1 and returns without entering the loop; only the initDecoder
      // branch releases the extractor here.
      int retValue = this.setupEGL();
      if (retValue != 0) {
         Logger.e(this.TAG, "setupEGL failed " + retValue);
         if (!this.isStoped) {
            this.mListener.onGetDetailThumbnailResult(this.mClip, -1, (Bitmap)null, 0, 0, 0);
         }

      } else {
         retValue = this.initExtractor();
         if (retValue != 0) {
            Logger.e(this.TAG, "initExtractor failed " + retValue);
            if (!this.isStoped) {
               this.mListener.onGetDetailThumbnailResult(this.mClip, -1, (Bitmap)null, 0, 0, 0);
            }

         } else {
            retValue = this.initDecoder();
            if (retValue != 0) {
               Logger.e(this.TAG, "initDecoder failed " + retValue);
               if (!this.isStoped) {
                  this.mListener.onGetDetailThumbnailResult(this.mClip, -1, (Bitmap)null, 0, 0, 0);
               }

               this.mMediaExtractor.release();
               this.mMediaExtractor = null;
            } else {
               Logger.v(this.TAG, "prepare nTextureId " + this.nTextureId);

               // Movie-portrait mode builds the YUV converter from the track's color standard,
               // using 1 when the key is absent, and treats any color range other than 1 as full
               // range.
               if (this.mMovieEffectVideo) {
                  boolean isVideoRangeFull = false;

                  int colorStandard;
                  if (this.mVideoFromat.containsKey("color-standard")) {
                     colorStandard = this.mVideoFromat.getInteger("color-standard");
                  } else {
                     colorStandard = 1;
                  }

                  int colorRange;
                  if (this.mVideoFromat.containsKey("color-range")) {
                     colorRange = this.mVideoFromat.getInteger("color-range");
                     if (colorRange != 1) {
                        isVideoRangeFull = true;
                     }
                  }

                  this.mYuvRender = new YUVRender(colorStandard, isVideoRangeFull, true);
                  // The matrix undoes the stream rotation: rotation 90 gives (360 - 90) % 360 =
                  // 270. A horizontal flip is added only when the clip asks for it and the
                  // rotation is non-zero; a final vertical flip is always applied.
                  if (this.nVideoRotation != 0) {
                     Matrix.multiplyMM(this.mTextureMatrix, 0, this.mTextureMatrix, 0, MatrixUtils.getTextureRotateMatrix((360 - this.nVideoRotation) % 360), 0);
                     if (this.mClip.isFlipHorizon) {
                        Matrix.multiplyMM(this.mTextureMatrix, 0, this.mTextureMatrix, 0, MatrixUtils.MatrixFlipH, 0);
                     }
                  }

                  Matrix.multiplyMM(this.mTextureMatrix, 0, this.mTextureMatrix, 0, MatrixUtils.MatrixFlipV, 0);
               } else {
                  // Surface mode draws the external OES texture over the full texture area using
                  // the chosen crop mode, with the true size and rotation, into a viewport the
                  // size of the thumbnail.
                  this.mRenderdata = new RenderData();
                  this.mRenderdata.nTextureId = this.nTextureId;
                  this.mRenderdata.eTextureType = TextureType.ExternalImage;
                  this.mRenderdata.setCropMode(this.mCropMode);
                  this.mRenderdata.setRectangleTextureArea(0.0F, 0.0F, 1.0F, 1.0F);
                  this.mRenderdata.setTextureTransifoMatrix(this.mTextureMatrix);
                  this.mRenderdata.setSize(this.nWidth, this.nHeight, this.nVideoRotation);
                  Logger.i(this.TAG, "mRenderdata.setSize: video size " + this.nWidth + "x" + this.nHeight + " nVideoRotation " + this.nVideoRotation + ", and nRotate " + this.nRotate + " mCropMode " + this.mCropMode);
                  this.mRender = new LayerRender();
                  this.mRender.setViewPortSize(this.nThumbnailWidth, this.nThumbnailHeight);
                  this.mRender.startRenderThread();
                  // The render matrix is flipped vertically before any frame is drawn.
                  this.mRender.getRenderMatrix().scale(1.0F, -1.0F, 1.0F);
                  // One int per pixel holds a packed RGBA pixel for convertToBitmap.
                  this.mRGBABuffer = IntBuffer.allocate(this.nThumbnailWidth * this.nThumbnailHeight);
               }

               try {
                  this.mDecoder.start();
               } catch (Exception e) {
                  Logger.e(this.TAG, "start decoder failed " + e);
                  if (!this.isStoped) {
                     this.mListener.onGetDetailThumbnailResult(this.mClip, -1, (Bitmap)null, 0, 0, 0);
                  }
               }

               // Blocks until case 2 finishes, case 3 reports an error, or stopThread posts
               // StopThread.
               Looper.loop();
               // Clearing the handler under the same lock as stopThread means a late stop request
               // no longer posts to a looper that has already quit.
               synchronized (this) {
                  this.mEventHandler = null;
               }

               if (this.mRender != null) {
                  this.mRender.release();
                  this.mRender = null;
               }

               this.releaseResource();
            }
         }
      }
   }

   /**
    * When both a descriptor and a path are set, initExtractor uses the descriptor.
    */
   public void setDataSource(FileDescriptorWrapper fileDescriptor) {
      this.mFileDescriptor = fileDescriptor;
   }

   public void setDataSource(String path) {
      this.mFilePath = path;
   }

   /**
    * Makes an EGL pbuffer the size of the thumbnail current on the calling thread, which is why
    * run() calls it on this thread before any GL work. Any exception is returned as
    * HW_NOT_ENOUGH_MEMORY.
    */
   public int setupEGL() {
      int ret = 0;

      try {
         this.mEGLHolder = EGLHolder.createEGLHolder();
         this.mEGLHolder.createPBufferSurface(this.nThumbnailWidth, this.nThumbnailHeight);
         this.mEGLHolder.makeCurrent(this.mEGLHolder.getPBufferSurface());
         return ret;
      } catch (Exception e) {
         Logger.e(this.TAG, "EGL context create failed " + e);
         ret = ErrorCode.HW_NOT_ENOUGH_MEMORY.getValue();
         return ret;
      }
   }

   /**
    * May be called from any thread. It acts only while the handler exists, that is, after run()
    * has created it and before the loop has ended; a stop requested outside that window does
    * nothing.
    */
   public void stopThread() {
      Logger.i(this.TAG, "stopThread");
      synchronized (this) {
         if (this.mEventHandler != null) {
            this.mEventHandler.sendEmptyMessage(4);
            this.isStoped = true;
         }

      }
   }

   /**
    * Turns on the mipmap copy in the render handler and createThumbnail.
    */
   public boolean isNeedMipmap() {
      return false;
   }

   /**
    * Feeds one compressed sample per seek point and forwards decoded buffers to the handler.
    * Because setCallback was given mEventHandler, these methods run on the decoder thread too.
    */
   public class ThumbnailDecoderCallback extends MediaCodec.Callback {
      /**
       * Set on codec error or input failure; after that, input and output buffers are ignored so
       * nothing more is queued or posted.
       */
      public boolean bDecoderError = false;

      @Override
      public void onError(MediaCodec codec, MediaCodec.CodecException e) {
         Logger.e(VideoThumbnailDecodThread.this.TAG, "onError " + e.getErrorCode());
         this.bDecoderError = true;
         VideoThumbnailDecodThread.this.mEventHandler.sendEmptyMessage(3);
      }

      @Override
      public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
         if (HevcUtils.isHDR2SDR(VideoThumbnailDecodThread.this.nHDRType) && format.containsKey("hdr10-plus-info")) {
            ByteBuffer infoBuffer = format.getByteBuffer("hdr10-plus-info");
            Logger.d(VideoThumbnailDecodThread.this.TAG, "hdr10-plus-info " + Arrays.toString(infoBuffer.array()));
            VideoThumbnailDecodThread.this.mDecoderHDRMetaData = new HDRMetaData(infoBuffer);
         }
      }

      @Override
      public void onInputBufferAvailable(MediaCodec codec, int index) {
         Logger.v(VideoThumbnailDecodThread.this.TAG, "onInputBufferAvailable index " + index);
         ReturnCode rc = new ReturnCode();
         if (!this.bDecoderError) {
            try {
               ByteBuffer buffer = VideoThumbnailDecodThread.this.mDecoder.getInputBuffer(index);
               if (VideoThumbnailDecodThread.this.nReadIndex < VideoThumbnailDecodThread.this.mSeekPoint.length) {
                  // seek points are in milliseconds
                  long srcPts = 1000L * VideoThumbnailDecodThread.this.mSeekPoint[VideoThumbnailDecodThread.this.nReadIndex];
                  // Re-seeking for every buffer means points can come in any order and each reads
                  // only one sample: a point of 1500 ms seeks to 1500000 us.
                  VideoThumbnailDecodThread.this.mMediaExtractor.seekTo(srcPts, 0);
                  int size = VideoThumbnailDecodThread.this.mMediaExtractor.readSampleData(buffer, 0);
                  if (size < 0) {
                     Logger.i(VideoThumbnailDecodThread.this.TAG, "file EOS");
                     VideoThumbnailDecodThread.this.mDecoder.queueInputBuffer(index, 0, 0, 0L, 4);
                  } else {
                     Logger.v(VideoThumbnailDecodThread.this.TAG, "queueInputBuffer video pts " + VideoThumbnailDecodThread.this.mMediaExtractor.getSampleTime() + " to " + srcPts + " size " + size);
                     // The requested time, not the extractor's sample time, is used as the
                     // timestamp, so output timestamps show which seek point a frame belongs to.
                     codec.queueInputBuffer(index, 0, size, srcPts, VideoThumbnailDecodThread.this.mMediaExtractor.getSampleFlags());

                     ++VideoThumbnailDecodThread.this.nReadIndex;
                     VideoThumbnailDecodThread.this.mMediaExtractor.advance();
                  }
               } else {
                  VideoThumbnailDecodThread.this.mDecoder.queueInputBuffer(index, 0, 0, 0L, 4);
               }

            } catch (Exception e) {
               Logger.e(VideoThumbnailDecodThread.this.TAG, "onInputBufferAvailable " + e);
               this.bDecoderError = true;
               VideoThumbnailDecodThread.this.mEventHandler.sendEmptyMessage(3);

            }
         }
      }

      @Override
      public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
         Logger.v(VideoThumbnailDecodThread.this.TAG, "onOutputBufferAvailable pts " + info.presentationTimeUs + " flags " + info.flags + " size " + info.size);
         if (!this.bDecoderError) {
            if (info.size > 0) {
               VideoThumbnailDecodThread.this.mEventHandler.sendMessage(VideoThumbnailDecodThread.this.mEventHandler.obtainMessage(0, index, 0, info));
            } else {
               try {
                  codec.releaseOutputBuffer(index, false);
               } catch (Exception e) {
                  Logger.e(VideoThumbnailDecodThread.this.TAG, "releaseOutputBuffer failed " + e);
               }
            }

         }
      }
   }
}
