/*
 * Plays a frame-by-frame bitmap animation as an Android Drawable and decodes frames ahead of
 * display on a pool of 4 to 8 background threads. Frames come either from resource ids collected
 * by addFrame or from asset file names given to setAssetsFiles. start creates the pool, decodes
 * the current frame synchronously to learn its size, gives each options slot a reusable bitmap of
 * that size and queues the next frames. Each draw takes the bitmap finished by the next thread in
 * rotation, paints it (optionally center-cropped and clipped to a rounded rectangle), and gives
 * the thread before it the frame one pipeline depth ahead. run, posted through scheduleSelf,
 * invalidates and reschedules itself after each frame's delay until stop, release or the repeat
 * limit ends playback; a listener hears start, stop and end.
 */
package com.evmerel.theme.os.common;

import com.evmerel.theme.os.utils.ReflectionUnit;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;

import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements Runnable so the drawable can post itself through scheduleSelf as its own frame timer;
 * decoding happens on the DecoderThread instances, never in run.
 */
public class VivoAnimationDrawable extends Drawable implements Runnable {
    public static final boolean DEBUG_SWITCH = false;
    public static final int INFINITE = 0;
    public static final int INVALIDATE_INTERVAL_DEFAULT = 33;
    public static final boolean IS_ENG = Build.TYPE.equals("eng");
    private static final String TAG = "VivoAnimationDrawable";
    private static final String TAG_TRACE_DRAW = "VivoAnimationDrawable#draw";
    private static final int THREADS_COUNT_MAX = 8;
    private static final int THREADS_COUNT_MIN = 4;
    private static final String VERSION = "1.0.0.7";
    private static SimpleDateFormat sDateFormat;
    private static int[] sTimestampColors;
    private static Random sTimestampRandom;
    /**
     * When true, draw measures how long fetching one frame and queuing the next takes, and logs
     * it. It is true on eng builds or when ThemeLog reports TAG loggable at level 2.
     */
    public static boolean sbLogEnable = IS_ENG || ThemeLog.isLoggable(TAG, 2);
    private List<String> mAssetsFiles = null;
    private BitmapFactory.Options[] mBitmapOptions = null;
    private BitmapProvider mBitmapProvider = null;
    /**
     * Number of BitmapFactory.Options slots, each carrying an inBitmap that decoding reuses;
     * setThreadCount raises it to the thread count, so with the default 4 threads it becomes 4.
     */
    private int mBitmapAndOptionCount = 2;
    /**
     * Pipeline depth: draw queues the frame this many positions after the one being shown; start
     * recomputes it after the slot count is final.
     */
    private int mBitmapAndOptionCountMinus1 = this.mBitmapAndOptionCount - 1;
    /**
     * Options slot that the next decode request from draw writes into; it advances by one per draw
     * and wraps at mBitmapAndOptionCount.
     */
    private int mBitmapAndOptionDecodingIndex = this.mBitmapAndOptionCountMinus1;
    private int mCornerRadius;
    /**
     * mCanDraw is true while playback is scheduled; mCanDrawLast keeps its value from the previous
     * draw so the start callback fires only on the first drawn frame after a start.
     */
    private boolean mCanDraw = false;
    private boolean mCanDrawLast = false;
    /**
     * Index of the frame draw shows next, kept in 0..mFrameCount-1; it also indexes mTmpDurations
     * for the delay before the next tick.
     */
    private int mDrawingFrameId = 0;
    private int[] mDrawableIds = null;
    private int mFrameCount = 0;
    private DecoderThread[] mDecoderThreads = null;
    private boolean mHasStarted = false;
    private Bitmap mBitmap = null;
    private Context mContext;
    /**
     * Tick delay in milliseconds used when no per-frame durations were added; 33 ms is roughly 30
     * frames per second.
     */
    private int mInvalidateInterval = 33;
    private Paint mPaint = null;
    private Rect mRect = null;
    private RectF mRectF = null;
    private Path mPath = null;
    private Paint mTimeStampPaint;
    private int[] mDurations;
    /**
     * Frames and durations collected by addFrame in call order; start copies the ids into
     * mDrawableIds, while the durations are read directly on every tick.
     */
    private List<Integer> mTmpDrawableIds = new ArrayList<>();
    private List<Integer> mTmpDurations = new ArrayList<>();

    /**
     * 0 means repeat forever (INFINITE); otherwise draw stops once mRepeatingTimes reaches this
     * count.
     */
    private int mRepeatCount = 0;
    private int mRepeatingTimes = 0;
    /**
     * Decoder thread that receives the next decode request; the thread after it (mod
     * mThreadsCount) holds the frame draw shows, so each thread always serves the same residue of
     * frame indices.
     */
    private int mThreadIndex = 0;
    private int mThreadsCount = 4;
    private long mStartTime = 0;
    private long mEndTime = 0;
    /**
     * One weak reference shared by every decoder thread, so a thread never keeps the drawable
     * reachable; guardedRun ends when it has been cleared.
     */
    private final WeakReference<VivoAnimationDrawable> mThisWeakRef = new WeakReference<>(this);
    private SequentialFrameAnimationListener mSequentialFrameAnimationListener = null;

