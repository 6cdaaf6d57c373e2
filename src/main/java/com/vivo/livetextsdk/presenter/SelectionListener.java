/*
 * Forwards selection callbacks to the photo presenter. Start and end both dismiss the guide view.
 * A result is first passed to the presenter's edit callback, if one is set. The guide is then
 * dismissed if the result is true. If it is false, the select view becomes unfocusable, but only
 * when the live text button exists and its getSelectImage() is false.
 */
package com.vivo.livetextsdk.presenter;

import com.evmerel.theme.attendance.widgetedit.EditViewCallback;
import com.vivo.livetextsdk.widget.GuideView;
import com.vivo.livetextsdk.widget.LiveTextButton;
import com.vivo.livetextsdk.widget.PhotoSelectTextView;
import com.vivo.livetextsdk.widget.SelectCallback;

import app.util2.LiveTextLog;

public final class SelectionListener implements SelectCallback {
    public final PhotoPresenter presenter;
    public final GuideView guideView;
    public final PhotoSelectTextView selectView;

    public SelectionListener(PhotoPresenter presenter, GuideView guideView, PhotoSelectTextView selectView) {
        this.presenter = presenter;
        this.guideView = guideView;
        this.selectView = selectView;
    }

    @Override
    public final void onStart() {
        presenter.dismissGuide(guideView);
    }

    @Override
    public final void onEnd() {
        presenter.dismissGuide(guideView);
    }

    @Override
    public final void onResult(Boolean result) {
        // Unboxing throws NullPointerException if result is null.
        boolean selected = result;
        PhotoPresenter photoPresenter = presenter;
        EditViewCallback callback = photoPresenter.liveTextListener;
        // The callback hears every result, selected or not, before the other steps run.
        if (callback != null) {
            callback.selectViewChange(selected);
        }
        if (selected) {
            photoPresenter.dismissGuide(guideView);
            return;
        }
        // 未选中时让选择视图失去焦点
        LiveTextButton button = photoPresenter.liveTextButton;
        if (button != null && !button.getSelectImage() && selectView != null) {
            LiveTextLog.debug("SelectTextView", "notfocus");
            // Both flags are cleared so the view can't take focus by touch or by other means.
            selectView.setFocusableInTouchMode(false);
            selectView.setFocusable(false);
        }
    }
}
