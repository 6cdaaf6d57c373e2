/*
 * Picks one image from a list of frame images according to playback time. It returns render data
 * holding the texture id loaded for that image's name. setTimeBase supplies the time scale,
 * setFrameCount the number of frames to cycle or clamp over, and setRepeatMode chooses between
 * looping and holding the last frame.
 */
package com.vivo.videoeditorsdk.theme;

import com.evmerel.theme.download.LogHelper;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SequenceFrameTexture extends ImageTexture{

    public String TAG = "SequenceFrameTexture";
    public List<String> mImageNameList = new Vector<String>();
    public Map<String, Integer> mSequenceFrame = new HashMap<String, Integer>();
    public int nFrameCount = 1;
    public int[] mTextures;
    public boolean mIsRepeat = true;
    public int nTimeBaseMs;
    public int nTimeBaseCount;

    public SequenceFrameTexture()
    {}

    public void setTimeBase(int ms, int count) {
        nTimeBaseMs = ms;
        nTimeBaseCount = count;
    }

    public void addFrameImage(String path)
    {
        LogHelper.logVerboseString("addFrameImage ", path, TAG);
        mImageNameList.add(path);
    }

    public void setFrameCount(int count)
    {
        LogHelper.logInfoWithActionInt("setFrameCount ", count, TAG);
        nFrameCount = count;
        mTextures = new int[count];
        for (int i=0; i<nFrameCount; i++)
        {
            mTextures[i] = -1;
        }
    }

    public void setRepeatMode(boolean mode)
    {
        mIsRepeat = mode;
    }

    public RenderData getRenderData(int nTime)
    {
        // get the frame index via time.
        int size = mImageNameList.size();
        int frames = size * nTimeBaseCount / nTimeBaseMs;
        // This is integer division, so both time-base values must be nonzero or an
        // ArithmeticException is thrown. With ms 1000 and count 500, time 2500 gives 2500000 / 500
        // / 1000 = 5.
        int index = nTime * nTimeBaseMs / nTimeBaseCount / nTimeBaseMs;
        if (!mIsRepeat)
        {
            if (index >= nFrameCount)
            {
                index = nFrameCount -1;
            }
        } else if (mIsRepeat) {
            // With repeat on and 4 frames, index 5 maps to frame 1. With repeat off, the index is
            // held at frame 3.
            index = index % nFrameCount;
        }

        Logger.v(TAG, "getRenderData " + nTime + " index " + index);
        String name = mImageNameList.get(index);
        // load the image to get the id;
        RenderData data = new RenderData();
        data.nTextureId = mTextureLoader.getTextureByName(name);

        return data;
    }
}
