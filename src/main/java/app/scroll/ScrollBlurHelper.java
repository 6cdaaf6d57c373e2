/*
 * Works out how strongly blur should apply at the top and bottom edges of a NestedScrollView, as a
 * fraction from 0 to 1 that is handed to a ScrollBlurCallback. The two scroll callbacks and
 * updateBlur all store the current scroll offset first. They then call getTopPercent for topView
 * and getBottomPercent for bottomView, skipping whichever view is null. Both use the same 6dp
 * threshold and, on ROMs below OS 5.0, a discrete mode that snaps results to 0 or 1. getScrollMode
 * returns the offset stored by the most recent of those calls.
 */
package app.scroll;

import app.blur.ScrollBlurCallback;
import app.blur.ScrollBlurStrategy;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.evmerel.theme.LogHelper;
import com.torviria.core.R;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;

public final class ScrollBlurHelper implements ScrollBlurStrategy {
    /**
     * Last value of getScrollY read by a scroll or update call. It is returned by getScrollMode
     * and is not cleared by reset.
     */
    public int scrollY;
    /**
     * Pixel distance over which both edge percents ramp from 0 to 1. It is used for the bottom
     * edge as well as the top.
     */
    public final float topThreshold;
    /**
     * Evaluated once at construction. When true, every percent below 1 is reported as 0, so the
     * blur only switches fully on or off.
     */
    public final boolean isRomBelowOs5;

