/*
 * Produces a repeatable pseudo-random x, y, z value that lies between a start vector and an end
 * vector, and exposes it as a Vector4f to the decorated subtree. calculate draws the values from a
 * Random seeded with nSeed, skips earlier draws according to nCount, and stores the result in
 * mResultValue, which getFloatValue reads. During renderFrame the instance is registered with the
 * host effect under mID, so children can look the value up while they render; it is unregistered
 * afterwards.
 */
package com.vivo.videoeditorsdk.theme;

import com.evmerel.theme.download.LogHelper;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.themeloader.ExtensibleEffect;
import com.vivo.videoeditorsdk.utils.Logger;

import java.util.Random;

public class Sequence extends Decorator implements Vector4f {
    public String TAG = "Sequence";
    public String mType;
    public long nSeed;
    public int nCount = 1;
    public String mID;
    public Vector4f mStart;
    public Vector4f mEnd;
    public FixedVector4f mResultValue = new FixedVector4f();
    public ExtensibleEffect mExtensibleEffect;

    public Sequence()
    {}

    public void setType(String type)
    {
        mType = type;
    }

    public void setSeed(long seed)
    {
        Logger.v(TAG, "setSeed " + seed);
        nSeed = seed;
    }

    public void setCount(int count)
    {
        nCount = count;
    }

    public void setID(String id)
    {
        LogHelper.logVerboseString("setID ", id, TAG);
        mID = id;
    }

    public void setStart(Vector4f start)
    {
        mStart = start;
    }

    public void setEnd(Vector4f end)
    {
        mEnd = end;

    }

    public void setHostEffect(ExtensibleEffect host)
    {
        mExtensibleEffect = host;
    }

    @Override
    public float getFloatValue(int index)
    {
        return mResultValue.getFloatValue(index);
    }

    /**
     * The same seed and count always give the same result. calculate must run after setSeed,
     * setCount, setStart and setEnd, and renderFrame does not call it.
     */
    public void calculate()
    {
        // calculate the random number
        Random random = new Random(nSeed);

        // skip the values of the earlier counts
        for (int i=1;i<nCount; i++)
        {
            random.nextInt();
        }

        for (int i=0; i<3; i++)
        {
            // Each span is truncated to an int, so start 10 and end 25.7 give a span of 15 and a
            // result from 10 to 24. A span below 1 is skipped, and that component keeps its
            // previous value.
            int value = (int)Math.abs(mEnd.getFloatValue(i) -mStart.getFloatValue(i));
            if (value == 0)
            {
                Logger.e(TAG, "calculate invalid number start " + mStart.getFloatValue(i) + " end " + mEnd.getFloatValue(i));
                continue;
            }
            mResultValue.setValue(i, mStart.getFloatValue(i) + random.nextInt(value));
        }

        Logger.v(TAG, "Random value " + mResultValue.getFloatValue(0) +  " " + mResultValue.getFloatValue(1) + " " + mResultValue.getFloatValue(2));
        return;
    }

    @Override
    public void renderFrame(LayerRender render, int nTime, int nDuration) {
        // Lookups by mID resolve to this instance only while the children render.
        mExtensibleEffect.addDynamicValue(mID, this);
        renderChildren(render, nTime, nDuration);
        mExtensibleEffect.removeDynamicValue(mID);
    }

}
