/*
 * Stores key frames and a progress ratio, and computes one component of the animated value at that
 * progress. Before the first key frame's time the value is held at the first frame's value, and
 * after the last frame's time it is held at the last frame's value. Between them it interpolates
 * linearly between the two neighbouring frames, or steps in whole units when used for an animated
 * texture. checkKeyTime spreads frames with negative times evenly over [0, 1]. Key frames are kept
 * in insertion order and the search assumes ascending times.
 */
package com.vivo.videoeditorsdk.theme;

import java.util.Vector;

public class AnimatedPart {
    String TAG = "AnimatedPart";

    String type;

    //动画当前时间占总时间的比值
    float nProgress;

    boolean bUseForAnimatedTexture = false;

    /**
     * The bracketing search and the first and last checks all assume frames were added in
     * ascending time order.
     */
    Vector<KeyFrame> mKeyvalueList;

    public AnimatedPart()
    {
        mKeyvalueList = new Vector<KeyFrame>();
    }

    public void addKeyFrame(KeyFrame keyFrame)
    {
        mKeyvalueList.add(keyFrame);
    }

    /**
     * Returns 0 with no key frames. Example: frames (0.0, 10) and (1.0, 30) at progress 0.25 give
     * p = 0.75, so the result is 0.75*10 + 0.25*30 = 15.
     */
    public float getFloatValue(int index)
    {
        float result = 0f;

        int total = mKeyvalueList.size();
        if (total == 0)
        {
             return result;
        }

        KeyFrame begin = mKeyvalueList.get(0);
        KeyFrame end = mKeyvalueList.get(mKeyvalueList.size() - 1);
        if (nProgress <= begin.getTime())
        {
            result = begin.getValue(index);
        }
        else if (nProgress >= end.getTime())
        {
            result = end.getValue(index);
        }
        else
        {//be--------p-------end
         //  f0            f1
            for (int i = 0; i < total - 1; i ++)
            {
                KeyFrame f0 = mKeyvalueList.get(i);
                KeyFrame f1 = mKeyvalueList.get(i + 1);
                if (nProgress >= f0.getTime() &&
                        nProgress < f1.getTime())
                {
                    if (bUseForAnimatedTexture)
                    {
                        // Texture stepping divides the whole range into one slot per integer
                        // value: with begin 0 and end 4 over times 0..1, count is 5 and each slot
                        // lasts 0.2, so progress 0.5 gives step 2.
                        int count = (int)(Math.abs(end.getValue(index) - begin.getValue(index))) + 1;
                        float time = (end.getTime() - begin.getTime()) / count;
                        int index1 = (int)((nProgress - begin.getTime()) / time);
                        if (f0.getValue(index) < f1.getValue(index)) {
                            result = begin.getValue(index) + index1;
                        } else {
                            result = begin.getValue(index) - index1;
                        }
                    }
                    else {
                        float p = (f1.getTime() - nProgress) / (f1.getTime() - f0.getTime());
                        result = p * f0.getValue(index) + (1.0f - p) * f1.getValue(index);
                    }
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Uses only the first two key frames and raw nProgress, so it needs at least two frames.
     * Example: 0 to 100 at progress 0.333 gives 33.
     */
    public int getIntegerValue(int index)
    {
        int result = 0;

        KeyFrame begin = mKeyvalueList.get(0);
        KeyFrame end = mKeyvalueList.get(1);
        result = (int) (begin.getValue(index) + (end.getValue(index) - begin.getValue(index)) * nProgress);

        return result;
    }

    /**
     * Assigns only negative times; with three frames all negative they become 0, 0.5 and 1. Frames
     * are not reordered.
     */
    public void checkKeyTime()
    {
        if (mKeyvalueList.size() <= 1)
        {
            return ;
        }

        //时间为负的关键帧按序号均匀分布在 [0, 1]
        for (int i = 0; i < mKeyvalueList.size(); i++)
        {
            KeyFrame keyFrame = mKeyvalueList.get(i);
            if (keyFrame.getTime() < 0)
            {
                float timeItem = i / (mKeyvalueList.size() - 1f);
                keyFrame.setTime(timeItem);
            }
        }
    }

    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * Progress is a plain ratio, for example 400 of 800 gives 0.5; values outside [0, 1] are
     * clamped only by getFloatValue's first and last checks.
     */
    public void setProgress(int currentTime, int totalTime)
    {
        float progress = currentTime / (float)totalTime;
        nProgress = progress;
    }

    public String getType()
    {
        return type;
    }

    public void setUseForTexture(boolean bUseForTexture)
    {
        bUseForAnimatedTexture = bUseForTexture;
    }
}
