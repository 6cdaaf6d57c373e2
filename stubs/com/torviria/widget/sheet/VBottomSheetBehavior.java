// Stands in for the UI library's VBottomSheetBehavior (vendor code that no registry serves).
package com.torviria.widget.sheet;

import androidx.customview.view.AbsSavedState;
import android.view.ViewGroup;
import android.os.Parcelable;
import android.os.Parcel;
import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class VBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    /** The sheet's saved state. */
    public static class SavedState extends AbsSavedState {
        public final int state;

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            state = in.readInt();
        }

        public SavedState(Parcelable superState, int state) {
            super(superState);
            this.state = state;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(state);
        }
    }

    public int state = STATE_COLLAPSED;
    public int dragMode;
    public boolean draggable = true;
    public boolean edgeToEdgeEnabled;
    public boolean followSystemRadius = true;
    public boolean immersive;
    public boolean needPaddingWhenEdgeToEdge;
    public int screenWidthDp;
    public boolean splitEnabled;
    public boolean touchDisabled;
    public boolean fitToContents = true;
    public int peekHeight;
    public V sheet;

    /** The behavior of the sheet view, set on it where it has none. */
    @SuppressWarnings("unchecked")
    public static <V extends View> VBottomSheetBehavior<V> attach(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        VBottomSheetBehavior<V> behavior = null;
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.Behavior<?> b = ((CoordinatorLayout.LayoutParams) params).getBehavior();
            if (b instanceof VBottomSheetBehavior) {
                behavior = (VBottomSheetBehavior<V>) b;
            } else {
                behavior = new VBottomSheetBehavior<>();
                ((CoordinatorLayout.LayoutParams) params).setBehavior(behavior);
            }
        }
        if (behavior == null) {
            behavior = new VBottomSheetBehavior<>();
        }
        behavior.sheet = view;
        return behavior;
    }

    public void setState(int state) {
        setStateInternal(state);
    }

    public void setStateInternal(int state) {
        this.state = state;
        if (sheet != null) {
            sheet.setVisibility(state == STATE_HIDDEN ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void setFitToContents(boolean fitToContents) {
        this.fitToContents = fitToContents;
    }

    public void setPeekHeight(int peekHeight) {
        this.peekHeight = peekHeight;
    }

    /** Makes the sheet ready to show: visible and expanded. */
    public void prepareShow() {
        setStateInternal(STATE_EXPANDED);
    }

    public void onShowAnimationEnd() {
        state = STATE_EXPANDED;
    }

    public void dispatchOnVisibilityChanged(int visibility) {
        if (sheet != null) {
            sheet.setVisibility(visibility);
        }
    }
}
