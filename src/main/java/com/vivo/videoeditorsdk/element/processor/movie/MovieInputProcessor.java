/*
 * Takes base, depth, segmentation and skin frames from up to four input ports, matches them to
 * per-frame movie metadata, and queues each set to a Camera together with a request describing
 * focus objects, blur, direction and effect data. `connect` must see the base port (data type 0)
 * before `setup` runs, because that port supplies the MovieManager and basic metadata that later
 * steps read. Messages from the owner drive the work: process requests run `onProcessInputData`
 * once per frame in a loop, queue-buffer messages release consumed input frames, and flush
 * messages reset the cursors. `mPeekDataId` is shared state across these handlers: it indexes the
 * next unprocessed frame in every input port. EOS and tracking state are pushed to the
 * MovieOutputProcessor through posted messages.
 */
package com.vivo.videoeditorsdk.element.processor.movie;

import com.vivo.videoeditorsdk.stream.movie.MovieMetaDataStream;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Size;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.base.DataBlockList;
import com.vivo.videoeditorsdk.base.DataPort;
import com.vivo.videoeditorsdk.base.Element;
import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.MediaData;
import com.vivo.videoeditorsdk.base.Message;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.camera.Camera;
import com.vivo.videoeditorsdk.camera.CameraRequestKey;
import com.vivo.videoeditorsdk.element.processor.BaseInputProcessor;
import com.vivo.videoeditorsdk.stream.movie.MovieManager;