    private boolean isChangeOriginalBitmap = true;

    public static interface SequentialFrameAnimationListener {
        void onSequentialFrameAnimationEnd(VivoAnimationDrawable arg1);

        void onSequentialFrameAnimationStart();

        default void onSequentialFrameAnimationStopped(VivoAnimationDrawable animationDrawable) {
        }
    }

    /**
     * Result record returned by getDecodedBitmap. Each decoder thread reuses one instance for
     * every call, so callers read its fields before the next call on that thread.
     */
    public static class TraceFrameInfo {
        Bitmap bitmap;
        int frameResourceId;
        String info;

        private TraceFrameInfo() {
        }
    }

    /**
     * Source of frame bitmaps: an AssetManager for file names or Resources for ids, depending on
     * which constructor and flag built it.
     */
    public static class BitmapProvider {
        private AssetManager mAssetManager = null;
        private Resources mRes = null;

        public BitmapProvider(Context context, boolean isFromAssets) {
            if (context != null) {
                if (isFromAssets) {
                    this.mAssetManager = context.getAssets();
                } else {
                    this.mRes = context.getResources();
                }
            }
        }

        /**
         * Uses the given Resources when not null and the context's own otherwise; with a null
         * context both sources stay null.
         */
        public BitmapProvider(Context context, Resources res) {
            if (context != null) {
                this.mRes = context.getResources();
                if (res != null) {
                    this.mRes = res;
                }
            }
        }

