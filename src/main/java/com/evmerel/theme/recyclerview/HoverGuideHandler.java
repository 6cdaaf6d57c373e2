/*
 * For the guide-update message only, and only when ThemeUtils.isOverseas is false, passes the
 * adapter's pending view to the ObserverHub once. It then clears the view, so a repeated message
 * does nothing.
 */
package com.evmerel.theme.recyclerview;

import android.os.Handler;
import android.os.Message;

import com.evmerel.theme.utils.ThemeUtils;

import point.report.ObserverHub;

public final class HoverGuideHandler implements Handler.Callback {
    public final ResRecyclerViewAdapter adapter;

    public HoverGuideHandler(ResRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(Message message) {
        if (message.what != ResRecyclerViewAdapter.MSG_UPDATE_MIRAFEN_GUIDE_WHAT) {
            return false;
        }
        if (!ThemeUtils.isOverseas()) {
            ResRecyclerViewAdapter adapter = this.adapter;
            if (adapter.mView != null) {
                ObserverHub.getInstance().notifyObserver(adapter.mView);
                adapter.mView = null;
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

}
