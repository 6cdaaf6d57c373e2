/*
 * Lets a scrolling child be dragged past its top or bottom edge and then springs it back, by
 * moving the rebound view with setTranslationY. Each touch event goes first through
 * reboundDispatchTouchEvent, which decides whether the children get a move or the layout takes it,
 * and then through detectGesture, which tracks velocity and, on finger up, starts a fling or a
 * spring-back through the inner ReboundController. The controller turns drag deltas into
 * mMoveDistance and the view's translation, with damping. computeScroll then feeds the
 * ReboundOverScroller position into that same translation on each frame. Nothing runs unless a
 * mode flag is set and a rebound view was given.
 */
package com.vivo.ic.rebound.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.vivo.ic.multiwebview.LogUtils;
import com.vivo.ic.rebound.springkit.nestedScroll.ScrollUtils;
import com.vivo.ic.rebound.springkit.scorller.ReboundOverScroller;

/**
 * A {@link ReboundLayout} is a special scrolling view. it support scroll to top and scroll to
 * bottom.
 */
public class ReboundLayout extends FrameLayout {

    private final static String TAG = "ReboundLayout";

    /**
     * Bit flags for setReboundMode; the top and bottom bits are tested on their own, so either
     * edge can be enabled alone or both with REBOUND_ENABLE_ALL.
     */
    public static final int REBOUND_CLOSE = 0x00;
    public static final int REBOUND_ENABLE_TOP = 0x01;
    public static final int REBOUND_ENABLE_BOTTOM = 0x02;
    public static final int REBOUND_ENABLE_ALL = REBOUND_ENABLE_TOP | REBOUND_ENABLE_BOTTOM;
    private static final int REBOUND_MASK = REBOUND_ENABLE_TOP | REBOUND_ENABLE_BOTTOM;

    /**
     * let the flag mask for example OrOperation,you can get what mode is active
     */
    private int mReboundMode = REBOUND_CLOSE;

    /**
     * The child whose translationY is changed; dispatchTouchEvent and computeScroll rely on it
     * being set before any rebound takes place.
     */
    private View mReboundView;
    /**
     * Largest translation allowed in each direction; onScrollDamped drops any distance beyond it,
     * and onPreScroll divides by it to scale its damping.
     */
    private float mMaxOverScrollTopHeight;
    private float mMaxOverScrollBottomHeight;

    /**
     * Current translationY of the rebound view: positive when it is pulled down from the top,
     * negative when pulled up from the bottom, and zero at rest.
     */
    private float mMoveDistance = 0.0f;
    /**
     * Part of the finger's Y delta from mTouchY that has already been applied, so each move only
     * hands on the new increment.
     */
    private float mLastDistanceY;
    private float mTouchX;
    private float mTouchY;

    private OverScrollDistanceListener mOverScrollDistanceListener;

    private ReboundOverScroller mScroller;

    private ReboundController mReboundController;

    private final int mTouchSlop;

    /**
     * Set on ACTION_DOWN so the first move of a gesture stops any running fling or spring-back
     * before the drag takes over.
     */
    private boolean mNeedStartScroll = false;

    private int mLastScrollY;

    /**
     * Set by ReboundController.overScroll once a fling hits an edge and becomes a spring;
     * computeScroll clears it when the scroller finishes.
     */
    private boolean mIsOverScrollTriggered = false;

    /**
     * Set by ReboundController.onUp when a drag is released while translated, so computeScroll
     * applies the scroller's Y as a plain spring-back.
     */
    private boolean mIsOverDragTriggered = false;

    /**
     * True while the layout is taking vertical moves itself instead of passing them to the
     * children.
     */
    private boolean mIntercepted = false;

    private boolean mWillReboundTop = false;

    private boolean mWillReboundBottom = false;

    private boolean mDownEventSent = false;

    /**
     * Most recent ACTION_MOVE, kept so synthetic CANCEL and DOWN events can be built at the
     * finger's position.
     */
    private MotionEvent mLastMoveEvent;

