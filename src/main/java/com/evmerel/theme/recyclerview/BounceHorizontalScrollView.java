/*
 * Gives a horizontal scroll view a rubber-band effect. When a drag goes on past either end of the
 * scroll range, the first child moves by half the finger movement. On release, the child is laid
 * out back at its saved bounds with a short translate animation. onFinishInflate picks the child,
 * and onTouchEvent passes each event to handleTouch before the normal scrolling runs. originalRect
 * holds the child's bounds from the first edge move until the release restores them.
 */
package com.evmerel.theme.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

public class BounceHorizontalScrollView extends HorizontalScrollView {
    /**
     * Child bounds when a bounce starts; it is empty when no bounce is pending, which is what
     * isNeedAnimation tests.
     */
    private Rect originalRect = new Rect();
    private float lastTouchX;
    private View scrollChild;

    public BounceHorizontalScrollView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public BounceHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        // Turns off the platform edge glow so that only the custom bounce shows.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX();
                // The cast applies to the difference before the integer halving. For example,
                // lastTouchX 100.7 and currentX 90.2 give 10.5, then 10, then an offset of 5,
                // which moves the child 5 px left.
                int dampedOffsetX = (int) (lastTouchX - currentX) / 2;
                lastTouchX = currentX;
                if (isAtEdge()){
                    // The first move at an edge only records the bounds and shifts nothing; later
                    // moves offset the child from there.
                    if (originalRect.isEmpty()){
                        originalRect.set(scrollChild.getLeft(), scrollChild.getTop(), scrollChild.getRight(), scrollChild.getBottom());
                        return;
                    }
                    scrollChild.layout(
                            scrollChild.getLeft() - dampedOffsetX,
                            scrollChild.getTop(),
                            scrollChild.getRight() - dampedOffsetX,
                            scrollChild.getBottom()
                    );
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isNeedAnimation()){
                    animation();
                }
            default:
                break;
        }
    }

    /**
     * maxScrollX is the child's measured width minus this view's width. For example, 1200 - 1080 =
     * 120, so scroll positions 0 and 120 both count as edges. A child narrower than the view gives
     * a negative maximum, and then only 0 matches.
     */
    private boolean isAtEdge(){
        int maxScrollX = scrollChild.getMeasuredWidth() - getWidth();
        int currentScrollX = getScrollX();
        return (currentScrollX == 0)||(currentScrollX == maxScrollX);
    }

    public void animation(){
        TranslateAnimation translateAnimation = new TranslateAnimation(getLeft(), originalRect.left, 0, 0);
        translateAnimation.setInterpolator(new PathInterpolator(0.3f, 0.977f, 0.32f, 1f));
        translateAnimation.setDuration(350);
        scrollChild.startAnimation(translateAnimation);

        // The child snaps back to the saved bounds at once while the 350 ms animation draws the
        // return; clearing the rect afterwards means a later release does nothing until a new
        // bounce starts.
        scrollChild.layout(
                originalRect.left,
                originalRect.top,
                originalRect.right,
                originalRect.bottom
        );
        originalRect.setEmpty();
    }

    public boolean isNeedAnimation(){
        return !originalRect.isEmpty();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0){
            // Only the first child bounces; if none was inflated, scrollChild stays null and
            // onTouchEvent skips the bounce entirely.
            scrollChild = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollChild != null){
            handleTouch(ev);
        }
        // The parent's handling still runs for every event, so normal scrolling and the returned
        // value are unchanged.
        return super.onTouchEvent(ev);
    }
}
