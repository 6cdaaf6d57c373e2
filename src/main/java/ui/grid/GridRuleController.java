/*
 * Measures a width and height in dp, picks the matching entry of the bound GridRule, builds a
 * GridSpec for it and notifies the rule's listeners. bindGridRule must run first: it stores the
 * rule, resets change tracking and creates the layout strategy that applyBreakPoint calls.
 * applyBreakPoint takes its size from the window state, a measured view or raw values, chosen by a
 * sentinel in the array and the rule's reference, then matches by width (mode 1) or by width and
 * height (mode 2). Results are written into the shared BreakPointInfo, and mLastValue/mLastHeight
 * suppress repeat work for unchanged sizes.
 */
package ui.grid;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;


import app.callbacks.ViewHost;
import app.format.TextHelper;
import app.grid.GridDelegate;
import app.grid.GridSpec;
import app.grid.GridSystemFactory;
import app.grid.ResponsiveState;
import app.network2.CallbackAdapter;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VViewUtils;

import breakpoint.BreakPointChangeListener;
import breakpoint.BreakPointConfig;
import breakpoint.BreakPointInfo;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class GridRuleController implements GridRuleTarget {
    /**
     * Width and height in dp of the last applied result; -1 means none yet, so the first positive
     * size always passes the change check. Both are reset when a different rule is bound.
     */
    public int mLastValue = -1;
    public int mLastHeight = -1;
    /**
     * mWidth/mHeight divide a pixel size by the current density; the FilterOp twins divide by the
     * default density and are what break point thresholds are compared against, while the plain
     * values feed the GridSpec and the change checks.
     */
    public int mWidth;
    public int mWidthFilterOp;
    public int mHeight;
    public int mHeightFilterOp;
    /**
     * Default density is densityDpi / 160, Android's baseline dpi; current density comes from the
     * display metrics.
     */
    public float mDefaultDensity;
    public float mCurrentDensity;

    public final View hostView;
    public final Context context;
    /**
     * Created in bindGridRule; applyBreakPoint only reaches it once a rule is bound, and binding a
     * rule always sets it.
     */
    public ViewHost layoutStrategy;
    public final GridDelegate layoutHost;
    public GridRule gridRule;

    public GridRuleController(GridDelegate layoutHost, View hostView, Context context) {
        this.hostView = hostView;
        this.context = context;
        this.layoutHost = layoutHost;
    }

    /**
     * Returns true only when a result was applied and listeners were told; force bypasses the
     * unchanged-size check. The array holds either a sentinel in its first slot (-1 window, -2
     * component) or a raw width, height pair in pixels.
     */
    public final boolean applyBreakPoint(int[] breakPoint, ResponsiveState state, boolean force) {
        if (this.gridRule == null) {
            return false;
        }
        if (breakPoint != null && breakPoint.length != 0) {
            float densityDpi = GridSystemFactory.getDensityDpi(this.context);
            // Example: densityDpi 480 gives a default density of 3.0.
            mDefaultDensity = densityDpi / 160.0f;
            float density = this.context.getResources().getDisplayMetrics().density;
            this.mCurrentDensity = density;
            // Both densities are divisors below; a zero would give infinite or NaN sizes, so the
            // call gives up.
            if (mDefaultDensity == 0.0f || density == 0.0f) {
                return false;
            }
            if (VLogUtils.sIsDebugOn) {
                StringBuilder message = new StringBuilder("filterBreakPoint value: ");
                message.append(Arrays.toString(breakPoint));
                message.append(",mGridRule=");
                message.append(this.gridRule.toString());
                message.append(",mGridRule.getReference()=");
                message.append(this.gridRule.reference);
                message.append(",mDefaultDensity=");
                message.append(mDefaultDensity);
                message.append(",mCurrentDensity=");
                TextHelper.logFloat(message, mCurrentDensity, "GridRuleController");
            }
            // -1 only counts with reference "window"; a -1 under another reference drops to the
            // raw-value branch and fails its non-negative check.
            if (breakPoint[0] == -1 && TextUtils.equals(this.gridRule.reference, "window")) {
                if (state == null) {
                    VLogUtils.d("GridRuleController", "state is null");
                    return false;
                }
                float windowWidth = state.windowWidth;
                // Example: windowWidth 1080 at current density 3.0 gives mWidth 360; at default
                // density 2.625 mWidthFilterOp is round(411.43) = 411.
                this.mWidth = Math.round(windowWidth / mCurrentDensity);
                this.mWidthFilterOp = Math.round(windowWidth / mDefaultDensity);
                int windowHeight = state.windowHeight;
                this.mHeight = Math.round(windowHeight / mCurrentDensity);
                this.mHeightFilterOp = Math.round(windowHeight / mDefaultDensity);
            } else if (breakPoint[0] == -2 && TextUtils.equals(this.gridRule.reference, "component")) {
                View view = this.hostView;
                if (view == null) {
                    return false;
                }
                int measuredWidth = 0;
                int measuredHeight = 0;
                // viewId 0 measures the host view itself; otherwise the view with that id is
                // looked up from the host's root view. Padding is subtracted so only the content
                // area counts.
                if (this.gridRule.viewId == 0) {
                    measuredWidth = (view.getMeasuredWidth() - view.getPaddingStart()) - view.getPaddingEnd();
                    measuredHeight = (view.getMeasuredHeight() - view.getPaddingTop()) - view.getPaddingBottom();
                } else {
                    // If no view has the id, findViewById returns null and the chained call throws
                    // NullPointerException, which lands in the catch below.
                    try {
                        measuredWidth = ((view.getRootView().findViewById(this.gridRule.viewId).getMeasuredWidth() - view.getRootView().findViewById(this.gridRule.viewId).getPaddingStart()) - view.getRootView().findViewById(this.gridRule.viewId).getPaddingEnd());
                        measuredHeight = ((view.getRootView().findViewById(this.gridRule.viewId).getMeasuredHeight() - view.getRootView().findViewById(this.gridRule.viewId).getPaddingTop()) - view.getRootView().findViewById(this.gridRule.viewId).getPaddingBottom());
                    } catch (Exception e) {
                        // Fall back to the activity's decor view when the root view lookup fails
                        Activity activityFromContext = VViewUtils.getActivityFromContext(this.context);
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d("GridRuleController", "filterBreakPoint: " + e.getMessage() + ",activity=" + activityFromContext);
                        }
                        if (activityFromContext == null) {
                            return false;
                        }
                        if (activityFromContext.getWindow().getDecorView().findViewById(this.gridRule.viewId) == null) {
                            return false;
                        }
                        measuredWidth = ((activityFromContext.getWindow().getDecorView().findViewById(this.gridRule.viewId).getMeasuredWidth() - activityFromContext.getWindow().getDecorView().findViewById(this.gridRule.viewId).getPaddingStart()) - activityFromContext.getWindow().getDecorView().findViewById(this.gridRule.viewId).getPaddingEnd());
                        measuredHeight = ((activityFromContext.getWindow().getDecorView().findViewById(this.gridRule.viewId).getMeasuredHeight() - activityFromContext.getWindow().getDecorView().findViewById(this.gridRule.viewId).getPaddingTop()) - activityFromContext.getWindow().getDecorView().findViewById(this.gridRule.viewId).getPaddingBottom());
                    }
                }
                // Measured sizes are pixels; a view not yet measured yields 0 or less here, which
                // later fails the width > 0 check, so nothing is applied.
                this.mWidth = Math.round(measuredWidth / mCurrentDensity);
                this.mWidthFilterOp = Math.round(measuredWidth / mDefaultDensity);
                this.mHeight = Math.round(measuredHeight / mCurrentDensity);
                this.mHeightFilterOp = Math.round(measuredHeight / mDefaultDensity);
            } else if (breakPoint.length < 2 || breakPoint[0] < 0 || breakPoint[1] < 0 || !TextUtils.equals(this.gridRule.reference, "none")) {
                return false;
            } else {
                this.mWidth = Math.round(breakPoint[0] / mCurrentDensity);
                this.mWidthFilterOp = Math.round(breakPoint[0] / mDefaultDensity);
                this.mHeight = Math.round(breakPoint[1] / mCurrentDensity);
                this.mHeightFilterOp = Math.round(breakPoint[1] / mDefaultDensity);
            }
            // Modes 1 and 2 are checked separately; handled reports whether a result was applied,
            // and any other mode returns false.
            int mode = this.gridRule.mode;
            boolean handled = false;
            if (mode == 1) {
                int widthFilterOp = this.mWidthFilterOp;
                Iterator iterator = this.gridRule.gridOps.iterator();
                BreakPointInfo breakPointInfo;
                // Picks the first grid op whose width break point covers the filtered width
                while (true) {
                    if (!iterator.hasNext()) {
                        breakPointInfo = null;
                        break;
                    }
                    breakPointInfo = (BreakPointInfo) iterator.next();
                    if (widthFilterOp <= breakPointInfo.config.widthBreakPoint) {
                        break;
                    }
                }
                // No entry covers the width, e.g. a width above every break point, so nothing is
                // applied.
                if (breakPointInfo == null) {
                    return false;
                }
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("GridRuleController", "filterBreakPoint(WIDTH_VALUE) result: " + breakPointInfo.toString() + "mLastValue=" + this.mLastValue + ",mWidth=" + this.mWidth + ",mWidthFilterOp=" + this.mWidthFilterOp + ",isForce=" + force);
                }
                int width = this.mWidth;
                // Skips non-positive widths and, unless force is set, a width equal to the last
                // applied one, so repeated calls at the same size notify nobody.
                if (width > 0 && (this.mLastValue != width || force)) {
                    // The entry's own config is updated in place, so adapter, reference and
                    // margins stay on the shared entry in gridOps for later reads.
                    BreakPointConfig breakPointConfig = breakPointInfo.config;
                    breakPointConfig.adapter = this.gridRule.adapter;
                    breakPointConfig.reference = this.gridRule.reference;
                    // Margins come from the host's responsive state; when the result is null, the
                    // config keeps its earlier margins.
                    int[] margins = GridSystemFactory.computeMargins(this.layoutHost.mResponsiveState, this.context, 1);
                    if (margins != null) {
                        breakPointConfig.leftMargin = margins[0];
                        breakPointConfig.rightMargin = margins[1];
                    }
                    breakPointInfo.config = breakPointConfig;
                    int currentWidth = this.mWidth;
                    // The strategy builds the spec from the current-density width, not the
                    // filtered one used for matching.
                    GridSpec gridSpec = this.layoutStrategy.createItem(currentWidth, breakPointConfig);
                    breakPointInfo.width = currentWidth;
                    breakPointInfo.gridSpec = gridSpec;
                    // Mode 2 updates this same field, so both modes share one change history.
                    this.mLastValue = this.mWidth;
                    VLogUtils.e("GridRuleController", "filterBreakPoint(WIDTH_VALUE) result.layout=" + breakPointInfo.gridSpec.layout + ",result.width=" + breakPointInfo.gridSpec.width);
                    // Every non-null listener gets the same updated entry, in registration order.
                    Iterator listenerIterator = this.gridRule.breakPointChangeListeners.iterator();
                    while (listenerIterator.hasNext()) {
                        BreakPointChangeListener breakPointChangeListener = (BreakPointChangeListener) listenerIterator.next();
                        if (breakPointChangeListener != null) {
                            breakPointChangeListener.onBreakPointChange(breakPointInfo);
                        }
                    }
                    handled = true;
                }
            }
            // Picks the entry by width exactly as mode 1 does; height only selects the padding
            // values below, never the entry.
            if (this.gridRule.mode == 2) {
                int widthFilterOp = this.mWidthFilterOp;
                Iterator iterator = this.gridRule.gridOps.iterator();
                BreakPointInfo breakPointInfo;
                while (true) {
                    if (!iterator.hasNext()) {
                        breakPointInfo = null;
                        break;
                    }
                    breakPointInfo = (BreakPointInfo) iterator.next();
                    if (widthFilterOp <= breakPointInfo.config.widthBreakPoint) {
                        break;
                    }
                }
                // Returns what mode 1 produced; with no covering entry nothing is applied here.
                if (breakPointInfo == null) {
                    return handled;
                }
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("GridRuleController", "filterBreakPoint(WIDTH_HEIGHT_VALUE) result: " + breakPointInfo.toString() + ",mLastValue=" + this.mLastValue + ",mWidth=" + this.mWidth + ",mWidthFilterOp=" + this.mWidthFilterOp + ",mLastHeight=" + this.mLastHeight + ",mHeight=" + this.mHeight + ",mHeightFilterOp=" + this.mHeightFilterOp + ",isForce=" + force);
                }
                int width = this.mWidth;
                int height = this.mHeight;
                // Reapplies when either dimension changed since the last apply, or on force; both
                // must be positive.
                if (width > 0 && height > 0 && (this.mLastValue != width || this.mLastHeight != height || force)) {
                    int heightFilterOp = this.mHeightFilterOp;
                    // Stays {0, 0} when the config has no thresholds or values, giving zero
                    // padding and a zero height layout.
                    int[] heightValues = new int[2];
                    BreakPointConfig config = breakPointInfo.config;
                    if (config != null) {
                        List thresholds = config.thresholds;
                        List values = config.values;
                        if (thresholds != null && values != null && !thresholds.isEmpty() && !values.isEmpty()) {
                            // Only the paired prefix is used when the two lists differ in length.
                            int min = Math.min(thresholds.size(), values.size());
                            // First threshold covering the filtered height, else the last one
                            int index = 0;
                            while (true) {
                                if (index >= min) {
                                    break;
                                } else if (heightFilterOp <= ((Integer) thresholds.get(index)).intValue()) {
                                    break;
                                } else {
                                    index++;
                                }
                            }
                            // Example: thresholds [400, 600, 800], values [1, 2, 3]:
                            // heightFilterOp 650 stops at index 2, giving {3, 800}; 900 passes all
                            // three and is clamped to the last index, also {3, 800}.
                            if (index >= min) {
                                index = min - 1;
                            }
                            heightValues[0] = ((Integer) values.get(index)).intValue();
                            heightValues[1] = ((Integer) thresholds.get(index)).intValue();
                        }
                    }
                    BreakPointConfig breakPointConfig = breakPointInfo.config;
                    breakPointConfig.adapter = this.gridRule.adapter;
                    breakPointConfig.reference = this.gridRule.reference;
                    // The chosen value goes into leftPadding and its threshold into rightPadding
                    // of the config the strategy reads.
                    breakPointConfig.leftPadding = heightValues[0];
                    breakPointConfig.rightPadding = heightValues[1];
                    int[] margins = GridSystemFactory.computeMargins(this.layoutHost.mResponsiveState, this.context, 1);
                    if (margins != null) {
                        breakPointConfig.leftMargin = margins[0];
                        breakPointConfig.rightMargin = margins[1];
                    }
                    breakPointInfo.config = breakPointConfig;
                    GridSpec gridSpec = this.layoutStrategy.createItem(this.mWidth, breakPointConfig);
                    // Height fields are added after the strategy builds the width spec: the height
                    // and the threshold are converted from dp to pixels, while the value is stored
                    // unconverted as heightLayout.
                    gridSpec.height = VPixelUtils.dp2Px(this.context, this.mHeight);
                    gridSpec.heightLayout = heightValues[0];
                    gridSpec.heightPadding = VPixelUtils.dp2Px(this.context, heightValues[1]);
                    int currentWidth = this.mWidth;
                    int currentHeight = this.mHeight;
                    breakPointInfo.width = currentWidth;
                    breakPointInfo.gridSpec = gridSpec;
                    // Both sizes are recorded so the next call can tell whether either changed.
                    this.mLastValue = currentWidth;
                    this.mLastHeight = currentHeight;
                    VLogUtils.e("GridRuleController", "filterBreakPoint(WIDTH_HEIGHT_VALUE) result.layout=" + breakPointInfo.gridSpec.layout + ",result.width=" + breakPointInfo.gridSpec.width + ",result.heightLayout=" + breakPointInfo.gridSpec.heightLayout + ",result.height=" + breakPointInfo.gridSpec.height);
                    Iterator listenerIterator = this.gridRule.breakPointChangeListeners.iterator();
                    while (listenerIterator.hasNext()) {
                        BreakPointChangeListener breakPointChangeListener = (BreakPointChangeListener) listenerIterator.next();
                        if (breakPointChangeListener != null) {
                            breakPointChangeListener.onBreakPointChange(breakPointInfo);
                        }
                    }
                    handled = true;
                }
            }
            return handled;
        }
        return false;
    }

    @Override
    public final void bindGridRule(GridRule gridRule) {
        char c;
        // A different rule object starts fresh so its first apply always notifies; rebinding the
        // same rule keeps the last sizes, so an unchanged size is not reapplied.
        if (this.gridRule != gridRule) {
            this.mLastHeight = -1;
            this.mLastValue = -1;
        }
        this.gridRule = gridRule;
        String adapter = gridRule.adapter;
        // A string switch throws NullPointerException on a null adapter, so the rule must carry
        // one (GridRule defaults it to "spring"); unknown names take the default case.
        switch (adapter) {
            case "spring":
                c = 2;
                break;
            case "permut":
                c = 1;
                break;
            case "indent":
                c = 0;
                break;
            default:
                c = '\uffff';
                break;
        }
        // Every adapter, "indent" and "permut" too (their own layouts stand nowhere here), gets
        // CallbackAdapter(15), the spring layout. A new strategy is created and attached on every
        // bind.
        switch (c) {
            case 2:
                this.layoutStrategy = new CallbackAdapter(15);
                break;
            default:
                this.layoutStrategy = new CallbackAdapter(15);
                break;
        }
        // The new strategy gets the controller's context before any createItem call in
        // applyBreakPoint.
        this.layoutStrategy.attachContext(this.context);
    }

    @Override
    public final boolean filterBreakPoint(int breakPoint, Configuration configuration, ResponsiveState state, Object serviceIntent) {
        // Passes one value as both width and height with force off; -1 and -2 still select the
        // window and component paths, and any other value is used as the raw pair.
        return applyBreakPoint(new int[]{breakPoint, breakPoint}, state, false);
    }

    @Override
    public final GridRule getGridRule() {
        throw null;
    }
}
