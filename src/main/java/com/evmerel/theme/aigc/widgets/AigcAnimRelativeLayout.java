/*
 * Relative layout that plays a press animation through AnimHelper when it is touched and reverses
 * it when the touch ends. dispatchTouchEvent starts the down animation only if the touch lands
 * inside the child R.id.right_layout, or anywhere if that child is absent, and it runs the up
 * animation on any UP or CANCEL. Every event is still passed to super, so children receive and
 * handle touches as usual.
 */
package com.evmerel.theme.aigc.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.widget.AnimHelper;

public class AigcAnimRelativeLayout extends RelativeLayout {
    private AnimHelper mAnimHelper;

    /**
     * Checked together with isEnabled() before each animation; it is true by default.
     */
    private boolean allowAnim = true;

    public AigcAnimRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimHelper = new AnimHelper();
        mAnimHelper.initAnimView(this);
    }

    public AigcAnimRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAnimHelper = new AnimHelper();
        mAnimHelper.initAnimView(this);
    }

    /**
     * Bounds of right_layout in this layout's coordinates, the same space as the MotionEvent getX
     * and getY values here; null when the child is missing.
     */
    private Rect getChildrenRect() {
        Rect rect = null;
        View rightLayout = findViewById(R.id.right_layout);
        if (rightLayout != null) {
            rect = new Rect();
            rect.bottom = rightLayout.getBottom();
            rect.left = rightLayout.getLeft();
            rect.top = rightLayout.getTop();
            rect.right = rightLayout.getRight();
        }
        return rect;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float eventX = ev.getX();
                float eventY = ev.getY();
                Rect rightRect = getChildrenRect();
                // Example: with right_layout spanning x 100–200, a down at x 150 starts the
                // animation and a down at x 50 does not.
                boolean isOnChildren = rightRect == null || rightRect.contains((int) eventX, (int) eventY) ? true : false;
                if (isEnabled() && allowAnim && isOnChildren && mAnimHelper != null) {
                    mAnimHelper.animateDown();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Up and cancel do not check the position, so a release anywhere ends the press
            // animation.
            case MotionEvent.ACTION_UP:
                if (isEnabled() && allowAnim && mAnimHelper != null) {
                    mAnimHelper.animateUp();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

}