    private final int mTouchSlopSquare;
    private float mLastFocusX;
    private float mLastFocusY;
    private float mDownFocusX;
    private float mDownFocusY;
    private boolean mAlwaysInTapRegion;
    private MotionEvent mCurrentDownEvent;
    private VelocityTracker mVelocityTracker;
    private final int mMaximumFlingVelocity;
    private final int mMinimumFlingVelocity;

    public ReboundLayout(Context context) {
        this(context, null);
    }

    public ReboundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReboundLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The slop is squared once so the tap-region test in detectGesture can compare squared
        // distances without a square root.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTouchSlopSquare = mTouchSlop * mTouchSlop;
        mMaximumFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        mMinimumFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();

        // Both over-scroll limits default to the window height given by ScrollUtils until the
        // setters change them.
        mMaxOverScrollTopHeight = ScrollUtils.getWindowHeight(getContext());
        mMaxOverScrollBottomHeight = mMaxOverScrollTopHeight;
        mReboundController = new ReboundController();
        mScroller = new ReboundOverScroller(getContext());
    }

    /**
     * set the rebounding View,must be a view's subclass.
     *
     * @param view This param enter a view that you want to rebound
     */
    public void setReboundView(View view) {
        mReboundView = view;
    }


    /**
     * get the current Rebound View
     *
     * @return current rebounding View
     */
    public View getReboundView() {
        return mReboundView;
    }

    /**
     * set the Max overScroll bottom Height.
     *
     * @param maxOverScrollBottomHeight bottom Height
     */
    public void setMaxOverScrollBottomHeight(float maxOverScrollBottomHeight) {
        mMaxOverScrollBottomHeight = maxOverScrollBottomHeight;
    }

    /**
     * set the Max overScroll top Height.
     *
     * @param maxOverScrollTopHeight Top Height
     */
    public void setMaxOverScrollTopHeight(float maxOverScrollTopHeight) {
        mMaxOverScrollTopHeight = maxOverScrollTopHeight;
    }

    /**
     * Set the Rebounding Open Direction.
     *
     * @param mode combination of the REBOUND_* flags
     */
    public void setReboundMode(int mode) {
        mReboundMode = mode;
    }

    /**
     * Get the rebounding open direction.
     *
     * @return the active REBOUND_* flags
     */
    public int getReboundMode() {
        // Only the two direction bits are reported, so any other bits passed to setReboundMode are
        // ignored by every mode check.
        return mReboundMode & REBOUND_MASK;
    }

    /**
     * Set the listener for monitoring overScroll.
     *
     * @param l 监听
     */
    public void setOverScrollDistanceListener(OverScrollDistanceListener l) {
        mOverScrollDistanceListener = l;
    }

    /**
     * Runs after reboundDispatchTouchEvent for every event. It feeds the velocity tracker, follows
     * the focus point of all pointers, records on ACTION_DOWN whether the target sits at its top
     * or bottom, and on ACTION_UP starts a fling and calls onUp. Because it runs second, onUp
     * already sees the mWillReboundTop or mWillReboundBottom flag that the dispatch set for the
     * same up event.
     */
    private void detectGesture(MotionEvent ev) {
        final int action = ev.getAction();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        final int pointerCount = ev.getPointerCount();
        final boolean isPointerUp = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP;
        final int skipIndex = isPointerUp ? ev.getActionIndex() : -1;

        // Focus point is the average of all pointers except the one going up
        float sumX = 0, sumY = 0;
        for (int i = 0; i < pointerCount; i++) {
            if (skipIndex == i) {
                continue;
            }
            sumX += ev.getX(i);
            sumY += ev.getY(i);
        }
        // A lifting pointer is left out of the average, so the divisor drops by one; for example,
        // with three pointers and one going up, the other two are summed and divided by 2.
        final int div = isPointerUp ? pointerCount - 1 : pointerCount;
        final float focusX = sumX / div;
        final float focusY = sumY / div;

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastFocusX = focusX;
                mDownFocusX = focusX;
                mLastFocusY = focusY;
                mDownFocusY = focusY;

                if (mCurrentDownEvent != null) {
                    mCurrentDownEvent.recycle();
                }
                mCurrentDownEvent = MotionEvent.obtain(ev);
                mAlwaysInTapRegion = true;

                // These edge flags are only taken at the start of the gesture; onPreFling later
                // uses them to skip flings from a drag that began at an edge.
                mReboundController.atTop = ScrollUtils.isViewToTop(mReboundController.getTargetView(), mReboundController.getTouchSlop());
                mReboundController.atBottom = ScrollUtils.isViewToBottom(mReboundController.getTargetView(), mReboundController.getTouchSlop());
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                mLastFocusX = focusX;
                mDownFocusX = focusX;
                mLastFocusY = focusY;
                mDownFocusY = focusY;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                mLastFocusX = focusX;
                mDownFocusX = focusX;
                mLastFocusY = focusY;
                mDownFocusY = focusY;

                // Velocity is in pixels per second (units of 1000 ms), capped at the system
                // maximum fling velocity.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                final int upIndex = ev.getActionIndex();
                final int id1 = ev.getPointerId(upIndex);
                final float x1 = mVelocityTracker.getXVelocity(id1);
                final float y1 = mVelocityTracker.getYVelocity(id1);

                for (int i = 0; i < pointerCount; i++) {
                    if (i == upIndex) {
                        continue;
                    }

                    final int id2 = ev.getPointerId(i);
                    final float x = x1 * mVelocityTracker.getXVelocity(id2);
                    final float y = y1 * mVelocityTracker.getYVelocity(id2);

                    // A negative dot product means the remaining pointer moves against the one
                    // going up. For example, Y velocities of 500 and -300 give -150000, which
                    // clears the tracker so the pinch-like motion cannot produce a fling.
                    final float dot = x + y;
                    if (dot < 0) {
                        mVelocityTracker.clear();
                        return;
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float scrollX = mLastFocusX - focusX;
                float scrollY = mLastFocusY - focusY;
                if (mAlwaysInTapRegion) {
                    final int deltaX = (int) (focusX - mDownFocusX);
                    final int deltaY = (int) (focusY - mDownFocusY);
                    int distance = (deltaX * deltaX) + (deltaY * deltaY);
                    // The focus only starts to follow the finger once it leaves the slop circle.
                    // With a slop of 8, a move of (6, 6) gives 72, which is under 64 squared? No:
                    // 72 is above 64, so it leaves the region, while (5, 5) gives 50 and stays.
                    if (distance > mTouchSlopSquare) {
                        mLastFocusX = focusX;
                        mLastFocusY = focusY;
                        mAlwaysInTapRegion = false;
                    }
                } else if ((Math.abs(scrollX) >= 1) || (Math.abs(scrollY) >= 1)) {
                    mLastFocusX = focusX;
                    mLastFocusY = focusY;
                }
                break;

            case MotionEvent.ACTION_UP:
                final int pointerId = ev.getPointerId(0);
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                final float velocityY = mVelocityTracker.getYVelocity(pointerId);

                // A fling starts only above the system minimum velocity. onUp runs either way, so
                // a released drag still springs back.
                if (Math.abs(velocityY) > mMinimumFlingVelocity) {
                    mReboundController.onFingerFlingY(ev, velocityY);
                }

                mReboundController.onUp();
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                mAlwaysInTapRegion = false;
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
        }
    }

    /**
     * Returns true for events the layout consumes. ACTION_DOWN is always passed to the children
     * but always reported as handled, so the layout keeps receiving the rest of the gesture.
     */
    private boolean reboundDispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mNeedStartScroll = true;
                mDownEventSent = false;
                mIntercepted = false;

                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mLastDistanceY = 0;

                super.dispatchTouchEvent(ev);

                return true;

            case MotionEvent.ACTION_MOVE:
                // Stored before any synthetic event can be built; sendDownEvent does not check for
                // null and relies on this having run in the same move.
                mLastMoveEvent = ev;
                float deltaX = ev.getX() - mTouchX;
                float deltaY = ev.getY() - mTouchY;

                // Handled first: if the view is already translated and the finger moves back
                // toward rest, the translation shrinks one for one without damping and the move is
                // consumed.
                boolean isTriggered = mReboundController.onScroll((int) (deltaY - mLastDistanceY));
                if (mNeedStartScroll) {
                    mReboundController.stopScroll();
                    mNeedStartScroll = false;
                }
                if (isTriggered) {
                    mLastDistanceY = deltaY;
                    mIntercepted = true;

                    // The translation has just reached zero, so the origin is reset and the
                    // children get a fresh DOWN. This lets the content itself scroll from here on
                    // in the same gesture.
                    if (mMoveDistance == 0) {
                        mTouchX = ev.getX();
                        mTouchY = ev.getY();
                        mIntercepted = false;

                        mDownEventSent = true;
                        sendDownEvent();
                    }
                    return true;
                }

                // At an edge whose direction is disabled, the move goes straight to the children
                // and no rebound can start.
                if (deltaY > 0 && ScrollUtils.isViewToTop(mReboundView, mReboundController.getTouchSlop()) && (REBOUND_ENABLE_TOP & getReboundMode()) <= REBOUND_CLOSE) {
                    return super.dispatchTouchEvent(ev);
                }
                if (deltaY < 0 && ScrollUtils.isViewToBottom(mReboundView, mReboundController.getTouchSlop()) && (REBOUND_ENABLE_BOTTOM & getReboundMode()) <= REBOUND_CLOSE) {
                    return super.dispatchTouchEvent(ev);
                }

                // The layout takes the gesture only when the move is at least as vertical as it is
                // horizontal, passes the slop, and is headed away from an edge the target has
                // already reached.
                if (!mIntercepted && Math.abs(deltaX) <= Math.abs(deltaY) && Math.abs(deltaY) > mReboundController.getTouchSlop()) {
                    if (deltaY > 0 && ScrollUtils.isViewToTop(mReboundView, mReboundController.getTouchSlop())) {
                        mReboundController.orientation = ReboundController.ORIENTATION_UP;
                        mTouchX = ev.getX();
                        mTouchY = ev.getY();
                        mLastDistanceY = 0;

                        // The children get a CANCEL so they drop whatever they started from the
                        // DOWN; the origin is reset, so damping is measured from the point of
                        // capture.
                        sendCancelEvent();
                        mIntercepted = true;

                        return true;
                    } else if (deltaY < 0 && ScrollUtils.isViewToBottom(mReboundView, mReboundController.getTouchSlop())) {
                        mReboundController.orientation = ReboundController.ORIENTATION_DOWN;
                        mTouchX = ev.getX();
                        mTouchY = ev.getY();
                        mLastDistanceY = 0;

                        mIntercepted = true;
                        sendCancelEvent();

                        return true;
                    }
                }

                if (mIntercepted) {
                    if (mReboundController.orientation == ReboundController.ORIENTATION_UP) {
                        // Once the finger is back above the origin by more than the slop, or the
                        // content is no longer at its top, the children get the move again while
                        // the damped translation is still updated.
                        if (deltaY < -mReboundController.getTouchSlop() || !ScrollUtils.isViewToTop(mReboundView, mReboundController.getTouchSlop())) {
                            super.dispatchTouchEvent(ev);
                        }
                        mReboundController.onPreScroll(deltaY - mLastDistanceY);
                        mLastDistanceY = deltaY;

                    } else if (mReboundController.orientation == ReboundController.ORIENTATION_DOWN) {
                        if (deltaY > mReboundController.getTouchSlop() || !ScrollUtils.isViewToBottom(mReboundView, mReboundController.getTouchSlop())) {
                            super.dispatchTouchEvent(ev);
                        }
                        mReboundController.onPreScroll(deltaY - mLastDistanceY);
                        mLastDistanceY = deltaY;
                    }

                    // The translation is back at zero, so the children get a single DOWN to start
                    // scrolling again; mDownEventSent keeps it from being sent twice.
                    if (mMoveDistance == 0 && !mDownEventSent) {
                        mDownEventSent = true;
                        sendDownEvent();
                    }
                } else {
                    return super.dispatchTouchEvent(ev);
                }

                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only marks which edge should spring back. The spring itself starts in
                // ReboundController.onUp, which detectGesture calls after this method returns.
                if (mIntercepted || mMoveDistance != 0) {
                    boolean isUp = mReboundController.orientation == ReboundController.ORIENTATION_UP;
                    boolean isDown = mReboundController.orientation == ReboundController.ORIENTATION_DOWN;

                    if (isUp) {
                        mWillReboundTop = true;
                    } else if (isDown) {
                        mWillReboundBottom = true;
                    }

                    mIntercepted = false;
                } else {
                    return super.dispatchTouchEvent(ev);
                }

                return true;
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Builds a single-pointer CANCEL at the last move position, timed one long-press timeout after
     * that move. It does nothing if no move has been seen yet.
     */
    private void sendCancelEvent() {
        MotionEvent lastEvent = mLastMoveEvent;
        if (lastEvent == null) {
            return;
        }
        MotionEvent e = MotionEvent.obtain(lastEvent.getDownTime(),
                lastEvent.getEventTime() + ViewConfiguration.getLongPressTimeout(),
                MotionEvent.ACTION_CANCEL,
                lastEvent.getX(), lastEvent.getY(), lastEvent.getMetaState());

        super.dispatchTouchEvent(e);
    }

    private void sendDownEvent() {
        final MotionEvent lastEvent = mLastMoveEvent;
        MotionEvent e = MotionEvent.obtain(lastEvent.getDownTime(),
                lastEvent.getEventTime(),
                MotionEvent.ACTION_DOWN,
                lastEvent.getX(), lastEvent.getY(), lastEvent.getMetaState());

        super.dispatchTouchEvent(e);
    }

    @Override
    public void computeScroll() {
        // When no direction is enabled, the scroller is not used at all.
        if (getReboundMode() == REBOUND_CLOSE) {
            super.computeScroll();
            return;
        }
        // When the scroller is idle, both trigger flags are cleared so the next fling or drag
        // starts again from normal state.
        if (mScroller == null || mScroller.isFinished() || !mScroller.computeScrollOffset()) {
            mIsOverScrollTriggered = false;
            mIsOverDragTriggered = false;
            return;
        }

        // A fling starts at mLastScrollY = 0, so the offset is the step since the last frame,
        // while scrollY is the total distance travelled.
        int scrollOffSet = mScroller.getCurrY() - mLastScrollY;
        int scrollY = mScroller.getCurrY();
        mLastScrollY = scrollY;
        // A fling going toward negative Y while the view is not pulled up and
        // ScrollUtils.canChildScrollDown reports false turns into an over-scroll spring. The next
        // branch is the same check for the opposite direction.
        if (!mIsOverScrollTriggered && scrollOffSet < 0 && mMoveDistance >= 0
                && !ScrollUtils.canChildScrollDown(mReboundView) && !mIsOverDragTriggered) {
            LogUtils.d(TAG, "ORIENTATION_DOWN overScroll");
            mReboundController.overScroll(scrollOffSet);
        } else if (!mIsOverScrollTriggered && scrollOffSet > 0 && mMoveDistance <= 0
                && !ScrollUtils.canChildScrollUp(mReboundView) && !mIsOverDragTriggered) {
            LogUtils.d(TAG, "ORIENTATION_UP overScroll");
            mReboundController.overScroll(scrollOffSet);
        } else if (mIsOverScrollTriggered) {
            if (scrollY > 0 && scrollY > mMaxOverScrollTopHeight) {
                mReboundController.onScrollDamped(mMaxOverScrollTopHeight, true);
                mScroller.springBackToEndY((int) mMoveDistance, 0, 0);
            } else if (scrollY < 0 && Math.abs(scrollY) > mMaxOverScrollBottomHeight) {
                mReboundController.onScrollDamped(-mMaxOverScrollBottomHeight, true);
                mScroller.springBackToEndY((int) mMoveDistance, 0, 0);
            } else {
                mReboundController.onScrollDamped(scrollY, true);
            }
        } else if (mIsOverDragTriggered) {
            mReboundController.onScrollDamped(scrollY, false);
        }
        // Asks for another frame, so computeScroll runs again until the scroller finishes.
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (getReboundMode() == REBOUND_CLOSE || mReboundView == null) {
            return super.dispatchTouchEvent(ev);
        }
        boolean res = reboundDispatchTouchEvent(ev);
        detectGesture(ev);
        return res;

    }

    /**
     * this listener to monitor the rebound distance. and you can do what you want to do through this listener
     */
    public interface OverScrollDistanceListener {
        /**
         * distance is always the absolute translation; the second argument receives
         * onScrollDamped's isFromScroller value, and topOrBottom is true when the translation
         * before this change was positive.
         */
        void onDistanceChanged(float distance, boolean overDragFlag, boolean topOrBottom);
    }

    /**
     * Holds the direction of the current edge drag and the edge flags from ACTION_DOWN, and turns
     * drag, fling and scroller values into translation of the rebound view. It works directly on
     * the outer layout's fields.
     */
    public class ReboundController {
        public static final int ORIENTATION_UP = 0;

        public static final int ORIENTATION_DOWN = 1;

        public int orientation = ORIENTATION_UP;

        public boolean atTop = false;
        public boolean atBottom = false;

        public void onFingerFlingY(MotionEvent e2, float velocityY) {
            LogUtils.d(TAG, "onFingerFlingY");
            onPreFling(e2, velocityY);
        }

        public void onPreFling(MotionEvent e2, float velocityY) {
            // isBelowTouchSlop means the finger moved up by more than the slop and isOverTouchSlop
            // means it moved down by more than the slop. A drag away from an edge that the content
            // started at gets no fling; the rebound drag handles it instead.
            if (isBelowTouchSlop(e2) && atBottom || isOverTouchSlop(e2) && atTop) {
                return;
            }

            if (getLayout().mIsOverScrollTriggered) {
                return;
            }

            int minimumVelocity = getLayout().mMinimumFlingVelocity;
            if (Math.abs(velocityY) >= minimumVelocity) {
                LogUtils.d(TAG, "onPreFling==" + velocityY);
                getLayout().mLastScrollY = 0;
                // The fling runs in the sign opposite to the finger's velocity, with no X motion
                // and an unbounded Y range. computeScroll then follows currY from 0 and decides
                // whether to over-scroll.
                getLayout().mScroller.fling(0, 0, 0, (int) -velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);

                getLayout().invalidate();
            }
        }

        private boolean isOverTouchSlop(MotionEvent e2) {
            return (int) (e2.getY() - mCurrentDownEvent.getY()) > mTouchSlop;
        }

        private boolean isBelowTouchSlop(MotionEvent e2) {
            return (int) (e2.getY() - mCurrentDownEvent.getY()) < -mTouchSlop;
        }

        /**
         * Takes a raw finger increment; a positive value means the finger moved down. It only acts
         * when that increment moves an existing translation back toward zero, and the result is
         * clamped at zero so the sign cannot flip. For example, with a translation of 30 and a
         * step of -50 it sets 0, and with a step of -10 it sets 20.
         */
        public boolean onScroll(int scrollY) {
            LogUtils.d(TAG, "onPreScroll = " + scrollY + ", mMoveDistance = " + getLayout().mMoveDistance);
            if (scrollY < 0 && getLayout().mMoveDistance > 0) {
                onScrollDamped((int) Math.max(0, getLayout().mMoveDistance + scrollY), false);
                return true;
            } else if (scrollY > 0 && getLayout().mMoveDistance < 0) {
                onScrollDamped((int) Math.min(0, getLayout().mMoveDistance + scrollY), false);
                return true;
            } else {
                return false;
            }
        }

        public void onPreScroll(float scrollY) {
            LogUtils.d(TAG, "onScroll = " + scrollY + ", mMoveDistance = " + getLayout().mMoveDistance);
            if (scrollY != 0) {
                // The divisor is chosen by the sign of the finger step: the top limit for a
                // downward step, the bottom limit for an upward one. A zero limit skips the
                // update.
                float cTopHeight = scrollY > 0 ? getLayout().mMaxOverScrollTopHeight : getLayout().mMaxOverScrollBottomHeight;
                if (cTopHeight != 0) {
                    // Resistance grows with the distance already travelled
                    int div = 2;
                    // The resistance factor is 2 + 4*(d/h)^2. With h = 1000 and a step of 10 px, d
                    // = 0 gives a factor of 2 and moves 5 px, d = 500 gives 3 and moves 3 px, and
                    // d = 1000 gives 6 and moves 1 px.
                    float f = (float) Math.pow(getLayout().mMoveDistance / cTopHeight, div) * 4 + 2f;
                    int px = (int) (scrollY / f);
                    onScrollDamped(getLayout().mMoveDistance + px, false);
                }
            }
        }

        /**
         * Single place where the translation changes. A distance in a disabled direction, or one
         * beyond that direction's limit, is dropped without any effect, so the view keeps its
         * previous translation.
         */
        public void onScrollDamped(float distance, boolean isFromScroller) {
            LogUtils.d(TAG, "transContent : distance = " + distance);

            if (!((getReboundMode() & REBOUND_ENABLE_TOP) > REBOUND_CLOSE) && distance > 0) {
                return;
            }

            if (!((getReboundMode() & REBOUND_ENABLE_BOTTOM) > REBOUND_CLOSE) && distance < 0) {
                return;
            }

            if (distance > 0 && distance > mMaxOverScrollTopHeight) {
                return;
            }

            if (distance < 0 && Math.abs(distance) > mMaxOverScrollBottomHeight) {
                return;
            }

            if (mOverScrollDistanceListener != null) {
                // The listener is called before mMoveDistance is updated, so its topOrBottom flag
                // describes the previous translation.
                mOverScrollDistanceListener.onDistanceChanged(Math.abs(distance), isFromScroller, mMoveDistance > 0);
            }
            mMoveDistance = distance;

            if (getTargetView() != null) {
                getTargetView().setTranslationY(mMoveDistance);
            }
        }

        public void onUp() {
            LogUtils.d(TAG, "onUp");
            // A spring-back starts only when the view is still translated and dispatch marked an
            // edge on release. The scroller runs from the current translation down to zero, and
            // computeScroll applies it while mIsOverDragTriggered is set.
            if (getLayout().mMoveDistance != 0 && (getLayout().mWillReboundTop || getLayout().mWillReboundBottom)) {
                LogUtils.d(TAG, "onUp -moveDistance" + getLayout().mMoveDistance);
                getLayout().mIsOverDragTriggered = true;
                getLayout().mLastScrollY = 0;
                getLayout().mScroller.springBackToEndY((int) getLayout().mMoveDistance, 0, 0);
                getLayout().postInvalidateOnAnimation();
            }
            getLayout().mWillReboundTop = false;
            getLayout().mWillReboundBottom = false;
        }

        /**
         * Turns a running fling into a spring that starts at 0 with the fling's current velocity,
         * negated. computeScroll then uses the scroller's Y directly as the translation.
         */
        public void overScroll(int offSet) {
            LogUtils.d(TAG, "overScroll = offset = " + offSet);
            getLayout().mIsOverScrollTriggered = true;
            int velocity = (int) getLayout().mScroller.getCurrVelocityY();
            LogUtils.d(TAG, "doSpringBack , offset = " + (float) offSet + " velocity=" + velocity);
            getLayout().mScroller.springBackToEndY(0, 0, -velocity);
            getLayout().postInvalidateOnAnimation();
            getLayout().mScroller.computeScrollOffset();
        }

        public final void stopScroll() {
            if (mScroller != null && !mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
        }

        public final View getTargetView() {
            return mReboundView;
        }

        public final int getTouchSlop() {
            return mTouchSlop;
        }

        private ReboundLayout getLayout() {
            return ReboundLayout.this;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mReboundController.stopScroll();
    }

    /**
     * Clears a leftover translation at once, without a listener call, but only when no scroller
     * animation is running, so it cannot fight an active spring.
     */
    public void resetRebound() {
        if (mReboundView == null || mScroller == null) {
            return;
        }
        if (mMoveDistance != 0 && mScroller.isFinished()) {
            mMoveDistance = 0;
            getReboundView().setTranslationY(mMoveDistance);
        }
    }

}
