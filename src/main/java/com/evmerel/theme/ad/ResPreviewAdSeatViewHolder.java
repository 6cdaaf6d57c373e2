/*
 * Supplies a view holder and its layout for an ad placeholder slot in a RecyclerView; the holder
 * only wraps the inflated view and binds nothing.
 */
package com.evmerel.theme.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;

public class ResPreviewAdSeatViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "ResPreviewAdSeatViewHolder";

    public ResPreviewAdSeatViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static View inflateHolderView(Context context) {
        // Inflated with no parent, so the caller gets a detached view that carries no layout
        // params from a root.
        View view = LayoutInflater.from(context).inflate(R.layout.res_preview_ad_seat_layout, null);

        return view;
    }
}
