/*
 * Single-method callback for handing over an LRecyclerViewAdapter image click listener.
 */
package app.callback;

import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;

public interface ItemClickRegistrar {
    void setClickListener(LRecyclerViewAdapter.OnImageClickListener imageClickListener);
}
