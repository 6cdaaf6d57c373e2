/*
 * Builds an in-memory stream of YUV frames. The first addYuvData call writes a YuvMetaHeader, and
 * every successful call then appends one YuvMetaPacket holding the frame and its timestamp. Frames
 * are compressed with ZipUtils when the header version is 1 and stored raw otherwise. The header
 * setters only matter if called before the first addYuvData, because the header is written once at
 * that point.
 */
package com.vivo.videoeditorsdk.business.bratavio;

import com.vivo.videoeditorsdk.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public class YuvMetaCreator{
    private static final String TAG = "YuvMetaCreator";

    public YuvMetaCreator(short version) {
        mHeader.setVersion(version);
    }

    private YuvMetaHeader mHeader = new YuvMetaHeader();
    private ByteArrayOutputStream mBytesOS ;
    private DataOutputStream mDataOS = null;
    private long mInputBytes = 0;
    private long mOutputBytes = 0;


    /**
     * Returns 0 on success and -5 for a null or empty frame. Returns -1 if compression or the
     * packet write fails; on the first call it also returns the header's error code.
     */
    public int addYuvData(byte[] yuv, long timestamp) {
        int result = 0;
        if (mBytesOS == null) {
            mBytesOS = new ByteArrayOutputStream();
            mDataOS = new DataOutputStream(mBytesOS);
            result = YuvMetaHeader.write2Stream(mHeader, mDataOS);
        }
        if (result < 0) {
            return result;
        }
        if (yuv == null || yuv.length < 1) {
            return -5;
        }

        YuvMetaPacket metaPacket = new YuvMetaPacket();
        metaPacket.mTimeStamp = timestamp;
        if (mHeader.mVersion == 1) {
           try {
                byte[] compressedData = ZipUtils.compressToZip(yuv);
                mInputBytes += yuv.length;
                mOutputBytes += compressedData.length;
                metaPacket.data = compressedData;
               Logger.d(TAG,"Compressed data: " + mInputBytes + "/" + mOutputBytes);
            } catch (Exception e) {
               return -1;
            }
        } else {
            mInputBytes += yuv.length;
            mOutputBytes = mInputBytes;
            metaPacket.data = yuv;
        }
        result = YuvMetaPacket.write2Stream(metaPacket, mDataOS);
        return result;
    }

    /**
     * Returns null until the first addYuvData call creates the stream.
     */
    public ByteArrayOutputStream getDataOS() {
        return mBytesOS;
    }

    public YuvMetaCreator setColorSpace(byte colorSpace) {
        mHeader.setColorSpace(colorSpace);
        return this;
    }

    public YuvMetaCreator setPixFormat(byte pixFormat) {
        mHeader.setPixFormat(pixFormat);
        return this;
    }

    public YuvMetaCreator setRect(int x, int y, int w, int h) {
        mHeader.setRect(x, y, w, h);
        return this;
    }
}
