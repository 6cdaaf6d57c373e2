/*
 * Holds a video preview page in a full-size FrameLayout, which upDateView gives a fixed id before
 * posting work to it. release removes the videoView fragment through the fragment manager and
 * detaches its click callback. Clicks on the video reach videoClick, which tells the preview
 * callback. The adapter calls upDateView on bind and on attach, and calls release on detach or
 * teardown.
 */
package com.evmerel.theme.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.material.ripple.m_2;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ImmersionResPreviewVideoPaperItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.fragment.ImmersionPreviewListener;
import com.evmerel.theme.utils.ThemeLog;

import app.player.listeners.VideoClickListener;

public final class VideoPreviewViewHolder extends RecyclerView.ViewHolder implements VideoClickListener {
    public static final int DEFAULT_INDEX = 0;
    public PreviewAdapterMarker callback = null;
    public FragmentManager childFragmentManager = null;
    public FrameLayout itemLayout = null;
    public ThemeItem themeItem = null;
    public ImmersionResPreviewVideoPaperItem videoView = null;

    public VideoPreviewViewHolder(View view, FragmentManager supportFragmentManager, ThemeItem themeItem2, PreviewAdapterMarker previewAdapterMarker) {
        super(view);
        this.itemLayout = (FrameLayout) view;
        this.childFragmentManager = supportFragmentManager;
        this.themeItem = themeItem2;
        this.callback = previewAdapterMarker;
        if (view instanceof FrameLayout) {
            // The layout gets fixed id 2; upDateView sets it again if it reads -1 (View.NO_ID).
            view.setId(2);
            this.itemLayout = (FrameLayout) view;
        }
    }

    public void release() {
        if (!(this.childFragmentManager == null || this.videoView == null)) {
            // commitAllowingStateLoss lets the removal go through even after the host's state has
            // been saved.
            this.childFragmentManager.beginTransaction().remove(this.videoView).commitAllowingStateLoss();
        }
        ImmersionResPreviewVideoPaperItem immersionResPreviewVideoPaperItem = this.videoView;
        if (immersionResPreviewVideoPaperItem != null) {
            immersionResPreviewVideoPaperItem.setVideoClickCallback((VideoClickListener) null);
        }
    }

    @Override
    public void videoClick() {
        // The callback must be an ImmersionPreviewListener, or the cast throws; false is passed to
        // previewClick.
        if (this.callback != null) {
            ((ImmersionPreviewListener) this.callback).previewClick(false);
        }
    }

    public void upDateView() {
        ThemeLog.i("CutePreviewImageAdapter", " VideoPreviewViewHolder : upDateView mChildFragmentManager == " + this.childFragmentManager + "  mItemView == " + this.itemLayout);
        ThemeLog.i("CutePreviewImageAdapter", " VideoPreviewViewHolder : upDateView itemView == " + this.itemView + ",mItemView == " + this.itemLayout);
        // Does nothing without a fragment manager, as after the adapter's releaseRes.
        if (this.childFragmentManager != null && this.itemLayout != null && this.itemView == this.itemLayout) {
            if (this.itemLayout.getId() == -1) {
                this.itemLayout.setId(2);
            }
            this.itemLayout.post(new m_2(19, this));
        }
    }
}