        /**
         * Any exception from decoding is logged and turned into null, which draw treats as keep
         * the previous frame.
         */
        public Bitmap decodeBitmap(int frameId, BitmapFactory.Options options) {
            try {
                return BitmapFactory.decodeResource(this.mRes, frameId, options);
            } catch (Exception e) {
                ThemeLog.d(VivoAnimationDrawable.TAG, "decodeBitmap error. " + frameId);
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Returns null when this provider was built for resources. An IOException from opening the
         * asset is not caught here and ends the calling decoder thread's loop.
         */
        public Bitmap decodeBitmap(String frameFile, BitmapFactory.Options options)
                throws IOException {
            return this.mAssetManager != null
                    ? BitmapFactory.decodeStream(this.mAssetManager.open(frameFile), null, options)
                    : null;
        }
    }

    /**
     * Worker that decodes one requested frame at a time. decode posts a request under mSyncObject,
     * guardedRun services it, and getDecodedBitmap or awaitDecodeDone wait on mDecoded; mExit and
     * mExited drive shutdown.
     */
    public static class DecoderThread extends Thread {
        private static final int DECODER_THREAD_FRAME_ID_UNINITIALIZED = -1;
        private static final boolean LOG_THREADS = false;
        private static final String TAG = "DecoderThread";
        private final Object mSyncObject = new Object();
        private String mFileName = null;
        /**
         * -1 marks no resource id requested, so guardedRun falls through to a null bitmap when
         * neither a file nor an id is set.
         */
        private int mFrameId = -1;
        private int mThreadId;
        private Bitmap mBitmap = null;
        private BitmapFactory.Options mOptions = null;
        private TraceFrameInfo mFrameInfo = new TraceFrameInfo();
        private StringBuffer mTmpStringBuffer = new StringBuffer();
        private boolean mNeedDecode = false;
        private boolean mDecoded = false;
        private boolean mExit = false;
        private boolean mExited = false;
        private WeakReference<VivoAnimationDrawable> mTargetDrawableWeakRef;

        public DecoderThread(WeakReference<VivoAnimationDrawable> targetDrawable, int threadId) {
            this.mTargetDrawableWeakRef = targetDrawable;
            this.mThreadId = threadId;
            setName(TAG + " " + this.mThreadId);
        }

        /**
         * Setting mFrameId to -1 makes guardedRun take the asset path; the notify wakes the worker
         * if it is waiting for work.
         */
        public void decode(String fileName, BitmapFactory.Options options) {
            synchronized (this.mSyncObject) {
                this.mFileName = fileName;
                this.mFrameId = -1;
                this.mNeedDecode = true;
                this.mDecoded = false;
                this.mOptions = options;
                this.mSyncObject.notifyAll();
            }
        }

        /**
         * Fills the shared TraceFrameInfo with the current bitmap and a state string for logging.
         * When called without blocking it reads the fields without holding mSyncObject.
         */
        private TraceFrameInfo genTraceInfo() {
            this.mFrameInfo.bitmap = this.mBitmap;
            this.mFrameInfo.frameResourceId = this.mFrameId;
            this.mTmpStringBuffer.setLength(0);
            this.mFrameInfo.info =
                    this.mTmpStringBuffer
                            .append(VivoAnimationDrawable.TAG_TRACE_DRAW)
                            .append(" mThreadId:")
                            .append(this.mThreadId)
                            .append(", mFrameId:")
                            .append(this.mFrameId)
                            .append(", mFileName:")
                            .append(this.mFileName)
                            .append(", mExit:")
                            .append(this.mExit)
                            .append(", mNeedDecode:")
                            .append(this.mNeedDecode)
                            .append(" mDecoded:")
                            .append(this.mDecoded)
                            .append(" bitmap exists:")
                            .append(this.mBitmap != null)
                            .append(" ")
                            .toString();
            return this.mFrameInfo;
        }

        /**
         * Clearing mFileName matters because guardedRun checks the file name before the id.
         */
        public void decode(int frameId, BitmapFactory.Options options) {
            synchronized (this.mSyncObject) {
                this.mFrameId = frameId;
                this.mFileName = null;
                this.mNeedDecode = true;
                this.mDecoded = false;
                this.mOptions = options;
                this.mSyncObject.notifyAll();
            }
        }

        /**
         * Holds mSyncObject for the whole loop and releases it only inside wait. Callers of decode
         * and getDecodedBitmap therefore block while a decode is in progress.
         */
        private void guardedRun() throws IOException, InterruptedException {
            synchronized (this.mSyncObject) {
                while (!this.mExit) {
                    // A single check rather than a loop, so any wakeup, including the notify from
                    // awaitTerminationDone, goes on to decode from whatever request fields are
                    // currently set.
                    if (!this.mNeedDecode) {
                        this.mSyncObject.wait();
                    }
                    // If the drawable has been collected, the thread wakes any waiters and leaves
                    // without setting mExited.
                    VivoAnimationDrawable target = this.mTargetDrawableWeakRef.get();
                    if (target == null) {
                        this.mSyncObject.notifyAll();
                        return;
                    }
                    // The file name wins over the id; exactly one of them is set by the decode
                    // overloads.
                    if (this.mFileName != null) {
                        this.mBitmap = target.mBitmapProvider.decodeBitmap(this.mFileName, this.mOptions);
                    } else if (this.mFrameId != -1) {
                        this.mBitmap = target.mBitmapProvider.decodeBitmap(this.mFrameId, this.mOptions);
                    } else {
                        this.mBitmap = null;
                    }
                    this.mDecoded = true;
                    this.mNeedDecode = false;
                    this.mSyncObject.notifyAll();
                }
            }
        }

        /**
         * Blocks until the current request has finished; run also sets mDecoded on exit so this
         * cannot wait forever after the thread ends.
         */
        public void awaitDecodeDone() throws InterruptedException {
            synchronized (this.mSyncObject) {
                while (!this.mDecoded) {
                    this.mSyncObject.wait();
                }
            }
        }

        /**
         * Wakes the worker so it can see mExit and then waits for mExited; interrupts are logged
         * and the wait continues.
         */
        public void awaitTerminationDone() {
            synchronized (this.mSyncObject) {
                this.mSyncObject.notifyAll();
                while (!this.mExited) {
                    try {
                        this.mSyncObject.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ThemeLog.i(TAG, "tid=" + getId() + " awaitTerminationDone mThreadId:" + this.mThreadId + ", mFrameId:" + this.mFrameId + ", mFileName:" + this.mFileName + ", mExit:" + this.mExit + ", mNeedDecode:" + this.mNeedDecode + " mDecoded:" + this.mDecoded + ", mExited:" + this.mExited);
                }
            }
        }

        /**
         * With block set, it waits for the current request. Without it, it returns at once with
         * whatever bitmap the thread holds at that moment, which is the newly requested frame only
         * if decoding has already finished.
         */
        public TraceFrameInfo getDecodedBitmap(boolean block) throws InterruptedException {
            if (block) {
                synchronized (this.mSyncObject) {
                    while (!this.mDecoded) {
                        this.mSyncObject.wait();
                    }
                }
            }
            return genTraceInfo();
        }

        @Override
        public void run() {
            try {
                // Both exit paths below set mDecoded and mExited and notify, so awaitDecodeDone
                // and awaitTerminationDone return even after an IOException or an unexpected
                // throwable.
                guardedRun();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            } catch (Throwable th) {
                synchronized (this.mSyncObject) {
                    this.mDecoded = true;
                    this.mExited = true;
                    this.mSyncObject.notifyAll();
                }
                this.mTargetDrawableWeakRef = null;
                throw th;
            }
            synchronized (this.mSyncObject) {
                this.mDecoded = true;
                this.mExited = true;
                this.mSyncObject.notifyAll();
            }
            this.mTargetDrawableWeakRef = null;
        }

        /**
         * Only sets the flag without locking or notifying; release follows it with
         * awaitTerminationDone, which does the notify.
         */
        public void terminate() {
            this.mExit = true;
        }
    }

    public void addFrame(Context context, int bitmapResource, int frameDuration) {
        addFrame(context, bitmapResource, frameDuration, null);
    }

    public void start() {
        start(false);
    }

    /**
     * The first call fixes the application context and the BitmapProvider and clears the collected
     * lists; later calls only append. res, when given, replaces the context's resources for
     * decoding.
     */
    public void addFrame(Context context, int bitmapResource, int frameDuration, Resources res) {
        if (this.mBitmapProvider == null) {
            this.mContext = context.getApplicationContext();
            if (res == null) {
                this.mBitmapProvider = new BitmapProvider(context, false);
            } else {
                this.mBitmapProvider = new BitmapProvider(context, res);
            }
            this.mTmpDrawableIds.clear();
            this.mTmpDurations.clear();
        }
        this.mTmpDrawableIds.add(Integer.valueOf(bitmapResource));
        this.mTmpDurations.add(Integer.valueOf(frameDuration));
    }

    /**
     * Prepares the pipeline on the first successful call and then schedules ticks unless lastLoop
     * is true. A later call while started but not drawing just resumes ticking from the current
     * frame.
     */
    public void start(boolean lastLoop) {
        if (!this.mTmpDrawableIds.isEmpty()) {
            int[] resIds = new int[this.mTmpDrawableIds.size()];
            for (int j = 0; j < resIds.length; j++) {
                resIds[j] = this.mTmpDrawableIds.get(j).intValue();
            }
            setFrameIds(this.mContext, resIds);
        }
        int i;
        // Creates the default pool of 4 threads if setThreadCount was not called earlier.
        if (this.mDecoderThreads == null) {
            setThreadCount(4);
        }

        if ((this.mDrawableIds != null || this.mAssetsFiles != null) && !this.mHasStarted) {
            if (this.mDrawableIds != null) {
                this.mFrameCount = this.mDrawableIds.length;
            } else {
                this.mFrameCount = this.mAssetsFiles.size();
            }
            if (this.mFrameCount > 0) {
                this.mHasStarted = true;
                // Recomputed here because setThreadCount may have raised mBitmapAndOptionCount
                // after the field initializer ran; with 4 threads the depth is 3.
                this.mBitmapAndOptionCountMinus1 = this.mBitmapAndOptionCount - 1;
                if (this.mDrawableIds != null) {
                    // The first frame is decoded on thread 0 into slot 0 and waited for, because
                    // its size and config are needed to allocate the reusable bitmaps.
                    this.mDecoderThreads[0].decode(this.mDrawableIds[this.mDrawingFrameId % this.mFrameCount], this.mBitmapOptions[0]);
                } else {
                    this.mDecoderThreads[0].decode(this.mAssetsFiles.get(this.mDrawingFrameId % this.mFrameCount), this.mBitmapOptions[0]);
                }
                try {
                    TraceFrameInfo initFrameInfo = this.mDecoderThreads[0].getDecodedBitmap(true);
                    if (initFrameInfo != null) {
                        // Keeps the decoded bitmap only to read its dimensions; thread 0 still
                        // holds it as its result, so the first draw shows it.
                        this.mBitmapOptions[0].inBitmap = initFrameInfo.bitmap;
                        initFrameInfo.bitmap = null;
                    }
                    // A failed first decode leaves inBitmap null, and start returns without
                    // allocating slots or scheduling.
                    if (this.mBitmapOptions[0].inBitmap == null) {
                        ThemeLog.e(TAG, "VivoAnimationDrawable start mBitmapOptions[" + 0 + "].inBitmap is null");
                        return;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // With 4 threads both indices become 3: thread 3 gets the first request from draw
                // while draw reads from thread 0. The branch below only applies if the depth
                // reached the thread count.
                this.mThreadIndex = this.mBitmapAndOptionCountMinus1;
                this.mBitmapAndOptionDecodingIndex = this.mBitmapAndOptionCountMinus1;
                if (this.mBitmapAndOptionCountMinus1 >= this.mThreadsCount) {
                    this.mThreadIndex = this.mBitmapAndOptionCountMinus1 - this.mThreadsCount;
                }
                for (int i2 = 0; i2 <= this.mBitmapAndOptionCountMinus1; i2++) {
                    // Every slot, slot 0 included, gets a fresh bitmap with the first frame's
                    // width, height and config, so all frames are expected to match it for reuse
                    // by BitmapFactory.
                    this.mBitmapOptions[i2].inBitmap = Bitmap.createBitmap(this.mBitmapOptions[0].inBitmap.getWidth(), this.mBitmapOptions[0].inBitmap.getHeight(), this.mBitmapOptions[0].inBitmap.getConfig());
                }
                if (this.mDrawableIds != null) {
                    // Pre-queues frames current+1 up to current+depth-1 on threads 1 onward.
                    // Example with 4 threads at frame 0: threads 1 and 2 decode frames 1 and 2
                    // into slots 1 and 2.
                    for (i = 1; i < this.mBitmapAndOptionCountMinus1; i++) {
                        this.mDecoderThreads[i].decode(this.mDrawableIds[(this.mDrawingFrameId + i) % this.mFrameCount], this.mBitmapOptions[i]);
                    }
                } else {
                    for (i = 1; i < this.mBitmapAndOptionCountMinus1; i++) {
                        this.mDecoderThreads[i].decode(this.mAssetsFiles.get((this.mDrawingFrameId + i) % this.mFrameCount), this.mBitmapOptions[i]);
                    }
                }
                // With lastLoop the frames are ready but nothing is scheduled until start is
                // called again.
                if (!lastLoop) {
                    realStart();
                }
            }
        } else if (this.mHasStarted && !this.mCanDraw) {
            // Resumes after stop or after a lastLoop start without rebuilding the pipeline.
            realStart();
        }
    }

    public VivoAnimationDrawable() {
        ThemeLog.d(TAG, "VivoAnimationDrawable constructor version:1.0.0.7");
        initDebugView();
    }

    @SuppressLint({"SimpleDateFormat"})
    private void initDebugView() {
        sDateFormat = new SimpleDateFormat(" :HH:mm:ss:SSS");
    }

    /**
     * Resets the repeat counter and posts the first tick after the current frame's duration, or
     * after mInvalidateInterval when no durations were added.
     */
    private void realStart() {
        this.mCanDrawLast = this.mCanDraw;
        this.mCanDraw = true;
        this.mRepeatingTimes = 0;
        int i = this.mTmpDurations.isEmpty() ? this.mInvalidateInterval : this.mTmpDurations.get(this.mDrawingFrameId).intValue();
        scheduleSelf(this, SystemClock.uptimeMillis() + ((long) i));
    }

    /**
     * Decodes the first added frame synchronously with the given Resources and default options,
     * independent of the decoder threads; null if no frames were added or decoding throws.
     */
    public Bitmap getFirstBitmap(Resources res) {
        if (this.mTmpDrawableIds.size() < 1) {
            return null;
        }
        int firstResId = this.mTmpDrawableIds.get(0).intValue();
        try {
            return BitmapFactory.decodeResource(res, firstResId);
        } catch (Exception e) {
            ThemeLog.d(TAG, "getFirstBitmap error.");
            return null;
        }
    }

    /**
     * Resource ids and asset files are exclusive: setting one clears the other, and start checks
     * ids first.
     */
    private void setFrameIds(Context context, int[] ids) {
        if (this.mBitmapProvider == null) {
            this.mBitmapProvider = new BitmapProvider(context, false);
        }
        this.mDrawableIds = ids;
        this.mAssetsFiles = null;
    }

    /**
     * Clamps to at least 33 ms, so 20 becomes 33 and 50 stays 50.
     */
    private void setInvalidateInterval(int interval) {
        if (interval > 33) {
            this.mInvalidateInterval = interval;
        } else {
            this.mInvalidateInterval = 33;
        }
    }

    /**
     * While stopped, it repaints the last bitmap. While playing, each call shows one frame, queues
     * the frame one pipeline depth ahead, advances the thread, slot and frame indices, and counts
     * loops against mRepeatCount.
     */
    @Override
    public void draw(Canvas canvas) {
        if (this.mPaint == null) {
            // Flags 6 combine Paint.FILTER_BITMAP_FLAG and Paint.DITHER_FLAG for smoother scaled
            // bitmaps.
            this.mPaint = new Paint(6);
        }
        // Stopped state: draws the current mBitmap with the same crop and clip as playback but
        // does not touch the decoder threads.
        if (!this.mCanDraw) {
            if (this.mBitmap != null && !this.mBitmap.isRecycled()) {
                ReflectionUnit.invokeMethod(canvas, "setNightMode", new Class<?>[]{int.class}, new Object[]{0});
                canvas.save();

                if (this.isChangeOriginalBitmap()) {
                    // mRect, mRectF and mPath are built once from the bounds at the first draw and
                    // reused afterwards, so the corner radius has to be set before the first draw.
                    if (this.mRect == null) {
                        this.mRect = new Rect(0, 0, this.getBounds().width(), this.getBounds().height());
                    }
                    if (this.mRectF == null) {
                        this.mRectF = new RectF(this.mRect);
                    }
                    // Replaces mBitmap with a center-cropped copy matching the bounds' aspect
                    // ratio before it is stretched into getBounds().
                    this.mBitmap = setBitmapCenterFit(this.mBitmap, this.mRect);

                    if (this.mPath == null) {
                        this.mPath = new Path();
                        this.mPath.addRoundRect(this.mRectF, this.mCornerRadius, this.mCornerRadius, Path.Direction.CW);
                    }
                    canvas.clipPath(this.mPath, Region.Op.INTERSECT);
                    canvas.drawRoundRect(this.mRectF, this.mCornerRadius, this.mCornerRadius, this.mPaint);
                }

                canvas.drawBitmap(this.mBitmap, null, getBounds(), this.mPaint);
                canvas.restore();
                return;
            }
            return;
        }
        // Fires only on the first frame after realStart, because the end of draw copies mCanDraw
        // into mCanDrawLast.
        if (!this.mCanDrawLast && this.mSequentialFrameAnimationListener != null) {
            this.mSequentialFrameAnimationListener.onSequentialFrameAnimationStart();
        }
        // Frame to queue now, wrapped once. Example: 10 frames, showing 8, depth 3 gives 11, then
        // 1.
        int lastFrameId = this.mDrawingFrameId + this.mBitmapAndOptionCountMinus1;
        if (lastFrameId >= this.mFrameCount) {
            lastFrameId -= this.mFrameCount;
        }
        // Thread holding the frame to show. Example: 4 threads with mThreadIndex 3 gives 4,
        // wrapped to 0, which decoded the current frame.
        int obtainingBitmapThreadId = this.mThreadIndex + 1;
        if (obtainingBitmapThreadId >= this.mThreadsCount) {
            obtainingBitmapThreadId -= this.mThreadsCount;
        }
        if (sbLogEnable) {
            this.mStartTime = System.currentTimeMillis();
        }
        try {
            // Non-blocking, so draw never waits on a decoder; a null bitmap keeps the previous
            // frame on screen.
            TraceFrameInfo initFrameInfo = this.mDecoderThreads[obtainingBitmapThreadId].getDecodedBitmap(false);
            if (initFrameInfo != null) {
                String frameInfo = initFrameInfo.info;
                Bitmap newBitmap = initFrameInfo.bitmap;
                if (newBitmap == null) {
                    ThemeLog.w(TAG, "getDecodedBitmap is null, reuse previous frame bitmap, error frame info: " + frameInfo);
                } else {
                    this.mBitmap = newBitmap;
                }
                initFrameInfo.bitmap = null;
            }
        } catch (InterruptedException e) {
            ThemeLog.v(TAG, "draw error on :" + e.getMessage());
            e.printStackTrace();
        }
        sDateFormat.format(Long.valueOf(System.currentTimeMillis()));
        if (this.mBitmap != null && !this.mBitmap.isRecycled()) {
            ReflectionUnit.invokeMethod(canvas, "setNightMode", new Class<?>[]{int.class}, new Object[]{0});
            canvas.save();
            if (this.isChangeOriginalBitmap()) {
                if (this.mRect == null) {
                    this.mRect = new Rect(0, 0, this.getBounds().width(), this.getBounds().height());
                }
                if (this.mRectF == null) {
                    this.mRectF = new RectF(this.mRect);
                }
                this.mBitmap = setBitmapCenterFit(this.mBitmap, this.mRect);

                if (this.mPath == null) {
                    this.mPath = new Path();
                    this.mPath.addRoundRect(this.mRectF, this.mCornerRadius, this.mCornerRadius, Path.Direction.CW);
                }

                canvas.clipPath(this.mPath, Region.Op.INTERSECT);
                canvas.drawRoundRect(this.mRectF, this.mCornerRadius, this.mCornerRadius, this.mPaint);
            }
            canvas.drawBitmap(this.mBitmap, null, getBounds(), this.mPaint);
            canvas.restore();
        }
        // Queues lastFrameId on mThreadIndex into the current slot; that thread will be the one
        // read from depth-1 draws later.
        if (this.mDrawableIds != null) {
            this.mDecoderThreads[this.mThreadIndex].decode(this.mDrawableIds[lastFrameId], this.mBitmapOptions[this.mBitmapAndOptionDecodingIndex]);
        } else {
            this.mDecoderThreads[this.mThreadIndex].decode(this.mAssetsFiles.get(lastFrameId), this.mBitmapOptions[this.mBitmapAndOptionDecodingIndex]);
        }
        if (sbLogEnable) {
            this.mEndTime = System.currentTimeMillis();
            ThemeLog.d(TAG, "VivoAnimationDrawable onDraw mDrawingFrameId:" + this.mDrawingFrameId + ", decodingFrameId:" + lastFrameId + ", obtainingBitmapThreadId:" + obtainingBitmapThreadId + ", mThreadIndex:" + this.mThreadIndex + ", mFrameCount:" + this.mFrameCount + ", mThreadsCount:" + this.mThreadsCount + ", mBitmap:" + this.mBitmap + ", mBitmapAndOptionDecodingIndex:" + this.mBitmapAndOptionDecodingIndex + ", decode take time:" + (this.mEndTime - this.mStartTime) + ", version:1.0.0.7");
        }
        // All three indices advance together. Example with 4 threads: after the first draw
        // mThreadIndex becomes 0, the slot index becomes 0 and the frame index becomes 1.
        this.mThreadIndex++;
        if (this.mThreadIndex >= this.mThreadsCount) {
            this.mThreadIndex -= this.mThreadsCount;
        }
        this.mBitmapAndOptionDecodingIndex++;
        if (this.mBitmapAndOptionDecodingIndex >= this.mBitmapAndOptionCount) {
            this.mBitmapAndOptionDecodingIndex -= this.mBitmapAndOptionCount;
        }
        this.mDrawingFrameId++;
        // On wrap to frame 0 a loop is counted. Example: repeat count 2 with 10 frames ends after
        // the 20th draw, which unschedules the timer and calls onSequentialFrameAnimationEnd.
        if (this.mDrawingFrameId >= this.mFrameCount) {
            int i = this.mRepeatingTimes + 1;
            this.mRepeatingTimes = i;
            this.mDrawingFrameId -= this.mFrameCount;
            if (this.mRepeatCount != 0 && i >= this.mRepeatCount) {
                this.mCanDrawLast = this.mCanDraw;
                this.mCanDraw = false;
                unscheduleSelf(this);
                if (this.mSequentialFrameAnimationListener != null) {
                    this.mSequentialFrameAnimationListener.onSequentialFrameAnimationEnd(this);
                }
            }
        }
        // Recorded so the next draw can tell whether playback was already running.
        this.mCanDrawLast = this.mCanDraw;
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    /**
     * Unschedules, then shuts down the pool and drops bitmaps, options, frame lists and the
     * listener. mHasStarted is not reset.
     */
    public void release() {
        ThemeLog.d(TAG, "release - hashcode:" + hashCode() + "; Thread Name:" + Thread.currentThread().getName() + "; Callback exists: " + (getCallback() != null));
        unscheduleSelf(this);
        // Every thread is flagged first and only then awaited, so they wind down in parallel
        // instead of one after another.
        for (int i = 0; i < this.mThreadsCount; i++) {
            if (!(this.mDecoderThreads == null || this.mDecoderThreads[i] == null)) {
                this.mDecoderThreads[i].terminate();
            }
        }
        for (int i2 = 0; i2 < this.mThreadsCount; i2++) {
            if (!(this.mDecoderThreads == null || this.mDecoderThreads[i2] == null)) {
                this.mDecoderThreads[i2].awaitTerminationDone();
                this.mDecoderThreads[i2] = null;
            }
        }
        // Clears each slot's inBitmap so the reusable bitmaps are no longer referenced from here.
        for (int i3 = 0; i3 < this.mBitmapAndOptionCount; i3++) {
            if (!(this.mBitmapOptions == null || this.mBitmapOptions[i3] == null)) {
                this.mBitmapOptions[i3].inBitmap = null;
                this.mBitmapOptions[i3] = null;
            }
        }
        this.mDecoderThreads = null;
        this.mPaint = null;
        this.mBitmapOptions = null;
        this.mBitmap = null;
        this.mSequentialFrameAnimationListener = null;
        this.mDrawableIds = null;
        this.mAssetsFiles = null;
    }

    /**
     * Tick posted by scheduleSelf: it unschedules any pending copy, requests a redraw and, while
     * playing, reposts itself after the current frame's duration or mInvalidateInterval.
     */
    @Override
    public void run() {
        unscheduleSelf(this);
        invalidateSelf();
        // A tick that arrives after stop still invalidates, but it does not reschedule.
        if (!this.mCanDraw) {
            ThemeLog.d(TAG, "run invoked from choreographer but mCanDraw=false hashcode:" + hashCode());
            return;
        }
        int i = this.mTmpDurations.isEmpty() ? this.mInvalidateInterval : this.mTmpDurations.get(this.mDrawingFrameId).intValue();
        scheduleSelf(this, SystemClock.uptimeMillis() + ((long) i));
    }

    @Override
    public void setAlpha(int alpha) {
        // Has effect only once the first draw has created mPaint; earlier calls are dropped, and
        // the same holds for setColorFilter.
        if (this.mPaint != null) {
            this.mPaint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    public void setAssetsFiles(Context context, List<String> assetsFiles) {
        if (this.mBitmapProvider == null) {
            this.mBitmapProvider = new BitmapProvider(context, true);
        }
        this.mAssetsFiles = assetsFiles;
        this.mDrawableIds = null;
    }

    /**
     * Crops src around its center to the aspect ratio of bounds. It returns src itself when either
     * argument is null or the ratios are equal.
     */
    public Bitmap setBitmapCenterFit(Bitmap src, Rect bounds) {
        if (src == null || bounds == null) {
            return src;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int width = bounds.width();
        int height = bounds.height();
        Bitmap result = src;
        float bitmapScale = ((float) w) / ((float) h);
        float boundsScale = ((float) width) / ((float) height);

        if (bitmapScale > boundsScale) {
            // Example: src 400x200 into 300x300 gives ratio 2.0 against 1.0, cropWidth
            // 400-200=200, leftOffset 100, and a 200x200 result.
            int cropWidth = (int) (((float) w) - (((float) h) * boundsScale));
            int leftOffset = cropWidth / 2;
            result = Bitmap.createBitmap(src, leftOffset, 0, w - (leftOffset * 2), h);
        } else if (bitmapScale < boundsScale) {
            // Example: src 200x400 into 300x150 gives ratio 0.5 against 2.0, cropHeight
            // 400-100=300, topOffset 150, and a 200x100 result.
            int cropHeight = (int) (((float) h) - (((float) w) / boundsScale));
            int topOffset = cropHeight / 2;
            result = Bitmap.createBitmap(src, 0, topOffset, w, h - (topOffset * 2));
        }
        return result;
    }

    public void setChangeOriginalBitmap(boolean changeOriginalBitmap) {
        isChangeOriginalBitmap = changeOriginalBitmap;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (this.mPaint != null) {
            this.mPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }
    }

    /**
     * Zero or negative input falls back to 8; the value is passed through DensityUtil.dp2px and
     * stored. Only the first draw uses it to build mPath.
     */
    public void setCornerRadius(int radius) {
        float cornerRadius = 8.0f;
        final float cornerRadiusDp = radius;
        if (cornerRadiusDp > 0) {
            cornerRadius = cornerRadiusDp;
        }
        this.mCornerRadius = DensityUtil.dp2px(cornerRadius);
    }

    /**
     * Negative values become 0, which means repeat forever.
     */
    public void setRepeatCount(int repeatCount) {
        if (repeatCount < 0) {
            repeatCount = 0;
        }
        this.mRepeatCount = repeatCount;
    }

    public void setSequentialFrameAnimationListener(SequentialFrameAnimationListener listener) {
        this.mSequentialFrameAnimationListener = listener;
    }

    /**
     * Takes effect only before the pool exists. Values outside 4..8 keep the current count, so 10
     * leaves 4 while 6 gives 6 threads and 6 options slots. The threads start at once and wait for
     * requests.
     */
    public void setThreadCount(int threadCount) {
        if (this.mDecoderThreads == null) {
            if (threadCount >= 4 && threadCount <= 8) {
                this.mThreadsCount = threadCount;
            }
            if (this.mBitmapAndOptionCount < this.mThreadsCount) {
                this.mBitmapAndOptionCount = this.mThreadsCount;
            }
            this.mDecoderThreads = new DecoderThread[this.mThreadsCount];
            for (int i = 0; i < this.mThreadsCount; i++) {
                this.mDecoderThreads[i] = new DecoderThread(this.mThisWeakRef, i);
                this.mDecoderThreads[i].start();
            }
            this.mBitmapOptions = new BitmapFactory.Options[this.mBitmapAndOptionCount];
            for (int j = 0; j < this.mBitmapAndOptionCount; j++) {
                this.mBitmapOptions[j] = new BitmapFactory.Options();
            }
        }
    }

    /**
     * Stops ticking without tearing down the pipeline, so start() can resume. Listeners get
     * onSequentialFrameAnimationStopped and then onSequentialFrameAnimationEnd, and only if
     * playback was running.
     */
    public void stop() {
        ThemeLog.d(TAG, "stop - hashcode:" + hashCode() + "; Thread Name:" + Thread.currentThread().getName() + "; Callback exists: " + (getCallback() != null));
        unscheduleSelf(this);
        if (this.mCanDraw) {
            this.mCanDrawLast = this.mCanDraw;
            this.mCanDraw = false;
            if (this.mSequentialFrameAnimationListener != null) {
                this.mSequentialFrameAnimationListener.onSequentialFrameAnimationStopped(this);
                this.mSequentialFrameAnimationListener.onSequentialFrameAnimationEnd(this);
            }
        }
    }

    public boolean isChangeOriginalBitmap() {
        return isChangeOriginalBitmap;
    }
}
