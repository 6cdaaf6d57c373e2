/*
 * Finds the scrollable view under a touch and drives it from a ValueAnimator, for a container
 * whose rootView, header and footer are moved by translation. The constructor's mode picks the
 * helper that answers scroll questions. The two branches of each method otherwise differ only in
 * their hit-test utility, in the views they refuse as targets, and in how a failure is logged.
 * updateTouchPoint finds the target under the finger and hands the point to the helper.
 * claimScroll records a start value when the target can move in the asked direction.
 * onAnimationUpdate then scrolls the target by each change in the animated value since that
 * record.
 */
package app.scroll3;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.viewpager.widget.ViewPager;

import app.appbar.HitTestUtil;
import app.geometry.ViewGeometry;
import app.hittest.ChainedHitTester;
import app.scrollcheck.SuperChecker;

import com.torviria.core.utils.VLogUtils;

import java.util.LinkedList;

public final class TouchScrollHandler implements ValueAnimator.AnimatorUpdateListener {

    /**
     * The constructor builds a ChainedHitTester for 1 and a SuperChecker for any other value; the
     * methods read a SuperChecker for 0 and a ChainedHitTester otherwise, so the two agree for
     * modes 0 and 1.
     */
    public final int mode;

    /**
     * Value set by claimScroll and then by each animation frame; each frame scrolls by the
     * difference from it.
     */
    public int lastScrollY;

    public final View rootView;

    /**
     * When false, canScrollDown returns false without asking the helper; upEnabled does the same
     * for canScrollUp.
     */
    public boolean downEnabled;

    /**
     * Optional views moved on top of the id lookups in applyTranslation: the footer takes only
     * negative offsets and the header only positive ones.
     */
    public View footerView;

    public View headerView;

    public final Object helper;

    public boolean upEnabled;

    /**
     * View whose scrollability the helper is asked about and whose left and top turn event points
     * into local coordinates; it starts as rootView.
     */
    public View contentView;

    /**
     * Innermost scrollable view found under the last touch; it starts as rootView, and null makes
     * claimScroll decline.
     */
    public View scrollTarget;

    public TouchScrollHandler(View rootView, int mode) {
        this.mode = mode;
        // Both branches give the same starting state: both directions enabled, lastScrollY 0, and
        // rootView as root, content and scroll target.
        switch (mode) {
            case 1:
                this.lastScrollY = 0;
                this.downEnabled = true;
                this.upEnabled = true;
                ChainedHitTester checker2 = new ChainedHitTester();
                checker2.inclusive = true;
                this.helper = checker2;
                this.scrollTarget = rootView;
                this.rootView = rootView;
                this.contentView = rootView;
                return;
            default:
                this.lastScrollY = 0;
                this.downEnabled = true;
                this.upEnabled = true;
                SuperChecker checker = new SuperChecker();
                checker.baseOnHeadview = true;
                this.helper = checker;
                this.scrollTarget = rootView;
                this.rootView = rootView;
                this.contentView = rootView;
                return;
        }
    }

    /**
     * True only when upEnabled is set and the helper reports that contentView can scroll up;
     * before this, updateTouchPoint gives the helper the touch point, or null.
     */
    public final boolean canScrollUp() {
        switch (this.mode) {
            case 0:
                return this.upEnabled && ((SuperChecker) this.helper).canScrollUp(this.contentView);
            default:
                return this.upEnabled && ((ChainedHitTester) this.helper).canScrollUp(this.contentView);
        }
    }

    public final boolean canScrollDown() {
        switch (this.mode) {
            case 0:
                return this.downEnabled && ((SuperChecker) this.helper).canScrollDown(this.contentView);
            default:
                return this.downEnabled && ((ChainedHitTester) this.helper).canScrollDown(this.contentView);
        }
    }

