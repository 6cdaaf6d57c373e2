/*
 * Sizes and places a scrolling content view below, or behind, a VAppBarLayout header inside a
 * VCoordinatorLayout. The subclass's findFirstDependency picks the header. onMeasureChild then
 * measures the child with the parent's height plus the header's scroll range. layoutChild fills
 * availableBounds, resolves them by gravity into resolvedBounds, lifts the child by the overlap
 * and records headerOffset. The nested scroll callbacks pass through to the superclass and only
 * add logging while DebugConfig.enabled is on. The log prefixes 0 to 6 follow the order in which
 * the framework calls them, from start through stop.
 */
package com.torviria.widget.vcoordinatorlayout.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup.LayoutParams;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.vcoordinatorlayout.R;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout;

import app.debug.DebugConfig;
import app.tabs.anim.DelayedTask;

import java.util.Arrays;
import java.util.List;

import androidx.core.math.MathUtils;

/**
 * The lint suppression covers the restricted support-library APIs this class calls, such as
 * getLastWindowInsets.
 */
@SuppressLint("RestrictedApi")
public abstract class HeaderScrollingViewBehavior extends ViewOffsetBehavior<View> {
    /**
     * Both rectangles are reused on every layout pass instead of being allocated each time, so
     * their contents only hold meaning right after layoutChild ran with a VAppBarLayout header.
     * availableBounds is the space before gravity and resolvedBounds is the space after it.
     */
    public final Rect availableBounds = new Rect();
    public final Rect resolvedBounds = new Rect();
    /**
     * This is the largest distance in pixels by which the child is pulled up over the header.
     * getOverlapPixelsForOffset scales it by the overlap ratio, and a value of 0 turns the overlap
     * off entirely.
     */
    public int overlapTop = 0;
    /**
     * This is the child's resolved top minus the header's bottom after the last layout. It is 0
     * when the child sits flush under the header or when no header was found.
     */
    public int headerOffset = 0;

    /**
     * Grows only while DebugConfig.enabled is on, and nothing in this class resets it. It exists
     * only to feed the pre-scroll log line.
     */
    public int totalScrollDy = 0;

    /**
     * Used from code: overlapTop keeps its default of 0.
     */
    public HeaderScrollingViewBehavior() {
    }

