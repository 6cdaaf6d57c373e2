/*
 * Delivers Messages either through a TaskRunner or inline on the caller's thread, and parks
 * messages whose work is not yet done. Message.post calls handleMessage, which runs onSchedule
 * right away for messages with flag 6 and otherwise hands them to the runner. onSchedule tries the
 * message's own execute unit and falls back to onMessageReceived, which subclasses override. When
 * the runner type is not 0, a result of -10 or -21 parks the message in one of two
 * MessageCacheQueues, from which it is later finished or posted again. With no runner,
 * handleMessage delivers nothing and returns -7.
 */
package com.vivo.videoeditorsdk.base;

import com.vivo.videoeditorsdk.utils.Logger;

import java.util.LinkedList;
import java.util.ListIterator;

public class MessageHandler {
    /**
     * Holds messages whose handling returned -21, with their count already lowered by one;
     * schedule on this queue posts them again.
     */
    protected final MessageCacheQueue mPendingQueue = new MessageCacheQueue();
    /**
     * Holds messages whose handling returned -10 with their count untouched, so a later finish on
     * this queue can complete them and wake a waiter.
     */
    protected final MessageCacheQueue mProcessingQueue = new MessageCacheQueue();
    protected String mName;
    private TaskRunner mEventRunner;

    public MessageHandler(String name) {
        this(name, (TaskRunner) null);
    }

    /**
     * Creates, owns and starts a runner named after this handler.
     */
    public MessageHandler(String name, int priorty) {
        this(name, TaskRunner.create(name, priorty));
        mEventRunner.setOwner(this);
        mEventRunner.start();
    }

    /**
     * The runner may be null; handleMessage then returns -7 until setRunner supplies one.
     */
    public MessageHandler(String name, TaskRunner eventRunner) {
        this.mName = name;
        this.mEventRunner = eventRunner;
    }

    public final TaskRunner TaskRunner() {
        return mEventRunner;
    }

    /**
     * Default does nothing and returns 0. onSchedule calls it for flag-16 messages whose result is
     * -7 or -22.
     */
    public int broadcast(final Message msg) {
        return 0;
    }

    /**
     * Only messages with code 256 are removed from the runner.
     */
    public final void clearMessage() {
        if (mEventRunner != null) {
            mEventRunner.removeMessages(256);
        }
    }

    /**
     * With flag 6, the message runs now on the calling thread. Any result except -10 or -21
     * finishes it at once. Those two leave it open, so a caller that asked to wait blocks in
     * waitFinish until a queue finishes it. Otherwise the runner gets the message together with
     * wait, delay and timeout.
     */
    public final int handleMessage(Message msg, boolean wait, long waitTime, long timeOut) {
        int ret = -7;
        if (mEventRunner != null) {
            if (VE.flagIsOn(msg.getFlags(), 6)) {
                ret = onSchedule(msg);
                if (ret != -10 && ret != -21) {
                    msg.finish(false, ret);
                } else if (wait) {
                    ret = msg.waitFinish(mName, timeOut);
                }
            } else {
                ret = mEventRunner.schedule(msg, wait, waitTime, timeOut);
            }
        }
        return ret;
    }

    public final void removeMessage(int msgID) {
        if (mEventRunner != null) {
            mEventRunner.removeMessages(msgID);
        }
    }

    public final void removeMessage(Message msg) {
        if (mEventRunner != null) {
            mEventRunner.removeMessages(msg);
        }
    }

    public final String name() {
        return mName;
    }

    /**
     * Subclasses override this to handle messages; -7 means not handled.
     */
    public int onMessageReceived(final Message msg) {
        return -7;
    }