import com.vivo.videoeditorsdk.stream.movie.MovieMetaExtractor;
import com.vivo.videoeditorsdk.stream.movie.MovieNewFeature;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public class MovieInputProcessor extends BaseInputProcessor {
   /**
    * Upper bound on a blur fade. The fade for an edit segment is min(half the segment span, this
    * value); a span of 400000 gives a fade of 200000, and a span of 1000000 is capped at 333330.
    */
   static final long mEffectTransformDuration = 333330L;
   /**
    * Read from the base frame's config in `updateWHInfo`. For portrait version 5 and above it is
    * derived from the width instead.
    */
   private int mBaseHeight;
   /**
    * Port whose data type is 0. Its frames set the timestamp for each step, its config sets the
    * base size, and only a flush from this port clears the camera and the output port.
    */
   private DataPort mBasePort;
   private int mBaseWidth;
   private MovieMetaDataStream mBasicMeta;
   private Camera mCamera;
   /**
    * Per-clip settings from the MovieManager: blur, shape, LUT id and flags. These are read again
    * on every frame so that edits take effect at once.
    */
   private MovieMetaDataStream.ClipSegment mClipSegment;
   /**
    * Copy of the first base frame config. While it is non-null, `updateWHInfo` does nothing, so
    * size and scale factors are read only once.
    */
   private KVSet mDataConfig;
   /**
    * Reused list handed to `Camera.queueData`. It is cleared and refilled for each frame in the
    * order base, depth, segmentation, skin.
    */
   private ArrayList<MediaData> mDataList;
   private DataPort mDepthPort;
   private DataBlockList mDirectionList;
   /**
    * Last direction segment whose camera facing and rotation were written to the request. It is
    * compared by reference so these keys are rewritten only when the segment changes.
    */
   private MovieMetaDataStream.DirectionSegment mDirectionSegment;
   private boolean mDumpInput;
   private MovieMetaDataStream.EditSegment mEditSegment;
   /**
    * True while a blur fade-in or fade-out value is being sent. The first frame after the fade
    * window uses it to restore the full blur.
    */
   private boolean mEffectFading;
   private long mEosTimestamp;
   /**
    * Fade length and window bounds for the current edit segment. They are recomputed whenever a
    * different edit segment is entered.
    */
   private long mFadeDuration;
   private long mFadeInEndTime;
   private long mFadeOutStartTime;
   private boolean mFindNext;
   /**
    * Centre of the last focus object or focus point sent to the camera. Setup sets it to -1 and a
    * flush of a tracking edit sets it to Integer.MIN_VALUE. Both values differ from any real
    * point, so the next focus point is treated as moved and forces a tracking reset.
    */
   private int mFocusX;
   private int mFocusY;
   /**
    * Cursor into the basic stream's frame list. It is seeked on discontinuities, stepped forward
    * after each frame's objects are read, and stepped back on a full refresh.
    */
   private DataBlockList.NavigateCursor mFrameNavigator;
   /**
    * Set once any input port delivers EOS. While set, `processData` refuses to process. It is
    * cleared by flushes and by the end of tracking.
    */
   private boolean mInputEos;
   private MovieManager mMovieManager;
   private MovieMetaExtractor mMovieMetaExtractor;
   /**
    * When true, `onProcessInputData` first aligns the head frames of all ports through
    * `startSync`. Setup and per-port flushes set it.
    */
   private boolean mNeedSyncInput;
   private DataPort mOutPort;
   private int mOutputHeight;
   private MovieOutputProcessor mOutputProcessor;
   private Size mOutputSize;
   private int mOutputWidth;
   /**
    * Offset of the next unprocessed frame in each input port. A successful process step increments
    * it, each released frame in `queueBuffer` decrements it down to 0, flushes reset it to 0, and
    * stopping tracking rewinds it to the tracking start.
    */
   private int mPeekDataId;
   /**
    * Refresh type from the last queue-buffer message. While non-zero, queueBuffer releases no
    * input; message 4116 clears it.
    */
   private int mRefreshType;
   /**
    * Counts per-port flushes in a cycle from 1 up to the number of ports. Processing is allowed
    * only while it is at least the port count, so after a seek every port must report its flush
    * first.
    */
   private int mSeekPortCount;
   private int mSegHeight;
   private DataPort mSegPort;
   private int mSegRotate;
   private int mSegWidth;
   private DataPort mSkinPort;
   /**
    * Time base offset applied to the auxiliary streams during sync. It is set only when the
    * program version is 2.
    */
   private long mTimeOffset;
   /**
    * Tolerance used whenever a frame or metadata timestamp is matched against an input timestamp.
    */
   private long mTimeRedundancy;
   private int mTrackingCount;
   /**
    * Tracking state. It holds the timestamp of the head base frame when tracking began, the
    * timestamp of the frame that began it, the peek id to rewind to, and the frame count reported
    * back by the output side.
    */
   private long mTrackingEndTime;
   private boolean mTrackingMode;
   private int mTrackingStartPeekId;
   private long mTrackingStartTime;
   protected final ArrayList<DataPort> mInPorts;
   /**
    * Focus object code used on the previous frame. When a matched object's code differs from it,
    * the tracker is reset.
    */
   private long mFocusObjectCode;
   private long mRequestDataId;
   private long mValidDataId;
   private int mEffectStyle;
   private MediaData mBaseData;
   private MediaData mDepthData;
   private Element owner;
   private boolean mFirstSegment;
   private boolean mLastSegment;
   /**
    * Scale from the base frame coordinates to processing coordinates, read from config keys 108
    * and 109 with a default of 1.0. Object rects, focus points and lens flare positions are
    * multiplied by it.
    */
   private float mWidthScaleFactor;
   private float mHeightScaleFactor;
   /**
    * While true, `loopQueueRepeat` re-queues the repeat frame. A full refresh and input EOS clear
    * it, and `processData` sets it again after it queues a repeat itself.
    */
   private boolean mRefreshQueueRepeated;
   /**
    * Set by a full refresh (4149). The next portrait version 5 frame then requests an effect
    * change while paused, and the flag is cleared.
    */
   private boolean mRefreshOutput;
   /**
    * False until the first portrait version 5 tracking frame is queued. After that, a
    * discontinuous base frame requests an effect change.
    */
   private boolean mFirstProcess;
   private int mBaseFormat;
   private int mDepthFormat;
   private int mSegFormat;

   /**
    * Ports and the camera are not set here; `connect` and `setup` fill them. The element passed in
    * becomes `owner`, the target and sender of every asynchronous command posted later.
    */
   public MovieInputProcessor(String name, Element priter) {
      super(name, priter);
      this.mInPorts = new ArrayList<>();
      this.mFocusObjectCode = MovieMetaDataStream.INVALID_OBJECT_CODE;
      this.mRequestDataId = 0L;
      this.mValidDataId = 0L;
      this.mEffectStyle = 0;
      this.mBaseData = null;
      this.mDepthData = null;
      this.mFirstSegment = false;
      this.mLastSegment = false;
      this.mWidthScaleFactor = 1.0F;
      this.mHeightScaleFactor = 1.0F;
      this.mRefreshQueueRepeated = true;
      this.mRefreshOutput = false;
      this.mFirstProcess = false;
      this.mBaseFormat = 0;
      this.mDepthFormat = 0;
      this.mSegFormat = 0;
      this.owner = priter;
   }

   /**
    * Returns the real-time metadata frame matching `timeStamp`, or null when there is no
    * extractor. If the current frame is ahead by more than the tolerance, the extractor seeks
    * back. If it is behind or missing, findNext moves it forward. The current frame is then read
    * again. With redundancy 10 and a request for 130: a frame at 100 triggers findNext (100+10 <
    * 130), and a frame at 150 triggers seekTo (150-10 > 130).
    */
   private MovieMetaDataStream.VideoFrame extractVideoFrame(long timeStamp, boolean isRequest) {
      int findMode;
      if(this.mMovieMetaExtractor == null) {
         return null;
      } else {
         Object realTimeFrame = null;
         if(null == this.mMovieMetaExtractor) {
            return null;
         } else {
            // Request lookups add flag 7 to the find mode, and portrait version 5 adds flag 8.
            findMode = this.getFlags(isRequest);
            realTimeFrame = this.mMovieMetaExtractor.getFrame(findMode);
            if(null != realTimeFrame && VE.inTimeRange(((MovieMetaDataStream.VideoFrame)realTimeFrame).getTimeStamp(), timeStamp, this.mTimeRedundancy)) {
               return (MovieMetaDataStream.VideoFrame)realTimeFrame;
            } else {
               // A frame within tolerance on the late side but rejected by inTimeRange reaches
               // neither branch. It is only read again.
               if(null != realTimeFrame && ((MovieMetaDataStream.VideoFrame)realTimeFrame).getTimeStamp() + this.mTimeRedundancy >= timeStamp) {
                  if(((MovieMetaDataStream.VideoFrame)realTimeFrame).getTimeStamp() - this.mTimeRedundancy > timeStamp) {
                     boolean ret = this.mMovieMetaExtractor.seekTo(timeStamp, this.mTimeRedundancy);
                     LogUtils.logInfoBoolean(new StringBuilder("extractVideoFrame seekTo frameTime:" + ((MovieMetaDataStream.VideoFrame)realTimeFrame).getTimeStamp() + " mTimeRedundancy " + this.mTimeRedundancy + " timeStamp " + timeStamp + " ret:"), ret, this.mName);
                  }
               } else {
                  boolean ret = this.mMovieMetaExtractor.findNext(timeStamp, this.mTimeRedundancy, 3);
                  LogUtils.logInfoBoolean(new StringBuilder("extractVideoFrame findNext frameTime:" + (realTimeFrame == null?null:Long.valueOf(((MovieMetaDataStream.VideoFrame)realTimeFrame).getTimeStamp())) + " mTimeRedundancy " + this.mTimeRedundancy + " timeStamp " + timeStamp + " ret:"), ret, this.mName);
               }

               // The frame read here may still be off-time or null. Callers check the time
               // themselves before advancing the extractor.
               realTimeFrame = this.mMovieMetaExtractor.getFrame(findMode);
               return (MovieMetaDataStream.VideoFrame)realTimeFrame;
            }
         }
      }
   }

   /**
    * Does nothing below portrait version 3, including when no MovieManager is set (version stays
    * 0). Otherwise it writes the 4K flag, the camera facing of the first direction segment, and
    * the version to the request. For full-beauty clips it also enables AI segmentation and sends
    * the scale factors as a two-float array.
    */
   private void feedDefaultParam() {
      int version = 0;
      if(this.mMovieManager != null) {
         version = this.mMovieManager.getMoviePortraitVersion();
      }

      if(version >= 3) {
         int is4k = 0;
         MovieMetaDataStream metaInfo = this.mMovieManager.getRenderStream();
         if(metaInfo != null && metaInfo.isOriginal4k()) {
            is4k = 1;
         }

         this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_PARAMETER_IS_FILE_4K, Integer.valueOf(is4k));
         // Always reads index 0 of the direction list, so the dynamic facing here is the first
         // segment's facing, not the one at the current time.
         byte cameraDidrection = ((MovieMetaDataStream.DirectionSegment)this.mMovieManager.getBasicStream().getDirectionList().getByIndex(0)).getCameraType();
         this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_PARAMETER_CAMERA_FACING_DYNAMIC, Integer.valueOf(cameraDidrection));
         this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_PARAMETER_MOVIE_PORTRAIT_VERSION, Integer.valueOf(version));
         if(this.mBasicMeta.isFullBeauty()) {
            this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_PARAMETER_AI_SEGMENT_ENABLE, Integer.valueOf(1));
            this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_PARAMETER_SCALE_FACTOR, new float[]{this.mWidthScaleFactor, this.mHeightScaleFactor});
         }

         LogUtils.logInfoBuilder(new StringBuilder(" isOriginal4k " + (is4k != 0) + " cameraType " + cameraDidrection + " version "), version, this.mName);
      }

   }

   /**
    * Copies per-frame metadata blobs from `icMeta` into the camera request. Nothing is written
    * when `icMeta` is null. Only program versions 3 and 4 get preview effect values: version 3
    * sends every blob plus the full 30-int array, and version 4 sends only slots 8 to 10 as a
    * three-int portrait LUT array.
    */
   private void feedICMetaBuffer(MovieMetaDataStream.VideoFrame icMeta, int blurValue, boolean previewValid) {
      if(null != icMeta) {
         byte[] depthSerialize = icMeta.getSerializeParam();
         if(null != depthSerialize) {
            this.mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_DEPTH_SERIALIZE, depthSerialize);
            if(Logger.getIsDebug()) {
               Logger.d(this.mName, "depthSerialize.length " + depthSerialize.length + " value is " + Arrays.toString(depthSerialize));
            }
         }

         // Slots 8 to 14 hold LUT id, effect levels 6 and 7, shape, blur and the base size divided
         // by the scale factors. Slots 5 to 7 are lens flare data. Every other slot stays 0.
         int[] icPreviewEffect = new int[30];
         if(this.mBasicMeta.getProgramVersion() == 3 || this.mBasicMeta.getProgramVersion() == 4) {
            icPreviewEffect[8] = this.mClipSegment.getMovieLutId();
            icPreviewEffect[9] = this.mMovieManager.getEffectLevel(6);
            icPreviewEffect[10] = this.mMovieManager.getEffectLevel(7);
            // When the caller marks the preview as not valid (the no-effect path), the shape is
            // sent as 0.
            icPreviewEffect[11] = previewValid?this.mClipSegment.getShape():0;
            icPreviewEffect[12] = blurValue;
            // The base size is turned back into unscaled units: width 1920 with a scale of 0.5
            // gives 3840.
            icPreviewEffect[13] = (int)((float)this.mBaseWidth / this.mWidthScaleFactor);
            icPreviewEffect[14] = (int)((float)this.mBaseHeight / this.mHeightScaleFactor);
         }

         if(this.mBasicMeta.getProgramVersion() == 3) {
            if(Logger.getIsDebug()) {
               Logger.d(this.mName, "frame is " + icMeta);
            }

            byte[] originLensflare2 = icMeta.getPortraitGeneral();
            if(null != originLensflare2) {
               this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_PARAMETER_IC_PORTRAIT_GENERAL, originLensflare2);
               if(Logger.getIsDebug()) {
                  Logger.d(this.mName, "PortraitGeneral.length " + originLensflare2.length + " value is " + Arrays.toString(originLensflare2));
               }
            }

            originLensflare2 = icMeta.getBokeh();
            if(null != originLensflare2) {
               this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_PARAMETER_IC_BOKEH, originLensflare2);
               if(Logger.getIsDebug()) {
                  Logger.d(this.mName, "Bokeh.length " + originLensflare2.length + " value is " + Arrays.toString(originLensflare2));
               }
            }

            originLensflare2 = icMeta.getPortraitCRF();
            if(null != originLensflare2) {
               this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_PARAMETER_IC_PORTRAIT_CRF, originLensflare2);
               if(Logger.getIsDebug()) {
                  Logger.d(this.mName, "PortraitCRF.length " + originLensflare2.length + " value is " + Arrays.toString(originLensflare2));
               }
            }

            originLensflare2 = icMeta.getBeauty();
            if(null != originLensflare2) {
               this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_PARAMETER_IC_BEAUTY, originLensflare2);
               if(Logger.getIsDebug()) {
                  Logger.d(this.mName, "Beauty.length " + originLensflare2.length + " value is " + Arrays.toString(originLensflare2));
               }
            }

            originLensflare2 = icMeta.getBeautyLabLut();
            if(null != originLensflare2) {
               this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_PARAMETER_IC_BEAUTY_LAB_LUT, originLensflare2);
               if(Logger.getIsDebug()) {
                  Logger.d(this.mName, "BeautyLabLut.length " + originLensflare2.length + " value is " + Arrays.toString(originLensflare2));
               }
            }

            originLensflare2 = icMeta.getSegmentSkinMap();
            if(null != originLensflare2) {
               this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_PARAMETER_IC_SEGMENT_SKIN_MAP, originLensflare2);
               if(Logger.getIsDebug()) {
                  Logger.d(this.mName, "SegmentSkinMap.length " + originLensflare2.length + " value is " + Arrays.toString(originLensflare2));
               }
            }

            originLensflare2 = icMeta.getLensflare();
            if(null != originLensflare2) {
               // little-endian 16-bit x and y of the lens flare position
               int lensflareX = (originLensflare2[1] &255) << 8 | originLensflare2[0] & 255;
               int lensflareY = (originLensflare2[3] &255) << 8 | originLensflare2[2] & 255;
               int segmentFlags = this.mClipSegment.getFlags();
               // Lens flare is used only when the shape is 101 or the portrait version is at least
               // 3, clip flag 4 is on, the position is not (0,0), and config does not disable it.
               // Slots 5 to 7 then carry an enable value and the scaled position, for example x
               // 500 at scale 2.0 becomes 1000.
               if(((icPreviewEffect[11] == 101 || this.mMovieManager.getMoviePortraitVersion() >= 3) && VE.flagIsOn(segmentFlags, 4) && (lensflareX > 0 || lensflareY > 0)) && !VideoEditorConfig.getMovieEffectDisableLensFlare()) {
                  icPreviewEffect[5] = 1;
                  icPreviewEffect[6] = (int)((float)lensflareX * this.mWidthScaleFactor);
                  icPreviewEffect[7] = (int)((float)lensflareY * this.mHeightScaleFactor);
                  this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_PARAMETER_IC_LENSFLARE, originLensflare2);
                  if(Logger.getIsDebug()) {
                     Logger.d(this.mName, "Lensflare.length " + originLensflare2.length + " value is " + Arrays.toString(originLensflare2));
                  }
               } else {
                  // When the lens flare is rejected, a zero-filled array of the same length is
                  // sent, so the request never carries the frame's own flare blob.
                  originLensflare2 = new byte[originLensflare2.length];
                  this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_PARAMETER_IC_LENSFLARE, originLensflare2);
               }
            }

            originLensflare2 = icMeta.getAlgoFlag();
            if(null != originLensflare2) {
               this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_PARAMETER_IC_ALGO_FLAG, originLensflare2);
               if(Logger.getIsDebug()) {
                  Logger.d(this.mName, "AlgoFlag.length " + originLensflare2.length + " value is " + Arrays.toString(originLensflare2));
               }
            }

            // Sent only after the lens flare step, because that step may fill slots 5 to 7.
            this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_PARAMETER_IC_PREVIEW_EFFECT, icPreviewEffect);
            if(Logger.getIsDebug()) {
               Logger.d(this.mName, "icPreviewEffect.length 30 value is " + Arrays.toString(icPreviewEffect));
            }
         }

         if(this.mBasicMeta.getProgramVersion() == 4) {
            int[] portraitLutPreview = new int[]{icPreviewEffect[8], icPreviewEffect[9], icPreviewEffect[10]};
            this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_CONTROL_PORTRAIT_LUT_PREVIEW, portraitLutPreview);
            if(Logger.getIsDebug()) {
               Logger.d(this.mName, "portraitLutPreview 3 value is " + Arrays.toString(portraitLutPreview));
            }
         }
      }

   }

   /**
    * Hands the frame to MovieNewFeature when the manager has one. A non-null `outputSize` makes
    * the real-time lookup a request lookup (flag 7). Any Exception from `feedMeta` is logged and
    * swallowed so the frame can still be queued. The extractor is stepped forward only when the
    * real-time frame matched this timestamp, so an unmatched frame is looked up again next time.
    */
   private void feedMetaBuffer3(MovieMetaDataStream.VideoFrame icMeta, MediaData baseData, long timeStamp, Size outputSize) {
      MovieNewFeature movieFeature = this.mMovieManager.getMovieNewFeature();
      if(null != movieFeature) {
         MovieMetaDataStream.VideoFrame realTimeFrame = this.extractVideoFrame(timeStamp, outputSize != null);
         if(realTimeFrame != null) {
            Logger.d(this.mName, "feedMetaBuffer3 timeStamp:" + timeStamp + " frameTime:" + icMeta.getTimeStamp() + " realTimeFrame:" + realTimeFrame.getTimeStamp());
         }

         try {
            movieFeature.feedMeta(this.mMovieManager, this.mCamera.getRequestBuilder(), this.mClipSegment, icMeta, realTimeFrame, baseData, outputSize);
         } catch (Exception e) {
            LogUtils.logErrorException("feedMetaBuffer3 fail, e:", e, this.mName);
         }

         if(this.mMovieMetaExtractor != null && null != realTimeFrame && VE.inTimeRange(realTimeFrame.getTimeStamp(), timeStamp, this.mTimeRedundancy)) {
            this.mMovieMetaExtractor.next();
         }
      }

   }

   /**
    * Handles two message ids: 4149, a full refresh, and 4110, a flush from one port. Tracking is
    * cancelled first. For a tracking edit, the focus is set to Integer.MIN_VALUE so the next focus
    * point counts as moved.
    */
   private int flushData(int msgId, Element sender) {
      if(null != this.mEditSegment && this.mTrackingMode) {
         this.stopStopTrackingMode("flush", true, this.mEditSegment);
      }

      if(null != this.mEditSegment && this.mEditSegment.isTackingEdit()) {
         this.mFocusY = this.mFocusX = -2147483648;
      }

      if(msgId == 4149) {
         this.mRefreshQueueRepeated = false;
         this.mRefreshOutput = true;
         this.mCamera.flushData();

         // Steps the navigator back `mPeekDataId + 1` times, one step for each frame handed out
         // since the last release, before the peek id is reset below.
         for(int i = 0; i <= this.mPeekDataId; ++i) {
            this.mFrameNavigator.previous();
         }

         this.mOutPort.flushAll();
      } else {
         // Cycles the count through 1..size. With 3 ports, successive flushes give 1, 2, 3, and
         // processing is allowed again only at 3.
         if(this.mSeekPortCount == this.mInPorts.size()) {
            this.mSeekPortCount = 1;
         } else {
            ++this.mSeekPortCount;
         }

         this.mNeedSyncInput = true;
         if(sender == this.mBasePort) {
            this.mCamera.flushData();
            this.mOutPort.flush();
         }

         // From here on, both flush types share the same steps. EOS is cleared and reported, the
         // peek id is reset, any pending 4117 message is dropped, and 4115 (process) and 4116
         // (clear refresh type) are posted back to the owner.
         this.mValidDataId = this.mRequestDataId;
      }

      this.mInputEos = false;
      this.updateEosInfoToOutput();
      this.mPeekDataId = 0;
      this.removeMessage(4117);
      Message cmd = new Message(4115);
      cmd.setSender(this.owner);
      cmd.enableFlag(4);
      this.owner.asyncCommand(cmd);
      Message cmd2 = new Message(4116);
      cmd2.setSender(this.owner);
      cmd2.enableFlag(4);
      this.owner.asyncCommand(cmd2);
      return 0;
   }

   /**
    * Builds the find-mode bitmask for the metadata extractor. Flags 4, 5 and 6 are always on.
    */
   private int getFlags(boolean isRequest) {
      int findMode = VE.flagMake(5);
      findMode = VE.flagOn(findMode, 6);
      if(isRequest) {
         findMode = VE.flagOn(findMode, 7);
      }

      findMode = VE.flagOn(findMode, 4);
      if(this.mMovieManager.getMoviePortraitVersion() == 5) {
         findMode = VE.flagOn(findMode, 8);
      }

      return findMode;
   }

   /**
    * Locks every connected input port, base first. `unlockInput` releases them in the reverse
    * order.
    */
   private void lockInput() {
      this.mBasePort.lock();
      if(null != this.mDepthPort) {
         this.mDepthPort.lock();
      }

      if(null != this.mSegPort) {
         this.mSegPort.lock();
      }

      if(null != this.mSkinPort) {
         this.mSkinPort.lock();
      }

   }

   /**
    * Handles message 4160. The camera's repeat frame is re-queued only while repeating is enabled,
    * input has not hit EOS, and the camera is open.
    */
   private int loopQueueRepeat() {
      if(this.mRefreshQueueRepeated && !this.mInputEos && !this.mCamera.isClosed()) {
         this.mCamera.queueRepeatDataDirect();
      }

      return 0;
   }

   /**
    * Processes the frame at `mPeekDataId` in every port. It returns the camera's queue result, or
    * -7 when a port lacks data, sync fails, the direction list is empty, an EOS is seen, or the
    * frame is handed off by message instead of being queued. `processData` advances the peek id
    * only on 0.
    */
   private int onProcessInputData() {
      int ret = -7;
      // Sync is needed only when separate auxiliary streams must be aligned, which excludes
      // full-beauty clips and portrait version 5 and above.
      if(!this.mBasicMeta.isFullBeauty() && this.mBasicMeta.getMoviePortraitVersion() < 5) {
         if(this.mNeedSyncInput && !this.startSync()) {
            return ret;
         }
      }

      boolean processed = false;
      long process_start = System.currentTimeMillis();
      // The peek id is used instead of the head, because earlier frames stay in the port until
      // `queueBuffer` releases them.
      MediaData baseData = this.mBasePort.peekData(this.mPeekDataId);
      this.updateWHInfo(baseData);
      MediaData depthData = null;
      if(null == this.mDepthPort) {
         depthData = null;
      } else {
         depthData = this.mDepthPort.peekData(this.mPeekDataId);
      }

      MediaData segData = null;
      if(null == this.mSegPort) {
         segData = null;
      } else {
         segData = this.mSegPort.peekData(this.mPeekDataId);
      }

      MediaData skinData = null;
      if(null == this.mSkinPort) {
         skinData = null;
      } else {
         skinData = this.mSkinPort.peekData(this.mPeekDataId);
      }

      // A step runs only when every connected port has a frame at this offset; otherwise -7 is
      // returned and the caller retries on a later message.
      if(baseData != null && (this.mDepthPort == null || depthData != null) && (this.mSegPort == null || segData != null) && (this.mSkinPort == null || skinData != null)) {
         baseData.mOriginPts = baseData.mTimestamp;
         if(Logger.getIsDebug()) {
            Logger.d(this.mName, "onProcessInputData baseData.mTimestamp " + baseData.mTimestamp + " baseData.mContinue " + baseData.mContinue + " depthData.mTimestamp " + (depthData == null?null:Long.valueOf(depthData.mTimestamp)) + " segData.mTimestamp " + (segData == null?null:Long.valueOf(segData.mTimestamp)) + " skinData.mTimestamp " + (skinData == null?null:Long.valueOf(skinData.mTimestamp)));
         }

         // An EOS on any port sends control to the EOS branch at the end of this method.
         if(!baseData.mEos && (depthData == null || !depthData.mEos) && (this.mSegPort == null || segData == null || !segData.mEos) && (this.mSkinPort == null || skinData == null || !skinData.mEos)) {
            this.mEffectStyle = (int)this.mClipSegment.getShape();
            // The segment at time 0 supplies the starting facing and rotation. The bokeh path may
            // later replace it with the segment for this timestamp.
            MovieMetaDataStream.DirectionSegment directionSegment = (MovieMetaDataStream.DirectionSegment)this.mDirectionList.get(0L);
            if(directionSegment == null) {
               Logger.e(this.mName, "directionSegment is null. return Noop");
               return ret;
            }

            byte cameraDidrection = directionSegment.getCameraType();
            short rotation = directionSegment.getRotateDegree();
            this.mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_PORTRAIT_TYPE, this.mBasicMeta.getPortraitPriorityType());
            this.mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_BLUR_LEVEL, Integer.valueOf(this.mClipSegment.getBlur()));
            this.mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_CAMERA_FACING, Integer.valueOf(cameraDidrection));
            this.mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_ROTATION, Integer.valueOf(rotation));
            long timeStamp = baseData.mTimestamp;
            MovieMetaDataStream.DirectionSegment directionSegmentMetaInfo = this.mDirectionSegment;
            // After a discontinuity, such as a seek or the sync reset in `startSync`, or when the
            // camera is new, the navigator and extractor jump to this timestamp instead of
            // stepping forward.
            if(!baseData.mContinue || this.mCamera.isJustCreated()) {
               if(Logger.getIsDebug()) {
                  Logger.d(this.mName, "mFrameNavigator.seekTo " + timeStamp + " mTimeOffset " + this.mTimeOffset + " baseData.mTimestamp " + baseData.mTimestamp + " isJustCreated " + this.mCamera.isJustCreated());
               }

               this.mFrameNavigator.seekTo(timeStamp, this.mTimeRedundancy, 3);
               if(null != this.mMovieMetaExtractor) {
                  this.mMovieMetaExtractor.seekTo(timeStamp, this.mTimeRedundancy);
               }

               this.mFindNext = false;
            }

            LogUtils.logInfoBoolean(new StringBuilder(this.mBasicMeta.isFullBeauty() + " bokehEnabled " + this.mClipSegment.bokehEnabled() + " mEditSegment " + this.mEditSegment + " mTrackingMode "), this.mTrackingMode, this.mName);
            MovieMetaDataStream.VideoFrame realTimeFrame = (MovieMetaDataStream.VideoFrame)this.mFrameNavigator.get();
            // If the navigator frame trails the input by more than the tolerance, findNext moves
            // it forward before the frame is read.
            if(null == realTimeFrame || realTimeFrame.getTimeStamp() + this.mTimeRedundancy < timeStamp) {
               Logger.i(this.mName, "getTimeStamp " + (realTimeFrame == null?null:Long.valueOf(realTimeFrame.getTimeStamp())) + " mTimeRedundancy " + this.mTimeRedundancy + " timeStamp " + timeStamp);
               this.mFrameNavigator.findNext(timeStamp, this.mTimeRedundancy, 3);
            }

            realTimeFrame = (MovieMetaDataStream.VideoFrame)this.mFrameNavigator.get();
            MovieMetaDataStream.EditSegment newEditSegment;
            // The edit segment is looked up again only outside tracking mode. During tracking, the
            // segment that started tracking stays in force.
            if(this.mClipSegment.bokehEnabled()) {
               if(!this.mTrackingMode) {
                  synchronized(this.mMovieManager.getEditSegmentList()) {
                     newEditSegment = this.mEditSegment;
                     this.mEditSegment = this.mMovieManager.getEditSegment(timeStamp);
                     Logger.i(this.mName, "change edit segment:" + this.mEditSegment + " timeStamp " + timeStamp);
                     // On entering a new segment, the fade is min(span/2, 333330). For a segment
                     // from 1000000 to 1400000, the fade is 200000, fade-in ends at 1200000, and
                     // fade-out starts at 1200000.
                     if(newEditSegment != this.mEditSegment && null != this.mEditSegment) {
                        long startTime = this.mEditSegment.getStartTime();
                        long endTime = this.mMovieManager.getSegmentFocusLostTime(this.mEditSegment);
                        this.mFadeDuration = Math.min((endTime - startTime) / 2L, mEffectTransformDuration);
                        this.mFadeInEndTime = startTime + this.mFadeDuration;
                        this.mFadeOutStartTime = endTime - this.mFadeDuration;
                        this.mFirstSegment = this.mMovieManager.isFirstEditSegment(this.mEditSegment);
                        this.mLastSegment = this.mMovieManager.isLastEditSegment(this.mEditSegment);
                        if(Logger.getIsDebug()) {
                           Logger.d(this.mName, "startTime " + startTime + " endTime " + endTime + " mFadeDuration " + this.mFadeDuration + " mFadeInEndTime " + this.mFadeInEndTime + " mFadeOutStartTime " + this.mFadeOutStartTime + " mFirstSegment " + this.mFirstSegment + " mLastSegment " + this.mLastSegment);
                        }

                        int status = this.mEditSegment.getStatus();
                        // A segment marked for tracking switches to tracking mode. The head base
                        // timestamp and current peek id are kept, so `stopStopTrackingMode` can
                        // seek back and rewind to them, and the output processor is notified.
                        if(this.mEditSegment.isWitTacking()) {
                           this.mEditSegment.set(32799, status);
                           this.mTrackingStartTime = this.mBasePort.peekData().mTimestamp;
                           this.mTrackingEndTime = timeStamp;
                           this.mTrackingStartPeekId = this.mPeekDataId;
                           this.mTrackingMode = true;
                           this.mTrackingCount = 0;
                           this.updateTrackParamToOutput();
                           Logger.i(this.mName, "start tracking from:" + timeStamp);
                        }
                     }
                  }

                  // The direction segment is fetched again only when none is cached or this
                  // timestamp has passed its end.
                  if(null == directionSegmentMetaInfo || timeStamp >= directionSegmentMetaInfo.getEndTime()) {
                     directionSegmentMetaInfo = (MovieMetaDataStream.DirectionSegment)this.mDirectionList.get(timeStamp);
                  }
               }
            } else {
               // Without bokeh, the focus code is set to invalid, so the next matched object
               // counts as a new focus and resets tracking.
               this.mEditSegment = null;
               this.mFocusObjectCode = MovieMetaDataStream.INVALID_OBJECT_CODE;
            }

            // For portrait version 5, the foreground and background LUTs are sent only to a
            // just-created camera; on later frames both keys are set to null.
            if(this.mBasicMeta.getMoviePortraitVersion() == 5) {
               if(this.mCamera.isJustCreated()) {
                  byte[] foreLut = (byte[])this.mClipSegment.get(32996, null);
                  byte[] bgLut = (byte[])this.mClipSegment.get(32997, null);
                  if(null != foreLut) {
                     this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_PARAMETER_PORTRAIT_FOREGROUND_LUT, foreLut);
                  }

                  if(null != bgLut) {
                     this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_PARAMETER_PORTRAIT_BACKGROUND_LUT, bgLut);
                  }
               } else {
                  this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_PARAMETER_PORTRAIT_FOREGROUND_LUT, null);
                  this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_PARAMETER_PORTRAIT_BACKGROUND_LUT, null);
               }
            }

            // An effect is built only for a non-empty base frame inside an edit segment. Otherwise
            // the else branch marks the frame unprocessed and the fallback route below handles it.
            if(null != this.mEditSegment && baseData.mSize > 0) {
               if(null != this.mCamera) {
                  long focusCode = this.mEditSegment.getFocusObjectCode();
                  Point bokehFocusPoint = this.mEditSegment.getFocusPoint();
                  Point scaleFP = null;
                  if(null != bokehFocusPoint) {
                     // The focus point is scaled to processing coordinates. Versions 3 and 4
                     // replace it later with an output-size scale.
                     scaleFP = new Point((int)((float)bokehFocusPoint.x * this.mWidthScaleFactor), (int)((float)bokehFocusPoint.y * this.mHeightScaleFactor));
                  }

                  Logger.i(this.mName, "focusObjectCode " + focusCode + " getFocusPoint " + bokehFocusPoint + " scaleFP " + scaleFP);
                  if(Logger.getIsDebug()) {
                     Logger.d(this.mName, "frame is " + realTimeFrame);
                  }

                  int focusCount = 0;
                  boolean isFocused = false;
                  boolean trackReset = false;
                  boolean isTacking = false;
                  int[] mFocusParam = null;
                  int trackIndex = -1;
                  int focusIndex = -1;
                  if(null != realTimeFrame) {
                     realTimeFrame.getTimeStamp();
                     // Object positions of this frame are read from data block 1024002. Each one
                     // becomes a 17-int entry after a 12-int header, leaving room for one extra
                     // focus point entry.
                     DataBlockList dataList = realTimeFrame.getDataBlockList(1024002);
                     focusCount = dataList.size();
                     // 12 header ints followed by 17 ints per object, with room for one extra focus point
                     mFocusParam = new int[(focusCount + 1) * 17 + 12];

                     int index;
                     for(index = 0; index < focusCount; ++index) {
                        MovieMetaDataStream.ObjectPosition objectPosition = (MovieMetaDataStream.ObjectPosition)dataList.getByIndex(index);
                        MovieMetaDataStream.VideoObject videoObject = null;
                        if(null != this.mMovieManager.getBasicStream().getVideoObjectList()) {
                           videoObject = (MovieMetaDataStream.VideoObject)this.mMovieManager.getBasicStream().getVideoObjectList().get(objectPosition.getObjectCode());
                        }

                        if(Logger.getIsDebug()) {
                           Logger.d(this.mName, " objectPosition " + objectPosition + " objectPosition.obj code " + objectPosition.getObjectCode() + " videoObject " + videoObject);
                        }

                        // When the object is not in the basic stream's object list, it falls back
                        // to the object associated with its widget.
                        if(null == videoObject && null != this.mMovieManager.getObjectWidget(objectPosition.getObjectCode())) {
                           videoObject = (MovieMetaDataStream.VideoObject)this.mMovieManager.getObjectWidget(objectPosition.getObjectCode()).mAssociatedObject;
                        }

                        Rect focusRect = objectPosition.getObjectRect();
                        Rect scaleFocusRect = new Rect((int)((float)focusRect.left * this.mWidthScaleFactor), (int)((float)focusRect.top * this.mHeightScaleFactor), (int)((float)focusRect.right * this.mWidthScaleFactor), (int)((float)focusRect.bottom * this.mHeightScaleFactor));
                        if(Logger.getIsDebug()) {
                           Logger.d(this.mName, "focusCount " + focusCount + " getObjectType " + (videoObject != null?Integer.valueOf(videoObject.getObjectType()):"") + " getObjectCode " + (videoObject != null?Long.valueOf(videoObject.getObjectCode()):"") + " focusRect " + focusRect + " scaleFocusRect " + scaleFocusRect);
                        }

                        // Keeps the index of the last camera-tracking object, which the point path
                        // may use as the focus index.
                        if(null != videoObject && videoObject.isCameraTrackingObject()) {
                           trackIndex = index;
                        }

                        // The object whose code equals the segment's focus code sets the focus
                        // centre and focus index.
                        if(objectPosition.getObjectCode() == focusCode) {
                           this.mFocusX = scaleFocusRect.centerX();
                           this.mFocusY = scaleFocusRect.centerY();
                           focusIndex = index;
                           isFocused = true;
                        }

                        // Each entry holds id, type, three zeros, the scaled rect as left, top,
                        // right, bottom, then eight zeros. Without a video object, the focus code
                        // stands in for both id and type.
                        mFocusParam[index * 17 + 12] = MovieMetaDataStream.getObjectId(null != videoObject?videoObject.getObjectCode():(int)focusCode);
                        mFocusParam[index * 17 + 13] = null != videoObject?videoObject.getObjectType():(int)focusCode;
                        mFocusParam[index * 17 + 14] = 0;
                        mFocusParam[index * 17 + 15] = 0;
                        mFocusParam[index * 17 + 16] = 0;
                        mFocusParam[index * 17 + 17] = scaleFocusRect.left;
                        mFocusParam[index * 17 + 18] = scaleFocusRect.top;
                        mFocusParam[index * 17 + 19] = scaleFocusRect.right;
                        mFocusParam[index * 17 + 20] = scaleFocusRect.bottom;
                        mFocusParam[index * 17 + 21] = 0;
                        mFocusParam[index * 17 + 22] = 0;
                        mFocusParam[index * 17 + 23] = 0;
                        mFocusParam[index * 17 + 24] = 0;
                        mFocusParam[index * 17 + 25] = 0;
                        mFocusParam[index * 17 + 26] = 0;
                        mFocusParam[index * 17 + 27] = 0;
                        mFocusParam[index * 17 + 28] = 0;
                     }

                     // Moves the navigator past this metadata frame so the next input frame starts
                     // from the following one.
                     this.mFrameNavigator.next();
                  }

                  Logger.i(this.mName, "focusObjectCode " + focusCode + " matchObject " + isFocused);
                  // A matched object whose code differs from the previous frame's resets the
                  // tracker, sets LOT state 0 and resends the portrait type.
                  if(isFocused) {
                     if(this.mFocusObjectCode != focusCode) {
                        LogUtils.logInfoLong(new StringBuilder("focusObjectCode " + focusCode + " mFocusObjectCode "), this.mFocusObjectCode, this.mName);
                        trackReset = true;
                        this.mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_LOT_STATE, Integer.valueOf(0));
                        this.mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_PORTRAIT_TYPE, this.mBasicMeta.getPortraitPriorityType());
                     }

                     isTacking = true;
                  } else if(null != bokehFocusPoint) {
                     int focusPointMaxWidth = this.mBaseWidth;
                     int focusPointMaxHeight = this.mBaseHeight;
                     if(this.mMovieManager.getMoviePortraitVersion() == 3 || this.mMovieManager.getMoviePortraitVersion() == 4) {
                        float widthScale = (float)this.mOutputWidth / (float)this.mBaseWidth;
                        float heightScale = (float)this.mOutputHeight / (float)this.mBaseHeight;
                        scaleFP = new Point((int)((float)bokehFocusPoint.x * widthScale), (int)((float)bokehFocusPoint.y * heightScale));
                        focusPointMaxWidth = this.mOutputWidth;
                        focusPointMaxHeight = this.mOutputHeight;
                     }

                     isTacking = true;
                     // A point that moved since the last frame resets the tracker. For a tracking
                     // edit, the point is first set to the centre of the tracked rect at this
                     // time.
                     if(this.mFocusX != scaleFP.x || this.mFocusY != scaleFP.y) {
                        if(this.mEditSegment.isTackingEdit()) {
                           MovieMetaDataStream.TrackingInfo trackInfo = this.mEditSegment.getTrackInfo(timeStamp, this.mMovieManager.getRedundancy(), 1);
                           if(null != trackInfo) {
                              Rect rect = trackInfo.getObjectRect();
                              Rect trackFocusRect = new Rect((int)((float)rect.left * this.mWidthScaleFactor), (int)((float)rect.top * this.mHeightScaleFactor), (int)((float)rect.right * this.mWidthScaleFactor), (int)((float)rect.bottom * this.mHeightScaleFactor));
                              bokehFocusPoint.x = trackFocusRect.centerX();
                              bokehFocusPoint.y = trackFocusRect.centerY();
                           }
                        }

                        trackReset = true;
                     }

                     // Allocated here when the frame had no metadata, so the array holds just the
                     // header and the point entry.
                     if(null == mFocusParam) {
                        mFocusParam = new int[(focusCount + 1) * 17 + 12];
                     }

                     // focus point entry: a 100x100 box around the point, clamped to the frame
                     mFocusParam[focusCount * 17 + 12] = (int)focusCode;
                     mFocusParam[focusCount * 17 + 13] = (int)focusCode;
                     mFocusParam[focusCount * 17 + 14] = 0;
                     mFocusParam[focusCount * 17 + 15] = 0;
                     mFocusParam[focusCount * 17 + 16] = 0;
                     int clickXHalf = scaleFP.x;
                     // Clamping examples: x 30 gives left 0 and right 80. With a width of 960, x
                     // 940 exceeds 910, so right is 960.
                     mFocusParam[focusCount * 17 + 17] = clickXHalf < 50?0:clickXHalf - 50;
                     int clickYHalf = scaleFP.y;
                     mFocusParam[focusCount * 17 + 18] = clickYHalf < 50?0:clickYHalf - 50;
                     mFocusParam[focusCount * 17 + 19] = clickXHalf <= focusPointMaxWidth - 50?clickXHalf + 50:focusPointMaxWidth;
                     mFocusParam[focusCount * 17 + 20] = clickYHalf <= focusPointMaxHeight - 50?clickYHalf + 50:focusPointMaxHeight;
                     mFocusParam[focusCount * 17 + 21] = 0;
                     mFocusParam[focusCount * 17 + 22] = 0;
                     mFocusParam[focusCount * 17 + 23] = 0;
                     mFocusParam[focusCount * 17 + 24] = 0;
                     this.mFocusX = clickXHalf;
                     this.mFocusY = clickYHalf;
                     // For focus code 2147483646, when a camera-tracking object was found, the
                     // focus index points at that object's entry instead of the point entry.
                     if(2147483646 == focusCode && -1 != trackIndex) {
                        focusIndex = trackIndex;
                     } else {
                        focusIndex = focusCount;
                     }

                     ++focusCount;
                  }

                  this.mFocusObjectCode = focusCode;
                  // The style goes out on every frame, but the blur and a possible reset are tied
                  // to clip data changes. A changed shape resets the tracker.
                  int newBlurValue = this.mClipSegment.getBlur();
                  byte newStyleValue = this.mClipSegment.getShape();
                  this.mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_STYLE, Integer.valueOf(newStyleValue));
                  if(this.mClipSegment.dataChanged()) {
                     this.mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_BLUR_LEVEL, Integer.valueOf(newBlurValue));
                     LogUtils.logInfoPair("blur:", newBlurValue, " shape:", newStyleValue, this.mName);
                     if(this.mEffectStyle != newStyleValue) {
                        Logger.i(this.mName, "reset camera session");
                        trackReset = true;
                        this.mEffectStyle = newStyleValue;
                     }
                  }

                  // Program version 3, and portrait version 5 or above without full beauty, always
                  // get the full blur. Other cases fade the blur by position in the segment's fade
                  // windows.
                  if(this.mBasicMeta.getProgramVersion() == 3 || this.mMovieManager.getMoviePortraitVersion() >= 5 && !this.mBasicMeta.isFullBeauty()) {
                     this.mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_BLUR_LEVEL, Integer.valueOf(newBlurValue));
                  } else if(timeStamp >= this.mFadeOutStartTime && timeStamp < this.mFadeOutStartTime + this.mFadeDuration) {
                     newBlurValue = this.mClipSegment.getBlur();
                     if(this.mMovieManager.isEnableEffectFade() && !this.mLastSegment) {
                        // Linear fade-out, using long maths for the product. Blur 80 with fade-out
                        // at 1200000, duration 200000 and time 1300000 gives 80 - 80*100000/200000
                        // = 40.
                        newBlurValue = (int)((long)newBlurValue - (long)newBlurValue * (timeStamp - this.mFadeOutStartTime) / this.mFadeDuration);
                        this.mEffectFading = true;
                        Logger.i(this.mName, "blur fade out:" + newBlurValue + " object:" + this.mEditSegment.getFocusObjectCode());
                     } else {
                        Logger.i(this.mName, "blur fade out none:" + newBlurValue + " object:" + this.mEditSegment.getFocusObjectCode());
                     }

                     this.mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_BLUR_LEVEL, Integer.valueOf(newBlurValue));
                  } else if(timeStamp < this.mEditSegment.getStartTime() || timeStamp >= this.mFadeInEndTime) {
                     if(this.mEffectFading) {
                        newBlurValue = this.mClipSegment.getBlur();
                        this.mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_BLUR_LEVEL, Integer.valueOf(newBlurValue));
                        Logger.i(this.mName, "blur fade done:" + newBlurValue + " object:" + this.mEditSegment.getFocusObjectCode());
                        this.mEffectFading = false;
                        this.mMovieManager.enableEffectFade(true);
                     } else {
                        this.mMovieManager.enableEffectFade(true);
                     }
                  } else {
                     newBlurValue = this.mClipSegment.getBlur();
                     if(this.mMovieManager.isEnableEffectFade() && !this.mFirstSegment) {
                        // Linear fade-in. Blur 80 with segment start 1000000, fade-in end 1200000
                        // and time 1050000 gives 80 - 80*150000/200000 = 20.
                        newBlurValue = (int)((long)newBlurValue - (long)newBlurValue * (this.mFadeInEndTime - timeStamp) / this.mFadeDuration);
                        this.mEffectFading = true;
                        Logger.i(this.mName, "blur fade in:" + newBlurValue + " object:" + this.mEditSegment.getFocusObjectCode());
                     } else {
                        Logger.i(this.mName, "blur fade in none:" + newBlurValue + " object:" + this.mEditSegment.getFocusObjectCode());
                     }

                     this.mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_BLUR_LEVEL, Integer.valueOf(newBlurValue));
                  }

                  // Facing and rotation are rewritten only when the time-specific direction
                  // segment differs from the last one sent.
                  if(directionSegmentMetaInfo != null && directionSegmentMetaInfo != this.mDirectionSegment) {
                     rotation = directionSegmentMetaInfo.getRotateDegree();
                     cameraDidrection = directionSegmentMetaInfo.getCameraType();
                     this.mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_CAMERA_FACING, Integer.valueOf(cameraDidrection));
                     this.mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_ROTATION, Integer.valueOf(rotation));
                     this.mDirectionSegment = directionSegmentMetaInfo;
                  }

                  if(isTacking) {
                     this.mDataList.clear();
                     // Header: [0] is the used length, [1] the entry count, [2] the focus index,
                     // [3] the reset flag, and the rest are zero. Two objects plus a point give
                     // count 3 and length 63.
                     mFocusParam[0] = focusCount * 17 + 12;
                     mFocusParam[1] = focusCount;
                     mFocusParam[2] = focusIndex;
                     mFocusParam[3] = trackReset?1:0;
                     mFocusParam[4] = 0;
                     mFocusParam[5] = 0;
                     mFocusParam[6] = 0;
                     mFocusParam[7] = 0;
                     mFocusParam[8] = 0;
                     mFocusParam[9] = 0;
                     mFocusParam[10] = 0;
                     mFocusParam[11] = 0;
                     this.mDataList.add(baseData);
                     this.mBaseData = baseData;
                     if(null != depthData) {
                        this.mDataList.add(depthData);
                        this.mDepthData = depthData;
                     }

                     if(null != segData) {
                        this.mDataList.add(segData);
                     }

                     if(null != skinData) {
                        this.mDataList.add(skinData);
                     }

                     this.feedDefaultParam();
                     short inputScaleX = 0;
                     // Focusing on a tapped point instead of a matched object passes the output
                     // size, which turns on request lookups in `feedMetaBuffer3`.
                     if(!isFocused && null != bokehFocusPoint) {
                        inputScaleX = 1;
                     }

                     // Order matters: default params, new-feature meta, IC meta, then frame info.
                     // Each writes into the same shared request builder before `queueData` reads
                     // it.
                     this.feedMetaBuffer3(realTimeFrame, baseData, timeStamp, inputScaleX != 0?this.mOutputSize:null);
                     this.feedICMetaBuffer(realTimeFrame, newBlurValue, true);
                     if(Logger.getIsDebug()) {
                        Logger.d(this.mName, "mFocusParam is " + mFocusParam.hashCode() + " value is " + Arrays.toString(mFocusParam));
                     }

                     // The int array is packed into little-endian bytes, 4 per int, for the frame
                     // info key.
                     ByteBuffer byteBuf = ByteBuffer.allocate(mFocusParam.length * 4).order(ByteOrder.LITTLE_ENDIAN);
                     IntBuffer intBuf = byteBuf.asIntBuffer();
                     intBuf.put(mFocusParam);
                     byte[] segRequestParam = byteBuf.array();
                     this.mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_FRAME_INFO, segRequestParam);
                     if(this.mMovieManager.getMoviePortraitVersion() >= 5) {
                        boolean needChangeEffect = false;
                        // An effect change is requested when a discontinuous frame follows an
                        // earlier processed one, or when a full refresh happened while the video
                        // factory is paused.
                        if(!baseData.mContinue && this.mFirstProcess || Camera.getVideoFactoryState() == VE.VideoFactoryState.PAUSE && this.mRefreshOutput) {
                           needChangeEffect = true;
                        }

                        this.mRefreshOutput = false;
                        this.mFirstProcess = true;
                        this.mCamera.getRequestBuilder().set(CameraRequestKey.VIVO_CONTROL_EFFECT_NEED_CHANGE, Integer.valueOf(needChangeEffect?1:0));
                        LogUtils.logInfoBoolean(new StringBuilder(" needChangeEffect : " + needChangeEffect + " baseData.mContinue " + baseData.mContinue + " mRefreshOutput "), this.mRefreshOutput, this.mName);
                     }

                     // -42: camera busy, retry until queued
                     for(ret = this.mCamera.queueData(this.mDataList, this.mCamera.getRequestBuilder()); ret == -42; ret = this.mCamera.queueData(this.mDataList, this.mCamera.getRequestBuilder())) {
                        ;
                     }

                     processed = true;
                  } else {
                     Logger.i(this.mName, "no movie effect at :" + timeStamp);
                  }
               }
            } else {
               this.mFindNext = true;
               this.mEditSegment = null;
               processed = false;
               Logger.i(this.mName, "no edit segment");
            }

            if(Logger.getIsDebug()) {
               Logger.d(this.mName, "processed " + processed + " baseData.mSize " + baseData.mSize + " baseData.mBuffer " + baseData.mBuffer + " mBasicMeta.getProgramVersion() " + this.mBasicMeta.getProgramVersion() + " mMovieManager.getMoviePortraitVersion() " + this.mMovieManager.getMoviePortraitVersion());
            }

            // Frames with data but no effect take one of three routes. Two of them post message
            // 104 to the owner and leave `ret` at -7, so `processData` neither advances the peek
            // id nor continues the loop.
            if(!processed && baseData.mSize > 0 && null != baseData.mBuffer) {
               if(this.mBasicMeta.getProgramVersion() != 3 && !this.mBasicMeta.isFullBeauty() && this.mBasicMeta.getMoviePortraitVersion() < 5) {
                  // Message 104 carries base, segmentation and skin frames with flag 513 true and
                  // the base size. The depth frame is not included.
                  KVSet msg = new KVSet();
                  msg.set(511, baseData);
                  if(null != segData) {
                     msg.set(512, segData);
                  }

                  if(null != skinData) {
                     msg.set(517, skinData);
                  }

                  msg.set(513, Boolean.valueOf(true));
                  msg.set(514, new Size(this.mBaseWidth, this.mBaseHeight));
                  (new Message(104, this.owner, msg)).post();
               } else if(this.mClipSegment.getMovieLutId() == 0 && !Build.HARDWARE.equalsIgnoreCase("qcom") && this.mMovieManager.getMoviePortraitVersion() < 3) {
                  // This route sends only the base frame with flag 513 false. It applies when the
                  // clip has LUT id 0, the hardware string is not "qcom", and the portrait version
                  // is below 3.
                  KVSet msg = new KVSet();
                  msg.set(511, baseData);
                  msg.set(513, Boolean.valueOf(false));
                  msg.set(514, new Size(this.mBaseWidth, this.mBaseHeight));
                  (new Message(104, this.owner, msg)).post();
               } else {
                  // Remaining case: the frame is queued to the camera with metadata but no frame
                  // info and blur 0, so no bokeh is applied.
                  this.mDataList.clear();
                  this.mDataList.add(baseData);
                  this.mBaseData = baseData;
                  if(null != depthData) {
                     this.mDataList.add(depthData);
                     this.mDepthData = depthData;
                  }

                  if(null != segData) {
                     this.mDataList.add(segData);
                  }

                  if(null != skinData) {
                     this.mDataList.add(skinData);
                  }

                  this.feedDefaultParam();
                  this.feedMetaBuffer3(realTimeFrame, baseData, timeStamp, this.mOutputSize);
                  this.feedICMetaBuffer(realTimeFrame, 0, false);
                  this.mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_FRAME_INFO, null);
                  this.mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_BLUR_LEVEL, Integer.valueOf(0));

                  for(ret = this.mCamera.queueData(this.mDataList, this.mCamera.getRequestBuilder()); ret == -42; ret = this.mCamera.queueData(this.mDataList, this.mCamera.getRequestBuilder())) {
                     ;
                  }
               }
            }

            Logger.i(this.mName, "onProcessData done");
            LogUtils.logInfoLong(new StringBuilder("onProcessInputData " + baseData.mTimestamp + " cost : "), System.currentTimeMillis() - process_start, this.mName);
            return ret;
         } else {
            // On EOS, the end time is recorded and reported. EOS goes out at once only if the
            // camera holds nothing. Repeating is stopped, and a 4133 request is posted when the
            // camera supports repeat.
            this.mInputEos = true;
            this.mEosTimestamp = baseData.mTimestamp;
            this.updateEosInfoToOutput();
            Logger.i(this.mName, "baseData.mEos " + baseData.mEos + " mEosTimestamp " + this.mEosTimestamp + " depthData.mEos " + (depthData == null?null:Boolean.valueOf(depthData.mEos)));
            if(this.mCamera.isEmpty()) {
               this.mOutPort.sendEOS(this.mEosTimestamp);
            }

            this.mRefreshQueueRepeated = false;
            if(!this.mCamera.isClosed() && this.mCamera.enableQueueRepeat()) {
               Message msg = new Message(4133);
               msg.setSender(this.owner);
               msg.enableFlag(4);
               this.owner.asyncCommand(msg);
               return ret;
            } else {
               return ret;
            }
         }
      } else {
         return ret;
      }
   }

   /**
    * Runs for process messages 4115 and 4133. Input is processed only when the needed ports exist:
    * just the base port for full-beauty or portrait version 5 and above, otherwise depth plus
    * segmentation or skin. Every port flush must also have arrived, input must not be at EOS, the
    * camera must be writable, and in the paused repeat state the output must have room.
    */
   private int processData(int type) {
      int ret = 0;
      if(this.mCamera != null) {
         Logger.d(this.mName, "receive message:" + (type == 4133?"MSG_REQUEST_DATA":"MSG_READE_DATA"));
         if(this.mBasePort != null && this.mOutPort != null && (this.mBasicMeta.isFullBeauty() || this.mBasicMeta.getMoviePortraitVersion() >= 5 || this.mDepthPort != null && (this.mSegPort != null || this.mSkinPort != null)) && this.mSeekPortCount >= this.mInPorts.size() && !this.mInputEos && this.mCamera.writeAble() && (!this.mCamera.enableQueueRepeat() || Camera.getVideoFactoryState() != VE.VideoFactoryState.PAUSE || !this.mRefreshQueueRepeated || this.mOutPort.writableCount() != 0)) {
            this.lockInput();

            try {
               // Frames are processed back to back until a step fails or the camera stops
               // accepting data. `unlockInput` runs after the catch, so an Exception thrown while
               // processing still unlocks the ports.
               while(!this.mCamera.isClosed()) {
                  if((ret = this.onProcessInputData()) == 0) {
                     ++this.mPeekDataId;
                  }

                  if(ret != 0 || !this.mCamera.writeAble()) {
                     break;
                  }
               }
            } catch (Exception e) {
               Logger.w(this.mName, "onProcessInputData exception : " + e.getMessage());
               if(Logger.getIsDebug()) {
                  e.printStackTrace();
               }
            }

            this.unlockInput();
         } else {
            // When processing is blocked, the repeat frame is queued once if repeating is enabled
            // but off. That happens either while paused with no output room and a non-writable
            // camera, or after EOS.
            if(!this.mCamera.isClosed() && this.mCamera.enableQueueRepeat() && !this.mRefreshQueueRepeated && (Camera.getVideoFactoryState() == VE.VideoFactoryState.PAUSE && this.mOutPort.writableCount() == 0 && !this.mCamera.writeAble() || this.mInputEos)) {
               Logger.i(this.mName, "queueRepeatDataDirect");
               this.mCamera.queueRepeatDataDirect();
               this.mRefreshQueueRepeated = true;
            }

            Logger.d(this.mName, "mBasePort " + this.mBasePort + "mDepthPort " + this.mDepthPort + " mSegPort " + this.mSegPort + " mSkinPort " + this.mSkinPort + " mOutPort writableCount:" + (this.mOutPort != null?Integer.valueOf(this.mOutPort.writableCount()):Integer.valueOf(-1)) + " mSeekPortCount " + this.mSeekPortCount + " mInPorts size " + this.mInPorts.size() + " mInputEos " + this.mInputEos + " mCamera writeAble " + this.mCamera.writeAble() + " State " + Camera.getVideoFactoryState());
            ret = -7;
         }
      }

      return ret;
   }

   /**
    * Handles 4137, the camera returning a buffer. Input frames up to and including the one at
    * `timestamp` are released from the head, and the peek id drops by one per release without
    * going below 0. With index 2 and a peek id of 4, three frames are released and the peek id
    * becomes 1.
    */
   private int queueBuffer(KVSet content, Element sender) {
      long timestamp = ((Long)content.get(12, Long.valueOf(-1L))).longValue();
      int tackType = ((Integer)content.get(83, Integer.valueOf(0))).intValue();
      int bufferId = ((Integer)content.get(76, Integer.valueOf(-1))).intValue();
      this.mRefreshType = ((Integer)content.get(505, Integer.valueOf(0))).intValue();
      // A buffer from anyone other than the owner ends tracking as cancelled.
      if(this.mTrackingMode && sender != this.owner) {
         this.stopStopTrackingMode("play", true, this.mEditSegment);
      }

      LogUtils.logInfoBuilder(new StringBuilder("MSG_QUEUE_BUFFER bufferId " + bufferId + " timestamp " + timestamp + " mTrackType " + tackType + " mPeekDataId "), this.mPeekDataId, this.mName);
      if(tackType == 0 && this.mRefreshType == 0 && timestamp >= 0L) {
         int frameCount = this.mBasePort.getDataIndex(timestamp);
         if(frameCount < 0) {
            Logger.w(this.mName, "release fail, can not find frame:" + timestamp);
         } else {
            for(int i = 0; i <= frameCount; ++i) {
               this.mBasePort.releaseData(0);
               // During tracking only base frames are released; depth, segmentation and skin
               // frames stay in their ports.
               if(!this.mTrackingMode) {
                  if(null != this.mDepthPort) {
                     this.mDepthPort.releaseData(0);
                  }

                  if(null != this.mSegPort) {
                     this.mSegPort.releaseData(0);
                  }

                  if(null != this.mSkinPort) {
                     this.mSkinPort.releaseData(0);
                  }
               }

               if(this.mPeekDataId > 0) {
                  --this.mPeekDataId;
               }
            }
         }

         // Posts a process request after any release so freed input can be consumed at once.
         Message cmd = new Message(4115);
         cmd.setSender(this.owner);
         cmd.enableFlag(4);
         this.owner.asyncCommand(cmd);
      }

      return 0;
   }

   /**
    * Aligns the heads of all ports after a flush. It returns false when any port lacks data, and
    * true once the heads agree or an EOS is met. In the EOS case `mNeedSyncInput` stays set.
    */
   private boolean startSync() {
      boolean result = true;
      int basePeekId = 0;

      while(true) {
         LogUtils.logError(" startSync, basePeekId : ", basePeekId, this.mName);
         MediaData baseData = this.mBasePort.peekData(basePeekId);
         MediaData depthData = this.mDepthPort == null?null:this.mDepthPort.peekData();
         MediaData segData = this.mSegPort == null?null:this.mSegPort.peekData();
         MediaData skinData = this.mSkinPort == null?null:this.mSkinPort.peekData();
         if(baseData == null || this.mDepthPort != null && depthData == null || this.mSegPort != null && segData == null || this.mSkinPort != null && skinData == null) {
            result = false;
            break;
         }

         if(Logger.getIsDebug()) {
            Logger.d(this.mName, "startSync baseData.mTimestamp " + baseData.mTimestamp + " baseData.mContinue " + baseData.mContinue + " depthData.mTimestamp " + (depthData == null?null:Long.valueOf(depthData.mTimestamp)) + " segData.mTimestamp " + (segData == null?null:Long.valueOf(segData.mTimestamp)) + " skinData.mTimestamp " + (skinData == null?null:Long.valueOf(skinData.mTimestamp)) + " mTimeRedundancy " + this.mTimeRedundancy + " mTimeOffset " + this.mTimeOffset);
         }

         if(baseData.mEos || depthData != null && depthData.mEos || segData != null && segData.mEos || skinData != null && skinData.mEos) {
            break;
         }

         // A locked base frame is skipped by peeking further and marked with id -1. The other
         // ports are always read at their heads.
         if(baseData.mLocked) {
            baseData.mId = -1;
            ++basePeekId;
         } else {
            // find the earliest and the latest input; the earliest one is dropped if they are out of sync
            DataPort minDataPort = this.mBasePort;
            long minDataOffset;
            long maxDataOffset;
            // A negative time offset is added to the base and depth timestamps. An offset of -5000
            // shifts them by 5000.
            if(this.mTimeOffset > 0L) {
               maxDataOffset = 0L;
            } else {
               maxDataOffset = -this.mTimeOffset;
            }

            if(this.mTimeOffset > 0L) {
               minDataOffset = 0L;
            } else {
               minDataOffset = -this.mTimeOffset;
            }

            MediaData minData;
            MediaData maxData;
            if(null != depthData) {
               if(baseData.mTimestamp < depthData.mTimestamp) {
                  minData = baseData;
                  maxData = depthData;
               } else {
                  minDataPort = this.mDepthPort;
                  minData = depthData;
                  maxData = baseData;
               }
            } else {
               minData = baseData;
               maxData = baseData;
            }

            if(null != segData) {
               long candidateOffset;
               if(segData.mTimestamp + this.mTimeOffset > 0L) {
                  candidateOffset = this.mTimeOffset;
               } else {
                  candidateOffset = 0L;
               }

               if(candidateOffset < minData.mTimestamp + minDataOffset) {
                  minDataPort = this.mSegPort;
                  if(this.mTimeOffset > 0L) {
                     minDataOffset = this.mTimeOffset;
                  } else {
                     minDataOffset = 0L;
                  }

                  minData = segData;
               }

               if(maxData.mTimestamp + maxDataOffset < candidateOffset) {
                  if(this.mTimeOffset > 0L) {
                     maxDataOffset = this.mTimeOffset;
                  } else {
                     maxDataOffset = 0L;
                  }

                  maxData = segData;
               }
            }

            if(null != skinData) {
               long candidateOffset;
               if(skinData.mTimestamp + this.mTimeOffset > 0L) {
                  candidateOffset = this.mTimeOffset;
               } else {
                  candidateOffset = 0L;
               }

               if(candidateOffset < minData.mTimestamp + minDataOffset) {
                  minDataPort = this.mSkinPort;
                  if(this.mTimeOffset > 0L) {
                     minDataOffset = this.mTimeOffset;
                  } else {
                     minDataOffset = 0L;
                  }

                  minData = skinData;
               }

               if(maxData.mTimestamp + maxDataOffset < candidateOffset) {
                  if(this.mTimeOffset > 0L) {
                     maxDataOffset = this.mTimeOffset;
                  } else {
                     maxDataOffset = 0L;
                  }

                  maxData = skinData;
               }
            }

            // If the latest and earliest heads agree within the tolerance, sync ends. The base
            // frame is marked discontinuous so `onProcessInputData` seeks the metadata cursors.
            if(minData.mTimestamp >= 0L && VE.inTimeRange(maxData.mTimestamp + maxDataOffset, minData.mTimestamp + minDataOffset, this.mTimeRedundancy)) {
               this.mNeedSyncInput = false;
               baseData.mContinue = false;
               break;
            }

            LogUtils.logInfoLong(new StringBuilder("startSync data invalid:" + maxData.mTimestamp + " vs " + minData.mTimestamp + " minDataOffset " + minDataOffset + " maxDataOffset "), maxDataOffset, this.mName);
            // Otherwise the earliest frame is released from its port and the loop compares the new
            // heads.
            minDataPort.releaseData(minData);
         }
      }

      return result;
   }

   /**
    * Leaves tracking mode and clears status flag 8. A cancel resets the segment's tracking info; a
    * finish sets flag 32. Nothing happens for a null segment. When frames were tracked, the
    * segment is cut to end at the tracking end time, and the base port is asked to seek back to
    * the tracking start. The method then blocks for up to 3000 until enough frames are back, and
    * rewinds the peek id so those frames are processed again.
    */
   private void stopStopTrackingMode(String reason, boolean cancel, MovieMetaDataStream.EditSegment segment) {
      if(null != segment) {
         Logger.i(this.mName, "stopStopTrackingMode cancel:" + cancel + " count:" + this.mTrackingCount + " reason:" + reason);
         this.mTrackingMode = false;
         this.mInputEos = false;
         this.updateEosInfoToOutput();
         this.mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_LOT_STATE, Integer.valueOf(0));
         int status = VE.flagDisable(segment.getStatus(), 8);
         if(cancel) {
            segment.resetTrackingInfo();
         } else {
            status = VE.flagEnable(status, 32);
         }

         segment.set(32799, status);
         if(this.mTrackingCount > 0) {
            this.mMovieManager.changeEditTimeRange(segment, segment.getStartTime(), this.mTrackingEndTime);
            KVSet set = new KVSet();
            set.set(12, this.mTrackingStartTime);
            set.set(11, 3);
            set.set(89, Boolean.valueOf(true));
            Message seek = new Message(4102);
            seek.setContent(set);
            this.mBasePort.sendMessageTo(1, seek, 2, true);
            LogUtils.logInfoBuilder(new StringBuilder("wait input date count:"), this.mTrackingStartPeekId, this.mName);
            this.mBasePort.waitData(3000, this.mTrackingStartPeekId + 1);
            Logger.i(this.mName, "base port data ready");
         }

         (new Message(103, this.owner, (new KVSet()).set(503, Long.valueOf(segment.getStartTime())).set(504, Integer.valueOf(2)))).post();
         this.mTrackingCount = 0;
         this.updateTrackParamToOutput();
         this.mPeekDataId = this.mTrackingStartPeekId;
         this.mCamera.getRequestBuilder().set(CameraRequestKey.PARAM_KEY_PORTRAIT_TYPE, this.mBasicMeta.getPortraitPriorityType());
      }
   }

   private void unlockInput() {
      if(null != this.mSkinPort) {
         this.mSkinPort.unlock();
      }

      if(null != this.mSegPort) {
         this.mSegPort.unlock();
      }

      if(null != this.mDepthPort) {
         this.mDepthPort.unlock();
      }

      this.mBasePort.unlock();
   }

   /**
    * Message 106 tells the output processor the EOS state. The EOS time is added only while EOS is
    * set.
    */
   private void updateEosInfoToOutput() {
      KVSet content = new KVSet();
      content.set(506, Boolean.valueOf(this.mInputEos));
      if(this.mInputEos) {
         content.set(507, Long.valueOf(this.mEosTimestamp));
      }

      (new Message(106, this.mOutputProcessor, content)).post();
   }

   /**
    * Message 107 sends tracking mode, tracked frame count and tracking end time to the output
    * processor.
    */
   private void updateTrackParamToOutput() {
      KVSet content = new KVSet();
      content.set(508, Boolean.valueOf(this.mTrackingMode));
      content.set(510, Integer.valueOf(this.mTrackingCount));
      content.set(509, Long.valueOf(this.mTrackingEndTime));
      (new Message(107, this.mOutputProcessor, content)).post();
   }

   /**
    * Runs once, on the first base frame with a config. From portrait version 5 the height comes
    * from the width: 1920 gives 1080, and any other width gives 1728.
    */
   private void updateWHInfo(MediaData baseData) {
      if(this.mDataConfig == null && null != baseData && null != baseData.mConfig) {
         this.mDataConfig = new KVSet();
         this.mDataConfig.extend(baseData.mConfig);
         this.mBaseWidth = (Integer)this.mDataConfig.get(8, Integer.valueOf(this.mBaseWidth));
         this.mBaseHeight = (Integer)this.mDataConfig.get(9, Integer.valueOf(this.mBaseHeight));
         if(this.mMovieManager.getMoviePortraitVersion() >= 5) {
            this.mBaseHeight = this.mBaseWidth == 1920?1080:1728;
         }

         this.mWidthScaleFactor = ((Float)this.mDataConfig.get(108, Float.valueOf(1.0F))).floatValue();
         this.mHeightScaleFactor = ((Float)this.mDataConfig.get(109, Float.valueOf(1.0F))).floatValue();
         Logger.i(this.mName, "mBaseWidth x mBaseHeight: " + this.mBaseWidth + " x " + this.mBaseHeight + " mWidthScaleFactor x mHeightScaleFactor: " + this.mWidthScaleFactor + " x " + this.mHeightScaleFactor);
      }

   }

   @Override
   public int connect(KVSet info) {
      // The port comes from key 4. A port already connected is ignored, so duplicates do not
      // inflate the port count used by the flush gate.
      DataPort dataPort = (DataPort)info.get(4, (Object)null);
      if(!this.mInPorts.contains(dataPort)) {
         KVSet dataConfig = dataPort.config();
         KVSet ioConfig = (KVSet)dataConfig.get(VE.paramIo(1, 6));
         int dataType = ((Integer)ioConfig.get(83, Integer.valueOf(0))).intValue();
         LogUtils.logInfoValue(" connect port : ", dataType, this.mName);
         // Type 0 also loads the MovieManager and everything derived from it, including a metadata
         // extractor for portrait version 3 and above. Types other than 0 to 3 are still added to
         // the port list and count toward the sync gate.
         if(dataType == 0) {
            this.mBasePort = dataPort;
            this.mBaseFormat = ((Integer)dataConfig.get(22)).intValue();
            Logger.i(this.mName, "mBaseFormat " + this.mBaseFormat);
            this.mMovieManager = (MovieManager)ioConfig.get(84);
            this.mBasicMeta = this.mMovieManager.getBasicStream();
            this.mDirectionList = this.mBasicMeta.getDirectionList();
            this.mFrameNavigator = this.mBasicMeta.getFrameList().createCursor();
            this.mClipSegment = this.mMovieManager.getClipSegment();
            this.mTimeRedundancy = this.mMovieManager.getRedundancy();
            if(this.mMovieManager.getMoviePortraitVersion() >= 3) {
               this.mMovieMetaExtractor = new MovieMetaExtractor(this.mMovieManager.getBasicMediaFile(), this.mMovieManager);
            }
         } else if(dataType == 1) {
            this.mDepthPort = dataPort;
            this.mDepthFormat = ((Integer)dataConfig.get(22)).intValue();
         } else if(dataType == 2) {
            this.mSegPort = dataPort;
         } else if(dataType == 3) {
            this.mSkinPort = dataPort;
         }

         this.mInPorts.add(dataPort);
      }

      return 0;
   }

   @Override
   public int onMessageReceived(Message msg) {
      int what = msg.what();
      KVSet msgBody = msg.peekContent();
      Element sender = msg.sender();
      int ret = 0;
      switch(what) {
      // Tracking result from the output side. A count of 0 is treated as a failed, cancelled
      // tracking; any other count finishes it.
      case 105:
         this.mTrackingEndTime = ((Long)msgBody.get(509)).longValue();
         this.mTrackingCount = ((Integer)msgBody.get(510)).intValue();
         this.stopStopTrackingMode(this.mTrackingCount == 0?"fail":"finish", this.mTrackingCount == 0, (MovieMetaDataStream.EditSegment)msgBody.get(515, (Object)null));
         break;
      case 4110:
      case 4149:
         ret = this.flushData(what, sender);
         break;
      case 4115:
      case 4133:
         // The return value of `processData` is not passed on; this message always reports 0.
         this.processData(what);
         break;
      case 4116:
         this.mRefreshType = 0;
         break;
      case 4137:
         ret = this.queueBuffer(msgBody, sender);
         break;
      case 4160:
         this.loopQueueRepeat();
         break;
      default:
         return super.onMessageReceived(msg);
      }

      return ret;
   }

   @Override
   public int release() {
      // Resets the flags so a later run starts with repeating enabled and no prior frame, then
      // releases the extractor before the base release.
      this.mFirstProcess = false;
      this.mRefreshQueueRepeated = true;
      if(null != this.mMovieMetaExtractor) {
         this.mMovieMetaExtractor.release();
      }

      return super.release();
   }

   /**
    * Takes the camera (500), output port (501) and output processor (519) from config.
    * `mBasicMeta` must already be set by connecting the base port. The seek count starts at the
    * port count, so processing is allowed before any flush.
    */
   @Override
   public int setup(KVSet config) {
      this.mFocusX = -1;
      this.mFocusY = -1;
      this.mPeekDataId = 0;
      this.mNeedSyncInput = true;
      this.mDumpInput = false;
      this.mEffectFading = false;
      this.mRefreshType = 0;
      this.mFirstProcess = false;
      this.mDataList = new ArrayList<>(3);
      this.mCamera = (Camera)config.get(500);
      this.mOutPort = (DataPort)config.get(501);
      this.mOutputProcessor = (MovieOutputProcessor)config.get(519);
      this.mSeekPortCount = this.mInPorts.size();
      if(this.mBasicMeta.getProgramVersion() == 2) {
         this.mTimeOffset = this.mBasicMeta.getTimeBaseOffset();
         LogUtils.logInfoLong(new StringBuilder("mTimeOffset "), this.mTimeOffset, this.mName);
      }

      // Output config 0 gives the output size used for focus point scaling and request lookups.
      // Config 2 is optional, and segmentation values stay 0 when it is absent.
      KVSet outputConfig = this.mCamera.getOutputConfig(0);
      this.mOutputWidth = ((Integer)outputConfig.get(8)).intValue();
      this.mOutputHeight = ((Integer)outputConfig.get(9)).intValue();
      this.mOutputSize = new Size(this.mOutputWidth, this.mOutputHeight);
      KVSet segConfig = this.mCamera.getOutputConfig(2);
      if(null != segConfig) {
         this.mSegRotate = ((Integer)segConfig.get(30, Integer.valueOf(0))).intValue();
         this.mSegWidth = ((Integer)segConfig.get(8, Integer.valueOf(0))).intValue();
         this.mSegHeight = ((Integer)segConfig.get(9, Integer.valueOf(0))).intValue();
         LogUtils.logInfoBuilder(new StringBuilder("mSegRotate " + this.mSegRotate + " mSegWidth " + this.mSegWidth + " mSegHeight "), this.mSegHeight, this.mName);
      }

      return 0;
   }
}
