package com.torviria.widget.bririvo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Scroll view for the banner title. It passes touches to the parent banner when the title cannot
 * scroll, and turns a short, still tap into a click on the banner's mask.
 */
public class OnlyScrollScrollView extends ScrollView {
    public VBririVoView bririVoView;
    public long downTime = 0;
    public float downX = 0;
    public float downY = 0;
    public OnlyScrollScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnlyScrollScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores touches while the parent banner's title is not scrollable;
     * a short tap without movement is forwarded to the banner as a click.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // bririVoView is only assigned here, so it stays null when the parent is not a
        // VBririVoView. Returning false leaves the whole gesture to the parent.
        if(getParent() instanceof VBririVoView){
            bririVoView = (VBririVoView) getParent();
            if (!bririVoView.getTitleScrollable()) {
                return false;
            }
        }
        boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = event.getX();
                downY = event.getY();
                // Consuming the down is what keeps the later move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                long time = System.currentTimeMillis() - downTime;
                float l = Math.abs(x - downX);
                float yl = Math.abs(y - downY);
                // A tap means the up comes within 200 ms of the down and moves at most 8 px on
                // each axis. Example: 150 ms and a 5 px drift is a click, 250 ms is not.
                if (time <= 200 && l <= 8 && yl <= 8) {
                    if (bririVoView != null) {
                        bririVoView.maskView.performClick();
                        bririVoView.maskView.setPressed(true);
                    }
                    return false;
                }
        }
        return result;
    }
}
