/*
 * ViewPager used as a wallpaper gallery. It sizes itself to its tallest child, decides with its
 * parent who handles a touch scroll, and can be frozen with setScrollble(false). Paddings read
 * from dimension resources in setupViews and scaled by the width-dp change rate set how much of
 * the side pages shows. updateViewPagerPadding interpolates those paddings from a position and
 * offset the caller passes, but only after setUpDatePadding(true). Every onPageScrolled call also
 * runs the optional WallpaperPageTransformer over each non-decor child, using a position derived
 * from the current scroll.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ScreenUtils;

public class WallpaperViewpager extends ViewPager {
    /**
     * Called for each non-decor child on every scroll, with the child's position relative to the
     * current page measured in page widths.
     */
    public interface WallpaperPageTransformer {
        public void transformPage(View view, float position);
    }

    /**
     * Scaled touch slop; a movement must exceed it on either axis before the scroll axis is
     * locked.
     */
    private float mTouchSlop;

    /**
     * Coordinates of the ACTION_DOWN event, used as the reference for each move's distance.
     */
    private int startX;

    private int startY;

    private boolean isCanScroll = true;

    private int firstLeftPadding = 0;

    private int firstRightPadding = 0;

    private int lastLeftPadding = 0;

    private int lastRightPadding = 0;

    private int defPadding = 0;

    /**
     * Padding change spread over a scroll between the first page and its neighbor: defPadding
     * minus firstLeftPadding, recomputed after scaling.
     */
    private int divisor = 0;

    /**
     * Gate for updateViewPagerPadding, which does nothing while this is false.
     */
    private boolean upDatePadding = false;

    /**
     * Axis chosen for the current gesture, true meaning horizontal; it is meaningful only while
     * isInitScrollX is true.
     */
    private boolean sCrollX = true;

    /**
     * Whether the axis for the current gesture has been chosen; cleared on ACTION_UP and
     * ACTION_CANCEL.
     */
    private boolean isInitScrollX = false;
    private WallpaperPageTransformer mPageTransformer = null;

    public WallpaperViewpager(Context context) {
        super(context);
        setupViews();
    }

    public WallpaperViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void adjustWidthDpChangeLayout() {
        // A rate of 1.0 keeps the resource values as read. Any other rate scales every padding,
        // for example 1.25 turns 40 px into 50, and divisor is recomputed from the scaled values
        // so it stays consistent with them.
        float wWdpRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (wWdpRate == 1.0f) {
            return;
        }
        defPadding = (int) (defPadding * wWdpRate);
        firstLeftPadding = (int) (firstLeftPadding * wWdpRate);
        firstRightPadding = (int) (firstRightPadding * wWdpRate);
        lastLeftPadding = (int) (lastLeftPadding * wWdpRate);
        lastRightPadding = (int) (lastRightPadding * wWdpRate);
        divisor = defPadding - firstLeftPadding;
    }

    private int getClientWidth() {
        // Width available to pages and the divisor for transformer positions, so a position of 1
        // equals one client width.
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    private void setupViews() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        defPadding = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.wallpaper_viewpaper_center_padding);
        firstLeftPadding = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.wallpaper_viewpaper_first_left_padding);
        firstRightPadding = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.wallpaper_viewpaper_first_right_padding);
        lastLeftPadding = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.wallpaper_viewpaper_last_left_padding);
        lastRightPadding = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.wallpaper_viewpaper_last_right_padding);
        divisor = defPadding - firstLeftPadding;
        // Scaling runs after all the reads, so each padding is scaled exactly once.
        adjustWidthDpChangeLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent evt) {
        switch (evt.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) evt.getX();
                startY = (int) evt.getY();
                // Claims the gesture from the start, so an enclosing scrolling parent cannot take
                // it before the axis is known.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) evt.getX();
                int endY = (int) evt.getY();
                float disX = Math.abs(startX - endX);
                float disY = Math.abs(startY - endY);
                // While a movement stays inside the touch slop, the parent remains blocked from
                // intercepting.
                if (disX > mTouchSlop || disY > mTouchSlop) {
                    // The axis is locked on the first move beyond the slop, using the larger of
                    // the two distances; ties go to vertical.
                    if (!isInitScrollX) {
                        if (disX > disY)
                            sCrollX = true;
                        else
                            sCrollX = false;
                        isInitScrollX = true;
                    }
                    if (sCrollX) {
                        // For a horizontal gesture, the parent is kept out only while this pager
                        // can still scroll in the drag direction. startX - endX is positive when
                        // the finger moves left, so a leftward drag on the last page lets the
                        // parent intercept.
                        if (startX - endX == 0)
                            getParent().requestDisallowInterceptTouchEvent(true);
                        else
                            getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(startX - endX));
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(canScrollVertically(startX - endX));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Resets the axis lock and releases the parent, so the next gesture starts fresh.
                isInitScrollX = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_UP:
                isInitScrollX = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Whatever was decided for the parent, the event still goes through the normal ViewPager
        // dispatch.
        return super.dispatchTouchEvent(evt);
    }

    public boolean hasPagerTransformer() {
        return (mPageTransformer != null);
    }

    public boolean isUpDatePadding() {
        return upDatePadding;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While scrolling is disabled, or if the base handler throws, touches are not intercepted.
        try {
            if(isCanScroll)
                return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures all children first, then uses the tallest child's height unless the height spec
        // is EXACTLY, in which case the given size wins. For example, children of 300 and 420 px
        // under AT_MOST give 420. The result goes to super as an EXACTLY spec.
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child.getMeasuredHeight();
            if (h > height) height = h;
        }
        if (mode == MeasureSpec.EXACTLY) {
            height = size;
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // Runs the transformer after the base class has updated the scroll state.
        performPageTransformer();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // While scrolling is disabled, or if the base handler throws, touches are not
            // consumed.
            if(isCanScroll)
                return super.onTouchEvent(event);
        } catch (Exception e) {
        }
        return false;
    }

    public void performPageTransformer() {
        if (mPageTransformer != null) {
            int scrollX = getScrollX();
            final int childCount = getChildCount();

            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                final ViewPager.LayoutParams lp = (ViewPager.LayoutParams) child.getLayoutParams();

                // Decor views are not pages and get no transform.
                if (lp.isDecor) continue;

                // Position in client widths relative to the current scroll; for example, child
                // left 1080, scrollX 540, paddingStart 0 and client width 1080 give 0.5.
                final float transformPos = (float) (child.getLeft() - scrollX - (getPaddingStart())) / getClientWidth();
                mPageTransformer.transformPage(child, transformPos);
            }
        }
    }

    /**
     * Only the two touch handlers read this flag.
     */
    public void setScrollble(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    public void setUpDatePadding(boolean upDatePadding) {
        this.upDatePadding = upDatePadding;
    }

    public void setViewPagerGallery() {
        // Applies the first page's padding, which matches position 0 before any scroll.
        setPadding(firstLeftPadding, 0, firstRightPadding, 0);
    }

    public void setmWallpaperPageTransformer(WallpaperPageTransformer transformer) {
        mPageTransformer = transformer;
    }

    /**
     * Interpolates the horizontal padding by scroll progress. With defPadding 40 and
     * firstLeftPadding 16, divisor is 24, so at position 0 with offset 0.5 the left padding is 16
     * + 12 = 28 and the right padding is firstRightPadding - 12. An adapter must be set, because
     * getAdapter() is dereferenced.
     */
    public void updateViewPagerPadding(int position, float positionOffset) {
        if (!isUpDatePadding()) return;
        // With two pages, the step is the difference between the last and first left paddings
        // instead of divisor.
        if (getAdapter().getCount() == 2) {
            if (position == 0) {
                setPadding(firstLeftPadding + (int) ((lastLeftPadding - firstLeftPadding) * positionOffset), 0, firstRightPadding - (int) ((lastLeftPadding - firstLeftPadding) * positionOffset), 0);
            } else {
                setPadding(lastLeftPadding - (int) ((lastLeftPadding - firstLeftPadding) * positionOffset), 0, lastRightPadding + (int) ((lastLeftPadding - firstLeftPadding) * positionOffset), 0);
            }
        } else {
            if (position == 0) {
                setPadding(firstLeftPadding + (int) (divisor * positionOffset), 0, firstRightPadding - (int) (divisor * positionOffset), 0);
            } else if (position == getAdapter().getCount() - 1) {
                setPadding(lastLeftPadding - (int) (divisor * positionOffset), 0, lastRightPadding + (int) (divisor * positionOffset), 0);
            } else if (position == getAdapter().getCount() - 2) {
                setPadding((int) (divisor * positionOffset) + defPadding, 0, defPadding - (int) (divisor * positionOffset), 0);
            } else {
                // Middle pages use the default padding; the check avoids repeated setPadding calls
                // once it is already set.
                if (getPaddingLeft() != defPadding) {
                    setPadding(defPadding, 0, defPadding, 0);
                }
            }
        }
    }

}
