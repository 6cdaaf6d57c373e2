/*
 * Holds two nested callback interfaces: one updates a component by holder index, the other
 * installs an adapter image-click listener.
 */
package com.evmerel.theme.callback;

import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;

public final class ListCallbacks {
    public interface ComponentUpdater {
        void updateComponent(int holderIndex, Object data);
    }

    public interface ClickListenerSetter {
        void setClickListener(LRecyclerViewAdapter.OnImageClickListener listener);
    }
}
