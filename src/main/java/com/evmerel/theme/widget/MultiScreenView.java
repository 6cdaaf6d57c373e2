/*
 * A horizontal pager ViewGroup that wraps each added view in a centring LinearLayout, lays the
 * views side by side at a fixed item width, and lets the user drag and fling between them. While
 * the finger drags, the two touch handlers move a target offset, mTouchX, and computeScroll eases
 * the real scroll toward it on each frame. On release, snapToScreen starts a Scroller animation to
 * a page boundary; when that animation ends, computeScroll commits mNextScreen to mCurrentScreen
 * and notifies the registered callbacks. dispatchDraw draws up to three children near the scroll
 * position and passes the offset to an optional PageIndicator. Taps that never become drags are
 * reported through OnImageItemClickListener.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.evmerel.theme.R;
import com.evmerel.theme.common.Display;
import com.evmerel.theme.os.indicator.PageIndicator;

import java.util.ArrayList;

public class MultiScreenView extends ViewGroup {
    private static final boolean DEBUG = false;
    private static String TAG = "MultiScreenView";

    /**
     * True once a gesture counts as a drag, or once vertical movement outweighs half-weighted
     * horizontal movement, and during a snap; while true, an UP is not reported as a click.
     * computeScroll clears it when a snap finishes.
     */
    private boolean isScrolling = false;

    private VelocityTracker mVelocityTracker;                   // 控制滑动速度
    private Scroller mScroller;                                 //滑动计数器

    private int mMaximumVelocity ;                              //速度上限
    private int mTouchSlop;
    /**
     * Last pointer position, moved forward each time a drag step is applied, so each step uses
     * only the movement since the last one.
     */
    private float mLastMotionX;
    private float mLastMotionY;

    private final int INVALID_POINTER = -1;
    private int mActivePointerId = INVALID_POINTER;
    /**
     * Fling speed threshold in pixels per second, because onTouchEvent computes velocity over 1000
     * ms; a faster release moves one page past the nearest one.
     */
    private int SNAP_VELOCITY = 100;

    private int mTotalScreen = 0;                               //总页面数目
    private int mDefaultScreen = 0;
    private int mInitScreen = -1;
    /**
     * Index of the settled page; -1 means no page yet, and onTouchEvent treats -1 as 0 when
     * snapping.
     */
    private int mCurrentScreen = -1;                            //当前页
    /**
     * Target page of a snap in progress, or -1 when none; computeScroll copies it into
     * mCurrentScreen once the Scroller finishes.
     */
    private int mNextScreen = -1;

    /**
     * Width that onLayout gives each child and the step dispatchDraw and snapToScreen use;
     * setOnlyOneScrren changes it without changing mScrollLength.
     */
    private int mChildWidth = 0;                                //width
    /**
     * Page step used to round the release position to a page in onTouchEvent and to restore scroll
     * in addScreen.
     */
    private int mScrollLength = 0;

    private int mScreenWidth = 0;                               // 屏幕宽度
    /**
     * Used as a negative scroll for the first page, so the first item sits this many pixels in
     * from the left edge.
     */
    private int mViewMarginLeft = 0 ;                           // margin-left

    /**
     * Set only by setOnlyOneScrren; it makes onTouchEvent ignore moves and stops addScreen from
     * restoring the scroll.
     */
    private boolean isOnlyOneScreen = false;

    private final int TOUCH_STATE_REST = 0;
    private final int TOUCH_STATE_SCROLLING = 1;
    private int mTouchState = TOUCH_STATE_REST;

    /**
     * Index of the item under the finger at ACTION_DOWN, reported to the click listener on a tap.
     */
    private int clickX;

    /**
     * Time of the last smoothing step, in seconds, from System.nanoTime divided by NANOTIME_DIV.
     */
    private float mSmoothingTime;
    /**
     * Target scroll x that dragging moves and computeScroll eases the real scroll toward.
     */
    private float mTouchX;

    private final float NANOTIME_DIV = 1000000000.0f;
    private final float SMOOTHING_SPEED = 0.75f;
    /**
     * Negative, since log(0.75) is negative, so exp(dt / SMOOTHING_CONSTANT) in computeScroll
     * falls as dt grows; at dt = 0.016 s it is exactly 0.75, so that frame closes 75% of the gap
     * to mTouchX.
     */
    private final float SMOOTHING_CONSTANT = (float)(0.016 / Math.log(SMOOTHING_SPEED));

    private PageIndicator mIndicator = null;
    /**
     * Called in registration order; a callback registered twice is called twice.
     */
    private ArrayList<MultiScreenCallback> mCallbacks = new ArrayList<MultiScreenCallback>();

    public interface MultiScreenCallback {

        /**
         * Gets the page count and the current page after each change; currentScreen is -1 when
         * there are no pages.
         */
        void screenChanged(MultiScreenView multiScreenView, int totalScreen, int currentScreen);

    }

    public interface OnImageItemClickListener {

        void onClick(int position);

    }

    private OnImageItemClickListener mOnClickListener;

    public MultiScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiScreenView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Reads touch slop and maximum fling velocity from the system configuration, then sets each
     * page to the item image width plus the margin on both sides. For example, an image width of
     * 300 and a margin of 10 give mChildWidth = mScrollLength = 320.
     */
    private void init() {
        Context context = this.getContext();
        mScroller = new Scroller(this.getContext());

        ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

        mScreenWidth = com.evmerel.theme.common.Display.screenWidth();
        mViewMarginLeft = (int) context.getResources().getDimension(2131166675);
        int margin = (int) context.getResources().getDimension(R.dimen.multiscreen_item_layout_margin);
        mScrollLength = mChildWidth = (int) context.getResources().getDimension(R.dimen.multiscreen_item_image_width)  + margin * 2;
    }

    /**
     * EXACTLY and AT_MOST both yield the spec size, and UNSPECIFIED yields 0, so this view has
     * zero size when the parent leaves that dimension unspecified.
     */
    private int measureaWidthOrHeight(int measureSpec) {
        int result = 0;

        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case View.MeasureSpec.EXACTLY:
                result = size;
                break;
            case View.MeasureSpec.AT_MOST:
                result = size;
                break;
            default:
                result = 0;
                break;
        }

        return result;
    }

    private void notifyCallbacks() {
        int size = mCallbacks.size();
        for (int i = 0; i < size; i++) {
            mCallbacks.get(i).screenChanged(this, mTotalScreen, mCurrentScreen);
        }
    }

    /**
     * Clamps the target to the range [0, childCount - 1] and records it in mNextScreen for
     * computeScroll to commit. When several items fit on screen, the first page scrolls to
     * -mViewMarginLeft, and the last page scrolls so the last child ends at the right screen edge.
     * With 5 children of 400 px on a 720 px screen, that is 3 * 400 + 80 = 1280, and 1280 + 720 =
     * 2000, the last child's right edge.
     */
    private void snapToScreen(int whichScreen) {
        int snapScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        mNextScreen = snapScreen;
        final int newX;
        if (snapScreen == 0 && mChildWidth < mScreenWidth) {
            newX = -mViewMarginLeft ;
        } else if (snapScreen == (getChildCount() - 1) && mChildWidth < mScreenWidth) {
            newX = (int) ((snapScreen - 1) * mChildWidth +  ((mChildWidth * 2 - mScreenWidth)) );
        } else {
            newX = snapScreen * mChildWidth;
        }
        final int delta = newX - getScrollX();
        // The delta was measured from the current scroll, so dropping a running animation makes
        // the new one start where the view is now.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }

        awakenScrollBars(450);
        // The 450 ms animation only advances through computeScroll, which the invalidate below
        // sets off.
        mScroller.startScroll(getScrollX(), 0, delta, 0, 450);
        invalidate();
    }

    /**
     * Wraps the child in a centring LinearLayout, a type removeScreen relies on. A position in [0,
     * childCount] inserts there; any other position appends without touching the scroll.
     */
    public void addScreen(int position, View child) {
        int index = getChildCount();
        Context context = getContext();
        LinearLayout container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.addView(child);
        if (position >=0 && position <= index) {
            addView(container, position);
            mTotalScreen++;
            // A page inserted at or before the current one shifts the local index by one before
            // clamping. This index only sets the scroll; mCurrentScreen keeps its old value, and
            // that old value is what callbacks receive. Inserting the first page when the current
            // page is -1 gives 0, so the view scrolls to -mViewMarginLeft.
            int currentScreen = mCurrentScreen;
            if (position <= currentScreen) {
                currentScreen++;
            }
            if (currentScreen < 0) {
                currentScreen = 0;
            }
            if (currentScreen >= mTotalScreen) {
                currentScreen = mTotalScreen - 1;
            }
            notifyCallbacks();

            if(!isOnlyOneScreen) {
                if (currentScreen == 0) {
                    scrollTo(-mViewMarginLeft, 0);
                } else {
                    scrollTo(currentScreen * mScrollLength, 0);
                }
            }
        } else {
            addView(container);
            mTotalScreen++ ;
            notifyCallbacks();
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mTouchX = mScroller.getCurrX();
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        } else if(mNextScreen !=-1) {
            mCurrentScreen = Math.max(0, Math.min(mNextScreen, getChildCount()-1));
            isScrolling = false;
            notifyCallbacks();
            mNextScreen = -1;
        } else if(mTouchState == TOUCH_STATE_SCROLLING){
            final float now = System.nanoTime() / NANOTIME_DIV;
            final float e = (float)Math.exp((now - mSmoothingTime) / SMOOTHING_CONSTANT);
            final float dx = mTouchX - getScrollX();
            scrollTo((int)(getScrollX() + e*dx), 0);
            mSmoothingTime = now;

            // Frames stop being requested once within 1 px of the target, so the scroll can rest
            // up to 1 px off mTouchX.
            if (dx > 1.f || dx < -1.f) {
                postInvalidate();
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        if(getChildCount() == 0) {
            super.dispatchDraw(canvas);
            return ;
        }

        final long drawingTime = getDrawingTime();
        final float scrollPos = (float) getScrollX() / this.mChildWidth;
        final int leftScreen = (int) scrollPos;

        for (int i = leftScreen; i < leftScreen + 3; i++) {
            if(i >=0 && i < getChildCount()) {
                final View child = getChildAt(i);
                if(child == null) continue;
                // An exception from one child is printed and dropped, so the other children and
                // the indicator still update that frame.
                try {
                    drawChild(canvas, child, drawingTime);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
        int pageScrollx = getScrollX();
        // Past the start of the second-to-last page, the remaining range (2 * mChildWidth -
        // mScreenWidth, the last page's snap offset) is stretched to one full page. With 5
        // children of 400 px on a 720 px screen, a scroll of 1280 maps to 1200 + 80 * 400 / 80 =
        // 1600, which is page 4 for the indicator.
        if ((pageScrollx > (getChildCount() - 2) * mChildWidth)) {
            pageScrollx = (getChildCount() - 2) * mChildWidth + (pageScrollx - (getChildCount() - 2) * mChildWidth)
                    *mChildWidth / (mChildWidth * 2 - mScreenWidth);
        }
        if (mIndicator != null) {
            mIndicator.updateIndicator(pageScrollx, mChildWidth);
        }
    }


    public int getTotalScreen() {
        return mTotalScreen;
    }

    // is all item in current screen
    public boolean isOnlyOneScreen() {
        return isOnlyOneScreen;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        computeScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        final int action = event.getAction();
        if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST)) {
            return true;
        }

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final float x = event.getX();
                final float y = event.getY();
                mLastMotionX = x;
                mLastMotionY = y;
                mActivePointerId = event.getPointerId(0);
                // Uses the Scroller's x plus the touch x. For example, (640 + 100) / 320 gives
                // item 2. A touch during a running animation starts in the scrolling state, so it
                // is intercepted at once.
                clickX = (mScroller.getCurrX() + (int) x) / mChildWidth;
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final int activepointerid = mActivePointerId;
                int pointerIndex = event.findPointerIndex(activepointerid);
                // findPointerIndex returns -1 when the pointer is not in this event, so pointer 0
                // is used instead.
                if (pointerIndex < 0 || pointerIndex > Short.MAX_VALUE) {
                    pointerIndex = 0;
                }
                try {
                    final float x = event.getX(pointerIndex);
                    final float y = event.getY(pointerIndex);

                    final int xDiff = (int) Math.abs(x - mLastMotionX);
                    // Vertical movement is halved, so it must be more than twice the horizontal
                    // movement to outweigh it.
                    final int yDiff = (int) (Math.abs(y - mLastMotionY) * 0.5);

                    boolean xMoved = xDiff > mTouchSlop;
                    if(yDiff == 0 || Math.abs(yDiff) < Math.abs(xDiff)) {
                        isScrolling = false;
                    } else {
                        isScrolling = true;
                    }

                    // Horizontal movement beyond the slop starts a drag; the last position and
                    // mTouchX are moved to the current point so smoothing starts without a jump.
                    if (xMoved) {
                        isScrolling = true;
                        mTouchState = TOUCH_STATE_SCROLLING;
                        mLastMotionX = x;
                        mLastMotionY = y;
                        mTouchX = getScrollX();
                    }

                } catch (ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // CANCEL and UP share this path and both can report a click. The finger must end
                // within 10 px horizontally and 21 px vertically (halved, then truncated) of the
                // last point, with the halved vertical movement no larger than the horizontal. For
                // example, moving 6 px across and 14 px down gives 7 > 6, so no click.
                mTouchState = TOUCH_STATE_REST;
                mActivePointerId = INVALID_POINTER;
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                final float x = event.getX();
                final float y = event.getY();
                final int xDiff = (int) Math.abs(x - mLastMotionX);
                final int yDiff = (int) (Math.abs(y - mLastMotionY) * 0.5);
                if (xDiff <= 10 && yDiff <= 10) {
                    if (yDiff <= xDiff && !isScrolling) {
                        if (mOnClickListener != null) {
                            mOnClickListener.onClick(clickX);
                        }
                    }
                }
                break;
        }
        return mTouchState != TOUCH_STATE_REST;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        final int childLeft = 0;
        final int count = getChildCount();
        final int childHeight = b - t;

        int childWidth;

        int left = childLeft;

        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != View.GONE) {
                childWidth = mChildWidth;
                view.layout(left, 0, left + childWidth, childHeight);
                left += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

        int width = measureaWidthOrHeight(widthMeasureSpec);
        int height = measureaWidthOrHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        final int action = event.getAction();

        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = event.getX();
                mLastMotionY = event.getY();
                mActivePointerId = event.getPointerId(0);
                break;

            case MotionEvent.ACTION_MOVE:
                if(isOnlyOneScreen) {
                    isScrolling = false;
                    break;
                }
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    if(mActivePointerId < 0) mActivePointerId = 0;
                    final int pointerIndex = event.findPointerIndex(mActivePointerId);
                    final int id = pointerIndex >= 0 ? pointerIndex : 0;
                    final float x = event.getX(id);
                    final float diff = mLastMotionX - x;
                    final float y =  event.getY(id);
                    mLastMotionX = x;
                    mLastMotionY = y;

                    // A finger moving right lowers the target; once it reaches 0 or less, it is
                    // held at no less than minus half the view width. For example, with a width of
                    // 720 the target cannot go below -360.
                    if (diff < 0) {
                        mTouchX += diff;
                        if(mTouchX <= 0.0f) {
                            mTouchX = Math.max( - (getWidth() / 2), mTouchX);
                        }
                        // Resetting the smoothing time keeps the first easing step after this move
                        // from using a large time gap.
                        mSmoothingTime = System.nanoTime() / NANOTIME_DIV;
                        invalidate();
                    } else if (diff > 0) {
                        mTouchX += diff;
                        final View rightChild = getChildAt(getChildCount() - 1);
                        if (rightChild == null) {
                            break;
                        }
                        final float rightChildRight = rightChild.getRight();
                        final float rightChildRightMax = rightChildRight - getWidth();
                        if(mTouchX >= rightChildRightMax) {
                            mTouchX = Math.min(rightChildRight - getWidth() / 2, mTouchX);
                        }
                        mSmoothingTime = System.nanoTime() / NANOTIME_DIV;
                        invalidate();
                    } else {
                        awakenScrollBars();
                    }
                    break;
                }
                // Not dragging yet: the same slop test as onInterceptTouchEvent, reading pointer
                // 0; the looked-up index is not used.
                final int activepointerid = mActivePointerId;
                event.findPointerIndex(activepointerid);
                try {
                    final float x = event.getX(0);
                    final float y = event.getY(0);

                    final int xDiff = (int) Math.abs(x - mLastMotionX);
                    final int yDiff = (int) (Math.abs(y - mLastMotionY) * 0.5);

                    boolean xMoved = xDiff > mTouchSlop;
                    if(yDiff == 0 || Math.abs(yDiff) < Math.abs(xDiff)) {
                        isScrolling = false;
                    } else {
                        isScrolling = true;
                    }

                    if (xMoved) {
                        isScrolling = true;
                        mTouchState = TOUCH_STATE_SCROLLING;
                        mLastMotionX = x;
                        mLastMotionY = y;
                        mTouchX = getScrollX();
                        mSmoothingTime = System.nanoTime() / NANOTIME_DIV;
                    }
                } catch (ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Rounds the release position to the nearest page, then lets a fling go one page
                // further. For example, with a step of 320 and a scroll of 500, whichScreen is
                // (500 + 160) / 320 = 2 and scrolledPos is 1.56. A rightward fling from page 2
                // gives min(2, 1) = 1, and a leftward fling from page 1 gives max(2, 1) = 2.
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    isScrolling = true;
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity(mActivePointerId);

                    final int screenWidth = getWidth();
                    int whichScreen = (getScrollX() + (mScrollLength / 2)) / mScrollLength;
                    float scrolledPos = (float) getScrollX() / mScrollLength;

                    if (mCurrentScreen == -1) mCurrentScreen = 0;
                    if (velocityX > SNAP_VELOCITY && mCurrentScreen > 0) {
                        snapToScreen(Math.min(whichScreen, scrolledPos < whichScreen ?
                                mCurrentScreen - 1 : mCurrentScreen));
                    } else if (velocityX < -SNAP_VELOCITY
                            && mCurrentScreen < getChildCount() - 1) {
                        snapToScreen(Math.max(whichScreen, scrolledPos > whichScreen ?
                                mCurrentScreen + 1 : mCurrentScreen));
                    } else {
                        snapToScreen(whichScreen);
                    }

                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                }
                // A click is reported only if no drag was detected during this gesture.
                if(!isScrolling) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(clickX);
                    }
                }
                mTouchState = TOUCH_STATE_REST;
                mActivePointerId = INVALID_POINTER;
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Appends without checking for duplicates.
     */
    public void registerCallback(MultiScreenCallback screenCallback) {
        mCallbacks.add(screenCallback);
    }

    /**
     * Callbacks receive a total of 0 and a current page of -1; the scroll offset is left as it
     * was.
     */
    public void removeAllScreens() {
        removeAllViews();
        mTotalScreen = 0;
        mCurrentScreen = -1;
        notifyCallbacks();
    }

    /**
     * Out-of-range indexes are ignored. Removing a page before the current one shifts the current
     * index down; removing the current page keeps its index, clamped to the last page. For
     * example, with 3 pages, removing page 2 while on page 2 leaves page 1.
     */
    public void removeScreen(int whichScreen) {

        if (getChildCount() == 0) {
            return;
        }

        if (whichScreen < 0 || whichScreen >= mTotalScreen) {
            return;
        }
        LinearLayout container = (LinearLayout) getChildAt(whichScreen);
        if (container == null) {
            return;
        }
        removeView(container);
        mTotalScreen--;
        if (mTotalScreen == 0) {
            mCurrentScreen = -1;
        } else {
            if (whichScreen != mCurrentScreen && whichScreen < mCurrentScreen) {
                mCurrentScreen--;
            }
            if (mCurrentScreen < 0) {
                mCurrentScreen = 0;
            }
            if (mCurrentScreen >= mTotalScreen) {
                mCurrentScreen = mTotalScreen - 1;
            }
            // Scrolls by the view width per page here, not by mChildWidth.
            scrollTo(mCurrentScreen * getWidth(), 0);
            postInvalidate();
        }
        notifyCallbacks();
    }

    /**
     * Jumps with no animation; the pixel offset and the page index are taken as given, so the
     * caller must keep them consistent.
     */
    public void scrollToScreen(int pos, int which) {
        scrollTo(pos, 0);
        mCurrentScreen = which;
        notifyCallbacks();
        invalidate();
    }

    public void setIndicator(PageIndicator indicator) {
        mIndicator = indicator;
    }

    public void setOnImageItemClickListener(OnImageItemClickListener l) {
        mOnClickListener = l;
    }

    /**
     * The order matters: the inset is computed from the item width before mChildWidth is replaced
     * by the screen width. For example, a 720 px screen with 320 px items gives an inset of 200.
     * mScrollLength keeps the item width.
     */
    public void setOnlyOneScrren() {
        mViewMarginLeft = (mScreenWidth - mChildWidth)/2;
        isOnlyOneScreen = true;
        mChildWidth = mScreenWidth;
    }

    /**
     * Does nothing when false. When true, it rebuilds the Scroller and re-reads the configuration,
     * then makes every page the full screen width with no inset; calling it after setOnlyOneScrren
     * sets the inset back to 0.
     */
    public void init(boolean isForThemeUI2){
        if(!isForThemeUI2) return;
         {
            Context context = this.getContext();
            // A new Scroller drops any animation that was still running.
            mScroller = new Scroller(context);

            ViewConfiguration configuration = ViewConfiguration.get(this.getContext());
            mTouchSlop = configuration.getScaledTouchSlop();
            mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();

            mScreenWidth = com.evmerel.theme.common.Display.screenWidth();

            mViewMarginLeft = 0;
            mChildWidth = mScrollLength = mScreenWidth;
        }
    }
}
