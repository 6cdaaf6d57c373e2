// Stands in for the UI library's VBottomSheetBehavior (vendor code that no registry serves).
package com.torviria.widget.sheet;

import androidx.customview.view.AbsSavedState;
import android.view.ViewGroup;
import android.os.Parcelable;
import android.os.Parcel;
import android.view.View;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.grid.ResponsiveState;
import breakpoint.BreakPointInfo;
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
    public int parentHeight;
    public int collapsedOffset;
    public int halfExpandedOffset;
    public int fitToContentsOffset;
    public int expandedOffset;
    public int bottomInset;
    public int maxHeight = -1;
    public int keyboardHeight = -1;
    public int lastState = STATE_COLLAPSED;
    public int initialState;
    public int activePointerId = -1;
    public float cornerRadius;
    public boolean hideable;
    public boolean touchingScrollingChild;
    public boolean autoClip = true;
    public WeakReference<V> viewRef;
    public WeakReference<View> nestedScrollingChildRef;
    public SheetDragHelper viewDragHelper;
    public ResponsiveState responsiveState;
    public BreakPointInfo breakPointInfo;
    /** Whether the sheet may be dragged a little above its expanded offset. */
    public boolean dragAboveExpanded;
    /** Whether a sheet slid above its expanded offset is moved back to it (else its bottom stays at parentHeight). */
    public boolean snapToExpanded;
    /** Set while the sheet settles; slides then leave its position alone. */
    public boolean settling;

    /** Moves the sheet so that its top is at top. */
    public void moveSheetTop(int top, View sheet) {
        sheet.offsetTopAndBottom(top - sheet.getTop());
    }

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
        behavior.viewRef = new WeakReference<>(view);
        return behavior;
    }

    public final ArrayList<BottomSheetCallback> callbacks = new ArrayList<>();

    /** Callbacks told of every state and visibility change of the sheet. */
    public void addBottomSheetCallback(BottomSheetCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void setState(int state) {
        setStateInternal(state);
    }

    public void setStateInternal(int state) {
        this.state = state;
        if (sheet != null) {
            sheet.setVisibility(state == STATE_HIDDEN ? View.INVISIBLE : View.VISIBLE);
        }
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onStateChanged(sheet, state);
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
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onVisibilityChanged(visibility);
        }
    }

    public void addCallback(BottomSheetCallback callback) {
        addBottomSheetCallback(callback);
    }

    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    /** Whether the sheet's blur clips to its outline. */
    public boolean getAutoClip() {
        return autoClip;
    }

    public void applyBreakPoint(BreakPointInfo breakPointInfo) {
        this.breakPointInfo = breakPointInfo;
    }

    /** The top of the sheet when expanded. */
    public int getExpandedOffset() {
        return fitToContents ? fitToContentsOffset : expandedOffset;
    }

    /** Whether a release at this speed should hide the sheet: it would end over half its peek height below collapsed. */
    public boolean shouldHide(View child, float yvel) {
        if (child.getTop() < collapsedOffset) {
            return false;
        }
        float newTop = child.getTop() + yvel * 0.1f;
        int peek = Math.max(peekHeight, 1);
        return Math.abs(newTop - collapsedOffset) / peek > 0.5f;
    }

    /** Moves the sheet to top and takes on the state. */
    public void startSettlingAnimation(View child, int state, int top, boolean settleFromViewDragHelper) {
        lastState = this.state;
        child.offsetTopAndBottom(top - child.getTop());
        dispatchOnSlide(top);
        setStateInternal(state);
    }

    /**
     * Tells the callbacks the sheet's top is now at top, with the slide offset (-1 hidden, 0 collapsed, 1 expanded)
     * and, last, the height the sheet covers in its parent (the crop pages shift or shrink their editor by it).
     */
    public void dispatchOnSlide(int top) {
        if (sheet == null) {
            return;
        }
        float offset;
        if (top > collapsedOffset || collapsedOffset == getExpandedOffset()) {
            offset = parentHeight == collapsedOffset ? 0f : (float) (collapsedOffset - top) / (parentHeight - collapsedOffset);
        } else {
            offset = (float) (collapsedOffset - top) / (collapsedOffset - getExpandedOffset());
        }
        int covered = ((View) sheet.getParent()).getHeight() - top;
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onSlide(sheet, offset, sheet.getBottom(), covered);
        }
    }
}
