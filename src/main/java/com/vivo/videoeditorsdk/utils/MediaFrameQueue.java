/*
 * A lock-guarded FIFO of MediaFrame objects handed from a producer to a consumer, bounded by the
 * summed frame.size rather than the frame count. queueFrame appends and wakes one waiter;
 * dequeueFrame takes the head, optionally waiting when empty, and both keep nBufferSize in step
 * under mLock.
 */
package com.vivo.videoeditorsdk.utils;

import com.vivo.videoeditorsdk.videoeditor.MediaFrame;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MediaFrameQueue {
    String TAG = "MediaFrameQueue";
    /**
     * Default limit on summed frame sizes; setMaxSize or the int constructor replace it.
     */
    int nMaxSize = 1024 * 1024;
    int nBufferSize = 0;
    Condition mCondition = null;
    List<MediaFrame> mFrameQueue = null;
    Lock mLock = null;

    public MediaFrameQueue() {
        mFrameQueue = new LinkedList<MediaFrame>();
        mLock =new ReentrantLock();
        mCondition =mLock.newCondition();
    }

    public MediaFrameQueue(int size) {
        this();
        nMaxSize = size;
    }

    public void clear() {
        mFrameQueue.clear();
        nBufferSize = 0;
    }

    public boolean queueFrame(MediaFrame frame) {
        try {
            mLock.lock();
            // The check runs before adding, so any frame is accepted while the total is under the
            // limit: with limit 100 and total 90, a frame of size 50 is queued and the total
            // becomes 140.
            if (nBufferSize >= nMaxSize) {
                return false;
            }

            mFrameQueue.add(frame);
            nBufferSize += frame.size;
            mCondition.signal();
        } finally {
            mLock.unlock();
        }

        return true;
    }

    @Deprecated
    public MediaFrame dequeueFrame() {
        return dequeueFrame(0);
    }

    //no block is 0
    public MediaFrame dequeueFrame(int timeout) {
        MediaFrame frame = null;
        try {
            mLock.lock();
            if (mFrameQueue.size() == 0) {
                if (timeout > 0)
                    mCondition.awaitNanos(timeout * 1000000L);
                else if (timeout == -1) //wait forever
                    mCondition.await();
            }

            if (mFrameQueue.size() > 0) {
                frame = mFrameQueue.get(0);
                mFrameQueue.remove(0);
                nBufferSize -= frame.size;
            }
        } catch (InterruptedException e) {
            Logger.e(TAG, "dequeueFrame exception " + e);
        } finally {
            mLock.unlock();
        }
        return frame;
    }

    public void setMaxSize(int size) {
        nMaxSize = size;
    }
}
