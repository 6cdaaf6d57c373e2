/*
 * Adds a click callback that also receives the clicked View.
 */
package com.evmerel.theme.recyclerview;

import android.view.View;


public interface OnImageClickListener extends LRecyclerViewAdapter.OnImageClickListener {
    void onImageClick(View v, int position, int subPosition, int status);
}
