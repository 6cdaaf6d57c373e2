/*
 * Wraps an Android MediaCodec decoder as an element whose messages are routed by onMessageReceived
 * to status changes, flushes, release, and the abstract read, write and queue hooks of subclasses.
 * The inner callback wraps free codec input buffers as MediaData on the input port. On codec error
 * it invalidates the port, sends end of stream and maps the code. A flush holds status 6 while
 * ports, codec and caches are cleared, then restores the previous status, using parameter key 60,
 * which onTransformStatus requires before restarting the codec.
 */
package com.vivo.videoeditorsdk.element;

import android.media.MediaCodec;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.base.DataPort;
import com.vivo.videoeditorsdk.base.KVSet;
import com.vivo.videoeditorsdk.base.MediaData;
import com.vivo.videoeditorsdk.base.Message;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.layer.MediaCodecFrame;
import com.vivo.videoeditorsdk.utils.Logger;

import java.nio.Buffer;
import java.util.LinkedList;

public abstract class  AndroidDecoder extends AVDecoder {
    /**
     * Null before setup and after onReleaseResource; callbacks, flushes and transitions check it
     * before touching the codec.
     */
    protected MediaCodec mDecoder;
    protected final LinkedList<MediaCodecFrame> mCachedCodecFrame = new LinkedList<>();
    protected final LinkedList<DataSegment> mSegmentList = new LinkedList<>();
    /**
     * Set by the codec error callback or by a Released-state exception; while true, input
     * callbacks are ignored, and only a restart in onTransformStatus clears it.
     */
    protected boolean mIsError = false;
    /**
     * -1 means no decode time yet; a flush with doaction 1 resets it to -1.
     */
    protected long mDecoderLastDecodePTS = -1;

    public AndroidDecoder(String name, int usage) {
        super(name, usage, 2);

        // Logging for both indices starts off; mLogOn[0] gates the per-buffer log in the input
        // callback.
        enableLog(0, false);
        enableLog(1, false);

        mConfig.set(VE.paramIo(0, 58), VE.flagMake(1));
        mConfig.set(VE.paramIo(1, 58), VE.flagMake(0));
        mConfig.setFilter(this);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (mDecoder != null) {
            new RuntimeException("mediacodec resource not release");
        }
    }

    public abstract class MediaCodecCallback extends MediaCodec.Callback{
        @Override
        public void onInputBufferAvailable(MediaCodec codec, int index) {
            // Buffers are dropped after an error, after release, or during status 6, so no codec
            // index reaches the port mid-flush.
            if (mIsError || mDecoder == null || mStatus == 6) {
                Logger.e(mName, "onInputBufferAvailable return :" + mIsError + ",mDecoder=" + mDecoder + ",status=" + mStatus);
                return;
            }
            Buffer buffer = null;
            // A released codec makes getInputBuffer throw IllegalStateException; other exceptions
            // are only logged, and in both cases buffer stays null and nothing is queued.
            try {
                buffer = codec.getInputBuffer(index);
            } catch (IllegalStateException e) {
                setBufferInvalidWhenException(e);
                Logger.e(mName, "invalid input buffer id:" + index + ", exp=" + e);
            } catch (Exception e) {
                Logger.e(mName, "getInputBuffer:" + index + ", exp=" + e);
            }
            if (buffer != null) {
                // The codec buffer is wrapped, not copied; mId keeps the codec index that
                // identifies this buffer to MediaCodec, and writing starts at offset 0.
                MediaData data = mInPort.obtainMediaDataObject();
                data.mCapacity = buffer.capacity();
                data.mId = index;
                data.mBuffer = buffer;
                data.mOffset = 0;
                if (mLogOn[0]) {
                    LogUtils.logInfoBuilder(new StringBuilder("queue buffer id:"), data.mId, mName);
                }
                mInPort.queueBuffer(data);
            }
        }

        @Override
        public void onError(MediaCodec codec, MediaCodec.CodecException e) {
            // The flag is set first so further input callbacks bail out, then the port is
            // invalidated and end of stream is sent at mLatestTime so downstream ends instead of
            // waiting.
            mIsError = true;
            setBufferInvalid();
            int errorcode = e.getErrorCode();
            Logger.e(mName, "decoder on error " + Integer.toHexString(errorcode) + " " + e);
            if( mOutPort != null ){
                mOutPort.sendEOS( mLatestTime );
            }
            onCodecError(errorcode, e.toString());
        }
    }
    /**
     * With errorcode -2147479547, a format containing 1073741824 gives 33, one containing only
     * 536870912 gives 49, and any other format gives 93; any other code gives 93. A format with
     * both flags gives 33 because that check comes first.
     */
    public void onCodecError(int errorcode, String exp) {
        int err;
        if( errorcode == -2147479547 ){
            if (VE.formatContain(mInFormat, 1073741824)) {
                err = 33;
            } else if (VE.formatContain(mInFormat, 536870912)) {
                err = 49;
            } else {
                err = 93;
            }
        }else{
            err = 93;
        }
        onError(err, exp);
    }

    @Override
    public int onMessageReceived(Message msg) {
        int result = 0;
        // Content may be null; case 4110 falls back to defaults, while case 4148 expects content
        // to be present.
        KVSet parameter = msg.peekContent();
        switch (msg.what()) {
            case 4098: {
                result = onChangeStatus(msg);
                break;
            }
            case 4110: {
                // Without content the flush uses id 0 and release 1, the full-reset path of
                // onFlushData.
                int id = 0;
                int release = 1;
                if (parameter != null) {
                    id = parameter.get(11, 0);
                    release = parameter.get(88, 1);
                }
                result = onFlushData(id, release);
                break;
            }
            case 4115: {
                onReadInputData(parameter);
                break;
            }
            case 4116: {
                onWriteOutputData(parameter);
                break;
            }
            case 4137: {
                onQueueBuffer(parameter);
                break;
            }
            case 4148: {
                if( mUpdatedStart >= -1 ) {
                    mUpdatedStart = parameter.get(12, -1L);
                }
                break;
            }
            case 4125: {
                result = onReleaseResource();
                break;
            }
            default: {
                result = super.onMessageReceived(msg);
                break;
            }
        }
        return result;
    }

