package com.vivo.videoeditorsdk.layer;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Surface;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.base.FileDescriptorWrapper;
import com.vivo.videoeditorsdk.base.Message;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.business.bratavio.YuvMetaParser;
import com.vivo.videoeditorsdk.render.BlendRender;
import com.vivo.videoeditorsdk.render.BlurEffect;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.RenderRecorder;
import com.vivo.videoeditorsdk.render.YuvWaterMarkDrawer;
import com.vivo.videoeditorsdk.stream.movie.MovieManager;
import com.vivo.videoeditorsdk.utils.Logger;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class Clip {

	static String TAG = "Clip";

	static public interface EventListener {
		void handleEvent(Message msg);
	}

	static public interface OnDecoderStateListener {
		void onEos(Clip clip, int streamType);

		void onRelease(Clip clip, int streamType);
	}

	static public interface OnErrorListener {
		public void onError(Clip clip, int what, String desc);
	}

	public static enum EffectType {
		NONE, ExtensibleTheme, PicFilmTheme, RememoryTheme
	}

	public static interface OnSeekCompletelistener {
		void onSeekComplete(Clip clip);
	}

	protected byte mMovieBlurLevel;
	protected byte mMoveSpotShape;

	BlurEffect mBlurEffect;
	protected boolean mMovieBokehEnabled;
	float nVolume = 1f;
	String mEffectID;
	String mTransitionID, mTransitionPath;
	private EffectParameters mEffectParameters;
	TransformParameters mTransformParameters;
	MovieManager mMovieManager;
	OnErrorListener mOnErrorListener;
	OnDecoderStateListener mOnDecoderStateListener;
	/**
	 * -1 marks duration and size as not yet known.
	 */
	protected int nDurationMs = -1;
	protected int nWidth = -1;
	protected int nHeight = -1;
	protected boolean mProxyEditor = false;
	protected String mProxyFilePath = null;
	protected String mProxyMimeType = null;
	protected int nProxyWidth = -1;
	protected int nProxyHeight = -1;
	protected int nProxyVideoRotation = 0;
	protected int nProxyFrameRate = -1;
	protected boolean mProxyHasAudio = false;

	boolean isGetThumbnail = false;

	protected String mColorFilterID = null;
	protected String mColorFilterPath = null;
	protected Bitmap mVendorFilterBitmap = null;
	protected HashMap<Integer, String> mEffectPathMap = new HashMap<Integer, String>();
	protected HashMap<Integer, Bitmap> mEffectBitmapMap = new HashMap<Integer, Bitmap>();
	protected HashMap<Integer, Integer> mEffectAnnexMap = new HashMap<Integer, Integer>();
	/**
	 * Effect types whose path or bitmap was set or cleared. Repeated calls for one type keep a
	 * single entry.
	 */
	protected HashSet<Integer> mEffectChangeSet = new HashSet<Integer>();
	/**
	 * Guards mEffectPathMap, mEffectBitmapMap, mEffectChangeSet and mUpdateMovieEffect in the
	 * movie effect setters.
	 */
	private Lock mUpdateMovieEffectLock = new ReentrantLock();
	protected boolean mUpdateMovieEffect = false;
	private boolean isExternalColorFilter = false;
	private boolean bColorFilterChanged = false;
	boolean isSetTransitionByPath = false;

	TextOverlay mTextOverlay = null;
	boolean isHideTextOverlay = false;
	TextOverlay mTitle = null;
	int nTransitionPeriods = 0;
	int nTextOverlayStartOffsetMs = 0;
	int nTextOverlayEndOffsetMs = 0;
	protected boolean isMasterEdit = false;

	int nLutType = LUT8x8;
	String mOwner = null;
	protected float nLUTTextureMixLevel = 1f;
	boolean isMainClip = false;
	int nRenderFrameRate = 30;
	boolean bTextureFlipHorizon = false;
	boolean bTextureFlipVertical = false;
	int nCompositionTextureId = -1;
	int mTrimTextureId = -1;
	BlendRender mBlendRender = null;
	BlendRender mWaterMarkerRender = null;
	protected boolean mShowMovieObjectWidget = true;
	protected int mEffectFlags = 0;
	protected int mIndHeadDurationMs;
	private boolean mFullMovieEffect;

	protected RenderRecorder mRenderRecorder;
	protected FileDescriptorWrapper mYuvMetaFdWrapper;
	protected YuvMetaParser mYuvMetaParser;
	protected YuvWaterMarkDrawer mYuvWaterMarkRender;
	int[] mDstTexture = null;
	int mConvertTexture = 0;
	private int mConvertTextureWidth, mConvertTextureHeight;
	private int mExtendDstTextureWidth, mExtendDstTextureHeight;
	BlendRender mConvertRender = null;
	private boolean hasUpdate = false;
	private String mLogCubeBytePath = null;
	private boolean isNeedMarkLabel = false;
	private int mMarkLabelTextureId = -1;
	/**
	 * Volatile, because it can be read and written from different threads without a lock.
	 */
	private volatile boolean mResetMemoryMark = false;
	String mVlog3ThemePath = null;
	boolean mIsNeedVlog3Theme = true;
	boolean isFlipHorizon = false;
	boolean isFlipVertical = false;
	private Object mUserData;
	boolean isEnableBeauty = false;
	EGLHolder mSharedHolder = null;

	public void setFlipHorizon(boolean needFilp) {
		isFlipHorizon = needFilp;
	}

	public void setFlipVertical(boolean needFilp) {
		isFlipVertical = needFilp;
	}

	public void setFullMovieEffect(boolean en) {
		mFullMovieEffect = en;
	}

	/**
	 * 设置预留头时间
	 */
	public void setIndHeadDuration(int duration) {
		mIndHeadDurationMs = duration;
	}

	/**
	 * 在view是否隐藏文本标签
	 */
	public void setIsHideTextOverlay(boolean hide) {
		this.isHideTextOverlay = hide;
		LogUtils.logInfoFlag("setIsHideTextOverlay ", hide, TAG);
	}

	/**
	 * 设置是否需要vlog3.0的系统主题
	 */
	public void setIsNeedVlog3Theme(boolean isNeedVlog3Theme) {
		LogUtils.logInfoFlag("setIsNeedVlog3Theme ", isNeedVlog3Theme, TAG);
		this.mIsNeedVlog3Theme = isNeedVlog3Theme;
	}

	/**
	 * 设置Log的lutbyte资源路径
	 */
	public void setLogCubeBytePath(String logCubeBytePath) {
		mLogCubeBytePath = logCubeBytePath;
	}

	public void setLutType(int type) {
		nLutType = type;
	}

	public void setMainClip(boolean isMain) {
		isMainClip = isMain;
	}

	public void setMasterEdit(boolean enable) {
		isMasterEdit = enable;
	}

	public void setMovieBlurLevel(byte blurLevel) {
		mMovieBlurLevel = blurLevel;
	}

	/**
	 * 设置是否启用景深效果
	 */
	public void setMovieBokehEnable(boolean bokehEnable) {
		mMovieBokehEnabled = bokehEnable;
	}

	/**
	 * 电影特效相关接口
	 */
	public void setMovieEffectAnnex(int effectType, int effectAnnex) {
		LogUtils.logInfoPair("setMovieEffectAnnex type ", effectType, " level ", effectAnnex, TAG);
		mEffectAnnexMap.put(effectType, effectAnnex);
	}

	public void setMovieEffectBitmap(int effectType, Bitmap bitmap) {
		Logger.i(TAG, "setMovieEffectBitmap type " + effectType
				+ " bitmap " + bitmap);
		mUpdateMovieEffectLock.lock();
		try {
			// A null bitmap removes the entry, and the type is still added to the change set.
			if (bitmap == null) {
				mEffectBitmapMap.remove(effectType);
			} else {
				mEffectBitmapMap.put(effectType, bitmap);
			}
			mEffectChangeSet.add(effectType);
			mUpdateMovieEffect = true;
		} finally {
			mUpdateMovieEffectLock.unlock();
		}
	}

	public void setMovieEffectLevel(int effectType, int level) {
		LogUtils.logInfoPair("setMovieEffectLevel type ", effectType, " level ", level, TAG);
		// Type 4 stores the level as the blur level and type 5 as the spot shape. Both are cast to
		// byte, so levels above 127 wrap to negative values.
		if (effectType == 4) {
			mMovieBlurLevel = (byte) level;
		} else if (effectType == 5) {
			// With program version 1, spot shape levels 101 and 100 become 1 and 0. Any other
			// level is stored as given.
			if (mMovieManager.getProgramVersion() == 1) {
				if (level == 101) {
					level = 1;
				} else if (level == 100) {
					level = 0;
				}
			}
			mMoveSpotShape = (byte) level;
		}

		// The same lock guards the effect maps, the change set and mUpdateMovieEffect, so a
		// pending update is flagged together with the data it refers to.
		mUpdateMovieEffectLock.lock();
		try {
			if (mMovieManager != null) {
				mMovieManager.setEffectLevel(effectType, level);
			}
			// Types 8 to 11 always toggle a bit in mEffectFlags, and types 6 and 7 only with
			// program version 2. Level 0 clears the bit and any other level sets it.
			if ((effectType == 8) || (effectType == 9) || (effectType == 10) || (effectType == 11)
					|| ((effectType == 6 || effectType == 7) && mMovieManager.getProgramVersion() == 2)) {
				if (level == 0) {
					mEffectFlags = VE.flagOff(mEffectFlags, effectType);
				} else {
					mEffectFlags = VE.flagOn(mEffectFlags, effectType);
				}
			}
			// Every call marks an update, even when the level is unchanged.
			mUpdateMovieEffect = true;
		} finally {
			mUpdateMovieEffectLock.unlock();
		}
	}

	public void setMovieEffectPath(int effectType, String effectPath) {
		Logger.i(TAG, "setMovieEffectPath type " + effectType
				+ " path " + effectPath);

		mUpdateMovieEffectLock.lock();
		try {
			// A null, empty or "none" path (any case) clears the entry for this type instead of
			// storing it.
			if (TextUtils.isEmpty(effectPath) || "none".equalsIgnoreCase(effectPath)) {
				mEffectPathMap.remove(effectType);
				// Clearing type 6 under program version 3 also resets level 21 to 0. This nested
				// call takes the lock again, which works only because the lock is reentrant.
				if (effectType == 6 && mMovieManager.getProgramVersion() == 3) {
					setMovieEffectLevel(21, 0);
				}
			} else {
				mEffectPathMap.put(effectType, effectPath);
			}

			// The type is recorded as changed on removal too, so clearing counts as an update just
			// like setting.
			mEffectChangeSet.add(effectType);
			mUpdateMovieEffect = true;
		} finally {
			mUpdateMovieEffectLock.unlock();
		}
	}

	public void setMovieSpotShape(byte spotShape) {
		mMoveSpotShape = spotShape;
	}

	/**
	 * 设置是否显示水印标签
     */
	public void setNeedMarkLabel(boolean isMark) {
		isNeedMarkLabel = isMark;
	}

	public void setOnDecoderStateListener(OnDecoderStateListener onDecoderStateListener) {
		mOnDecoderStateListener = onDecoderStateListener;
	}

	public void setOnErrorListener(OnErrorListener onErrorListener) {
		mOnErrorListener = onErrorListener;
	}

	public void setOwner(String name) {
		this.mOwner = name;
	}

	/**
     * 设置是否启用代理
     */
	public void setProxyEditor(boolean enable) {
		// Proxy editing can only turn on once a proxy path is set. Call setProxyFilePath first,
		// because setting the path later does not enable it.
		if (TextUtils.isEmpty(mProxyFilePath)) {
			mProxyEditor = false;
		} else {
			this.mProxyEditor = enable;
		}
	}

	/**
	 * 设置代理文件的地址，需要和setProxyEditor配合使用才可以开启代理功能
	 */
	public void setProxyFilePath(String proxyFile) {
		mProxyFilePath = proxyFile;
	}

	public void setProxyFrameRate(int frame) {
		nProxyFrameRate = frame;
	}

	public void setProxyHasAudio(boolean hasAudio) {
		mProxyHasAudio = hasAudio;
	}

	public void setProxyHeight(int height) {
		nProxyHeight = height;
	}

	public void setProxyMimeType(String mimeType) {
		mProxyMimeType = mimeType;
	}

	public void setProxyVideoRotation(int rotation) {
		nProxyVideoRotation = rotation;
	}

	public void setProxyWidth(int width) {
		nProxyWidth = width;
	}

	public void setRenderFrameRate(int rate) {
		nRenderFrameRate = rate;
	}

	public void setRotateDegree(int degree) {

	}

	public void setSharedEGLHolder(EGLHolder holder) {
		if (Logger.getIsDebug()) Logger.d(TAG, hashCode() + " setSharedEGLHolder " + holder);
		mSharedHolder = holder;
	}

	/**
     * 设置是否显示电影对象控件
     */
	public void setShowMovieObjectEnable(boolean showMovieObjectEnable) {
		mShowMovieObjectWidget = showMovieObjectEnable;
	}

	public void setTargetSurface(Surface surface) {

	}

	/**
	 * 该接口设置的文本在[nTextOverlayStartOffsetMs, nTextOverlayEndOffsetMs]播放期间显示
	 */
	public synchronized void setTextOverlay(TextOverlay textOverlay) {
		if (Logger.getIsDebug()) Logger.d(TAG, "setTextOverlay " + (textOverlay == null ? null : textOverlay.hashCode()));
		// The previous overlay is queued for GL release only when a different object replaces it.
		// Passing the same object again keeps it alive.
		if (mTextOverlay != null && mTextOverlay != textOverlay) {
			addToGLReleaseQueue(mTextOverlay);
		}
		mTextOverlay = textOverlay;
		// While a title is set, the overlay's start offset is forced to 1000 ms and the stored
		// start is ignored.
		setTextOverlayOffset(mTitle != null ? 1000 : nTextOverlayStartOffsetMs, nTextOverlayEndOffsetMs);
	}

	/**
     * 设置标签显示时间,startOffsetMs是起始时间，endOffsetMs是结束时间
     */
	public synchronized void setTextOverlayOffset(int startOffsetMs, int endOffsetMs) {
		Logger.i(TAG, "setTextOverlayOffset startOffset "
				+ startOffsetMs + " endOffset " + endOffsetMs);

		nTextOverlayStartOffsetMs = startOffsetMs;
		nTextOverlayEndOffsetMs = endOffsetMs;
		updateTextOverlayTime();
	}

	public void setTextureFlipHorizon(boolean isFlip) {
		bTextureFlipHorizon = isFlip;
	}

	public void setTextureFlipVertical(boolean isFlip) {
		bTextureFlipVertical = isFlip;
	}

	public void setThumbnailMode(boolean isEnable) {
		isGetThumbnail = isEnable;
	}

	public void setTimeLineOffsetUs(long offsetUs) {

	}

	public void setTimeOffset(int startTimeUs, int endTimeUs) {

	}

	/**
	 * 该接口设置的文本在[0, nTextOverlayEndOffsetMs]播放期间显示
	 */
	public synchronized void setTitle(TextOverlay title) {
		if (Logger.getIsDebug()) Logger.d(TAG, "setTitle " + (title == null ? null : title.hashCode()));

		if (mTitle != null && mTitle != title) {
			addToGLReleaseQueue(mTitle);
		}

		mTitle = title;
		// Clearing the title (null) leaves both offsets as they were.
		if (title != null) {
			setTextOverlayOffset(1000, nTextOverlayEndOffsetMs);
		}
	}

	public void setTransformParameters(TransformParameters param) {
		// Stores the result of cloneItem rather than the argument itself. A null argument throws
		// NullPointerException.
		mTransformParameters = param.cloneItem();
		if (mRenderRecorder != null)
			mRenderRecorder.startUpdate();
		Logger.i(TAG, "setTransformParameters "
				+ mTransformParameters + ": " + mTransformParameters.toString());
	}

	public void setTransition(String transitionIdentity, int durationMs) {
		// The flag decides whether the ID or the path applies. The other field is left as it was,
		// and both setters overwrite the shared duration.
		isSetTransitionByPath = false;
		mTransitionID = transitionIdentity;
		nTransitionPeriods = durationMs;
		Logger.i(TAG, "setTransition " + transitionIdentity
				+ " duration " + durationMs + " " + this.hashCode());
	}

	public void setTransitionByPath(String transitionPath, int durationMs) {
		isSetTransitionByPath = true;
		mTransitionPath = transitionPath;
		nTransitionPeriods = durationMs;
		Logger.i(TAG, "setTransitionByPath " + transitionPath
				+ " duration " + durationMs + " " + this.hashCode());
	}

	public void setUpdateSignal(boolean hasUpdate) {
		this.hasUpdate = hasUpdate;
	}

	public void setUserData(Object userData) {
		mUserData = userData;
	}

	public void setVendorFilterLUTBitmap(Bitmap vendorFilterLUTBitmap) {
		mVendorFilterBitmap = vendorFilterLUTBitmap;
		// Any path set for effect types 6 and 7 is dropped when a vendor LUT bitmap is given,
		// including a null one.
		if (mEffectPathMap.containsKey(6)) {
			mEffectPathMap.remove(6);
		}
		if (mEffectPathMap.containsKey(7)) {
			mEffectPathMap.remove(7);
		}
	}

	@Deprecated
	public void setVideoFlip(boolean horizon, boolean vertical) {
		setFlipHorizon(horizon);
		setFlipVertical(vertical);
	}

	/**
	 * 设置Vlog3的主题
	 */
	public void setVlog3ThemePath(String mVlog3ThemePath) {
		LogUtils.logInfoText("setVlog3ThemePath ", mVlog3ThemePath, TAG);
		this.mVlog3ThemePath = mVlog3ThemePath;
	}

	public void setVolume(float vol) {
		Logger.i(TAG, "setVolume " + vol + " " + this.hashCode());
		nVolume = vol;
	}

	public void setYuvMetaInfo(FileDescriptorWrapper fdWrapper) {
		this.mYuvMetaFdWrapper = fdWrapper;
	}

	/**
	 * Clears the memory reset mark. startAudio and startVideo both come here, so either one clears
	 * it.
	 */
	public void start() {
		mResetMemoryMark = false;
	}

	public void startAudio() {
		start();
	}

	public void startVideo() {
		start();
	}

	/**
	 * Video resources are released before audio.
	 */
	public void stop() {
		stopVideo();
		stopAudio();
	}

	public void stopAudio() {
		onStopAudio();
	}

	/**
	 * Releases the GL objects this clip holds, then calls onStopVideo last. Each handle is reset
	 * after release, so calling this twice releases nothing twice.
	 */
	public void stopVideo() {
		if (mBlurEffect != null) {
			mBlurEffect.release();
			mBlurEffect = null;
		}

		releaseLUTTexture();
		releaseGLObjects();
		releaseEditFrameTexture();
		FrameEditor editor = getFrameEditor();
		if (editor != null) {
			editor.stop();
		}
		// Texture IDs above 0 are live, and -1 or 0 mean none. The trim texture is instead checked
		// only against -1.
		if (nCompositionTextureId > 0) {
			GlUtil.removeTexutre(nCompositionTextureId);
			nCompositionTextureId = -1;
		}
		if (mTrimTextureId != -1) {
			GlUtil.removeTexutre(mTrimTextureId);
			mTrimTextureId = -1;
		}

		if (mBlendRender != null) {
			mBlendRender.release();
			mBlendRender = null;
		}
		if (mWaterMarkerRender != null) {
			mWaterMarkerRender.release();
			mWaterMarkerRender = null;
		}
		if (mYuvWaterMarkRender != null) {
			mYuvWaterMarkRender.release();
			mYuvWaterMarkRender = null;
		}
		if (mYuvMetaParser != null) {
			mYuvMetaParser.close();
			mYuvMetaParser = null;
		}
		if (mMarkLabelTextureId > 0) {
			GlUtil.removeTexutre(mMarkLabelTextureId);
			mMarkLabelTextureId = -1;
		}
		// Only the first element of mDstTexture holds a texture. It is zeroed before the array
		// reference is dropped.
		if (mDstTexture != null && mDstTexture[0] > 0) {
			GlUtil.removeTexutre(mDstTexture[0]);
			mDstTexture[0] = 0;
			mDstTexture = null;
		}
		if (mConvertTexture > 0) {
			GlUtil.removeTexutre(mConvertTexture);
			mConvertTexture = 0;
		}
		// Cached sizes go back to 0 so the next start sizes the textures again.
		mConvertTextureWidth = 0;
		mConvertTextureHeight = 0;
		mExtendDstTextureWidth = 0;
		mExtendDstTextureHeight = 0;
		if (mConvertRender != null) {
			mConvertRender.release();
			mConvertRender = null;
		}
		onStopVideo();
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(super.toString());
		builder.append(" duration: ");
		builder.append(nDurationMs);
		builder.append(" resolution: ");
		builder.append(nWidth);
		builder.append("x");
		builder.append(nHeight);
		builder.append(" isEnableBeauty: ");
		builder.append(isEnableBeauty);
		if (mColorFilterID != null) {
			builder.append(" LUT image ID: " + mColorFilterID
					+ " lut type:" + nLutType);
		} else if (mColorFilterPath != null) {
			builder.append(" LUT image path : " + mColorFilterPath
					+ " lut type:" + nLutType);
		}
		builder.append(" isExternalColorFilter: " + isExternalColorFilter
				+ " bColorFilterChanged: " + bColorFilterChanged
				+ " nLUTTextureMixLevel " + nLUTTextureMixLevel);

		if (mEffectID != null) {
			builder.append(" mEffectID: " + mEffectID);
		}
		if (mTransitionID != null) {
			builder.append(" mTransitionID: " + mTransitionID);
		}

		// Composition details are appended only when texture composition is needed.
		if (isNeedTextureComposition()) {
			builder.append(getCompositionInfo());
		}
		if (mEffectParameters != null) {
			builder.append(mEffectParameters.toString());
		}
		return builder.toString();
	}

	public void updateSeekPosition(int seekPositionMs) {

	}

	/**
     * 更新标签的显示时间
     */
	public void updateTextOverlayTime() {
		if (mTextOverlay != null) {
			mTextOverlay.setPlayTime(nTextOverlayStartOffsetMs,
					nTextOverlayEndOffsetMs);
		}
		// The title always starts at 0, and only its end follows nTextOverlayEndOffsetMs.
		if (mTitle != null) {
			mTitle.setPlayTime(0, nTextOverlayEndOffsetMs);
		}
	}
}
