/*
 * Drives one animated value from either a single AnimatedPart built by addKeyFrame or a map of
 * named parts, where the single part takes precedence. setProgress picks the target part and
 * converts elapsed time to progress, looping on nMaxAnimatedTime when repeat is on. The getters
 * then delegate to that part, so setProgress must be called before reading any value. The in,
 * cycle and out times are only stored and printed here.
 */
package com.vivo.videoeditorsdk.theme;

import com.vivo.videoeditorsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class AnimatedValue implements Vector4f
{
    private String TAG = "AnimatedValue";

    String mID;

    //多动画时选用的part类型
    String mPart;

    //动画最大时间，循环播放时按此时间取模
    int nMaxAnimatedTime = Integer.MAX_VALUE;

    //动画是否循环
    boolean bRepeat = false;

    //单动画的对象
    AnimatedPart mSinglePart;

    //多动画的对象
    Map<String, AnimatedPart> mPartMap;

    //当前单次的动画对象
    AnimatedPart mTargetPart = null;

    /**
     * In, cycle and out times in milliseconds, only set and printed in this class.
     */
    int nInTime = 800;
    int nCycleTime = 800;
    int nOutTime = 800;

    boolean bUseForAnimatedTexture = false;

    public AnimatedValue()
    {

    }

    public void addKeyFrame(KeyFrame keyFrame)
    {
        // Created lazily; once it exists, setProgress always uses it and ignores the part map.
        if (mSinglePart == null)
        {
            mSinglePart = new AnimatedPart();
        }

        mSinglePart.addKeyFrame(keyFrame);
    }

    public void addPart(AnimatedPart part)
    {
        Logger.v(TAG, "addPart " + part.getType());
        if (mPartMap == null)
        {
            mPartMap = new HashMap<String, AnimatedPart>();
        }

        // Parts are keyed by their type, so a second part with the same type replaces the first.
        mPartMap.put(part.getType(), part);
    }

    public void setID(String ID)
    {
        mID = ID;
    }

    public void setPart(String part)
    {
        mPart = part;
    }

    public void setMaxAnimatedTime(int time)
    {
        // Zero is rejected because this value is the modulus divisor in setProgress.
        if (time == 0)
        {
            throw new RuntimeException("Error time " + time);
        }
        nMaxAnimatedTime = time;
    }

    public void setRepeat(boolean repeat)
    {
        bRepeat = repeat;
    }

    /**
     * When no key frame was added, addPart must have been called first, because the map is read
     * directly. A part name not in the map yields an empty part whose float value is 0.
     */
    public void setProgress(int progressMs, int totalTimeMs)
    {
        if (mSinglePart != null)
        {
            mTargetPart = mSinglePart;
        }
        else
        {
            mTargetPart = mPartMap.get(mPart);
        }

        if (mTargetPart == null)
        {
            mTargetPart = new AnimatedPart();
        }

        mTargetPart.setUseForTexture(bUseForAnimatedTexture);
        if (!bRepeat)
        {
            mTargetPart.setProgress(progressMs, totalTimeMs);
        }
        else
        {
            if (totalTimeMs <= nMaxAnimatedTime)
            {
                mTargetPart.setProgress(progressMs, totalTimeMs);
            }
            else
            {
                // Example: max 1000 ms and total 3000 ms at 2500 ms gives 500 of 1000, so progress
                // is 0.5. In this branch the total always exceeds the max, so the min picks the
                // max.
                int progress = progressMs % nMaxAnimatedTime;
                totalTimeMs = Math.min(totalTimeMs, nMaxAnimatedTime);
                mTargetPart.setProgress(progress, totalTimeMs);
            }
        }
    }

    @Override
    public float getFloatValue(int index)
    {
        return mTargetPart.getFloatValue(index);
    }

    public int getIntegerValue(int index)
    {
        return mTargetPart.getIntegerValue(index);
    }

    public void setInTime(int time)
    {
        nInTime = time;
    }

    public void setCycleTime(int time)
    {
        nCycleTime = time;
    }

    public void setOutTime(int time)
    {
        nOutTime = time;
    }

    public void setUseForTexture(boolean bUseForTexture)
    {
        bUseForAnimatedTexture = bUseForTexture;
    }

    /**
     * Only the single part's key frames are normalized; parts in the map keep their own times.
     */
    public void checkTime()
    {
        if (mSinglePart != null)
        {
            mSinglePart.checkKeyTime();
        }
    }

    @Override
    public String toString() {
        return "AnimatedValue{" +
                ", nMaxAnimatedTime=" + nMaxAnimatedTime +
                ", bRepeat=" + bRepeat +
                ", mSinglePart=" + mSinglePart +
                ", mPartMap=" + mPartMap +
                ", mTargetPart=" + mTargetPart +
                ", nInTime=" + nInTime +
                ", nCycleTime=" + nCycleTime +
                ", nOutTime=" + nOutTime +
                ", mPart='" + mPart + '\'' +
                ", bUseForAnimatedTexture=" + bUseForAnimatedTexture +
                ", mID='" + mID + '\'' +
                '}';
    }
}
