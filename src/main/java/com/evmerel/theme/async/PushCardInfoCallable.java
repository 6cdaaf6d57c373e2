/*
 * Picks the first message of a list as the push card to show, returning null when the list is null
 * or empty.
 */
package com.evmerel.theme.async;

import com.evmerel.theme.msgbox.base.MsgItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class PushCardInfoCallable
        implements Callable<MsgItem> {
    private ArrayList<MsgItem> msgList = null;

    public PushCardInfoCallable(ArrayList<MsgItem> paramArrayList) {
        // The caller's list is kept by reference, so changes made before call runs are seen.
        msgList = paramArrayList;
    }

    public final MsgItem call()
            throws Exception {
        if ((msgList != null) && (msgList.size() > 0)) {
            MsgItem info = msgList.get(0);
            return info;
        }
        return null;
    }
}
