/*
 * RecyclerView holder that shows a fixed placeholder layout; updateComponent ignores position and
 * data, so binding changes nothing.
 */
package com.evmerel.theme.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;

import reporting.ComponentUpdater;

public class MemberOpeningEntranceViewHolder extends RecyclerView.ViewHolder implements ComponentUpdater {
    public MemberOpeningEntranceViewHolder(View view) {
        super(view);
    }
    public static View inflateView(ViewGroup group) {
        // Passing the parent with attach false gives the view the parent's layout params without
        // adding it.
        return LayoutInflater.from(group.getContext()).inflate(R.layout.member_opening_placeholder, group, false);
    }

    @Override
    public void updateComponent(int position, Object data) {

    }


}
