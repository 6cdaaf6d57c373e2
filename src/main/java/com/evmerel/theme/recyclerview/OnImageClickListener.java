package com.evmerel.theme.recyclerview;

import android.view.View;

import listener.ResItemClickListener;

public interface OnImageClickListener extends ResItemClickListener {
    /**
     * Variant of the click callback that also receives the clicked view.
     */
    void onImageClick(View v, int position, int subPosition, int status);
}
