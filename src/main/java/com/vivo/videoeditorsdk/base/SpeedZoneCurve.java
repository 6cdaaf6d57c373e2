/*
 * Maps timestamps between an original timeline and a speed-changed ("curved") output timeline
 * built from constant-speed zones. The constructor walks the input zones in order and merges
 * neighbours whose speeds are close, or that are too short. It copies each merged run into
 * mSpeedZones with its index and curved start, and sums the origin and curved durations.
 * getCurvedPtsUs, getCurvedBackPtsUs and getCurvedSpeedZone each first test a cached last-hit zone
 * and the zone after it, then binary-search the list. Those caches are plain fields rewritten by
 * lookups, so every query changes the instance's state.
 */
package com.vivo.videoeditorsdk.base;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SpeedZoneCurve {
    private static final String TAG = "SpeedZoneCurve";
    private long mCurvedDurationUs;
    private long mZoneStartUs = 0;
    private long mZoneEndUs = 0;
    /**
     * Origin duration divided by curved duration, or 1 when the origin duration is zero; 2 means
     * the output plays in half the time.
     */
    private float mAverageSpeed = 1f;
    private float mMaxSpeed = 1f;
    private float mMinSpeed = 1f;
    private long mOriginDurationUs;
    private ArrayList<SpeedZone> mSpeedZones;
    private boolean mIsValid = false;
    /**
     * Neighbouring zones whose speeds differ by less than this are merged; with the default,
     * speeds 1.0 and 1.1 stay apart.
     */
    private float mSpeedChangeThreshold = 0.05f;
    /**
     * A zone shorter than this (100 ms by default), or a run shorter than this, can be absorbed
     * into its neighbour even when the speeds differ.
     */
    private int mMinZoneDurationUs = 100 * 1000;
    /**
     * Upper bound used when merging short zones; the constructor raises it to at least three times
     * the minimum zone duration.
     */
    private int mMaxMergedZoneDurationUs =
            5 * 100 * 1000;
    /**
     * Last zone found by a lookup. Queries test it and its successor before searching, so
     * sequential queries skip the binary search. getCurvedSpeedZone and the search in
     * getCurvedBackPtsUs both write this field.
     */
    private SpeedZone mLastSpeedQueryClip = null;
    private SpeedZone mLastCurvedPtsQueryClip = null;
    private SpeedZone mLastCurvedBackPtsQueryClip = null;

    /**
     * Seeds the origin duration and the zone end with the given start and sets the curved duration
     * to zero.
     */
    private SpeedZoneCurve(SpeedZone[] zones, long lGlobalPtsStartUs) {
        mCurvedDurationUs = 0;
        mOriginDurationUs = lGlobalPtsStartUs;
        mZoneEndUs = lGlobalPtsStartUs;
    }

    /**
     * Rebuilds from the other curve's already merged zones with the default thresholds, not the
     * other curve's; a null curve gives an empty, invalid curve.
     */
    public SpeedZoneCurve(SpeedZoneCurve curve) {
        this(curve == null ? null : curve.mSpeedZones);
    }

    public SpeedZoneCurve(List<SpeedZone> zones) {
        this(zones, 0.05f, 100 * 1000, 5 * 100 * 1000);
    }

    public SpeedZoneCurve(List<SpeedZone> zones, float speedChangeThreshold, int minZoneDurationUs,
            int maxMergedZoneDurationUs) {
        mSpeedZones = new ArrayList<>();
        mSpeedChangeThreshold = speedChangeThreshold;
        mMinZoneDurationUs = minZoneDurationUs;
        mMaxMergedZoneDurationUs = maxMergedZoneDurationUs;
        // For example, minZoneDurationUs 200,000 with a bound of 500,000 raises the bound to
        // 600,000.
        if (mMaxMergedZoneDurationUs <= mMinZoneDurationUs * 3) {
            mMaxMergedZoneDurationUs = mMinZoneDurationUs * 3;
        }

        // Null or empty input leaves no zones, zero durations and mIsValid false, and the average
        // speed stays 1.
        if (zones != null && !zones.isEmpty()) {
            int zoneCount = zones.size();
            double lCurvedStartUs = 0;
            // A single zone skips merging: it is copied with index 0 and curved start 0, and a
            // negative origin start is clamped to 0.
            if (zoneCount == 1) {
                // 只有一个片段的需要单独处理
                SpeedZone singleClip = zones.get(0);
                mMaxSpeed = mMinSpeed = singleClip.getSpeed();
                singleClip = new SpeedZone(singleClip, mSpeedZones.size(), lCurvedStartUs);
                if (singleClip.getOriginStartUs() < 0) {
                    singleClip.mZoneOriginStartUs = 0;
                }
                mSpeedZones.add(singleClip);
                mOriginDurationUs += singleClip.getOriginDurationUs();
                lCurvedStartUs += singleClip.getCurvedDuration();
            } else {
                int i = 0;
                // lZone accumulates the run being merged. It is a copy for the first zone but
                // later holds the caller's own zone object, so durations added to it are written
                // into that input object.
                SpeedZone lZone = null;
                SpeedZone newZone;
                // Counts short zones absorbed into the current run and is reset to 0 whenever a
                // run is committed.
                int compensate = 0;

                while (i < zones.size()) {
                    SpeedZone curClipUnit = zones.get(i);
                    if (i == 0) {
                        mMaxSpeed = mMinSpeed = curClipUnit.getSpeed();
                        lZone = new SpeedZone(curClipUnit, mSpeedZones.size(), 0);
                        if (lZone.getOriginStartUs() < 0) {
                            lZone.mZoneOriginStartUs = 0;
                        }
                        i++;
                    } else {
                        // An input zone with no positive origin start is placed right after the
                        // current run, and that start is written into the caller's zone.
                        if (curClipUnit.getOriginStartUs() <= 0) {
                            curClipUnit.mZoneOriginStartUs =
                                    lZone.getOriginStartUs() + lZone.getOriginDurationUs();
                        }
                        // Close speeds: the run keeps its own speed and only lengthens, so the
                        // absorbed zone's speed is dropped.
                        if (Math.abs(lZone.getSpeed() - curClipUnit.getSpeed())
                                < mSpeedChangeThreshold) {
                            lZone.mZoneOriginDurationUs += curClipUnit.getOriginDurationUs();
                            i++;
                            continue;
                        } else if (
                                curClipUnit.getOriginDurationUs()
                                        < mMinZoneDurationUs || lZone.getOriginDurationUs() < mMinZoneDurationUs) {
                            // The first short zone is absorbed even though its speed differs. For
                            // example, a 50,000 us zone at speed 2 after a run at speed 1 just
                            // lengthens the run at speed 1.
                            if (compensate == 0) {
                                lZone.mZoneOriginDurationUs += curClipUnit.getOriginDurationUs();
                                i++;
                                compensate++;
                                continue;
                            }
                            // With compensate at 1 this test is false, so a second short zone in a
                            // row falls through and commits the current run.
                            if (compensate > 1
                                    && (lZone.getOriginDurationUs() + curClipUnit.getOriginDurationUs()
                                    < mMaxMergedZoneDurationUs)) {
                                lZone.mZoneOriginDurationUs += curClipUnit.getOriginDurationUs();
                                i++;
                                compensate++;
                                continue;
                            }
                        }
                        // Commit the run: copy it with the next index and the running curved
                        // start, truncated to whole microseconds.
                        compensate = 0;
                        newZone = new SpeedZone(lZone, mSpeedZones.size(), (long) lCurvedStartUs);
                        // lCurvedStartUs sums unrounded float durations, while stored zones keep
                        // truncated ones, so a start can pass the previous zone's end; it is
                        // pulled back to that end. Example: 1,001 us zones at speed 3 last 333.67
                        // us each. The second zone starts at 333 and ends at 666, but the running
                        // sum 667.33 gives a third start of 667, which becomes 666.
                        if (!mSpeedZones.isEmpty()) {
                            SpeedZone preZone = mSpeedZones.get(mSpeedZones.size() - 1);
                            double preZoneCurvedUs = preZone.getCurvedStartUs() + preZone.mZoneCurvedDurationUs;
                            if (newZone.getCurvedStartUs() > preZoneCurvedUs) {
                                newZone.mZoneCurvedStartUs = preZoneCurvedUs;
                            }
                        }

                        if (mMaxSpeed < newZone.getSpeed()) {
                            mMaxSpeed = newZone.getSpeed();
                        }
                        if (mMinSpeed > newZone.getSpeed()) {
                            mMinSpeed = newZone.getSpeed();
                        }
                        mSpeedZones.add(newZone);
                        mOriginDurationUs += newZone.getOriginDurationUs();
                        lCurvedStartUs += newZone.getCurvedDuration();
                        // The next run starts from the current input zone itself, not a copy.
                        lZone = curClipUnit;
                        i++;
                    }
                }

                // The last run is still open when the loop ends and is committed here in the same
                // way.
                newZone = new SpeedZone(lZone, mSpeedZones.size(), (long) lCurvedStartUs);
                if (!mSpeedZones.isEmpty()) {
                    SpeedZone preZone = mSpeedZones.get(mSpeedZones.size() - 1);
                    double preZoneCurvedUs = preZone.getCurvedStartUs() + preZone.mZoneCurvedDurationUs;
                    if (newZone.getCurvedStartUs() > preZoneCurvedUs) {
                        newZone.mZoneCurvedStartUs = preZoneCurvedUs;
                    }
                }

                if (mMaxSpeed < newZone.getSpeed()) {
                    mMaxSpeed = newZone.getSpeed();
                }
                if (mMinSpeed > newZone.getSpeed()) {
                    mMinSpeed = newZone.getSpeed();
                }
                mSpeedZones.add(newZone);
                mOriginDurationUs += newZone.getOriginDurationUs();
                lCurvedStartUs += newZone.getCurvedDuration();
            }

            // The total is the truncated float sum, not the sum of the zones' stored truncated
            // durations.
            mCurvedDurationUs = (long) lCurvedStartUs;
            if (!mSpeedZones.isEmpty()) {
                mZoneStartUs = mSpeedZones.get(0).getOriginStartUs();
                SpeedZone lZone = mSpeedZones.get(mSpeedZones.size() - 1);
                mZoneEndUs = lZone.getOriginStartUs() + lZone.getOriginDurationUs();
            }
            // Valid only with at least one zone and an output of at least one microsecond;
            // otherwise every lookup returns -1 or null.
            mIsValid = !mSpeedZones.isEmpty() && mCurvedDurationUs > 0;
        }
        LogUtils.logInfoLong(
                new StringBuilder("calculate Duration ").append(mOriginDurationUs).append("/"),
                mCurvedDurationUs, "SpeedZoneCurve");
        // For example, 4,000,000 us of origin over 2,000,000 us curved gives 2.0.
        mAverageSpeed =
                mOriginDurationUs > 0 ? (float) mOriginDurationUs / mCurvedDurationUs : 1f;
    }

    public float getAverageSpeed() {
        return mAverageSpeed;
    }

    /**
     * Converts output time to origin time. Past the curved duration it returns the origin
     * duration, at or below 0 it returns 0, and an invalid curve gives -1.
     */
    public long getCurvedBackPtsUs(double curvedUs) {
        if (mIsValid) {
            if (curvedUs > mCurvedDurationUs) {
                return mOriginDurationUs;
            }
            if (curvedUs <= 0) {
                return 0;
            }

            if (mLastCurvedBackPtsQueryClip != null) {
                if (curvedUs > mLastCurvedBackPtsQueryClip.getCurvedStartUs()
                        && curvedUs
                        < mLastCurvedBackPtsQueryClip.getCurvedStartUs()
                        + mLastCurvedBackPtsQueryClip.getCurvedDuration()) {
                    // Origin start plus elapsed curved time times speed; with origin start
                    // 2,000,000, speed 2 and curved start 500,000, curved 600,000 maps to
                    // 2,200,000.
                    return (long)
                            ((curvedUs - mLastCurvedBackPtsQueryClip.getCurvedStartUs())
                                    * mLastCurvedBackPtsQueryClip.getSpeed()
                                    + mLastCurvedBackPtsQueryClip.getOriginStartUs());
                } else if (mSpeedZones.size() > mLastCurvedBackPtsQueryClip.mIndex + 1) {
                    SpeedZone lNext = mSpeedZones.get(mLastCurvedBackPtsQueryClip.mIndex + 1);
                    if (curvedUs >= lNext.getCurvedStartUs()
                            && curvedUs < lNext.getCurvedStartUs() + lNext.getCurvedDuration()) {
                        mLastCurvedBackPtsQueryClip = lNext;
                        return (long)
                                ((curvedUs - mLastCurvedBackPtsQueryClip.getCurvedStartUs())
                                        * mLastCurvedBackPtsQueryClip.getSpeed()
                                        + mLastCurvedBackPtsQueryClip.getOriginStartUs());
                    }
                }
            }

            // Binary search over zones ordered by curved start, each covering [start, unrounded
            // end).
            int lLow = 0;
            int lHigh = mSpeedZones.size();
            SpeedZone lFoundZone;
            while (lLow < lHigh) {
                int lMid = (lLow + lHigh) / 2;
                lFoundZone = mSpeedZones.get(lMid);
                double lStartCurvedUs = lFoundZone.getCurvedStartUs();
                double lEndCurvedUs = lFoundZone.getCurvedEndUs();
                // A hit is stored in mLastSpeedQueryClip, the field getCurvedSpeedZone reads.
                if (curvedUs >= lStartCurvedUs && curvedUs < lEndCurvedUs) {
                    // 直接找到了
                    mLastSpeedQueryClip = lFoundZone;
                    return (long)
                            ((curvedUs - lStartCurvedUs) * lFoundZone.getSpeed() + lFoundZone.getOriginStartUs());
                } else if (curvedUs >= lEndCurvedUs) {
                    // 向后找
                    lLow = lMid + 1;
                } else {
                    // 向前找
                    lHigh = lMid;
                }
                // When no zone contains the time, the last probed zone's linear mapping is
                // extended to it.
                if (lLow == lHigh) {
                    // 找到了最接近的
                    lFoundZone = mSpeedZones.get(lMid);
                    mLastSpeedQueryClip = lFoundZone;
                    return (long)
                            ((curvedUs - lFoundZone.getCurvedStartUs()) * lFoundZone.getSpeed()
                                    + lFoundZone.getOriginStartUs());
                }
            }
        }
        return -1;
    }

    public long getCurvedDurationUs() {
        return mCurvedDurationUs;
    }

    /**
     * Converts origin time to output time through the covering zone's getCurvedUs. Past the origin
     * duration it returns the full curved duration, at or below 0 it returns 0 and resets the
     * cache to the first zone, and an invalid curve gives -1.
     */
    public long getCurvedPtsUs(long originUs) {
        if (mIsValid) {
            if (originUs > mOriginDurationUs) {
                return mCurvedDurationUs;
            } else if (originUs <= 0) {
                mLastCurvedPtsQueryClip = mSpeedZones.get(0);
                return 0;
            }
            if (mLastCurvedPtsQueryClip != null) {
                if (originUs >= mLastCurvedPtsQueryClip.getOriginStartUs()
                        && originUs
                        < mLastCurvedPtsQueryClip.getOriginStartUs()
                        + mLastCurvedPtsQueryClip.getOriginDurationUs()) {
                    return mLastCurvedPtsQueryClip.getCurvedUs(originUs);
                } else if (mSpeedZones.size() > mLastCurvedPtsQueryClip.mIndex + 1) {
                    SpeedZone lNext = mSpeedZones.get(mLastCurvedPtsQueryClip.mIndex + 1);
                    if (originUs >= lNext.getOriginStartUs()
                            && originUs < lNext.getOriginStartUs() + lNext.getOriginDurationUs()) {
                        mLastCurvedPtsQueryClip = lNext;
                        return mLastCurvedPtsQueryClip.getCurvedUs(originUs);
                    }
                }
            }
            int lLow = 0;
            int lHigh = mSpeedZones.size();

            while (lLow < lHigh) {
                int lMid = (lLow + lHigh) / 2;
                SpeedZone lFoundZone = mSpeedZones.get(lMid);
                long lStartCurvedUs = lFoundZone.getOriginStartUs();
                long lEndCurvedUs = lFoundZone.getOriginStartUs() + lFoundZone.getOriginDurationUs();
                if (originUs >= lStartCurvedUs && originUs < lEndCurvedUs) {
                    mLastCurvedPtsQueryClip = lFoundZone;
                    return mLastCurvedPtsQueryClip.getCurvedUs(originUs);
                } else if (originUs >= lEndCurvedUs) {
                    lLow = lMid + 1;
                } else {
                    lHigh = lMid;
                }
                // No zone contains the time. getCurvedUs returns -1 outside its own zone, so this
                // path yields -1 rather than an estimate.
                if (lLow == lHigh) {
                    SpeedZone lFoundLastZone = mSpeedZones.get(lMid);
                    mLastCurvedPtsQueryClip = lFoundLastZone;
                    return mLastCurvedPtsQueryClip.getCurvedUs(originUs);
                }
            }
        }
        return -1;
    }

    /**
     * Returns the zone whose [origin start, origin end) contains the time. It gives null past the
     * origin duration or on an invalid curve, and the first zone for non-positive times.
     */
    public SpeedZone getCurvedSpeedZone(long originUs) {
        if (mIsValid) {
            if (originUs > mOriginDurationUs) {
                return null;
            } else if (originUs <= 0) {
                mLastSpeedQueryClip = mSpeedZones.get(0);
                return mLastSpeedQueryClip;
            }

            if (mLastSpeedQueryClip != null) {
                if (originUs >= mLastSpeedQueryClip.getOriginStartUs()
                        && originUs
                        < mLastSpeedQueryClip.getOriginStartUs() + mLastSpeedQueryClip.getOriginDurationUs()) {
                    return mLastSpeedQueryClip;
                } else if (mSpeedZones.size() > mLastSpeedQueryClip.mIndex + 1) {
                    SpeedZone lNext = mSpeedZones.get(mLastSpeedQueryClip.mIndex + 1);
                    if (originUs >= lNext.getOriginStartUs()
                            && originUs < lNext.getOriginStartUs() + lNext.getOriginDurationUs()) {
                        mLastSpeedQueryClip = lNext;
                        return mLastSpeedQueryClip;
                    }
                }
            }
            int lLow = 0;
            int lHigh = mSpeedZones.size();

            while (lLow < lHigh) {
                int lMid = (lLow + lHigh) / 2;
                SpeedZone lFoundZone = mSpeedZones.get(lMid);
                long lStartCurvedUs = lFoundZone.getOriginStartUs();
                long lEndCurvedUs = lFoundZone.getOriginStartUs() + lFoundZone.getOriginDurationUs();
                if (originUs >= lStartCurvedUs && originUs < lEndCurvedUs) {
                    mLastSpeedQueryClip = lFoundZone;
                    return mLastSpeedQueryClip;
                } else if (originUs >= lEndCurvedUs) {
                    lLow = lMid + 1;
                } else {
                    lHigh = lMid;
                }
                // Unlike getCurvedPtsUs, a miss returns the last probed zone rather than a failure
                // value.
                if (lLow == lHigh) {
                    SpeedZone lFoundLastZone = mSpeedZones.get(lMid);
                    mLastSpeedQueryClip = lFoundLastZone;
                    return mLastSpeedQueryClip;
                }
            }
        }
        return null;
    }

    /**
     * The curved range is printed offset by mZoneStartUs, and each zone's curved end uses its
     * truncated stored duration.
     */
    public String getDebugStr() {
        StringBuilder builder = new StringBuilder();
        builder.append("Range[" + mZoneStartUs + "," + mZoneEndUs + ")");
        builder.append("-->[" + mZoneStartUs + "," + (mZoneStartUs + mCurvedDurationUs) + ")\n ");
        builder.append(", speed=[" + mMinSpeed + "," + mAverageSpeed + "," + mMaxSpeed + "]\n");
        builder.append("clips=\n");
        for (int i = 0; i < mSpeedZones.size(); i++) {
            SpeedZone lZone = mSpeedZones.get(i);
            builder.append(
                    "{sp:"
                            + lZone.getSpeed()
                            + "\t"
                            + "range("
                            + lZone.getOriginStartUs()
                            + ",\t"
                            + (lZone.getOriginStartUs() + lZone.getOriginDurationUs())
                            + ")-->("
                            + lZone.getCurvedStartUs()
                            + ",\t"
                            + (lZone.getCurvedStartUs() + lZone.mZoneCurvedDurationUs)
                            + ")"
                            + "}\n");
        }
        return builder.toString();
    }

    public int getMaxMergedZoneDurationUs() {
        return mMaxMergedZoneDurationUs;
    }

    public float getMaxSpeed() {
        return mMaxSpeed;
    }

    public float getMinSpeed() {
        return mMinSpeed;
    }

    public int getMinZoneDurationUs() {
        return mMinZoneDurationUs;
    }

    public long getOriginDurationUs() {
        return mOriginDurationUs;
    }

    public float getSpeedChangeThreshold() {
        return mSpeedChangeThreshold;
    }

    public boolean isValid() {
        return mIsValid;
    }

    @Override
    public String toString() {
        return getDebugStr();
    }

    /**
     * One constant-speed stretch: origin start, origin length, speed, and position on the curved
     * timeline. Zones built by callers keep index -1 and curved start 0 until the curve's
     * constructor copies them with both assigned.
     */
    public static class SpeedZone {
        private int mIndex = -1;
        private float mSpeed = 1f;
        private long mZoneOriginStartUs;
        private long mZoneOriginDurationUs;
        private double mZoneCurvedStartUs;
        private double mZoneCurvedDurationUs;

        /**
         * The origin start is -1 here; the curve clamps it to 0 for a first zone and places a
         * later zone after the previous run.
         */
        public SpeedZone(long originDuration, float speed) {
            this(-1, originDuration, speed, -1);
        }

        /**
         * Keeps the index and curved start; the truncated curved duration is recomputed from
         * origin duration and speed.
         */
        @Override
        public SpeedZone clone() {
            SpeedZone clone = new SpeedZone(this, mIndex, mZoneCurvedStartUs);
            return clone;
        }

        public SpeedZone(long originStartUs, long originDuration, float speed) {
            this(originStartUs, originDuration, speed, -1);
        }

        private SpeedZone(SpeedZone zone, int index, double curvedStartUs) {
            this(zone.mZoneOriginStartUs, zone.mZoneOriginDurationUs, zone.mSpeed, index);
            this.mZoneCurvedStartUs = curvedStartUs;
        }

        private SpeedZone(
                long originStartUs, long originDuration, float speed, int index) {
            this.mZoneOriginStartUs = originStartUs;
            this.mZoneOriginDurationUs = originDuration;
            // Speed is floored at 0.0001 so the divisions below never use zero or a negative
            // value; a speed of 0 turns 1,000 us into about 10,000,000 us of output.
            mSpeed = Math.max(speed, 0.0001f);
            this.mIndex = index;
            // Truncated to whole microseconds, while getCurvedDuration returns the unrounded
            // float; the curve uses this value to align zone starts and the float for totals and
            // lookups.
            mZoneCurvedDurationUs = (long) (mZoneOriginDurationUs / mSpeed);
        }

        public float getCurvedDuration() {
            return mZoneOriginDurationUs / mSpeed;
        }

        public double getCurvedEndUs() {
            return mZoneCurvedStartUs + getCurvedDuration();
        }

        public double getCurvedStartUs() {
            return mZoneCurvedStartUs;
        }

        /**
         * Maps a time inside [start, start + duration) to curved start plus elapsed origin time
         * divided by speed, else -1. For example, start 1,000,000, speed 0.5 and curved start
         * 400,000 map 1,100,000 to 600,000.
         */
        public long getCurvedUs(long originUs) {
            if (originUs >= getOriginStartUs() && originUs < (getOriginStartUs() + mZoneOriginDurationUs)) {
                return (long)
                        (getCurvedStartUs() + ((originUs - getOriginStartUs()) / mSpeed));
            }
            return -1;
        }

        public long getOriginDurationUs() {
            return mZoneOriginDurationUs;
        }

        public long getOriginEndUs() {
            return getOriginStartUs() + mZoneOriginDurationUs;
        }

        public long getOriginStartUs() {
            return mZoneOriginStartUs;
        }

        public float getSpeed() {
            return mSpeed;
        }
    }
}
