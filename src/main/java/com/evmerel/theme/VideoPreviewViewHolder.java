/*
 * RecyclerView holder for a video preview page. It keeps the item's frame layout, a child fragment
 * manager, the theme item and a preview click callback. upDateView makes sure the layout has an id
 * and then posts further work to it. videoClick forwards to the preview callback, and release
 * removes child fragments and detaches the video click callback.
 */
package com.evmerel.theme;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.material.ripple.m_2;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.player.listeners.VideoClickListener;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public final class VideoPreviewViewHolder extends RecyclerView.ViewHolder implements VideoClickListener {
    public FrameLayout itemLayout;
    /**
     * May be null; release checks it before detaching the callback.
     */
    public ImmersionResPreviewVideoPaperItem videoPaperItem;
    public FragmentManager childFragmentManager;
    public ThemeItem themeItem;
    public PreviewClickListener2 mPreviewCallback;

    public VideoPreviewViewHolder(View itemView, FragmentManager childFragmentManager, ThemeItem themeItem,
                                  PreviewClickListener2 resPreviewImage) {
        super(itemView);
        itemLayout = null;
        videoPaperItem = null;
        this.childFragmentManager = null;
        this.themeItem = null;
        this.mPreviewCallback = null;
        // itemView must be a FrameLayout, because this cast throws ClassCastException otherwise.
        this.itemLayout = (FrameLayout) itemView;
        this.childFragmentManager = childFragmentManager;
        this.themeItem = themeItem;
        this.mPreviewCallback = resPreviewImage;
        if (itemView instanceof FrameLayout) {
            this.itemLayout = (FrameLayout) itemView;
            itemLayout.setId(2);
        }
    }

    /**
     * Fragments are removed first, then the video item stops calling back into this holder.
     */
    public void release() {
        ThemeUtils.removeFragments(childFragmentManager);
        if (videoPaperItem != null) {
            videoPaperItem.setVideoClickCallback(null);
        }
    }

    public void upDateView() {
        ThemeLog.i("ReviewImageViewPaperAdapter", " VideoPreviewViewHolder : upDateView mChildFragmentManager == " + childFragmentManager + "  mItemView == " + itemLayout);
        ThemeLog.i("ReviewImageViewPaperAdapter", " VideoPreviewViewHolder : upDateView itemView == " + itemView + ",mItemView == " + itemLayout);
        FragmentManager childFragmentManager2 = childFragmentManager;
        // The reference comparison limits the work to a holder whose own item view is this layout.
        if (childFragmentManager2 != null && itemLayout != null && itemView == itemLayout) {
            View id = itemLayout;
            // -1 is View.NO_ID, so id 2 is restored only when the layout has lost its id.
            if (id.getId() == -1) {
                id.setId(2);
            }
            // The work is posted to the view's message queue instead of running inside this call.
            id.post(new m_2(12, this));
        }
    }

    @Override
    public void videoClick() {
        if (mPreviewCallback != null) {
            mPreviewCallback.previewClick(false);
        }
    }
}
