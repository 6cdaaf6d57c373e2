/*
 * Forwards banner exposure reporting for one list row. reportExposeData looks up an
 * IOperationCompController through RouteNavigator and passes it this holder's itemView and the
 * list info; the holder binds nothing itself.
 */
package com.evmerel.theme.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.rich.IOperationCompController;
import com.evmerel.theme.utils.ResListUtils;

import reporting.ExposeReporter;
import app.service.RouteNavigator;

public final class BannerExposeViewHolder extends RecyclerView.ViewHolder implements ExposeReporter {
    public BannerExposeViewHolder(View view) {
        super(view);
    }

    @Override
    public void reportExposeData(ResListUtils.ResListInfo resListInfo) {
        if (itemView != null) {
            IOperationCompController operationCompController = RouteNavigator.getService(IOperationCompController.class);
            // When no controller is registered, the report is dropped without error.
            if (operationCompController != null) {
                operationCompController.reportResBannerExposeData(itemView, resListInfo);
            }
        }
    }
}
