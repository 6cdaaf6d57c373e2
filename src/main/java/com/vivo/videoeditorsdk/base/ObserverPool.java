/*
 * Keeps template messages registered by observers, each with a code and a handler, and delivers
 * copies of them. notify walks the list and, for each template whose code matches, duplicates it,
 * fills in content, sender and return code, and posts the copy, so this class never posts a stored
 * template. Flag 0 on a template makes its post wait for completion. find and redirect also work
 * from duplicates. The list has no locking, and an exception during notify is logged and ends that
 * walk.
 */
package com.vivo.videoeditorsdk.base;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class ObserverPool {
    private static String TAG = "ObserverPool";
    /**
     * Duplicates are allowed; add does not check for an existing entry.
     */
    private ArrayList<Message> messages;

    public ObserverPool() {
        messages = new ArrayList<>();
    }

    public void add(Message msg) {
        messages.add(msg);
    }

    public void add(ArrayList<Message> msgs) {
        messages.addAll(msgs);
    }

    public void clear() {
        messages.clear();
    }

    public boolean contain(int msgID) {
        for(Message msg : messages) {
            if(msgID == msg.what())
                return true;
        }
        return false;
    }

    /**
     * Every match is duplicated but only the last is kept, so this returns a copy of the last
     * matching template, or null.
     */
    public Message find(int msgID) {
        Message ret = null;
        for(Message msg : messages) {
            if(msgID == msg.what())
                ret = msg.Duplicate();
        }
        return ret;
    }

    /**
     * Stops as soon as the handler returns false.
     */
    public void foreach(VE.ForeachHandle handler) {
        for(Message msg : messages) {
            if(!handler.foreach(msg)) {
                break;
            }
        }
    }

    public void notify(Element sender, int msgID) {
        notify(sender, msgID, null);
    }

    public void notify(Element sender, int msgID, int retCode) {
        notify(sender, msgID, null, retCode);
    }

    public void notify(Element sender, int msgID, KVSet content) {
        notify(sender, msgID, content, 0);
    }

    /**
     * Content is merged into the copy's own content, leaving the template's map unchanged. When a
     * template has no content, the copy adopts the caller's set itself, so several matching copies
     * can share that set.
     */
    public void notify(Element sender, int msgID, KVSet content, int retCode) {
        Message msg;
        try {
            for(Message nextMsg : messages) {
                if(msgID == nextMsg.what()) {
                    msg = nextMsg.Duplicate();
                    msg.setContent(content);
                    msg.setSender(sender);
                    msg.setRetCode(retCode);
                    if(VE.flagIsOn(nextMsg.getFlags(), 0)) {
                        msg.postAndWaitDone();
                    } else {
                        msg.post();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logErrorException("notify1: e = ", e, TAG);
        }
    }

    /**
     * Always waits for each copy, whatever flag 0 says, then passes the finished copy to handler.
     * Its return value is ignored, so it cannot stop the loop, and no return code is set.
     */
    public void notify(Element sender, int msgID, KVSet content, VE.ForeachHandle handler) {
        Message msg;
        try {
            for(Message nextMsg : messages) {
                if(msgID == nextMsg.what()) {
                    msg = nextMsg.Duplicate();
                    msg.setContent(content);
                    msg.setSender(sender);
                    msg.postAndWaitDone();
                    handler.foreach(msg);
                }
            }
        } catch (Exception e) {
            LogUtils.logErrorException("notify2: e = ", e, TAG);
        }
    }

    /**
     * Moves msg to the handler of the last matching template and merges that template's content
     * into it. With no match, msg is left unchanged and false is returned.
     */
    public boolean redirect(Message msg, int msgID) {
        Message targetMsg = find(msgID);
        if (targetMsg != null) {
            msg.extend(targetMsg.peekContent());
            msg.setHandler(targetMsg.handler());
        }
        return targetMsg != null;
    }

    public void remove(int msgID) {
        Iterator<Message> it = messages.iterator();
        while (it.hasNext()) {
            if(it.next().what() == msgID)
                it.remove();
        }
    }

    /**
     * Handlers are compared by identity, so every template pointing at this handler object is
     * dropped.
     */
    public void remove(MessageHandler handler) {
        Iterator<Message> it = messages.iterator();
        while (it.hasNext()) {
            if(it.next().handler() == handler)
                it.remove();
        }
    }

    public void remove(MessageHandler handler, int msgID) {
        Message msg;
        Iterator<Message> it = messages.iterator();
        while (it.hasNext()) {
            msg = it.next();
            if(msg.handler() == handler && msg.what() == msgID)
                it.remove();
        }
    }
}