    /**
     * Any exception is logged and reported as -7, the same result as an unhandled message.
     */
    public final int onSchedule(final Message msg) {
        try {
            int ret = msg.execute();
            if (ret == -7) {
                ret = onMessageReceived(msg);
            }
            // Parking needs a runner whose type is not 0; otherwise the -10 or -21 result is just
            // returned.
            if (mEventRunner != null && mEventRunner.type() != 0) {
                if (ret == -10) {
                    mProcessingQueue.queue(msg);
                } else if (ret == -21) {
                    // The count is lowered while the message waits, and a later post through the
                    // pending queue's schedule raises it again with postSync.
                    msg.addFinishCount(-1);
                    mPendingQueue.queue(msg);
                }
            }
            // -13 posts the same message again at once.
            if (ret == -13) {
                msg.post();
            } else if (VE.flagIsOn(msg.getFlags(), 16)) {
                if (ret == -7 || ret == -22) {
                    broadcast(msg);
                } else {
                    msg.disableFlag(16);
                }
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(mName, "onSchedule e:" + e.getMessage());
            return -7;
        }
    }

    public final void setRunner(TaskRunner eventRunner) {
        this.mEventRunner = eventRunner;
    }

    /**
     * After this, handleMessage returns -7 and the remove methods do nothing until a new runner is
     * set.
     */
    public final int stopRunner() {
        if(mEventRunner != null) {
            mEventRunner.stop();
            mEventRunner = null;
        }
        return 0;
    }

    /**
     * Needs a runner; unlike the other runner calls there is no null check here.
     */
    public final void triggerMessage(int msgID, boolean wait) {
        mEventRunner.triggerMessages(msgID, wait);
    }

    public interface MessageProcessor {
        int Process(final Message msg);
    }

    /**
     * A LinkedList with no locking. queue skips a message already present, so each appears at most
     * once.
     */
    public class MessageCacheQueue {
        private final LinkedList<Message> mMessageQueue = new LinkedList<>();

        public final void clear(int msgID) {
            Message msg;
            ListIterator<Message> it = mMessageQueue.listIterator();
            while (it.hasNext()) {
                msg = it.next();
                if (msg.what() == msgID) {
                    it.remove();
                }
            }
        }

        // key -1 matches any content
        public final Message get(int msgID, int key, Object expectValue) {
            // Values are compared with ==, so expectValue must be the very same object, and the
            // first match in queue order is returned.
            if (mMessageQueue.size() > 0) {
                for(Message msg : mMessageQueue) {
                    if(msg.what() == msgID
                            && (key == -1 || msg.content().get(key) == expectValue)) {
                        return msg;
                    }
                }
            }
            return null;
        }

        public final Message get(int msgID) {
            return get(msgID, -1, null);
        }

        /**
         * Removes the message, then finishes it with single true, so the count goes through
         * finishSync and a waiter can wake.
         */
        public final void finish(Message msg, int ret) {
            mMessageQueue.remove(msg);
            msg.finish(true, ret);
        }

        public final void finish(int msgID, int ret) {
            finish(msgID, -1, null, ret);
        }

        /**
         * Finishes every match, not only the first, removing each through the iterator so the walk
         * stays valid.
         */
        public final void finish(int msgID, int key, Object expectValue, int ret) {
            final ListIterator<Message> it = mMessageQueue.listIterator();
            Message msg;
            while (it.hasNext()) {
                msg = it.next();
                if (msg.what() == msgID) {
                    if (key != -1) {
                        if (msg.content().get(key) != expectValue) {
                            msg = null;
                        }
                    }
                    if (msg != null) {
                        it.remove();
                        msg.finish(true, ret);
                    }
                }
            }
        }

        /**
         * Completes all parked messages with -7, then empties the list.
         */
        public final void flush() {
            for (Message msg : mMessageQueue) {
                msg.finish(true, -7);
            }
            mMessageQueue.clear();
        }

        public final void queue(Message msg) {
            if (!mMessageQueue.contains(msg)) {
                mMessageQueue.add(msg);
            }
        }

        /**
         * Taken out before post, so if handling parks it again, queue can add it back.
         */
        public final void schedule(Message msg) {
            mMessageQueue.remove(msg);
            msg.post();
        }

        /**
         * Posts every message with this code again, in queue order.
         */
        public final void schedule(int msgID) {
            Message msg;
            final ListIterator<Message> it = mMessageQueue.listIterator();
            while (it.hasNext()) {
                msg = it.next();
                if (msg.what() == msgID) {
                    it.remove();
                    msg.post();
                }
            }
        }

        /**
         * Posts only the first message with this code and leaves the rest parked.
         */
        public final void scheduleNext(final int msgID) {
            Message msg;
            final ListIterator<Message> it = mMessageQueue.listIterator();
            while (it.hasNext()) {
                msg = it.next();
                if (msg.what() == msgID) {
                    it.remove();
                    msg.post();
                    return;
                }
            }
        }
    }
}
