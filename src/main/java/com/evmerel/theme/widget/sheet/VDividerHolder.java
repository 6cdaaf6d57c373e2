/*
 * Plain holder for the LinearLayout divider row built for TYPE_TITLE_DIVIDER.
 */
package com.evmerel.theme.widget.sheet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VDividerHolder extends RecyclerView.ViewHolder {
    public VDividerHolder(View itemView) {
        super(itemView);
    }
}
