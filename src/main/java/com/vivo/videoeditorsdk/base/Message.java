/*
 * Carries an integer code, an optional KVSet of content, a sender and a target MessageHandler, and
 * counts how many deliveries are still open. post raises the count with postSync and hands the
 * message to the handler, storing the handler's result as the return code. finish or finishSync
 * lowers the count, and only at zero does finish run the finish unit and send out the chained
 * finish-notify messages. A VE.SyncObject set with setSyncObject lets several messages share one
 * counter and monitor, and waitFinish blocks on that monitor until the count drains or a timeout
 * passes.
 */
package com.vivo.videoeditorsdk.base;

import com.vivo.videoeditorsdk.utils.Logger;

import java.util.ArrayList;

public final class Message implements VE.SyncObject {
    private static final boolean bTraceMsg = false;
    private static final String TAG = "Message";
    private String mBirthPlace = "";
    private Element mSender;
    private int mWhat;
    private KVSet mContent;
    private MessageHandler mHandler;
    /**
     * Open completion count: postSync adds one before each dispatch and finish or finishSync takes
     * one away. Zero means done, which runs the finish chain inside finish and wakes a waiter
     * inside finishSync.
     */
    private int mFinishCount;
    private int mRetCode;
    private boolean mSingle;
    private int mFlags;
    /**
     * Opaque tag set by whoever runs the message; finish clears it once the count reaches zero.
     */
    private Object mRunnerTag;
    /**
     * Run by execute(). When it is absent, execute returns -7, which MessageHandler.onSchedule
     * takes as the cue to fall back to onMessageReceived.
     */
    private ExecuteUnit mExecuteUnit;
    /**
     * Called once from finish when the count reaches zero, before any finish-notify message goes
     * out.
     */
    private ExecuteUnit mFinishExecuteUnit;
    /**
     * Messages delivered when this one completes. Duplicate hands the same list object to the
     * copy, so a notify added through either message is seen by both.
     */
    private ArrayList<Message> mFinishNotify;
    /**
     * When set to another object, postSync and finishSync forward to it and waitFinish waits on
     * its monitor. When null, the message syncs on itself.
     */
    private VE.SyncObject mSyncObject;
    public Message(int what) {
        this(null, what, null, null);
    }

    public Message(int what, KVSet content) {
        this(null, what, content, null);
    }

    public Message(int what, MessageHandler handler) {
        this(null, what, null, handler);
    }

    public Message(int what, MessageHandler handler, KVSet content) {
        this(null, what, content, handler);
    }

    public Message(int what, MessageHandler handler, Element sender) {
        this(sender, what, null, handler);
    }

    public Message(Element sender, int what, KVSet content, MessageHandler handler) {
        mSender = sender;
        mWhat = what;
        mContent = content;
        mHandler = handler;
        mFinishCount = 0;
        mRetCode = 0;
        mSingle = false;
        mFlags = 0;
    }

    private static String msgCreatePlace() {
        return "";
    }

    public Message(ExecuteUnit execute, MessageHandler handler) {
        this(execute, handler, null);
    }

    /**
     * The code is fixed at 4096 and the sender stays null; the work is done by the given unit
     * through execute().
     */
    public Message(ExecuteUnit execute, MessageHandler handler, KVSet content) {
        mWhat = 4096;
        mContent = content;
        mHandler = handler;
        mFinishCount = 0;
        mRetCode = 0;
        mSingle = false;
        mFlags = 0;
        mExecuteUnit = execute;
    }

    /**
     * The copy gets code, handler, sender, flags, both units and the sync object, and starts with
     * count 0 and return code 0. Content goes into a new KVSet extended with the original entries,
     * so adding keys to the copy does not touch the original map. The notify list is shared, and
     * the runner tag is not carried over.
     */
    public Message Duplicate() {
        Message other = new Message(mWhat, mHandler);
        if(mContent != null) {
            other.mContent = new KVSet();
            other.mContent.extend(mContent);
        }
        other.mFinishNotify = mFinishNotify;
        other.mSender = mSender;
        other.mFlags = mFlags;
        other.mExecuteUnit = mExecuteUnit;
        other.mFinishExecuteUnit = mFinishExecuteUnit;
        other.mSyncObject = mSyncObject;
        other.mRetCode = 0;
        return other;
    }

    public void addFinishCount(int addCount) {
        mFinishCount += addCount;
    }

