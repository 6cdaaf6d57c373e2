/*
 * Click handler for a ContentSideView: type 0 toggles the side, and any other type applies the
 * mask rule. A custom mask listener, when set, replaces the built-in handling entirely. Otherwise
 * a clickable mask closes the parent's side first, and closes this view's own side only when the
 * parent is already fully opened.
 */
package com.vivo.rxui.view.sideview;

import android.view.View;

import app.lorrabex.RxuiLog;

public final class SideViewClickListener implements View.OnClickListener {
    public final int type;
    public final ContentSideView contentSideView;

    public SideViewClickListener(ContentSideView contentSideView, int type) {
        this.type = type;
        this.contentSideView = contentSideView;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                RxuiLog.logDebugIfEnabled("ContentSideView", "ContentSideView mSideControlButton click");
                ((SideView) contentSideView).toggleSide();
                break;
            default:
                RxuiLog.logDebug("ContentSideView", "MaskView click:" + contentSideView.maskClickable + ",false, maskViewOnClickListener : " + contentSideView.maskClickListener);
                if (contentSideView.maskClickListener != null) {
                    contentSideView.maskClickListener.onClick(view);
                } else if (contentSideView.maskClickable) {
                    // The parent is checked before the own side, so when both sides are opening
                    // one tap closes only the parent's side.
                    if (contentSideView.parentSideView != null && contentSideView.parentSideView.isSideOpening()) {
                        contentSideView.parentSideView.hideSideAnimated();
                    } else if (contentSideView.isSideOpening() && contentSideView.parentSideView != null && contentSideView.parentSideView.isSideOpened()) {
                        contentSideView.hideSideAnimated();
                    }
                }
                break;
        }
    }
}
