/*
 * Keeps one MsgUpdateManager per integer handler id, so each caller can register and release its
 * own. constructMsgUpdateManager must come before registerReceiver or release for a given id;
 * otherwise those calls only log an error. release also removes the entry, after which the same id
 * can be constructed again.
 */
package com.evmerel.theme.mine.msgbox.impl;

import android.content.Context;
import android.util.SparseArray;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.rich.mine.MsgUpdateManagerService;
import com.evmerel.theme.utils.ThemeLog;

import msgbox.MsgUpdateManager;

@Route(path = "/mine/MsgUpdateManagerService")
public class MsgUpdateManagerServiceImpl implements MsgUpdateManagerService{

    /**
     * A raw SparseArray keyed by handler id, so each entry is cast back to MsgUpdateManager when
     * it is read.
     */
    public SparseArray managers;

    @Override
    public void constructMsgUpdateManager(int handlerId,Context context) {
        // This null check covers calls made before init.
        if (managers == null) {
            managers = new SparseArray();
        }
        // A second construct call with the same id keeps the first manager and ignores the new
        // context.
        if (managers.get(handlerId) == null) {
            managers.put(handlerId,new MsgUpdateManager(context));
        }
    }

    @Override
    public void init(Context context) {
        // Calling init replaces the map with an empty one, so ids constructed earlier are no
        // longer found.
        managers = new SparseArray();
    }

    @Override
    public void registerReceiver(int handlerId) {
        if (managers != null && managers.get(handlerId) != null) {
            ((MsgUpdateManager)managers.get(handlerId)).registerReceiver();
        } else {
            ThemeLog.e("MsgUpdateManagerService", "registerReceiver: mMsgUpdateManager is null");
        }
    }

    @Override
    public void release(int handlerId) {
        if (managers != null && managers.get(handlerId) != null) {
            ((MsgUpdateManager)managers.get(handlerId)).release();
            managers.remove(handlerId);
        } else {
            ThemeLog.e("MsgUpdateManagerService", "release: mMsgUpdateManager is null");
        }
    }
}
