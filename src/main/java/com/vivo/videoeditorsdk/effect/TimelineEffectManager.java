/*
 * Keeps a list of timeline effects ordered by start time and answers which effect covers a given
 * time or follows another. Every add goes through updateEffectList, which trims, splits or drops
 * the existing items the new one overlaps, so the newest effect takes over its whole span. Dropped
 * items wait in mRemovedEffectList until releaseEffects or releaseEffectsExceptExtend releases
 * them. Each EffectItem creates its effect lazily by name and stamps its current start and
 * duration onto it on every getEffect call. Every read or change of either list happens while
 * holding the mEffectList monitor.
 */
package com.vivo.videoeditorsdk.effect;

import com.vivo.imageprocess.videoprocess.TimeLineEffectProxy;
import com.vivo.videoeditorsdk.layer.ExtendTimelineEffect;
import com.vivo.videoeditorsdk.utils.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class TimelineEffectManager {
    String TAG = "TimelineEffectManager";
    List<EffectItem> mEffectList = new Vector<EffectItem>();
    List<EffectItem> mRemovedEffectList = new Vector<EffectItem>();

    /**
     * One span of the timeline. Start and duration are edited in place by updateEffectList; the
     * effect object is kept apart from those numbers until getEffect copies them onto it.
     */
    public static class EffectItem {
        int nStatTimeMs;
        int nDurationMs;
        private TimelineEffect mTimelineEffect;
        boolean bNeedLoadEffect = true;
        String mEffectName;

        public EffectItem(int iStartTime, int iDurationMs, String sEffectName) {
            nStatTimeMs = iStartTime;
            nDurationMs = iDurationMs;
            mTimelineEffect = TimelineEffect.createTimelineEffect(sEffectName);
            mEffectName = sEffectName;
        }

        public EffectItem(int iStartime, int iDurationMs, TimelineEffect effect) {
            nStatTimeMs = iStartime;
            nDurationMs = iDurationMs;
            mTimelineEffect = effect;
            mEffectName = "user difined timline effect";
        }

        /**
         * Retries creation by name at most once when the constructor produced no effect;
         * bNeedLoadEffect blocks later retries even if creation fails again.
         */
        public TimelineEffect getEffect() {
            if (mTimelineEffect == null && bNeedLoadEffect) {
                mTimelineEffect = TimelineEffect.createTimelineEffect(mEffectName);
                bNeedLoadEffect = false;
            }
            if (mTimelineEffect != null) {
                mTimelineEffect.setEffectTime(nStatTimeMs, nDurationMs);
            }
            return mTimelineEffect;
        }

        public void releaseEffect() {
            if (mTimelineEffect != null) {
                mTimelineEffect.release();
            }
        }
    }

    /**
     * Builds the item, merges it into the list, and returns its effect, which may be null when the
     * name is unknown.
     */
    public TimelineEffect addTimelineEffect(int iStartTimeMs, int iDurationMs, String sEffectName) {
        Logger.i(TAG, "addTimelineEffect " + iStartTimeMs + " duration " + iDurationMs + " effect name: " + sEffectName);
        EffectItem item = new EffectItem(iStartTimeMs, iDurationMs, sEffectName);
        updateEffectList(item);
        return item.getEffect();
    }

    public TimelineEffect addTimelineEffectByPath(int iStartTimeMs, int iDurationMs, String sEffectPath) {
        Logger.i(TAG, "addTimelineEffect " + iStartTimeMs + " duration " + iDurationMs + " effect path: " + sEffectPath);
        TimelineEffect effect = TimelineEffect.createTimelineEffectByPath(sEffectPath);
        EffectItem item = new EffectItem(iStartTimeMs, iDurationMs, effect);
        updateEffectList(item);
        return item.getEffect();
    }

    public void addTimelineEffect(int iStartTimeMs, int iDurationMs, TimelineEffect effect) {
        Logger.i(TAG, "addTimelineEffect " + iStartTimeMs + " duration " + iDurationMs);
        EffectItem item = new EffectItem(iStartTimeMs, iDurationMs, effect);
        updateEffectList(item);
    }

    /**
     * The proxy is built from the path, mode, duration and aspect mode, and modeInt is also used
     * as the item's start time in the list.
     */
    public TimelineEffect addTimelineEffectByPath(String effectPath,int modeInt, int iDurationMs, TimeLineEffectProxy.AspectMode aspectMode){
        Logger.i(TAG, "addTimelineEffectByPath " + modeInt + " duration " + iDurationMs + " effect path: " + effectPath);
        TimeLineEffectProxy proxy = new TimeLineEffectProxy(effectPath, 36865,modeInt, iDurationMs, aspectMode);
        EffectItem item = new EffectItem(modeInt, iDurationMs, proxy);
        updateEffectList(item);
        return item.getEffect();
    }

    /**
     * Inserts the item before the first existing item whose start is the same or later. It then
     * cuts the neighbours it overlaps. Example: with A covering 0 to 1000, adding B at 300 for 200
     * truncates A to 300 ms and adds a new A item from 500 lasting 500, giving A 0-300, B 300-500,
     * A 500-1000.
     */
    private void updateEffectList(EffectItem newItem) {
        int iStartTimeMs = newItem.nStatTimeMs;
        int iDurationMs = newItem.nDurationMs;
        int i = 0;
        synchronized (mEffectList) {
            for (i = 0; i < mEffectList.size(); i++) {
                if (iStartTimeMs > mEffectList.get(i).nStatTimeMs) {
                    continue;
                }
                break;
            }
            mEffectList.add(i, newItem);
            Logger.v(TAG, "addTimelineEffect insert index " + i + " effect count " + mEffectList.size());
            // Only the immediately previous item can overlap the new one, because items before it
            // already end no later than its start.
            if (i > 0) { // handle previous effect
                EffectItem previousItem = mEffectList.get(i - 1);
                int previousStartTime = previousItem.nStatTimeMs;
                int previousDuration = previousItem.nDurationMs;
                if (previousStartTime + previousDuration > iStartTimeMs) {
                    int iEndTime = iStartTimeMs + iDurationMs;
                    // The previous effect runs past the new one's end, so its tail becomes a
                    // separate item. That item is recreated from the effect name, which means it
                    // gets its own effect instance.
                    if (previousStartTime + previousDuration > iEndTime) { // add split effect
                        EffectItem splitItem = new EffectItem(iEndTime, previousStartTime + previousDuration - iEndTime, previousItem.mEffectName);
                        mEffectList.add(i + 1, splitItem);
                        Logger.v(TAG, "addTimelineEffect split previous effect " + splitItem.nStatTimeMs + " duration " + splitItem.nDurationMs + " effect: " + splitItem.mEffectName);
                    }
                    previousItem.nDurationMs = iStartTimeMs - previousItem.nStatTimeMs;
                }
            }
            // handle next effect
            i++;
            while (i < mEffectList.size()) {
                EffectItem nextEffect = mEffectList.get(i);
                int nextStartTime = nextEffect.nStatTimeMs;
                int iEndTime = iStartTimeMs + iDurationMs;
                // A following item that starts inside the new span has its start pushed to the new
                // end and loses the same length. For example, an item at 400 lasting 50 against a
                // new end of 500 becomes start 500 with duration -50 and is removed below.
                if (nextStartTime < iEndTime) {
                    int cutDuration = iEndTime - nextStartTime;
                    nextEffect.nStatTimeMs = nextStartTime + cutDuration;
                    nextEffect.nDurationMs -= cutDuration;
                }
                i++;
            }
            // Walks backwards so that removals do not shift the indexes still to be visited; items
            // cut to zero or negative length are kept for a later release.
            for (i = mEffectList.size() - 1; i >= 0; i--) {
                EffectItem item = mEffectList.get(i);
                if (item.nDurationMs <= 0) {
                    mEffectList.remove(i);
                    mRemovedEffectList.add(item);
                    Logger.v(TAG, "addTimelineEffect remove effect " + item.nStatTimeMs + " duration " + item.nDurationMs + " effect: " + item.mEffectName);
                }
            }
            Iterator<EffectItem> iterator = mEffectList.iterator();
            while (iterator.hasNext()) {
                EffectItem item = iterator.next();
                Logger.i(TAG, "addTimelineEffect final effect " + item.nStatTimeMs + " duration " + item.nDurationMs + " effect: " + item.mEffectName);
            }
        }
    }

    public TimelineEffect getFirstTimelineEffect() {
        TimelineEffect effect = null;
        synchronized (mEffectList) {
            if (mEffectList.size() > 0) {
                EffectItem item = mEffectList.get(0);
                if (item != null) {
                    effect = item.getEffect();
                }
            }
        }
        return effect;
    }

    /**
     * Matches by object identity; returns null when the effect is not in the list or is the last
     * one. Calling getEffect while scanning may create the effects of earlier items.
     */
    public TimelineEffect getNextTimelineEffect(TimelineEffect effect) {
        TimelineEffect nextEffect = null;
        synchronized (mEffectList) {
            for (int i = 0; i < mEffectList.size(); i++) {
                EffectItem item = mEffectList.get(i);
                if (item.getEffect() == effect) {
                    i++;
                    if (i < mEffectList.size()) {
                        item = mEffectList.get(i);
                        nextEffect = item.getEffect();
                    }
                    break;
                }
            }
        }
        return nextEffect;
    }

    /**
     * Both ends are inclusive, so at a time where one item ends and the next begins, the earlier
     * item in the list is returned.
     */
    public TimelineEffect getTimelieEffectByTime(int pts) {
        TimelineEffect effect = null;
        synchronized (mEffectList) {
            Iterator<EffectItem> iterator = mEffectList.iterator();
            while (iterator.hasNext()) {
                EffectItem item = iterator.next();
                if (pts >= item.nStatTimeMs && pts <= item.nStatTimeMs + item.nDurationMs) {
                    effect = item.getEffect();
                    break;
                }
            }
        }
        return effect;
    }

    /**
     * Removed items are released and dropped from their list. Active items are released but stay
     * in mEffectList.
     */
    public void releaseEffects() {
        Logger.i(TAG, "releaseEffects");
        synchronized (mEffectList) {
            for (int i = mRemovedEffectList.size() - 1; i >= 0; i--) {
                EffectItem item = mRemovedEffectList.get(i);
                item.releaseEffect();
                mRemovedEffectList.remove(i);
            }
            for (int i = mEffectList.size() - 1; i >= 0; i--) {
                EffectItem item = mEffectList.get(i);
                item.releaseEffect();
            }
        }
    }

    /**
     * Same as releaseEffects, except that active effects that are ExtendTimelineEffect instances
     * are left unreleased.
     */
    public void releaseEffectsExceptExtend() {
        Logger.i(TAG, "releaseEffectsExceptExtend");
        synchronized (mEffectList) {
            for (int i = mRemovedEffectList.size() - 1; i >= 0; i--) {
                EffectItem item = mRemovedEffectList.get(i);
                item.releaseEffect();
                mRemovedEffectList.remove(i);
            }
            for (int i = mEffectList.size() - 1; i >= 0; i--) {
                EffectItem item = mEffectList.get(i);
                if(item.getEffect() instanceof ExtendTimelineEffect) {
                }else{
                    item.releaseEffect();
                }
            }
        }
    }

    /**
     * Drops the item holding this effect and returns the effect that followed it, or null when it
     * was last or not found. The removed item is not added to mRemovedEffectList.
     */
    public TimelineEffect removeTimelineEffect(TimelineEffect effect) {
        Logger.v(TAG, "removeTimelneEffect");
        synchronized (mEffectList) {
            for (int i = 0; i < mEffectList.size(); i++) {
                EffectItem item = mEffectList.get(i);
                if (item.getEffect() == effect) {
                    TimelineEffect nextEffect = null;
                    i++;
                    if (i < mEffectList.size()) {
                        item = mEffectList.get(i);
                        nextEffect = item.getEffect();
                    }
                    Logger.i(TAG, "removeTimelineEffect @ index" + (i - 1));
                    mEffectList.remove(i - 1);
                    return nextEffect;
                }
            }
        }
        return null;
    }
}
