/*
 * Turns one media file (a path, a file descriptor, or a video with a separate audio file) into a
 * timeline clip. It probes tracks with MediaExtractor, derives file and speed-scaled timeline
 * durations, and builds MediaPipeLine decoders. start() and seekTo() create or reuse one pipeline
 * per track type, or one shared pipeline when both start together, configured through KVSet keys
 * from trim, speed, loop, fade, proxy and movie-portrait state. Pipelines report their decoder
 * DataPorts, seek completion, errors, end of stream and release through mProvideEventHandler.
 * onGetRenderData and getAudioFrame read frames from those ports, while mSeekLock and the clip
 * monitor guard state shared with handler callbacks.
 */
package com.vivo.videoeditorsdk.layer;

import com.vivo.videoeditorsdk.stream.movie.MovieMetaDataStream;

import android.graphics.RectF;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.Matrix;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.vcode.Tracker;
import com.vivo.videoeditorsdk.base.DataBlock;
import com.vivo.videoeditorsdk.base.DataPort;
import com.vivo.videoeditorsdk.base.Element;
import com.vivo.videoeditorsdk.base.FileDescriptorWrapper;
import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.MediaData;
import com.vivo.videoeditorsdk.base.Message;
import com.vivo.videoeditorsdk.base.MessageHandler;
import com.vivo.videoeditorsdk.base.SpeedZoneCurve;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.element.MediaPipeLine;
import com.vivo.videoeditorsdk.media.HevcUtils;
import com.vivo.videoeditorsdk.media.MetaData;
import com.vivo.videoeditorsdk.media.VoiceChanger;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.render.RenderRecorder;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.stream.movie.FocusPoint;
import com.vivo.videoeditorsdk.stream.movie.MovieManager;

