/*
 * Turns the scroll position of a NestedScrollView into top and bottom blur percentages from 0 to 1
 * and pushes them to a ScrollBlurCallback. updateBlur runs calculateInitialBlur, which scales
 * against blurRange; onScrolled runs calculateScroll and onScrollChanged runs
 * calculateNestedScroll, which scale against slideThreshold and the caller's paddings. The fields
 * scrollY, topPercent and bottomPercent carry results between calls, and calculateNestedScroll
 * stops early when an earlier call left topPercent at 1. Once reset sets useBottomViewPosition,
 * the bottom gap is measured in window coordinates between the last visible child and bottomView
 * instead of from content height.
 */
package app.blur;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VViewUtils;

/**
 * 直接滑动 NestedScrollView/ScrollView 时
 */
public final class NestedScrollViewBlur implements ScrollBlurStrategy {
    private static final String TAG = "VNestScrollViewScrollBlur";
    /**
     * Scroll offset saved by calculateScroll and calculateInitialBlur and returned by
     * getScrollMode; calculateNestedScroll reads the live offset and does not update it.
     */
    public int scrollY;
    /**
     * Distance over which calculateInitialBlur ramps a percentage from 0 to 1.
     */
    public final float blurRange = VPixelUtils.dp2Px(12);
    /**
     * Distance over which calculateScroll and calculateNestedScroll ramp a percentage; a gap
     * larger than this gives no blur.
     */
    public final float slideThreshold = VPixelUtils.dp2Px(6);
    /**
     * Read once at construction; when set, every reported percentage is snapped to 0 or 1 so blur
     * is only fully on or off.
     */
    public final boolean isOldRom = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());
    /**
     * When true, the bottom gap is the window distance from the last visible child's bottom to
     * bottomView's top rather than a content-height difference.
     */
    public boolean useBottomViewPosition = false;
    /**
     * Last top percentage kept between calls; calculateNestedScroll only reads it, except that it
     * zeroes it when the view has zero height.
     */
    public float topPercent = 0.0f;
    public float bottomPercent = 1.0f;

    /**
     * 查找最后一可见个子视图
     * @param scrollView NestedScrollView 视图
     * @return 最后一可见个子视图，没有则为 null
     */
    public static View findLastVisibleChild(NestedScrollView scrollView) {
        // Only the first child counts, the usual single content child of a NestedScrollView.
        View child = scrollView.getChildAt(0);
        // A direct child that is not a ViewGroup is returned as is, with no visibility check.
        if (!(child instanceof ViewGroup)) {
            return child;
        }
        ViewGroup viewGroup = (ViewGroup) child;
        View lastChild;

        // Walks the content's children from the end so the first visible match is the lowest child
        // in the layout.
        for (int i = viewGroup.getChildCount(); i >= 0 ; i--) {
            lastChild = VViewUtils.getChildAt(viewGroup, i);
            if (VViewUtils.isVisibility(lastChild)) {
                return lastChild;
            }
        }
        // Reached when no child passes the visibility check, and callers then skip the
        // window-position measurement.
        return null;
    }

    /**
     * Computes blur from the current resting position, with no scroll delta.
     */
    @Override
    public void updateBlur(View scrollView, View topView, View bottomView, ScrollBlurCallback callback) {
        calculateInitialBlur((NestedScrollView) scrollView, topView, bottomView, callback);
    }

    /**
     * Handles a scroll still in progress; dy is applied against the current offset to estimate
     * where the view is heading.
     */
    @Override
    public void onScrollChanged(View scrollView, int paddingTop, int paddingBottom, View topView, View bottomView, float dy, ScrollBlurCallback callback) {
        calculateNestedScroll((NestedScrollView) scrollView, paddingTop, paddingBottom, topView, bottomView, dy, callback);
    }

    /**
     * Returns the offset stored by the most recent calculateScroll or calculateInitialBlur.
     */
    @Override
    public int getScrollMode() {
        return scrollY;
    }

    /**
     * Handles a finished scroll step using the view's actual offset.
     */
    @Override
    public void onScrolled(View scrollView, int paddingTop, int paddingBottom, View topView, View bottomView, ScrollBlurCallback callback) {
        calculateScroll((NestedScrollView) scrollView, paddingTop, paddingBottom, topView, bottomView, callback);
    }

    /**
     * Switches later bottom calculations to window-position measurement; nothing here switches it
     * back.
     */
    @Override
    public void reset() {
        useBottomViewPosition = true;
    }

    /**
     * NestedScrollView 滚动时，计算顶部和底部模糊
     *
     * @param scrollView NestedScrollView
     */
    public final void calculateNestedScroll(final NestedScrollView scrollView, final int paddingTop, final int paddingBottom, View topView, View bottomView, float dy, ScrollBlurCallback callback) {
        if (scrollView == null) {
            VLogUtils.d(TAG, "scrollView is null");
            return;
        }
        // Estimated offset: with scrollY 20 and dy 4 the value is 16, so the percentages follow
        // the pending movement.
        float scrollYPixel = -dy + scrollView.getScrollY();

        // 获取 NestScrollView 的可视区域
        int scrollViewHeight = scrollView.getHeight();
        // Content height of the single child; the bottom gap is derived from it.
        int scrollViewContentHeight = scrollView.getChildAt(0).getHeight();
        // 获取 NestScrollView 底部的位置
        int scrollViewBottom = (int) (scrollViewHeight + scrollYPixel - scrollView.getPaddingTop() - scrollView.getPaddingBottom());

        float threshold = slideThreshold;
        final boolean isOldRom = this.isOldRom;
        // 控制 NestedScrollView 顶部模糊
        if (topView != null) {
            float topPercentTemp = 0.0f;

            // A view that has not been laid out yet has zero height, and the top then reports 0.
            if (scrollViewHeight == 0) {
                topPercent = topPercentTemp;
            } else {
                // view 到顶部的距离 = paddingTop - NestedScrollY
                float distance = paddingTop - scrollYPixel;
                // When a previous call left topPercent at 1, that value is reported and the method
                // returns before any bottom calculation.
                if (topPercent >= 1f) {
                    callback.onScrollTopCalculated(topPercent);
                    return;
                }
                // 当 NestScrollView 滑动到顶部的时候, 顶部模糊百分比为0
                // paddingTop 代表滑动临界值
                if (scrollYPixel <= 0||distance > threshold) {
                    topPercentTemp = 0.0f;
                    if (callback != null) {
                        callback.onScrollTopCalculated(topPercentTemp);
                    }
                } else if (scrollYPixel <= paddingTop && distance >= 0 && distance <= threshold) {
                    // Linear ramp rounded to two decimals: with threshold 12, paddingTop 20 and
                    // offset 14, distance is 6 and the result is (12 - 6) / 12 = 0.5.
                    topPercentTemp = (float) (Math.round((threshold - distance) / threshold * 100.0) / 100.0);
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d(TAG, "the top sliding of NestScrollView is between 0-6dp, topPercentTemp:" + topPercentTemp);
                    }
                } else {
                    // Scrolled past paddingTop, so distance is negative, for example paddingTop 20
                    // and offset 30, and blur is full.
                    topPercentTemp = 1.0f;
                }
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "NestScrollView calculateNestedScroll topPercentTemp：" + topPercentTemp);
            }
            // The ramp can go above 1 when distance is negative, so the value is capped before it
            // is reported.
            topPercentTemp = Math.min(topPercentTemp, 1.0f);
            if (isOldRom) {
                topPercentTemp = (topPercentTemp < 1) ? 0 : 1;
            }
            if (callback != null) {
                callback.onScrollTopCalculated(topPercentTemp);
            }
        }

        // 控制底部View的模糊
        if (bottomView == null) {
            return;
        }
        float bottomPercentTemp = 0.0f;
        // The last visible child is needed only to allow the window-position measurement below.
        View lastView = findLastVisibleChild(scrollView);

        if (useBottomViewPosition) {
            lastView = findLastVisibleChild(scrollView);
        }
        float bottomDistance;
        // Without a laid-out view or a visible child, the bottom percentage stays 0.
        if (scrollViewHeight != 0 && lastView != null) {
            // 判断当前是否是滑动到最底部
            bottomDistance = paddingBottom + scrollViewBottom - scrollViewContentHeight;
            if (useBottomViewPosition) {
                // 以 NestScrollView 的滚动区域底部为基准，判断距离 bottomView 的距离
                int[] lastViewLocation = new int[2];
                // Window coordinates put lastView and bottomView, which may sit in different
                // parents, on one axis.
                lastView.getLocationInWindow(lastViewLocation);
                final int childViewBottom = lastViewLocation[1] + lastView.getHeight();

                int[] bottomViewLocation = new int[2];
                bottomView.getLocationInWindow(bottomViewLocation);
                final int bottomViewTop = bottomViewLocation[1];
                // Positive while the last child's bottom is above bottomView; it turns negative
                // once they overlap.
                bottomDistance = bottomViewTop - childViewBottom;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "calculateNestedScroll bottomDistance=" + bottomDistance
                            + ", bottomViewTop=" + bottomViewTop + ", childViewBottom=" + childViewBottom
                            + ", marginBottom=" + paddingBottom);
                }
            }

            // A gap larger than threshold means the content ends well clear of bottomView, so
            // there is no bottom blur.
            if (bottomDistance > threshold) {
                bottomPercentTemp = 0.0f;
            } else if (bottomDistance <= threshold) {
                // Same ramp as the top: with threshold 12 a gap of 3 gives 0.75, and a gap of -6
                // gives 1.5, which is capped to 1 below.
                bottomPercentTemp = (float) (Math.round((threshold - bottomDistance) / threshold * 100.0) / 100.0);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "the bottom sliding of NestScrollView is between 0-6dp, bottomPercentTemp:" + bottomPercentTemp);
                }
            }  else {
                bottomPercentTemp = 1.0f;
            }
        } else {
            // Only in this no-measurement case is the stored bottomPercent changed; the computed
            // value lives in the local only.
            bottomPercent = bottomPercentTemp;
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "NestScrollView calculateNestedScroll bottomPercentTemp：" + bottomPercentTemp);
        }
        // Caps overlap values above 1 before the ROM snap and the callback.
        bottomPercentTemp = Math.min(bottomPercentTemp, 1.0f);
        if (isOldRom) {
            bottomPercentTemp = (bottomPercentTemp < 1) ? 0 : 1;
        }
        if (callback != null) {
            callback.onScrollBottomCalculated(bottomPercentTemp);
        }

    }

    /**
     * NestedScrollView/ScrollView 滚动的时候处理顶部和底部模糊逻辑
     *
     * @param scrollView 滚动的 View
     */
    public final void calculateScroll(final NestedScrollView scrollView, final int paddingTop, final int paddingBottom, View topView, View bottomView, ScrollBlurCallback callback) {
        if (scrollView == null) {
            VLogUtils.d(TAG, "scrollView is null");
            return;
        }
        // 记录当前滚动距离
        scrollY = scrollView.getScrollY();
        // 获取 NestScrollView 的可视区域
        int scrollViewHeight = scrollView.getHeight();
        // Content height of the single child, compared against the visible bottom edge.
        int scrollViewContentHeight = scrollView.getChildAt(0).getHeight();
        // 获取 NestScrollView 底部的位置
        int scrollViewBottom = scrollY + scrollViewHeight - scrollView.getPaddingTop() - scrollView.getPaddingBottom();

        float threshold = slideThreshold;
        final boolean isOldRom = this.isOldRom;
        // 控制顶部模糊
        if (topView != null) {
            // Height 0 before layout means no top blur.
            if (scrollViewHeight == 0) {
                topPercent = 0.0f;
            } else {
                // view 到顶部的距离 = paddingTop - NestedScrollY
                int distance = paddingTop - scrollY;
                // 当 NestScrollView 滑动到顶部的时候, 顶部模糊百分比为0
                // paddingTop 代表滑动临界值
                if (scrollY > 0 && distance <= threshold) {
                    // Within paddingTop and the threshold band the top ramps; with threshold 12,
                    // paddingTop 10 and scrollY 4, distance 6 gives 0.5, and scrolling past
                    // paddingTop gives 1.
                    if (scrollY <= paddingTop && distance >= 0 && distance <= threshold) {
                        topPercent = (float)(Math.round((threshold - distance) / threshold * 100.0) / 100.0);
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d(TAG, "The distance between NestScrollView and the top is between 0-6dp, topPercent:" + topPercent);
                        }
                    } else {
                        topPercent = 1.0f;
                    }
                } else {
                    topPercent = 0.0f;
                }
            }
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "NestScrollView calculateScroll topPercent：" + topPercent);
            }
            if (callback != null) {
                topPercent = Math.min(topPercent, 1.0f);
                if (isOldRom) {
                    topPercent = (topPercent < 1) ? 0 : 1;
                }
                callback.onScrollTopCalculated(topPercent);
            }
        }

        // 控制底部View的模糊
        if (bottomView == null) {
            return;
        }

        // Default bottom gap from content geometry, kept whenever the window measurement below
        // cannot run.
        int bottomDistance = paddingBottom + scrollViewBottom - scrollViewContentHeight;
        // Window-position measurement replaces the default gap only after reset has been called.
        if (useBottomViewPosition) {
            View lastView = findLastVisibleChild(scrollView);

            // Skipped before layout or when no child is visible, so bottomDistance keeps its
            // content-based value.
            if (scrollViewHeight != 0 && lastView != null) {

                // 以 NestScrollView 的滚动区域底部为基准，判断距离 bottomView 的距离
                int[] lastViewLocation = new int[2];
                lastView.getLocationInWindow(lastViewLocation);
                final int childViewBottom = lastViewLocation[1] + lastView.getHeight();

                int[] bottomViewLocation = new int[2];
                bottomView.getLocationInWindow(bottomViewLocation);
                final int bottomViewTop = bottomViewLocation[1];

                // Window-space gap between the last child's bottom and bottomView's top.
                bottomDistance = bottomViewTop - childViewBottom;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "calculateNestedScroll bottomDistance:" + bottomDistance + ", childViewBottom:" + childViewBottom + ", bottomViewTop:" + bottomViewTop);
                }
            } else {
                // This store is overwritten by the threshold check that follows, because
                // bottomDistance still holds the content gap.
                bottomPercent = 0.0f;
            }
        }

        // Gap beyond threshold gives no bottom blur; otherwise the same rounded ramp as the top
        // applies.
        if (bottomDistance > threshold) {
            bottomPercent = 0.0f;
        } else if (bottomDistance <= threshold) {
            // Integer gap divided by the float threshold: a gap of 0 at threshold 12 gives 1.0,
            // and a negative gap exceeds 1 until capped.
            bottomPercent = (float) (Math.round((threshold - bottomDistance) / threshold * 100.0) / 100.0);
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d(TAG, "the bottom sliding of NestScrollView is between 0-6dp, bottomPercent:" + bottomPercent);
            }
        } else {
            bottomPercent = 1.0f;
        }

        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "NestScrollView calculateScroll bottomPercent：" + bottomPercent);
        }
        if (callback != null) {
            // Capping and the old-ROM snap change the stored field only when a callback is
            // present.
            bottomPercent = Math.min(bottomPercent, 1.0f);
            if (isOldRom) {
                bottomPercent = (bottomPercent < 1) ? 0 : 1;
            }
            callback.onScrollBottomCalculated(bottomPercent);
        }
    }

    /**
     * 初始化模糊
     * @param scrollView NestedScrollView 实例
     * @param callback 模糊回调
     */
    public final void calculateInitialBlur(final NestedScrollView scrollView, View topView, View bottomView, ScrollBlurCallback callback) {
        // 记录当前滚动距离
        scrollY = scrollView.getScrollY();
        // 获取 NestScrollView 的可视区域
        int scrollViewHeight = scrollView.getHeight();
        // At the bottom of the content, scrollY plus visible height equals this value, a case
        // checked below.
        int scrollViewContentHeight = scrollView.getChildAt(0).getHeight();
        // 获取 NestScrollView 底部的位置
        int scrollViewBottom = scrollY + scrollViewHeight;

        final boolean isOldRom = this.isOldRom;
        // Initial blur ramps over blurRange, twice slideThreshold, so it builds more gradually
        // than the per-scroll methods.
        float blurRange = this.blurRange;
        // 控制 NestedScrollView 顶部模糊
        if (topView != null) {
            // A view at its starting offset shows no top blur.
            if (scrollY == 0) {
                topPercent = 0.0f;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "NestedScrollView is in the initialization position and no blur is performed");
                }
            } else if (Math.abs(scrollY) <= blurRange) {
                // Proportional ramp: with blurRange 24 and scrollY 6 the result is 0.25.
                topPercent = (float) (Math.round(Math.abs(scrollY) / blurRange * 100.0) / 100.0);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "The distance between NestedScrollView and the bottom navigation bar is 0-12dp, blur percentage:" + topPercent);
                }
            } else {
                topPercent = 1.0f;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "NestedScrollView and bottom navigation bar have overlapped, blur percentage: 1");
                }
            }
            if (callback != null) {
                topPercent = Math.min(topPercent, 1.0f);
                if (isOldRom) {
                    topPercent = (topPercent < 1) ? 0 : 1;
                }
                callback.onScrollTopCalculated(topPercent);
            }
        }

        // 控制 NestedScrollView 底部模糊
        if (bottomView != null) {
            // NestedScrollView 滑动到最底部时 scrollViewBottom == scrollViewContentHeight
            int deltaPosition = scrollViewBottom - scrollViewContentHeight;
            // Zero means the visible bottom, padding not subtracted here, meets the end of content
            // exactly, so there is no bottom blur.
            if (deltaPosition == 0) {
                // 滑动到最底部，底部工具栏不需要实现模糊
                bottomPercent = 0.0f;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "NestedScrollView has slid to the bottom, and the bottom navigation bar is not blurred:  0");
                }
            } else if (Math.abs(deltaPosition) <= blurRange) {
                // Closeness to the end scales the blur: with blurRange 24 and 12 px of content
                // left, the result is 0.5.
                bottomPercent = (float) (Math.round(Math.abs(deltaPosition) / blurRange * 100.0) / 100.0);
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "The distance between NestedScrollView and the bottom navigation bar is 0-12dp, blur percentage:" + bottomPercent);
                }
            } else {
                //模糊范围外，返回1
                bottomPercent = 1.0f;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d(TAG, "NestedScrollView and bottom navigation bar have overlapped, blur percentage: 1");
                }
            }
            // As with the top, capping and the old-ROM snap apply only when a callback is
            // supplied.
            if (callback != null) {
                bottomPercent = Math.min(bottomPercent, 1.0f);
                if (isOldRom) {
                    bottomPercent = (bottomPercent < 1) ? 0 : 1;
                }
                callback.onScrollBottomCalculated(bottomPercent);
            }
        }
    }

}
