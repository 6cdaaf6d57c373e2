/*
 * Tracks touch pointers over a parent view, captures the sheet child of a VBottomSheetBehavior for
 * dragging and, on release, picks a resting offset and state for it. Pointer positions and edge
 * flags live in arrays indexed by pointer id, grown by saveInitialMotion and marked in the
 * activePointers bit mask. Drag state moves between idle, dragging and settling through
 * setDragState, which also pushes the behavior into its dragging state and drops the captured view
 * on idle. Settling runs through one ReboundOverScroller2, either as a velocity-driven vertical
 * scroll or as an animation with a computed or given duration.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;

import cache.SheetSettleHelper;
import overscroll.ReboundOverScroller;
import overscroll.ReboundOverScroller2;
import overscroll.SpringInterpolator;
import physics.SpringConfig2;

import java.lang.ref.Reference;
import java.util.Arrays;

public final class SheetDragHelper {
    // ViewDragHelper 内部回调处理对象
    public final SheetSettleHelper callback;
    // 当前父视图
    public final ViewGroup parentView;
    /**
     * Built with whatever currentInterpolator holds at construction; setSettleInterpolator later
     * swaps its interpolator.
     */
    public final ReboundOverScroller2 scroller;
    // 视图可以拖动的任意方向上的最小灵敏度
    public final int touchSlop;
    // 边缘的宽度
    public final int edgeSize;
    // 最大的fling速度
    public final float maxFlingVelocity;
    /**
     * Velocities whose magnitude is below this count as zero in smoothSlideViewTo and
     * releaseWithVelocity.
     */
    public final float minFlingVelocity;
    // 当前拖拽的触摸点id
    public int activePointerId = INVALID_POINTER;
    // 触摸的点的初始X坐标
    public float[] initialX;
    // 触摸的点的初始Y坐标
    public float[] initialY;
    // 触摸点最近一次的X坐标
    public float[] lastX;
    // 触摸点最近一次的Y坐标
    public float[] lastY;
    // 触摸点按下时所在的边缘
    public int[] initialEdges;
    public int[] edgeTouched;
    public int[] edgeDirections;
    // 活动触摸点的位掩码
    public int activePointers;
    /**
     * Must be non-null before releaseWithVelocity or settleCapturedViewAt run; resetTouch recycles
     * and nulls it.
     */
    public VelocityTracker velocityTracker;
    // 当前抓取的控件
    public View capturedView;
    /**
     * One of STATE_IDLE, STATE_DRAGGING or STATE_SETTLING; change it through setDragState so its
     * side effects run.
     */
    public int dragState;
    /**
     * True only while releaseView runs; settleCapturedViewAt throws when it is false.
     */
    public boolean settleInProgress;
    /**
     * forceSettleCapturedViewAt uses this as the bound on y velocity magnitude;
     * settleCapturedViewAt overwrites it with its settlingTime argument.
     */
    public int maxSettleDuration = 6500;
    /**
     * Static, so a setSettleInterpolator call on any helper changes the curve that every
     * later-constructed helper's scroller starts with.
     */
    public static PathInterpolator currentInterpolator = new PathInterpolator(0.17f, 0.17f, 0.25f, 1.0f);
    /**
     * PathInterpolator takes the two inner control points of a cubic Bezier from (0,0) to (1,1);
     * setSettleInterpolator picks among these six curves by ids 0 to 5 in declaration order.
     */
    public static final PathInterpolator decelerateInterpolator= new PathInterpolator(0.17f, 0.17f, 0.25f, 1.0f);
    public static final PathInterpolator standardInterpolator=new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
    public static final PathInterpolator emphasizedInterpolator= new PathInterpolator(0.28f, 0.4f, 0.2f, 1.0f);
    public static final PathInterpolator emphasizedDecelerate= new PathInterpolator(0.28f, 0.8f, 0.3f, 1.0f);
    public static final PathInterpolator emphasizedAccelerate= new PathInterpolator(0.2f, 0.6f, 0.3f, 1.0f);
    public static final PathInterpolator accelerateDecelerate = new PathInterpolator(0.5f, 0.2f, 0.5f, 1.0f);

    /**
     * setDragState removes any pending post of this task from parentView on every call, before
     * comparing states.
     */
    public final DragHelperResetTask settleRunnable = new DragHelperResetTask(this);
    //ViewDragHelper 闲置状态
    private static final int STATE_IDLE = 0;
    //ViewDragHelper 选中状态，手指按着，view可以被移动了
    private static final int STATE_DRAGGING = 1;
    //ViewDragHelper 视图释放后正在自动滚动
    private static final int STATE_SETTLING = 2;
    // 无效的触摸点id
    private static final int INVALID_POINTER = -1;
    //DragHelper 初始化
    public SheetDragHelper(Context context,ViewGroup parentView, SheetSettleHelper callback){
        if (parentView == null) {
            throw new IllegalArgumentException("Parent view may not be null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("Callback may not be null");
        }
        this.parentView = parentView;
        this.callback = callback;
        final ViewConfiguration vc = ViewConfiguration.get(context);
        final float density = context.getResources().getDisplayMetrics().density;
        // 20 dp rounded to the nearest pixel: at density 2.75, 55 plus 0.5 gives 55.5, truncated
        // to 55.
        edgeSize = (int) (density * 20 + 0.5f);
        touchSlop = vc.getScaledTouchSlop();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        scroller = new ReboundOverScroller2(context, currentInterpolator);
        // 配置回弹滚动使用的两组弹簧参数
        SpringConfig2 stiffConfig = ReboundOverScroller.relay1Config;
        // These configs are static fields of ReboundOverScroller, so each new helper rewrites the
        // same shared values.
        stiffConfig.tension = 530.0;
        stiffConfig.friction = 50.0;
        SpringConfig2 softConfig = ReboundOverScroller.relay2Config;
        softConfig.tension = 196.0;
        softConfig.friction = 26.0;
    }

    /**
     * Forgets every pointer and releases the velocity tracker; the per-pointer arrays keep their
     * size and are only zeroed.
     */
    public final void resetTouch() {
        activePointerId = INVALID_POINTER;
        // All seven arrays are allocated together in saveInitialMotion, so checking initialX
        // covers the rest.
        if (initialX != null) {
            Arrays.fill(initialX, 0);
            Arrays.fill(initialY, 0);
            Arrays.fill(lastX, 0);
            Arrays.fill(lastY, 0);
            Arrays.fill(initialEdges, 0);
            Arrays.fill(edgeTouched, 0);
            Arrays.fill(edgeDirections, 0);
            activePointers = 0;
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Returns true when toCapture is, or becomes, the captured view for pointerId; only the
     * behavior's own sheet view can be captured.
     */
    public final boolean tryCaptureView(int pointerId, View toCapture) {
        // A repeat call for the same view and pointer succeeds at once, skipping the state checks
        // below.
        if (toCapture == capturedView && activePointerId == pointerId) {
            return true;
        }
        if (toCapture != null) {
            VBottomSheetBehavior behavior = (VBottomSheetBehavior) callback.target;
            int state = behavior.state;
            // 拖拽中或正在触摸内部滚动视图时不捕获
            if (state != 1 && !behavior.touchingScrollingChild) {
                // When expanded (3) and this is the pointer the behavior tracks, a nested child
                // that can still scroll up keeps the gesture.
                if (state == 3 && behavior.activePointerId == pointerId) {
                    Reference scrollingChildRef = behavior.nestedScrollingChildRef;
                    View scrollingChild;
                    if (scrollingChildRef != null) {
                        scrollingChild = (View) scrollingChildRef.get();
                    } else {
                        scrollingChild = null;
                    }
                    // 内部滚动视图还能向上滚动时交给它处理
                    if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                        return false;
                    }
                }
                // The attempt time is stamped on the callback even if the view check below fails.
                callback.timeoutMillis = System.currentTimeMillis();
                Reference viewRef = behavior.viewRef;
                if (viewRef != null && viewRef.get() == toCapture) {
                    activePointerId = pointerId;
                    captureChildView(pointerId, toCapture);
                    return true;
                }
            }
        }
        return false;
    }

    // 捕获指定的子视图并进入拖拽状态
    public final void captureChildView(int pointerId, View toCapture) {
        // Only direct children of parentView qualify; a deeper descendant also throws.
        if (toCapture.getParent() != parentView) {
            throw new IllegalArgumentException("captureChildView: parameter must be a descendant of the ViewDragHelper's tracked parent view (" + parentView + ")");
        }
        capturedView = toCapture;
        activePointerId = pointerId;
        setDragState(STATE_DRAGGING);
    }

    public final void clearPointerState(int pointerId){
        // No-op when no arrays exist yet or this pointer's bit is not set in activePointers.
        if (initialX == null || (activePointers&1<<pointerId)==0) {
            return;
        }
        initialX[pointerId] = 0;
        initialY[pointerId] = 0;
        lastX[pointerId] = 0;
        lastY[pointerId] = 0;
        initialEdges[pointerId] = 0;
        edgeTouched[pointerId] = 0;
        edgeDirections[pointerId] = 0;
        activePointers = activePointers&(~(1<<pointerId));
    }

    /**
     * Picks a settle target from the release velocity and the sheet's current top and asks the
     * behavior to animate there.
     */
    public final void releaseView(float xvel, float yvel){
        settleInProgress = true;
        View releaseView = capturedView;
        VBottomSheetBehavior behavior = (VBottomSheetBehavior) callback.target;
        // 目标状态：3 展开，4 折叠，5 隐藏，6 半展开
        int targetState = 3;
        int top;
        // Upward flings (yvel < 0) go to the final else-if; every other release is decided in this
        // block.
        if (!(yvel < 0)) {
            if (behavior.hideable && behavior.shouldHide(releaseView, yvel)) {
                // Hides at once when the release is mostly vertical and faster than 500; otherwise
                // the top decides, with the midpoint of the expanded offset and parentHeight as
                // threshold. Example: expanded offset 100 and parentHeight 2000 give 1050, so a
                // top of 1000 settles open and 1200 hides.
                if (!(Math.abs(xvel) < Math.abs(yvel)) || !(yvel > 500f)) {
                    int currentTop = releaseView.getTop();
                    if (currentTop <= (behavior.getExpandedOffset() + behavior.parentHeight) / 2) {
                        if (behavior.fitToContents) {
                            top = behavior.fitToContentsOffset;
                        } else if (Math.abs(releaseView.getTop() - behavior.getExpandedOffset()) < Math.abs(releaseView.getTop() - behavior.halfExpandedOffset)) {
                            top = behavior.getExpandedOffset();
                        } else {
                            top = behavior.halfExpandedOffset;
                            targetState = 6;
                        }
                    } else {
                        top = behavior.parentHeight;
                        targetState = 5;
                    }
                } else {
                    top = behavior.parentHeight;
                    targetState = 5;
                }
            } else if (yvel != 0 && !(Math.abs(xvel) > Math.abs(yvel))) {
                if (behavior.fitToContents) {
                    top = behavior.collapsedOffset;
                    targetState = 4;
                } else {
                    int currentTop = releaseView.getTop();
                    if (Math.abs(currentTop - behavior.halfExpandedOffset) < Math.abs(currentTop - behavior.collapsedOffset)) {
                        top = behavior.halfExpandedOffset;
                        targetState = 6;
                    } else {
                        top = behavior.collapsedOffset;
                        targetState = 4;
                    }
                }
            } else {
                // No y velocity or a mostly horizontal release: the nearest resting offset wins.
                int currentTop = releaseView.getTop();
                if (behavior.fitToContents) {
                    if (Math.abs(currentTop - behavior.fitToContentsOffset) < Math.abs(currentTop - behavior.collapsedOffset)) {
                        top = behavior.fitToContentsOffset;
                    } else {
                        top = behavior.collapsedOffset;
                        targetState = 4;
                    }
                } else {
                    int halfExpandedOffset = behavior.halfExpandedOffset;
                    if (currentTop < halfExpandedOffset) {
                        // Above the half-expanded offset, currentTop itself is compared with the
                        // distance to collapsedOffset. Example: collapsed 1500 and half 900; top
                        // 500 gives 500 < 1000, so expanded, while top 800 gives 800 against 700,
                        // so half-expanded.
                        if (currentTop < Math.abs(currentTop - behavior.collapsedOffset)) {
                            top = behavior.getExpandedOffset();
                        } else {
                            top = behavior.halfExpandedOffset;
                            targetState = 6;
                        }
                    } else if (Math.abs(currentTop - halfExpandedOffset) < Math.abs(currentTop - behavior.collapsedOffset)) {
                        top = behavior.halfExpandedOffset;
                        targetState = 6;
                    } else {
                        top = behavior.collapsedOffset;
                        targetState = 4;
                    }
                }
            }
        } else if (behavior.fitToContents) {
            top = behavior.fitToContentsOffset;
        } else {
            int currentTop = releaseView.getTop();
            System.currentTimeMillis();
            top = behavior.halfExpandedOffset;
            if (currentTop <= top) {
                top = behavior.getExpandedOffset();
            } else {
                targetState = 6;
            }
        }
        // The last argument asks the behavior to animate; settleInProgress is still true here, so
        // a settleCapturedViewAt call made during this does not throw.
        behavior.startSettlingAnimation(releaseView, targetState, top, true);
        settleInProgress = false;
        // If the helper is still dragging after the request, it drops to idle, which also clears
        // capturedView.
        if (dragState == STATE_DRAGGING) {
            setDragState(STATE_IDLE);
        }
    }

    /**
     * x and y are in parentView's coordinates, like the child bounds; children are checked from
     * the highest index down, so the last added wins where they overlap, and right and bottom
     * edges are exclusive.
     */
    public final View findTopChildUnder(int x, int y){
        ViewGroup parent = this.parentView;
        final int childCount = parent.getChildCount();
        for (int i = childCount - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() &&  y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Only vertical motion reaches the scroller; dx matters only for the no-op check. capturedView
     * must be set.
     */
    public final boolean forceSettleCapturedViewAt(int finalX, int finalY, int yvel) {
        final int startLeft = capturedView.getLeft();
        final int startTop = capturedView.getTop();
        final int dx = finalX - startLeft;
        final int dy = finalY - startTop;
        final ReboundOverScroller2 scroller = this.scroller;
        if (dx == 0 && dy == 0) {
            // Nothing to do. Send callbacks, be done.
            scroller.finish();
            setDragState(STATE_IDLE);
            return false;
        }
        // Clamps yvel to plus or minus maxSettleDuration: with 6500, -9000 becomes -6500 and 3000
        // stays.
        yvel = (yvel < 0) ? Math.max(yvel, -maxSettleDuration):Math.min(yvel, maxSettleDuration);
        scroller.startScrollY(startTop, finalY, yvel);
        setDragState(STATE_SETTLING);
        return true;
    }

    /**
     * Timed slide to (finalX, finalY); the third argument only sets the duration.
     */
    public final boolean smoothSlideViewTo(int finalX, int finalY, int xvel) {
        final int startLeft = capturedView.getLeft();
        final int startTop = capturedView.getTop();
        final int dx = finalX - startLeft;
        final int dy = finalY - startTop;
        if (dx == 0 && dy == 0) {
            // Nothing to do. Send callbacks, be done.
            scroller.finish();
            setDragState(STATE_IDLE);
            return false;
        }
        // A velocity magnitude below minFlingVelocity counts as zero, and one above
        // maxFlingVelocity is capped, keeping its sign.
        final int minVelocity = (int) minFlingVelocity;
        final int maxVelocity = (int) maxFlingVelocity;
        final int absVelocity = Math.abs(xvel);
        if (absVelocity < minVelocity) {
            xvel = 0;
        } else if (absVelocity > maxVelocity) {
            xvel = xvel > 0 ? maxVelocity : -maxVelocity;
        }
        final int maxDistance = callback.getSettleTarget();
        int duration = 0;
        // A purely horizontal move keeps duration 0.
        if (dy != 0) {
            final int height = parentView.getHeight();
            final int halfHeight = height / 2;
            float distanceRatio = Math.min(1f,(float)Math.abs(dy) / height);
            // Eases the distance with a sine around half the parent height; a ratio of 0.5 gives
            // exactly halfHeight.
            float distance = halfHeight + (float)Math.sin((distanceRatio - 0.5f) * 0.47123894f) * (float) halfHeight;
            final int velocity = Math.abs(xvel);
            // Example: height 2000 and dy 500 give ratio 0.25 and distance about 882.5; at
            // velocity 4000 that is 221 times 4, so 884 ms, then 0.25 × 240 + 884 × 0.2 = 236.8,
            // truncated to 236.
            if (velocity > 0) {
                duration = Math.round(Math.abs(distance / velocity) * 1000) * 4;
                duration = (int) (distanceRatio * 240f + duration * 0.2f);
            } else {
                // With no velocity the duration grows with dy over callback.getSettleTarget(): if
                // that returns 1000, dy 500 gives 1.5 × 256 = 384.
                duration = (int) (((float) Math.abs(dy) / maxDistance + 1) * 256);
            }
            // Never longer than 300 ms, so the 384 above becomes 300.
            duration = Math.min(duration, 300);
        }
        scroller.startAnimation(startLeft, startTop, dx, dy, duration);
        setDragState(STATE_SETTLING);
        return true;
    }

    /**
     * Reads the active pointer's velocity in pixels per second, capped at maxFlingVelocity by the
     * tracker, zeroes any axis below minFlingVelocity and releases the view with the result.
     */
    public final void releaseWithVelocity() {
        final float mMaxVelocity = maxFlingVelocity;
        final float mMinVelocity = minFlingVelocity;
        velocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
        float xVelocity = velocityTracker.getXVelocity(activePointerId);
        if (Math.abs(xVelocity) < mMinVelocity) {
            xVelocity = 0;
        } else if (Math.abs(xVelocity) > mMaxVelocity) {
            xVelocity = xVelocity > 0 ? mMaxVelocity : -mMaxVelocity;
        }
        float yVelocity = velocityTracker.getYVelocity(activePointerId);
        if (Math.abs(yVelocity) < mMinVelocity) {
            yVelocity = 0;
        } else if (Math.abs(yVelocity) > mMaxVelocity) {
            yVelocity = yVelocity > 0? mMaxVelocity : -mMaxVelocity;
        }
        releaseView(xVelocity, yVelocity);
    }

    /**
     * Grows the per-pointer arrays to pointerId + 1 when needed, copying earlier entries, then
     * records the down position as both initial and last.
     */
    public final void saveInitialMotion(float x, float y, int pointerId) {
        if (initialX == null || initialX.length <= pointerId) {
            final float[] imx = new float[pointerId + 1];
            final float[] imy = new float[pointerId + 1];
            final float[] lmx = new float[pointerId + 1];
            final float[] lmy = new float[pointerId + 1];
            final int[] iit = new int[pointerId + 1];
            final int[] edit = new int[pointerId + 1];
            final int[] edd = new int[pointerId + 1];
            if (initialX != null) {
                System.arraycopy(initialX, 0, imx, 0, initialX.length);
                System.arraycopy(initialY, 0, imy, 0, initialY.length);
                System.arraycopy(lastX, 0, lmx, 0, lastX.length);
                System.arraycopy(lastY, 0, lmy, 0, lastY.length);
                System.arraycopy(initialEdges, 0, iit, 0, initialEdges.length);
                System.arraycopy(edgeTouched, 0, edit, 0, edgeTouched.length);
                System.arraycopy(edgeDirections, 0, edd, 0, edgeDirections.length);
            }
            initialX = imx;
            initialY = imy;
            lastX = lmx;
            lastY = lmy;
            initialEdges = iit;
            edgeTouched = edit;
            edgeDirections = edd;
        }
        final float[] initialX = this.initialX;
        lastX[pointerId] = x;
        initialX[pointerId] = x;
        final float[] initialY = this.initialY;
        lastY[pointerId] = y;
        initialY[pointerId] = y;
        final int[] initialEdges = this.initialEdges;
        final int edge;
        final View parent = this.parentView;
        // Edge bits are 1 left, 2 right, 4 top and 8 bottom, each set within edgeSize of the
        // parent's bounds. Example: edgeSize 55, parent 0..1080 by 0..2000, touch at (30, 1980)
        // gives 1 | 8 = 9.
        edge = (((int) x < parent.getLeft() + edgeSize) ?  1 : 0) |
                    (((int) y < parent.getTop() + edgeSize) ?  1 << 2 : 0) |
                    (((int) x > parent.getRight() - edgeSize) ? 1 << 1 : 0) |
                    (((int) y > parent.getBottom() - edgeSize) ? 1 << 3 : 0);
        initialEdges[pointerId] = edge;
        // Marks the pointer as tracked so saveLastMotion and clearPointerState act on it.
        activePointers|= 1 << pointerId;
    }

    /**
     * Updates last positions only for pointers already recorded by saveInitialMotion; index i
     * reads the event, and the pointer id indexes the arrays.
     */
    public final void saveLastMotion(MotionEvent ev) {
        final int pointerCount = ev.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            final int pointerId = ev.getPointerId(i);
            if ((activePointers&1<<pointerId)==0) {
                continue;
            }
            final float x = ev.getX(i);
            final float y = ev.getY(i);
            lastX[pointerId] = x;
            lastY[pointerId] = y;
        }
    }

    public final void setDragState(int state){
        // Removing settleRunnable first means a queued reset never fires after any explicit state
        // change, even a repeat of the same state.
        parentView.removeCallbacks(settleRunnable);
        if (dragState != state) {
            dragState = state;
            // Entering dragging also moves a draggable behavior into its own dragging state.
            if (state == STATE_DRAGGING) {
                VBottomSheetBehavior target = (VBottomSheetBehavior) callback.target;
                if (target.draggable) {
                    // sheet 进入拖拽状态
                    target.setStateInternal(1);
                }
            }
            // Idle releases the captured view; a call that does not change state skips this, which
            // captureAndSettleView and captureAndSettleAt handle themselves.
            if (dragState == STATE_IDLE) {
                capturedView = null;
            }
        }
    }

    /**
     * Valid only inside releaseView. settlingTime is stored in maxSettleDuration and so bounds the
     * y velocity taken from the tracker, which holds whatever computeCurrentVelocity last
     * produced.
     */
    public final boolean settleCapturedViewAt(int finalLeft, int finalTop,int settlingTime) {
        if (!settleInProgress) {
            throw new IllegalStateException("Cannot settleCapturedViewAt outside of a call to Callback#onViewReleased");
        }
        maxSettleDuration = settlingTime;
        velocityTracker.getXVelocity(activePointerId);
        return forceSettleCapturedViewAt(finalLeft, finalTop, (int) velocityTracker.getYVelocity(activePointerId));
    }

    /**
     * Settles child with no pointer and a fixed animatorDuration; returns whether an animation
     * started.
     */
    public final boolean captureAndSettleView(View child, int finalX, int finalY, int animatorDuration) {
        capturedView = child;
        activePointerId = INVALID_POINTER;
        final int startLeft = child.getLeft();
        final int startTop = capturedView.getTop();
        final int dx = finalX - startLeft;
        final int dy = finalY - startTop;
        final ReboundOverScroller2 scroller = this.scroller;
        boolean useScroll;
        if (dx == 0 && dy == 0) {
            // Nothing to do. Send callbacks, be done.
            scroller.finish();
            useScroll = false;
            setDragState(STATE_IDLE);
        } else {
            scroller.startAnimation(startLeft, startTop, dx, dy, animatorDuration);
            setDragState(STATE_SETTLING);
            useScroll = true;
        }
        // When the helper was already idle, setDragState changed nothing and left capturedView
        // set, so it is cleared here.
        if (!useScroll && dragState == STATE_IDLE && capturedView != null) {
            capturedView = null;
        }
        return useScroll;
    }

    /**
     * Like captureAndSettleView, but settles through forceSettleCapturedViewAt with zero velocity
     * instead of a fixed duration.
     */
    public final boolean captureAndSettleAt(int finalX, int finalY, View view) {
        capturedView = view;
        activePointerId = INVALID_POINTER;
        boolean useScroll = forceSettleCapturedViewAt(finalX, finalY, 0);
        if (!useScroll && dragState == STATE_IDLE && capturedView != null) {
            capturedView = null;
        }
        return useScroll;
    }

    /**
     * 配置sheet运行的动画曲线
     *
     * @param interpolator 动画曲线的标识
     */
    public final void setSettleInterpolator(int interpolator) {
        // An id outside 0 to 5 leaves the shared curve unchanged; the curve is static, but only
        // this helper's scroller is updated now.
        switch (interpolator) {
            case 0:
                currentInterpolator = decelerateInterpolator;
                break;
            case 1:
                currentInterpolator = standardInterpolator;
                break;
            case 2:
                currentInterpolator = emphasizedInterpolator;
                break;
            case 3:
                currentInterpolator = emphasizedDecelerate;
                break;
            case 4:
                currentInterpolator = emphasizedAccelerate;
                break;
            case 5:
                currentInterpolator = accelerateDecelerate;
                break;
        }

        // SpringInterpolator is used only when the shared curve has been set to null.
        if (currentInterpolator == null) {
            scroller.interpolator = new SpringInterpolator();
        } else {
            scroller.interpolator = currentInterpolator;
        }
    }

}