    public void addFinishNotify(Message msg) {
        if(mFinishNotify == null) {
            mFinishNotify = new ArrayList<Message>();
        }
        mFinishNotify.add(msg);
    }

    public void addFinishNotify(MessageHandler handler, int msgID) {
        if(mFinishNotify == null) {
            mFinishNotify = new ArrayList<Message>();
        }
        // The notify carries this message's code under key 0, and finish later adds this message
        // itself under key 36, so its handler can tell which message completed.
        final Message msg = new Message(msgID, handler, new KVSet().set(0, Integer.valueOf(mWhat)));
        mFinishNotify.add(msg);
    }

    public String birthPlace() {
        return mBirthPlace;
    }

    /**
     * Creates the content map on first use, so callers never get null; peekContent reads it
     * without allocating.
     */
    public KVSet content() {
        if (mContent == null) {
            mContent = new KVSet();
        }
        return mContent;
    }

    public int disableFlag(int mask) {
        mFlags = VE.flagOff(mFlags, mask);
        return mFlags;
    }

    public int enableFlag(int mask) {
        mFlags = VE.flagOn(mFlags, mask);
        return mFlags;
    }

    public int execute() {
        if (mExecuteUnit == null) {
            return -7;
        }
        return mExecuteUnit.execute(this);
    }

    /**
     * With no content yet, the given set is adopted as it is, so later edits through this message
     * change the caller's set. Otherwise its entries are merged in, and a null argument changes
     * nothing.
     */
    public void extend(KVSet content) {
        if (mContent == null) {
            mContent = content;
        } else if (content != null) {
            mContent.extend(content);
        }
    }

    /**
     * Stores ret, then handles the count. When single is true or a sync object is set, finishSync
     * handles it; otherwise it is a plain decrement. Only a call that leaves the count at exactly
     * zero goes on. For example, a message posted twice has count 2: the first finish leaves 1 and
     * returns early, and the second reaches 0 and runs the chain.
     */
    public void finish(boolean single, int ret) {
        mRetCode = ret;
        if (single || mSyncObject != null) {
            finishSync(ret);
        } else {
            mFinishCount--;
        }
        if(mFinishCount != 0) {
            return;
        }
        mRunnerTag = null;
        if(mFinishExecuteUnit != null) {
            mFinishExecuteUnit.execute(this);
        }
        if(mFinishNotify != null) {
            for(Message msg : mFinishNotify) {
                KVSet content = msg.content();
                // Each notify message gets this finished message under key 36 before it is
                // delivered.
                content.set(36, this);
                // With flag 5, the notify is completed at once with this message's return code
                // instead of being posted. Otherwise keys 31 and 42 give its delay and timeout (0
                // when absent), and key 28 being true makes the post wait for completion.
                if(VE.flagIsOn(msg.getFlags(), 5)) {
                    msg.finish(true, mRetCode);
                } else {
                    int delayTime = content.get(31, Integer.valueOf(0));
                    int timeOut = content.get(42, Integer.valueOf(0));
                    if (content.get(28, Boolean.FALSE)) {
                        msg.postAndWaitDone(delayTime, timeOut);
                    } else {
                        msg.post(delayTime, timeOut);
                    }
                }
            }
        }
    }

    /**
     * Forwards to a separate sync object, or else lowers this message's own count under its
     * monitor. At zero it calls notify, waking one thread blocked in waitFinish on this message.
     */
    @Override
    public void finishSync(int ret) {
        if(mSyncObject != null && mSyncObject != this) {
            mSyncObject.finishSync(ret);
        } else {
            synchronized (this) {
                mFinishCount--;
                if (mFinishCount == 0) {
                    notify();
                }
            }
        }
    }

    public boolean finished() {
        return mFinishCount == 0;
    }

    /**
     * Unlike content(), this never creates the map and returns null when there is none.
     */
    public <T> T get(int key) {
        if (mContent != null) {
            return mContent.get(key);
        }
        return null;
    }

    public int getFlags() {
        return mFlags;
    }

    /**
     * Falls back to this message itself, matching the monitor waitFinish uses.
     */
    public VE.SyncObject getSyncObject() {
        return mSyncObject != null ? mSyncObject : this;
    }

    public MessageHandler handler() {
        return mHandler;
    }

    /**
     * Runs the message on its handler immediately, bypassing the runner; a handler must be set.
     */
    public int onSchedule() {
        return mHandler.onSchedule(this);
    }