    public int onReleaseResource() {
        // With no codec this returns 0 at once, so repeated release calls do nothing.
        if (mDecoder == null) {
            return 0;
        }
        Logger.i(mName, "release decoder resource start");
        if (mDecoder != null) {
            // The port is invalidated before the codec is torn down, and each codec call is caught
            // separately, so a failing flush or stop still lets release run and mDecoder become
            // null.
            setBufferInvalid();
            try {
                mDecoder.flush();
            } catch (Exception e) {
                LogUtils.logErrorException("flush decoder error:", e, mName);
            }
            try {
                mDecoder.stop();
            } catch (Exception e) {
                LogUtils.logErrorException("stop decoder error:", e, mName);
            }
            try {
                mDecoder.release();
            } catch (Exception e) {
                LogUtils.logErrorException("release decoder error:", e, mName);
            }
            mDecoder = null;
        }

        // With mDecoder now null, the flush skips the codec and restores the previous status
        // directly; removing pending 4115 messages stops further reads.
        onFlushData(0, 1);
        if( mOutPort  != null ){
            mOutPort.sendEOS( mLatestTime );
        }
        TaskRunner().removeMessages(4115);
        Logger.i(mName, "release resource done");
        return 0;
    }

    public int onFlushData(int flushId, int doaction) {
        Logger.i(mName, "start flush");
        int ret = 0;
        // Status 6 means a flush is already running, so a nested call returns 0 without work.
        if (mStatus == 6) {
            ret = 0;
        } else {
            // The status is saved so it can be restored once clearing ends.
            mPreStatus = mStatus;
            mStatus = 6;
            if (mInPort != null) {
                mInPort.flushBuffer();
            }
            if (mDecoder != null) {
                if (mOutPort != null && doaction == 1) {
                    mOutPort.flush(flushId, doaction);
                }
                try {
                    mDecoder.flush();
                } catch (Exception e) {
                    // A codec flush failure is reported as error 101, but the caches are still
                    // cleared and the status restored.
                    onError(101, "flush error:" + e);
                }
            }
            mCachedCodecFrame.clear();
            mSegmentList.clear();
            mRenderStart = -1;
            mUpdatedStart = -1;
            // Only doaction 1 also drops pending 4116 writes and resets the time and counters;
            // other values keep them.
            if (doaction == 1) {
                removeMessage(4116);
                mLatestTime = -1;
                mDecOutCount = 0;
                mOutputDataCount = 0;
                mDecoderLastDecodePTS = -1;
            }

            // With usage flag 7 or no codec, the status is restored directly; otherwise
            // changeStatus carries key 60 TRUE, which lets onTransformStatus restart the codec
            // while in status 6.
            if (VE.flagIsOn(mUsage, 7) || mDecoder == null) {
                mStatus = mPreStatus;
                mPreStatus = 6;
            } else {
                KVSet parameter = new KVSet();
                parameter.set(60, Boolean.TRUE);
                changeStatus(mPreStatus, parameter, 1);
            }
        }
        Logger.i(mName, "flush done");
        return ret;
    }

    public abstract int onWriteOutputData(KVSet parameter);

    public abstract int onReadInputData(KVSet parameter);

    public abstract int onQueueBuffer(KVSet parameter);

    public abstract int onSetup();

    /**
     * The lock makes marking the buffers invalid and setting status 5 one step for other lock
     * holders; finally releases it even if a call throws.
     */
    public void setBufferInvalid() {
        if (mInPort != null) {
            mInPort.lockBuffer();
            try {
                mInPort.setBufferValid(false);
                mInPort.setStatus(5);
            } finally {
                mInPort.unlockBuffer();
            }
        }
    }

    public void setBufferInvalidWhenException(Exception e) {
        // Only the Released-state message marks an error; other exceptions are ignored here.
        if (e.toString() != null && e.toString().contains("currently at Released state")) {
            mIsError = true;
            setBufferInvalid();
            LogUtils.logErrorException("setBufferInvalidWhenException:", e, mName);
        }
    }

    @Override
    public int onTransformStatus(int targeStatus, KVSet parameter) {
        int result = 0;
        // A 0 from onSetup is returned as -10; any other value passes through.
        if (targeStatus == 3) {
            result = onSetup();
            if (result == 0) {
                result = -10;
            }
        } else if (targeStatus == 8) {
            setBufferInvalid();
            // Both ports are dropped after invalidation, so later null checks skip them.
            mInPort = mOutPort = null;
        } else if (mDecoder != null && targeStatus == 2) {
            try {
                setBufferInvalid();
                mDecoder.stop();
            } catch (Exception e) {
                LogUtils.logErrorException("codec stop exception ", e, mName);
            }
        } else if (mDecoder != null && mStatus == 6) {
            if (parameter != null && parameter.get(60, Boolean.FALSE)) {
                if (targeStatus == 4) {
                    if( mDecoder != null ) {
                        try {
                            mDecoder.start();
                            mIsError = false;
                        } catch (Exception e) {
                            LogUtils.logErrorException("codec start exception ", e, mName);
                        }
                    }
                }
            } else {
                return -12;
            }
        }
        return result;
    }
}
