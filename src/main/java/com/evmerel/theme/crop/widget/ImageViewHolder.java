/*
 * RecyclerView holder whose item view is itself the ImageView; the constructor casts it, so any
 * other view type throws ClassCastException.
 */
package com.evmerel.theme.crop.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageViewHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;

    ////////////////////////////// construct

    public ImageViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView;
    }
}