    public KVSet peekContent() {
        return mContent;
    }

    /**
     * Raises this message's own count and, for a separate sync object, that object's count as
     * well. post calls this before dispatch, so a finish that happens during handleMessage has a
     * count to take away.
     */
    @Override
    public void postSync() {
        mFinishCount++;
        if(mSyncObject != null && mSyncObject != this) {
            mSyncObject.postSync();
        }
    }

    /**
     * Clears count, return code and content entries but keeps handler, flags, units, sync object
     * and notify list, so the same message can be posted again.
     */
    public void reset() {
        mFinishCount = 0;
        mRetCode = 0;
        if (mContent != null) {
            mContent.clear();
        }
    }

    public int returnCode() {
        return mRetCode;
    }

    public Object runnerTag() {
        return mRunnerTag;
    }

    public Element sender() {
        return mSender;
    }

    public void setContent(KVSet content) {
        if (mContent == null) {
            mContent = content;
        } else if (content != null) {
            mContent.extend(content);
        }
    }

    public void setExecute(ExecuteUnit execute) {
        mExecuteUnit = execute;
    }

    public void setFinishExecute(ExecuteUnit execute) {
        mFinishExecuteUnit = execute;
    }

    public void setFlags(int flags) {
        mFlags = flags;
    }

    public void setHandler(MessageHandler handler) {
        mHandler = handler;
    }

    public void setRetCode(int retCode) {
        mRetCode = retCode;
    }

    public void setRunnerTag(Object tag) {
        mRunnerTag = tag;
    }

    public void setSender(Element sender) {
        mSender = sender;
    }

    public void setSyncObject(VE.SyncObject sync) {
        mSyncObject = sync;
    }

    public void setWhat(int what) {
        mWhat = what;
    }

    /**
     * Flag 22 is checked first, then 21, then 23, so with several set the longest wins: 5000, then
     * 2000, then 500. With none set the result is VE.TIMEOUT_TIME.
     */
    public int timeOutTime() {
        if (VE.flagIsOn(mFlags, 22)) {
            return 5000;
        } else if (VE.flagIsOn(mFlags, 21)) {
            return 2000;
        } else if(VE.flagIsOn(mFlags, 23)) {
            return 500;
        }
        return VE.TIMEOUT_TIME;
    }

    /**
     * Waits on the sync object's monitor while this message's count is positive: up to timeout
     * milliseconds, or with no limit when timeout is 0 or less. Only one wait is made. If the
     * count is still positive afterwards (timeout, a logged interrupt, or a wakeup for another
     * message), the return code becomes -2. The method returns 0 either way, so callers read
     * returnCode for the outcome.
     */
    public int waitFinish(String traceTag,long timeout) {
        VE.SyncObject sync = (mSyncObject != null ? mSyncObject : this);
        synchronized (sync) {
            if (mFinishCount > 0) {
                try {
                    if (timeout > 0) {
                        sync.wait(timeout);
                    } else {
                        sync.wait();
                    }
                } catch (InterruptedException e) {
                    Logger.e(traceTag, "wait handler event fail " + e);
                }
                if (mFinishCount > 0) {
                    mRetCode = -2;
                    Logger.w(traceTag, "wait timeout msg:" + mWhat);
                }
            }
        }
        return 0;
    }

    public int what() {
        return mWhat;
    }

    public int post() {
        return post(false, 0, 0);
    }

    public int post(int delaytime) {
        return post(false, delaytime, 0);
    }

    public int postAndWaitDone() {
        return post(true, 0, timeOutTime());
    }

    public int postAndWaitDone(int timeout) {
        return post(true, 0, timeout);
    }

    public int postAndWaitDone(int delayTime, int timeout) {
        return post(true, delayTime, timeout);
    }

    /**
     * The handler's result replaces whatever finish stored in mRetCode while the message ran
     * inline.
     */
    public int post(boolean single, int delayTime, int timeout) {
        postSync();
        int eventRet = mHandler.handleMessage(this, single, delayTime, timeout);
        mRetCode = eventRet;
        return mRetCode;
    }

    public int post(int delayTime, int timeout) {
        return post(false, delayTime, timeout);
    }

    /**
     * Returning -7 from execute makes MessageHandler.onSchedule try onMessageReceived instead.
     */
    public interface ExecuteUnit {
        int execute(Message msg);
    }
}
