/*
 * Plain holder of stream properties that is passed with a path to the MediaClip constructor. Every
 * numeric field starts at zero, both flags at false and the mime type at null. toString reports
 * only the flags, size, frame rate and rotation.
 */
package com.vivo.videoeditorsdk.layer;

public class ClipConstructorParam
{
    public int     mMovieMetaDataTrackId = 0;
    public int     mDurationMs = 0;
    public boolean mHasVideo = false;
    public int     mWidth = 0;
    public int     mHeight = 0;
    public boolean mHasAudio = false;
    public int     mFrameRate = 0;
    public int     mRotation = 0;
    public int     mSampleRate = 0;
    public int     mChannelCount = 0;
    public int     mMeta3aDebugTrackId = 0;
    public String  mVideoMimeType;

    @Override
    public String toString()
    {
        String strRet = "";
        strRet += "mHasVideo " + mHasVideo + " mHasAudio " + mHasAudio + " mWidth x mHeight" +
                ":" + mWidth + " x " + mHeight + " mFrameRate " + mFrameRate + " mRotation " + mRotation;
        return strRet;
    }
}
