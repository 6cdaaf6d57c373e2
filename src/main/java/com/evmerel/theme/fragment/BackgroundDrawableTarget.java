/*
 * Glide target that receives the loaded button image for the member card and sets it as the
 * background of the owning LocalFragment's vipOpenButton once the load completes.
 */
package com.evmerel.theme.fragment;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BackgroundDrawableTarget extends SimpleTarget<Drawable> {
    public final MemberCopyWritingCallback parent;

    public BackgroundDrawableTarget(MemberCopyWritingCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
        this.parent.fragment.vipOpenButton.setBackground(drawable);
    }
}