    // 在触摸点下按从上到下的顺序查找可滚动的子视图
    public final View findScrollTarget(View child, PointF offset, View last) {
        View result;
        switch (this.mode) {
            case 0:
                if (!(child instanceof ViewGroup)) {
                    return last;
                }
                ViewGroup parent = (ViewGroup) child;
                // Children are scanned from the last index to the first, so the child drawn on top
                // wins where children overlap; the first child that contains the point ends the
                // scan, even when nothing inside it qualifies.
                int i = parent.getChildCount();
                PointF out = new PointF();
                while (i > 0) {
                    int i2 = i - 1;
                    View child2 = parent.getChildAt(i2);
                    // offset is moved by out before the recursive call and moved back after it, so
                    // the caller's point is unchanged on return.
                    if (ViewGeometry.isTouchPointInView(parent, child2, offset.x, offset.y, out)) {
                        // A scrollable child is taken directly unless it is a ViewGroup of one of
                        // the two ignored class names; those children, and all non-scrollable
                        // ones, are searched inside instead.
                        if (!((child2 instanceof ViewGroup) && ViewGeometry.IGNORED_GROUP_CLASS_NAME.equals(child2.getClass().getName())) && !((child2 instanceof ViewGroup) && ViewGeometry.IGNORED_CONTAINER_CLASS_NAME.equals(child2.getClass().getName())) && ViewGeometry.isScrollableView(child2)) {
                            result = child2;
                        } else {
                            offset.offset(out.x, out.y);
                            result = findScrollTarget(child2, offset, last);
                            offset.offset(-out.x, -out.y);
                        }
                        return result;
                    }
                    i = i2;
                }
                // Neither a child nor a leaf contains a match, so last, the previous target, is
                // kept.
                return last;
            default: {
                if (!(child instanceof ViewGroup)) {
                    return last;
                }
                ViewGroup group = (ViewGroup) child;
                int j = group.getChildCount();
                PointF point = new PointF();
                while (j > 0) {
                    int j2 = j - 1;
                    View child3 = group.getChildAt(j2);
                    if (HitTestUtil.isTouchPointInView(group, child3, offset.x, offset.y, point)) {
                        // In this branch a ViewPager is never the target, even when it is
                        // scrollable; the search goes on into its children.
                        if (!(child3 instanceof ViewPager) && HitTestUtil.isScrollableView(child3)) {
                            result = child3;
                        } else {
                            offset.offset(point.x, point.y);
                            result = findScrollTarget(child3, offset, last);
                            offset.offset(-point.x, -point.y);
                        }
                        return result;
                    }
                    j = j2;
                }
                return last;
            }
        }
    }

