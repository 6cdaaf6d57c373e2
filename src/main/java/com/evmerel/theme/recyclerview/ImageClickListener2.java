/*
 * Handles a click on one item of a ResAdapter. Repeat clicks are dropped when
 * CommonUtils2.isFastClick says so. Otherwise the adapter's pos, this listener's fixed position
 * and 0 go to the adapter's itemClickListener, if one is set.
 */
package com.evmerel.theme.recyclerview;

import android.view.View;

import com.evmerel.theme.utils.CommonUtils2;


public final class ImageClickListener2 implements View.OnClickListener {

    public final ResAdapter holder;

    public final int position;

    public ImageClickListener2(ResAdapter resAdapter, int i) {
        this.holder = resAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (CommonUtils2.isFastClick()) {
            return;
        }
        ResAdapter resAdapter = this.holder;
        // The listener is read at click time, so one set after this object was built is still
        // used.
        LRecyclerViewAdapter.OnImageClickListener resItemClickListener = resAdapter.itemClickListener;
        if (resItemClickListener != null) {
            resItemClickListener.onImageClick(resAdapter.pos, this.position, 0);
        }
    }
}