    public HeaderScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the overlap from the layout XML, defaulting to 0 when the attribute is absent.
        // recycle returns the TypedArray, so it must run after the read and the array must not be
        // used afterwards.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VScrollingViewBehavior_Layout);
        overlapTop = ta.getDimensionPixelSize(R.styleable.VScrollingViewBehavior_Layout_vbehavior_overlapTop, 0);
        ta.recycle();
    }

    /**
     * These are refreshed from the parent on every measure and layout. headerLayout stays null
     * until a VAppBarLayout dependency has been seen, which is why the logging checks it for null.
     */
    public VCoordinatorLayout coordinatorLayout;
    public VAppBarLayout headerLayout;

    /**
     * Must return the header view from the coordinator's dependency list for the child. Only a
     * VAppBarLayout result enables the custom measure and layout; null or any other view falls
     * back to the parent's default handling.
     */
    public abstract View findFirstDependency(List<View> views);

    @Override
    public final void onAttachedToLayoutParams(@NonNull CoordinatorLayout.LayoutParams params) {
        super.onAttachedToLayoutParams(params);
    }

    @Override
    public final boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // The cast throws ClassCastException when this behavior is used in a plain
        // CoordinatorLayout. It runs before any height check, so it applies to every child.
        coordinatorLayout = (VCoordinatorLayout) parent;
        final int childLpHeight = child.getLayoutParams().height;
        // A fixed pixel height is left to the parent's default measuring, which happens through
        // returning false below.
        if (childLpHeight == LayoutParams.MATCH_PARENT || childLpHeight == LayoutParams.WRAP_CONTENT) {
            // If the child's height is set to match_parent/wrap_content then measure it
            // with the maximum visible height

            final List<View> dependencies = parent.getDependencies(child);
            final View header = findFirstDependency(dependencies);
            if (header instanceof VAppBarLayout) {
                this.headerLayout = (VAppBarLayout) header;
                // The size only matters when the spec carries one. An UNSPECIFIED spec reports 0
                // and drops to the parent's current height instead.
                int availableHeight = MeasureSpec.getSize(parentHeightMeasureSpec);
                if (availableHeight > 0) {
                    // A header that draws under the system bars gets the top and bottom insets
                    // added back. For example, 1000 plus insets of 80 and 40 gives 1120.
                    if (ViewCompat.getFitsSystemWindows(headerLayout)) {
                        final WindowInsetsCompat insets = parent.getLastWindowInsets();
                        if (insets != null) {
                            availableHeight += insets.getSystemWindowInsetTop()
                                    + insets.getSystemWindowInsetBottom();
                        }
                    }
                } else {
                    // If the measure spec doesn't specify a size, use the parent's current height
                    availableHeight = parent.getHeight();
                }

                // This relies on the header, being a dependency, having been measured already. For
                // example, available 1000 plus a default scroll range of 200 (the header's
                // measured height) gives 1200.
                int childContentAreaHeight = availableHeight + getScrollRange(headerLayout);
                final int headerHeight = headerLayout.getMeasuredHeight();
                int childHeight;
                int noOffset = 0;
                // When content sits behind the app bar, the child keeps the whole content-area
                // height instead of losing the header's height.
                if (coordinatorLayout != null && coordinatorLayout.contentBehindAppBar) {
                    // When the height increase compat tag is set, take the app bar's extra height off again
                    if (VStringUtils.safeUnboxInteger(VViewUtils.getTag(coordinatorLayout, R.id.torviria_vcoordinatorlayout_increase_height_compat_id), 0) != 0) {
                        // For example, increasedHeight 30 and anchorPosition 20 give -50, so a
                        // content area of 1200 yields a child height of 1150.
                        noOffset = -(headerLayout.increasedHeight + headerLayout.anchorPosition);
                    }
                    childHeight = childContentAreaHeight + noOffset;
                    // This copies the coordinator's clipChildrenToPadding setting onto both the
                    // child and the current blur target scroll view, so both clip the same way
                    // when drawn behind the header.
                    VViewUtils.setClipChildrenClipToPadding(child, coordinatorLayout.clipChildrenToPadding);
                    VViewUtils.setClipChildrenClipToPadding(coordinatorLayout.getCurBlurTargetScrollView(), coordinatorLayout.clipChildrenToPadding);
                } else {
                    // Normal case: 1200 minus a header height of 200 leaves 1000 for the child.
                    // With the default scroll range this equals the available height.
                    childHeight = childContentAreaHeight - headerHeight;
                }
                if (DebugConfig.enabled) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("header  = " + VStringUtils.getObjectSimpleName(headerLayout) + ";");
                    sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
                    sb.append("childHeight  = " + childHeight + ";");
                    sb.append("headerHeight  = " + headerHeight + ";");
                    VLogUtils.d("HeaderScrollingViewBehavior", "onMeasureChild: sb = " + sb);
                }
                // Now measure the scrolling view with the correct height
                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, MeasureSpec.makeMeasureSpec(childHeight, childLpHeight == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST), heightUsed);

                // Returning true tells CoordinatorLayout the child is measured, so it skips its
                // own measurement of this child.
                return true;
            }
        }

        return false;
    }

    /**
     * 布局child和计算偏移值headerOffset
     *
     * @param parent CoordinatorLayout
     * @param child  被布局child
     * @param layoutDirection layoutDirection
     */

    @Override
    public final void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // The header is looked up again here rather than reused from measuring, because the
        // dependency list can change between passes.
        final List<View> dependencies = parent.getDependencies(child);
        final View header = findFirstDependency(dependencies);
        if (DebugConfig.enabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("header  = " + VStringUtils.getObjectSimpleName(header) + ";");
            sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
            sb.append("child.isLayoutRequested  = " + child.isLayoutRequested() + ";");
            if (header != null) {
                sb.append("header.isLayoutRequested  = " + header.isLayoutRequested() + ";");
            }
            VLogUtils.d("HeaderScrollingViewBehavior", "layoutChild: sb = " + sb);
        }
        // Without a VAppBarLayout header, the else branch lets the parent lay the child out
        // normally and resets headerOffset.
        if (header instanceof VAppBarLayout) {
            this.headerLayout = (VAppBarLayout) header;
            // Now offset us correctly to be in view below/above the dependency
            final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();

            this.coordinatorLayout = (VCoordinatorLayout) parent;

            // The horizontal bounds are the parent's content width less the child's margins. They
            // are shared by both vertical cases below.
            final int left = parent.getPaddingLeft() + lp.leftMargin;
            availableBounds.left = left;
            availableBounds.right = parent.getWidth() - parent.getPaddingRight() - lp.rightMargin;

            // Behind the app bar, the top follows the header's current Y, which includes its
            // translation. The bottom is pushed down by the header's bottom so that the full child
            // height fits.
            if (coordinatorLayout != null && coordinatorLayout.contentBehindAppBar) {
                final int top;
                final int availableHeightBelowTop;
                int measureHeightForAppBarLayout = headerLayout.getBottom();
                if (VStringUtils.safeUnboxBoolean(VViewUtils.getTag(parent, R.id.torviria_vcoordinatorlayout_vsearchview_active_rom14_0, false), false)) {
                    top = parent.getPaddingTop() + lp.topMargin + (int) headerLayout.getY();
                    availableHeightBelowTop = parent.getHeight() + measureHeightForAppBarLayout - parent.getPaddingBottom() - lp.bottomMargin;
                } else {
                    top = parent.getPaddingTop() + lp.topMargin + (int) headerLayout.getY();
                    availableHeightBelowTop = parent.getHeight() + measureHeightForAppBarLayout - parent.getPaddingBottom() - lp.bottomMargin;
                }
                // For example, padding and margins 0 with the header at Y 0 and bottom 200 in a
                // 1000 high parent give bounds from 0 to 1200.
                availableBounds.top = top;
                availableBounds.bottom = availableHeightBelowTop;
            } else {
                // Normal case: the child starts right under the header. For example, a header
                // bottom of 200 in a 1000 high parent gives bounds from 200 to 1200.
                availableBounds.top = headerLayout.getBottom() + lp.topMargin;
                availableBounds.bottom = parent.getHeight() + headerLayout.getBottom() - parent.getPaddingBottom() - lp.bottomMargin;
            }

            // Only the horizontal insets are applied here, and only when the parent consumes
            // insets but the child does not.
            WindowInsetsCompat parentInsets = parent.getLastWindowInsets();
            if (parentInsets != null
                    && ViewCompat.getFitsSystemWindows(parent)
                    && !ViewCompat.getFitsSystemWindows(child)) {
                // If we're set to handle insets but this child isn't, then it has been measured as
                // if there are no insets. We need to lay it out to match horizontally.
                // Top and bottom are already handled in the logic above
                availableBounds.left += parentInsets.getSystemWindowInsetLeft();
                availableBounds.right -= parentInsets.getSystemWindowInsetRight();
            }

            final Rect out = resolvedBounds;
            // An unset gravity becomes START|TOP. START is resolved with layoutDirection, so in
            // right-to-left layouts the child hugs the right edge.
            GravityCompat.apply(lp.gravity == Gravity.NO_GRAVITY ? GravityCompat.START | Gravity.TOP : lp.gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), availableBounds, out, layoutDirection);

            // The overlap moves both top and bottom by the same amount, so the child's height is
            // unchanged. For example, an overlapTop of 24 with ratio 1 moves a top of 200 to 176.
            final int overlap = getOverlapPixelsForOffset(headerLayout);

            child.layout(out.left, out.top - overlap, out.right, out.bottom - overlap);

            // This is taken before the overlap is subtracted. In the normal case it is 0; behind
            // the app bar with the header at Y 0 and bottom 200 it is -200.
            headerOffset = out.top - headerLayout.getBottom();
            // The DelayedTask is posted to run on the header's next animation frame, after this
            // layout has been set.
            headerLayout.postOnAnimation(new DelayedTask(4, this));

        } else {
            // If we don't have the dependency, then just let the parent lay the child out
            parent.onLayoutChild(child, layoutDirection);
            // Reset here so that a stale offset from an earlier header does not survive once the
            // dependency is gone.
            headerOffset = 0;
        }
    }

    /**
     * When overlapTop is 0, the ratio is never consulted. Otherwise ratio times overlapTop is
     * truncated and clamped to between 0 and overlapTop; for example, a ratio of 0.5 with 24 gives
     * 12, and a ratio of 1.5 is capped at 24.
     */
    public final int getOverlapPixelsForOffset(final View header) {
        return (overlapTop == 0) ? 0 : MathUtils.clamp(
                (int) (getOverlapRatioForOffset(header) * overlapTop),
                0,
                overlapTop);
    }

    /**
     * The default ratio of 1 applies the whole overlapTop. Subclasses can override this to vary
     * the overlap with the header's state.
     */
    public float getOverlapRatioForOffset(final View header) {
        return 1f;
    }

    /**
     * This is the extra height added to the child during measuring. By default it is the header's
     * full measured height, so the child can fill the screen once the header has scrolled away.
     */
    public int getScrollRange(View v) {
        return v.getMeasuredHeight();
    }


    @Override
    public final boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                     @NonNull View target, float velocityX, float velocityY) {
        // Whether the pre-fling is consumed is decided entirely by the superclass.
        boolean hadConsumed = super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
        if (DebugConfig.enabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
            sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
            sb.append("velocityX  = " + velocityX + ";");
            sb.append("velocityY  = " + velocityY + ";");
            sb.append("hadConsumed  = " + hadConsumed + ";");
            VLogUtils.d("HeaderScrollingViewBehavior", "4 onNestedPreFling: sb = " + sb);
        }
        return hadConsumed;
    }


    @Override
    public final boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target,
                                  float velocityX, float velocityY, boolean consumed) {
        // The superclass result is only written to the log; this method always reports the fling
        // as not consumed.
        boolean hadConsumed = super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        if (DebugConfig.enabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
            sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
            sb.append("velocityX  = " + velocityX + ";");
            sb.append("velocityY  = " + velocityY + ";");
            sb.append("consumed  = " + consumed + ";");
            sb.append("hadConsumed  = " + hadConsumed + ";");
            VLogUtils.d("HeaderScrollingViewBehavior", "5 onNestedFling: sb = " + sb);
        }
        return false;
    }

    @Override
    public final void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        if (DebugConfig.enabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
            sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
            sb.append("type  = " + type + ";");
            VLogUtils.d("HeaderScrollingViewBehavior", "6 onStopNestedScroll: sb = " + sb);
        }
    }

    @Override
    public final void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // The superclass fills consumed first, so the logged array shows what was actually
        // consumed.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        if (DebugConfig.enabled) {
            totalScrollDy += dy;
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
            sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
            // The logged rectangles mix the coordinator's position in its own parent with the
            // child's position inside the coordinator.
            int targetTop = coordinatorLayout.getTop() - child.getTop();
            sb.append("【topDelt  = " + targetTop + ";");
            Rect coorRect = new Rect(coordinatorLayout.getLeft(), coordinatorLayout.getTop(), coordinatorLayout.getRight(), coordinatorLayout.getBottom());
            sb.append("coorRect  = " + coorRect + ";");
            Rect childRect = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            sb.append("childRect  = " + childRect + ";");
            Rect childRect2 = new Rect(child.getLeft(), child.getTop() + child.getPaddingTop(), child.getRight(), child.getBottom());
            sb.append("childRect2  = " + childRect2 + ";");
            Rect childPaddingRect = new Rect(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom());
            sb.append("childPaddingRect  = " + childPaddingRect + ";");
            sb.append("heightDelt1  = " + (coordinatorLayout.getHeight() - child.getHeight()) + ";");
            sb.append("heightDelt1  = " + (coordinatorLayout.getHeight() - child.getHeight()) + ";");
            sb.append("heightDelt2  = " + (coordinatorLayout.getHeight() - (child.getHeight() - child.getPaddingTop())) + ";");
            sb.append("mAppBarLayout.height  = " + ((headerLayout != null) ? headerLayout.getHeight() + "" : "null") + "】;");
            sb.append("dx  = " + dx + ";");
            sb.append("dy  = " + dy + ";");
            sb.append("scrollDy  = " + totalScrollDy + ";");
            sb.append("consumed  = " + Arrays.toString(consumed) + ";");
            sb.append("type  = " + type + ";");
            VLogUtils.d("HeaderScrollingViewBehavior", "2 onNestedPreScroll: sb = " + sb);
        }
    }

    @Override
    public final void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        // The superclass handles the scroll; everything after it is diagnostic output only.
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        if (DebugConfig.enabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
            sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
            int targetTop = coordinatorLayout.getTop() - child.getTop();
            sb.append("【topDelt  = " + targetTop + ";");
            Rect coorRect = new Rect(coordinatorLayout.getLeft(), coordinatorLayout.getTop(), coordinatorLayout.getRight(), coordinatorLayout.getBottom());
            sb.append("coorRect  = " + coorRect + ";");
            Rect childRect = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            sb.append("childRect  = " + childRect + ";");
            Rect childRect2 = new Rect(child.getLeft(), child.getTop() + child.getPaddingTop(), child.getRight(), child.getBottom());
            sb.append("childRect2  = " + childRect2 + ";");
            Rect childPaddingRect = new Rect(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), child.getPaddingBottom());
            sb.append("childPaddingRect  = " + childPaddingRect + ";");
            sb.append("heightDelt1  = " + (coordinatorLayout.getHeight() - child.getHeight()) + ";");
            sb.append("heightDelt2  = " + (coordinatorLayout.getHeight() - (child.getHeight() - child.getPaddingTop())) + ";");
            sb.append("mAppBarLayout.height  = " + ((headerLayout != null) ? headerLayout.getHeight() + "" : "null") + "】;");
            sb.append("dxConsumed  = " + dxConsumed + ";");
            sb.append("dyConsumed  = " + dyConsumed + ";");
            sb.append("dxUnconsumed  = " + dxUnconsumed + ";");
            sb.append("dyUnconsumed  = " + dyUnconsumed + ";");
            sb.append("type  = " + type + ";");
            sb.append("consumed  = " + Arrays.toString(consumed) + ";");
            VLogUtils.d("HeaderScrollingViewBehavior", "3  onNestedScroll: sb = " + sb);
        }
    }

    @Override
    public final boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Whether this child takes part in the nested scroll is decided by the superclass.
        boolean acceptedScroll = super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
        if (DebugConfig.enabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
            sb.append("directTargetChild  = " + VStringUtils.getObjectSimpleName(directTargetChild) + ";");
            sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
            int targetTop = coordinatorLayout.getTop() - child.getTop();
            sb.append("【topDelt  = " + targetTop + ";");
            sb.append("heightDelt1  = " + (coordinatorLayout.getHeight() - child.getHeight()) + ";");
            sb.append("heightDelt2  = " + (coordinatorLayout.getHeight() - (child.getHeight() - child.getPaddingTop())) + ";");
            sb.append("mAppBarLayout.height  = " + ((headerLayout != null) ? headerLayout.getHeight() + "" : "null") + "】;");
            sb.append("axes  = " + axes + ";");
            sb.append("type  = " + type + ";");
            sb.append("acceptedScroll  = " + acceptedScroll + ";");
            VLogUtils.d("HeaderScrollingViewBehavior", "0 onStartNestedScroll: sb = " + sb);
        }
        return acceptedScroll;
    }

    @Override
    public final void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Logged after the superclass has accepted the nested scroll.
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes, type);
        if (DebugConfig.enabled) {
            StringBuffer sb = new StringBuffer();
            sb.append("child  = " + VStringUtils.getObjectSimpleName(child) + ";");
            sb.append("directTargetChild  = " + VStringUtils.getObjectSimpleName(directTargetChild) + ";");
            sb.append("target  = " + VStringUtils.getObjectSimpleName(target) + ";");
            int targetTop = coordinatorLayout.getTop() - child.getTop();
            sb.append("【topDelt  = " + targetTop + ";");
            sb.append("heightDelt1  = " + (coordinatorLayout.getHeight() - child.getHeight()) + ";");
            sb.append("heightDelt2  = " + (coordinatorLayout.getHeight() - (child.getHeight() - child.getPaddingTop())) + ";");
            sb.append("mAppBarLayout.height  = " + ((headerLayout != null) ? headerLayout.getHeight() + "" : "null") + "】;");
            sb.append("axes  = " + axes + ";");
            sb.append("type  = " + type + ";");
            VLogUtils.d("HeaderScrollingViewBehavior", "1 onNestedScrollAccepted: sb = " + sb);
        }
    }
}
