/*
 * Re-applies the crop view's saved state whenever its layout changes, so that the state is set
 * again after the new bounds are known.
 */
package listeners;

import android.view.View;

import com.evmerel.theme.crop.widget.AreaCropOperatorView;

public final class AreaCropLayoutListener implements View.OnLayoutChangeListener {
    public final AreaCropOperatorView cropView;

    public AreaCropLayoutListener(AreaCropOperatorView cropView) {
        this.cropView = cropView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        AreaCropOperatorView cropView = this.cropView;
        int defaultIndex = AreaCropOperatorView.STATE_NONE;
        AreaCropOperatorView.SavedState savedState = cropView.getSavedState();
        if (savedState != null) {
            // maxCropRect is updated first, so setSavedState is called only after it holds the new
            // layout. With no saved state, nothing changes.
            cropView.maxCropRect.set(left, top, right, bottom);
            cropView.setSavedState(savedState, false);
        }
    }
}
