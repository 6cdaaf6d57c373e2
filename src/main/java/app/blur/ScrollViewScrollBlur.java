/*
 * Computes blur strengths from 0 to 1 for views above and below a ScrollView from its scroll
 * position and its first child's height, and reports them through ScrollBlurCallback.
 * updateScrollBlur, via updateBlur, ramps the top over the first 12dp of scrolling and the bottom
 * over the last 12dp of content. onScrolled and onScrollChanged ramp over 6dp gaps;
 * onScrollChanged shifts the scroll position by the negated velocity and does not store its
 * results. Each reported value is capped at 1 and snapped to 0 or 1 on ROMs below OS 5.0.
 */
package app.blur;

import android.view.View;
import android.widget.ScrollView;

import app.format.TextHelper;

import com.evmerel.theme.LogHelper;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VRomVersionUtils;

public final class ScrollViewScrollBlur implements ScrollBlurStrategy {
    /**
     * Last scroll position from getScrollY, set by onScrolled and updateScrollBlur and returned by
     * getScrollMode.
     */
    public int scrollY;
    public final float maxBlurDistance = VPixelUtils.dp2Px(12.0f);
    public final float percentRangePx = VPixelUtils.dp2Px(6.0f);
    public final boolean isOldRom = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());
    /**
     * The stored top percent gates onScrollChanged, which stops early once it reaches 1.
     */
    public float topPercent = 0.0f;
    public float bottomPercent = 1.0f;

    @Override // app.blur.ScrollBlurStrategy
    public final void updateBlur(View view, View cardTop, View cardBottom, ScrollBlurCallback scrollBlurCallback) {
        updateScrollBlur((ScrollView) view, cardTop, cardBottom, scrollBlurCallback);
    }

    @Override // app.blur.ScrollBlurStrategy
    public final void onScrollChanged(View view, int scrollX, int scrollY, View cardTop, View cardBottom, float velocityY, ScrollBlurCallback scrollBlurCallback) {
        ScrollView scrollView = (ScrollView) view;
        if (scrollView == null) {
            VLogUtils.d("VScrollViewScrollBlur", "scrollView is null");
            return;
        }
        // Projected position: scrollY minus velocityY, so a velocity of 30 at scrollY 100 projects
        // 70.
        float scrolled = -velocityY + scrollView.getScrollY();
        int height = scrollView.getHeight();
        int childHeight = scrollView.getChildAt(0).getHeight();
        // Bottom of the visible area in content coordinates, less vertical padding; getChildAt(0)
        // relies on the single direct child a ScrollView holds.
        int visibleBottom = (int) (height + scrolled - scrollView.getPaddingTop() - scrollView.getPaddingBottom());
        float range = this.percentRangePx;
        boolean oldRom = this.isOldRom;
        if (cardTop != null) {
            float topEdge = scrollX;
            float topGap = topEdge - scrolled;
            float currentTopPercent = this.topPercent;
            // Once the stored top percent is full, it is reported and the method returns, so the
            // bottom card is not updated in that call.
            if (currentTopPercent >= 1.0f) {
                scrollBlurCallback.onScrollTopCalculated(currentTopPercent);
                return;
            }
            float topPercentTemp;
            // A projection at or above the top, or a gap wider than the range, yields 0; the
            // callback receives 0 here and again below.
            if (!(scrolled <= 0.0f) && !(topGap > range)) {
                // Example at density 3 (range 18px): scrollX 100 and a projection of 91 leave a
                // gap of 9, giving (18 - 9) / 18 = 0.5. A projection beyond scrollX gives 1.
                if (scrolled <= topEdge && 0.0f <= topGap && topGap <= range) {
                    topPercentTemp = (float) (Math.round((range - topGap) / range * 100.0d) / 100.0d);
                } else {
                    topPercentTemp = 1.0f;
                }
            } else {
                if (scrollBlurCallback != null) {
                    scrollBlurCallback.onScrollTopCalculated(0.0f);
                }
                topPercentTemp = 0.0f;
            }
            if (VLogUtils.sIsDebugOn) {
                LogHelper.logFloat("ScrollView calculateNestedScroll topPercentTemp\uff1a", topPercentTemp, "VScrollViewScrollBlur");
            }
            if (scrollBlurCallback != null) {
                float min = Math.min(topPercentTemp, 1.0f);
                if (oldRom) {
                    min = min < 1.0f ? 0.0f : 1.0f;
                }
                scrollBlurCallback.onScrollTopCalculated(min);
            }
        }
        if (cardBottom != null) {
            // The scrollY argument is added to the gap between the visible bottom and the child's
            // height. A gap above the range gives 0; smaller gaps give (range - gap) / range,
            // which exceeds 1 for negative gaps and is capped below. Example: a gap of -6 with
            // range 18 gives 1.33, reported as 1.
            float bottomGap = scrollY + visibleBottom - childHeight;
            float bottomPercentTemp;
            if (bottomGap > range) {
                bottomPercentTemp = 0.0f;
            } else if (bottomGap <= range) {
                bottomPercentTemp = (float) (Math.round((range - bottomGap) / range * 100.0d) / 100.0d);
            } else {
                bottomPercentTemp = 1.0f;
            }
            if (VLogUtils.sIsDebugOn) {
                LogHelper.logFloat("ScrollView calculateNestedScroll bottomPercentTemp\uff1a", bottomPercentTemp, "VScrollViewScrollBlur");
            }
            if (scrollBlurCallback != null) {
                float min2 = Math.min(bottomPercentTemp, 1.0f);
                if (oldRom) {
                    min2 = min2 < 1.0f ? 0.0f : 1.0f;
                }
                scrollBlurCallback.onScrollBottomCalculated(min2);
            }
        }
    }

    @Override // app.blur.ScrollBlurStrategy
    public final int getScrollMode() {
        return this.scrollY;
    }

    /**
     * Uses the same gap formulas as onScrollChanged, but from the actual getScrollY, and stores
     * the results in topPercent and bottomPercent.
     */
    @Override // app.blur.ScrollBlurStrategy
    public final void onScrolled(View view, int scrollX, int scrollY, View cardTop, View cardBottom, ScrollBlurCallback scrollBlurCallback) {
        ScrollView scrollView = (ScrollView) view;
        if (scrollView == null) {
            VLogUtils.d("VScrollViewScrollBlur", "scrollView is null");
            return;
        }
        this.scrollY = scrollView.getScrollY();
        int height = scrollView.getHeight();
        int childHeight = scrollView.getChildAt(0).getHeight();
        int visibleBottom = this.scrollY + height - scrollView.getPaddingTop() - scrollView.getPaddingBottom();
        float range = this.percentRangePx;
        boolean oldRom = this.isOldRom;
        if (cardTop != null) {
            int currentScrollY = this.scrollY;
            int topGap = scrollX - currentScrollY;
            // At or above the top, no blur is reported.
            if (currentScrollY <= 0) {
                this.topPercent = 0.0f;
                if (scrollBlurCallback != null) {
                    scrollBlurCallback.onScrollTopCalculated(0.0f);
                }
            } else {
                float gap = topGap;
                if (gap > range) {
                    this.topPercent = 0.0f;
                } else if (currentScrollY <= scrollX && topGap >= 0 && gap <= range) {
                    this.topPercent = (float) (Math.round((range - gap) / range * 100.0d) / 100.0d);
                } else {
                    this.topPercent = 1.0f;
                }
            }
            if (VLogUtils.sIsDebugOn) {
                TextHelper.appendIntAndLog(new StringBuilder("ScrollView calculateScroll topPercent\uff1a").append(this.topPercent)
                        .append(" , mScrollY : "), this.scrollY, "VScrollViewScrollBlur");
            }
            if (scrollBlurCallback != null) {
                float min = Math.min(this.topPercent, 1.0f);
                this.topPercent = min;
                if (oldRom) {
                    this.topPercent = min < 1.0f ? 0.0f : 1.0f;
                }
                scrollBlurCallback.onScrollTopCalculated(this.topPercent);
            }
        }
        if (cardBottom != null) {
            float bottomGap = scrollY + visibleBottom - childHeight;
            if (bottomGap > range) {
                this.bottomPercent = 0.0f;
            } else if (bottomGap <= range) {
                this.bottomPercent = (float) (Math.round((range - bottomGap) / range * 100.0d) / 100.0d);
            } else {
                this.bottomPercent = 1.0f;
            }
            if (VLogUtils.sIsDebugOn) {
                TextHelper.appendFloatAndLog(new StringBuilder("ScrollView calculateScroll bottomPercent\uff1a"), this.bottomPercent,
                        "VScrollViewScrollBlur");
            }
            if (scrollBlurCallback != null) {
                float min2 = Math.min(this.bottomPercent, 1.0f);
                this.bottomPercent = min2;
                if (oldRom) {
                    this.bottomPercent = min2 < 1.0f ? 0.0f : 1.0f;
                }
                scrollBlurCallback.onScrollBottomCalculated(this.bottomPercent);
            }
        }
    }

    /**
     * Ramps both percents over maxBlurDistance: the top grows with scrollY and the bottom with the
     * content still below the visible area. Example at density 3 (36px): scrollY 18 gives 0.5 at
     * the top, and 9px of remaining content gives 0.25 at the bottom.
     */
    public final void updateScrollBlur(ScrollView scrollView, View cardTop, View cardBottom, ScrollBlurCallback callback) {
        this.scrollY = scrollView.getScrollY();
        int height = scrollView.getHeight();
        int childHeight = scrollView.getChildAt(0).getHeight();
        int visibleBottom = this.scrollY + height - scrollView.getPaddingTop() - scrollView.getPaddingBottom();
        boolean oldRom = this.isOldRom;
        float maxDistance = this.maxBlurDistance;
        if (cardTop != null) {
            int currentScrollY = this.scrollY;
            // A negative scroll position is logged and reported as 0, and it is reported again in
            // the block below.
            if (currentScrollY < 0) {
                if (VLogUtils.sIsDebugOn) {
                    TextHelper.appendIntAndLog(new StringBuilder("scrollY "), this.scrollY, "VScrollViewScrollBlur");
                }
                this.topPercent = 0.0f;
                if (callback != null) {
                    callback.onScrollTopCalculated(0.0f);
                }
            } else if (currentScrollY == 0) {
                this.topPercent = 0.0f;
                if (VLogUtils.sIsDebugOn) {
                    VLogUtils.d("TAG", "ScrollView is in the initialization position and no blur is performed");
                }
            } else if (Math.abs(currentScrollY) <= maxDistance) {
                this.topPercent = (float) (Math.round(Math.abs(this.scrollY) / maxDistance * 100.0d) / 100.0d);
            } else {
                this.topPercent = 1.0f;
            }
            if (callback != null) {
                float min = Math.min(this.topPercent, 1.0f);
                this.topPercent = min;
                if (oldRom) {
                    this.topPercent = min < 1.0f ? 0.0f : 1.0f;
                }
                callback.onScrollTopCalculated(this.topPercent);
            }
        }
        if (cardBottom != null) {
            int bottomGap = visibleBottom - childHeight;
            // A visible bottom at or past the child's end means no content lies below, so there is
            // no bottom blur.
            if (bottomGap >= 0) {
                this.bottomPercent = 0.0f;
            } else if (Math.abs(bottomGap) <= maxDistance) {
                this.bottomPercent = (float) (Math.round(Math.abs(bottomGap) / maxDistance * 100.0d) / 100.0d);
                if (VLogUtils.sIsDebugOn) {
                    TextHelper.appendFloatAndLog(new StringBuilder("The distance between ScrollView and the bottom navigation bar is 0-12dp, blur percentage:"),
                            this.bottomPercent, "VScrollViewScrollBlur");
                }
            } else {
                this.bottomPercent = 1.0f;
            }
            if (callback != null) {
                float min2 = Math.min(this.bottomPercent, 1.0f);
                this.bottomPercent = min2;
                if (oldRom) {
                    this.bottomPercent = min2 < 1.0f ? 0.0f : 1.0f;
                }
                callback.onScrollBottomCalculated(this.bottomPercent);
            }
        }
    }
}