import com.vivo.videoeditorsdk.utils.CodecUtils;
import com.vivo.videoeditorsdk.utils.EventTracker;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;
import com.vivo.videoeditorsdk.utils.MediaUtils;
import com.vivo.videoeditorsdk.videoeditor.ErrorCode;
import com.vivo.videoeditorsdk.videoeditor.MediaFrame;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FilenameFilter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MediaClip extends Clip {
	/**
	 * Each instance takes the next value of the static counter, so log tags read MediaClip[1],
	 * MediaClip[2] and so on in creation order.
	 */
	private String TAG = "MediaClip[" + gInstanceIndex.addAndGet(1) + "]";
	protected static AtomicLong gInstanceIndex = new AtomicLong(0);

	public String mFilePath;
	/**
	 * When set, createExtractor and getFilePath prefer it over mFilePath; the
	 * FileDescriptorWrapper constructor sets it back to null if the wrapper reports it invalid.
	 */
	public FileDescriptorWrapper mFileDescriptor;
	public String mSeparateAudioPath; // 分离出的音频与视频切开分别播放

	/**
	 * There is at most one pipeline per track type. When audio and video share one pipeline, all
	 * three fields point to it and mAVPipeLine marks the shared case. start() assigns these
	 * fields, stop(what) clears them, and the frame readers copy them to a local before use.
	 */
	MediaPipeLine mVideoPipeLine = null;
	MediaPipeLine mAudioPipeLine = null;
	MediaPipeLine mAVPipeLine = null;

	/**
	 * Output description of the decoded streams. It is filled from the DataPort config when the
	 * port message arrives and refreshed from per-frame config in onGetRenderData and
	 * getAudioFrame; the audio defaults apply until a port reports its own values.
	 */
	private int mOutWidth;
	private int mOutHeight;
	private int mOutSampleBit = 16;
	private int mOutChanelCount = 2;
	private int mOutSampleRate = 48000;
	private int mOutSampleSize = 4;
	private int mOutDegree = 0;
	/**
	 * Texture transform of the last video frame. start() resets it to null so that the next
	 * onGetRenderData re-reads output size, rotation and matrix from the port config.
	 */
	private float[] mOutMatrix = null;
	/**
	 * Copy of the clip segment's IC effect array, taken before updateMovieICEffectParam overwrites
	 * it and put back by restoreMovieICEffectParam.
	 */
	private int[] mOriginalICEffectParam;

	/**
	 * Set when a track is started and cleared by stop(what); a shared pipeline is only torn down
	 * once both are false.
	 */
	boolean mVideoEnabled = false;
	boolean mAudioEnabled = false;
	/**
	 * Set by parseMediaInfo on the first application/basic-meta track. Together with
	 * mNeedUVConvert it decides the value sent under key 93 in makeSourceContentParam.
	 */
	boolean basicMovieFile = false;
	boolean mNeedUVConvert = true;

	/**
	 * Track indexes of the render-meta and 3A debug tracks, or -1 when absent;
	 * supportMoviePortrait tests the first.
	 */
	int mMovieMetaDataTrackId = -1;
	int mMeta3aDebugTrackId = -1;

	HashMap<String, String> MediaClip_speed = new HashMap<String, String>();
	HashMap<String, String> clip_params = new HashMap<String, String>();
	Clip.OnSeekCompletelistener mOnSeekCompletelistener;
	/**
	 * Volatile because setVoiceChangeParams can run on a caller thread while configAudioPipeLine
	 * reads the value when a new audio pipeline is built.
	 */
	private volatile VoiceChanger.VoiceChangeParameters mVoiceChangeParameters;

	/**
	 * Guards nSeekTimeMs, the seek flags and mOnSeekCompletelistener across seekTo, stop(what) and
	 * the seek-done branch of mProvideEventHandler, so seek state changes from these paths do not
	 * interleave.
	 */
	Lock mSeekLock = new ReentrantLock();
	/**
	 * Decoder output ports, set when a pipeline sends its port message (4107). They stay null
	 * until then, so frame reads return null while a new pipeline is still starting.
	 */
	DataPort mVideoDecoderOutPort;
	DataPort mAudioDecoderOutPort;
	MediaFormat mVideoFormat;
	MediaFormat mAudioFormat;
	String mVideoMime;
	String mAudioMime;

	/**
	 * Sample rate and channel count as stored in the source track. They are kept separate from
	 * nSampleRate and nChannelCount.
	 */
	int nOriginalSampleRate = 0;
	int nOriginalChannelCount = 0;

	int nSampleRate = VideoEditorConfig.getAudioSampleRate();
	int nChannelCount = 2;
	int nBitsPerSample = 16;
	/**
	 * Timeline duration forced by the caller, with -1 meaning unset. Any value above zero
	 * overrides the trim range in calculateDuration and clamps reads in onGetRenderData.
	 */
	private int mCustomDurationMSInTimeLine = -1;
	/**
	 * start(formats) reports bMediaExtractorError and returns at once, and skips audio while
	 * bAudioCodecError is set. The error handler sends its force-stop command only while neither
	 * codec flag is set.
	 */
	boolean bVideoCodecError = false;
	boolean bAudioCodecError = false;
	boolean bMediaExtractorError = false;
	boolean mSeekVideo = false;
	boolean mSeekAudio = false;
	/**
	 * File time of the pending seek in ms, or -1 when no seek is pending. isSeekdone and isSeeking
	 * test it, and the seek-done handler ignores completions while it is -1.
	 */
	int nSeekTimeMs = -1;
	int nVideoRotation = 0;
	/**
	 * Timeline ms times nSpeed gives file ms, so at 2.0 a 10000 ms file plays in 5000 ms.
	 * setSpeeds forces it back to 1.0 whenever a curve takes over.
	 */
	float nSpeed = 1.0f;
	/**
	 * When non-null, this curve replaces nSpeed in seek mapping, duration calculation and pipeline
	 * config.
	 */
	SpeedZoneCurve mZoneSpeedCurve = null;
	/**
	 * Set by initMediaInfo to the longer of the video and audio track durations, or taken from
	 * ClipConstructorParam. It stands in for the trim end when none is set.
	 */
	int nFileDurationMs = -1;  // file duration
	/**
	 * stop(what) sets it to true, and seekTo sets it to whether a pipeline was asked to seek.
	 */
	boolean bFirstFrame = true;
	long nVideoDurationUs = 0;
	long nAudioDurationUs = 0;
	/**
	 * Each index is -1 when there is no such track. The HEVC and MIMETYPE_VIDEO_DOLBY_VISION
	 * indexes let configNormalVideo choose which of two video tracks to decode.
	 */
	int nVideoTrackIndex = -1;
	int nVideoTrackHevcIndex = -1;
	int nVideoTrackDVIndex = -1;
	int nAudioTrackIndex = -1;
	boolean bMediaLoop = false;
	/**
	 * Used only while bMediaLoop is true: getDuration returns it, and makeSourceContentParam and
	 * setPlayTime send it to the pipeline scaled into file time. The default is 43,200,000 ms.
	 */
	int nLoopDurationMs = 12 * 60 * 60 * 1000; // make it loop at most 12 hour
	boolean bIsSROpen = false;
	boolean bNeedFadeIn = false;
	boolean bNeedFadeOut = false;
	boolean bNeedAudioSonic = true;
	int nOriginalFrameRate = -1;
	int nOriginalVideoBitRate = -1;
	int nHDRType = 0;

	public MediaClip(String mediaClipPath) {
		this(mediaClipPath, null, null, null);
	}
	public MediaClip(String mediaClipPath, ClipConstructorParam param){
		this(mediaClipPath, param, null, null);
	}
	public MediaClip(String mediaClipPath, MediaClip copyClip) {
		this(mediaClipPath, null, null, copyClip);
	}
	/**
	 * Copies track selection and formats from copyClip rather than opening the file again. If
	 * copyClip had probed the file, parseMediaInfo(null) re-derives size, duration and rates from
	 * the copied MediaFormat objects; otherwise the derived numbers are copied. Trim, custom
	 * duration and speed go through their setters so nDurationMs is recomputed, and setSpeed
	 * leaves mZoneSpeedCurve null.
	 */
	public MediaClip(MediaClip copyClip) {
		mFilePath = copyClip.mFilePath;
		mSeparateAudioPath = copyClip.mSeparateAudioPath;
		mFileDescriptor = copyClip.mFileDescriptor;
		bHasAudio = copyClip.bHasAudio;
		nAudioTrackIndex = copyClip.nAudioTrackIndex;
		mAudioFormat = copyClip.mAudioFormat;
		bHasVideo = copyClip.bHasVideo;
		nVideoTrackIndex = copyClip.nVideoTrackIndex;
		nVideoTrackHevcIndex = copyClip.nVideoTrackHevcIndex;
		nVideoTrackDVIndex = copyClip.nVideoTrackDVIndex;
		mVideoFormat = copyClip.mVideoFormat;
		Logger.i(TAG, "MediaClip clone clip " + mFilePath + " - " + mFileDescriptor + " bHasAudio " + bHasAudio + " bHasVideo " + bHasVideo +
				" copyClip hasExtractInfo:" + copyClip.mHasExtractInfo + " copyClip nOriginalFrameRate:" + copyClip.nOriginalSampleRate +
				" copyClip hashcode:" + copyClip.hashCode());
		if (copyClip.mHasExtractInfo) {
			parseMediaInfo(null);
			mHasExtractInfo = true;
		} else {
			nFileDurationMs = copyClip.nFileDurationMs;
			nDurationMs = copyClip.nDurationMs;
			nWidth = copyClip.nWidth;
			nHeight = copyClip.nHeight;
			nVideoRotation = copyClip.nVideoRotation;
			nOriginalFrameRate = copyClip.nOriginalFrameRate;
			nOriginalSampleRate = copyClip.nOriginalSampleRate;
			nOriginalChannelCount = copyClip.nOriginalChannelCount;
			mHasExtractInfo = false;
		}
		// This must come after nFileDurationMs is set above, because setPlayTime clamps the end
		// time against it.
		setPlayTime(copyClip.nStartTimeMs, copyClip.nEndTimeMs);
		setCustomDurationMSInTimeLine(copyClip.getCustomDurationMSInTimeLine());
		setSpeed(copyClip.nSpeed);
		nVolume = copyClip.nVolume;
		bNeedAudioSonic = copyClip.bNeedAudioSonic;
		bNeedFadeIn = copyClip.bNeedFadeIn;
		bNeedFadeOut = copyClip.bNeedFadeOut;
		cloneClipCommonInfo(copyClip);
		if (copyClip.mTransformParameters != null) {
			setTransformParameters(copyClip.mTransformParameters);
		}
		if (copyClip.mVoiceChangeParameters != null) {
			setVoiceChangeParams(copyClip.mVoiceChangeParameters);
		}
		mIndHeadDurationMs = copyClip.mIndHeadDurationMs;
		Clip.EffectParameters params = copyClip.getEffectParameters();
		if (params != null) {
			setEffectParameters(params.buildUpon().build(), null);
		}
	}
	public MediaClip(FileDescriptor fd) {
		this(new FileDescriptorWrapper(fd));
	}
	public MediaClip(String videoPath, String audioPath) {
		this(videoPath, null, audioPath, null);
	}
	/**
	 * Main constructor. A separate audio file, when given, is probed first and supplies the audio
	 * track, which parseMediaInfo then skips in the video file. With a ClipConstructorParam the
	 * file is not opened here: sizes, rates and durations come from param and mHasExtractInfo
	 * stays false. Without one, the file is probed now. A non-null copyClip contributes common
	 * clip info and its speed curve.
	 */
	public MediaClip(String videoClipPath, ClipConstructorParam param, String audioClipPath, MediaClip copyClip) {
		mFilePath = videoClipPath;
		mSeparateAudioPath = audioClipPath;

		if (mSeparateAudioPath != null) {
			LogUtils.logInfoString(new StringBuilder("Constructor mSeparateAudioPath "), mSeparateAudioPath, TAG);
			MediaExtractor audioExtractor = MediaUtils.createExtractor(mSeparateAudioPath);

			if (audioExtractor == null) {
				bMediaExtractorError = true;
			} else {
				try {
					// The loop does not stop at the first match, so the last audio track that
					// passes the checks is the one kept.
					for (int i = 0; i < audioExtractor.getTrackCount(); i++) {
						MediaFormat format = audioExtractor.getTrackFormat(i);
						String mime = format.getString(MediaFormat.KEY_MIME);

						// MediaFormat.getLong throws when the key is absent; the catch below then
						// clears any audio track already chosen.
						long duration = format.getLong(MediaFormat.KEY_DURATION);
						if (mime.startsWith("audio/") && duration > 0 && MediaInfo.isAudioSupport(mime)) {
							bHasAudio = true;
							nAudioTrackIndex = i;
							mAudioFormat = format;
						}
					}
					audioExtractor.release();
				} catch (Exception e) {
					bHasAudio = false;
					nAudioTrackIndex = -1;
					mAudioFormat = null;
					Logger.e(TAG, "SeparateAudioPath  " + mSeparateAudioPath + ", err:" + e.getMessage());
				}
			}
		}

		// 裁切剪辑时，重新指定裁切后的文件大小和时长
		if (param != null) {
			// The param values replace probing. nDurationMs is param.mDurationMs divided by
			// nSpeed, which still has its initial value of 1.0 here.
			Logger.i(TAG, "ClipConstructorParam is " + param + " filePath:" + videoClipPath);
			bHasVideo = param.mHasVideo;
			bHasAudio = param.mHasAudio;
			nDurationMs = nFileDurationMs = param.mDurationMs;
			nDurationMs = (int) (nFileDurationMs / nSpeed);
			nWidth = param.mWidth;
			nHeight = param.mHeight;
			nOriginalFrameRate = param.mFrameRate;
			nVideoRotation = param.mRotation;
			nOriginalSampleRate = param.mSampleRate;
			nOriginalChannelCount = param.mChannelCount;
			mHasExtractInfo = false;
			mMovieMetaDataTrackId = param.mMovieMetaDataTrackId;
			mMeta3aDebugTrackId = param.mMeta3aDebugTrackId;
			mVideoMime = param.mVideoMimeType;
		} else {
			MediaExtractor extractor = MediaUtils.createExtractor(mFilePath);
			if (extractor == null) {
				bMediaExtractorError = true;
			} else {
				parseMediaInfo(extractor);
				extractor.release();
				mHasExtractInfo = true;
			}
		}
		// setSpeeds ignores a null curve, so copying a clip without a curve keeps the speed state
		// set above.
		if (copyClip != null) {
			cloneClipCommonInfo(copyClip);
			setSpeeds(copyClip.getSpeedZoneCurve());
		}
	}
	/**
	 * Probes the descriptor immediately. An invalid wrapper is dropped and the clip keeps no
	 * tracks. mHasExtractInfo is left false on this path.
	 */
	public MediaClip(FileDescriptorWrapper fd) {
		mFileDescriptor = fd;
		if (mFileDescriptor.isValid()) {
			MediaExtractor extractor = createExtractor();
			if (extractor == null) {
				bMediaExtractorError = true;
			} else {
				parseMediaInfo(extractor);
				extractor.release();
			}
		} else {
			Logger.e(TAG, "invalid FileDescriptor " + mFileDescriptor);
			mFileDescriptor = null;
		}
	}
	/**
	 * Builds the clip from already parsed track formats without opening the file. Key 6 holds the
	 * video format and key 5 the audio format, matching the trackType values that setTrackInfo
	 * uses. MediaFormat track ids count from 1, so id 1 becomes index 0.
	 */
	public MediaClip(String filePath, Map<Integer, MediaFormat> trackInfoMap) {
		mFilePath = filePath;
		mVideoFormat = trackInfoMap.get(6);
		if (mVideoFormat != null) {
			bHasVideo = true;
			nVideoTrackIndex = mVideoFormat.getInteger(MediaFormat.KEY_TRACK_ID) - 1;
		}
		mAudioFormat = trackInfoMap.get(5);
		if (mAudioFormat != null) {
			bHasAudio = true;
			nAudioTrackIndex = mAudioFormat.getInteger(MediaFormat.KEY_TRACK_ID) - 1;
		}
		initMediaInfo();
	}
	/**
	 * Makes a copy that reuses this clip's parsed formats through the MediaClip(MediaClip)
	 * constructor.
	 */
	@Override
	public Clip cloneClip() {
		return new MediaClip(this);
	}

	/**
	 * Makes a clone that points at newPath and reuses this clip's measured properties through
	 * ClipConstructorParam, so the new file is not probed at construction. Trim, speed, curve,
	 * volume, fades, movie-portrait state, transform, voice change and effect parameters are
	 * carried over. The movie manager is cloned only when portrait mode is enabled.
	 */
	@Override
	public Clip cloneClip(String newPath) {
		ClipConstructorParam param = new ClipConstructorParam();
		param.mDurationMs = getFileDuration();
		param.mHasVideo = hasVideo();
		param.mHasAudio = hasAudio();
		param.mWidth = getWidth();
		param.mHeight = getHeight();
		param.mFrameRate = getOriginalFrameRate();
		param.mRotation = getRotate();
		param.mSampleRate = getOriginalSampleRate();
		param.mChannelCount = getOriginalChannelCount();

		MediaClip clip = new MediaClip(newPath, param);
		clip.setPlayTime(nStartTimeMs, nEndTimeMs);
		clip.setCustomDurationMSInTimeLine(getCustomDurationMSInTimeLine());
		clip.setSpeed(nSpeed);
		// Assigned directly after setSpeed, because setSpeed clears mZoneSpeedCurve; the same
		// curve object is then referenced by both clips.
		clip.mZoneSpeedCurve = mZoneSpeedCurve;
		clip.setVolume(getVolume());
		clip.bNeedAudioSonic = bNeedAudioSonic;
		clip.bNeedFadeIn = bNeedFadeIn;
		clip.bNeedFadeOut = bNeedFadeOut;
		clip.basicMovieFile = basicMovieFile;
		clip.mMovieMetaDataTrackId = mMovieMetaDataTrackId;
		clip.mMeta3aDebugTrackId = mMeta3aDebugTrackId;
		if (mEnableMoviePortrait) {
			clip.mEnableMoviePortrait = true;
			MovieManager manager = new MovieManager();
			manager.clone(mMovieManager);
			clip.mMovieManager = manager;
		}
		clip.cloneClipCommonInfo(this);
		if (mTransformParameters != null) {
			clip.setTransformParameters(mTransformParameters);
		}
		if (mVoiceChangeParameters != null) {
			clip.setVoiceChangeParams(mVoiceChangeParameters.clone());
		}
		clip.mIndHeadDurationMs = mIndHeadDurationMs;
		Clip.EffectParameters params = getEffectParameters();
		if (params != null) {
			clip.setEffectParameters(params.buildUpon().build(), null);
		}
		return clip;
	}

	/**
	 * Computes the timeline duration in ms. The base is the custom duration when above zero, else
	 * the trim length (at least 1 ms), else the file duration. That base is divided by nSpeed, or
	 * replaced by the curve's duration when a valid curve exists. Example: trim 1000–5000 at speed
	 * 2.0 gives 4000 / 2 = 2000 ms.
	 */
	public void calculateDuration() {
		if (getCustomDurationMSInTimeLine() > 0) {
			nDurationMs = mCustomDurationMSInTimeLine;
		} else if (nStartTimeMs >= 0 && nEndTimeMs >= nStartTimeMs) {
			// Math.max keeps a zero-length trim such as 3000–3000 at 1 ms.
			nDurationMs = Math.max(1, nEndTimeMs - nStartTimeMs);
		} else {
			nDurationMs = nFileDurationMs;
		}
		// With a curve that is not valid, neither branch runs, so nDurationMs stays unscaled and
		// nUserSetDurationMs keeps its old value.
		if (mZoneSpeedCurve == null && nSpeed > 0) {
			nDurationMs = (int) (nDurationMs / nSpeed);
			nUserSetDurationMs = nDurationMs;
			if (Logger.getIsDebug())
				LogUtils.logDebug(new StringBuilder(" calculateDuration start time ").append(nStartTimeMs).append(" end time ").append(nEndTimeMs)
						.append(" speed ").append(nSpeed).append(" duration "), nDurationMs, TAG);
		} else if (mZoneSpeedCurve != null && mZoneSpeedCurve.isValid()) {
			nDurationMs = (int) (mZoneSpeedCurve.getCurvedDurationUs() / 1000);
			nUserSetDurationMs = nDurationMs;
			if (Logger.getIsDebug()) {
				Logger.w(TAG, " calculate mutil speed Duration start time " + nStartTimeMs + " end time " + nEndTimeMs + " duration " + nDurationMs);
			}
		}
	}
	/**
	 * Stored for audio pipelines that configAudioPipeLine builds later, and pushed under key 110
	 * to a running audio pipeline.
	 */
	public void setVoiceChangeParams(VoiceChanger.VoiceChangeParameters changeParams) {
		Logger.i(TAG, "setVoiceChangeParams " + changeParams);
		mVoiceChangeParameters = changeParams;
		Element pipeline = mAudioPipeLine;
		if (pipeline != null) {
			pipeline.config().set(110, mVoiceChangeParameters);
		}
		Logger.i(TAG, "setVoiceChangeParams end");
	}

	/**
	 * Converts a timeline position to file time, makes sure the requested pipelines exist, then
	 * asks each selected pipeline to seek. Completion is reported asynchronously by the seek-done
	 * message in mProvideEventHandler. When no pipeline was asked to seek, the listener is called
	 * here before returning.
	 */
	@Override
	public void seekTo(int what, int milliSecond, OnSeekCompletelistener listener) {
		int time;
		// File ms from timeline ms. A curve maps back through getCurvedBackPtsUs; otherwise
		// negative input is clamped to 0 and multiplied by nSpeed, so 1500 ms at speed 2.0 seeks
		// to 3000 ms.
		if (mZoneSpeedCurve != null) {
			time = (int) (mZoneSpeedCurve.getCurvedBackPtsUs(milliSecond * 1000) / 1000);
		} else {
			time = (int) (Math.max(0, milliSecond) * nSpeed);
		}

		// start() returns early for a track that already has a pipeline, so these calls only build
		// missing pipelines, starting them at the target time.
		if (VE.formatContain(what, 1073741824) && hasVideo()) {
			start(1073741824, time);
		}
		if (VE.formatContain(what, 536870912) && hasAudio()) {
			start(536870912, time);
		}

		Logger.i(TAG, "seekTo " + time + " format:" + Integer.toHexString(what) + " hashcode " + hashCode() + ", listener=" + listener);
		// Listener and target time are set under mSeekLock so the seek-done handler cannot see a
		// half-updated seek.
		mSeekLock.lock();
		mOnSeekCompletelistener = listener;
		nSeekTimeMs = time;

		boolean seek = true;
		// A shared pipeline seeks once for both tracks and both flags are raised, whatever what
		// requested.
		if (mAVPipeLine != null) {
			mSeekVideo = mSeekAudio = true;
			mAVPipeLine.seekTo(time * 1000L);
		} else {
			if (mVideoPipeLine != null && bVideoEnable && VE.formatContain(what, 1073741824)) {
				mSeekVideo = true;
			}
			if (mAudioPipeLine != null && bAudioEnable && VE.formatContain(what, 536870912)) {
				mSeekAudio = true;
			}
			seek = false;
			if (mSeekVideo) {
				seek = true;
				if (mMovieManager != null) {
					mMovieManager.resetStatus(false);
				}
				mVideoPipeLine.seekTo(time * 1000L);
			}
			if (mSeekAudio) {
				seek = true;
				mAudioPipeLine.seekTo(time * 1000L);
			}

		}
		// True only when at least one pipeline is actually seeking.
		bFirstFrame = seek;
		mSeekLock.unlock();
		Logger.i(TAG, "seekTo " + time + ",mSeekVideo:" + mSeekVideo + ",mSeekAudio=" + mSeekAudio + ",seekable=" + seek + ", listener=" + listener);
		// No pipeline accepted the seek, so the flags are cleared and the listener is told right
		// away on this thread.
		if (!seek && listener != null) {
			mSeekVideo = mSeekAudio = false;
			listener.onSeekComplete(this);
		}
	}
	/**
	 * Seeks both tracks, using the combined value that makePipeLineNameByMediaType names "av".
	 */
	@Override
	public void seekTo(int ptsMs, OnSeekCompletelistener listener) {
		seekTo(1610612736, ptsMs, listener);
	}
	@Override
	public void seekTo(int ptsMs) {
		seekTo(1610612736, ptsMs, null);
	}
	public void setMediaLoop(boolean loop) {
		bMediaLoop = loop;
	}
	/**
	 * Replaces any constant speed with a curve built from the zones. nSpeed returns to 1.0 so
	 * duration and pipeline config do not apply speed twice. A null list leaves the clip
	 * unchanged.
	 */
	public void setSpeeds(List<SpeedZoneCurve.SpeedZone> speeds) {
		if (speeds == null) {
			return;
		}
		mZoneSpeedCurve = new SpeedZoneCurve(speeds);
		nSpeed = 1.0f;
		calculateDuration();
	}
	@Deprecated  // 使用 public void MediaClip.setMediaLoop(boolean);
	public void setVideoLoop(boolean loop) {
		setMediaLoop(loop);
	}

	/**
	 * Video loop play 视频循环播放
	 * @param loop true循环播放，false不循环播放
	 * @param totalTimeInMS 循环总时长 默认12小时
	 */
	public void setMediaLoop(boolean loop, int totalTimeInMS) {
		bMediaLoop = loop;
		nLoopDurationMs = totalTimeInMS;
	}
	@Deprecated // 使用 public void MediaClip.setMediaLoop(boolean, int);
	public void setVideoLoop(boolean loop, int totalTimeInMS) {
		setMediaLoop(loop, totalTimeInMS);
	}

	/**
	 * Set play speed 设置速度变化曲线
	 * @param curve 速度变化曲线
	 */
	public void setSpeeds(SpeedZoneCurve curve) {
		if (curve == null) {
			return;
		}
		mZoneSpeedCurve = new SpeedZoneCurve(curve);
		nSpeed = 1.0f;
		calculateDuration();
	}
	/**
	 * Disables the given track types and completes any pending seek so its listener is not left
	 * waiting. It then detaches the matching pipeline from the fields; a shared pipeline is only
	 * detached once neither track is enabled. The detached pipeline is moved to status 8, and a
	 * non-zero result sends message 4125 to it. Seek state and bFirstFrame are reset at the end.
	 */
	public synchronized void stop(int what) {
		MediaPipeLine pipeLine2Stop = null;
		synchronized (this) {
			if (VE.formatContain(what, 536870912)) {
				mAudioEnabled = false;
			}
			if (VE.formatContain(what, 1073741824)) {
				mVideoEnabled = false;
			}

			// A pending seek is completed here, since the pipeline that would report its end is
			// being stopped.
			mSeekLock.lock();

			if (nSeekTimeMs != -1 && mOnSeekCompletelistener != null) {
				nSeekTimeMs = -1;
				mSeekVideo = mSeekAudio = false;
				mOnSeekCompletelistener.onSeekComplete(this);
			}
			mSeekLock.unlock();

			if (mAVPipeLine != null) {
				if (!mAudioEnabled && !mVideoEnabled) {
					mVideoDecoderOutPort = null;
					mAudioDecoderOutPort = null;
					pipeLine2Stop = mAVPipeLine;
					mAVPipeLine = null;
					Logger.i(TAG, "pipeline stop:" + pipeLine2Stop.name());
				}
			} else {
				if (mVideoPipeLine != null && VE.formatContain(what, 1073741824)) {
					mVideoDecoderOutPort = null;
					pipeLine2Stop = mVideoPipeLine;
					Logger.i(TAG, "pipeline stop video:" + mVideoPipeLine.name());
					mVideoPipeLine = null;
				}
				if (mAudioPipeLine != null && VE.formatContain(what, 536870912)) {
					Logger.i(TAG, "pipeline stop audio :" + mAudioPipeLine.name());
					mAudioDecoderOutPort = null;
					pipeLine2Stop = mAudioPipeLine;
					mAudioPipeLine = null;
				}
			}

		}

		if (pipeLine2Stop != null) {
			int err = pipeLine2Stop.status() == 1 ? pipeLine2Stop.changeStatus(8, 1) : pipeLine2Stop.changeStatus(8, isExportMode ? 0 : 1);
			if (err != 0) {
				// force stop
				pipeLine2Stop.asyncCommand(new Message(4125));
			}
			Logger.i(TAG, "pipeline stop done:" + pipeLine2Stop.name());
		}
		nSeekTimeMs = -1;
		bFirstFrame = true;
	}
	@Override
	public void stop() {
		super.stop();
		nSeekTimeMs = -1;
	}
	/**
	 * Starts video from time 0 and prepares the text overlay and title frames for time 0.
	 */
	@Override
	public void startVideo() {
		if (hasVideo()) {
			start(1073741824, 0);
		}
		if (mTextOverlay != null) {
			mTextOverlay.prepareVideoFrame(0, true);
		}
		if (mTitle != null) {
			mTitle.prepareVideoFrame(0, true);
		}
	}
	@Override
	public void startAudio() {
		if (hasAudio()) {
			start(536870912, 0);
		}
	}
	/**
	 * Probes the file on first start if construction skipped it (the ClipConstructorParam path),
	 * and recomputes the duration from the new values before starting the tracks.
	 */
	@Override
	public void start() {
		if (!mHasExtractInfo) {
			MediaExtractor extractor = MediaUtils.createExtractor(mFilePath);
			if (extractor == null) {
				bMediaExtractorError = true;
			} else {
				parseMediaInfo(extractor);
				extractor.release();
			}
			calculateDuration();
			mHasExtractInfo = true;
		}

		super.start();
		if (hasVideo()) {
			start(1073741824, 0);
		}
		if (hasAudio()) {
			start(536870912, 0);
		}
	}
	/**
	 * Starts the requested track types in one new pipeline. Requests for tracks the file lacks, or
	 * for audio after a codec error, are removed from formats, and a track that already has a
	 * pipeline returns early. The remaining formats share one pipeline, which is configured,
	 * registered with the handler, and moved to status 4, the status onGetRenderData and
	 * getAudioFrame wait for.
	 */
	private synchronized void start(int formats, int seekToTime) {
		// An extractor failure marks both codecs as failed, so the error is reported and later
		// starts fail the same way.
		if (bMediaExtractorError) {
			Logger.e(TAG, "createExtractor error");
			notifyError(ErrorCode.MediaExtractorError.getValue(), "createExtractor error");
			bVideoCodecError = true;
			bAudioCodecError = true;
			return;
		}

		// Audio requests for a file without audio, or after an audio codec error, are dropped from
		// formats instead of failing the call.
		if (VE.formatContain(formats, 536870912)) {
			if (!bHasAudio || bAudioCodecError) {
				Logger.w(TAG, "start audio fail hasAudio:" + bHasAudio + " audioError:" + bAudioCodecError);
				formats &= ~536870912;
			} else {
				mAudioEnabled = true;
				// A shared pipeline already decodes audio, so it is only exposed as the audio
				// pipeline.
				if (mAVPipeLine != null) {
					mAudioPipeLine = mAVPipeLine;
					return;
				}
				if (mAudioPipeLine != null) {
					return;
				} else {
					Logger.i(TAG, "pipeline start audio");
				}
			}
		}

		// Video requests only check that the file has video.
		if (VE.formatContain(formats, 1073741824)) {
			if (!bHasVideo) {
				Logger.w(TAG, "start audio fail hasVideo:" + bHasVideo + " videoError:" + bVideoCodecError);
				formats &= ~1073741824;
			} else {
				mVideoEnabled = true;
				if (mAVPipeLine != null) {
					mVideoPipeLine = mAVPipeLine;
					return;
				}
				if (mVideoPipeLine != null) {
					return;
				} else {
					Logger.i(TAG, "pipeline start video");
				}
			}
		}

		// Both track types were dropped, or none was requested, so there is nothing to build.
		if (formats == 0) {
			return;
		}
		mayCreateYuvMetaPaser();
		MediaPipeLine pipeLine = new MediaPipeLine(0, makePipeLineNameByMediaType(formats));
		// These observers route seek completion (4120), errors (4114) and the decoder output port
		// (4107) to mProvideEventHandler.
		pipeLine.addObserver(new Message(4120, mProvideEventHandler));
		pipeLine.addObserver(new Message(4114, mProvideEventHandler));
		pipeLine.addObserver(new Message(4107, mProvideEventHandler));
		// Usage bits are set before any config step, because configNormalVideo reads bit 22 from
		// them to choose the video track.
		setPipelineUsage(pipeLine);
		configPipeline(formats, seekToTime, pipeLine);

		if (VE.formatContain(formats, 536870912)) {
			mAudioPipeLine = pipeLine;
			configAudioPipeLine();
			// The output port is cleared so that frame reads return null until the new pipeline
			// reports its own port.
			mAudioDecoderOutPort = null;
		}
		if (VE.formatContain(formats, 1073741824)) {
			mVideoPipeLine = pipeLine;
			mOutMatrix = null;
			configVideoPipeLine();
			mVideoDecoderOutPort = null;
		}
		// Both fields point to the new pipeline only when audio and video were requested together.
		if (mAudioPipeLine == mVideoPipeLine) {
			mAVPipeLine = pipeLine;
		}
		// Code 101 is reported only when no codec error is already flagged; codec errors arrive
		// and are reported through the error message.
		int error = pipeLine.changeStatus(4, 1);
		if (error != 0 && !bAudioCodecError && !bVideoCodecError) {
			notifyError(101, "MediaClip start error");
		}
		Logger.i(TAG, "pipeline start done:" + pipeLine.name());
	}
	/**
	 * Runs thumbnail decoding on a separate VideoThumbnailDecodThread, reading the descriptor when
	 * present and the path otherwise. The thread has already started when it is returned.
	 */
	@Override
	public VideoThumbnailDecodThread getVideoClipDetailThumbnails(int nStartTimeMs, int nEndTimeMs, int nWidth, int nHeight, int dropInterval, int step,
																  boolean bExportMode, int[] seekPoints, OnGetVideoClipDetailThumbnailsListener listener) {
		if (Logger.getIsDebug()) {
			Logger.v(TAG, "getVideoClipDetailThumbnails");
		}
		VideoThumbnailDecodThread thread = new VideoThumbnailDecodThread(this, listener);
		if (mFileDescriptor != null) {
			thread.setDataSource(mFileDescriptor);
		} else {
			thread.setDataSource(mFilePath);
		}
		thread.configure(nStartTimeMs, nEndTimeMs, nWidth, nHeight, dropInterval, step, seekPoints);
		thread.start();
		return thread;
	}

	/**
	 * Width × height × original frame rate; for example 1920 × 1080 × 30 gives 62,208,000.
	 */
	@Override
	public long getMacroBlocks() {
		return getWidth() * getHeight() * getOriginalFrameRate();
	}
	/**
	 * Returns "av" when the value passes formatContain for the combined value, "v" for the video
	 * value alone, and "a" otherwise.
	 */
	private static String makePipeLineNameByMediaType(int formats) {
		return (VE.formatContain(formats, 1610612736)) ? "av" : ((VE.formatContain(formats, 1073741824))
				? "v" : "a");
	}
	@Override
	public String getFilePath() {
		return (mFileDescriptor != null && mFileDescriptor.getPath() != null) ? mFileDescriptor.getPath() : mFilePath;
	}
	/**
	 * Each present track type reports the same timeline duration, nDurationMs.
	 */
	@Override
	public int getAudioDuration() {
		return bHasAudio ? nDurationMs : 0;
	}
	@Override
	public int getVideoDuration() {
		return bHasVideo ? nDurationMs : 0;
	}
	/**
	 * A looping clip reports the loop length instead of its own duration.
	 */
	@Override
	public int getDuration() {
		if (bMediaLoop) {
			return nLoopDurationMs;
		}
		return nDurationMs;
	}
	public void setFileDurationMs(int duration) {
		Logger.i(TAG, "setFileDurationMs from " + nFileDurationMs + " to " + duration);
		nFileDurationMs = duration;
	}
	public int getFileDuration() {
		return nFileDurationMs;
	}
	@Override
	public int getOriginalDuration() {
		return nFileDurationMs;
	}

	@Override
	public void setDuration(int duration) {
		Logger.w(TAG, "setDuration not supported");
	}
	@Override
	public int getHeight() {
		return nHeight;
	}
	@Override
	public int getWidth() {
		return nWidth;
	}
	@Override
	public int getRotate() {
		return nVideoRotation;
	}
	public int getStartTime() {
		return nStartTimeMs;
	}
	public int getEndTime() {
		return nEndTimeMs;
	}
	/**
	 * Sets the trim range in file ms, with -1 meaning unset. If start is not -1 and start >= end,
	 * both are reset to -1. Otherwise end is clamped to the file duration, and so is start.
	 * Example: with a 10000 ms file, setPlayTime(2000, 15000) keeps start 2000 and end 10000. The
	 * duration is recomputed and running pipelines receive the range in µs.
	 */
	public void setPlayTime(int start, int end) {
		if(start != -1 && start >= end){
			Logger.e(TAG, "setPlayTime failed, invalid time start " + start + " end "+ end + " file duration "+ nFileDurationMs + " " + hashCode());
			nStartTimeMs = -1;
			nEndTimeMs = -1;
		}else{
			Logger.i(TAG, "setPlayTime start " + start + " end "+ end + " file duration "+ nFileDurationMs + " " + hashCode());
			nStartTimeMs = start;
			nEndTimeMs = end;
			// (-1, -1) also takes this path because -1 <= -1, which sets the end to the file
			// duration.
			if (nEndTimeMs > nFileDurationMs || (nEndTimeMs <= nStartTimeMs)) {
				nEndTimeMs = nFileDurationMs;
				if (nStartTimeMs > nFileDurationMs)
					nStartTimeMs = nFileDurationMs;
				LogUtils.logInfoBuilder(new StringBuilder("setPlayTime change play duration start ").append(nStartTimeMs).append(" end "), nEndTimeMs, TAG);
			}
		}
		calculateDuration();
		// Converts the range to µs for the pipelines; an unset start becomes 0 and an unset end
		// the file duration.
		long s = Math.max(nStartTimeMs, 0) * 1000L;
		long e = (nEndTimeMs <= 0 ? nFileDurationMs : nEndTimeMs) * 1000L;
		synchronized (this) {
			// i == 0 configures the video pipeline and i == 1 the audio one; a shared pipeline is
			// configured twice with the same values.
			for (int i = 0; i < 2; i++) {
				KVSet config = i == 0 ? (mVideoPipeLine != null ? mVideoPipeLine.config() : null)
						: (mAudioPipeLine != null ? mAudioPipeLine.config() : null);
				if (config != null) {
					config.set(92, new long[]{s, e});
					// A looping clip replaces the end with the loop length scaled to file time;
					// 10000 ms at speed 2.0 gives 20,000,000 µs. Keys 43 and 47 then use that
					// value.
					if(bMediaLoop) {
						if(mZoneSpeedCurve == null)
							e = (long) (nLoopDurationMs * 1000L * nSpeed);
						else
							e = (long) (nLoopDurationMs*1000.0 * mZoneSpeedCurve.getAverageSpeed());
						config.set(32, e);
					}
					config.set(43, new long[]{s, e});
					config.set(47, -s);
				}
			}
		}
	}
	public void setNeedFadeInOut(boolean fadeIn, boolean fadeOut) {
		bNeedFadeIn = fadeIn;
		bNeedFadeOut = fadeOut;
	}
	public String getAudioCodecType() {
		return mAudioMime == null ? "none" : mAudioMime;
	}
	public String getVideoCodecType() {
		return mVideoMime == null ? "none" : mVideoMime;
	}
	/**
	 * Builds one seek point per whole second of timeline duration and stores them in seekPoint.
	 * For example, 3500 ms gives {0, 1000, 2000}, and anything under 1000 ms gives an empty array.
	 */
	@Override
	public int[] getSeekPointsSync() {
		int max = nDurationMs / 1000;
		seekPoint = new int[max];
		int a = 0;
		while(a < max) {
			seekPoint[a] = 1000 * (a);
			a += 1;
		}
		return seekPoint;
	}
	public void release() {}
	public float getSpeed() {
		return nSpeed;
	}
	public int getSampleRate() {
		return nSampleRate;
	}

	/**
	 * Sets a constant speed, drops any speed curve and recomputes the duration; 0 is treated as
	 * 1.0. Negative values are stored, but calculateDuration only divides by speeds above zero.
	 */
	public void setSpeed(float speed) {
		if (speed == 0.0f) {
			speed = 1.0f;
		}
		Logger.i(TAG, "setSpeed " + speed + " " + hashCode());
		if (VideoEditorConfig.isEnableVCode()) {
			MediaClip_speed.put("media_speed", String.valueOf(speed));
			Tracker.onSingleEvent(new EventTracker().createSingleEvent(10022, MediaClip_speed));
		}
		mZoneSpeedCurve = null;
		nSpeed = speed;
		calculateDuration();
	}

	public SpeedZoneCurve getSpeedZoneCurve() {
		return mZoneSpeedCurve;
	}
	@Override
	public boolean isSeekdone() {
		return nSeekTimeMs == -1;
	}
	public boolean isSeeking() {
		return nSeekTimeMs != -1;
	}
	public void setIsOpenSR(boolean open) {
		bIsSROpen = open;
	}

	public void setSampleRate(int sampleRate) {
		nSampleRate = sampleRate;
	}

	/**
	 * Stores the fade-out and, with a running audio pipeline, sends {-1, fade-out µs} under key
	 * 44. Only non-negative entries are read back, so the -1 leaves the fade-in as it was. The
	 * need-fade flags follow whether each stored duration is non-zero.
	 */
	@Override
	public synchronized void setFadeOutDuration(int time) {
		nFadeOutDurationMs = time;
		Element Audio = mAudioPipeLine;
		if (Audio != null) {
			long[] times = new long[]{-1, time * 1000L};
			Audio.config().set(44, times);
			if (times[0] >= 0) {
				nFadeInDurationMs = (int) (times[0] / 1000);
			}
			nFadeOutDurationMs = (int) (times[1] / 1000);
		}
		bNeedFadeIn = nFadeInDurationMs != 0;
		bNeedFadeOut = nFadeOutDurationMs != 0;
	}
	/**
	 * Mirrors setFadeOutDuration, with the fade-in in the first slot and -1 in the fade-out slot.
	 */
	@Override
	public synchronized void setFadeInDuration(int time) {
		nFadeInDurationMs = time;

		Element Audio = mAudioPipeLine;
		if (Audio != null) {
			long[] times = new long[]{time * 1000L, -1};
			Audio.config().set(44, times);
			nFadeInDurationMs = (int) (times[0] / 1000);
			if (times[1] >= 0) {
				nFadeOutDurationMs = (int) (times[1] / 1000);
			}
		}
		bNeedFadeIn = nFadeInDurationMs != 0;
		bNeedFadeOut = nFadeOutDurationMs != 0;
	}
	public int getOriginalSampleRate() {
		return nOriginalSampleRate;
	}
	public int getOriginalChannelCount() {
		return nOriginalChannelCount;
	}
	public int getOriginalVideoBitRate() {
		return nOriginalVideoBitRate;
	}
	public int getOriginalFrameRate() {
		return nOriginalFrameRate;
	}
	/**
	 * Uses the proxy's frame rate when it is positive, and the source frame rate otherwise.
	 */
	@Override
	public int getProxyFrameRate() {
		return nProxyFrameRate <= 0 ? getOriginalFrameRate() : nProxyFrameRate;
	}
	/**
	 * For portrait versions 5 and up, the height becomes 1080 when the width is 1920 and 1728
	 * otherwise, as in onGetRenderData. Returns -1 until a render recorder exists; onGetRenderData
	 * creates one on the first frame in portrait mode.
	 */
	public int changeMovieEditSegment(float start, float end) {
		if (mRenderRecorder == null) {
			Logger.w(TAG, "mRenderRecorder invalid");
			return -1;
		}
		int width = nWidth;
		int height = nHeight;
		if (mMovieManager.getMoviePortraitVersion() >= 5) {
			height = width == 1920 ? 1080 : 1728;
		}
		return mMovieManager.changeMovieEditSegment(mRenderRecorder, width, height, start, end);
	}
	/**
	 * Reads the next PCM buffer from the audio decoder port once the pipeline is in status 4.
	 * Returns null while no pipeline or port is ready, or when the port has no data and is not at
	 * end of stream. At end of stream the frame carries only the EOS flag; otherwise it holds the
	 * buffer reference and the latest rate, channel count and bit depth.
	 */
	@Override
	public MediaFrame getAudioFrame(int timeMs, int flags) {
		MediaFrame frame = null;
		MediaPipeLine pipeLine = mAudioPipeLine;
		DataPort dataPort = mAudioDecoderOutPort;
		if (pipeLine != null && dataPort != null && pipeLine.status() == 4) {
			frame = new MediaFrame(null, MediaFrame.FrameType.AudioPCM);
			MediaData mediaData = dataPort.readData(-1, timeMs, flags, false);

			if (mediaData == null) {
				if (!dataPort.isOutputEos()) {
					Logger.i(TAG, (mAudioPipeLine != null ? mAudioPipeLine.name() : "mAudioPipeLine null") + " frame is null");
					return null;
				}
				frame.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM;
			} else {
				frame.flags = mediaData.mFlags;
				ByteBuffer newBuffer = (ByteBuffer) mediaData.mBuffer;
				if (newBuffer != null) {
					frame.mediaBuffer = newBuffer;
					frame.size = mediaData.mSize;
					// A buffer with its own config updates the stored output format, which later
					// buffers without config keep using.
					if (mediaData.mConfig != null) {
						mOutSampleRate = mediaData.mConfig.get(19, mOutSampleRate);
						mOutChanelCount = mediaData.mConfig.get(20, mOutChanelCount);
						mOutSampleBit = mediaData.mConfig.get(29, mOutSampleBit);
					}
					frame.setAudioInfo(mOutSampleRate, mOutChanelCount, mOutSampleBit);
				}
				// The MediaData object goes back to the port after its buffer reference has been
				// moved into the frame.
				dataPort.recyleMediaDataObject(mediaData);
			}
		}
		return frame;
	}
	/**
	 * Lists the .png files in the movie manager's basic directory as pairs of label and full path,
	 * all using the same fixed label. Returns null when none are found; File.list also returns
	 * null when the directory cannot be read.
	 */
	public Pair<String, String>[] getMovieLutFiles() {
		String[] png = null;
		png = new File(mMovieManager.getBasicDir()).list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String filename) {
				return filename.endsWith(".png");
			}
		});
		if (png != null && png.length > 0) {
			Pair<String, String>[] pairs = new Pair[png.length];
			for (int i = 0; i < png.length; i++) {
				pairs[i] = new Pair<String, String>("原始滤镜", mMovieManager.getBasicDir() + "/" + png[i]);
			}
			return pairs;
		}
		return null;
	}

	@Override
	public int getMovieEffectLevel(int effectType) {
		int level = mMovieManager.getEffectLevel(effectType);
		if (Logger.getIsDebug()) {
			Logger.d(TAG, "getMovieEffectLevel type " + effectType + " level " + level);
		}
		return level;
	}

	public int removeMovieEditSegment(FocusPoint pts) {
		return mMovieManager.removeEditSegment(pts);
	}

	/**
	 * Returns the position of the segment's highest lens flare level relative to the clip start,
	 * clamped into the trimmed clip. Only program version 3 computes it; other versions return 0.
	 * Segment times are divided by 1000 to compare with the ms trim, and unset trim ends become 0
	 * and the file duration.
	 */
	@Override
	public int getMovieLensFlareMaxLevelPts() {
		int maxPts = 0;
		if (mMovieManager != null && mMovieManager.getProgramVersion() == 3) {
			MovieMetaDataStream.ClipSegment segment = mMovieManager.getClipSegment();
			int maxLevelPts = (int) (segment.getLensFlareMaxLevel() / 1000);
			int lensFlareEnd = (int) (segment.getLensFlareEnd() / 1000);
			int lensFlareStart = (int) (segment.getLensFlareStart() / 1000);
			int clipStartTime = nStartTimeMs == -1 ? 0 : nStartTimeMs;
			int clipEndTime = nEndTimeMs == -1 ? nFileDurationMs : nEndTimeMs;
			if (Logger.getIsDebug()) {
				LogUtils.logDebug(new StringBuilder("getMovieLensFlareMaxLevelPts maxLevelPts ").append(maxLevelPts).append(" lensFlareStart ")
						.append(lensFlareStart).append(" lensFlareEnd ").append(lensFlareEnd).append(" clipStartTime ").append(clipStartTime)
						.append(" clipEndTime "), clipEndTime, TAG);
			}
			// Example: with clip 2000–8000 ms and a flare from 3000 ms peaking at 9000 ms, the
			// flare starts inside the clip, so min(9000, 8000) − 2000 = 6000.
			if (lensFlareStart >= clipStartTime && lensFlareStart <= clipEndTime) {
				maxPts = Math.min(maxLevelPts, clipEndTime) - clipStartTime;
			} else if (lensFlareEnd >= clipStartTime && lensFlareEnd <= clipEndTime) {
				maxPts = Math.max(maxLevelPts, clipStartTime) - clipStartTime;
			} else if (clipStartTime > lensFlareStart && clipEndTime < lensFlareEnd) {
				if (maxLevelPts <= clipStartTime) {
					maxPts = clipStartTime - clipStartTime;
				} else if (maxLevelPts < clipEndTime) {
					maxPts = maxLevelPts - clipStartTime;
				} else if (maxLevelPts >= clipEndTime) {
					maxPts = clipEndTime - clipStartTime;
				}
			}
		}
		LogUtils.logInfoValue("getMovieLensFlareMaxLevelPts ", maxPts, TAG);
		return maxPts;
	}

	/**
	 * Effect 15 is decided here from the lens flare range, and every other type is left to the
	 * movie manager. Effect 15 needs program version 3, a positive flare end, and any overlap
	 * between the flare and the trimmed clip. Both ranges are compared in the segment's units,
	 * which are trim ms × 1000.
	 */
	@Override
	public boolean isSupportMovieEffect(int effectType) {
		if (effectType == 15) {
			if (mMovieManager.getProgramVersion() != 3) {
				return false;
			}
			MovieMetaDataStream.ClipSegment segment = mMovieManager.getClipSegment();
			long lensFlareEnd = segment.getLensFlareEnd();
			if (lensFlareEnd <= 0) {
				return false;
			}
			long lensFlareStart = segment.getLensFlareStart();
			long clipStartTime = (nStartTimeMs == -1 ? 0 : nStartTimeMs) * 1000;
			long clipEndTime = (nEndTimeMs == -1 ? nFileDurationMs : nEndTimeMs) * 1000;
			if (Logger.getIsDebug()) {
				Logger.d(TAG, "isSupportMovieEffect lensFlareStart " + lensFlareStart + " lensFlareEnd " + lensFlareEnd + " clipStartTime " + clipStartTime +
						" clipEndTime " + clipEndTime);
			}
			if ((lensFlareStart >= clipStartTime && lensFlareStart <= clipEndTime) || (lensFlareEnd >= clipStartTime && lensFlareEnd <= clipEndTime) ||
					(clipStartTime >= lensFlareStart && clipEndTime <= lensFlareEnd)) {
				return true;
			}
			return false;
		}
		return mMovieManager.isSupportEffect(effectType);
	}
	/**
	 * Asks the video port to fetch the frame for timeMs ahead of rendering; does nothing until the
	 * port has been reported.
	 */
	public void prepareVideoFrame(int timeMs) {
		DataPort dataPort = mVideoDecoderOutPort;
		if (dataPort != null) {
			dataPort.fetchData(timeMs * 1000L);
		}
	}
	/**
	 * Reads the video frame for timeMs and turns it into RenderData with size, rotation, texture
	 * matrix, texture type and id, LUT, crop and display settings, and an optional mask texture.
	 * Returns null unless the pipeline is in status 4 with its port reported, or when no frame is
	 * read. Flip and extra rotation are applied to a clone of the matrix, so mOutMatrix keeps the
	 * decoder transform.
	 */
	@Override
	public RenderData onGetRenderData(final LayerRender render, int timeMs, int updateMode, boolean isPlaying) {
		MediaPipeLine pipeLine = mVideoPipeLine;
		DataPort dataPort = mVideoDecoderOutPort;
		if (pipeLine == null || dataPort == null || pipeLine.status() != 4) {
			Logger.w(TAG, "mPipeLine =" + pipeLine + " mDataPort" + dataPort + "mPipeLine.status()" + (pipeLine == null ? "null" : pipeLine.status()));
			return null;
		}
		if (mEnableMoviePortrait && Logger.getIsDebug()) {
			Logger.d(TAG, "needRefresh " + mMovieManager.needRefresh() + " ptsMs " + timeMs + " getRequestTime " + mMovieManager.getRequestTime());
		}
		// A portrait refresh is served only when the requested time equals the manager's request
		// time: the port re-delivers its data and the manager marks the refresh done.
		if (mEnableMoviePortrait && mMovieManager.needRefresh() && timeMs == mMovieManager.getRequestTime()) {
			dataPort.refreshData();
			mMovieManager.refreshDone();
		}

		// With a custom timeline duration, reads are capped at the trim end in timeline ms. For
		// example, end 6000 ms at speed 2.0 caps a timeMs of 4000 at 3000, which holds the last
		// frame.
		int ptsMs = getCustomDurationMSInTimeLine() > 0 ? Math.min((int) ((nEndTimeMs < 0 ? nFileDurationMs : nEndTimeMs) / nSpeed), timeMs) : timeMs;
		MediaData mediaData = dataPort.readData(ptsMs * 1000L, 1, updateMode, isPlaying);
		if (mediaData == null) {
			Logger.w(TAG, "onGetRenderData failed " + ptsMs);
			return null;
		}
		if (Logger.getIsDebug()) {
			Logger.d(TAG, "onGetRenderData mTimestamp " + mediaData.mTimestamp + " ptsMs " + ptsMs + " mContinue " + mediaData.mContinue + " mOutMatrix " +
					mOutMatrix + " mediaData.mConfig " + mediaData.mConfig);
		}

		RenderData renderData = new RenderData();
		// Output size, rotation and matrix are re-read on the first frame after start() and
		// whenever a frame carries its own config; otherwise the last values are reused.
		if (mOutMatrix == null || mediaData.mConfig != null) {
			KVSet config = mediaData.mConfig == null ? dataPort.config() : mediaData.mConfig;
			mOutWidth = config.get(8, mOutWidth);
			mOutHeight = config.get(9, mOutHeight);
			mOutDegree = config.get(30, mOutDegree);
			mOutMatrix = config.get(62, mOutMatrix);
			// In movie-portrait preview, the render recorder receives matrices that shrink the
			// decoded frame to at most 1920 on the long side and fit it to the output aspect. In
			// export mode the recorder is reset and no matrix is pushed.
			if (mEnableMoviePortrait) {
				if (mRenderRecorder == null) {
					mRenderRecorder = new RenderRecorder();
					mRenderRecorder.startUpdate();
				}
				if (mRenderRecorder.needUpdate()) {
					mRenderRecorder.reset();
					boolean bSKipMatrix = true;
					if (!isExportMode) {
						int width = nWidth;
						int height = nHeight;
						int portraitVersion = mMovieManager.getMoviePortraitVersion();
						if (mMovieManager.getMoviePortraitVersion() >= 5) {
							height = width == 1920 ? 1080 : 1728;
						}

						// Example: a 3840 × 2160 landscape source is recorded as scaled to 1920 ×
						// 1080, and width and height are treated as that size afterwards.
						// getMovieEffectDisableDownscale turns this off, and version 3 only
						// applies it when its output size exceeds 1920.
						if (Math.max(width, height) > 1920 && !VideoEditorConfig.getMovieEffectDisableDownscale()) { // input预乘区间不能超过真彩色区间

							if (portraitVersion != 3 || Math.max(mMovieManager.getMovieOutputSize().getWidth(),
									mMovieManager.getMovieOutputSize().getHeight()) > 1920) {
								// 相对裁剪宽度，调整输入时的缩放倍数，把大窗口缩小到小窗口裁剪，然后输出时再还原回原来大窗口大小，buffer内容被裁剪了但是输出区域没有被裁剪
								mRenderRecorder.reset();
								mRenderRecorder.setActive(true);
								float[] MatrixIdentify = (float[]) MatrixUtils.MatrixIdentify.clone();
								int downscaleWidth = width > height ? 1920 : 1080;
								int downscaleHeight = width > height ? 1080 : 1920;
								// Version 3 scales from the movie output size to half of it
								// instead of to the fixed size; for example, a 2880 × 2160 output
								// becomes 1440 × 1080.
								if (portraitVersion == 3) {
									width = mMovieManager.getMovieOutputSize().getWidth();
									height = mMovieManager.getMovieOutputSize().getHeight();
									downscaleWidth = (width / 2);
									downscaleHeight = (height / 2);
								}
								if (Logger.getIsDebug()) {
									Logger.d(TAG, "width " + width + " height " + height + " downscaleWidth " + downscaleWidth + " downscaleHeight " +
											downscaleHeight +
											" scaleX " + (float) downscaleWidth / (float) width + " scaleY " + (float) downscaleHeight / (float) height);
								}
								mRenderRecorder.pushMatrix(VE.VIDEO_PROCESS_TRANSFORM, width, height, downscaleWidth, downscaleHeight, 2.0f,
										2.0f, downscaleWidth / (float) downscaleHeight, null, null, MatrixIdentify);
								height = downscaleHeight;
								width = downscaleWidth;
								bSKipMatrix = false;
							}
						}
						if (Logger.getIsDebug()) {
							Logger.d(TAG, "width " + width + " height " + height + " ratio " + (float) width / height + " mOutWidth " + mOutWidth + " " +
									"mOutHeight " + mOutHeight + " outRatio " + (float) mOutWidth / mOutHeight);
						}

						// When the source aspect (after any downscale) differs from the decoder
						// output aspect, a scale of width/mOutWidth by height/mOutHeight is
						// recorded; version 3 skips this. After a downscale bSKipMatrix is false,
						// so the downscale matrix is kept instead of being reset.
						if ((float) width / height != (float) mOutWidth / mOutHeight && portraitVersion != 3) {
							if (bSKipMatrix) {
								mRenderRecorder.reset();
							}
							mRenderRecorder.setActive(true);
							float[] MatrixIdentify = (float[]) MatrixUtils.MatrixIdentify.clone();
							Matrix.scaleM(MatrixIdentify, 0, (float) width / (float) mOutWidth, (float) height / (float) mOutHeight, 1);

							mRenderRecorder.pushMatrix(VE.VIDEO_PROCESS_TRANSFORM, width, height, mOutWidth, mOutHeight, 2.0f, 2.0f,
									mOutWidth /
											(float) mOutHeight, null, null, MatrixIdentify);
						}
					}
				}
			}

			// Without a matrix in the config, identity is used.
			if (mOutMatrix == null) {
				mOutMatrix = (float[]) MatrixUtils.MatrixIdentify.clone();
			}
		}
		if (mEnableMoviePortrait) {
			mMovieManager.updateTime(mediaData.mTimestamp, ptsMs, mediaData.mContinue);
		}
		renderData.setSize(mOutWidth, mOutHeight, mOutDegree);
		renderData.setTextureTransifoMatrix(mOutMatrix);

		// Format types other than 0, 1 and 2 leave eTextureType at its RenderData default.
		switch (VE.formatType(mediaData.mFormat)) {
			case 0: {
				renderData.eTextureType = TextureType.Color;
			}
			break;

			case 1: {
				renderData.eTextureType = TextureType.Bitmap;
			}
			break;

			case 2: {
				renderData.eTextureType = TextureType.ExternalImage;
			}
			break;
		}

		renderData.nTextureId = mediaData.mId;
		renderData.nLUTTextureId = getLUTTextureID();
		renderData.setLUTTextureMixLevel(nLUTTextureMixLevel);
		renderData.setLutType(nLutType);
		renderData.setCropMode(eCropMode);
		renderData.setDisplayArea(mDisplayArea == null ? null : new RectF(mDisplayArea));
		renderData.setTimeStamp(mediaData.mTimestamp);
		renderData.setOriginTimeStamp(mediaData.mOriginPts);
		// Extra data of track type 2 is attached as a mask texture. Its size falls back to the
		// frame's output size when its config lacks width or height.
		if (mediaData.mExtraData != null && mediaData.mExtraData.mTrackType == 2) {
			renderData.mMaskTextureId = mediaData.mExtraData.mId;
			KVSet config = mediaData.mExtraData.mConfig == null ? dataPort.config() : mediaData.mExtraData.mConfig;
			int width = config.get(8, mOutWidth);
			int height = config.get(9, mOutHeight);
			renderData.mMaskTextureWidth = width;
			renderData.mMaskTextureHeight = height;
		}

		float[] transform = (float[]) renderData.getTextureTransformMatrix().clone();
		if (isFlipHorizon) {
			Matrix.multiplyMM(transform, 0, transform, 0, MatrixUtils.MatrixFlipH, 0);
		}
		if (isFlipVertical) {
			Matrix.multiplyMM(transform, 0, transform, 0, MatrixUtils.MatrixFlipV, 0);
		}
		// The extra rotation is applied only when the output reports a non-zero rotation.
		if (mExtraRotateMatrix != null && mOutDegree != 0) {
			Matrix.multiplyMM(transform, 0, transform, 0, mExtraRotateMatrix, 0);
		}
		renderData.setTextureTransifoMatrix(transform);
		return renderData;
	}

	/**
	 * While a seek is pending, sends an updated target in µs of file time (message 4148, key 12)
	 * to the pipelines still seeking, mapping time the same way seekTo does. The audio pipeline is
	 * skipped when it is the shared one, so a shared pipeline gets a single update.
	 */
	@Override
	public void updateSeekPosition(int positionMs) {
		positionMs = Math.max(0, positionMs);
		// The speed product is computed first and replaced when a curve exists; 1500 ms at speed
		// 2.0 gives 3,000,000 µs.
		long pts = (long) (positionMs * nSpeed * 1000);
		if (mZoneSpeedCurve != null) {
			pts = mZoneSpeedCurve.getCurvedBackPtsUs(positionMs * 1000);
		}
		if (nSeekTimeMs >= 0) {
			Element pipeLine = mVideoPipeLine;
			if (mSeekVideo && pipeLine != null) {
				pipeLine.asyncCommand(4148, new KVSet().set(12, Long.valueOf(pts)));
			}
			pipeLine = mAudioPipeLine;
			if (mSeekAudio && pipeLine != null && mVideoPipeLine != pipeLine) {
				pipeLine.asyncCommand(4148, new KVSet().set(12, Long.valueOf(pts)));
			}
		}
	}
	/**
	 * Sets usage bits on a new pipeline from the export, sonic, SR and beauty settings; bit 18 is
	 * always set. Bit 16 marks thumbnail extraction, either flagged or running on a thread named
	 * VideoThumbnail. Bit 15 needs a main clip of at least 1000 ms, export or imprecise preview,
	 * isUseForOversea false, and at most 8294400 pixels. Bit 22 follows a 10-bit RGBA shared
	 * surface.
	 */
	private int setPipelineUsage(MediaPipeLine pipeLine) {
		int usage = pipeLine.usage();
		usage = VE.flagSet(usage, 0, isExportMode);
		usage = VE.flagSet(usage, 26, bNeedAudioSonic);
		usage = VE.flagSet(usage, 12, bIsSROpen);
		usage = VE.flagSet(usage, 14, isExportMode && isEnableBeauty);
		usage = VE.flagOn(usage, 18);
		// 抽帧 如果该线程名为VideoThumbnail
		if (isGetThumbnail || Thread.currentThread().getName().equals("VideoThumbnail")) {
			usage = VE.flagOn(usage, 16);
		}
		if ((isMainClip && nFileDurationMs >= 1000) && (isExportMode || VideoEditorConfig.isEnableImprecisePreview()) && (!VideoEditorConfig.isUseForOversea()) && nWidth * nHeight <= 8294400) {
			usage = VE.flagOn(usage, 15);
		}

		if (mSharedHolder != null && mSharedHolder.getSurfaceConfig() == VE.SurfaceConfig.SURFACE_RGBA_10_BIT) {
			Logger.d(TAG, "start: flagOn FLAG_K_DOLBY_VISION_USE_PLATFORM_DECODER");
			usage = VE.flagOn(usage, 22);
		}

		pipeLine.setUsage(usage);
		return usage;
	}
	/**
	 * Portrait mode always sets bit 19 on the video pipeline. It also sets bit 20 unless the
	 * program version is 1, and bit 21 unless the portrait version is 3.
	 */
	private int updateUsageForMoviePortrait() {
		int usage = mVideoPipeLine.usage();
		usage = VE.flagOn(usage, 19);
		if (mMovieManager != null) {
			if (mMovieManager.getProgramVersion() != 1) {
				usage = VE.flagOn(usage, 20);
			}
			if (mMovieManager.getMoviePortraitVersion() != 3) {
				usage = VE.flagOn(usage, 21);
			}
		}
		mVideoPipeLine.setUsage(usage);
		return usage;
	}
	/**
	 * Sets the video pipeline's output and decode setup, taking the portrait or normal decode
	 * path. It then registers the end-of-stream observer, whose target id the handler checks, and
	 * a status observer tagged with the video format value, which the handler's release branch
	 * looks for.
	 */
	private void configVideoPipeLine() {
		KVSet config = mVideoPipeLine.config();
		config.set(VE.paramIo(1, 22), 1074790400);
		if (mTargetSurface != null) {
			config.set(VE.paramIo(1, 63), 1000000000L);
		} else {
			config.set(VE.paramIo(1, 63), 1000000L);
		}
		if (mEnableMoviePortrait) {
			configMoviePortrait();
		} else {
			configNormalVideo();
		}
		mVideoPipeLine.addObserver(new Message(4113, mProvideEventHandler, new KVSet().set(81, Integer.valueOf(VE.targetId(3, 6)))));
		mVideoPipeLine.addObserver(new Message(4109, mProvideEventHandler, new KVSet().set(22, Integer.valueOf(1073741824))));
		mVideoPipeLine.setEventObserver(mProvideEventHandler);
	}
	/**
	 * Builds the single video decoder config and picks its input track. For a
	 * MIMETYPE_VIDEO_DOLBY_VISION source, usage bit 22 selects the HEVC track and otherwise the
	 * Dolby Vision-mime track, each falling back to nVideoTrackIndex when absent; with HEVC at 0
	 * and the other at 1, that gives 0 with the bit on and 1 with it off. An active proxy applies
	 * the same choice to its own tracks.
	 */
	private void configNormalVideo() {
		KVSet config = mVideoPipeLine.config();
		KVSet decodeConfig = new KVSet().set(22, 1074790400).set(1, "video")
				.set(VE.paramIo(1, 55), VE.paramDomainIoId(6, 1, 0, 55)).set(21, nRenderFrameRate);
		int trackIndex = nVideoTrackIndex;
		int usage = mVideoPipeLine.usage();
		Logger.d(TAG, "start: " + hashCode() + " mVideoMime " + mVideoMime + " FLAG_K_DOLBY_VISION_USE_PLATFORM_DECODER " + (VE.flagIsOn(usage, 22)));
		LogUtils.logDebug(new StringBuilder("start: nVideoTrackHevcIndex ").append(nVideoTrackHevcIndex).append(" nVideoTrackDVIndex ")
				.append(nVideoTrackDVIndex).append(" nProxyVideoTrackId "), nProxyVideoTrackId, TAG);
		if (MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION.equals(mVideoMime)) {
			if (VE.flagIsOn(usage, 22)) {
				trackIndex = nVideoTrackHevcIndex;
			} else {
				trackIndex = nVideoTrackDVIndex;
			}
			if (trackIndex < 0) {
				trackIndex = nVideoTrackIndex;
			}
		}

		if (mProxyEditor && nProxyVideoTrackId >= 0) {
			Logger.d(TAG, "start: set nProxyVideoTrackId " + getProxyMimeType());
			if (MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION.equals(getProxyMimeType())) {
				if (VE.flagIsOn(usage, 22)) {
					trackIndex = nProxyVideoHevcTrackId;
				} else {
					trackIndex = nProxyVideoDvTrackId;
				}
				if (trackIndex < 0) {
					trackIndex = nProxyVideoTrackId;
				}
			} else {
				trackIndex = nProxyVideoTrackId;
			}
		}
		// No input track id is set when rendering to a target surface.
		if (mTargetSurface == null) {
			if (trackIndex >= 0) {
				Logger.d(TAG, "set track: " + trackIndex);
				decodeConfig.set(VE.paramIo(0, 55), VE.paramDomainIoId(6, 0, trackIndex, 55));
			}
		}
		config.set(VE.paramDomainIoId(6, 1, 0, 6), decodeConfig);
	}

	/**
	 * Configures audio decoding to the configured sample rate in 2 channels, using the proxy's
	 * audio track when proxy editing has one. It passes on the voice change parameters and the
	 * fades, converted from ms to µs. The status observer lets the handler read the fades back
	 * once the pipeline reaches status 4.
	 */
	private void configAudioPipeLine() {
		KVSet config = mAudioPipeLine.config();
		config.set(VE.paramIo(1, 22), 545259520);
		KVSet decodeConfig = new KVSet().set(1, "audio").set(22, 545259520).set(19, VideoEditorConfig.getAudioSampleRate()).set(20, 2)
				.set(VE.paramIo(1, 55), VE.paramDomainIoId(5, 1, 0, 55));
		int trackIndex = nAudioTrackIndex;
		if (mProxyEditor && nProxyAudioTrackId >= 0) {
			trackIndex = nProxyAudioTrackId;
		}
		if (trackIndex >= 0) {
			decodeConfig.set(VE.paramIo(0, 55), VE.paramDomainIoId(5, 0, trackIndex, 55));
		}
		config.set(VE.paramDomainIoId(5, 1, 0, 6), decodeConfig);
		config.set(110, mVoiceChangeParameters);
		Logger.i(TAG, "audio mVoiceChangeParameters:" + mVoiceChangeParameters);
		config.set(44, new long[]{nFadeInDurationMs * 1000L, nFadeOutDurationMs * 1000L});
		config.set(VE.paramIo(1, 63), 1000000L);
		mAudioPipeLine.addObserver(new Message(4109, mProvideEventHandler, new KVSet().set(22, Integer.valueOf(536870912))));
	}
	/**
	 * Describes the source for a pipeline. Any request that includes the audio value, shared
	 * requests too, reads the separate audio path without a descriptor when that path is set;
	 * other requests read the proxy or main path plus mFileDescriptor. The timeline offset and
	 * loop length are scaled into file time by the average curve speed or nSpeed, so a 1,000,000
	 * µs offset at speed 2.0 becomes 2,000,000.
	 */
	private KVSet makeSourceContentParam(int trackType) {
		KVSet sourceContent = new KVSet();
		sourceContent.set(22, Integer.MIN_VALUE);
		if ((trackType & 0x20000000) != 0 && mSeparateAudioPath != null) {
			sourceContent.set(10, mSeparateAudioPath);
		} else {
			String filePath = mFilePath;
			if (mProxyEditor) {
				filePath = mProxyFilePath;
			}
			sourceContent.set(10, filePath);
			sourceContent.set(45, mFileDescriptor);
		}
		int rotation = nVideoRotation;
		if (mProxyEditor) {
			rotation = nProxyVideoRotation;
		}
		sourceContent.set(90, rotation);
		if (mZoneSpeedCurve != null && mZoneSpeedCurve.isValid()) {
			sourceContent.set(94, (long) (mTimeLineOffsetUs * mZoneSpeedCurve.getAverageSpeed()));
		} else {
			sourceContent.set(94, (long) (mTimeLineOffsetUs * nSpeed));
		}
		// Key 93 is set only for basic-meta movie files whose UV conversion has not been turned
		// off by setMovieManager.
		sourceContent.set(93, basicMovieFile && mNeedUVConvert ? VE.flagOn(0, 0) : 0);
		// Trim is sent in µs; an unset start becomes 0 and an unset end becomes the file duration.
		long[] trim = new long[]{Math.max(nStartTimeMs, 0) * 1000L, (nEndTimeMs > 0 ? nEndTimeMs : nFileDurationMs) * 1000L};
		sourceContent.set(92, trim);
		if (bMediaLoop) {
			float speed = nSpeed;
			if (mZoneSpeedCurve != null && mZoneSpeedCurve.isValid()) {
				speed = mZoneSpeedCurve.getAverageSpeed();
			}
			sourceContent.set(32, (long) (nLoopDurationMs * 1000L * speed));
		}
		if (mEnableMoviePortrait) {
			if (mMovieManager != null) {
				sourceContent.set(112, mMovieManager.getMoviePortraitVersion());
				sourceContent.set(125, mMovieManager.getBasicStream().isFullBeauty());
			}
		}
		return sourceContent;
	}
	/**
	 * Writes the common pipeline keys: source content, render frame rate, extra rotation, shared
	 * holder, start time in µs, speed and source frame rate. With a speed curve, the speed is
	 * forced to 1.0 and the curve itself is sent. The output format word combines the audio and
	 * video values for the requested tracks.
	 */
	private KVSet configPipeline(int trackType, int seekToTime, MediaPipeLine pipeline) {
		KVSet config = pipeline.config();
		config.set(39, makeSourceContentParam(trackType))
				.set(24, nRenderFrameRate)
				.set(30, nExtraVideoRotation)
				.set(114, mSharedHolder)
				.set(33, seekToTime * 1000L)
				.set(25, nSpeed)
				.set(129, nOriginalFrameRate)
				.set(74, Boolean.TRUE);
		if (mTargetSurface != null) {
			config.set(52, mTargetSurface);
		}

		if (mExtraRotateMatrix != null) {
			config.set(49, mExtraRotateMatrix);
		}

		if (isExportMode && isEnableBeauty) {
			config.set(35, mBeautyParameters);
		}

		if (mZoneSpeedCurve != null) {
			config.set(25, 1.0f);
			config.set(97, mZoneSpeedCurve);
		}

		int usage = VE.formatContain(trackType, 536870912) ? 545259520 : 0;
		if (VE.formatContain(trackType, 1073741824)) {
			usage |= 0x40100000;
		}

		config.set(VE.paramIo(1, 22), usage);

		return config;
	}

	/**
	 * Configures portrait decoding of up to three tracks of the movie file: main video in slot 0,
	 * depth in slot 1 and segment in slot 2. Depth and segment are added only when their track id
	 * is non-negative. The time base offset goes to main and depth when positive; the segment gets
	 * it only for version 3, or negated for version 2 when it is not positive. Usage flags and the
	 * manager's time range are set last.
	 */
	private void configMoviePortrait() {
		KVSet config = mVideoPipeLine.config();
		config.set(VE.paramIo(1, 56), 1);
		KVSet decodeConfig = new KVSet();
		long duration = mMovieManager.getBasicStream().getTimeBaseOffset();

		decodeConfig.set(1, "video-main")
				.set(22, VE.formatAddType(1082130432, 5))
				.set(83, 0).set(21, nRenderFrameRate)
				.set(VE.paramIo(0, 55), VE.paramDomainIoId(6, 0, mMovieManager.getBasicStream().getBasicTrackId(), 55))
				.set(VE.paramIo(1, 55), VE.paramDomainIoId(6, 1, 0, 55))
				.set(84, mMovieManager);
		if (duration > 0) {
			decodeConfig.set(95, duration);
		}
		config.set(VE.paramDomainIoId(6, 1, 0, 6), decodeConfig);

		byte ykey = mMovieManager.getClipSegment().getEncryptKey();
		LogUtils.logInfoValue("start encryptKey:", ykey, TAG);
		if (mMovieManager.getBasicStream().getDepthTracKId() >= 0) {
			KVSet depth = new KVSet();
			depth.set(1, "video-depth").set(22, VE.formatAddType(1082130432, 5)).set(83, 1)
					.set(21, nRenderFrameRate)
					.set(VE.paramIo(0, 55), VE.paramDomainIoId(6, 0, mMovieManager.getBasicStream().getDepthTracKId(), 55))
					.set(VE.paramIo(1, 55), VE.paramDomainIoId(6, 1, 1, 55));
			if (ykey != 0 && (mMovieManager.getProgramVersion() == 3 || mMovieManager.getProgramVersion() == 2)) {
				depth.set(96, ykey);
			}
			if (duration > 0) {
				depth.set(95, duration);
			}
			config.set(VE.paramDomainIoId(6, 1, 1, 6), depth);
		}
		if (mMovieManager.getBasicStream().getSegmentTrackId() >= 0) {
			KVSet segment = new KVSet();
			segment.set(1, "video-segment").set(22, VE.formatAddType(1082130432, 5)).set(83, 2)
					.set(21, nRenderFrameRate)
					.set(VE.paramIo(0, 55), VE.paramDomainIoId(6, 0, mMovieManager.getBasicStream().getSegmentTrackId(), 55))
					.set(VE.paramIo(1, 55), VE.paramDomainIoId(6, 1, 2, 55));
			if (ykey != 0 && (mMovieManager.getProgramVersion() == 3 || mMovieManager.getProgramVersion() == 2)) {
				segment.set(96, ykey);
			}
			if (duration > 0) {
				if (mMovieManager.getProgramVersion() == 3) {
					segment.set(95, duration);
				}
			} else if (mMovieManager.getProgramVersion() == 2) {
				segment.set(95, -duration);
			}
			config.set(VE.paramDomainIoId(6, 1, 2, 6), segment);
		}

		updateUsageForMoviePortrait();
		// The range is in µs, with unset values replaced by 0 and the file duration, matching
		// makeSourceContentParam.
		mMovieManager.setTimeRange(Math.max(nStartTimeMs, 0) * 1000L, (nEndTimeMs > 0 ? nEndTimeMs : nFileDurationMs) * 1000L);
		mMovieManager.resetStatus(true);
	}

	public boolean supportMoviePortrait() {
		return mMovieMetaDataTrackId != -1;
	}
	/**
	 * Command 40 turns a flag on and 41 turns it off in a live pipeline's config. Masks 12–23 go
	 * to the video pipeline and 24–31 to the audio one. When that pipeline is not running, or the
	 * mask is outside both ranges, every live pipeline gets it; setUsage(26, true) with only a
	 * video pipeline therefore reaches the video pipeline.
	 */
	public synchronized void setUsage(int mask, boolean on) {
		int cmd = on ? 40 : 41;
		int usage = VE.flagMake(mask);
		// set video Usage
		if (mask >= 12 && mask <= 23) {
			if (mVideoPipeLine != null) {
				mVideoPipeLine.config().set(cmd, usage);
				return;
			}
		}
		// set audio Usage
		if (mask >= 24 && mask <= 31) {
			if (mAudioPipeLine != null) {
				mAudioPipeLine.config().set(cmd, usage);
				return;
			}
		}
		if (mVideoPipeLine != null) {
			mVideoPipeLine.config().set(cmd, usage);
		}
		if (mAudioPipeLine != null) {
			mAudioPipeLine.config().set(cmd, usage);
		}
	}
	/**
	 * Reads only the pipeline that owns the mask's range. Returns false for masks outside 12–31 or
	 * when that pipeline is not running.
	 */
	public boolean usageOn(int mask) {
		if (mask >= 12 && mask <= 23) {
			if (mVideoPipeLine != null) {
				return VE.flagIsOn(mVideoPipeLine.usage(), mask);
			}
		}
		if (mask >= 24 && mask <= 31) {
			if (mAudioPipeLine != null) {
				return VE.flagIsOn(mAudioPipeLine.usage(), mask);
			}
		}
		return false;
	}
	/**
	 * Stored so that setPipelineUsage sets bit 26 on new pipelines, and also sent to running
	 * pipelines.
	 */
	public void setNeedAudioSonic(boolean sonic) {
		bNeedAudioSonic = sonic;
		setUsage(26, sonic);
	}
	/**
	 * Intonation change is the inverse of the sonic flag, so setChangeIntonation(true) stores
	 * bNeedAudioSonic as false.
	 */
	public boolean intonationIsEnable() {
		return !bNeedAudioSonic ? true : false;
	}
	public void setChangeIntonation(boolean changeIntonation) {
		setNeedAudioSonic(!changeIntonation ? true : false);
	}
	/**
	 * Saves a copy of the segment's IC effect array, then overwrites entries 5 and 8 to 12 of the
	 * array itself from the current effect levels, LUT id and shape before storing it back. The
	 * array must hold at least 13 entries. Entry 5 becomes 1 when effect 15 has a level above 0.
	 */
	public void updateMovieICEffectParam() {
		MovieMetaDataStream.ClipSegment clipSegment = mMovieManager.getClipSegment();
		if (clipSegment.getICEffectParam() != null) {
			int[] effectParam = clipSegment.getICEffectParam();
			mOriginalICEffectParam = new int[effectParam.length];
			System.arraycopy(effectParam, 0, mOriginalICEffectParam, 0, effectParam.length);

			effectParam[5] = mMovieManager.getEffectLevel(15) > 0 ? 1 : 0;
			effectParam[8] = clipSegment.getMovieLutId();
			effectParam[9] = mMovieManager.getEffectLevel(6);
			effectParam[10] = mMovieManager.getEffectLevel(7);
			effectParam[11] = clipSegment.getShape();
			effectParam[12] = mMovieManager.getEffectLevel(4);

			clipSegment.set(32868, effectParam);
		}
	}
	/**
	 * Writes the clip's trim, LUT choice, mix level, volume and custom effect paths into the movie
	 * clip segment. It then compares the segment with the default one to decide whether the clip
	 * counts as edited.
	 */
	public void updateMovieClipSegment() {
		DataBlock clipSegment = mMovieManager.getClipSegment();
		clipSegment.set(32768, nStartTimeMs * 1000L);
		clipSegment.set(32769, nEndTimeMs * 1000L);
		String lutPath = null;
		int lutType = -1;
		// LUT priority is vendor filter, then color filter path, then color filter id. A vendor
		// path inside the basic directory is stored relative to it: with basic dir /a/b, the
		// vendor path /a/b/x.png is stored as x.png with type 0.
		if (mVendorFilterPath != null) {
			if (mVendorFilterPath.startsWith(mMovieManager.getBasicDir())) {
				lutPath = mVendorFilterPath.substring(mMovieManager.getBasicDir().length() + 1);
				lutType = 0;
			} else {
				lutPath = mVendorFilterPath;
				lutType = 3;
			}
		} else if (mColorFilterPath != null) {
			lutPath = mColorFilterPath;
			lutType = 2;
		} else if (mColorFilterID != null) {
			lutPath = mColorFilterID;
			lutType = 1;
		}
		Logger.i(TAG, "updateMovieClipSegment lutType " + lutType + " PARAM_GLOBAL_FILTER " + lutPath + " nLUTTextureMixLevel " + nLUTTextureMixLevel);
		clipSegment.set(32796, (byte) lutType);
		clipSegment.set(32797, lutPath);
		// The mix level is stored as a percentage in a byte, so 0.75 becomes 75.
		clipSegment.set(32841, (byte) (nLUTTextureMixLevel * 100));
		clipSegment.set(32801, nVolume);
		if (!TextUtils.isEmpty(mEffectPathMap.get(6))) {
			clipSegment.set(32839, mEffectPathMap.get(6));
		} else {
			clipSegment.set(32839, null);
		}
		if (!TextUtils.isEmpty(mEffectPathMap.get(7))) {
			clipSegment.set(32840, mEffectPathMap.get(7));
		} else {
			clipSegment.set(32840, null);
		}
		// A custom LUT is rebuilt when either effect path is set.
		if (!TextUtils.isEmpty(mEffectPathMap.get(6)) ||
				!TextUtils.isEmpty(mEffectPathMap.get(7))) {
			MovieManager.buildCustomLut(mMovieManager.getRenderStream(), mMovieManager.getBasicStream());
		}
		clipSegment.set(32806, Boolean.FALSE);
		MovieMetaDataStream.ClipSegment basicSegment = mMovieManager.getDefaultClipSegment();
		if (basicSegment != null) {
			// Any difference from the default segment marks the movie manager as edited; only the
			// trim times get the custom tolerance.
			boolean edits = !clipSegment.equals(basicSegment, new DataBlock.ItemCompare() {
				@Override
				public int compare(int type, int itemId, Object value1, Object value2) {
					// start/end pts within 1ms count as equal
					if (type == 1024004 && (itemId == 32769 || itemId == 32768)) {
						return Math.abs(((Long) value1) - ((Long) value2)) <= 1000L ? 0 : -1;
					}
					return 2;
				}
			});
			LogUtils.logInfoFlag("updateMovieClipSegment compare basicSegment isEdit ", edits, TAG);
			mMovieManager.setEdited(edits);
		}
		// isEdited() also applies the blur, shape, volume and trim-tolerance checks, and can only
		// raise mIsEdited.
		boolean edited = isEdited();
		Logger.i(TAG, "updateMovieClipSegment final isEdit " + edited);

		clipSegment.set(32806, isEdited());
	}
	/**
	 * Single observer for every pipeline this clip creates. The port, fade and seek branches
	 * compare the sender with the current pipeline fields, so a pipeline that stop() has already
	 * detached cannot overwrite them. Returns 0 for handled messages and -7 for others.
	 */
	private final MessageHandler mProvideEventHandler = new MessageHandler("media-clip", 0) {
		@Override
		public int onMessageReceived(Message msg) {
			int result = 0;
			int msgType = msg.what();
			KVSet content = msg.peekContent();
			Element sender = msg.sender();

			switch (msgType) {
				// Port report: the port's format value decides whether it becomes the audio or the
				// video output port, and its sample format or size and rotation are copied. This
				// runs under the same clip monitor that start and stop hold.
				case 4107: {
					DataPort port = (DataPort) content.get(5);
					KVSet config = port.config();
					int format = config.get(22, 0);
					synchronized (MediaClip.this) {
						if (VE.formatContain(format, 536870912) && mAudioPipeLine == sender) {
							mAudioDecoderOutPort = port;
							mOutSampleRate = config.get(19, mOutSampleRate);
							mOutChanelCount = config.get(20, mOutChanelCount);
							mOutSampleBit = config.get(29, mOutSampleBit);
						} else if (VE.formatContain(format, 1073741824) && mVideoPipeLine == sender) {
							mVideoDecoderOutPort = port;
							mOutWidth = config.get(8, 0);
							mOutHeight = config.get(9, 0);
							mOutDegree = config.get(30, 0);
						}
					}
				}
				break;

				case 4109: {
					int status = (Integer) content.get(3);
					KVSet config = sender.config();
					// Status 4 on the audio pipeline reads back the fade array sent under key 44,
					// so the stored fades match the pipeline's values.
					if (status == 4) {
						if (sender == mAudioPipeLine) {
							long[] fading = (long[]) config.get(44);
							nFadeInDurationMs = (int) (fading[0] / 1000L);
							nFadeOutDurationMs = (int) (fading[1] / 1000L);
						}
					} else if (status == 8 && content.get(22, -1) == 1073741824) {
						// Status 8 on a status message tagged with the video value reports release
						// to the decoder state listener, with the timeline duration.
						Logger.i(TAG, sender.name() + " onRelease");
						OnDecoderStateListener listener = mOnDecoderStateListener;
						if (listener != null) {
							listener.onRelease(MediaClip.this, nDurationMs);
						}
					}

					LogUtils.logInfoString(new StringBuilder().append(sender.name()).append(" status change to:"), VE.STATUS_NAME[status], TAG);
				}
				break;

				// Pipeline error. The first error sends command 4125 to the sender and later ones
				// do not, because the check runs before this branch sets the error flags. The
				// default code is 101 for the shared pipeline, 33 for video and 49 for audio; an
				// unknown sender keeps error 0 and is not reported.
				case 4114: {
					int error = 0;
					if (!bAudioCodecError && !bVideoCodecError) {
						sender.asyncCommand(new Message(4125));
					}

					if (sender == mAVPipeLine) {
						error = content.get(38, 101);
						bAudioCodecError = bVideoCodecError = true;
					} else if (sender == mVideoPipeLine) {
						error = content.get(38, 33);
						bVideoCodecError = true;
					} else if (sender == mAudioPipeLine) {
						error = content.get(38, 49);
						bAudioCodecError = true;
					}

					if (error != 0) {
						String info = (String) content.get(17);
						Logger.e(TAG, sender.name() + " err:" + error + " info:" + info + " on " + mOnErrorListener);
						notifyError(error, info);
					}
				}
				break;

				// End of stream is reported only for the target id registered in
				// configVideoPipeLine.
				case 4113: {
					int target = content.get(81, -1);
					if (target == VE.targetId(3, 6)) {
						Logger.i(TAG, sender.name() + " output eos");
						OnDecoderStateListener listener = mOnDecoderStateListener;
						if (listener != null) {
							listener.onEos(MediaClip.this, nDurationMs);
						}
					}
				}
				break;

				// Seek completion. Each pipeline clears its own flag, and the listener is called
				// once both flags are clear, then dropped so a later completion cannot reach it.
				// The break leaves the switch after the finally block has released mSeekLock.
				case 4120: {
					try {
						mSeekLock.lock();
						if (nSeekTimeMs == -1) {
							break;
						}
						if (sender == mVideoPipeLine) {
							mSeekVideo = false;
						}
						if (sender == mAudioPipeLine) {
							mSeekAudio = false;
						}
						Logger.i(TAG, sender.name() + " seek done at " + nSeekTimeMs + " mSeekVideo:" + mSeekVideo + " mSeekAudio:" + mSeekAudio);
						if (!mSeekVideo && !mSeekAudio) {
							nSeekTimeMs = -1;
							OnSeekCompletelistener listener = mOnSeekCompletelistener;
							if (listener != null) {
								listener.onSeekComplete(MediaClip.this);
								mOnSeekCompletelistener = null;
								Logger.i(TAG, "handle seek done complete");
							} else {
								Logger.i(TAG, "mOnSeekCompleteListener is null");
							}

						}
					} finally {
						mSeekLock.unlock();
					}
				}
				break;

				// Forwarded to mEventListener with this clip attached under key 87.
				case 4156:
					if (mEventListener != null) {
						msg.content().set(87, MediaClip.this);
						mEventListener.handleEvent(msg);
					}
					break;

				default:
					result = -7;
					break;
			}

			return result;
		}
	};

	/**
	 * Picks the first supported video track and, unless a separate audio file is used, the first
	 * supported audio track, both with a positive duration. It also records HEVC,
	 * MIMETYPE_VIDEO_DOLBY_VISION, 3A debug, basic-meta and render-meta tracks. A null extractor
	 * skips the scan and works from formats already set, which the copy constructor relies on. A
	 * Dolby Vision-mime track without an HEVC track clears both track flags before initMediaInfo.
	 */
	public void parseMediaInfo(MediaExtractor extractor) {
		if (extractor != null) {
			for (int i = 0; i < extractor.getTrackCount(); i++) {
				MediaFormat format = extractor.getTrackFormat(i);
				if (Logger.getIsDebug()) {
					Logger.d(TAG, "format is " + format);
				}
				String mime = format.getString(MediaFormat.KEY_MIME);
				// render-meta tracks take the else branch only when movie portrait or
				// broken-decoder-only mode is enabled; otherwise they are handled like any other
				// track.
				if ((!VideoEditorConfig.isEnableMoviePortrait() && !VideoEditorConfig.isEnableBrokenDecoderOnly())
						|| !mime.equals("application/render-meta")) {
					if (mime.startsWith("application/3aDebugInfo")) {
						mMeta3aDebugTrackId = i;
					} else if (mime.equals("application/basic-meta") && !basicMovieFile) {
						MovieManager.getBasicFileInfo(extractor, i, this, 1026730);
						basicMovieFile = true;
					} else {
						if (MediaFormat.MIMETYPE_VIDEO_HEVC.equals(mime)) {
							nVideoTrackHevcIndex = i;
						}
						if (MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION.equals(mime)) {
							nVideoTrackDVIndex = i;
						}
						if (format.containsKey(MediaFormat.KEY_DURATION)) {
							long duration = format.getLong(MediaFormat.KEY_DURATION);
							if (mVideoFormat == null && mime.startsWith("video/") && duration > 0 && CodecUtils.isSupportCodec(format)) {
								bHasVideo = true;
								nVideoTrackIndex = i;
								mVideoFormat = format;
							} else if (mAudioFormat == null && mime.startsWith("audio/") && mSeparateAudioPath == null && duration > 0
									&& MediaInfo.isAudioSupport(mime)) {
								bHasAudio = true;
								nAudioTrackIndex = i;
								mAudioFormat = format;
							}
							// Any audio track with an unsupported codec, selected or not, clears
							// both track flags and ends parsing without initMediaInfo.
							if (mime.startsWith("audio/") && !CodecUtils.isSupportCodec(format)) {
								bHasVideo = false;
								bHasAudio = false;
								return;
							}
						}
					}
				} else {
					mMovieMetaDataTrackId = i;
					MovieManager.getBasicFileInfo(extractor, i, this, 1026731);
				}
			}
		}
		if (nVideoTrackDVIndex != -1 && nVideoTrackHevcIndex == -1) {
			Logger.e(TAG, " parseMediaInfo had nVideoTrackDVIndex and no nVideoTrackHevcIndex");
			bHasVideo = false;
			bHasAudio = false;
			return;
		}
		initMediaInfo();
	}

	/**
	 * Reads mime, rotation, frame rate, bit rate, size and HDR type from the video format, and
	 * mime, rates and duration from the audio format. The file duration is the longer track, and
	 * the timeline duration comes from speed or curve. Example: video 10,000,000 µs and audio
	 * 10,023,000 µs give 10023 ms, or 5011 ms at speed 2.0.
	 */
	private void initMediaInfo() {
		Logger.i(TAG, "Constructor " + mFilePath + " - " + mFileDescriptor + " bHasAudio " + bHasAudio + " bHasVideo " + bHasVideo + " hashcode " + hashCode
				());
		if (bHasVideo && mVideoFormat != null) {
			mVideoMime = mVideoFormat.getString(MediaFormat.KEY_MIME);
			if (mVideoFormat.containsKey(MediaFormat.KEY_ROTATION)) {
				nVideoRotation = mVideoFormat.getInteger(MediaFormat.KEY_ROTATION);
			}
			if (mVideoFormat.containsKey(MediaFormat.KEY_DURATION)) {
				nVideoDurationUs = mVideoFormat.getLong(MediaFormat.KEY_DURATION);
			}
			if (mVideoFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
				nOriginalFrameRate = mVideoFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
			}
			if (mVideoFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
				nOriginalVideoBitRate = mVideoFormat.getInteger(MediaFormat.KEY_BIT_RATE);
			}
			nWidth = mVideoFormat.getInteger(MediaFormat.KEY_WIDTH);
			nHeight = mVideoFormat.getInteger(MediaFormat.KEY_HEIGHT);
			nHDRType = HevcUtils.getHdrType(mVideoFormat);
			Logger.i(TAG, "parseMediaInfo video size " + nWidth + "x" + nHeight + " Rotation " + nVideoRotation + " nVideoDuration " + nVideoDurationUs +
					" nOriginalFrameRate " + nOriginalFrameRate + " hashCode " + hashCode());
			if (VideoEditorConfig.isEnableVCode()) {
				clip_params.put("clip_type", "videoclip");
				clip_params.put("clip_mine", mVideoMime);
				clip_params.put("clip_width", String.valueOf(nWidth));
				clip_params.put("clip_height", String.valueOf(nHeight));
				clip_params.put("clip_duration", String.valueOf(nVideoDurationUs));
				clip_params.put("clip_path", mFilePath);
				Tracker.onSingleEvent(new EventTracker().createSingleEvent(10009, clip_params));
			}
		}

		if (bHasAudio && mAudioFormat != null) {
			mAudioMime = mAudioFormat.getString(MediaFormat.KEY_MIME);
			nOriginalSampleRate = mAudioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
			nOriginalChannelCount = mAudioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
			if (mAudioFormat.containsKey(MediaFormat.KEY_DURATION)) {
				nAudioDurationUs = mAudioFormat.getLong(MediaFormat.KEY_DURATION);
			}
			Logger.i(TAG, "parseMediaInfo audio info mime " + mAudioMime + " sample rate" + nOriginalSampleRate + " channel count " +
					nOriginalChannelCount + " nAudioDuration " + nAudioDurationUs + " hashcode " + hashCode());

			// A bits-per-sample value of zero or below leaves the default of 16.
			if (mAudioFormat.containsKey("v-bits-per-sample")) {
				int bitsPerSample = mAudioFormat.getInteger("v-bits-per-sample");
				LogUtils.logInfoBuilder(new StringBuilder("bits per sample "), nBitsPerSample, TAG);
				if (bitsPerSample > 0) {
					nBitsPerSample = bitsPerSample;
				}
			}
		}

		nFileDurationMs = (int) (Math.max(nVideoDurationUs, nAudioDurationUs) / 1000);
		if (mZoneSpeedCurve == null) {
			nDurationMs = (int) (nFileDurationMs / nSpeed);
		} else {
			nDurationMs = (int) mZoneSpeedCurve.getCurvedDurationUs() / 1000;
		}
		nUserSetDurationMs = nDurationMs;

		if (Logger.getIsDebug()) {
			LogUtils.logDebug(new StringBuilder("initMediaInfo nFileDurationMs ").append(nFileDurationMs).append(" nDurationMs "), nDurationMs, TAG);
		}
		// This event is sent for clips without audio too, carrying whatever audio fields are set.
		if (VideoEditorConfig.isEnableVCode()) {
			clip_params.put("clip_type", "audioclip");
			clip_params.put("clip_mine", mAudioMime);
			clip_params.put("clip_duration", String.valueOf(nAudioDurationUs));
			clip_params.put("clip_samplerate", String.valueOf(nOriginalSampleRate));
			clip_params.put("clip_channelcount", String.valueOf(nOriginalChannelCount));
			clip_params.put("clip_path", mFilePath);
			Tracker.onSingleEvent(new EventTracker().createSingleEvent(10009, clip_params));
		}
	}
	/**
	 * Opens a fresh extractor, selects trackIndex and reads its first sample into a native-order
	 * buffer. The buffer size comes from KEY_MAX_INPUT_SIZE, or else the current sample size,
	 * rounded up to a multiple of 1024: 1500 becomes 2048 and 1024 stays 1024. Returns null when
	 * no extractor opens, the format is null or the size is 0. The extractor is released before
	 * each return that follows opening it.
	 */
	public MetaData getTargetTrackMetaData(int trackIndex) {
		MediaExtractor sourceMediaExtractor = createExtractor();
		if (sourceMediaExtractor == null) {
			return null;
		}

		MediaFormat metaFormat = sourceMediaExtractor.getTrackFormat(trackIndex);
		if (metaFormat == null) {
			sourceMediaExtractor.release();
			return null;
		}

		sourceMediaExtractor.selectTrack(trackIndex);
		int maxInputSize = 0;
		if (metaFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
			maxInputSize = metaFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
		}

		if (maxInputSize == 0) {
			maxInputSize = (int) sourceMediaExtractor.getSampleSize();
		}

		MetaData metaData = null;
		if (maxInputSize != 0) {
			maxInputSize = (maxInputSize + 1023);
			maxInputSize = (maxInputSize / 1024) * 1024; // align to 1024
			metaData = new MetaData();
			metaData.mTimeStamp = 0;
			metaData.mTrackName = metaFormat.getString(MediaFormat.KEY_MIME);
			metaData.mData = ByteBuffer.allocate(maxInputSize);
			metaData.mData.order(ByteOrder.nativeOrder());
			sourceMediaExtractor.readSampleData(metaData.mData, 0);
		}

		sourceMediaExtractor.release();
		return metaData;
	}
	public MediaExtractor createExtractor() {
		if (mFileDescriptor != null) {
			return MediaUtils.createExtractor(mFileDescriptor);
		}
		return MediaUtils.createExtractor(mFilePath);
	}
	@Override
	public MovieManager getMovieManager() {
		return mMovieManager;
	}
	public Size getMovieOutputSize() {
		if (mMovieManager != null) {
			return mMovieManager.getMovieOutputSize();
		}
		return null;
	}
	/**
	 * With edit true, the manager is adopted and portrait mode is enabled. Otherwise the manager
	 * is only read: its horizontal flip flag turns on flip, and program version 3 clears
	 * mNeedUVConvert, which drops key 93 from new pipelines. A null manager is ignored.
	 */
	@Override
	public void setMovieManager(MovieManager manager, boolean edit) {
		if (manager != null) {

			if (edit) {
				mMovieManager = manager;
				mEnableMoviePortrait = true;

				Logger.i(TAG, "edits:" + mMovieManager.getClipSegment().getEditList().size() +
						" objects:" + mMovieManager.getBasicStream().getVideoObjectList().size() + " frames:" + mMovieManager.getBasicStream()
						.getFrameList().size() + " directions:" + mMovieManager.getBasicStream().getDirectionList().size() + " marks:" + mMovieManager
						.getWaterMarkList().size());
			} else {
				if (VE.flagIsOn(manager.getClipSegment().getFlags(), 1)) {
					setFlipHorizon(true);
				}

				if (manager.getProgramVersion() == 3) {
					mNeedUVConvert = false;
				}
			}
		}
	}
	@Override
	public boolean isSupportMovieBokehEdit() {
		if (mMovieManager != null) {
			return mMovieManager.isSupportMovieBokehEdit();
		}
		return super.isSupportMovieBokehEdit();
	}
	@Override
	public void setMovieBlurLevel(byte blurLevel) {
		mMovieManager.setBlurLevel(blurLevel);
		super.setMovieBlurLevel(blurLevel);
	}
	@Override
	public void setMovieBokehEnable(boolean enable) {
		mMovieManager.setMovieBokehEnable(enable);
		super.setMovieBokehEnable(enable);
	}

	/**
	 * Program version 1 maps shape 101 to 1 and 100 to 0 before storing; other versions store the
	 * shape unchanged.
	 */
	@Override
	public void setMovieSpotShape(byte shape) {
		if (mMovieManager.getProgramVersion() == 1) {
			if (shape == 101) {
				shape = 1;
			} else if (shape == 100) {
				shape = 0;
			}
		}
		mMovieManager.setSpotShape(shape);
		super.setMovieSpotShape(shape);
	}
	/**
	 * The surface is only read when a pipeline is configured, so it affects pipelines started
	 * afterwards.
	 */
	@Override
	public void setTargetSurface(Surface surface) {
		Logger.i(TAG, "setTargetSurface " + surface);
		mTargetSurface = surface;
	}
	/**
	 * makeSourceContentParam scales this offset into file time when the next pipeline is built.
	 */
	@Override
	public void setTimeLineOffsetUs(long offsetUs) {
		Logger.i(TAG, "setStartTimeOffsetUs " + offsetUs);
		mTimeLineOffsetUs = offsetUs;
	}
	public void restoreMovieICEffectParam() {
		if (mOriginalICEffectParam != null) {
			MovieMetaDataStream.ClipSegment segment = mMovieManager.getClipSegment();
			segment.set(32868, mOriginalICEffectParam);
		}
	}
	@Deprecated
	public String getSeperateAudioFilePath() {
		return getSeparateAudioFilePath();
	}
	public String getSeparateAudioFilePath() {
		return mSeparateAudioPath;
	}
	/**
	 * trackType 6 means video and any other value means audio, matching the map keys used by the
	 * track-info constructor.
	 */
	public void setTrackInfo(int trackType, int trackIndex, MediaFormat format) {
		if (trackType == 6) {
			bHasVideo = true;
			nVideoTrackIndex = trackIndex;
			mVideoFormat = format;
		} else {
			bHasAudio = true;
			nAudioTrackIndex = trackIndex;
			mAudioFormat = format;
		}
	}

	@Override
	public void onStopVideo() {
		stop(1073741824);
	}

	@Override
	public void onStopAudio() {
		stop(536870912);
	}

	/**
	 * Returns true only when a present video track is AVC and a present audio track is AAC, and
	 * neither format has the custom demuxer key set to 1. A clip with no tracks returns true.
	 */
	public boolean isSupportEdit() {
		if (bHasVideo) {
			if (!mVideoMime.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_AVC)) {
				if (Logger.getIsDebug()) {
					Logger.v(TAG, "not support edit mime " + mVideoMime);
				}
				return false;
			}
			if (mVideoFormat.containsKey("v-is-vivo") && mVideoFormat.getInteger("v-is-vivo") == 1) {
				if (Logger.getIsDebug()) {
					Logger.v(TAG, "not support edit, vivo demxer");
				}
				return false;
			}
		}

		if (bHasAudio) {
			if (!mAudioMime.equalsIgnoreCase(MediaFormat.MIMETYPE_AUDIO_AAC)) {
				if (Logger.getIsDebug()) {
					Logger.v(TAG, "not support edit mime " + mAudioMime);
				}
				return false;
			}
			if (mAudioFormat.containsKey("v-is-vivo") && mAudioFormat.getInteger("v-is-vivo") == 1) {
				if (Logger.getIsDebug()) {
					Logger.v(TAG, "not support edit, vivo demxer");
				}
				return false;
			}
		}
		return true;
	}
	public void setCustomDurationMSInTimeLine(int durationMsInTimeLine) {
		mCustomDurationMSInTimeLine = durationMsInTimeLine;
		calculateDuration();
	}
	public int getCustomDurationMSInTimeLine() {
		return mCustomDurationMSInTimeLine;
	}
	public MediaFormat getAudioFormat() {
		return mAudioFormat;
	}
	public MediaFormat getVideoFormat() {
		return mVideoFormat;
	}
	public VoiceChanger.VoiceChangeParameters getVoiceChangeParams() {
		return mVoiceChangeParameters;
	}
	/**
	 * With movie portrait enabled in config, mIsEdited is set when the manager reports edits, when
	 * bokeh and full beauty are both off, or when blur, shape, volume or trim differ from the
	 * default segment. The trim start must lie within the manager's redundancy and the trim end
	 * within five times that. The flag is only raised here; setEdited lowers it.
	 */
	@Override
	public boolean isEdited() {
		if (mMovieManager != null) {
			// update是否编辑过
			MovieMetaDataStream.ClipSegment segment = mMovieManager.getDefaultClipSegment();
			boolean beautyFull = mMovieManager.getRenderStream().isFullBeauty();
			if(Logger.getIsDebug()) {
				Logger.d(TAG, "isEdited " + mMovieManager.isEdited() + " " + mMovieBokehEnabled + " defaultSegment [Blur Shape Volume]:[" + segment.getBlur
						() + " " + segment.getShape() + " " + segment.getVolume() + "], current [Blur Shape Volume]:[" + getMovieBlurLevel() + " " +
						getMovieSpotShape(false) + " " + getVolume() + "], " + VE.inTimeRange(segment.getStartTime(), getStartTime() * 1000L, mMovieManager.getRedundancy()) + " " + VE
						.inTimeRange(segment.getEndTime(), getEndTime() * 1000L, mMovieManager.getRedundancy() * 5L));
			}
			if (VideoEditorConfig.isEnableMoviePortrait() && (mMovieManager.isEdited() || !mMovieBokehEnabled && !beautyFull ||
					segment.getBlur() != getMovieBlurLevel() || segment.getShape() != getMovieSpotShape(false) || segment.getVolume() != getVolume() ||
					!VE.inTimeRange(segment.getStartTime(), getStartTime() * 1000L, mMovieManager.getRedundancy()) ||
					!VE.inTimeRange(segment.getEndTime(), getEndTime() * 1000L, mMovieManager.getRedundancy() * 5L))) {
				mIsEdited = true;
			}
		}
		return mIsEdited;
	}
	@Override
	public void setEdited(boolean edited) {
		LogUtils.logInfoFlag("setEdited ", edited, TAG);
		if (mMovieManager != null) {// updateMovieClipSegment有判断比较
			mMovieManager.setEdited(edited);
		}
		mIsEdited = edited;
	}

	@Override
	public void setFilePath(String filePath) {
		mFilePath = filePath;
	}

	/**
	 * Returns false without a video pipeline. Otherwise it returns false only in export mode with
	 * usage bits 15, 14 and 0 on, no HDR-to-SDR conversion, broken-decoder-only mode off and
	 * beautyEnable false; every other case returns true.
	 */
	@Override
	public boolean isNeedBeauty(boolean beautyEnable) {
		Element pipeline = mVideoPipeLine;
		if (pipeline == null) {
			return false;
		}
		int usage = pipeline.usage();

		return !isExportMode || VE.flagIsOff(usage, 15)
				|| HevcUtils.isHDR2SDR(nHDRType) || VideoEditorConfig.isEnableBrokenDecoderOnly() || beautyEnable ||
				!VE.flagIsOn(usage, 14) ||
				!VE.flagIsOn(usage, 0);
	}
	/**
	 * Returns true only when a proxy path exists and differs from the main path, the proxy's short
	 * side is under 4320, and the requested output is larger than the source on its long or short
	 * side. For example, a 1920 × 1080 source with 3840 × 2160 output needs the proxy.
	 */
	@Override
	public boolean isNeedProxyEditor(int outWidth, int outHeight, int outDegree) {
		if (TextUtils.isEmpty(mProxyFilePath) || mProxyFilePath.equals(mFilePath)) {
			return false;
		}
		if (Math.min(nProxyWidth, nProxyHeight) >= 4320) {
			return false;
		}
		if (Math.max(outWidth, outHeight) > Math.max(nWidth, nHeight) || Math.min(outWidth, outHeight) > Math.min(nWidth, nHeight)) {
			return true;
		}
		return false;
	}
	/**
	 * Scans the proxy file for its first supported video and audio tracks with a positive
	 * duration, and records its HEVC and Dolby Vision-mime track indexes for configNormalVideo and
	 * configAudioPipeLine. The base path is stored even when no extractor opens. Any exception is
	 * logged and skips the remaining steps.
	 */
	@Override
	public void setProxyFilePath(String filePath) {
		try {
			if (!TextUtils.isEmpty(filePath)) {
				MediaExtractor extractor = MediaUtils.createExtractor(filePath);
				if (extractor != null) {
					boolean hadVideo = false, hadAudio = false;
					for (int i = 0; i < extractor.getTrackCount(); i++) {
						MediaFormat format = extractor.getTrackFormat(i);
						if (Logger.getIsDebug()) {
							Logger.d(TAG, "setProxyFilePath format is " + format);
						}
						String mime = format.getString(MediaFormat.KEY_MIME);
						if (format.containsKey(MediaFormat.KEY_DURATION)) {
							long duration = format.getLong(MediaFormat.KEY_DURATION);
							if (MediaFormat.MIMETYPE_VIDEO_HEVC.equals(mime)) {
								nProxyVideoHevcTrackId = i;
							}
							if (MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION.equals(mime)) {
								nProxyVideoDvTrackId = i;
							}
							if (!hadVideo && mime.startsWith("video/") && duration > 0 && CodecUtils.isSupportCodec(format)) {
								nProxyVideoTrackId = i;
								hadVideo = true;
							} else if (!hadAudio && mime.startsWith("audio/") && duration > 0 && MediaInfo.isAudioSupport(mime)) {
								nProxyAudioTrackId = i;
								hadAudio = true;
							}
						}
					}
					extractor.release();
				}
				super.setProxyFilePath(filePath);
			}
		} catch (Exception err) {
			LogUtils.logErrorException("setProxyFilePath ", err, TAG);
		}
	}

	/**
	 * Caches the mime of the proxy's first supported video track with a positive duration after
	 * the first successful lookup. Exceptions are swallowed, leaving the cached value as it was,
	 * possibly null.
	 */
	@Override
	public String getProxyMimeType() {
		try {
			if (TextUtils.isEmpty(mProxyMimeType) && !TextUtils.isEmpty(mProxyFilePath)) {
				MediaExtractor extractor = MediaUtils.createExtractor(mProxyFilePath);
				if (extractor != null) {
					for (int i = 0; i < extractor.getTrackCount(); i++) {
						MediaFormat format = extractor.getTrackFormat(i);
						String mime = format.getString(MediaFormat.KEY_MIME);
						if (format.containsKey(MediaFormat.KEY_DURATION)) {
							long duration = format.getLong(MediaFormat.KEY_DURATION);
							if (mime.startsWith("video/") && duration > 0 && CodecUtils.isSupportCodec(format)) {
								mProxyMimeType = mime;
								break;
							}
						}
					}
					extractor.release();
				}
			}
		} catch (Exception err) {
		}
		return mProxyMimeType;
	}
	@Override
	public void releaseFrameBufferObject() {
		super.releaseFrameBufferObject();
	}

	public int getRenderMetaDataTrackId() {
		return mMovieMetaDataTrackId;
	}

	public int getRenderMeta3aDataTrackId() {
		return mMeta3aDebugTrackId;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MediaClip " + super.toString() + "\n");
		builder.append(" filepath: " + mFilePath + " descriptor:" + mFileDescriptor);
		builder.append(" nVideoRotation: " + nVideoRotation);
		if (mSeparateAudioPath != null) {
			builder.append(" eperateAudioPath: " + mSeparateAudioPath);
		}
		builder.append(" proxyFilePath: " + mProxyFilePath);
		builder.append(" proxyResolution: " + nProxyWidth + "x" + nProxyHeight);
		builder.append(" proxyFrameRate: " + nProxyFrameRate);
		builder.append(" nProxyVideoRotation: " + nProxyVideoRotation);
		if (nStartTimeMs != -1 || nEndTimeMs != -1) {
			builder.append(" startTimeMs: " + nStartTimeMs + " endTimeMs: " + nEndTimeMs);
		}
		if (nSpeed != 1.0f) {
			builder.append(" speed: " + nSpeed);
		}
		builder.append(" nVolume: " + nVolume);
		builder.append(" loop: " + bMediaLoop);
		return builder.toString();
	}

	public interface ProcessBufferAction {
		boolean process();
	}
}
