/*
 * Receives the handwriting list loaded in the background and stores it on the shared
 * MakeFontContext, replacing null with an empty list so later code can iterate it. It then looks
 * for the first entry that has a running task id or is committing. Finally it passes the new list
 * to every registered local-data listener.
 */
package app.font.handwriting;

import android.text.TextUtils;

import handwriting.HandWritingInfo;

import java.util.ArrayList;
import java.util.Iterator;

public final class HandWritingLoadCallback implements HandWritingLoadListener {

    public final MakeFontContext owner;

    public HandWritingLoadCallback(MakeFontContext holder) {
        this.owner = holder;
    }

    public void onHandWritingLoadFinished(ArrayList<HandWritingInfo> list) {
        HandWritingInfo handWritingInfo;
        MakeFontContext holder = owner;
        if (list != null) {
            holder.localHandWriting = list;
        } else {
            holder.localHandWriting = new ArrayList();
        }
        // Set making / commit pointers
        Iterator iter = holder.localHandWriting.iterator();
        // Stops at the first entry that passes either test, so each call assigns at most one of
        // makingHandWriting and commitHandWriting. An entry with a running task id wins even if it
        // is also committing.
        do {
            if (!iter.hasNext()) {
                break;
            }
            handWritingInfo = (HandWritingInfo)iter.next();
            if (!TextUtils.isEmpty(handWritingInfo.getRunningTaskId())) {
                holder.makingHandWriting = handWritingInfo;
                break;
            }
            if (handWritingInfo.getCommittingState()) {
                holder.commitHandWriting = handWritingInfo;
                break;
            }
        } while (true);

        // Notify listeners with local list
        Iterator listIter = holder.localDataListeners.iterator();
        do {
            if (!listIter.hasNext()) {
                break;
            }
            // Every listener gets the same list instance that the context now holds.
            LocalHandWritingChangeListener _l = (LocalHandWritingChangeListener)listIter.next();
            _l.onLocalHandWritingChanged(holder.localHandWriting);
        } while (true);
    }
}
