/*
 * View holder that only wraps its view. Its reportExposeData is empty, so exposure reporting
 * through this holder does nothing.
 */
package com.evmerel.theme.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.utils.ResListUtils.ResListInfo;

import reporting.ExposeReporter;

public final class ExposeViewHolder extends RecyclerView.ViewHolder implements ExposeReporter {

    public ExposeViewHolder(@NonNull View view) {
        super(view);
    }

    @Override
    public void reportExposeData(ResListInfo info) {
        // This holder reports no exposure data.
    }
}