    public ScrollBlurHelper() {
        VPixelUtils.dp2Px(12.0f);
        this.topThreshold = VPixelUtils.dp2Px(6.0f);
        this.isRomBelowOs5 = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());
    }

    /**
     * Measures how far anchorView's top lies below the bottom of the last visible content child,
     * adds offset, and maps that distance onto 0..1 against threshold. Smaller distances give more
     * blur.
     */
    public static float getBottomPercent(int offset, float threshold, boolean discrete, NestedScrollView nestedScrollView, View anchorView) {
        View targetChild;
        int height = nestedScrollView.getHeight();
        // A scroll view that has not been laid out yet has height 0 and gets no blur.
        if (height == 0) {
            return 0.0f;
        }
        // A view stored on the scroll view under this tag id takes precedence over searching the
        // content for its last visible child.
        Object tag = VViewUtils.getTag(nestedScrollView, R.id.torviria_vcore_targetscrollview_childview_last_rom16_0);
        if (tag instanceof View) {
            targetChild = (View) tag;
        } else {
            View childAt = nestedScrollView.getChildAt(0);
            if (childAt instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) childAt;
                // Take the last visible child of the content view
                for (int childCount = viewGroup.getChildCount(); childCount >= 0; childCount--) {
                    View child = VViewUtils.getChildAt(viewGroup, childCount);
                    if (VViewUtils.isVisibility(child)) {
                        childAt = child;
                        break;
                    }
                }
            }
            // If no visible child is found, the content container itself is measured.
            targetChild = childAt;
        }
        // A scroll view with no child gives null here and yields 0.
        if (targetChild == null) {
            return 0.0f;
        }
        int[] childLocation = new int[2];
        targetChild.getLocationInWindow(childLocation);
        int childBottom = targetChild.getHeight() + childLocation[1];
        int[] anchorLocation = new int[2];
        anchorView.getLocationInWindow(anchorLocation);
        // Worked example with threshold 18px: anchor top 1000, child bottom 991 and offset 0 give
        // distance 9. Scaled becomes 100*(18-9)/18 = 50, so the result is 0.5.
        float distance = (anchorLocation[1] - childBottom) + offset;
        // Content ending more than threshold above the anchor means the edges are apart, so there
        // is no blur.
        if (distance > threshold) {
            return 0.0f;
        }
        // Rounds to two decimals. Negative distances exceed 100, for example distance -10 gives
        // 156, which is then capped to 1.0.
        double scaled = 100.0d * ((threshold - distance) / threshold);
        float percent = Math.min((float) (Math.round(scaled) / 100.0d), 1.0f);
        // In discrete mode any partial value collapses to 0, so only a full overlap reports 1.
        if (discrete) {
            return percent < 1.0f ? 0.0f : 1.0f;
        }
        return percent;
    }

    /**
     * Measures the gap between anchorView's bottom edge and the top of the first visible content
     * child, and turns it into a 0..1 blur amount against threshold.
     */
    public static float getTopPercent(float threshold, boolean discrete, NestedScrollView nestedScrollView, View anchorView) {
        View targetChild;
        int size = nestedScrollView.getHeight();
        if (size == 0) {
            return 0.0f;
        }
        // A view tagged under this id replaces the forward search for the first visible child.
        Object tag = VViewUtils.getTag(nestedScrollView, R.id.torviria_vcore_targetscrollview_childview_first_rom16_0);
        if (tag instanceof View) {
            targetChild = (View) tag;
        } else {
            View childAt = nestedScrollView.getChildAt(0);
            if (childAt instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) childAt;
                // Take the first visible child of the content view
                int i = 0;
                // Scans forward and stops at the first visible child. If none is visible, the
                // content container is kept as the target.
                while (i < VViewUtils.getChildCount(viewGroup)) {
                    View child = VViewUtils.getChildAt(viewGroup, i);
                    if (VViewUtils.isVisibility(child)) {
                        childAt = child;
                        break;
                    }
                    i++;
                }
            }
            targetChild = childAt;
        }
        if (targetChild == null) {
            return 0.0f;
        }
        int[] childLocation = new int[2];
        targetChild.getLocationInWindow(childLocation);
        int childTop = childLocation[1];
        int[] anchorLocation = new int[2];
        anchorView.getLocationInWindow(anchorLocation);
        int anchorTop = anchorLocation[1];
        // Worked example: anchor top 100, measured height 150 and child top 259 give a gap of 9.
        int gap = childTop - (anchorView.getMeasuredHeight() + anchorTop);
        float distance = gap;
        if (distance > threshold) {
            return 0.0f;
        }
        // A gap from 0 to threshold scales linearly. With threshold 18, gap 9 gives 0.5 and gap 0
        // gives 1.0.
        if (gap >= 0 && distance <= threshold) {
            double scaled = ((threshold - distance) / threshold) * 100.0d;
            float topPercent = (float) (Math.round(scaled) / 100.0d);
            if (VLogUtils.sIsDebugOn) {
                LogHelper.logFloatDebug("The distance between NestScrollView and the top is between 0-6dp, topPercent:", topPercent, "VNestScrollViewScrollBlur");
            }
            float percent = Math.min(topPercent, 1.0f);
            return discrete ? percent < 1.0f ? 0.0f : 1.0f : percent;
        }
        // A negative gap means the content already sits under the anchor, so blur is full. The
        // result is 1 whether or not discrete mode is on.
        return 1.0f;
    }

    /**
     * Handles a scroll change by recomputing both edges. The vertical delta dy is added to the
     * bottom distance, so a positive dy lowers the bottom percent.
     */
    @Override // app.blur.ScrollBlurStrategy
    public final void onScrollChanged(View view, int dx, int dy, View topView, View bottomView, float fraction, ScrollBlurCallback scrollBlurCallback) {
        NestedScrollView nestedScrollView = (NestedScrollView) view;
        // The cast succeeds on null, so the null check still catches a missing view after it.
        if (nestedScrollView == null) {
            VLogUtils.d("VNestScrollViewScrollBlur", "scrollView is null");
            return;
        }
        this.scrollY = nestedScrollView.getScrollY();
        float threshold = this.topThreshold;
        boolean discrete = this.isRomBelowOs5;
        if (topView != null) {
            float topPercent = getTopPercent(threshold, discrete, nestedScrollView, topView);
            if (scrollBlurCallback != null) {
                scrollBlurCallback.onScrollTopCalculated(topPercent);
            }
        }
        if (bottomView != null) {
            float bottomPercent = getBottomPercent(dy, threshold, discrete, nestedScrollView, bottomView);
            if (scrollBlurCallback != null) {
                scrollBlurCallback.onScrollBottomCalculated(bottomPercent);
            }
        }
    }

    /**
     * Runs the same top and bottom recomputation as onScrollChanged, using dy as the bottom
     * offset.
     */
    @Override // app.blur.ScrollBlurStrategy
    public final void onScrolled(View view, int dx, int dy, View topView, View bottomView, ScrollBlurCallback scrollBlurCallback) {
        NestedScrollView nestedScrollView = (NestedScrollView) view;
        if (nestedScrollView == null) {
            VLogUtils.d("VNestScrollViewScrollBlur", "scrollView is null");
            return;
        }
        this.scrollY = nestedScrollView.getScrollY();
        float threshold = this.topThreshold;
        boolean discrete = this.isRomBelowOs5;
        if (topView != null) {
            float topPercent = getTopPercent(threshold, discrete, nestedScrollView, topView);
            if (scrollBlurCallback != null) {
                scrollBlurCallback.onScrollTopCalculated(topPercent);
            }
        }
        if (bottomView != null) {
            float bottomPercent = getBottomPercent(dy, threshold, discrete, nestedScrollView, bottomView);
            if (scrollBlurCallback != null) {
                scrollBlurCallback.onScrollBottomCalculated(bottomPercent);
            }
        }
    }

    /**
     * Recomputes both edges outside a scroll event. It passes 0 as the bottom offset, so only the
     * current layout positions count.
     */
    @Override // app.blur.ScrollBlurStrategy
    public final void updateBlur(View view, View topView, View bottomView, ScrollBlurCallback scrollBlurCallback) {
        NestedScrollView nestedScrollView = (NestedScrollView) view;
        this.scrollY = nestedScrollView.getScrollY();
        float threshold = this.topThreshold;
        boolean discrete = this.isRomBelowOs5;
        if (topView != null) {
            float topPercent = getTopPercent(threshold, discrete, nestedScrollView, topView);
            if (scrollBlurCallback != null) {
                scrollBlurCallback.onScrollTopCalculated(topPercent);
            }
        }
        if (bottomView != null) {
            float bottomPercent = getBottomPercent(0, threshold, discrete, nestedScrollView, bottomView);
            if (scrollBlurCallback != null) {
                scrollBlurCallback.onScrollBottomCalculated(bottomPercent);
            }
        }
    }

    /**
     * Holds no per-scroll state to clear, and scrollY keeps its last value.
     */
    @Override // app.blur.ScrollBlurStrategy
    public final void reset() {
    }

    /**
     * Returns the scroll offset stored by the most recent scroll or update call.
     */
    @Override // app.blur.ScrollBlurStrategy
    public final int getScrollMode() {
        return this.scrollY;
    }
}
