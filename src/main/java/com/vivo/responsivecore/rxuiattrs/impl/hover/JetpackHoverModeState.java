/*
 * Tracks whether a foldable window is half opened and reports a hover state to the base class's
 * listeners. The constructor registers lifecycle callbacks: onCreate builds the window-info
 * adapter, onStart subscribes the layout callback for the context's activity, and onStop
 * unsubscribes and clears the stored state. Each layout update is sorted, per folding feature,
 * into tabletop, book or normal mode, and applyHoverState forwards it only when the hover flag
 * changes. onCreate must run before onStart and onStop, since both use the adapter it creates.
 */
package com.vivo.responsivecore.rxuiattrs.impl.hover;

import android.app.Activity;
import android.content.Context;

import androidx.core.util.Consumer;
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import com.vivo.rxui.util.LogUtils;

import java.util.List;

import lifecycle.HoverLifecycleCallback;

import hoverstate.HoverModeState;
import hover.HoverState;

public class JetpackHoverModeState extends HoverModeState {
    public final LayoutStateChangeCallback layoutStateChangeCallback = new LayoutStateChangeCallback();
    public Context context;
    public WindowInfoTrackerCallbackAdapter trackerAdapter;
    public HoverLifecycleCallback hoverLifecycle;
    /**
     * Null until the first layout update after each start. onStop resets it to null, so the next
     * start reports its first state again.
     */
    public HoverState hoverState;

    public JetpackHoverModeState(Context context) {
        super();
        this.context = context;

        registerLifecycle();
    }

    @Override
    public HoverState getHoverState() {
        return hoverState;
    }

    @Override
    public void registerLifecycle() {
        super.registerLifecycle();
        hoverLifecycle = new HoverLifecycleCallback() {
            @Override
            public void onCreate() {
                LogUtils.logIfCtrlOpen("JetpackHoverModeState", "onCreate");
                WindowInfoTracker windowInfoTracker = WindowInfoTracker.getOrCreate(context);
                trackerAdapter = new WindowInfoTrackerCallbackAdapter(windowInfoTracker);
            }

            @Override
            public void onStart() {
                LogUtils.logIfCtrlOpen("JetpackHoverModeState", "onStart");
                // If no activity is found, no listener is added and the stored state keeps its
                // last value.
                final Activity activity = findActivity(context);
                if (activity == null) {
                    LogUtils.error("JetpackHoverModeState", "addLifecycleFragment activity is null");
                    return;
                }

                // Runnable::run delivers each update on the thread that posts it, with no hand-off
                // to another executor.
                trackerAdapter.addWindowLayoutInfoListener(activity, Runnable::run, layoutStateChangeCallback);
            }

            @Override
            public void onStop() {
                LogUtils.logIfCtrlOpen("JetpackHoverModeState", "onStop");
                trackerAdapter.removeWindowLayoutInfoListener(layoutStateChangeCallback);
                hoverState = null;
            }
        };
        addLifecycleCallback(context, hoverLifecycle);
    }

    public void enterBookMode(FoldingFeature fold) {
        LogUtils.logIfCtrlOpen("JetpackHoverModeState", "enterBookMode : " + fold);

        applyHoverState(new HoverState().setHoverMode(true).setFoldingFeature(fold));
    }

    public void enterNormalMode(FoldingFeature fold) {
        LogUtils.logIfCtrlOpen("JetpackHoverModeState", "enterNormalMode : " + fold);

        applyHoverState(new HoverState().setHoverMode(false).setFoldingFeature(fold));
    }

    public void enterTabletopMode(FoldingFeature fold) {
        LogUtils.logIfCtrlOpen("JetpackHoverModeState", "enterTabletopMode : " + fold);

        applyHoverState(new HoverState().setHoverMode(true).setFoldingFeature(fold));
    }


    /**
     * The first call after a reset always notifies; later calls notify only when the hover flag
     * flips, and only then take the new fold. Tabletop then book both carry true, so the second
     * returns early and the stored fold stays the tabletop one; a normal update after that carries
     * false and notifies. The same instance is changed in place and passed on each time.
     */
    public void applyHoverState(HoverState state) {
        if (hoverState == null) {
            hoverState = new HoverState();
        } else {
            if (hoverState.isHoverMode() == state.isHoverMode()) {
                return;
            }
        }
        hoverState.setHoverMode(state.isHoverMode()).setFoldingFeature(state.getFoldingFeature());

        notifyHoverState(hoverState);
    }


    /**
     * A half-opened fold with a horizontal hinge is what the callback treats as tabletop mode; a
     * null fold gives false.
     */
    public static boolean isHalfOpenedHorizontal(JetpackHoverModeState state, FoldingFeature fold) {
        return fold != null && fold.getState() == FoldingFeature.State.HALF_OPENED &&
                fold.getOrientation() == FoldingFeature.Orientation.HORIZONTAL;
    }

    public static boolean isHalfOpenedVertical(JetpackHoverModeState state, FoldingFeature fold) {
        return fold != null && fold.getState() == FoldingFeature.State.HALF_OPENED &&
                fold.getOrientation() == FoldingFeature.Orientation.VERTICAL;
    }

    public class LayoutStateChangeCallback implements Consumer<WindowLayoutInfo> {
        @Override
        public void accept(WindowLayoutInfo newLayoutInfo) {
            // An update with no display features leaves the stored state as it was. Features that
            // are not folds are skipped, and when several folds are listed each is applied in
            // turn.
            List<DisplayFeature> features = newLayoutInfo.getDisplayFeatures();
            if (features.size() == 0) {
                return;
            }

            for (DisplayFeature feature : features) {
                if (feature instanceof FoldingFeature) {
                    FoldingFeature fold = (FoldingFeature) feature;

                    if (isHalfOpenedHorizontal(JetpackHoverModeState.this, fold)) {
                        enterTabletopMode(fold);
                    } else if (isHalfOpenedVertical(JetpackHoverModeState.this, fold)) {
                        enterBookMode(fold);
                    } else {
                        enterNormalMode(fold);
                    }
                }
            }
        }
    }
}
