/*
 * Adds a press animation to a RelativeLayout item through ThemeButtonHelper. onFinishInflate
 * registers each non-null direct child once, and touch dispatch animates them down on press and up
 * on release or cancel, always forwarding the event. Only children present at inflation animate.
 */
package com.evmerel.theme.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmerel.theme.widget.ThemeButtonHelper;

public class LocalResItemRelativeLayout extends RelativeLayout {
    public ThemeButtonHelper buttonHelper = new ThemeButtonHelper();

    public LocalResItemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocalResItemRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Actions 0, 1 and 3 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_CANCEL; a disabled
        // item skips animation but still receives the event.
        switch (ev.getAction()) {
            case 0:
                if (isEnabled() && this.buttonHelper != null) {
                    this.buttonHelper.animateDown();
                    break;
                }
            case 1:
            case 3:
                if (isEnabled() && this.buttonHelper != null) {
                    this.buttonHelper.animateUp();
                    break;
                }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Guarantees a helper before children are registered, even if the field was set to null.
        if (this.buttonHelper == null) {
            this.buttonHelper = new ThemeButtonHelper();
        }
        int viewCount = getChildCount();
        for (int i = 0; i < viewCount; i++) {
            View view = getChildAt(i);
            if (view != null) {
                this.buttonHelper.addAnimView(view);
            }
        }
    }
}