    // 广度优先查找第一个可滚动的子视图，找不到时返回 parentView
    public final View findScrollableChild(View parentView, boolean includeSelf) {
        int i = this.mode;
        if (i == 0) {
            LinkedList<View> list = new LinkedList<>();
            list.add(parentView);
            View result = null;
            // The loop stops at the first match, so the shallowest scrollable view wins, and among
            // views of the same depth, the one earlier in child order.
            while (list.size() > 0 && result == null) {
                View view = list.poll();
                if (view != null) {
                    // With includeSelf false, parentView is skipped even when it is scrollable,
                    // but its children are still queued; a matched view is not searched inside.
                    if ((includeSelf || view != parentView) && ViewGeometry.isScrollableView(view)) {
                        result = view;
                    } else if (view instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) view;
                        for (int i2 = 0; i2 < group.getChildCount(); i2++) {
                            list.add(group.getChildAt(i2));
                        }
                    }
                }
            }
            return result != null ? result : parentView;
        } else {
            LinkedList<View> queue = new LinkedList<>();
            queue.add(parentView);
            View result2 = null;
            while (queue.size() > 0 && result2 == null) {
                View view2 = queue.poll();
                if (view2 != null) {
                    if ((includeSelf || view2 != parentView) && HitTestUtil.isScrollableView(view2)) {
                        result2 = view2;
                    } else if (view2 instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) view2;
                        for (int i3 = 0; i3 < viewGroup.getChildCount(); i3++) {
                            queue.add(viewGroup.getChildAt(i3));
                        }
                    }
                }
            }
            return result2 != null ? result2 : parentView;
        }
    }

    public final View getContentView() {
        switch (this.mode) {
            case 0:
                return this.contentView;
            default:
                return this.contentView;
        }
    }

    /**
     * Splits a signed drag offset: a positive offset moves the header found by headerViewId, a
     * negative one moves the footer found by footerViewId, and rootView moves only when neither
     * took it; an id of -1 skips that lookup. E.g. 40 with a header gives header 40 and rootView
     * 0, 40 without one gives rootView 40, and -25 with a footer gives footer -25 and rootView 0.
     */
    public final void applyTranslation(int translationY, int headerViewId, int footerViewId) {
        int i = this.mode;
        boolean findHeader = false;
        boolean footerMoved = false;
        if (i == 0) {
            if (headerViewId != -1) {
                View childView = this.rootView.findViewById(headerViewId);
                if (childView != null) {
                    if (translationY > 0) {
                        childView.setTranslationY((float) translationY);
                        findHeader = true;
                    } else if (childView.getTranslationY() > 0.0f) {
                        childView.setTranslationY(0.0f);
                    }
                }
            }
            if (footerViewId != -1) {
                View childView2 = this.rootView.findViewById(footerViewId);
                if (childView2 != null && translationY < 0) {
                    childView2.setTranslationY((float) translationY);
                    // rootView is zeroed so that only the footer shows the offset.
                    this.rootView.setTranslationY(0.0f);
                    footerMoved = true;
                } else if (childView2 != null && childView2.getTranslationY() < 0.0f) {
                    childView2.setTranslationY(0.0f);
                }
            }
            // When the footer moved, rootView is already 0; otherwise rootView takes the offset
            // unless the header took it.
            if (!footerMoved) {
                if (!findHeader) {
                    this.rootView.setTranslationY((float) translationY);
                } else {
                    this.rootView.setTranslationY(0.0f);
                }
            }
            View headerView2 = this.headerView;
            if (headerView2 != null) {
                // Each field view is clamped to its own sign: for -25 the header gets 0 and the
                // footer -25.
                headerView2.setTranslationY((float) Math.max(0, translationY));
            }
            View footerView2 = this.footerView;
            if (footerView2 != null) {
                footerView2.setTranslationY((float) Math.min(0, translationY));
            }
        } else {
            // Same steps as mode 0.
            if (headerViewId != -1) {
                View childView3 = this.rootView.findViewById(headerViewId);
                if (childView3 != null) {
                    if (translationY > 0) {
                        childView3.setTranslationY((float) translationY);
                        findHeader = true;
                    } else if (childView3.getTranslationY() > 0.0f) {
                        childView3.setTranslationY(0.0f);
                    }
                }
            }
            if (footerViewId != -1) {
                View childView4 = this.rootView.findViewById(footerViewId);
                if (childView4 != null && translationY < 0) {
                    childView4.setTranslationY((float) translationY);
                    this.rootView.setTranslationY(0.0f);
                    footerMoved = true;
                } else if (childView4 != null && childView4.getTranslationY() < 0.0f) {
                    childView4.setTranslationY(0.0f);
                }
            }
            if (!footerMoved) {
                if (!findHeader) {
                    this.rootView.setTranslationY((float) translationY);
                } else {
                    this.rootView.setTranslationY(0.0f);
                }
            }
            View headerView3 = this.headerView;
            if (headerView3 != null) {
                headerView3.setTranslationY((float) Math.max(0, translationY));
            }
            View footerView3 = this.footerView;
            if (footerView3 != null) {
                footerView3.setTranslationY((float) Math.min(0, translationY));
            }
        }
    }

    public final void updateTouchPoint(MotionEvent e) {
        switch (this.mode) {
            case 0:
                // The event point is moved into contentView's coordinates: (200, 300) with
                // contentView at left 0 and top 80 gives (200, 220).
                PointF point = new PointF(e.getX(), e.getY());
                point.offset((float) (-this.contentView.getLeft()), (float) (-this.contentView.getTop()));
                View view = this.scrollTarget;
                View view2 = this.contentView;
                // The search runs only when scrollTarget and contentView differ; it starts from
                // contentView and falls back to the current target.
                if (view != view2) {
                    this.scrollTarget = findScrollTarget(view2, point, view);
                }
                // The helper gets null when the target is contentView itself, and the shifted
                // point otherwise.
                if (this.scrollTarget == this.contentView) {
                    ((SuperChecker) this.helper).touchPoint = null;
                } else {
                    ((SuperChecker) this.helper).touchPoint = point;
                }
                return;
            default:
                PointF point2 = new PointF(e.getX(), e.getY());
                point2.offset((float) (-this.contentView.getLeft()), (float) (-this.contentView.getTop()));
                View view3 = this.scrollTarget;
                View view4 = this.contentView;
                if (view3 != view4) {
                    this.scrollTarget = findScrollTarget(view4, point2, view3);
                }
                // Same as mode 0, but the point goes to the helper's anchor.
                if (this.scrollTarget == this.contentView) {
                    ((ChainedHitTester) this.helper).anchor = null;
                } else {
                    ((ChainedHitTester) this.helper).anchor = point2;
                }
                return;
        }
    }

    // 当滚动目标能朝给定方向滚动时记录位置并返回自身，否则返回 null
    public final TouchScrollHandler claimScroll(int scrollY) {
        int i = this.mode;
        if (i != 0) {
            View view = this.scrollTarget;
            if (view == null || scrollY == 0) {
                return null;
            }
            // A negative scrollY needs the target to be able to scroll down (direction 1), and a
            // positive one needs it to scroll up (direction -1); e.g. -30 on a list already at its
            // end returns null.
            if (!(scrollY < 0 && view.canScrollVertically(1))) {
                if (scrollY <= 0 || !this.scrollTarget.canScrollVertically(-1)) {
                    return null;
                }
            }
            // Storing scrollY makes the first animation frame scroll by its difference from this
            // value.
            this.lastScrollY = scrollY;
            return this;
        }
        View view2 = this.scrollTarget;
        // The same test as the branch above, written as one expression.
        if (view2 == null || scrollY == 0 || ((scrollY >= 0 || !view2.canScrollVertically(1)) && !(scrollY > 0 && this.scrollTarget.canScrollVertically(-1)))) {
            return null;
        }
        this.lastScrollY = scrollY;
        return this;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.mode) {
            case 0: {
                int value = (Integer) animation.getAnimatedValue();
                try {
                    // The change since the last frame is scaled by the target's scaleY and
                    // truncated to int: last 40, value 55, scaleY 1 gives 15 px. A fraction lost
                    // by truncation is not carried over, because lastScrollY takes the full value.
                    float delta = (value - this.lastScrollY) * this.scrollTarget.getScaleY();
                    View target = this.scrollTarget;
                    // AbsListView is moved with its own scrollListBy; every other view uses
                    // scrollBy.
                    if (target instanceof AbsListView) {
                        ((AbsListView) target).scrollListBy((int) delta);
                    } else {
                        target.scrollBy(0, (int) delta);
                    }
                } catch (Throwable t) {
                    // After a failure, such as a null scrollTarget, lastScrollY still advances, so
                    // the next frame does not replay the missed distance.
                    VLogUtils.e(t.getMessage());
                }
                this.lastScrollY = value;
                return;
            }
            default: {
                int value = (Integer) animation.getAnimatedValue();
                try {
                    float delta = (value - this.lastScrollY) * this.scrollTarget.getScaleY();
                    View target = this.scrollTarget;
                    if (target instanceof AbsListView) {
                        ((AbsListView) target).scrollListBy((int) delta);
                    } else {
                        target.scrollBy(0, (int) delta);
                    }
                } catch (Throwable t) {
                    // This branch prints the stack trace instead of logging the message.
                    t.printStackTrace();
                }
                this.lastScrollY = value;
                return;
            }
        }
    }
}
