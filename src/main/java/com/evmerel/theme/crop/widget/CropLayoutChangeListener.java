/*
 * Reacts to layout passes of one of three container views, chosen by mode. Mode 0 treats the
 * container as an AreaCropOperatorView and, on every pass where it holds saved state, sets
 * maxCropRect to the new bounds and reapplies that state. Mode 1 (InterfaceColorLayout) and any
 * other mode (SettingCardImageView) act only when the width or height changed. In that case they
 * resize the icon grid's image container and post a follow-up layout task on the grid root.
 */
package com.evmerel.theme.crop.widget;

import android.view.View;
import android.view.ViewGroup;

import com.evmerel.theme.crop.presenter.CropTaskRunnable;
import com.evmerel.theme.entrance.R;
import com.evmerel.theme.entrance.util.IconGridCalculator;
import com.evmerel.theme.entrance.widget.InterfaceColorLayout;
import com.evmerel.theme.entrance.widget.SettingCardImageView;

import app.ui.layout.SettingCardLayoutTask;

/**
 * Listener for view layout changes.
 * Used to adjust UI components when view dimensions change.
 */
public final class CropLayoutChangeListener implements View.OnLayoutChangeListener {

    // @type int
    public final int mode;

    public final ViewGroup container;

    ////////////////// onLayoutChange

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        // The container must be of the type the mode expects, or the cast throws
        // ClassCastException.
        switch (mode) {
            case 0:
                // Handle saved state changes in AreaCropOperatorView
                AreaCropOperatorView tempCropView = (AreaCropOperatorView) container;
                AreaCropOperatorView.SavedState savedState = tempCropView.getSavedState();
                if (savedState != null) {
                    // maxCropRect is replaced before setSavedState runs, so the state is reapplied
                    // against the new bounds, which are the parent-relative coordinates given to
                    // this callback.
                    tempCropView.maxCropRect.set(left, top, right, bottom);
                    tempCropView.setSavedState(savedState, false);
                    break;
                }
                break;
            case 1:
                // Handle layout changes for InterfaceColorLayout
                InterfaceColorLayout colorLayout = (InterfaceColorLayout) container;
                // Compares sizes, not positions: moving from (0,0,100,50) to (10,0,110,50) keeps
                // 100 by 50 and does nothing.
                if ((right - left) != (oldRight - oldLeft) || (bottom - top) != (oldBottom - oldTop)) {
                    IconGridCalculator.adjustContainerSize(colorLayout.iconGridRoot,
                            R.id.img_container);
                    if (colorLayout.iconGridRoot != null) {
                        // post runs the task on a later turn of the view's message queue rather
                        // than inside this layout callback; a null grid root skips it.
                        colorLayout.iconGridRoot.post(new CropTaskRunnable(6, colorLayout));
                    }
                    break;
                }
                break;
            default:
                // Handle layout changes for SettingCardImageView
                SettingCardImageView cardImageView = (SettingCardImageView) container;
                if ((right - left) != (oldRight - oldLeft) || (bottom - top) != (oldBottom - oldTop)) {
                    IconGridCalculator.adjustContainerSize(cardImageView.iconGridRoot,
                            R.id.img_container);
                    if (cardImageView.iconGridRoot != null) {
                        cardImageView.iconGridRoot.post(new SettingCardLayoutTask(cardImageView, 2));
                    }
                    break;
                }
                break;
        }
    }

    ////////////////// constructor

    public CropLayoutChangeListener(ViewGroup viewGroup, int mode) {
        this.mode = mode;
        container = viewGroup;
    }
}
