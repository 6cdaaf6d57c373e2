package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A container whose children get touches only while clicks are allowed. PullUpDragLayout closes
 * the gate while its panel is dragged out of sight, so hidden buttons cannot be tapped.
 */
public class ClickGateView extends FrameLayout {
    private boolean clickAllowed = true;

    public ClickGateView(Context context) {
        this(context, null);
    }

    public ClickGateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickGateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void canClick(boolean canClick) {
        this.clickAllowed = canClick;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A closed gate takes every touch away from the children.
        return !clickAllowed || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While closed, touches are consumed here and do nothing.
        return !clickAllowed || super.onTouchEvent(event);
    }
}
