/*
 * Turns a RecyclerView's scroll state into blur strengths from 0 to 1 for a view above the list
 * (cardTop) and a view below it (cardBottom), and reports them through
 * ScrollBlurCallback.onScrollTopCalculated and onScrollBottomCalculated. updateBlur, via
 * calculateBlur, derives both values from the scroll offset and the last item's position across a
 * 12dp span. onScrolled and onScrollChanged instead measure gaps of at most 6dp between the first
 * or last item and the cards. Percent and distance fields persist between calls, so
 * onScrollChanged can forward values left by earlier calls. reset turns on blurActive; from then
 * on, gaps are measured in window coordinates and onScrollChanged recomputes the top gap itself.
 */
package app.blur;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.format.TextHelper;

import com.torviria.core.R;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;

import java.util.Objects;

public final class RecyclerViewScrollBlur implements ScrollBlurStrategy {
    /**
     * 12dp in pixels; copied into maxBlurDistance, the span over which calculateBlur ramps a
     * percent from 0 to 1.
     */
    public static final int blurDistancePx = VPixelUtils.dp2Px(12.0f);
    public static final int defaultDistancePx = VPixelUtils.dp2Px(12.0f);
    /**
     * Cached from the RecyclerView on the first onScrolled or onScrollChanged call and only set
     * while null. calculateBottomPercent returns early while it is still null, so updateBlur alone
     * never fills it.
     */
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Last vertical scroll offset from computeVerticalScrollOffset, written by onScrolled and
     * calculateBlur and returned by getScrollMode.
     */
    public int scrollOffset;
    public final float maxBlurDistance = blurDistancePx;
    /**
     * 6dp in pixels: the gap range over which calculateTopPercent and calculateBottomPercent ramp
     * a percent linearly. Wider gaps mean no blur and negative gaps mean full blur.
     */
    public final float percentRangePx = VResUtils.dp2Px(6);
    /**
     * True on ROM versions below OS 5.0 according to VRomVersionUtils. Every reported percent is
     * then snapped so that anything below 1 becomes 0, making the blur all-or-nothing.
     */
    public final boolean isOldRom = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());
    /**
     * Signed pixel gaps between the first item's bottom and cardTop's bottom, and between
     * cardBottom's top and the last item's bottom. They persist between calls and feed the percent
     * calculations and ScrollBlurUtils.calculateSpacingBlur.
     */
    public float topDistance = 0.0f;
    public float bottomDistance = 0.0f;
    /**
     * Reused buffer for the window's display metrics in calculateBlur's fallback path.
     */
    public final DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Set only by reset. It selects window-coordinate measurement with decoration offsets instead
     * of the scroll-offset or parent-coordinate formulas.
     */
    public boolean blurActive = false;
    /**
     * Current blur strengths, kept between calls; bottomPercent starts at 1, so the bottom card
     * starts fully blurred until a calculation runs.
     */
    public float topPercent = 0.0f;
    public float bottomPercent = 1.0f;

    @Override // app.blur.ScrollBlurStrategy
    public final void updateBlur(View view, View cardTop, View cardBottom, ScrollBlurCallback scrollBlurCallback) {
        // The cast is unchecked, so view must be a RecyclerView.
        calculateBlur((RecyclerView) view, cardTop, cardBottom, scrollBlurCallback);
    }

    /**
     * Handles a scroll change that carries a vertical velocity. When blurActive is set, it
     * refreshes topDistance from window positions but keeps the topPercent left by earlier calls,
     * unless the first item view is missing or the list has no adapter or is detached. It then
     * refreshes the bottom gap with isBlur true and hands both gaps, both percents and the
     * velocity to ScrollBlurUtils.calculateSpacingBlur, which reports to the callback. If the view
     * or the callback is null, nothing is computed.
     */
    @Override // app.blur.ScrollBlurStrategy
    public final void onScrollChanged(View view, int scrollX, int scrollY, View cardTop, View cardBottom, float velocityY, ScrollBlurCallback scrollBlurCallback) {
        RecyclerView recyclerView = (RecyclerView) view;
        if (recyclerView != null && scrollBlurCallback != null) {
            if (this.layoutManager == null) {
                this.layoutManager = recyclerView.getLayoutManager();
            }
            if (this.blurActive) {
                if (recyclerView.getAdapter() == null) {
                    this.topPercent = 0.0f;
                } else if (recyclerView.getChildCount() > 0 && VViewUtils.isVisibilityAttach(recyclerView)) {
                    View firstItem;
                    if (this.layoutManager == null) {
                        VLogUtils.d("VRecycleViewScrollBlur", "RecyclerView.LayoutManager is null");
                        firstItem = null;
                    } else {
                        firstItem = VViewUtils.getItemViewByRecyclerView(recyclerView, 0);
                    }
                    // When no view comes back for adapter position 0, the top card gets full blur.
                    if (firstItem != null) {
                        int[] itemLocation = new int[2];
                        firstItem.getLocationInWindow(itemLocation);
                        int itemTop = itemLocation[1];
                        // Window-space bottom of the first item: its window top plus the height of
                        // the last item decoration's offset rect. getDecorationOffsets leaves that
                        // rect empty unless the list carries its opt-in tag.
                        int itemBottom = getDecorationOffsets(firstItem, recyclerView).height() + itemTop;
                        int[] topViewLocation = new int[2];
                        cardTop.getLocationInWindow(topViewLocation);
                        int topViewTop = topViewLocation[1];
                        // Positive when the first item's bottom lies below cardTop's bottom edge.
                        // Example: an item bottom at 300 and cardTop at window y 200 with height
                        // 90 give 300 - 290 = 10.
                        this.topDistance = itemBottom - (cardTop.getMeasuredHeight() + topViewTop);
                    } else {
                        this.topDistance = 0.0f;
                        this.topPercent = 1.0f;
                    }
                } else {
                    this.topPercent = 0.0f;
                }
            }
            // An empty or adapterless list reports no blur at both edges and skips
            // calculateSpacingBlur.
            if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) {
                this.topPercent = 0.0f;
                this.bottomPercent = 0.0f;
                scrollBlurCallback.onScrollTopCalculated(0.0f);
                scrollBlurCallback.onScrollBottomCalculated(this.bottomPercent);
            } else {
                if (cardBottom != null) {
                    // With isBlur true, the active-mode gap is clamped at 0; in the other mode the
                    // previous gap is kept unless the last item ends above cardBottom.
                    calculateBottomPercent(recyclerView, cardBottom, true);
                }
                ScrollBlurUtils.calculateSpacingBlur(this.blurActive, this.topDistance, this.bottomDistance, velocityY, this.percentRangePx, this.topPercent, this.bottomPercent, scrollBlurCallback);
            }
        } else {
            VLogUtils.e("VRecycleViewScrollBlur", "recyclerView is null");
        }
    }

    @Override // app.blur.ScrollBlurStrategy
    public final int getScrollMode() {
        return this.scrollOffset;
    }

    /**
     * Recomputes and reports both percents after a scroll. The top uses the first item's window
     * position when blurActive is set, and otherwise the difference between scrollX and the scroll
     * offset; both go through calculateTopPercent. The bottom goes through calculateBottomPercent
     * with isBlur false. Each value is capped at 1 and snapped on old ROMs before it is reported;
     * with a null callback the raw percents are still stored.
     */
    @Override // app.blur.ScrollBlurStrategy
    public final void onScrolled(View view, int scrollX, int scrollY, View cardTop, View cardBottom, ScrollBlurCallback scrollBlurCallback) {
        int childCount;
        RecyclerView recyclerView = (RecyclerView) view;
        if (recyclerView != null) {
            if (this.layoutManager == null) {
                this.layoutManager = recyclerView.getLayoutManager();
            }
            boolean oldRom = this.isOldRom;
            if (cardTop != null) {
                // Recorded even when the list is empty, so getScrollMode reflects the latest
                // offset.
                this.scrollOffset = recyclerView.computeVerticalScrollOffset();
                if (VLogUtils.sIsDebugOn) {
                    TextHelper.appendIntAndLog(new StringBuilder("Scroll offset\uff1a"), this.scrollOffset, "VRecycleViewScrollBlur");
                }
                // childCount is assigned inside the condition; short-circuiting guarantees it is
                // set whenever the else-if below runs.
                if (recyclerView.getAdapter() == null || (childCount = recyclerView.getChildCount()) <= 0 || recyclerView.getAdapter().getItemCount() <= 0) {
                    this.topPercent = 0.0f;
                } else if (childCount > 0 && VViewUtils.isVisibilityAttach(recyclerView)) {
                    if (this.blurActive) {
                        View firstItem;
                        if (this.layoutManager == null) {
                            VLogUtils.d("VRecycleViewScrollBlur", "RecyclerView.LayoutManager is null");
                            firstItem = null;
                        } else {
                            firstItem = VViewUtils.getItemViewByRecyclerView(recyclerView, 0);
                        }
                        if (firstItem != null) {
                            int[] itemLocation = new int[2];
                            firstItem.getLocationInWindow(itemLocation);
                            int itemTop = itemLocation[1];
                            int itemBottom = getDecorationOffsets(firstItem, recyclerView).height() + itemTop;
                            int[] topViewLocation = new int[2];
                            cardTop.getLocationInWindow(topViewLocation);
                            int topViewTop = topViewLocation[1];
                            this.topDistance = itemBottom - (cardTop.getMeasuredHeight() + topViewTop);
                            calculateTopPercent();
                        } else {
                            this.topPercent = 1.0f;
                        }
                    } else {
                        // scrollX acts as a threshold offset here. With scrollX 40 and offset 37
                        // the gap is 3, which falls inside the 6dp ramp; with offset 50 the gap is
                        // -10, which gives full blur.
                        this.topDistance = scrollX - this.scrollOffset;
                        calculateTopPercent();
                    }
                } else {
                    this.topPercent = 0.0f;
                }
                if (scrollBlurCallback != null) {
                    // Capping and snapping write back into topPercent, so later onScrollChanged
                    // calls forward the adjusted value.
                    float min = Math.min(this.topPercent, 1.0f);
                    this.topPercent = min;
                    if (oldRom) {
                        this.topPercent = min < 1.0f ? 0.0f : 1.0f;
                    }
                    scrollBlurCallback.onScrollTopCalculated(this.topPercent);
                }
            }
            if (cardBottom != null) {
                calculateBottomPercent(recyclerView, cardBottom, false);
                if (scrollBlurCallback != null) {
                    float min2 = Math.min(this.bottomPercent, 1.0f);
                    this.bottomPercent = min2;
                    if (oldRom) {
                        this.bottomPercent = min2 < 1.0f ? 0.0f : 1.0f;
                    }
                    scrollBlurCallback.onScrollBottomCalculated(this.bottomPercent);
                }
            }
        } else {
            VLogUtils.e("VRecycleViewScrollBlur", "recyclerView is null");
        }
    }

    /**
     * Computes percents from scroll distance rather than card gaps. The top ramps linearly as the
     * offset goes from 0 to maxBlurDistance, and the bottom ramps as the last item's bottom passes
     * up to maxBlurDistance below cardBottom's top. It reads the layout manager into a local and
     * leaves the cached field untouched.
     */
    public final void calculateBlur(RecyclerView recyclerView, View cardTop, View cardBottom, ScrollBlurCallback callback) {
        RecyclerView.LayoutManager layoutManager;
        // If getLayoutManager throws, the whole update is abandoned and both percents stay
        // unchanged.
        try {
            layoutManager = recyclerView.getLayoutManager();
        } catch (Exception e) {
            VLogUtils.e("VRecycleViewScrollBlur", "RecyclerView.LayoutManager is null");
            return;
        }
        boolean oldRom = this.isOldRom;
        float maxDistance = this.maxBlurDistance;
        if (cardTop != null) {
            this.scrollOffset = recyclerView.computeVerticalScrollOffset();
            if (VLogUtils.sIsDebugOn) {
                TextHelper.appendIntAndLog(new StringBuilder("Scroll offset\uff1a"), this.scrollOffset, "VRecycleViewScrollBlur");
            }
            int offset = this.scrollOffset;
            if (offset <= maxDistance) {
                // Example at density 3: maxDistance is 36px, and an offset of 18 gives 18 / 36 =
                // 0.5. Rounding the value times 100 keeps two decimals, so 0.4567 becomes 0.46.
                this.topPercent = (float) (Math.round(Math.abs(offset) / maxDistance * 100.0d) / 100.0d);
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
            if (layoutManager == null) {
                VLogUtils.d("VRecycleViewScrollBlur", "LayoutManager is null");
                return;
            }
            int itemCount = layoutManager.getItemCount();
            int lastPosition = itemCount - 1;
            int top = cardBottom.getTop();
            View lastItem = layoutManager.findViewByPosition(lastPosition);
            // Requires the last item to be laid out and cardBottom's top to be positive; both
            // edges are in parent coordinates.
            if (lastItem != null && top > 0) {
                // Positive when the last item extends past cardBottom's top; negative when it ends
                // above it, which means no blur.
                int distance = lastItem.getBottom() - top;
                if (distance < 0 || distance > maxDistance) {
                    if (distance < 0) {
                        this.bottomPercent = 0.0f;
                    } else {
                        this.bottomPercent = 1.0f;
                    }
                } else {
                    this.bottomPercent = (float) (Math.round(Math.abs(distance) / maxDistance * 100.0d) / 100.0d);
                }
                if (VLogUtils.sIsDebugOn) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("distance = ");
                    sb.append(distance);
                    sb.append(", Blur percentage:");
                    TextHelper.appendFloatAndLog(sb, this.bottomPercent, "VRecycleViewScrollBlur");
                }
                if (callback != null) {
                    float min2 = Math.min(this.bottomPercent, 1.0f);
                    this.bottomPercent = min2;
                    if (oldRom) {
                        this.bottomPercent = min2 < 1.0f ? 0.0f : 1.0f;
                    }
                    callback.onScrollBottomCalculated(this.bottomPercent);
                }
            } else {
                // If cardBottom's height plus the display height reaches the list height, full
                // blur is reported at once. Otherwise full blur is reported only when the adapter
                // has items, and Objects.requireNonNull throws if no adapter is set.
                int height = recyclerView.getHeight();
                WindowManager windowManager = (WindowManager) recyclerView.getContext().getSystemService("window");
                DisplayMetrics displayMetrics = this.displayMetrics;
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                }
                // A zero height, as when no WindowManager is available, falls back to a value
                // scaled by the system display density.
                if (displayMetrics.heightPixels == 0) {
                    displayMetrics.heightPixels = (int) ((Resources.getSystem().getDisplayMetrics().density * 2400.0f) + 0.5f);
                }
                float measuredHeight = cardBottom.getMeasuredHeight() + displayMetrics.heightPixels;
                if (measuredHeight >= height) {
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("allHeight " + measuredHeight + ", recyclerViewHeight " + height);
                    }
                    this.bottomPercent = 1.0f;
                    if (callback != null) {
                        callback.onScrollBottomCalculated(1.0f);
                    }
                } else if (Objects.requireNonNull(recyclerView.getAdapter()).getItemCount() > 0) {
                    this.bottomPercent = 1.0f;
                    if (callback != null) {
                        callback.onScrollBottomCalculated(1.0f);
                    }
                }
            }
        }
    }

    /**
     * Only sets blurActive; no code here clears it again, so every later calculation uses the
     * window-coordinate formulas.
     */
    @Override // app.blur.ScrollBlurStrategy
    public final void reset() {
        this.blurActive = true;
    }

    /**
     * Delegates to ScrollBlurUtils.calculateScrollBlur with the 12dp span and the last topPercent;
     * does nothing without a callback.
     */
    public final void applyScrollBlur(float f, int i, ScrollBlurCallback scrollBlurCallback) {
        if (scrollBlurCallback == null) {
            return;
        }
        ScrollBlurUtils.calculateScrollBlur(f, i, this.maxBlurDistance, this.topPercent, scrollBlurCallback);
    }

    /**
     * Maps topDistance onto topPercent: a gap of 0 gives 1, a gap equal to percentRangePx gives 0,
     * and gaps in between are linear and rounded to two decimals. Example at density 3 (range
     * 18px): a gap of 9 gives (18 - 9) / 18 = 0.5. A negative gap gives 1 and a wider gap gives 0.
     */
    public final void calculateTopPercent() {
        float distance = this.topDistance;
        float range = this.percentRangePx;
        if (0.0f <= distance && distance <= range) {
            this.topPercent = (float) (Math.round((range - distance) / range * 100.0d) / 100.0d);
            if (VLogUtils.sIsDebugOn) {
                TextHelper.appendFloatAndLog(new StringBuilder("The distance between RecyclerView and topView is 0-6dp, topPercent:"), this.topPercent, "VRecycleViewScrollBlur");
                return;
            }
            return;
        }
        if (distance < 0.0f) {
            this.topPercent = 1.0f;
        } else {
            this.topPercent = 0.0f;
        }
    }

    /**
     * Derives bottomDistance between cardBottom and the lowest item, then maps it onto
     * bottomPercent the same way calculateTopPercent maps the top gap. Nothing changes while the
     * cached layout manager is null; an empty adapter gives 0 and a missing target view gives 1.
     * With blurActive set, both edges come from window coordinates; otherwise the item's bottom is
     * compared with cardBottom's top in parent coordinates. Callers report the stored result.
     */
    public final void calculateBottomPercent(RecyclerView recyclerView, View cardBottom, boolean isBlur) {
        int bottomPosition;
        int bottomViewTop;
        int lastChildBottom;
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        if (layoutManager == null) {
            VLogUtils.d("VRecycleViewScrollBlur", "LayoutManager is null");
            return;
        }
        if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() != 0) {
            int position = recyclerView.getAdapter().getItemCount() - 1;
            int top = cardBottom.getTop();
            // In a reversed linear layout the last adapter item sits at the far end, so the first
            // visible position is used instead.
            if ((layoutManager instanceof LinearLayoutManager) && ((LinearLayoutManager) layoutManager).getReverseLayout()) {
                position = ((LinearLayoutManager) this.layoutManager).findFirstVisibleItemPosition();
            }
            View lastChild = this.layoutManager.findViewByPosition(position);
            if (this.blurActive) {
                if (lastChild == null) {
                    this.bottomPercent = 1.0f;
                    return;
                }
                RecyclerView.LayoutManager layoutManager2 = this.layoutManager;
                // With several staggered spans the last adapter item need not be the lowest, so
                // the attached child with the greatest y plus height replaces it.
                if ((layoutManager2 instanceof StaggeredGridLayoutManager) && ((StaggeredGridLayoutManager) layoutManager2).getSpanCount() > 1) {
                    VLogUtils.d("VRecycleViewScrollBlur", "mLayoutManager is StaggeredGridLayoutManager, spanCount > 1");
                    int childCount = recyclerView.getChildCount();
                    float lowestBottom = -1.0f;
                    View lowestChild = null;
                    for (int index = 0; index < childCount; index++) {
                        View childAt = recyclerView.getChildAt(index);
                        if (childAt != null) {
                            float childBottom = childAt.getY() + childAt.getHeight();
                            if (childBottom > lowestBottom) {
                                lowestBottom = childBottom;
                                lowestChild = childAt;
                            }
                        }
                    }
                    if (lowestChild != null) {
                        lastChild = lowestChild;
                    }
                    if (VLogUtils.sIsDebugOn) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Found lowest item at position: ");
                        sb.append(recyclerView.getChildAdapterPosition(lowestChild));
                        sb.append(", bottom Y: ");
                        sb.append(lowestBottom);
                        VLogUtils.d("VRecycleViewScrollBlur", sb.toString());
                    }
                }
                int[] childLocation = new int[2];
                lastChild.getLocationInWindow(childLocation);
                int childTop = childLocation[1];
                int childBottom = childTop + lastChild.getHeight();
                int[] bottomViewLocation = new int[2];
                cardBottom.getLocationInWindow(bottomViewLocation);
                int viewTop = bottomViewLocation[1];
                // Window-space edges; bottomPosition is not read in this mode.
                lastChildBottom = childBottom;
                bottomPosition = -1;
                bottomViewTop = viewTop;
            } else {
                if (lastChild == null) {
                    this.bottomPercent = 1.0f;
                    return;
                }
                int bottom = lastChild.getBottom();
                if (VLogUtils.sIsDebugOn) {
                    StringBuilder sb = new StringBuilder("bottomPosition:");
                    sb.append(bottom);
                    sb.append(", lastChild.getBottom():");
                    sb.append(lastChild.getBottom());
                    sb.append(", toolbarHeight:0");
                    VLogUtils.d("VRecycleViewScrollBlur", sb.toString());
                }
                bottomPosition = bottom;
                // The window-space values are zeroed because only bottomPosition and cardBottom's
                // top are read in this mode.
                bottomViewTop = 0;
                lastChildBottom = 0;
            }
            // From onScrollChanged (isBlur), an active gap is clamped at 0, so overlap counts as
            // touching and yields 1 either way. In the other mode, bottomDistance keeps its
            // previous value unless the last item ends above cardBottom's top. From onScrolled,
            // the gap is taken as it is.
            if (isBlur) {
                if (this.blurActive) {
                    this.bottomDistance = Math.max(bottomViewTop - lastChildBottom, 0);
                } else if (bottomPosition < top) {
                    this.bottomDistance = top - bottomPosition;
                }
            } else if (this.blurActive) {
                this.bottomDistance = bottomViewTop - lastChildBottom;
            } else {
                this.bottomDistance = top - bottomPosition;
            }
            float distance = this.bottomDistance;
            float range = this.percentRangePx;
            // Example at density 3 (range 18px): a gap of 12 gives (18 - 12) / 18 = 0.33 after
            // rounding to two decimals.
            if (0.0f <= distance && distance <= range) {
                this.bottomPercent = (float) (Math.round((range - distance) / range * 100.0d) / 100.0d);
                if (VLogUtils.sIsDebugOn) {
                    TextHelper.appendFloatAndLog(new StringBuilder("The distance between RecyclerView and bottomView is 0-12dp, bottomPercent:"), this.bottomPercent, "VRecycleViewScrollBlur");
                }
            } else if (distance < 0.0f) {
                this.bottomPercent = 1.0f;
            } else {
                this.bottomPercent = 0.0f;
            }
            if (VLogUtils.sIsDebugOn) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("calculateNestedScroll: lastChildBottom:");
                sb2.append(lastChildBottom);
                sb2.append(", bottomViewTop:");
                sb2.append(bottomViewTop);
                sb2.append(", bottomDistance = ");
                sb2.append(this.bottomDistance);
                sb2.append(", bottomPercent=");
                TextHelper.appendFloatAndLog(sb2, this.bottomPercent, "VRecycleViewScrollBlur");
                return;
            }
            return;
        }
        // Reached when the adapter is missing or empty.
        this.bottomPercent = 0.0f;
    }

    /**
     * Returns the offsets the last item decoration applies to view. The rect stays empty when
     * there is no list, no decoration or no RecyclerView layout params, or when the list lacks a
     * true value under the item-decoration tag.
     */
    public static Rect getDecorationOffsets(View view, RecyclerView recyclerView) {
        Rect rect = new Rect();
        if (recyclerView == null) {
            return rect;
        }
        int itemDecorationCount = recyclerView.getItemDecorationCount();
        if (itemDecorationCount <= 0) {
            return rect;
        }
        if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            return rect;
        }
        if (!VStringUtils.safeUnboxBoolean(VViewUtils.getTag(recyclerView, R.id.torviria_vcore_targetscrollview_itemdecoration_drawacontent_rom16_0), false)) {
            return rect;
        }
        // Offsets come from the last registered item decoration
        itemDecorationCount--;
        // This getItemOffsets overload takes the item's layout position rather than the view and
        // state.
        recyclerView.getItemDecorationAt(itemDecorationCount)
                .getItemOffsets(rect, ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition(), recyclerView);
        return rect;
    }
}
