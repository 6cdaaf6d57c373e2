/*
 * Routes BottomSheetCallback events to one of two owners chosen by type: 0 means a VBottomSheet,
 * any other value a BottomSheetDialog, and each handler casts owner to match. For type 0 only
 * state changes do anything; divider, drag-handle and start-hide events return at once. For
 * dialogs, state changes keep changeState, lastChangeState, hasChange and lastState in step,
 * cancel the dialog on state 5 and pass the state on to the drag handle and, through reflection,
 * to the hover manager. updateChangeState casts owner to BottomSheetDialog, and only the non-zero
 * path calls it here.
 */
package com.torviria.widget.sheet;

import androidx.dynamicanimation.animation.SpringAnimation;

import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;

public final class SheetCallbackDispatcher extends BottomSheetCallback {
    /**
     * 0 selects the VBottomSheet owner; any other value selects BottomSheetDialog handling.
     */
    public final int type;
    /**
     * Cast to VBottomSheet or BottomSheetDialog to match type; a mismatch throws
     * ClassCastException on the first event that casts it.
     */
    public final Object owner;

    public SheetCallbackDispatcher(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onDividerShow(boolean canScroll) {
        int i = this.type;
        Object obj = this.owner;
        switch (i) {
            case 0:
                return;
            default:
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) obj;
                // The dialog layout is refreshed on every divider event, before the divider
                // checks.
                bottomSheetDialog.refreshLayout();
                // With no divider view, or with mHideDivider set, its visibility is left as it is.
                if (bottomSheetDialog.mDividerView != null && !bottomSheetDialog.mHideDivider) {
                    if (canScroll) {
                        // VISIBLE while the content can still scroll up; INVISIBLE otherwise,
                        // which keeps its layout space.
                        bottomSheetDialog.mDividerView.setVisibility(0);
                        return;
                    } else {
                        bottomSheetDialog.mDividerView.setVisibility(4);
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public final void onDragViewShow(View bottomSheet, boolean show) {
        int i = this.type;
        Object obj = this.owner;
        switch (i) {
            case 0:
                return;
            default:
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) obj;
                if (bottomSheetDialog.mTitleDragView != null) {
                    // The handle shows only when show is true and mHideDragView is false;
                    // otherwise it becomes INVISIBLE.
                    if (show && !bottomSheetDialog.mHideDragView) {
                        bottomSheetDialog.mTitleDragView.setVisibility(0);
                        return;
                    } else {
                        bottomSheetDialog.mTitleDragView.setVisibility(4);
                        return;
                    }
                }
                return;
        }
    }

    @Override
    public final void onSlide(View parent, float slideOffset, int lastCurrentBottom, int currentBottom) {
        switch (this.type) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStartHide() {
        int i = this.type;
        Object obj = this.owner;
        switch (i) {
            case 0:
                return;
            default:
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) obj;
                // On pads the hover manager's pointer is reset by invoking resetPointer(false)
                // through VReflectionUtils, skipped while the holder's value is null.
                if (bottomSheetDialog.isPad) {
                    Object obj2 = bottomSheetDialog.mHoverManager.value;
                    if (obj2 != null) {
                        Class[] clsArr = {Boolean.TYPE};
                        Boolean bool = Boolean.FALSE;
                        VReflectionUtils.invokeMethod(obj2, "resetPointer", clsArr, new Object[]{bool});
                    }
                }
                SpringAnimation springAnimation = bottomSheetDialog.springShowAnimation;
                // A running show spring is cancelled before dimming starts; off the main thread
                // this throws instead, but only when the spring is running.
                if (springAnimation != null && springAnimation.isRunning()) {
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        throw new AndroidRuntimeException("Animations may only be canceled on the main thread");
                    } else {
                        if (springAnimation.isRunning()) {
                            springAnimation.cancel();
                        }
                    }
                }
                bottomSheetDialog.startDimAnimation();
                return;
        }
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        int i = this.type;
        Object obj = this.owner;
        switch (i) {
            case 0:
                // State 5 first calls onSheetHidden, then passes through the bookkeeping below,
                // where only lastState changes.
                if (newState == 5) {
                    ((VBottomSheet) obj).onSheetHidden();
                }
                VBottomSheet vBottomSheet = (VBottomSheet) obj;
                if (VLogUtils.sIsDebugOn) {
                    androidx.compose.material.ripple.n_2.t("isChangeState", newState, "VBottomSheetDialog");
                }
                // States other than 3, 4 and 6 only update lastState.
                if (newState != 3) {
                    if (newState != 6) {
                        // Collapsing (4) always clears hasChange and records the previous
                        // changeState.
                        if (newState == 4) {
                            vBottomSheet.setHasChange(false);
                            vBottomSheet.updateChangeState(newState, true);
                        }
                    } else {
                        int i3 = vBottomSheet.changeState;
                        // Reaching 6 from 4 sets hasChange; from any other different state clears
                        // it; repeating the current state updates changeState without touching
                        // lastChangeState. Example: changeState 4 and newState 6 set hasChange
                        // true and changeState 6.
                        if (newState != i3 && i3 == 4 && i3 != 0) {
                            vBottomSheet.setHasChange(true);
                            vBottomSheet.updateChangeState(newState, true);
                        } else if (newState != i3) {
                            vBottomSheet.setHasChange(false);
                            vBottomSheet.updateChangeState(newState, true);
                        } else {
                            vBottomSheet.updateChangeState(newState, false);
                        }
                    }
                } else {
                    int i4 = vBottomSheet.changeState;
                    // An expand (3) while changeState is 4 is ignored unless lastState was 2; this
                    // return also skips the final lastState update.
                    if (i4 == 4 && vBottomSheet.lastState != 2) {
                        return;
                    }
                    // A different previous state other than 0 marks a change; 0 or the same state
                    // does not.
                    if (newState != i4 && i4 != 0) {
                        vBottomSheet.setHasChange(true);
                        vBottomSheet.updateChangeState(newState, true);
                    } else {
                        vBottomSheet.updateChangeState(newState, false);
                    }
                }
                vBottomSheet.lastState = newState;
                return;
            default:
                // Same bookkeeping as type 0, written straight onto the dialog fields and through
                // this class's updateChangeState. Example: changeState 4, lastState 2 and newState
                // 3 give hasChange true, lastChangeState 4, changeState 3 and lastState 3.
                if (newState == 3) {
                    BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) obj;
                    // If changeState is 4 and lastState is not 2, an expand changes nothing, not
                    // even lastState.
                    if (bottomSheetDialog.changeState != 4 || bottomSheetDialog.lastState == 2) {
                        if (newState != bottomSheetDialog.changeState && bottomSheetDialog.changeState != 0) {
                            bottomSheetDialog.hasChange = true;
                            updateChangeState(newState, true);
                        } else {
                            updateChangeState(newState, false);
                        }
                        ((BottomSheetDialog) obj).lastState = newState;
                    }
                } else {
                    if (newState == 6) {
                        BottomSheetDialog bottomSheetDialog2 = (BottomSheetDialog) obj;
                        if (newState != bottomSheetDialog2.changeState && bottomSheetDialog2.changeState == 4 && bottomSheetDialog2.changeState != 0) {
                            bottomSheetDialog2.hasChange = true;
                            updateChangeState(newState, true);
                        } else if (newState != bottomSheetDialog2.changeState) {
                            bottomSheetDialog2.hasChange = false;
                            updateChangeState(newState, true);
                        } else {
                            updateChangeState(newState, false);
                        }
                    } else if (newState == 4) {
                        ((BottomSheetDialog) obj).hasChange = false;
                        updateChangeState(newState, true);
                    }
                    ((BottomSheetDialog) obj).lastState = newState;
                }
                // Hiding (5) cancels the dialog, and the handle and hover updates below still run.
                if (newState == 5) {
                    ((BottomSheetDialog) obj).cancel();
                }
                BottomSheetDialog bottomSheetDialog3 = (BottomSheetDialog) obj;
                if (bottomSheetDialog3.mTitleDragView != null) {
                    // The drag handle receives every new state.
                    bottomSheetDialog3.mTitleDragView.setState(newState);
                }
                // While dragging (1) only the hover pointer is reset, and the pad update below is
                // skipped.
                if (newState == 1) {
                    Object obj3 = bottomSheetDialog3.mHoverManager.value;
                    if (obj3 != null) {
                        String[] strArr = {"resetPointer"};
                        Object[][] objArr = {new Object[]{Boolean.FALSE}};
                        // Runs exactly once, over single-entry arrays.
                        for (int i5 = 0; i5 < 1; i5++) {
                            VReflectionUtils.invokeMethod(obj3, strArr[i5], new Class[]{Boolean.TYPE}, objArr[i5]);
                        }
                        return;
                    }
                    return;
                } else if (bottomSheetDialog3.isPad) {
                    ValueHolder valueHolder = bottomSheetDialog3.mHoverManager;
                    VSheetHandleBar vSheetHandleBar = bottomSheetDialog3.mTitleDragView;
                    Object obj4 = valueHolder.value;
                    if (obj4 != null) {
                        VReflectionUtils.invokeMethod(obj4, "updateTargetsPosition", new Class[]{View.class}, new Object[]{vSheetHandleBar});
                    }
                    Object obj5 = bottomSheetDialog3.mHoverManager.value;
                    if (obj5 != null) {
                        VReflectionUtils.invokeMethod(obj5, "updateAllTargetsPosition", new Class[0], new Object[0]);
                        return;
                    }
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * didChange saves the old changeState as lastChangeState before it is replaced. Example: with
     * changeState 6, a call with (3, true) leaves lastChangeState 6 and changeState 3, while (3,
     * false) leaves lastChangeState as it was.
     */
    public final void updateChangeState(int newState, boolean didChange) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.owner;
        if (didChange) {
            bottomSheetDialog.lastChangeState = bottomSheetDialog.changeState;
        }
        ((BottomSheetDialog) this.owner).changeState = newState;
    }
}
