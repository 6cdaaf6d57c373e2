/*
 * Builds and runs a media pipeline stage that turns each configured track into either a source
 * element or an input data port, and then exposes the resulting sink ports as its own output
 * ports. setup walks the track entries in the config and calls setupDataTrack for each one; every
 * port that reaches onPortAdded either gets a matching downstream element or becomes an output
 * port. An output port gets a VideoFilter or AudioFilter when usage flag 18 is on. Seeks (message
 * 4102) put the pipeline into status 7 until every output port has sent 4115, and only then is the
 * seek message finished. The fields mOutputTime, mSpeed, mSpeedZoneCurve and nOriginalFrameRate
 * are shared between the outer class and both filters.
 */
package com.vivo.videoeditorsdk.element;

import com.vivo.videoeditorsdk.base.DataPort;
import com.vivo.videoeditorsdk.base.Element;
import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.MediaData;
import com.vivo.videoeditorsdk.base.Message;
import com.vivo.videoeditorsdk.base.SpeedZoneCurve;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public final class MediaPipeLine extends Element {
    
    /**
     * Read filter for audio output ports that packs queued audio frames into one buffer of a
     * requested frame count. It inserts silence when the input timestamps jump.
     */
    public final class AudioFilter implements DataPort.ReadFilter {

        private String mName = "APort";
        private MediaData mCurAudio = null;

        /**
         * Bytes per audio frame, (bits per sample / 8) * channels. The default 4 matches 16-bit
         * stereo, because (16 / 8) * 2 = 4.
         */
        private int mAudioFrameSize = 4;

        public AudioFilter() {
            mName = MediaPipeLine.this.mName + ".APort";
        }


        /**
         * The sampleRate argument is not stored. Only the channel count and sample size decide the
         * frame size, and the rate is read later from the port config when silence is generated.
         */
        public AudioFilter(int sampleRate, int channelCount, int sampleSize) {
            mName = MediaPipeLine.this.mName + ".APort";

            // Example: 24-bit mono gives (24 / 8) * 1 = 3 bytes per frame.
            mAudioFrameSize = (sampleSize / 8) * channelCount;
        }

        /**
         * Returns true for any data and any target time, so every audio frame counts as expired.
         */
        @Override
        public boolean dataExpired(MediaData dataObject, long targetTime) {
            return true;
        }


        @Override
        public MediaData read(DataPort port, long targetTime, int size, int timeoutUS, boolean allowPreview) {
            int offset = 0;
            MediaData retData = null;
            byte[] retBufArray = null;
            ByteBuffer retBuffer = null;
            boolean finish = false;
            int retBufSize = 0;

            port.lock();

            while (mStatus == 4) {

                // Peeks the head of the queue without removing it. A frame is released only once
                // all of its bytes have been copied.
                MediaData dataObject = port.peekData(0);

                if (dataObject == null) {
                    // With no time budget left, the method returns whatever has been gathered so
                    // far instead of blocking.
                    if (timeoutUS <= 0) {
                        break;
                    }

                    // A non-negative result is taken as the time spent waiting and is subtracted
                    // from the budget. A result of -6 ends the read as finished, and any other
                    // negative result ends it without the finished flag.
                    int ret = port.waitData(timeoutUS, 1);
                    if (ret < 0) {
                        if (ret == -6) {
                            finish = true;
                        }
                        break;
                    } else {
                        timeoutUS -= ret;
                        continue;
                    }
                } else {
                    // A frame that carries a config changes the frame size for the rest of the
                    // stream. If bytes were already copied under the old size, the loop stops here
                    // so that the new format starts at the next read.
                    if (dataObject.mConfig != null) {
                        int ch = dataObject.mConfig.get(20, 2);
                        int bit = dataObject.mConfig.get(29, 16);
                        mAudioFrameSize = (bit / 8) * ch;
                        port.config().extend(dataObject.mConfig);

                        if (offset != 0) {
                            break;
                        }
                    }

                    if ((dataObject != mCurAudio)) {
                        mCurAudio = dataObject;
                    }

                    // When bytes have already been gathered, the EOS frame is left in the port. It
                    // is released and reported by the next call, which then starts with an empty
                    // buffer.
                    if (dataObject.mEos) {
                        if (retBuffer == null) {
                            port.releaseData(dataObject);

                            Logger.i(mName, "read audio eos");
                            finish = true;
                        }
                        break;
                    }

                    // The buffer is allocated on the first frame that carries data. Example: size
                    // 1024 at 4 bytes per frame gives 4096 bytes.
                    if (retBuffer == null) {
                        retBufSize = size * mAudioFrameSize;
                        retBuffer = ByteBuffer.allocate(retBufSize);
                        retBufArray = retBuffer.array();
                    }

                    // gap in the input: output silence instead
                    if (!dataObject.mContinue
                            && (dataObject.mTimestamp - mOutputTime) > 50 * 1000) {
                        // mOutputTime then advances by the duration of size frames. Example: 1024
                        // frames at 48000 Hz gives 1024 * 1000000 / 48000 = 21333 in integer
                        // division.
                        int audioRate = port.config().get(19, 48000);

                        // The whole buffer is zeroed, which also overwrites any bytes copied
                        // earlier in this call.
                        Arrays.fill(retBufArray, (byte) 0);
                        offset = retBufSize;
                        mOutputTime += ((size * 1000000) / audioRate);
                        break;
                    } else {
                        ByteBuffer dataBuffer = (ByteBuffer) dataObject.mBuffer;
                        // Copies the smaller of the space left in the buffer and the bytes left in
                        // the frame. Example: 4096 bytes of room, 1000 already filled and a
                        // 5000-byte frame give 3096 bytes copied, leaving 1904 in the frame.
                        int tmpSize = retBufSize - offset < dataObject.mSize ? retBufSize
                                - offset
                                : dataObject.mSize;
                        // The relative get also advances the source buffer's position, which keeps
                        // it in step with mOffset for the next partial read.
                        dataBuffer.get(retBufArray, offset, tmpSize);
                        offset += tmpSize;

                        dataObject.mSize -= tmpSize;
                        dataObject.mOffset += tmpSize;
                        // The output time follows the frame's timestamp and not the copied byte
                        // count, so several reads from one frame report the same time.
                        mOutputTime = dataObject.mTimestamp;

                        if (dataObject.mSize == 0) {
                            port.releaseData(dataObject);
                        }

                        if (offset == retBufSize) {
                            break;
                        }

                    }
                }
            }

            if (retBuffer != null) {
                // Position 0 and limit offset make the consumer see exactly the bytes written,
                // even when the buffer was only partly filled.
                retBuffer.position(0);
                retBuffer.limit(offset);

                retData = port.obtainMediaDataObject();
                retData.mSize = offset;
                retData.mBuffer = retBuffer;
                retData.mFlags = finish ? 4 : 0;
                retData.mId = -1;

                mOutputDataCount++;
            }

            port.unlock();

            return retData;
        }


        @Override
        public int reset(DataPort port, boolean cleanCurrent) {
            return 0;
        }
    }

    /**
     * Read filter for video output ports that chooses which frame to show for a target time. It
     * keeps the chosen frame locked in mCurVideo until a newer frame replaces it.
     */
    public final class VideoFilter implements DataPort.ReadFilter {

        private String mName = "VPort";
        private MediaData mCurVideo = null;
        /**
         * Target time of the last frame change. reset sets it to Long.MIN_VALUE so that the first
         * request after a reset never counts as a repeat.
         */
        long mLastTimeStamp = 0;

        public VideoFilter() {
            mName = MediaPipeLine.this.mName + mName;
        }

        @Override
        public boolean dataExpired(MediaData data, long targetTime) {
            return !data.mValid || data.mTimestamp < 0
                || targetTime >= (data.mTimestamp + (data.mDuration / 2));
        }

        @Override
        public MediaData read(DataPort port, long targetTime, int size, int timeoutUS, boolean allowPreview) {
            MediaData dataObject = null;
            int waitTime = timeoutUS;
            port.lock();
            // Imprecise preview is requested only when usage flag 0 is off, the caller allows
            // preview, the global setting is enabled, the port caches textures, and the fixed
            // speed, the peak of the speed curve or the source frame rate is high (above 1.5, 1.5
            // or 60). In that mode a null read falls back to the current frame.
            boolean skipSame = VE.flagIsOff(usage(), 0);
            if (skipSame && allowPreview && VideoEditorConfig.isEnableImprecisePreview() && port.getIsCacheTexture()
                && (mSpeed > 1.5F || (mSpeedZoneCurve != null && mSpeedZoneCurve.getMaxSpeed()
                > 1.5F) || nOriginalFrameRate > 60.0F)) {
                skipSame = true;
            } else {
                skipSame = false;
            }

            port.setRequestImprecisePreview(skipSame);
            
            while (true) {
                if (mStatus == 7) {
                    Logger.d(mName, "read null while seeking,t=" + targetTime);
                    dataObject = null;
                    break;
                } else if (mStatus != 4) {
                    dataObject = mCurVideo;
                    break;
                } else {
                    // Without a current frame the head of the queue is taken. Once a frame is
                    // current it stays at index 0, which is why the next candidate is peeked at
                    // index 1.
                    if (mCurVideo == null) {
                        dataObject = port.peekData(0);
                        if (dataObject != null) {
                            Logger.i(mName, "get first frame:" + dataObject.mId + " time:"
                                + dataObject.mTimestamp);
                        }
                    } else if (mLastTimeStamp == targetTime && mCurVideo.mValid) {
                        dataObject = mCurVideo;
                        break;
                    } else if (dataExpired(mCurVideo, targetTime)) {
                        dataObject = port.peekData(1);
                    } else {
                        dataObject = mCurVideo;
                        break;
                    }

                    if (dataObject == null) {
                        if (waitTime <= 0) {
                            break;
                        }

                        // fetchData asks the port for data near targetTime before blocking. A wait
                        // result of -6 returns the current frame, and any other negative result
                        // ends with null.
                        port.fetchData(targetTime);
                        int waitResult = port.waitData(waitTime, 2);
                        if (waitResult < 0) {
                            if (waitResult == -6) {
                                dataObject = mCurVideo;
                                break;
                            }
                            Logger.i(mName, "waitResult " + waitResult + ", t=" + targetTime
                            + ",portSize=" + port.cachedCount() + ",port=" + port.name() + ":" + port.hashCode());
                        } else {
                            waitTime -= waitResult;
                            continue;
                        }
                        break;
                    } else if (dataObject.mEos) {
                        // The EOS marker is released right away and the last real frame is
                        // returned, so the picture holds on the final frame.
                        port.unlockAndReleaseData(dataObject);
                        dataObject = mCurVideo;
                        Logger.i(mName, "read video eos");
                        break;
                    } else {
                        if (dataObject.mConfig != null) {
                            port.config().extend(dataObject.mConfig);
                        }

                        if (mCurVideo == null || dataExpired(mCurVideo, targetTime)) {
                            // The candidate is more than two durations behind the target. Example:
                            // timestamp 1000000 with duration 33333 is skipped for any target from
                            // 1066666. It becomes current and is locked so that the next loop pass
                            // can peek the frame after it.
                            if (targetTime >= (dataObject.mTimestamp + (dataObject.mDuration * 2))) {
                                if (mCurVideo != null) {
                                    port.unlockAndReleaseData(mCurVideo);
                                }

                                Logger.i(mName, "skip frame time:" + dataObject.mTimestamp
                                + "request:" + targetTime);

                                port.lockAndUseData(dataObject);
                                mCurVideo = dataObject;
                                port.fetchData(targetTime);
                                continue;
                            }
                        } else {
                            // The current frame still covers the target, so the peeked frame is
                            // not used.
                            dataObject = mCurVideo;
                        }

                        break;
                    }
                }
            }

            // A null result or a frame other than the current one means the current frame either
            // changes or a null is returned.
            if (dataObject == null || dataObject != mCurVideo) {
                if (dataObject != null) {
                    if (mLogOn[1] || mCurVideo == null
                            || mCurVideo.mTimestamp == -1) {
                        Logger.i(mName, "render frame id:" + dataObject.mId
                            + " time:" + dataObject.mTimestamp + " request:" + targetTime);
                    }
                    
                    if (mCurVideo != null) {
                        port.unlockAndReleaseData(mCurVideo);
                    }

                    // mOutputTime only moves forward here, so an older frame never pulls the
                    // shared output time back.
                    if (dataObject.mTimestamp > mOutputTime) {
                        mOutputTime = dataObject.mTimestamp;
                    }

                    port.lockAndUseData(dataObject);

                    mCurVideo = dataObject;

                    mLastTimeStamp = targetTime;
                    mOutputDataCount++;
                } else {
                    Logger.i(mName, "render null request:" + targetTime);
                    // In imprecise preview mode a failed read still hands back the current frame,
                    // unless that frame has already been released.
                    if (skipSame && mCurVideo != null && !mCurVideo.mReleased) {
                        dataObject = mCurVideo;
                        mOutputDataCount++;
                    }
                }
            } else {
                Logger.i(mName, "repeat frame time:" + dataObject.mTimestamp + ", request:" + targetTime);
                mOutputDataCount++;
            }

            port.unlock();
            return dataObject;
        }

        @Override
        public int reset(DataPort port, boolean cleanCurrent) {
            if (cleanCurrent) {
                mCurVideo = null;
            } else if (mCurVideo == null) {
                port.lockFirst();
            }

            mLastTimeStamp = Long.MIN_VALUE;
            return 0;
        }

    }

    /**
     * Last output time. It is moved forward by both filters and set to the seek target by
     * onSeekTime, which compares against it to decide whether a seek is needed.
     */
    private long mOutputTime = 0;
    /**
     * Time unit for output, read from the config in setup and used to convert seek times before
     * they are sent to sub elements.
     */
    private long mOutTimeUnit;
    /**
     * Counts 4115 messages since the last seek started. The seek ends once this reaches the number
     * of output ports.
     */
    private int mDataAvailablePort = 0;
    /**
     * Incremented once for each source element or input port that setupDataTrack creates.
     * portReady compares it with the input port count.
     */
    private int mInputTrackCount = 0;
    private int mOutputTrackCount = 0;
    /**
     * Observers attached to every sub element. They route that element's 4109, 4114, 4111 and 4107
     * messages back to this pipeline.
     */
    private final ArrayList<Message> mSubObservers = new ArrayList<>();
    /**
     * Speed, speed curve and source frame rate are copied from the io config of the most recently
     * added output port, and VideoFilter reads them to decide on imprecise preview.
     */
    private float mSpeed = 1.0f;
    SpeedZoneCurve mSpeedZoneCurve = null;
    /**
     * Set when key 110 changes. It forces the next seek to reach the sub elements even if the time
     * has not changed, and is cleared once that seek is sent.
     */
    private boolean mNeedSeekForVC;
    // frame rate of the source track, -1 when not set
    private float nOriginalFrameRate = -1.0f;

    public MediaPipeLine(int usage) {
        this(usage, null);
    }

    public MediaPipeLine(int usage, String tag) {
        // Element id comes from VE.GetId(). The name is "pipeline", or "pipeline-" plus the tag
        // when a tag is given.
        super(VE.GetId(), tag == null ? "pipeline" : "pipeline-" + tag,
            20, usage, 1);

        mSubObservers.add(new Message(4109, this));
        mSubObservers.add(new Message(4114, this));
        mSubObservers.add(new Message(4111, this));

        Message onReceiveObserver = new Message(4107, this);
        // Flag 0 is enabled only on the 4107 observer, which handles new ports from sub elements.
        onReceiveObserver.enableFlag(0);
        mSubObservers.add(onReceiveObserver);

        // An output format of 0 means no forced format, so each track's own format is used. setup
        // may replace it with the configured value.
        mOutFormat = 0;
        mConfig.set(VE.paramIo(0, 58), VE.flagMake(0));

        enableLog(1, true);
    }

    @Override
    public int changeKVSetContent(KVSet config, int id, Object v) {
        super.changeKVSetContent(config, id, v);

        for (Element e : mSubElements) {
            e.config().set(id, v);
        }

        if (id == 110) {
            mNeedSeekForVC = true;
            Logger.i(mName, "changeKVSetContent need seek for voice change");
        }

        if (id == 47) {
            for (DataPort num : mOutPorts) {
                // Ports whose io config has key 68 set to true keep their offset. This matches
                // onPortAdded, which also skips the offset, scale and speed setup for such ports.
                // The value is cast to Long, so key 47 must carry a Long.
                if (!((KVSet) num.config().get(VE.paramIo(1, 6)))
                        .get(68, Boolean.FALSE)) {
                    num.setTimeOffset((Long) v);
                }
            }
        }

        return 0;
    }

    @Override
    public int onMessageReceived(final Message message) {
        int ret = 0;

        int what = message.what();

        final KVSet params = message.peekContent();
        
        switch (what) {
            case 4109:
                int status = params.get(3, 0);
                ret = onSubStatusChanged(message.sender(), status, params);
                break;
            // Error from a sub element. A seek in progress is abandoned by restoring the previous
            // status, both queues are flushed, and the error is passed on through onError.
            case 4114: {
                if (mStatus == 7) {
                    mStatus = mPreStatus;
                    mPreStatus = 7;
                }

                mProcessingQueue.flush();
                mPendingQueue.scheduleNext(4098);
                mPendingQueue.flush();

                // propagate error to outside.
                onError(params);
            }
            break;
            case 4119: {
                // The flush finishes only after every sub element with usage flag 4 has finished
                // its 4110. Its finish count is raised by that number, and each posted 4110
                // notifies it through addFinishNotify.
                Logger.i(mName, "flush start");
                int count = 0;
                for (Element e : mSubElements) {
                    if (VE.flagIsOn(e.usage(), 4)) {
                        count++;
                    }
                }
                message.addFinishCount(count);
                message.enableFlag(5);
                for (Element e : mSubElements) {
                    if (VE.flagIsOn(e.usage(), 4)) {
                        Message flush = new Message(4110, e);
                        flush.addFinishNotify(message);
                        Logger.i(mName, "flush cmd to " + e.name());
                        flush.post();
                    }
                }
            }
            break;
            case 4118: {
                for (Element e : mSubElements) {
                    e.asyncCommand(4118, null);
                }

                // After the sub elements are told, the pipeline moves to status 1 and clears its
                // output time and input track count, so a later setup counts tracks from zero.
                onStatusChanged(1);

                mOutputTime = 0;
                mInputTrackCount = 0;
            }
            break;
            case 4107: {
                ret = onPortAdded(message.sender(), params);
            }
            break;
            case 4104:{
                // Routes a track config to the first sub element with usage flag 5 whose config
                // list at paramIo(1, 57) contains it. If that list is empty, the element is first
                // given this config. If no element takes it, a new track is built with
                // setupDataTrack.
                KVSet config = (KVSet) params.get(VE.paramIo(1, 6));
                config.set(59, Boolean.TRUE);
                int id = config.get(VE.paramIo(0, 55), -1);
                int trackId = config.get(VE.paramIo(1, 55), -1);
                if (id < 0) {
                    id = trackId;
                }
                Element target = null;
                for (Element e : mSubElements) {
                    if(!VE.flagIsOn(e.usage(), 5)) {
                        continue;
                    }
                    ArrayList<KVSet> KVSetArrayList = (ArrayList<KVSet>) e.config().get(VE.paramIo(1, 57));
                    if (KVSetArrayList.size() == 0) {
                        // Copies key 39 from the pipeline config into the track config before
                        // assigning it.
                        config.setFrom(39, mConfig);
                        e.config().set(VE.paramIo(1, 6), config);
                    }
                    if (KVSetArrayList.contains(config)) {
                        KVSet peersConfig = new KVSet().set(VE.paramIo(1, 6), config);
                        e.asyncCommand(4104, peersConfig);
                        target = e;
                        break;
                    }
                }
                if(target == null) {
                    KVSet mediaFormat = (KVSet) mConfig.get(39);
                    setupDataTrack(mediaFormat, config, id);
                }
            }
            break;
            case 4102: {
                // A result of -21 means the seek has to wait for the current status change, and
                // pending 4102 messages are cleared.
                if ((ret = onSeekTime(message)) == -21) {
                    mPendingQueue.clear(4102);
                }
            }
            break;
            case 4115: {

                // Every output port reports here once it has data. In seek status 7, the seek ends
                // once as many reports as output ports have arrived: the previous status comes
                // back, the running 4102 finishes with 0, and the next pending 4102 is scheduled.
                mDataAvailablePort++;

                if (mStatus == 7) {
                    if (mDataAvailablePort >= mOutPorts.size()) {
                        mStatus = mPreStatus;
                        mPreStatus = 7;

                        Logger.i(mName, "finish msg MSG_SEEK_TIME");

                        mProcessingQueue.finish(4102, 0);

                        mPendingQueue.scheduleNext(4102);
                    }
                }

                mObserverPool.notify(message.sender(), 4115);
            }
            break;
            case 4116: {
                mObserverPool.notify(message.sender(), 4116);
            }
            break;
            case 4130: {
                // When the observer pool redirects the message, -13 is returned and the sender
                // becomes this pipeline.
                if (mObserverPool.redirect(message, 4130)) {
                    ret = -13;
                    message.setSender(this);
                }
            }
            break;
            case 4125: {
                for (Element e : mSubElements) {
                    e.asyncCommand(new Message(4125));
                }
            }
            break;
            case 4148:{
                for (Element e : mSubElements) {
                    if (VE.flagIsOn(e.usage(), 8)) {
                        e.asyncCommand(message);
                    }
                }
            }
            break;
            default: {
                if (params != null) {
                    int id = params.get(81, Integer.valueOf(-1));
                    if (id != -1) {
                        boolean handled = false;
                        for (Element e : mSubElements) {
                            if (id == VE.targetId(e.type(), e.domain())) {
                                e.asyncCommand(message);
                                handled = true;
                            }
                        }
                        if (handled) {
                            break;
                        }
                    }
                }
                ret = super.onMessageReceived(message);
            }
        } // switch

        return ret;
    }

    @Override
    public int onStatusChanged(int targetStatus) {
        // Before moving to status 5 with target status 8 or 2, every sub element and its output
        // ports get usage flag 7, elements with usage flag 4 are flushed synchronously with a 2000
        // wait, and all sub elements move to status 2. For target 8 with status 2, the sub
        // elements follow to 8.
        if (targetStatus == 5 && (mTargetStatus == 8 || mTargetStatus == 2)) {
            for (Element e : mSubElements) {
                e.enableUsage(7);
                for (DataPort dp : e.portList(1)) {
                    dp.enableUsage(7);
                }
            }

            for (Element e : mSubElements) {
                if (VE.flagIsOn(e.usage(), 4)) {
                    e.syncCommand(4110, 2000);
                }
            }

            for (Element e : mSubElements) {
                e.changeStatus(2, 1);
            }
        } else if (targetStatus == 2 && mTargetStatus == 8) {
            for (Element e : mSubElements) {
                e.changeStatus(8, 1);
            }
        }

        int ret = super.onStatusChanged(targetStatus);

        // With no target status pending, a seek that was deferred because of the status change
        // gets scheduled again.
        if (mTargetStatus == 0) {
            mPendingQueue.scheduleNext(4102);
        }

        return ret;
    }

    @Override
    public int onTransformStatus(int status, KVSet params) {
        Logger.i(mName,
            "override transform status from " + VE.STATUS_NAME[mStatus]
                + " to:" + VE.STATUS_NAME[status] + ",SubElements.size=" + mSubElements.size());
        int ret = 0;

        if (status == 3) {
            ret = setup();
        } else if (status == 4) {
            if (mStatus == 3) {
                ret = -10;
            }

            for (DataPort o : mOutPorts) {
                o.setStatus(4);
            }
        } else if ((mStatus == 4 || mStatus == 7) && status == 5) {
            for (DataPort o : mOutPorts) {
                o.setStatus(5);
            }

            // When there are sub elements and the target status is 8 or 2, they are moved to 5,
            // every running or pending seek finishes with -7, and -10 is returned without calling
            // the base method.
            if (mSubElements.size() > 0 && (mTargetStatus == 8 || mTargetStatus == 2)) {
                for (Element e : mSubElements) {
                    e.changeStatus(5, 1);
                }

                if (mStatus == 7) {
                    mProcessingQueue.finish(4102, -7);
                }

                mPendingQueue.finish(4102, -7);

                return -10;
            }
        } else if (status == 2) {
            // Before the base status change runs, sub elements get usage flag 7, any running or
            // pending seek ends with -7, and elements with usage flag 4 are flushed with a 2000
            // wait.
            for (Element e : mSubElements) {
                e.enableUsage(7);
            }

            if (mStatus == 7) {
                mProcessingQueue.finish(4102, -7);
            }

            mPendingQueue.finish(4102, -7);

            for (Element e : mSubElements) {
                if (VE.flagIsOn(e.usage(), 4)) {
                    e.syncCommand(4110, 2000);
                }
            }

            ret = super.onTransformStatus(status, params);
        } else {
            ret = super.onTransformStatus(status, params);
        }

        return ret;
    }

    @Override
    public boolean portReady(int type) {
        // Input is ready once the input port count equals the number of tracks created. Output is
        // ready once at least mOutputTrackCount output ports exist.
        if (type == 0) {
            return mInPorts.size() == mInputTrackCount;
        } else {
            return mOutPorts.size() >= mOutputTrackCount;
        }
    }

    public void seekTo(long time) {
        // Posts an asynchronous 4102 with the time under key 12 and key 61 set to true. onSeekTime
        // handles it.
        asyncCommand(4102, new KVSet().set(12, Long.valueOf(time)).set(61, Boolean.TRUE));
    }

    /**
     * Handles a port that a sub element or this pipeline has produced. If the port's usage flag 2
     * is off and ElementManager returns an element for the format, the port feeds that element,
     * which becomes a sub element the first time it is seen. Otherwise the port becomes one of
     * this pipeline's output ports. Returns -1 when the message carries no port.
     */
    private int onPortAdded(Element sender, final KVSet params) {
        final DataPort port = (DataPort) params.get(5);
        if (port == null) {
            return -1;
        }
        KVSet sinkportConfig = port.config();
        final KVSet ioConfig = (KVSet) sinkportConfig.get(VE.paramIo(1, 6));
        int inputFormat = sinkportConfig.get(22, 0);
        // A forced output format in mOutFormat takes priority over the format in the port's io
        // config.
        int format = (mOutFormat == 0)
            ? ioConfig.get(22, 0)
            : mOutFormat;
        Element addon = null;
        if (VE.flagIsOff(port.usage(), 2)) {
            addon = ElementManager.createElement(this, mUsage, format, sinkportConfig);
        }

        if (addon != null) {
            Logger.i(mName, "element:" + port.input().name() + "->" + addon.name());
            // A reused element keeps its observers and config. Only its input port, key 4, is
            // updated each time.
            if (!mSubElements.contains(addon)) {
                addon.setOwner(this);
                mSubElements.add(addon);
                addon.addObserver(mSubObservers);
                final Element newElement = addon;
                mObserverPool.foreach(new VE.ForeachHandle() {
                    @SuppressWarnings("resource")
                    @Override
                    public boolean foreach(Object object) {
                        Message obs = (Message) object;
                        KVSet param = obs.peekContent();
                        if (param != null) {
                            if (param.get(81, Integer.valueOf(-1)) == VE
                                .targetId(newElement.type(), newElement.domain())) {
                                newElement.addObserver(obs);
                            }
                        }
                        return true;
                    }
                });
                addon.config().extend(mConfig);
            }
            addon.config().set(4, port);
            Logger.i(mName, "element:" + addon.name()
                + " portReady " + addon.portReady(0));
            // The element moves to status 3 only once all its input ports have arrived, as decided
            // by its portReady(0).
            if (addon.portReady(0)) {
                addon.changeStatus(3, 1);
            }
        } else {
            if (VE.flagIsOn(mUsage, 18)) {
                // The filter is chosen from format bits of the input format. The audio filter
                // sizes its frames from the port config, with defaults 48000 Hz, 2 channels and 16
                // bits.
                if (VE.formatContain(inputFormat, 1073741824)) {
                    port.setReadFilter(new VideoFilter());
                } else if (VE.formatContain(inputFormat, 536870912)) {
                    int  audioSampleRate = sinkportConfig.get(19, 48000);
                    int  audioChannelCount = sinkportConfig.get(20, 2);
                    int sampleSize = sinkportConfig.get(29, 16);
                    port.setReadFilter(new AudioFilter(audioSampleRate, audioChannelCount, sampleSize));
                }
            }

            Logger.i(mName, "element sink:" + port.input().name());
            mOutPorts.add(port);
            // Usage flag 2 is set on both the sender and the port. A port with this flag skips
            // element creation if it reaches this method again.
            sender.enableUsage(2);
            port.enableUsage(2);

            port.config().setFrom(
                VE.paramIo(1, 55), ioConfig);
            // The output data id is the port's index in mOutPorts.
            port.setDataId(1, mOutPorts.indexOf(port));
            port.setTimeUnit(1, mConfig.get(
                VE.paramIo(1, 63), 1000000L));

            if (!ioConfig.get(68, false)) {
                port.setTimeOffset(ioConfig.get(47, 0L));
                // Time scale is the inverse of speed. Example: speed 2.0 gives scale 0.5.
                port.setTimeScale(1f / ioConfig.get(25, 1.0f));
                port.setZoneSpeedShifter(ioConfig.get(97, null));
            }
            mSpeed = ioConfig.get(25, 1.0f);
            mSpeedZoneCurve = ioConfig.get(97, null);
            nOriginalFrameRate = ioConfig.get(129, Integer.valueOf(-1));

            int maxCatch = ioConfig.get(65, 0);
            if (maxCatch != 0) {
                port.setMaxCatchCount(maxCatch);
            }

            port.enableLog(1, true);
            port.enableLog(0, true);

            port.connect(1, this);

            // Ports only notify readiness on their own when some observer listens for 4115.
            if (mObserverPool.find(4115) != null) {
                port.setAutoNotifyReadable(true, false);
            }

            // tell observers about the new output port
            mObserverPool.notify(this, 4107, params);
        }

        return 0;
    }

    /**
     * Starts a seek, or answers it at once. Returns 0 when the seek is dropped because usage flag
     * 7 or 3 is on, or when every output port already has data at that time, and observers then
     * get 4120. Returns -21 while another seek or status change is in progress. Otherwise returns
     * -10 and leaves the message open until 4115 handling finishes it.
     */
    private int onSeekTime(final Message message) {
        int ret = 0;
        final KVSet params = message.peekContent();

        long seekTime = params.get(12, Long.MIN_VALUE);

        Logger.i(mName, "start seek " + mOutputTime + " to " + seekTime);

        // check seek condition
        if (VE.flagIsOn(mUsage, 7)
        || VE.flagIsOn(mUsage, 3)) {
            Logger.i(mName, "drop seek usage:" + Integer.toHexString(mUsage));
            mConfig.set(33, seekTime);
            mObserverPool.notify(this, 4120, -7);
            return ret;
        }

        if (mStatus == 7 || mTargetStatus != 0) {
            Logger.i(mName, "pending seek at status:" + mStatus);
            return -21;
        }

        // skip the seek when every output port already holds data
        if (mOutputTime == seekTime && !mNeedSeekForVC) {
            boolean readyFlag = false;
            for (DataPort port : mOutPorts) {
                if (port.cachedCount() > 0 || port.isInputEos()) {
                    readyFlag = true;
                } else {
                    readyFlag = false;
                    break;
                }
            }

            if (readyFlag) {
                Logger.i(mName, "data ready skip seek " + seekTime);
                mConfig.set(33, seekTime);
                mObserverPool.notify(this, 4120, 0);

                return ret;
            }
        }

        // The counter is reset before entering status 7, so only 4115 reports that arrive after
        // this point count toward ending the seek.
        mDataAvailablePort = 0;
        mPreStatus = mStatus;
        mStatus = 7;

        // Runs when the seek message finishes and tells observers with 4120 and result 0.
        message.setFinishExecute(new Message.ExecuteUnit() {
            @Override
            public int execute(Message tag) {
                long seekTime = tag.peekContent().get(
                    12, Long.MIN_VALUE);

                Logger.i(mName, "seek done notify:" + seekTime);

                mObserverPool.notify(MediaPipeLine.this, 4120, 0);
                return 0;
            }
        });

        // Sub elements are only seeked when the time changes or a forced seek is pending. Stale
        // 4115 messages are removed first so that they cannot end the new seek early.
        if (mOutputTime != seekTime || mNeedSeekForVC) {
            mOutputTime = seekTime;

            removeMessage(4115);
            for (Element e : mSubElements) {
                if (VE.flagIsOn(e.usage(), 4)) {
                    // The conversion writes back into seekTime inside the loop, and the converted
                    // value replaces key 12 in the params shared with each posted 4102.
                    seekTime = VE.timeTransform(seekTime, mOutTimeUnit, 1000000L);
                    Message seek = new Message(4102, e, params.set(12, seekTime));
                    seek.post();
                }
            }
            if (mNeedSeekForVC) {
                mNeedSeekForVC = false;
            }
        }

        return -10;
    }

    /*
     * creates a source element or an input port for every configured track
     */
    private int setup() {
        mConfig.setFilter(this);

        mOutFormat = mConfig.get(
            VE.paramIo(1, 22), 0);
        mOutTimeUnit = mConfig.get(
            VE.paramIo(1, 63), 1000000L);

        int trackCount = 0;
        KVSet mediaFormat = (KVSet) mConfig.get(39);

        for (int domain = 0; domain < 8; domain++) {
            int index = 0;

            for (; ; index++) {
                KVSet trackinfo = (KVSet) mConfig.get(
                    VE.paramDomainIoId(domain, 1, index, 6));
                if (trackinfo == null) {
                    break;
                }
                trackCount++;

                int channel = trackinfo.get(VE.paramIo(0, 55), -1);
                if (channel < 0) {
                    // The channel falls back to paramIo(1, 55) when paramIo(0, 55) is absent. The
                    // cast expects an Integer to be present.
                    channel = (Integer) trackinfo.get(VE.paramIo(1, 55));
                }

                Logger.i(mName, "setup track id:" +  Integer.toHexString(channel));

                setupDataTrack(mediaFormat, trackinfo, channel);
            }
        }

        // With no track entries but a media format, one source element is created with format 0.
        // Output track counts are not set on this path.
        if (trackCount == 0 && mediaFormat != null) {
            Element noTrackSource = ElementManager.createElement(this, mUsage, 0, mediaFormat);
            if (noTrackSource == null) {
                return -1;
            }
            Logger.i(mName, "data track source:" + noTrackSource.name());
            noTrackSource.setOwner(this);

            noTrackSource.setUsage(VE.flagOn(noTrackSource.usage(), 1));

            noTrackSource.config().extend(mediaFormat);
            noTrackSource.config().extend(mConfig);


            final Element element = noTrackSource;
            noTrackSource.addObserver(mSubObservers);
            mObserverPool.foreach(new VE.ForeachHandle() {

                @SuppressWarnings("resource")
                @Override
                public boolean foreach(Object object) {
                    Message obs = (Message) object;
                    KVSet params = obs.peekContent();
                    if (params != null) {
                        if (params.get(81, Integer.valueOf(-1)) == VE
                            .targetId(element.type(), element.domain())) {
                            element.addObserver(obs);
                        }
                    }
                    return true;
                }

            });

            mSubElements.add(noTrackSource);
            noTrackSource.changeStatus(3, 1);
        } else if (mInputTrackCount == 0) {
            return -1;
        } else {
            // Integer.MIN_VALUE as output format means one output track. Otherwise the configured
            // count is used, and it defaults to the number of input tracks.
            mOutputTrackCount = (mOutFormat == Integer.MIN_VALUE) ? 1
                : mConfig.get(VE.paramIo(1, 56), mInputTrackCount);
            mConfig.set(VE.paramIo(0, 56), mInputTrackCount);
        }

        if (Logger.getIsDebug()) {
            Logger.d(mName, "mInPorts.size " + mInPorts.size());
        }

        // Each input port is announced to this pipeline with 4107, and 4116 is posted once for
        // each slot of its maximum cache count.
        if (mInPorts.size() > 0) {
            for (DataPort port : mInPorts) {
                new Message(4107, this, new KVSet().set(5, port)).post();
                for (int i = 0; i < port.getMaxCatchCount(); i++) {
                    new Message(4116, this, port).post();
                }
            }
        }

        return -10;
    }

    /**
     * Builds one track. If a media format is known, a source element is created for it and started
     * at status 3. Otherwise a DataPort is created from the port config at paramIo(0, 6). Missing
     * speed, speed curve and frame rate entries are filled from the pipeline config first. Returns
     * -1 if the element cannot be created and -14 if there is no port config.
     */
    private int setupDataTrack(KVSet mediaFormat, KVSet trackinfo, int trackId) {
        trackinfo.setIfNull(39, mediaFormat);
        trackinfo.setFromIfNull(25, mConfig, 1.0f);
        trackinfo.setFromIfNull(97, mConfig, null);
        trackinfo.setFromIfNull(129, mConfig, -1);

        // A media format stored in the track itself takes priority over the one passed in.
        mediaFormat = trackinfo.get(39, mediaFormat);

        if (mediaFormat != null) {
            int outFormat = trackinfo.get(22, 0);

            mInFormat = mediaFormat.get(22, 0);

            if (mOutFormat != 0) {
                outFormat = mOutFormat;
            }

            if (Logger.getIsDebug()) {
                String log = "mInFormat " + mInFormat + " mOutFormat "
                    + mOutFormat + " outFormat " + outFormat + " mUsage " + mUsage;
                Logger.d(mName, log);
            }

            // The source element is created for the forced output format when one is set,
            // otherwise for the track's key 22. The input format comes from the media format.
            Element e = ElementManager.createElement(this, mUsage, outFormat, mediaFormat);
            if (e == null) {
                return -1;
            }
            Logger.i(mName, "element source:" + e.name());
            e.setOwner(this);

            e.setUsage(VE.flagOn(e.usage(), 1));

            e.config().extend(mediaFormat);
            e.config().extend(mConfig);
            // The element config receives the media format and then the pipeline config, and the
            // track info is set last so that it is not overwritten by either.
            e.config().set(VE.paramIo(1, 6), trackinfo);

            final Element element = e;
            e.addObserver(mSubObservers);
            mObserverPool.foreach(new VE.ForeachHandle() {

                @SuppressWarnings("resource")
                @Override
                public boolean foreach(Object object) {
                    Message obs = (Message) object;
                    KVSet params = obs.peekContent();
                    if (params != null) {
                        if (params.get(81, Integer.valueOf(-1)) == VE
                            .targetId(element.type(), element.domain())) {
                            element.addObserver(obs);
                        }
                    }
                    return true;
                }

            });

            mSubElements.add(e);
            e.changeStatus(3, 1);
            mInputTrackCount++;
        } else {
            // create source port
            KVSet port = (KVSet) trackinfo.get(VE.paramIo(0, 6));
            if (port == null) {
                Logger.e(mName, "create data track fail for track id:" + trackId);
                return -14;
            }

            DataPort dataPort = new DataPort(port, trackId);

            {
                long timeUint = port.get(VE.paramIo(0, 63), 1000000L);
                dataPort.setTimeUnit(0, timeUint);
                dataPort.config().set(VE.paramIo(1, 6), trackinfo);
            }

            int maxCatch = 0;

            // Observers of 4116 get write notifications and a default cache of 5 frames. The
            // track's key 65 can override that, or set it when there are no observers.
            if (mObserverPool.contain(4116)) {
                dataPort.setAutoNotifyWriteable(true, false);
                maxCatch = 5;
            }

            maxCatch = trackinfo.get(65, Integer.valueOf(maxCatch));
            dataPort.setMaxCatchCount(maxCatch);

            dataPort.setOwner(this);

            dataPort.setStatus(4);

            dataPort.connect(0, this);
            Logger.i(mName, "input port source:" + trackId);

            // The port is sent to this pipeline as 4107 and announced to observers before it is
            // added to mInPorts, and the input track count is incremented last.
            asyncCommand(this, 4107, new KVSet().set(4, dataPort));

            mObserverPool.notify(this, 4107, new KVSet().set(4, dataPort));

            mInPorts.add(dataPort);
            mInputTrackCount++;
        }

        return 0;
    }

}
