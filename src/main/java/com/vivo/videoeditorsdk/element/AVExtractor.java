/*
 * Wraps an Android MediaExtractor as a pipeline element that reads compressed samples from a URL,
 * an asset path or a file descriptor and writes them to one DataPort per enabled track. Settings
 * arrive through changeKVSetContent, then status 3 opens the source and parseTracks links each
 * requested output track to a container track, enabling it through message 4104, which also builds
 * the ExtractPositionList. Extraction runs on self-posted 4106 messages: onExtract reads samples
 * until a port lacks a buffer, a segment ends or a seek is pending, and rangeDone then either
 * writes EOS or moves to the next position through changeRange. Seeks go through onSeek with times
 * relative to mRangeStartTime, and a background key-frame scan lets onSeekIfNeeded seek only when
 * the target lies in a different GOP.
 */
package com.vivo.videoeditorsdk.element;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.vivo.videoeditorsdk.base.DataPort;
import com.vivo.videoeditorsdk.base.Element;
import com.vivo.videoeditorsdk.base.FileDescriptorWrapper;
import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.MediaData;
import com.vivo.videoeditorsdk.base.Message;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.utils.CodecUtils;
import com.vivo.videoeditorsdk.utils.FileUtil;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class AVExtractor extends Element {
    /**
     * Set through key 45 of changeKVSetContent; when present it is used instead of mDataUrl to
     * open the source.
     */
    private FileDescriptorWrapper mDataDescriptor;
    private String mDataUrl;
    private DataPort mOutPort;
    private String mMime;
    /**
     * Read from key 83 of the track config in onEnableTrack, -1 when absent; values 1 and 2 let
     * onExtract decrypt key frames when mEncryptKey is nonzero.
     */
    int mTrackType;

    /**
     * Stream time where the current segment starts; after a seek that is not precise it becomes
     * the time of the sample the extractor actually landed on.
     */
    private long mStartTime = 0;
    /**
     * Set once reading for the current segment or stream is over; the 4106 handler calls onExtract
     * only while this is false.
     */
    private boolean mInputEos = false;
    /**
     * Set when an EOS buffer could not be obtained, so the next 4106 message retries rangeDone
     * instead of extracting.
     */
    private boolean mWaitSendEos = false;
    /**
     * Content range in stream time, already shifted by mTrackOffset; an end of 0 means unknown,
     * and parseTracks then fills it from the longest track duration.
     */
    private long mRangeStartTime = 0;
    private long mRangeEndTime = 0;
    /**
     * Largest per-track end time found by parseTracks; used as the timestamp of the final EOS and
     * as the upper clamp for seek targets.
     */
    private long mEosTime;
    /**
     * Requested output length; when nonzero parseTracks derives track end times from it and
     * buildExtractTimePosition repeats the range until it is filled.
     */
    private long mTotalDuration = 0;
    private long mRangeDuration = 0;
    /**
     * End of the current position in stream time; onExtract finishes the segment once the sample
     * times reach it.
     */
    private long mSegmentEndTime = 0;
    /**
     * Added to every output timestamp; copied from the position list's mBaseOffset so repeated
     * copies of a range follow each other on the output timeline.
     */
    private long mTimestampOffset = 0;
    private long mTimeLineOffset = 0;
    private boolean mLiteDVExport = false;
    private final MediaExtractor mExtractor;
    /**
     * Presentation time of the last written sample, -1 after a seek; used to detect backward-going
     * (B-frame) timestamps and to skip frames already delivered when changeRange moves on.
     */
    private long mExtractTimeStamp = -1;
    /**
     * Largest video timestamp written since the last range change; in precise mode a segment only
     * ends once the next sample lies beyond it.
     */
    private long mNextValidEndTimeStamp = -1;
    private long mTrackOffset = 0;
    /**
     * Repeat count from key 73; used only when no other position mode and no total duration
     * applies.
     */
    private int mLoopCount = 0;
    /**
     * Number of ports added by onEnableTrack; portReady reports outputs ready when it equals the
     * port count.
     */
    private int mEnabledTrack = 0;
    /**
     * Chooses the MediaExtractor seek mode: true uses mode 0 (previous sync sample), false uses
     * mode 2 (closest sync sample) and then adopts the landed sample time.
     */
    private boolean mPreciseTime = true;
    /**
     * Holds the negation of the key 74 value; decides whether segment changes reuse and flush the
     * port config or attach a fresh per-segment config.
     */
    private boolean mFastSeekMode = true;
    private ExtractPositionList mPositionList;
    /**
     * Becomes true once a written timestamp is lower than the previous one; reset at every range
     * change.
     */
    private boolean mBFrameStream = false;
    /**
     * Per-segment config created by changeRange outside fast-seek mode and attached to every
     * sample written afterwards; stays null in fast-seek mode.
     */
    private KVSet mDataConfig = null;
    int mDataCount = 0;
    long mFirstTime = -1L;
    /**
     * Sample count per time position sent to ports under key 48; set to 1 for single-point and
     * evenly spaced point modes.
     */
    private int mSegmentDataCount = Integer.MAX_VALUE;
    /**
     * XOR key taken from key 96 of the input track config; 0 leaves data untouched.
     */
    private byte mEncryptKey = 0;
    /**
     * Set while a GOP-crossing seek from onSeekIfNeeded is queued, so onExtract stops reading
     * samples that the seek would discard.
     */
    private final AtomicBoolean mNeedSeek = new AtomicBoolean(false);
    /**
     * Key-frame timestamps from the background scan in extraction order; null until the scan
     * finishes, and onSeekIfNeeded does nothing while it is null or empty.
     */
    private final AtomicReference<List<Long>> mKeyFramePTS = new AtomicReference<>(null);
    /**
     * Set when status 8 releases the main extractor; the key-frame thread checks it to stop early
     * and to skip publishing its list.
     */
    private final AtomicBoolean mExtractorRelease = new AtomicBoolean(false);

    /**
     * One extraction entry: a single time point (mStart equals mEnd) or a range played mLoopCount
     * times; mLoopedCount counts the repeats already handed out and mBaseAddition is the
     * output-time shift that each repeat adds to the list's base offset.
     */
    public class ExtractPosition {

        long mBaseAddition;
        long mStart;
        long mEnd;
        long mLoopCount;
        long mLoopedCount;

        public ExtractPosition(long start, long end, long loopCount) {
            this.mLoopedCount = 0;
            this.mBaseAddition = 0;
            this.mStart = start;
            this.mEnd = end;
            this.mLoopCount = loopCount;
        }

        /**
         * Same as the three-argument form, plus the per-repeat output shift used for looped
         * ranges.
         */
        public ExtractPosition(long start, long end, long baseAddtion, long loopCount) {
            this.mLoopedCount = 0;
            this.mBaseAddition = 0;
            this.mStart = start;
            this.mEnd = end;
            this.mLoopCount = loopCount;
            this.mBaseAddition = baseAddtion;
        }

        /**
         * A single time point, handed out once.
         */
        public ExtractPosition(long start) {
            this.mLoopedCount = 0;
            this.mBaseAddition = 0;
            this.mStart = start;
            this.mEnd = start;
            this.mLoopCount = 1;
        }

        @Override
        public String toString() {
            return "ExtractPosition{"
                    + "mStart=" + mStart
                    + ", mEnd=" + mEnd
                    + ", mLoopCount=" + mLoopCount
                    + ", mLoopedCount=" + mLoopedCount
                    + ", mBaseAddition=" + mBaseAddition
                    + '}';
        }
    }

    /**
     * Cursor over the ordered positions: mIsTimePosition tells points from ranges, mExtractIndex
     * is the current entry, mBaseOffset is the output time accumulated before the current repeat,
     * and mStartOffset is an offset inside the current range left by seek and consumed once by
     * changeRange.
     */
    public class ExtractPositionList {

        ArrayList<ExtractPosition> mList;
        boolean mIsTimePosition;
        int mExtractIndex;
        long mBaseOffset;
        long mStartOffset;

        public ExtractPositionList(boolean isTimePosition, int capacity) {
            this.mIsTimePosition = true;
            this.mExtractIndex = 0;
            this.mBaseOffset = 0L;
            this.mStartOffset = 0L;
            this.mList = new ArrayList<>(capacity);
            // Overrides the default assigned at the top of the constructor.
            this.mIsTimePosition = isTimePosition;
        }

        public void add(long start) {
            this.mList.add(new ExtractPosition(start));
        }

        public void add(long start, long end, long loopCount) {
            this.mList.add(new ExtractPosition(start, end, loopCount));
        }

        /**
         * For time positions each array value becomes one point; otherwise entries advance three
         * values at a time and only the first two of each group are read, as start and end played
         * once, so {0, 1000, a, 5000, 6000, b} gives [0,1000] and [5000,6000].
         */
        public ExtractPositionList(boolean isTimePosition, long[] position) {
            this.mIsTimePosition = true;
            this.mExtractIndex = 0;
            this.mBaseOffset = 0L;
            this.mStartOffset = 0L;
            this.mIsTimePosition = isTimePosition;
            int i;
            if (isTimePosition) {
                this.mList = new ArrayList<>(position.length);

                for(i = 0; i < position.length; ++i) {
                    this.mList.add(new ExtractPosition(position[i]));
                }
            } else {
                this.mList = new ArrayList<>(position.length / 2);
                i = 0;

                while(true) {
                    while(i < position.length) {
                        this.mList.add(new ExtractPosition(position[i], position[i + 1], 1L));
                        i += 3;
                    }

                    return;
                }
            }

        }

        public void add(long start, long end, long baseAddtion, long loopCount) {
            this.mList.add(new ExtractPosition(start, end, baseAddtion, loopCount));
        }

        /**
         * Returns the entry at the cursor without consuming a repeat; changeRange uses it after
         * seek has already marked the target repeat.
         */
        public ExtractPosition current() {
            return this.mList.get(this.mExtractIndex);
        }

        public boolean isEmpty() {
            return this.mList.isEmpty();
        }

        /**
         * True only when the cursor is on the last entry and all of its repeats have been handed
         * out; callers check isEmpty first.
         */
        public boolean isFinish() {
            int index = this.mExtractIndex;
            int size = this.mList.size();
            if (index == size - 1) {
                ExtractPosition ex = this.mList.get(this.mExtractIndex);
                if (ex.mLoopCount == ex.mLoopedCount) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Hands out the current entry while repeats remain; for ranges every repeat after the
         * first first adds mBaseAddition. An exhausted entry adds its shift, advances the cursor
         * and recurses, returning null past the end. Example: loop 2 with shift 3000 returns the
         * entry at base 0, then at base 3000, and the next entry starts at base 6000.
         */
        public ExtractPosition next() {
            if (this.mList.isEmpty()) {
                return null;
            } else {
                ExtractPosition ex = this.mList.get(this.mExtractIndex);
                if (ex.mLoopedCount < ex.mLoopCount) {
                    if (!this.mIsTimePosition && ex.mLoopedCount > 0L) {
                        this.mBaseOffset += ex.mBaseAddition;
                    }

                    ++ex.mLoopedCount;
                    return ex;
                } else {
                    this.mBaseOffset += ex.mBaseAddition;
                    ++this.mExtractIndex;
                    if (this.mExtractIndex == this.mList.size()) {
                        return null;
                    } else {
                        return next();
                    }
                }
            }
        }

        /**
         * Rebuilds the cursor for an absolute stream time: earlier repeats add their shift until
         * one ends after seekTo, that repeat is marked as taken, earlier entries as finished and
         * later ones reset. Example: [1000,4000], shift 3000, loop 3, seekTo 8000 gives base 6000
         * and mStartOffset 1000, so changeRange starts at 2000 and outputs 8000. Returns false
         * when seekTo lies past every entry, leaving mExtractIndex unchanged.
         */
        public boolean seek(long seekTo) {
            this.mBaseOffset = 0L;
            this.mStartOffset = 0L;
            boolean find = false;

            int i;
            for (i = 0; i < this.mList.size(); ++i) {
                ExtractPosition ex = this.mList.get(i);
                if (!find) {
                    for(int j = 0; (long) j < ex.mLoopCount; ++j) {
                        if (this.mBaseOffset + ex.mEnd <= seekTo) {
                            this.mBaseOffset += ex.mBaseAddition;
                        } else {
                            ++j;
                            ex.mLoopedCount = j;
                            if (!this.mIsTimePosition) {
                                this.mStartOffset = seekTo - this.mBaseOffset - ex.mStart;
                            }

                            find = true;
                            break;
                        }
                    }

                    if (find) {
                        this.mExtractIndex = i;
                    } else {
                        ex.mLoopedCount = ex.mLoopCount;
                    }
                } else {
                    ex.mLoopedCount = 0L;
                }
            }

            return find;
        }

        public int size() {
            return this.mList.size();
        }

        @Override
        public String toString() {
            return "ExtractPositionList{"
                    + "mList=" + mList
                    + ", mIsTimePosition=" + mIsTimePosition
                    + ", mExtractIndex=" + mExtractIndex
                    + ", mBaseOffset=" + mBaseOffset
                    + ", mStartOffset=" + mStartOffset
                    + '}';
        }
    }

    /**
     * Creates the MediaExtractor immediately; the output track list under VE.paramIo(1, 57) starts
     * empty and receives requests through addOutputTrack.
     */
    public AVExtractor(int usage) {
        super(VE.GetId(), "extractor", 2, VE.flagEnable(usage, VE.flagMake(4) | VE.flagMake(5) | VE.flagMake(1)), 1);
        this.mExtractor = new MediaExtractor();
        this.mExtractorRelease.set(false);
        this.mDomain = 7;
        this.mInFormat = Integer.MIN_VALUE;
        this.mOutFormat = 4194304;
        this.mConfig.set(VE.paramIo(1, 58), VE.flagMake(1));
        ArrayList<KVSet> outlist = new ArrayList<>(2);
        this.mConfig.set(VE.paramIo(1, 57), outlist);
        this.mConfig.setFilter(this);
    }

    /**
     * Appends a requested output track. A link to an input track that is not in the parsed list is
     * dropped; if tracks are already parsed, the parsed track with the requested output id
     * (defaulting to index 0 of the request's domain) is linked and its rotation copied when
     * unset. A request that matches nothing is logged and not added, while one that arrives before
     * parsing is appended unlinked and linked later by parseTracks.
     */
    private void addOutputTrack(KVSet config) {
        ArrayList<KVSet> newlist = (ArrayList<KVSet>) this.mConfig.get(VE.paramIo(1, 57));
        ArrayList<KVSet> oldlist = (ArrayList<KVSet>) this.mConfig.get(VE.paramIo(0, 57));
        KVSet inputTrack = (KVSet) config.get(VE.paramIo(0, 6));
        if (inputTrack != null && (oldlist == null || !oldlist.contains(inputTrack))) {
            config.clear(VE.paramIo(0, 6));
            inputTrack = null;
        }

        if (oldlist != null && inputTrack == null) {
            int inSelectOutTrackId = config.get(VE.paramIo(1, 55), -1);
            int inTrackDomain = VE.formatDomain((Integer)config.get(22, 0));
            if (inSelectOutTrackId == -1) {
                inSelectOutTrackId = VE.paramDomainIoId(inTrackDomain, 1, 0, 55);
            }

            for (KVSet oldt : oldlist) {
                int inTrackId = oldt.get(VE.paramIo(1, 55), -1);
                if (inSelectOutTrackId != inTrackId) {
                    continue;
                }

                if (inTrackDomain == 6) {
                    int rotation = oldt.get(30, 0);
                    if (rotation != 0) {
                        KVSet inputFormat = (KVSet) config.get(39);
                        if (inputFormat != null) {
                            inputFormat.setIfNull(90, rotation);
                        }
                    }
                }
                inputTrack = oldt;
                break;
            }

            if (inputTrack == null) {
                Logger.w(this.mName, "invalid output track:" + inSelectOutTrackId);
                return;
            }

            config.set(VE.paramIo(1, 55), inSelectOutTrackId);
            config.set(VE.paramIo(0, 6), inputTrack);
        }

        newlist.add(config);
    }

    /**
     * Builds mPositionList only on the first call, from the config of the first enabled track.
     * Priority: explicit points (15), explicit ranges (16), fixed step (66) with optional duration
     * (67), offset (12), fraction (13), segment count (48), then repeats from mTotalDuration or
     * mLoopCount. If nothing applies the list stays null and the range is read straight through.
     */
    private void buildExtractTimePosition(KVSet config) {
        if (this.mPositionList == null) {
            long[] timeP = (long[]) config.get(15);
            if (timeP != null) {
                this.mPositionList = new ExtractPositionList(true, timeP);
            } else {
                long[] pos = (long[]) config.get(16);
                if (pos != null) {
                    this.mPositionList = new ExtractPositionList(false, pos);
                }
            }

            this.mPreciseTime = config.get(70, true);
            int segCount = config.get(48, Integer.MAX_VALUE);
            if (this.mPositionList == null) {
                int i;
                long step;
                // Example: range 0..10,000,000 with step 2,000,000 gives five entries at 0, 2M,
                // 4M, 6M and 8M; a duration of 500,000 turns each into [start, start+500k] capped
                // at the range end, and a range shorter than the step still yields one entry.
                if ((step = (Long)config.get(66, 0L)) != 0L) {
                    long duration = (Long)config.get(67, 0L);
                    int count = (int)((this.mRangeEndTime - this.mRangeStartTime) / step);
                    if (count == 0) {
                        count = 1;
                    }

                    this.mPositionList = new ExtractPositionList(duration == 0L, count);

                    for(i = 0; i < count; ++i) {
                        if (this.mPositionList.mIsTimePosition) {
                            this.mPositionList.add((long)i * step + this.mRangeStartTime);
                        } else {
                            long start_time = (long)i * step + this.mRangeStartTime;
                            this.mPositionList.add(start_time, Math.min(start_time + duration, this.mRangeEndTime), 1L);
                        }
                    }
                } else {
                    long tt;
                    float point;
                    // Offset from the range start, clamped to the range end.
                    if ((tt = (Long)config.get(12, -1L)) >= 0L) {
                        this.mPositionList = new ExtractPositionList(true, 1);
                        this.mPositionList.add(Math.min(this.mRangeStartTime + tt, this.mRangeEndTime));
                    } else if ((point = (Float)config.get(13, -1.0F)) >= 0.0F) {
                        // Example: range 2,000,000..6,000,000 with fraction 0.25 picks 3,000,000.
                        tt = this.mRangeStartTime + (long)((float)(this.mRangeEndTime - this.mRangeStartTime) * point);
                        this.mPositionList = new ExtractPositionList(true, 1);
                        this.mPositionList.add(Math.min(tt, this.mRangeEndTime));
                    } else if (segCount != Integer.MAX_VALUE && segCount > 1) {
                        // Points include both ends: 5 segments over 0..8,000,000 give 0, 2M, 4M,
                        // 6M and 8M, each delivering one sample.
                        step = (this.mRangeEndTime - this.mRangeStartTime) / (long)(segCount - 1);
                        this.mPositionList = new ExtractPositionList(true, segCount);

                        for(i = 0; i < segCount; ++i) {
                            this.mPositionList.add((long)i * step + this.mRangeStartTime);
                        }

                        this.mSegmentDataCount = 1;
                    } else {
                        long left;
                        if (segCount == 1) {
                            this.mPositionList = new ExtractPositionList(true, 1);
                            // A single segment is taken at the middle of the range.
                            this.mPositionList.add((this.mRangeEndTime - this.mRangeStartTime) / 2L + this.mRangeStartTime);
                            this.mSegmentDataCount = 1;
                        } else if (this.mTotalDuration != 0L) {
                            // Example: range length 4,000,000 and total 10,000,000 give two full
                            // repeats shifted by 4M each, then a partial entry of the remaining
                            // 2,000,000; a total shorter than the range yields only the partial
                            // entry.
                            int loopCount = (int)(this.mTotalDuration / this.mRangeDuration);
                            left = this.mTotalDuration - (long)loopCount * this.mRangeDuration;
                            if (loopCount > 0 && left != 0L) {
                                this.mPositionList = new ExtractPositionList(false, 2);
                                this.mPositionList.add(this.mRangeStartTime, this.mRangeEndTime, this.mRangeDuration, (long)loopCount);
                                this.mPositionList.add(this.mRangeStartTime, this.mRangeStartTime + left, left, 1L);
                            } else {
                                this.mPositionList = new ExtractPositionList(false, 1);
                                if (loopCount > 0) {
                                    this.mPositionList.add(this.mRangeStartTime, this.mRangeEndTime, this.mRangeDuration, (long)loopCount);
                                } else {
                                    this.mPositionList.add(this.mRangeStartTime, this.mRangeStartTime + left, left, 1L);
                                }
                            }
                        } else if (this.mLoopCount != 0) {
                            this.mPositionList = new ExtractPositionList(false, 1);
                            this.mPositionList.add(this.mRangeStartTime, this.mRangeEndTime, (long)this.mLoopCount);
                        }
                    }
                }
            }

            // Range lists always use precise seeking, and point lists with no explicit segment
            // count deliver one sample per point.
            if (this.mPositionList != null) {
                if (!this.mPositionList.mIsTimePosition) {
                    this.mPreciseTime = true;
                } else if (segCount == Integer.MAX_VALUE) {
                    this.mSegmentDataCount = 1;
                }
            }

            Logger.i(this.mName, "buildExtractTimePosition mFastSeekMode:" + this.mFastSeekMode + " mPreciseTime:" + this.mPreciseTime + " mPositionList:" + this.mPositionList);
        }
    }

    /**
     * Stores the keys this element understands into fields and returns -7 for them; every other
     * key goes to the base class.
     */
    @Override
    public int changeKVSetContent(KVSet content, int what, Object value) {
        if (what == 10) {
            this.mDataUrl = (String)value;
        } else if (what == 45) {
            this.mDataDescriptor = (FileDescriptorWrapper)value;
        } else if (what == 33) {
            this.mStartTime = (Long)value;
        } else if (what == 32) {
            this.mTotalDuration = (Long)value;
            Logger.i(this.mName, " total duration:" + this.mTotalDuration);
        } else if (what == 92) {
            long[] dur = (long[])value;
            Logger.i(this.mName, "content range:" + Arrays.toString(dur) + " mTrackOffset " + this.mTrackOffset);
            if (dur != null) {
                // The range arrives relative to the track and is shifted by the offset known so
                // far; when the offset comes later, the key-6 branch shifts an already set range,
                // so either order gives the same result.
                this.mRangeStartTime = dur[0] + this.mTrackOffset;
                this.mRangeEndTime = dur[1] + this.mTrackOffset;
                this.mRangeDuration = this.mRangeEndTime - this.mRangeStartTime;
            }

            Logger.i(this.mName, "final content range:[" + this.mRangeStartTime + "," + this.mRangeEndTime + "]");
        } else if (what == 73) {
            this.mLoopCount = (Integer)value;
        } else if (what == VE.paramIo(1, 6)) {
            // A positive key 95 of the input track becomes the track offset; a range of [0,0]
            // counts as unset and is not shifted.
            KVSet in = (KVSet)value;
            long timeOffset = in.get(95, -1L);
            if (timeOffset > 0L) {
                this.mTrackOffset = timeOffset;
                if (this.mRangeStartTime > 0L || this.mRangeEndTime > 0L) {
                    this.mRangeStartTime += timeOffset;
                    this.mRangeEndTime += timeOffset;
                    Logger.i(this.mName, "convert content range:[" + this.mRangeStartTime + "," + this.mRangeEndTime + "]");
                }
            }

            this.addOutputTrack(in);
            byte encryptKey = in.get(96, (byte) 0);
            if (encryptKey != 0) {
                this.mEncryptKey = encryptKey;
            }

            Logger.i(this.mName, "timeOffset " + timeOffset + " mTrackOffset " + this.mTrackOffset + " encryptKey:" + encryptKey);
        } else if (what == 74) {
            // Stores the inverse of the value, so true for key 74 turns fast-seek mode off.
            this.mFastSeekMode = !(Boolean)value;
        } else if (what == 94) {
            this.mTimeLineOffset = (Long)value;
        } else if (what == 52) {
            this.mLiteDVExport = true;
        } else {
            return super.changeKVSetContent(content, what, value);
        }

        return -7;
    }

    /**
     * Reads every container track, builds a descriptor for each supported one, links requests to
     * them, derives the range and EOS time, enables each linked output through message 4104 and
     * broadcasts the input list. Returns -1 on errors, -10 when no output is enabled yet, else 0.
     */
    private int parseTracks() {
        int ret = -1;
        int ntracks = this.mExtractor.getTrackCount();
        if (ntracks <= 0) {
            this.onError(102, "track count is zero");
            return ret;
        } else {
            ArrayList<KVSet> outlist = (ArrayList<KVSet>) this.mConfig.get(VE.paramIo(1, 57));
            ArrayList<KVSet> newlist = new ArrayList<>(ntracks);
            int videoTrackId = 0;
            long duration = 0L;
            int audioTrackId = 0;

            for(int i = 0; i < ntracks; ++i) {
                MediaFormat newt;
                try {
                    newt = this.mExtractor.getTrackFormat(i);
                } catch (Exception e) {
                    Logger.e(this.mName, "err:" + e.getMessage());
                    this.onError(102, "track format error");
                    return -1;
                }


                String mime = newt.getString("mime");
                Logger.i(this.mName, "srcTrack[" + i + "]:" + newt.toString());
                // Unsupported tracks are skipped but still consume their container index, so input
                // ids stay equal to container indices.
                if (!CodecUtils.isSupportCodec(newt, this.mLiteDVExport || VE.flagIsOn(this.mUsage, 22))) {
                    Logger.i(this.mName, "not support mime:" + mime);
                } else {
                    KVSet inTrackFormat = new KVSet();
                    inTrackFormat.set(18, mime);
                    inTrackFormat.set(23, newt);
                    int inRotation = 0;
                    int outTrackId;
                    int inTrackId;
                    // Video and depth tracks share the video numbering: output indices count per
                    // domain while input ids use the container index, so [audio, video, video]
                    // gives audio output 0 and video outputs 0 and 1 with inputs audio 0, video 1
                    // and video 2.
                    if (mime.startsWith("video/")) {
                        inTrackFormat.set(8, newt.getInteger("width"));
                        inTrackFormat.set(9, newt.getInteger("height"));
                        inTrackFormat.set(22, VE.formatAddType(1077936128, VE.formatMime2Codec(mime)));
                        if (newt.containsKey("rotation-degrees")) {
                            inRotation = newt.getInteger("rotation-degrees");
                            inTrackFormat.set(30, inRotation);
                        }

                        outTrackId = VE.paramDomainIoId(6, 1, videoTrackId, 55);
                        inTrackId = VE.paramDomainIoId(6, 0, i, 55);
                        ++videoTrackId;
                    } else if (mime.startsWith("audio/")) {
                        inTrackFormat.set(19, newt.getInteger("sample-rate"));
                        inTrackFormat.set(20, newt.getInteger("channel-count"));
                        inTrackFormat.set(22, VE.formatAddType(541065216, VE.formatMime2Codec(mime)));
                        outTrackId = VE.paramDomainIoId(5, 1, audioTrackId, 55);
                        inTrackId = VE.paramDomainIoId(5, 0, i, 55);
                        ++audioTrackId;
                    } else if (mime.startsWith("application/depth")) {
                        inTrackFormat.set(22, VE.formatAddType(1082130432, 7));
                        outTrackId = VE.paramDomainIoId(6, 1, videoTrackId, 55);
                        inTrackId = VE.paramDomainIoId(6, 0, i, 55);
                        ++videoTrackId;
                    } else {
                        // Tracks of other kinds get 0 for both ids.
                        inTrackId = 0;
                        outTrackId = 0;
                    }

                    inTrackFormat.set(VE.paramIo(1, 55), outTrackId);
                    long tduration;
                    if (newt.containsKey("durationUs")) {
                        tduration = newt.getLong("durationUs");
                        duration = Math.max(tduration, duration);
                    }

                    // A track ends at mTotalDuration past the range start, else at the range end,
                    // else at its own duration; mEosTime keeps the largest value.
                    tduration = 0L;
                    if (this.mTotalDuration != 0L) {
                        tduration = this.mTotalDuration + this.mRangeStartTime;
                    } else {
                        if (this.mRangeEndTime != 0L) {
                            tduration = this.mRangeEndTime;
                        } else if (newt.containsKey("durationUs")) {
                            tduration = newt.getLong("durationUs");
                        }
                    }

                    this.mEosTime = Math.max(tduration, this.mEosTime);
                    if (tduration != 0L) {
                        inTrackFormat.set(92, new long[]{this.mRangeStartTime, tduration});
                    }

                    // Key 55 holds the container index, which onDisableTrack passes to
                    // unselectTrack.
                    inTrackFormat.set(55, i);
                    Logger.i(this.mName, "track[" + i + "] outTrackId:" + Integer.toHexString(outTrackId));
                    newlist.add(inTrackFormat);

                    for (KVSet oldt : outlist) {
                        int selectInTrackId = oldt.get(VE.paramIo(0, 55), -1);
                        String trackName = (String)oldt.get(1);
                        Logger.i(this.mName, "mime:" + mime + " i:" + i + " trackName:" + trackName + " videoId:" + videoTrackId + " inSelectInTrackId:" + selectInTrackId + " inTrackId:" + inTrackId + " outTrackId:" + outTrackId);
                        // Match by selected input track id, or by selected output track id when none was given.
                        if (selectInTrackId <= 0 || selectInTrackId != inTrackId) {
                            // Output-id matching is used only for a negative input id; an input id
                            // of 0 or a different positive id skips this track.
                            if (selectInTrackId >= 0) {
                                continue;
                            }
                            int selectOutTrackId = oldt.get(VE.paramIo(1, 55), -1);
                            Logger.i(this.mName, "selectOutTrackId:" + selectOutTrackId);
                            if (selectOutTrackId != outTrackId) {
                                continue;
                            }
                        }

                        // If several tracks match the same request, the last one processed stays
                        // linked.
                        oldt.set(VE.paramIo(0, 6), inTrackFormat);
                        if (inRotation != 0) {
                            KVSet inputFormat = (KVSet) oldt.get(39);
                            if (inputFormat != null) {
                                inputFormat.setIfNull(90, inRotation);
                            }
                        }
                    }
                }
            }

            // With no explicit end, the range runs for the longest track duration from its start.
            if (this.mRangeEndTime == 0L) {
                this.mRangeEndTime = this.mRangeStartTime + duration;
            }

            this.mRangeDuration = this.mRangeEndTime - this.mRangeStartTime;
            // A non-positive range length is reported and setup fails before any track is enabled.
            if (this.mRangeDuration <= 0L) {
                this.onError(102, "duration is zero");
                return ret;
            } else {
                this.mSegmentEndTime = this.mRangeEndTime;
                this.mConfig.update(VE.paramIo(0, 57), newlist);
                int activeOutputTrackCount = 0;
                int mainVideoTrackId = -1;
                int enabledTrackCount = 0;
                ret = 0;
                if (outlist.size() > 0) {
                    for (KVSet oldt : outlist) {
                        // An unlinked request is reported but does not abort setup.
                        if (!oldt.contain(VE.paramIo(0, 6))) {
                            this.onError((new KVSet()).set(38, 200).set(17, "output track invalid").set(VE.paramIo(1, 6), oldt));
                        } else {
                            // Key 59 defaults to true; linked requests count toward
                            // enabledTrackCount even when disabled, but only enabled ones get
                            // message 4104.
                            boolean enable = oldt.get(59, true);
                            ++enabledTrackCount;
                            if (enable) {
                                ++activeOutputTrackCount;
                                this.asyncCommand(4104, (new KVSet()).set(VE.paramIo(1, 6), oldt));
                                KVSet trackFormat = (KVSet) oldt.get(VE.paramIo(0, 6));
                                // mainVideoTrackId becomes -2 for a second enabled video output,
                                // so the key-frame scan runs only when exactly one is enabled and
                                // usage flags 0 and 19 are off.
                                if (trackFormat != null && ((String)trackFormat.get(18)).startsWith("video/")) {
                                    if (mainVideoTrackId == -1) {
                                        mainVideoTrackId = trackFormat.get(VE.paramIo(0, 55), -1);
                                    } else {
                                        mainVideoTrackId = -2;
                                    }
                                }
                            }
                        }
                    }

                    if (enabledTrackCount == 0) {
                        ret = -1;
                    } else if (mainVideoTrackId >= 0 && VE.flagIsOff(this.usage(), 0) && VE.flagIsOff(this.usage(), 19)) {
                        this.onAsyncGetKeyFrames(mainVideoTrackId);
                    }
                }

                KVSet body = (new KVSet()).set(VE.paramIo(0, 57), newlist);
                Message msg = new Message(4144, body);
                msg.enableFlag(17);
                this.broadcast(msg);
                if (activeOutputTrackCount == 0) {
                    Logger.i(this.mName, "wait enable media track");
                    return -10;
                } else {
                    return ret;
                }
            }
        }
    }

    /**
     * Status 3 opens the source and parses tracks, status 8 releases the extractor and flags it
     * for the key-frame thread, and status 4 starts or resumes reading. Coming from status 3 it
     * begins at the first position, seeks when a start time or range start is set, or else posts
     * 4106 directly.
     */
    @Override
    public int onTransformStatus(int newStatus, KVSet inFormat) {
        Logger.i(this.mName, "extractor onTransformStatus " + newStatus);
        if (newStatus == 3) {
            return this.setup();
        } else {
            if (newStatus == 8) {
                this.mExtractor.release();
                this.mExtractorRelease.set(true);
            } else if (newStatus == 4) {
                if (this.mStatus == 3) {
                    if (this.mPositionList != null && !this.mPositionList.isEmpty()) {
                        this.changeRange(false, false);
                    } else {
                        if (this.mRangeStartTime <= 0L && this.mStartTime <= 0L) {
                            new Message(4106, this).post();
                        } else {
                            this.onSeek(this.mStartTime, false);
                        }
                    }
                } else {
                    new Message(4106, this).post();
                }
            }

            return 0;
        }
    }

    private int setup() {
        // A failed open is reported here, so the caller only sees -1.
        if (this.setDataSource() != 0) {
            this.onError(102, "setDataSource failed");
            return -1;
        }
        return this.parseTracks();
    }

    /**
     * Asset paths are opened as a slice of the asset file descriptor, which is closed once the
     * extractor has it; other strings go straight to MediaExtractor. Any exception releases the
     * given extractor and returns false.
     */
    private static boolean setDataSource(AVExtractor ins, MediaExtractor extractor, String uri) {
        try {
            if (FileUtil.isAssetPath(uri)) {
                AssetManager asset = VideoEditorConfig.getContext().getAssets();
                String assetsFilePath = uri.substring(FileUtil.getAssetPathPrefix(uri).length());
                Logger.v(ins.mName, "assetsFilPath " + assetsFilePath);
                AssetFileDescriptor fileDescriptor = asset.openFd(assetsFilePath);
                if (fileDescriptor == null || fileDescriptor.getFileDescriptor() == null) {
                    Logger.e(ins.mName, "load media file failed");
                }

                extractor.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                fileDescriptor.close();
            } else {
                extractor.setDataSource(uri);
            }

            return true;
        } catch (Exception e) {
            Logger.e(ins.mName, "createExtractor exception " + e);
            extractor.release();
            return false;
        }
    }

    /**
     * Static synchronized, so descriptor opens are serialized across all instances; the descriptor
     * is closed on success and on failure.
     */
    private static synchronized boolean setDataSource(AVExtractor ins, MediaExtractor extractor, FileDescriptorWrapper descriptor) {
        try {
            extractor.setDataSource(descriptor.getFileDescriptor(), descriptor.getOffset(), descriptor.getLength());
            descriptor.close();
            return true;
        } catch (Exception e) {
            descriptor.close();
            Logger.e(ins.mName, "FileDescriptor createExtractor from fd " + descriptor + " failed,exception " + e);
            extractor.release();
            return false;
        }
    }

    private int setDataSource() {
        return this.setDataSource(this.mExtractor);
    }

    /**
     * Takes the extractor as a parameter so the same source can also open the separate key-frame
     * extractor; returns -1 when neither a descriptor nor a URL is set or opening fails.
     */
    private int setDataSource(MediaExtractor extractor) {
        Logger.i(this.mName, "url:" + this.mDataUrl + " descriptor:" + this.mDataDescriptor + " startTime:" + this.mStartTime);
        if (this.mDataDescriptor != null) {
            if (!setDataSource(this, extractor, this.mDataDescriptor)) {
                Logger.e(this.mName, "mDataDescriptor set source:" + this.mDataDescriptor + "fail");
                return -1;
            }
        } else {
            if (this.mDataUrl == null) {
                return -1;
            }

            if (!setDataSource(this, extractor, this.mDataUrl)) {
                Logger.e(this.mName, "mDataUrl set source:" + this.mDataUrl + "fail");
                return -1;
            }
        }

        return 0;
    }

    /**
     * Called when a segment or the stream ends. While positions remain and usage flag 3 is off it
     * continues: without precise seeking straight to changeRange; precise video ports write a
     * segment EOS in fast-seek mode or change range directly otherwise; precise output with no
     * video format defers through 4147. Otherwise every port gets the final EOS at mEosTime.
     */
    private int rangeDone() {
        long pts;
        boolean fillEosBuffer;
        if (this.mPositionList != null && !this.mPositionList.isEmpty() && !this.mPositionList.isFinish() && !VE.flagIsOn(this.mUsage, 3)) {
            fillEosBuffer = false;
            // Segment EOS time on the output timeline; example: offset 6000, segment end 4000 and
            // start 2000 give 8000.
            pts = this.mTimestampOffset + (this.mSegmentEndTime - this.mStartTime);
        } else {
            fillEosBuffer = true;
            pts = this.mEosTime;
        }

        this.mInputEos = true;
        this.mWaitSendEos = false;
        if (fillEosBuffer) {
            for (DataPort out : this.mOutPorts) {
                if (0 != this.sendEos(out, pts)) {
                    // A port without a free buffer leaves mWaitSendEos set so the 4106 handler
                    // retries; ports already at EOS are skipped by sendEos.
                    this.mWaitSendEos = true;
                }
            }
        } else if (this.mPreciseTime) {
            if (VE.formatContain(this.mOutFormat, 1073741824)) {
                for (DataPort out : this.mOutPorts) {
                    KVSet kvSet = out.config();
                    if (VE.formatContain((Integer)kvSet.get(22, 0), 1073741824)) {
                        if (this.mFastSeekMode) {
                            if (0 != this.sendEos(out, pts)) {
                                this.mWaitSendEos = true;
                            }
                        } else {
                            this.changeRange(false, false);
                        }
                    }
                }
            } else {
                this.asyncCommand(this, 4147, (KVSet)null);
            }
        } else {
            this.changeRange(false, false);
        }

        return 0;
    }

    /**
     * Moves to the next position, or after a seek to the one chosen by ExtractPositionList.seek,
     * sets the start, offset and segment end, seeks the extractor, writes segment info into the
     * video ports and posts 4106 to resume. Returns -7 when no position remains.
     */
    private int changeRange(boolean isSeek, boolean needFlush) {
        if (this.mPositionList != null && !this.mPositionList.isEmpty() && !this.mPositionList.isFinish()) {
            ExtractPosition position;
            if (isSeek) {
                position = this.mPositionList.current();
            } else {
                position = this.mPositionList.next();
            }

            this.mNextValidEndTimeStamp = -1L;
            if (position == null) {
                Logger.e(this.mName, "changeRange fail, position is null, onSeek:" + isSeek + " flush:" + needFlush + " position:" + position);
                return -7;
            }

            this.mStartTime = position.mStart + this.mPositionList.mStartOffset;
            this.mTimestampOffset = this.mPositionList.mBaseOffset;
            this.mSegmentEndTime = position.mEnd;
            this.mPositionList.mStartOffset = 0L;
            // The seek is skipped only for a first segment starting at 0, where the extractor
            // already stands at the start; a flush is kept only when requested and something has
            // been output.
            if (this.mInputDataCount != 0 || this.mStartTime != 0L) {
                this.mExtractor.seekTo(this.mStartTime, this.mPreciseTime ? 0 : 2);
                if (!needFlush || this.mOutputDataCount <= 0) {
                    needFlush = false;
                }
            }

            long startTime = this.mExtractor.getSampleTime();
            // Without precise seeking the landed sample is both start and end, so onExtract ends
            // the segment after that sample.
            if (!this.mPreciseTime) {
                this.mStartTime = startTime;
                this.mSegmentEndTime = startTime;
            } else {
                boolean consumerKeyFrame = false;
                // Skip forward past the last extracted frame so it is not delivered again.
                if (VE.formatContain(this.mOutFormat, 1073741824) && !this.mFastSeekMode && this.mStartTime >= this.mExtractTimeStamp && !this.mBFrameStream && startTime < this.mExtractTimeStamp) {
                    while(true) {
                        if (!this.mExtractor.advance()) {
                            break;
                        }

                        if (this.mExtractor.getSampleTime() == this.mExtractTimeStamp) {
                            this.mExtractor.advance();
                            consumerKeyFrame = true;
                            break;
                        }
                    }
                }

                for (DataPort out : this.mOutPorts) {
                    KVSet dataConfig = out.config();
                    if (VE.formatContain((Integer)dataConfig.get(22, 0), 1073741824)) {
                        // Fast-seek mode reuses the port config and flushes it (fully on seek,
                        // with flush(3, 0) on a range change); otherwise a fresh KVSet becomes
                        // mDataConfig so samples of the new segment carry their own segment info.
                        if (this.mFastSeekMode) {
                            if (needFlush) {
                                if (isSeek) {
                                    out.flush();
                                } else {
                                    out.flush(3, 0);
                                }
                            }

                            out.setStatus(4);
                        } else {
                            dataConfig = this.mDataConfig = new KVSet();
                            if (isSeek) {
                                out.flush();
                            }
                        }

                        // Segment info: key 33 is the output start, key 48 the sample count for
                        // points or key 34 the output end for ranges, key 71 marks the last
                        // position and key 75 a key frame skipped above.
                        dataConfig.set(75, consumerKeyFrame);
                        dataConfig.set(33, this.mTimestampOffset + this.mStartTime);
                        if (this.mPositionList.mIsTimePosition) {
                            dataConfig.set(48, this.mSegmentDataCount);
                        } else {
                            dataConfig.set(34, this.mTimestampOffset + this.mSegmentEndTime);
                        }

                        dataConfig.set(71, this.mPositionList.isFinish());
                        dataConfig.set(72, this.mFastSeekMode);
                        out.setDataDiscontinue(true);
                    } else if (isSeek) {
                        if (needFlush) {
                            out.flush();
                        }

                        out.setStatus(4);
                        out.setDataDiscontinue(true);
                        dataConfig.set(33, this.mTimestampOffset + this.mStartTime);
                    }
                }
            }

            // Clears the B-frame marker and EOS state so reading of the new segment starts fresh.
            this.mBFrameStream = false;
            this.mInputEos = false;
            this.mWaitSendEos = false;
            new Message(4106, this).post();
            return 0;
        } else {
            return -7;
        }
    }

    /**
     * Returns 0 for a port already at EOS and -1 when no buffer is free; the empty buffer gets the
     * segment or final time and a maximal origin time.
     */
    private int sendEos(DataPort out, long pts) {
        if (out.isInputEos()) {
            return 0;
        } else {
            MediaData md = out.obtainBuffer();
            if (md != null) {
                md.mCapacity = ((ByteBuffer)md.mBuffer).capacity();
                md.mOffset = 0;
                md.mSize = 0;
                md.mEos = true;
                md.mFlags = VE.flagMake(2);
                md.mCount = 1;
                if (VE.flagIsOn(this.mUsage, 3)) {
                    md.mFlags = VE.flagOn(md.mFlags, 16);
                }

                md.mTimestamp = pts;
                md.mOriginPts = Long.MAX_VALUE;
                out.writeData(md);
            }

            return md == null ? -1 : 0;
        }
    }

    /**
     * Reads samples in a loop until usage flag 3 is set, a seek is pending, the stream ends, a
     * port has no buffer, a read is empty or the segment ends; always returns 0 and resumes on the
     * next 4106 message.
     */
    private int onExtract() {
        long next = 0L;

        while(VE.flagIsOff(this.mUsage, 3) && !this.mNeedSeek.get()) {
            int trackId = this.mExtractor.getSampleTrackIndex();
            if (trackId < 0) {
                this.mInputEos = true;
                this.rangeDone();
                return 0;
            }

            DataPort out = null;
            MediaData outMd = null;
            // With several ports the sample goes to the port whose data id equals its container
            // index; if that port has no free buffer, reading stops without advancing.
            if (this.mOutPorts.size() > 1) {
                for (DataPort dataPort : this.mOutPorts) {
                    if (trackId == dataPort.dataId(0)) {
                        outMd = dataPort.obtainBuffer();
                        if (outMd != null) {
                            out = dataPort;
                            break;
                        }
                    }
                }
            } else {
                outMd = this.mOutPort.obtainBuffer();
                if (outMd != null) {
                    out = this.mOutPort;
                }
            }

            if (out == null) {
                return 0;
            }

            ByteBuffer buffer = (ByteBuffer)outMd.mBuffer;
            outMd.mCapacity = buffer.capacity();

            try {
                out.lockBuffer();
                // Samples are read only while the port is in status 4; other statuses yield size 0
                // and an early return that keeps the sample for later.
                if (out.status() == 4) {
                    outMd.mSize = this.mExtractor.readSampleData(buffer, outMd.mOffset);
                } else {
                    outMd.mSize = 0;
                }
            } catch (Exception e) {
                outMd.mSize = 0;
                Logger.e(this.mName, "readSampleData error:" + e);
            } finally {
                out.unlockBuffer();
            }

            if (outMd.mSize == 0) {
                return 0;
            }

            long sampleTime = this.mExtractor.getSampleTime();
            outMd.mFlags = this.mExtractor.getSampleFlags();
            // Key frames of encrypted tracks are XOR-masked after the first six bytes.
            if (VE.formatContain(this.mOutFormat, 1073741824) && (this.mTrackType == 1 || this.mTrackType == 2) && this.mEncryptKey != 0 && (outMd.mFlags & 1) != 0) {
                ((Buffer) buffer).rewind();
                if (buffer.remaining() > 6) {
                    for(int i = 6; i < buffer.remaining(); ++i) {
                        buffer.put(i, (byte)(buffer.get(i) ^ this.mEncryptKey));
                    }
                }

                if (Logger.getIsDebug()) {
                    Logger.d(this.mName, "decrypt timestamp:" + sampleTime + " data.mFlags:" + outMd.mFlags + " mEncryptKey:" + this.mEncryptKey + " buffer remaining:" + buffer.remaining() + " data.mSize:" + outMd.mSize);
                }
            }

            // Advancing now lets the end test below look at the next sample time.
            this.mInputEos = !this.mExtractor.advance();
            if (this.mTrackType == 0) {
                ++this.mDataCount;
            } else if (this.mTrackType == 1) {
                ++this.mDataCount;
            }

            long pts = sampleTime;
            if (outMd.mSize == 0) {
                Logger.e(this.mName, "data error");
                if (this.mOutputDataCount == 0 && this.mRangeStartTime != 0L) {
                    this.mRangeEndTime -= this.mRangeStartTime;
                    this.mRangeStartTime = 0L;
                    Logger.i(this.mName, "try start time");
                    this.onSeek(this.mRangeStartTime, false);
                    this.mInputEos = false;
                    pts = 0L;
                } else {
                    this.mUsage = VE.flagOn(this.mUsage, 3);
                    this.mInputEos = true;
                }
            }

            boolean isVideoFormat = false;
            int format = out.config().get(22, 0);
            if (VE.formatContain(format, 1073741824)) {
                isVideoFormat = true;
            }

            // At the end of the stream a video sample is stamped with mRangeEndTime.
            if (this.mInputEos) {
                if (isVideoFormat) {
                    pts = this.mRangeEndTime;
                }
            } else {
                next = this.mExtractor.getSampleTime();
            }

            if (outMd.mSize > 0) {
                outMd.mCount = 1;
                // Output timestamps add the segment offset; mOriginPts keeps the raw container
                // time.
                outMd.mTimestamp = pts + this.mTimestampOffset;
                outMd.mOriginPts = sampleTime;
                outMd.mConfig = this.mDataConfig;
                outMd.mEos = false;
                out.writeData(outMd);
                ++this.mInputDataCount;
                ++this.mOutputDataCount;
                this.mBFrameStream = this.mBFrameStream || pts < this.mExtractTimeStamp;
                if (isVideoFormat) {
                    this.mNextValidEndTimeStamp = Math.max(this.mNextValidEndTimeStamp, pts);
                }

                this.mExtractTimeStamp = pts;
                if (this.mFirstTime < 0L) {
                    this.mFirstTime = pts;
                }
            } else {
                // A negative size from readSampleData returns the buffer to the port without
                // writing it.
                out.queueBuffer(outMd);
            }

            // A sample at or past the end only closes the segment in precise mode once the next
            // sample time exceeds every video timestamp written, so frames stored in decode order
            // after it are read too; without any video pts the threshold is -1 and passes at once.
            if (this.mInputEos || (!this.mPreciseTime || next > this.mNextValidEndTimeStamp) && (pts >= this.mRangeEndTime || pts >= this.mSegmentEndTime)) {
                this.rangeDone();
                return 0;
            }
        }

        return 0;
    }

    /**
     * Routes commands: 4102 seeks, 4104 and 4105 enable and disable tracks, 4106 and 4116 drive
     * extraction in status 3 or 4 (retrying a pending EOS first), 4110 flushes every port and
     * restarts, 4147 runs a deferred range change with flush and 4161 checks for a GOP-crossing
     * seek.
     */
    @Override
    public int onMessageReceived(Message msg) {
        int msgWhat = msg.what();
        int result = 0;
        KVSet body = msg.peekContent();
        switch(msgWhat) {
            case 4098:
                result = this.onChangeStatus(msg);
                break;
            case 4102: {
                long tt = body.get(12, 0L);
                boolean needFlush = body.get(61, true);
                boolean realTime = body.get(89, false);
                int dataFlags = body.get(11, 0);
                int trimUsage = body.get(88, 1);
                // A real-time target is absolute stream time and is made relative to the range
                // start, which onSeek expects.
                if (realTime) {
                    Logger.i(this.mName, "seek real time:" + tt);
                    tt -= this.mRangeStartTime;
                }

                result = this.onSeek(tt, needFlush, dataFlags, trimUsage);
                break;
            }
            case 4104: {
                KVSet trackConfig = (KVSet)body.get(VE.paramIo(1, 6));
                DataPort port = (DataPort)body.get(5);
                Logger.e(this.mName, "MSG_ENABLE_TRACK port=" + port + ", FROM " + msg.birthPlace());
                result = this.onEnableTrack(trackConfig, port);
                break;
            }
            case 4105:
                result = this.onDisableTrack(body.get(VE.paramIo(1, 55), Integer.MIN_VALUE));
                break;
            case 4106:
            case 4116:
                if (this.mStatus == 4 || this.mStatus == 3) {
                    if (this.mWaitSendEos) {
                        result = this.rangeDone();
                    } else if (!this.mInputEos) {
                        result = this.onExtract();
                    }
                }
                break;
            case 4110:
                Logger.i(this.mName, "flush start");
                this.mInputEos = false;
                this.mWaitSendEos = false;
                for (DataPort out : this.mOutPorts) {
                    out.flush();
                }

                this.mInputEos = false;
                Logger.i(this.mName, "flush done");
                new Message(4106, this).post();
                break;
            case 4147:
                result = this.changeRange(false, true);
                msg.disableFlag(16);
                break;
            case 4161:
                this.onSeekIfNeeded(body.get(12, -1L), body.get(115, -1L));
                break;
            default:
                result = super.onMessageReceived(msg);
                break;
        }

        return result;
    }

    private int onSeek(long timestamp, boolean needFlush) {
        return this.onSeek(timestamp, needFlush, 0, 1);
    }

    /**
     * The timestamp is relative to mRangeStartTime; state tied to the previous position is cleared
     * first and targets beyond mEosTime are clamped to it.
     */
    private int onSeek(long timestamp, boolean needFlush, int dataFlags, int trimUsage) {
        this.mInputEos = false;
        this.mWaitSendEos = false;
        this.mExtractTimeStamp = -1L;
        this.mNextValidEndTimeStamp = -1L;
        if (timestamp > this.mEosTime) {
            Logger.w(this.mName, "onSeek seekTo:" + timestamp + " mEosTime:" + this.mEosTime);
            timestamp = this.mEosTime;
        }

        if (this.mPositionList != null && !this.mPositionList.isEmpty()) {
            // The position list gets the absolute stream time; a pending 4147 is removed so an
            // older deferred range change cannot override this seek.
            if (this.mPositionList.seek(this.mRangeStartTime + timestamp)) {
                this.changeRange(true, needFlush);
                Logger.i(this.mName, "seek to:" + timestamp + " stream_time:" + this.mStartTime);
            } else {
                Logger.w(this.mName, "seek to:" + timestamp + " fail");
            }

            this.removeMessage(4147);
        } else {
            long sekto = this.mRangeStartTime + timestamp;
            Logger.i(this.mName, "seek to:" + timestamp + " stream_time:" + sekto);
            // In precise mode mStartTime is the requested time even though the extractor lands on
            // an earlier sync sample; ports receive it under key 33.
            this.mExtractor.seekTo(sekto, this.mPreciseTime ? 0 : 2);
            if (!this.mPreciseTime) {
                this.mStartTime = this.mExtractor.getSampleTime();
            } else {
                this.mStartTime = sekto;
            }

            for (DataPort out : this.mOutPorts) {
                if (needFlush) {
                    out.flush(dataFlags, trimUsage);
                }

                out.setDataDiscontinue(true);
                out.setStatus(4);
                KVSet config = out.config();
                config.set(33, this.mTimestampOffset + this.mStartTime);
            }

            new Message(4106, this).post();
        }

        // Clearing usage flag 3 lets the onExtract loop run again.
        this.mUsage = VE.flagOff(this.mUsage, 3);
        Logger.i(this.mName, "seek done, start time:" + this.mStartTime);
        return 0;
    }

    /**
     * Input readiness is always true; outputs are ready once every enabled track has its port.
     */
    @Override
    public boolean portReady(int kind) {
        if (kind == 0) {
            return true;
        } else {
            return this.mOutPorts.size() == this.mEnabledTrack;
        }
    }

    /**
     * Finds the first request with the given output id, unselects its container track and puts the
     * matching port into status 5, which stops reads because onExtract only reads ports in status
     * 4.
     */
    private int onDisableTrack(int portId) {
        if (portId != Integer.MIN_VALUE) {
            for (KVSet td : (ArrayList<KVSet>) this.mConfig.get(VE.paramIo(1, 57))) {
                int trackId = td.get(VE.paramIo(1, 55), -1);
                if (trackId != portId) {
                    continue;
                }

                KVSet outputFormat = (KVSet) td.get(VE.paramIo(0, 6));
                int id = outputFormat.get(55, Integer.MIN_VALUE);
                if (id != Integer.MIN_VALUE) {
                    this.mExtractor.unselectTrack(id);
                    for (DataPort out : this.mOutPorts) {
                        if (id == out.dataId(0)) {
                            out.setStatus(5);
                            break;
                        }
                    }
                }
                break;
            }
        }

        return 0;
    }

    /**
     * Selects the container track and settles its port: it reuses the port with the same data id,
     * adopts a given port (freeing a replaced one this element owns) or creates its own. It then
     * builds the position list, fills the port config and connects the port. Observers get 4107
     * only for ports created here, and a target status of 3 re-enters the status change.
     */
    private int onEnableTrack(KVSet config, DataPort outport) {
        DataPort output = outport;
        String trackName = (String)config.get(1);
        int outTrackId = config.get(VE.paramIo(1, 55), -1);
        KVSet outputFormat = (KVSet) config.get(VE.paramIo(0, 6));
        if (outputFormat == null) {
            Logger.e(this.mName, "no this track id:" + Integer.toHexString(outTrackId));
            return -1;
        }

        int trackIndex = outputFormat.get(VE.paramIo(0, 55), -1);
        this.mMime = (String)outputFormat.get(18);

        try {
            // Appends the first mime character to the element name on each call; an empty mime
            // throws and is only logged.
            this.mName += this.mMime.charAt(0);
        } catch (Exception e) {
            Logger.e(this.mName, "mMime error:" + e.getMessage());
        }

        Logger.i(this.mName, " enable track name:" + trackName + " mime:" + this.mMime + " id:" + trackIndex + " outTrackId:" + outTrackId);
        this.mExtractor.selectTrack(trackIndex);
        DataPort realOut = null;
        for (DataPort port : this.mOutPorts) {
            if (trackIndex == port.dataId(0)) {
                realOut = port;
                break;
            }
        }

        if (realOut == null) {
            if (outport == null) {
                realOut = new DataPort(outputFormat, trackIndex);
                realOut.setOwner(this);
            } else {
                realOut = output;
            }

            // Only newly added ports raise the count that portReady compares.
            ++this.mEnabledTrack;
            this.mOutPorts.add(realOut);
        } else if (outport != null) {
            if (realOut.owner() == this) {
                outport.free();
            }

            this.mOutPorts.remove(realOut);
            this.mOutPorts.add(outport);
            realOut = output;
        }

        this.buildExtractTimePosition(config);
        // Key 47 maps stream time to the timeline; example: range start 2,000,000 and timeline
        // offset 5,000,000 give 3,000,000, so stream time 2,000,000 lands at 5,000,000.
        config.set(47, -this.mRangeStartTime + this.mTimeLineOffset);
        realOut.config().set(VE.paramIo(1, 6), config);
        this.mTrackType = (Integer)config.get(83, -1);
        // Uses the range parseTracks stored for the track, else the current range.
        long[] range = (long[])outputFormat.get(92);
        if (range == null) {
            range = new long[]{this.mRangeStartTime, this.mRangeEndTime};
        }

        realOut.config().set(43, range);
        realOut.config().set(33, this.mStartTime);
        realOut.setTimeUnit(0, 1000000L);
        realOut.setAutoNotifyWriteable(true, true);
        realOut.connect(0, this);
        realOut.setStatus(4);
        // The last enabled port serves the single-port path of onExtract.
        this.mOutPort = realOut;
        int outfmt = realOut.config().get(22, 0);
        // Merging the port's main format lets the video-format checks in rangeDone and changeRange
        // see enabled video tracks.
        this.mOutFormat |= VE.formatMain(outfmt);
        Logger.i(this.mName, trackName + "enable track " + Integer.toHexString(outTrackId));
        if (outport == null) {
            KVSet body = new KVSet();
            body = body.set(5, realOut);
            this.mObserverPool.notify(this, 4107, body);
        }

        if (this.mTargetStatus == 3) {
            this.onStatusChanged(this.mTargetStatus);
        }

        return 0;
    }

    /**
     * Opens a second extractor on the same source so the main read position is untouched, then
     * scans the video track on a new thread, collecting times of samples with flag 1
     * (MediaExtractor's sync flag). The scan stops early and discards its list once the main
     * extractor is released; if opening fails, mKeyFramePTS stays null.
     */
    private void onAsyncGetKeyFrames(final int videoTrackId) {
        final MediaExtractor keyFrameExtractor = new MediaExtractor();
        if (this.setDataSource(keyFrameExtractor) != 0) {
            Logger.e(this.mName, "keyFrameExtractor create failed.");
        } else {
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        keyFrameExtractor.selectTrack(videoTrackId);
                        List<Long> keyFrames = new ArrayList<>();

                        while(true) {
                            long ts = keyFrameExtractor.getSampleTime();
                            if (ts == -1L) {
                                break;
                            }

                            if (1 == (keyFrameExtractor.getSampleFlags() & 1)) {
                                keyFrames.add(ts);
                            }

                            if (!keyFrameExtractor.advance() || AVExtractor.this.mExtractorRelease.get()) {
                                break;
                            }
                        }

                        keyFrameExtractor.release();
                        if (!AVExtractor.this.mExtractorRelease.get()) {
                            AVExtractor.this.mKeyFramePTS.set(keyFrames);
                            Logger.i(AVExtractor.this.mName, "get key frames finished. size:" + AVExtractor.this.mKeyFramePTS.get().size());
                        }
                    } catch (Exception e) {
                        Logger.e(AVExtractor.this.mName, "get key frames error: " + e);
                    }

                }
            })).start();
        }

    }

    /**
     * Both times are mapped to the key frame at or before them, and a seek to dst is queued only
     * when they fall into different GOPs; a time before the first key frame maps to -1 and
     * prevents the seek.
     */
    public void onSeekIfNeeded(final long dst, final long curr) {
        if (this.mKeyFramePTS.get() != null && !this.mKeyFramePTS.get().isEmpty() && dst != -1L && curr != -1L) {
            long startIdx = (long)Collections.binarySearch(this.mKeyFramePTS.get(), dst);
            long endIdx = (long)Collections.binarySearch(this.mKeyFramePTS.get(), curr);
            if (startIdx < 0L) {
                // Converts the negative insertion result to the previous index; example: keys [0,
                // 2M, 4M] and dst 3M give -3, so index 1 (key 2M).
                startIdx = -startIdx - 2L;
            }

            if (endIdx < 0L) {
                endIdx = -endIdx - 2L;
            }

            // Only seek when both times fall into different GOPs.
            if (startIdx >= 0L && endIdx >= 0L && startIdx != endIdx) {
                // Set before queuing so onExtract stops reading; the queued unit clears it and
                // seeks with flush, making dst relative to the range start.
                this.mNeedSeek.set(true);
                this.asyncCommand(new Message(new Message.ExecuteUnit() {
                    @Override
                    public int execute(Message msg) {
                        AVExtractor.this.mNeedSeek.set(false);
                        AVExtractor.this.onSeek(dst - AVExtractor.this.mRangeStartTime, true);
                        return 0;
                    }
                }, this));
            }

        }
    }
}
