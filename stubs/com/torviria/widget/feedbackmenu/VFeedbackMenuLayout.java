// Stands in for the UI library's VFeedbackMenuLayout (vendor code that no registry serves).
package com.torviria.widget.feedbackmenu;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VFeedbackMenuLayout extends LinearLayout {

    public VFeedbackMenuLayout(Context context) {
        super(context);
    }

    public VFeedbackMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VFeedbackMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), getRadius());
            }
        });
        setClipToOutline(true);
    }

    /** The corner radius in pixels: 12dp, or the system fillet level's radius when followed. */
    private float radius = 12 * getResources().getDisplayMetrics().density;
    private boolean followSystemRadius;
    /** Where the arrow points (a Gravity value), and its shift from the centre in pixels. */
    public int arrowGravity;
    public int arrowOffset;
    /** 0 shows the items in a row, 1 in a column. */
    public int popupOrientation;
    /** The arrow's width along the edge and its height off it, in pixels; 0 draws no arrow. */
    public int arrowWidth;
    public int arrowHeight;

    public float getRadius() {
        return radius;
    }

    public void setFollowSystemRadius(boolean follow) {
        followSystemRadius = follow;
        if (follow) {
            // Levels 0 to 3 go from square corners to the roundest.
            radius = new float[] {4, 12, 17, 24}[Math.max(0, Math.min(3, com.torviria.core.utils.VThemeIconUtils.getSystemFilletLevel()))]
                    * getResources().getDisplayMetrics().density;
        }
        invalidateOutline();
    }

    public void setArrowGravity(int gravity) {
        arrowGravity = gravity;
        requestLayout();
    }

    /** The arrow's tip: centred and shifted by arrowOffset, on the top edge or, for BOTTOM gravity, the bottom. */
    public PointF getArrowTopPoint() {
        boolean bottom = (arrowGravity & android.view.Gravity.VERTICAL_GRAVITY_MASK) == android.view.Gravity.BOTTOM;
        return new PointF(getWidth() / 2f + arrowOffset, bottom ? getHeight() : 0f);
    }

    public void setArrowOffset(int offset) {
        arrowOffset = offset;
        invalidate();
    }

    public void setPopupOrientation(int orientation) {
        popupOrientation = orientation;
        setOrientation(orientation == 1 ? VERTICAL : HORIZONTAL);
    }
}
