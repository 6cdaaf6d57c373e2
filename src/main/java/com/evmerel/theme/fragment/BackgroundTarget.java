package com.evmerel.theme.fragment;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Sets the loaded drawable as the background of the fragment's member card layout. That layout
 * must exist when the load completes.
 */
public final class BackgroundTarget extends SimpleTarget<Drawable> {
    public final MemberCopyWritingCallback holder;

    public BackgroundTarget(MemberCopyWritingCallback memberCopyWritingCallback) {
        this.holder = memberCopyWritingCallback;
    }

    @Override
    public final void onResourceReady(Drawable resource, Transition<? super Drawable> callback) {
        holder.fragment.vipLayout.setBackground(resource);
    }
}
