package com.evmerel.theme.fragment;

import android.graphics.drawable.Drawable;

import app.transition.ResourceCallback;

/**
 * Sets the loaded drawable as the background of the fragment's exchange gold layout. That layout
 * must exist when the load completes.
 */
public final class BackgroundTarget extends com.bumptech.glide.request.target.i_2<Drawable> {
    public final MemberCopyWritingCallback holder;

    public BackgroundTarget(MemberCopyWritingCallback memberCopyWritingCallback) {
        this.holder = memberCopyWritingCallback;
    }

    @Override
    public final void onResourceReady(Drawable resource, ResourceCallback<? super Drawable> callback) {
        holder.fragment.exchangeGoldLayout.setBackground(resource);
    }
}
