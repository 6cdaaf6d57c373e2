/*
 * Buffers media packets between an upstream input Element and a downstream output Element. It
 * keeps a queue of written MediaData and two recycling pools: one of bare packet objects, capped
 * at 40, and one of packets that still hold their buffer. Producers obtain an object or buffer,
 * fill it and call writeData, which moves timestamps into the output time base and posts message
 * 4115 to the output. Consumers read or peek, may lock packets while using them, and call
 * releaseData, which returns them to a pool and may post 4116 to the input to ask for more. All
 * queue, pool and counter state is guarded by one ReentrantLock whose two conditions let waitData
 * and waitBuffer block until writeData or queueBuffer signal them; connect must run for both sides
 * before notifications flow.
 */
package com.vivo.videoeditorsdk.base;

import androidx.compose.material.ripple.n_2;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class DataPort extends Element {
    private static final String TAG = "port";
    private static final int mMaxEmpty = 40;
    /**
     * Config taken from the last packet released by flush; writeData attaches it to the next
     * written packet that has no config of its own, then clears it so it is used once.
     */
    KVSet mCachedDataConfig;
    private Element mInput;
    private Element mOutput;
    private SpeedZoneCurve mZoneSpeedCurve;
    /**
     * Packets written but not yet read or released, in write order; their timestamps are already
     * in the output time base.
     */
    private final LinkedList<MediaData> mAvailableDataList = new LinkedList();
    /**
     * Pool of emptied MediaData objects for obtainMediaDataObject; every add checks the size
     * against 40 first, so extra objects are simply dropped.
     */
    private final LinkedList<MediaData> mAvailableObjectList = new LinkedList();
    /**
     * Packets whose buffer is kept for reuse, handed out by obtainBuffer and refilled by
     * queueBuffer or by releases that keep the buffer.
     */
    private final LinkedList<MediaData> mAvailableBufferList = new LinkedList();
    /**
     * Set by connect to 1 when both ends have bit 1 of their provider param on, or to 0 when both
     * have bit 0 on; with 1, flush parks buffered packets here instead of dropping their buffer.
     */
    private int mBufferProvider = 0;
    private boolean mEos = false;
    private boolean mAutoNotifyReadable = false;
    private boolean mAutoNotifyWriteable = false;
    private boolean mWriteNotifySingle = false;
    private boolean mReadNotifySingle = false;
    /**
     * True until the first packet after construction or a flush is written, which forces a
     * readable notification for that packet and marks it as not continuing.
     */
    private boolean mDataDiscontinue = true;
    /**
     * Set only while a thread waits in waitData or waitBuffer, so writeData and queueBuffer signal
     * the condition only when someone is blocked.
     */
    private boolean mWaitData = false;
    private boolean mWaitBuffer = false;
    /**
     * Allows fetchData to send one request; cleared when a request is sent or on flush, set again
     * by lockAndUseData.
     */
    private boolean mFetchAble = false;
    private boolean mConnected = false;
    /**
     * Starts at Integer.MIN_VALUE, so no limit applies in writableCount (values of 0 or less mean
     * unbounded), yet fetchData's check cachedCount < max fails until a positive limit is set.
     */
    private int mMaxCacheCount = Integer.MIN_VALUE;
    /**
     * Sum of mCount over queued and locked packets, not the number of packets; cachedCount()
     * returns the queue length instead.
     */
    private int mCachedCount = 0;
    private int mCurProgress = 0;
    private long mOutTimeUnit = 1000;
    private long mInTimeUnit = 1000;
    public float mTimeScale = 1.0f;
    private final transient ReentrantLock mLock = new ReentrantLock();
    private final Condition mDataAvailable = this.mLock.newCondition();
    private final Condition mBufferAvailable = this.mLock.newCondition();
    private long mOutputTimeStamp = 0;
    /**
     * Request time in input time units stored by fetchData; -1 means none is pending, and
     * releaseData forwards it with its 4116 message only when greater than 0.
     */
    private long mRequestDataTime = -1;
    private long mTimeStampOffset = 0;
    private ReadFilter mReadFilter;
    private final AtomicBoolean mIsCacheTexture = new AtomicBoolean(false);
    private final AtomicBoolean mRequestImprecisePreview = new AtomicBoolean(false);
    /**
     * Checked by readData and obtainBuffer; while false both return null even when packets are
     * queued.
     */
    private volatile boolean mIsBufferValid = true;
    /**
     * Separate from mLock and used only by lockBuffer and unlockBuffer, so holding it does not
     * block queue operations.
     */
    private final ReentrantLock mBufferLock = new ReentrantLock();
    /**
     * Data ids for index 0 (input side) and index 1 (output side); both start as the element id.
     */
    private int mInDataId;
    private int mOutDataId;

    /**
     * Optional strategy that replaces the plain readData path, decides in fetchData whether the
     * head packet is stale, and is reset on flush with the dropLocked flag.
     */
    public interface ReadFilter {
        boolean dataExpired(MediaData current, long requestTime);

        MediaData read(DataPort ort, long readTime, int strategy, int param, boolean buffer);

        int reset(DataPort ort, boolean removeLocked);
    }

    /**
     * Merges the given config into the element's own config; both data ids default to the element
     * id.
     */
    public DataPort(KVSet config, int id) {
        super(id, TAG, 22, 0, 0);
        this.mConfig.extend(config);
        this.mOutDataId = id;
        this.mInDataId = id;
    }

    /**
     * Index 0 sets the input-side id and 1 the output-side id; any other index is ignored.
     */
    public final void setDataId(int indexType, int id) {
        if (indexType == 0) {
            this.mInDataId = id;
        } else if (indexType == 1) {
            this.mOutDataId = id;
        }
    }

    public final int dataId(int indexType) {
        return indexType == 0 ? this.mInDataId : this.mOutDataId;
    }

    /**
     * Index 0 stores a new input unit and recomputes mTimeScale. Index 1 first multiplies each
     * queued packet's timestamp and duration by VE.timeScale of the current output unit and the
     * input unit, when that factor is not 1, then stores the new unit and recomputes mTimeScale.
     * The float multiplication truncates, so large timestamps can lose precision.
     */
    public final void setTimeUnit(int indexType, long timeUnit) {
        this.mLock.lock();
        if (indexType == 0) {
            this.mInTimeUnit = timeUnit;
            this.mTimeScale = VE.timeScale(this.mInTimeUnit, this.mOutTimeUnit);
        } else if (indexType == 1) {
            float scale = VE.timeScale(this.mOutTimeUnit, this.mInTimeUnit);
            if (scale != 1.0f) {
                Iterator it = this.mAvailableDataList.iterator();
                while (it.hasNext()) {
                    MediaData packet = (MediaData) it.next();
                    packet.mTimestamp = (long) (((float) packet.mTimestamp) * scale);
                    packet.mDuration = (long) (((float) packet.mDuration) * scale);
                }
            }
            this.mOutTimeUnit = timeUnit;
            this.mTimeScale = VE.timeScale(this.mInTimeUnit, this.mOutTimeUnit);
        }
        this.mLock.unlock();
    }

    public final long getTimeUnit(int indexType) {
        return indexType == 0 ? this.mInTimeUnit : this.mOutTimeUnit;
    }

    public final long outputTimeStamp() {
        return this.mOutputTimeStamp;
    }

    /**
     * Sums mDuration over queued packets without taking mLock, so the total can race with
     * concurrent writes or reads.
     */
    public final long cachedDuration() {
        long totalTime = 0;
        Iterator it = this.mAvailableDataList.iterator();
        while (it.hasNext()) {
            totalTime += ((MediaData) it.next()).mDuration;
        }
        return totalTime;
    }

    /**
     * Index 0 attaches the input and 1 the output. Once both are set, it builds the port name,
     * matches the two provider params and marks the port connected. If the providers agree on
     * neither bit, only an error is logged and mBufferProvider keeps its previous value.
     */
    public final int connect(int indexType, Element block) {
        this.mLock.lock();
        if (indexType == 0) {
            this.mInput = block;
        } else if (indexType == 1) {
            this.mOutput = block;
        }
        if (!(this.mInput == null || this.mOutput == null)) {
            this.mName = "port:" + this.mInput.mName + "->" + this.mOutput.mName;
            int inProvider = this.mInput.config().get(VE.paramIo(1, 58), 0).intValue();
            int outProvider = this.mOutput.config().get(VE.paramIo(0, 58), 0).intValue();
            if (VE.flagIsOn(inProvider, 1) && VE.flagIsOn(outProvider, 1)) {
                this.mBufferProvider = 1;
            } else if (VE.flagIsOn(inProvider, 0) && VE.flagIsOn(outProvider, 0)) {
                this.mBufferProvider = 0;
            } else {
                Logger.e(this.mName, "buffer provider " + inProvider + " not match " + outProvider);
            }
            LogUtils.logInfoBuilder(new StringBuilder("port Connected, bufferProvider="), this.mBufferProvider, this.mName);
            this.mConnected = true;
            // Packets written before the output was attached never triggered a notification, so
            // one 4115 message is posted per queued packet; non-EOS packets get flag 4 when single
            // read notification is on.
            if (this.mAutoNotifyReadable && this.mAvailableDataList.size() > 0) {
                Iterator it = this.mAvailableDataList.iterator();
                while (it.hasNext()) {
                    MediaData packet = (MediaData) it.next();
                    Message msg = new Message(4115);
                    msg.setSender(this);
                    if (this.mReadNotifySingle && !packet.mEos) {
                        msg.enableFlag(4);
                    }
                    this.mOutput.asyncCommand(msg);
                }
            }
        }
        this.mLock.unlock();
        return 0;
    }

    public final boolean connected() {
        return this.mConnected;
    }

    public final void setDataDiscontinue(boolean discontinue) {
        this.mDataDiscontinue = discontinue;
    }

    /**
     * Stores the request time converted back to input units, then asks the input for data only
     * when auto write notification is off, EOS has not been written, a fetch is allowed and the
     * cache is below its limit. If the head packet exists and the filter says it is still current,
     * no request is sent. Otherwise the head is marked invalid and a 4116 carrying the time under
     * key 12 is posted, which clears mFetchAble until lockAndUseData. In both cases
     * mRequestDataTime returns to -1 before the method ends.
     */
    public final int fetchData(long timeStamp) {
        this.mLock.lock();
        this.mRequestDataTime = convertTimeStamp(0, timeStamp);
        if (!this.mAutoNotifyWriteable && !this.mEos && this.mFetchAble && this.mCachedCount < this.mMaxCacheCount) {
            boolean requestFetch = true;
            if (this.mAvailableDataList.size() > 0) {
                MediaData packet = (MediaData) this.mAvailableDataList.getFirst();
                // With no filter, any queued head packet counts as expired. The filter receives
                // the unconverted timeStamp, not mRequestDataTime.
                if (this.mReadFilter == null || this.mReadFilter.dataExpired(packet, timeStamp)) {
                    packet.mValid = false;
                } else {
                    // The first cached packet is still usable, so nothing is requested from the input
                    requestFetch = false;
                    if (this.mLogOn[1]) {
                        Logger.i(this.mName, "fetch data time:" + this.mRequestDataTime + "current is not expired");
                    }
                }
            }
            if (requestFetch) {
                if (this.mLogOn[1]) {
                    LogUtils.logInfoLong(n_2.m("fetch data time:", timeStamp, " realTime:"), this.mRequestDataTime, this.mName);
                }
                this.mFetchAble = false;
                Message msg = new Message(4116);
                msg.content().set(12, this.mRequestDataTime);
                msg.setSender(this);
                if (this.mWriteNotifySingle) {
                    msg.enableFlag(4);
                }
                this.mInput.asyncCommand(msg);
            }
            this.mRequestDataTime = -1;
        }
        this.mLock.unlock();
        return 0;
    }

    /**
     * Shifts queued timestamps by the difference from the previous offset, so they match what
     * convertTimeStamp would now produce. For example, moving the offset from 100 to 300 adds 200
     * to each queued packet.
     */
    public final void setTimeOffset(long offset) {
        this.mLock.lock();
        long delta = offset - this.mTimeStampOffset;
        Iterator it = this.mAvailableDataList.iterator();
        while (it.hasNext()) {
            ((MediaData) it.next()).mTimestamp += delta;
        }
        this.mTimeStampOffset = offset;
        this.mLock.unlock();
    }

    public final void setZoneSpeedShifter(SpeedZoneCurve shifter) {
        this.mZoneSpeedCurve = shifter;
    }

    /**
     * Multiplies into the current scale rather than replacing it, so two calls with 2.0 give 4.0;
     * a later setTimeUnit call recomputes and overwrites it.
     */
    public final void setTimeScale(float scale) {
        this.mTimeScale *= scale;
    }

    /**
     * Direction 1 maps input time to output time: add the offset, then multiply by mTimeScale, or,
     * when the scale is exactly 1, apply a valid zone speed curve. Any other direction undoes
     * this: divide by the scale or apply the curve backwards, then subtract the offset. With
     * offset 100 and scale 2, input 500 becomes (500+100)*2 = 1200, and 1200 maps back to
     * 1200/2-100 = 500. A curve result of 0 or less is ignored and the plain value kept.
     */
    public final long convertTimeStamp(int direction, long oriTs) {
        long pts = oriTs;
        if (direction == 1) {
            long pts2 = oriTs + this.mTimeStampOffset;
            if (this.mTimeScale != 1.0f) {
                pts = (long) (((float) pts2) * this.mTimeScale);
            } else if (this.mZoneSpeedCurve == null || !this.mZoneSpeedCurve.isValid()) {
                pts = pts2;
            } else {
                long newPts = this.mZoneSpeedCurve.getCurvedPtsUs(pts2);
                pts = newPts > 0 ? newPts : pts2;
            }
        } else {
            if (this.mTimeScale != 1.0f) {
                pts = (long) (((float) pts) / this.mTimeScale);
            } else if (this.mZoneSpeedCurve != null && this.mZoneSpeedCurve.isValid()) {
                long newPts2 = this.mZoneSpeedCurve.getCurvedBackPtsUs(pts);
                pts = newPts2 > 0 ? newPts2 : pts;
            }
            pts -= this.mTimeStampOffset;
        }
        return pts;
    }

    public void flush() {
        flush(0, 1, false);
    }

    public void flushAll() {
        flush(0, 1, true);
    }

    public void flush(int remainDataId) {
        flush(remainDataId, 1, false);
    }

    public void flush(int remainDataId, int remainDataSize) {
        flush(remainDataId, remainDataSize, false);
    }

    /**
     * Empties the queue while status is 6, keeping only locked packets unless usage flag 7 is on
     * or dropLocked is true. Then, outside the lock, it posts 4110 to the output and waits for it,
     * unless usage flag 2 is on or remainDataId equals the input's type. Finally it restores the
     * previous status. Because of the final message wait, the caller must not hold mLock across
     * this call if the output's handling touches this port.
     */
    public void flush(int remainDataId, int remainDataSize, boolean dropLocked) {
        boolean keepLocked = !VE.flagIsOn(this.mUsage, 7) ? dropLocked : true;
        this.mLock.lock();
        // Status 6 makes concurrent releaseData skip decrementing mCachedCount, which is reset
        // here and rebuilt only from kept packets.
        this.mPreStatus = this.mStatus;
        this.mStatus = 6;
        this.mCachedCount = 0;
        this.mRequestDataTime = -1;
        if (this.mReadFilter != null) {
            this.mReadFilter.reset(this, dropLocked);
        }
        int i2 = 0;
        // The index advances only past kept packets, because a released packet is removed at the
        // same index.
        while (this.mAvailableDataList.size() > i2) {
            MediaData packet = (MediaData) this.mAvailableDataList.get(i2);
            if (!packet.mLocked || keepLocked) {
                if (packet.mConfig != null) {
                    // The last released packet's config is merged into the port config and
                    // remembered so the next write can carry it forward.
                    this.mConfig.extend(packet.mConfig);
                    this.mCachedDataConfig = packet.mConfig;
                }
                MediaData released = packet;
                // Frees the packet and each packet chained through mExtraData, unlinking the chain
                // as it goes; buffered packets go to the buffer pool only when the provider is 1.
                while (true) {
                    released.free(this);
                    if (this.mBufferProvider != 1 || released.mBuffer == null) {
                        released.mBuffer = null;
                        if (this.mAvailableObjectList.size() < 40) {
                            this.mAvailableObjectList.add(released);
                        }
                    } else {
                        this.mAvailableBufferList.add(released);
                    }
                    MediaData extra = released.mExtraData;
                    released.mExtraData = null;
                    if (extra == null) {
                        break;
                    }
                    released = extra;
                }
                // These resets apply only to the head packet of the chain, which has already been
                // placed into a pool.
                packet.mSize = 0;
                packet.mFlags = 0;
                packet.mCount = 0;
                packet.mConfig = null;
                packet.mInQueue = false;
                packet.mLocked = false;
                packet.mValid = false;
                this.mAvailableDataList.remove(i2);
            } else {
                // Locked packets stay queued with timestamp -1 and their count added back, so
                // writableCount still reflects them.
                i2++;
                this.mCachedCount += packet.mCount;
                packet.mTimestamp = -1;
            }
        }
        this.mEos = false;
        this.mDataDiscontinue = true;
        this.mFetchAble = false;
        this.mCurProgress = 0;
        this.mLock.unlock();
        if (this.mOutput != null && VE.flagIsOff(this.mUsage, 2) && remainDataId != this.mInput.type()) {
            Message msg = new Message(4110, this.mOutput, this);
            // A remainDataSize other than 1 replaces the content set just before, so only key 88
            // with remainDataId is sent and key 11 is dropped.
            if (remainDataId != 0) {
                msg.setContent(new KVSet().set(11, remainDataId));
                if (remainDataSize != 1) {
                    msg.setContent(new KVSet().set(88, remainDataId));
                }
            }
            msg.postAndWaitDone();
        }
        this.mStatus = this.mPreStatus;
        LogUtils.logInfoString(new StringBuilder("flush done mStatus "), VE.STATUS_NAME[this.mStatus], this.mName);
    }

    /**
     * Returns 0 unless status is 4; otherwise returns the free slots, e.g. max 10 with 7 cached
     * gives 3, or Integer.MAX_VALUE when no positive max is set. The result can be negative if
     * counted data exceeds the limit.
     */
    public final int writableCount() {
        int writableCount;
        ReentrantLock lock = this.mLock;
        if (Logger.getIsDebug() && this.mName.contains("movie") && this.mName.contains("pipeline-v")) {
            LogUtils.logInfoBuilder(new StringBuilder("mStatus ").append(VE.STATUS_NAME[this.mStatus])
                    .append(" mMaxCacheCount ").append(this.mMaxCacheCount).append(" mCachedCount "),
                    this.mCachedCount, this.mName);
        }
        if (this.mStatus != 4) {
            return 0;
        }
        lock.lock();
        if (this.mMaxCacheCount > 0) {
            writableCount = this.mMaxCacheCount - this.mCachedCount;
        } else {
            writableCount = Integer.MAX_VALUE;
        }
        lock.unlock();
        return writableCount;
    }

    public final void setMaxCatchCount(int count) {
        this.mMaxCacheCount = count;
        LogUtils.logInfoBuilder(new StringBuilder("cache max count "), this.mMaxCacheCount, this.mName);
    }

    /**
     * Clamps the initial Integer.MIN_VALUE and any other negative limit to 0 for callers.
     */
    public final int getMaxCatchCount() {
        return Math.max(this.mMaxCacheCount, 0);
    }

    /**
     * Queues a packet unless EOS was already written. A late packet is logged and released back to
     * a pool only when an owner exists; otherwise it is left untouched.
     */
    public final void writeData(MediaData packet) {
        this.mLock.lock();
        if (!this.mEos) {
            packet.mInQueue = true;
            packet.mLocked = false;
            packet.mValid = true;
            packet.mReleased = false;
            // Marks whether this packet continues the previous one; the first packet after
            // construction or a flush gets false.
            packet.mContinue = !this.mDataDiscontinue;
            if (this.mCachedDataConfig != null) {
                if (packet.mConfig == null) {
                    packet.mConfig = this.mCachedDataConfig;
                }
                this.mCachedDataConfig = null;
            }
            this.mAvailableDataList.add(packet);
            // EOS is taken from the packet itself, so once an EOS packet is queued every later
            // write takes the late-packet branch until flush.
            this.mEos = packet.mEos;
            this.mCachedCount += packet.mCount;
            boolean dataAvailable = false;
            // A readable notification is sent only while status is 4, and then either for every
            // packet (auto readable) or just for the first packet after a discontinuity.
            if (this.mStatus == 4 && (this.mAutoNotifyReadable || this.mDataDiscontinue)) {
                dataAvailable = true;
            }
            this.mDataDiscontinue = false;
            // The timestamp is converted after counting but before signalling, so waiters and
            // readers only see output-time values. For example, with offset 0 and scale 0.5, time
            // 1000 becomes 500 and a duration of 40 becomes 20.
            packet.mTimestamp = convertTimeStamp(1, packet.mTimestamp);
            if (!(packet.mDuration == 0 || this.mTimeScale == 1.0f)) {
                packet.mDuration = (long) (((float) packet.mDuration) * this.mTimeScale);
            }
            if (this.mWaitData) {
                this.mDataAvailable.signal();
            }
            if (this.mEos) {
                Logger.i(this.mName, "write eos");
                this.mCurProgress = 100;
            }
            this.mLock.unlock();
            if (this.mLogOn[0] || !packet.mContinue || Logger.getIsDebug()) {
                LogUtils.logInfoBuilder(new StringBuilder("write id:").append(packet.mId)
                        .append(" time:").append(packet.mTimestamp).append(" size:").append(packet.mSize)
                        .append(" count ").append(packet.mCount).append(" remain:").append(this.mAvailableDataList.size())
                        .append(" mCachedCount "), this.mCachedCount, this.mName);
            }
            // The message is posted after unlocking, so the output's handler can call back into
            // this port without this thread holding mLock.
            if (dataAvailable && this.mConnected) {
                Message msg = new Message(4115);
                msg.setSender(this);
                if (this.mReadNotifySingle && !packet.mEos) {
                    msg.enableFlag(4);
                }
                this.mOutput.asyncCommand(msg);
            }
        } else if (this.mOwner != null) {
            Logger.w(this.mName, "write data after eos");
            packet.mInQueue = false;
            packet.mLocked = false;
            if (packet.mConfig != null) {
                this.mConfig.extend(packet.mConfig);
            }
            if (this.mBufferProvider == 1) {
                // With provider 1 the late packet keeps its buffer and returns to the buffer pool;
                // otherwise the buffer is dropped.
                releaseData(packet, true);
            } else {
                releaseData(packet);
            }
            this.mLock.unlock();
        } else {
            this.mLock.unlock();
        }
    }

    /**
     * The default EOS uses data id -1, which makes releaseData skip free() and the write request
     * for it.
     */
    public final void sendEOS(long timeStamp) {
        sendEOS(timeStamp, -1, VE.flagMake(2));
    }

    public final void sendEOS(long timeStamp, int dataId, int flags) {
        sendEOS(timeStamp, dataId, flags, null);
    }

    /**
     * Builds a zero-size, zero-count packet marked EOS, optionally carrying an object as its
     * buffer, and writes it through the normal path, so its timestamp is converted too.
     */
    public final void sendEOS(long timeStamp, int dataId, int flags, Object object) {
        MediaData packet = obtainMediaDataObject();
        packet.mTimestamp = timeStamp;
        packet.mId = dataId;
        packet.mEos = true;
        packet.mSize = 0;
        packet.mCount = 0;
        packet.mProvider = null;
        packet.mFlags = flags;
        packet.mBuffer = object;
        writeData(packet);
    }

    /**
     * Uses the read filter when set, else the plain FIFO read; any exception is logged and yields
     * null, so callers must handle null.
     */
    public final MediaData readData(long timeStamp, int strategy, int param, boolean loop) {
        MediaData packet = null;
        try {
            if (this.mReadFilter != null) {
                packet = this.mReadFilter.read(this, timeStamp, strategy, param, loop);
                if (packet == null) {
                    Logger.w(TAG, this.mReadFilter.getClass().getSimpleName() + " read null at " + timeStamp);
                }
            } else {
                packet = readData();
                if (packet == null) {
                    Logger.w(TAG, "readData null at " + timeStamp);
                }
            }
        } catch (Exception e) {
            Logger.e(this.mName, "readData error Exception e:" + e.getMessage());
        }
        return packet;
    }

    /**
     * Removes the head only when buffers are valid, status is 4 and data is queued, and records
     * its timestamp as the current output time. The caller takes ownership and should later pass
     * the packet to releaseData.
     */
    public final MediaData readData() {
        MediaData packet = null;
        this.mLock.lock();
        if (this.mIsBufferValid && this.mStatus == 4 && this.mAvailableDataList.size() > 0) {
            MediaData packet2 = (MediaData) this.mAvailableDataList.removeFirst();
            packet2.mInQueue = false;
            this.mOutputTimeStamp = packet2.mTimestamp;
            packet = packet2;
        }
        this.mLock.unlock();
        if (packet != null && (this.mLogOn[1] || !packet.mContinue)) {
            Logger.i(this.mName, "read id:" + packet.mId + " time:" + packet.mTimestamp + " size:" + packet.mSize + " remain:" + this.mAvailableDataList.size());
        }
        return packet;
    }

    public final MediaData peekData() {
        return peekData(0);
    }

    /**
     * Returns the packet at pos without removing it, or null if the queue is not that long; the
     * packet stays owned by the queue.
     */
    public final MediaData peekData(int pos) {
        MediaData packet = null;
        this.mLock.lock();
        if (this.mAvailableDataList.size() > pos) {
            if (pos == 0) {
                packet = (MediaData) this.mAvailableDataList.getFirst();
            } else {
                packet = (MediaData) this.mAvailableDataList.get(pos);
            }
        }
        this.mLock.unlock();
        return packet;
    }

    /**
     * Resolves the index through peekData, so an out-of-range index does nothing.
     */
    public final void releaseData(int index) {
        MediaData packet = peekData(index);
        if (packet != null) {
            releaseData(packet, false);
        }
    }

    public final void releaseData(int index, boolean needBuffer) {
        MediaData packet = peekData(index);
        if (packet != null) {
            releaseData(packet, needBuffer);
        }
    }

    public final void releaseData(MediaData packet) {
        releaseData(packet, false);
    }

    /**
     * Does nothing to the pools for a locked packet, which must first be unlocked, for instance by
     * unlockAndReleaseData. An unlocked packet is removed from the queue if still queued, its
     * count subtracted (except during flush), and it and its extra chain are freed and pooled. A
     * write request goes to the input only with auto write notification on, and only when the
     * released packet had id 0 or more with room in the cache and provider 0, or when a buffer was
     * returned to the buffer pool.
     */
    public final void releaseData(MediaData packet, boolean needBuffer) {
        boolean needCheck = false;
        if (!packet.mLocked) {
            this.mLock.lock();
            if (packet.mReleased) {
                this.mLock.unlock();
                return;
            }
            if (packet.mInQueue) {
                this.mOutputTimeStamp = packet.mTimestamp;
                // Removing a queued packet also advances the output time, the same as a read
                // would.
                if (this.mAvailableDataList.remove(packet)) {
                    packet.mInQueue = false;
                }
            }
            if (this.mStatus != 6) {
                this.mCachedCount -= packet.mCount;
            }
            packet.mConfig = null;
            if (packet.mId >= 0 && (this.mMaxCacheCount <= 0 || this.mCachedCount < this.mMaxCacheCount) && this.mBufferProvider == 0) {
                needCheck = true;
            }
            MediaData released = packet;
            while (true) {
                // Packets with a negative id, such as the default EOS, are pooled without calling
                // free().
                if (released.mId >= 0) {
                    released.free(this);
                }
                if (!needBuffer || released.mBuffer == null) {
                    released.mBuffer = null;
                    if (this.mAvailableObjectList.size() < 40) {
                        this.mAvailableObjectList.add(released);
                    }
                } else {
                    this.mAvailableBufferList.add(released);
                    needCheck = true;
                }
                MediaData extra = released.mExtraData;
                released.mExtraData = null;
                if (extra == null) {
                    break;
                }
                released = extra;
            }
            this.mLock.unlock();
        }
        if (this.mLogOn[1] || !packet.mContinue || Logger.getIsDebug()) {
            LogUtils.logInfoBuilder(new StringBuilder("released id:").append(packet.mId)
                    .append(" time:").append(packet.mTimestamp).append(" size:").append(packet.mSize)
                    .append(" count ").append(packet.mCount).append(" remain:").append(this.mAvailableDataList.size())
                    .append(" mCachedCount "), this.mCachedCount, this.mName);
        }
        if (needCheck && this.mAutoNotifyWriteable) {
            Message msg = new Message(4116);
            // A pending fetch time, if any, goes with this request and is consumed so it is sent
            // only once.
            if (this.mRequestDataTime > 0) {
                msg.content().set(12, this.mRequestDataTime);
                this.mRequestDataTime = -1;
            }
            msg.setSender(this);
            if (this.mWriteNotifySingle) {
                msg.enableFlag(4);
            }
            this.mInput.asyncCommand(msg);
        }
    }

    public final void unlockAndReleaseData(MediaData packet) {
        unlockAndReleaseData(packet, false);
    }

    public final void unlockAndReleaseData(MediaData packet, boolean iskeepBuffer) {
        packet.mLocked = false;
        releaseData(packet, iskeepBuffer);
    }

    /**
     * Takes a use reference and marks the packet locked so flush and releaseData keep it; this
     * also allows the next fetchData request. Repeated calls on an already-locked packet do
     * nothing.
     */
    public final void lockAndUseData(MediaData packet) {
        if (!packet.mLocked) {
            packet.use(this);
            packet.mLocked = true;
            this.mFetchAble = true;
        }
    }

    /**
     * Reuses a pooled object when one exists, resetting its queue, lock, EOS, continuity and
     * config fields; other fields such as timestamp and size keep old values for the caller to
     * overwrite.
     */
    public MediaData obtainMediaDataObject() {
        MediaData packet;
        this.mLock.lock();
        if (this.mAvailableObjectList.size() > 0) {
            packet = (MediaData) this.mAvailableObjectList.removeFirst();
            packet.mInQueue = false;
            packet.mLocked = false;
            packet.mEos = false;
            packet.mContinue = true;
            packet.mConfig = null;
        } else {
            packet = new MediaData();
        }
        this.mLock.unlock();
        return packet;
    }

    /**
     * The object is dropped instead of pooled once the pool holds 40 objects.
     */
    public void recyleMediaDataObject(MediaData packet) {
        this.mLock.lock();
        if (this.mAvailableObjectList.size() < 40) {
            this.mAvailableObjectList.add(packet);
        }
        this.mLock.unlock();
    }

    /**
     * Returns null when buffers are invalid, status is not 4 or the pool is empty; otherwise the
     * packet keeps its buffer while its size, count, flags, EOS, config and extra data are reset.
     */
    public MediaData obtainBuffer() {
        MediaData existMediaData = null;
        this.mLock.lock();
        if (this.mIsBufferValid && this.mAvailableBufferList.size() > 0 && this.mStatus == 4) {
            existMediaData = (MediaData) this.mAvailableBufferList.removeFirst();
            existMediaData.mEos = false;
            existMediaData.mSize = 0;
            existMediaData.mCount = 0;
            existMediaData.mFlags = 0;
            existMediaData.mContinue = true;
            existMediaData.mConfig = null;
            existMediaData.mExtraData = null;
        }
        this.mLock.unlock();
        return existMediaData;
    }

    /**
     * Returns a buffer to the pool, wakes a waitBuffer caller, and with auto write notification
     * posts 4116 to the input after unlocking. The notify setting is read before taking the lock.
     */
    public void queueBuffer(MediaData packet) {
        ReentrantLock lock = this.mLock;
        boolean available = this.mAutoNotifyWriteable;
        if (this.mLogOn[1] || this.mDataDiscontinue) {
            LogUtils.logInfoBuilder(new StringBuilder("queue buffer "), packet.mId, this.mName);
        }
        lock.lock();
        this.mAvailableBufferList.add(packet);
        if (this.mWaitBuffer) {
            this.mBufferAvailable.signal();
        }
        lock.unlock();
        Element base = this.mInput;
        if (available && base != null) {
            Message msg = new Message(4116);
            msg.setSender(this);
            if (this.mWriteNotifySingle) {
                msg.enableFlag(4);
            }
            base.asyncCommand(msg);
        }
    }

    /**
     * Blocks until count packets are queued, EOS is written or timeoutMs passes, adding real
     * elapsed time after each wakeup. It returns the elapsed ms on success, -6 if EOS arrived with
     * too few packets, -2 on timeout and -1 if interrupted. For example, a call with timeout 100
     * and count 2 that gets its second packet after 30 ms returns about 30.
     */
    public int waitData(int timeoutMs, int count) {
        int ret;
        ReentrantLock lock = this.mLock;
        int totalTime = 0;
        try {
            lock.lock();
            while (!this.mEos && this.mAvailableDataList.size() < count && totalTime < timeoutMs) {
                this.mWaitData = true;
                long startTime = System.currentTimeMillis();
                this.mDataAvailable.await((long) (timeoutMs - totalTime), TimeUnit.MILLISECONDS);
                totalTime = (int) (((long) totalTime) + (System.currentTimeMillis() - startTime));
            }
            if (this.mAvailableDataList.size() < count) {
                if (this.mEos) {
                    ret = -6;
                } else {
                    ret = -2;
                }
            } else {
                ret = totalTime;
            }
            return ret;
        } catch (InterruptedException e) {
            return -1;
        } finally {
            this.mWaitData = false;
            lock.unlock();
        }
    }

    /**
     * Waits until, with provider 1, a pooled buffer exists, or until mCachedCount drops below
     * mMaxCacheCount. It returns the elapsed ms, -2 once the timeout is used up and -1 if
     * interrupted. queueBuffer is the only signaller shown, so a drop in the count is noticed only
     * when the wait times out or is woken by a queued buffer.
     */
    public int waitBuffer(int timeoutMs) {
        ReentrantLock lock = this.mLock;
        int totalTime = 0;
        try {
            lock.lock();
            this.mWaitBuffer = true;
            while (totalTime < timeoutMs) {
                if (this.mBufferProvider != 1 || this.mAvailableBufferList.size() <= 0) {
                    if (this.mCachedCount < this.mMaxCacheCount) {
                        break;
                    }
                    long startTime = System.currentTimeMillis();
                    this.mBufferAvailable.await((long) (timeoutMs - totalTime), TimeUnit.MILLISECONDS);
                    totalTime = (int) (((long) totalTime) + (System.currentTimeMillis() - startTime));
                } else {
                    break;
                }
            }
            return totalTime < timeoutMs ? totalTime : -2;
        } catch (InterruptedException e) {
            return -1;
        } finally {
            this.mWaitBuffer = false;
            lock.unlock();
        }
    }

    public int cachedCount() {
        return this.mAvailableDataList.size();
    }

    public void setAutoNotifyReadable(boolean enable, boolean single) {
        this.mAutoNotifyReadable = enable;
        this.mReadNotifySingle = single;
    }

    public void setAutoNotifyWriteable(boolean enable, boolean single) {
        this.mAutoNotifyWriteable = enable;
        this.mWriteNotifySingle = single;
    }

    /**
     * Replaces rather than merges the port config.
     */
    public final int reConfig(KVSet config) {
        this.mConfig.clear();
        this.mConfig.extend(config);
        return 0;
    }

    /**
     * Forwards the message to the output when flag 20 is set and an output exists, else to the
     * input when flag 19 is set, else nowhere. With flag 0 set, it posts with ignoreAck and a 5000
     * timeout.
     */
    @Override
    public int broadcast(Message msg) {
        Element base;
        int flags = msg.getFlags();
        boolean ignoreAck = VE.flagIsOn(flags, 0);
        if (!VE.flagIsOn(flags, 20) || (base = this.mOutput) == null) {
            if (VE.flagIsOn(flags, 19)) {
                base = this.mInput;
                if (this.mInput == null) {
                    base = null;
                }
            } else {
                base = null;
            }
        }
        if (base != null) {
            msg.setHandler(base);
            msg.post(ignoreAck, 0, ignoreAck ? 5000 : 0);
        }
        return 0;
    }

    public void setBufferValid(boolean bufferValid) {
        LogUtils.logInfoFlag("setBufferValid ", bufferValid, this.mName);
        this.mIsBufferValid = bufferValid;
    }

    public boolean getBufferValid() {
        return this.mIsBufferValid;
    }

    /**
     * Returns the queue position of the first packet whose output-time stamp equals timeMs
     * exactly, or -1 when none does.
     */
    public int getDataIndex(long timeMs) {
        int i = 0;
        this.mLock.lock();
        try {
            if (this.mAvailableDataList.size() > 0) {
                if (timeMs == ((MediaData) this.mAvailableDataList.getFirst()).mTimestamp) {
                    return i;
                }
                Iterator it = this.mAvailableDataList.iterator();
                while (it.hasNext()) {
                    MediaData data = (MediaData) it.next();
                    if (data.mTimestamp == timeMs) {
                        return i;
                    }
                    i++;
                }
            }
            return -1;
        } finally {
            this.mLock.unlock();
        }
    }

    /**
     * Index 1 walks upstream and index 0 walks downstream, recursing through the neighbour's ports
     * until an element of blockType is reached. Each matching element in a branching graph
     * receives the same Message object. Posts use a 5000 timeout when ignoreAck is true.
     */
    public void sendMessageTo(int indexType, Message msg, int blockType, boolean ignoreAck) {
        int i2;
        if (indexType == 1 && this.mInput != null) {
            if (this.mInput.type() == blockType) {
                msg.setHandler(this.mInput);
                int timeout2 = 0;
                if (ignoreAck) {
                    timeout2 = 5000;
                }
                msg.post(ignoreAck, 0, timeout2);
            } else {
                ArrayList<DataPort> data_port_list = this.mInput.portList(0);
                for (int i3 = 0; i3 < data_port_list.size(); i3++) {
                    data_port_list.get(i3).sendMessageTo(indexType, msg, blockType, ignoreAck);
                }
            }
        }
        if (indexType == 0 && this.mOutput != null) {
            if (this.mOutput.type() == blockType) {
                msg.setHandler(this.mOutput);
                if (ignoreAck) {
                    i2 = 5000;
                } else {
                    i2 = 0;
                }
                msg.post(ignoreAck, 0, i2);
                return;
            }
            ArrayList<DataPort> data_port_list2 = this.mOutput.portList(1);
            for (int i4 = 0; i4 < data_port_list2.size(); i4++) {
                data_port_list2.get(i4).sendMessageTo(indexType, msg, blockType, ignoreAck);
            }
        }
    }

    public int broadcast(int indexType, int flags, int blockType) {
        return broadcast(indexType, flags, (KVSet) null, blockType);
    }

    /**
     * Index 0 builds a message handled by the input and sent from the output with flag 20; any
     * other index reverses the roles with flag 19. Flag 16 is always added. setFlags replaces the
     * flags with blockType before these are enabled. If blockType has bit 0 on, it waits up to
     * 5000 for completion; otherwise it just posts.
     */
    public int broadcast(int indexType, int flags, KVSet params, int blockType) {
        Message msg;
        if (indexType == 0) {
            msg = new Message(this.mInput, flags, params, this.mOutput);
        } else {
            msg = new Message(this.mOutput, flags, params, this.mInput);
        }
        msg.setFlags(blockType);
        if (indexType == 0) {
            msg.enableFlag(20);
        } else {
            msg.enableFlag(19);
        }
        msg.enableFlag(16);
        if (msg.handler() != null) {
            Logger.i(this.mName, "broadcast " + Integer.toHexString(msg.what()) + " to " + msg.handler().name() + " msg:" + msg);
            if (VE.flagIsOn(blockType, 0)) {
                msg.postAndWaitDone(5000);
            } else {
                msg.post();
            }
        }
        return 0;
    }

    /**
     * Reports only increases of at least 1 over the last value, e.g. from 40 to 45 but not from 40
     * to 40 or to a lower value. Reaching 100 marks EOS. The value is sent to the output as
     * message 4130 under key 51, without taking mLock.
     */
    public void updateProgress(int availCount) {
        if (availCount - this.mCurProgress >= 1) {
            this.mCurProgress = availCount;
            if (this.mCurProgress == 100) {
                this.mEos = true;
            }
            if (this.mOutput != null) {
                if (this.mLogOn[1]) {
                    LogUtils.logInfoBuilder(new StringBuilder("progress:"), this.mCurProgress, this.mName);
                }
                this.mOutput.asyncCommand(4130, new KVSet().set(51, Integer.valueOf(this.mCurProgress)));
            }
        }
    }

    public boolean isInputEos() {
        return this.mEos;
    }

    /**
     * True only when EOS has been written and every queued packet has been read or released.
     */
    public boolean isOutputEos() {
        return this.mAvailableDataList.size() == 0 && this.mEos;
    }

    /**
     * Posts 4149 to the input with flag 4 and blocks until it is handled.
     */
    public void refreshData() {
        Message msg = new Message(4149, this.mInput);
        msg.setSender(this);
        msg.enableFlag(4);
        msg.postAndWaitDone();
    }

    public final void setReadFilter(ReadFilter rule) {
        this.mReadFilter = rule;
    }

    public final Element input() {
        return this.mInput;
    }

    public final Element output() {
        return this.mOutput;
    }

    public final Element owner() {
        return this.mOwner;
    }

    public final int bufferProvider() {
        return this.mBufferProvider;
    }

    public final void setStatus(int status) {
        LogUtils.logInfoValue("setStatus ", status, this.mName);
        this.mStatus = status;
    }

    public boolean getIsCacheTexture() {
        return this.mIsCacheTexture.get();
    }

    public void setIsCacheTexture(boolean cache) {
        this.mIsCacheTexture.set(cache);
    }

    public boolean getRequestImprecisePreview() {
        return this.mRequestImprecisePreview.get();
    }

    public void setRequestImprecisePreview(boolean needImprecisePreview) {
        this.mRequestImprecisePreview.set(needImprecisePreview);
    }

    /**
     * Moves every pooled buffer packet to the object pool after dropping its buffer, up to the
     * 40-object cap; the rest are discarded.
     */
    public final void flushBuffer() {
        this.mLock.lock();
        while (this.mAvailableBufferList.size() > 0) {
            MediaData buffered = (MediaData) this.mAvailableBufferList.removeFirst();
            buffered.mBuffer = null;
            if (this.mAvailableObjectList.size() < 40) {
                this.mAvailableObjectList.add(buffered);
            }
        }
        this.mLock.unlock();
    }

    /**
     * Tears the port down: frees every queued and buffered packet with its extra chain, clears the
     * object pool, detaches input, output, owner and filter, and sets status 4 before calling
     * onRelease. Everything runs under mLock, so no other port method can interleave.
     */
    public final void free() {
        this.mLock.lock();
        while (this.mAvailableDataList.size() > 0) {
            MediaData packet = (MediaData) this.mAvailableDataList.removeFirst();
            while (true) {
                packet.free(this);
                packet.mConfig = null;
                packet.mBuffer = null;
                MediaData extra = packet.mExtraData;
                packet.mExtraData = null;
                if (extra == null) {
                    break;
                }
                packet = extra;
            }
        }
        while (this.mAvailableBufferList.size() > 0) {
            MediaData buffer = (MediaData) this.mAvailableBufferList.removeFirst();
            while (true) {
                buffer.free(this);
                buffer.mConfig = null;
                buffer.mBuffer = null;
                MediaData extra2 = buffer.mExtraData;
                buffer.mExtraData = null;
                if (extra2 == null) {
                    break;
                }
                buffer = extra2;
            }
        }
        this.mCachedCount = 0;
        this.mAvailableObjectList.clear();
        this.mInput = null;
        this.mOutput = null;
        this.mOwner = null;
        this.mReadFilter = null;
        this.mStatus = 4;
        super.onRelease();
        this.mLock.unlock();
    }

    public final void lockBuffer() {
        this.mBufferLock.lock();
    }

    public final void unlockBuffer() {
        this.mBufferLock.unlock();
    }

    public final void lock() {
        this.mLock.lock();
    }

    public final void unlock() {
        this.mLock.unlock();
    }

    /**
     * Locks only the first non-EOS queued packet, without taking a use reference as lockAndUseData
     * does, so flush keeps it queued.
     */
    public final void lockFirst() {
        this.mLock.lock();
        Iterator it = this.mAvailableDataList.iterator();
        while (it.hasNext()) {
            MediaData mediaData = (MediaData) it.next();
            if (!mediaData.mEos) {
                mediaData.mLocked = true;
                this.mLock.unlock();
                return;
            }
        }
        this.mLock.unlock();
    }
}
