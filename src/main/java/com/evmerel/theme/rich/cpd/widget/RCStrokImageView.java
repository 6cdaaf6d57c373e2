/*
 * An ImageView that draws its image into an offscreen layer and hands that canvas to a shared
 * RoundCornerDrawer for corner clipping and stroke. It also refuses any gesture whose down point
 * falls outside the helper's clip region. The radius and stroke setters write the helper's public
 * fields directly and then call invalidate, which refreshes the helper's region from this view
 * before the redraw.
 */
package com.evmerel.theme.rich.cpd.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import view.roundcorner.RoundCornerDrawer;

/**
 * 带圆角/边框功能的自定义ImageView
 */
@SuppressLint("AppCompatCustomView")
public class RCStrokImageView extends ImageView {

    public final RoundCornerDrawer strokeHelper = new RoundCornerDrawer();

    public RCStrokImageView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public RCStrokImageView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        strokeHelper.initAttrs(context, attr);
    }

    /**
     * 更改原有圆角半径
     * @param value 目标值
     */
    public void changeValidRadius(int value) {
        // Only corners whose radius is already above zero are replaced, so square corners stay
        // square; radii {8, 8, 0, 0} with value 12 become {12, 12, 0, 0}.
        for(int i = 0; i < strokeHelper.cornerRadii.length; i++) {
            if (strokeHelper.cornerRadii[i] > 0) {
                strokeHelper.cornerRadii[i] = value;
            }
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_DOWN)) {
            // Returning false for a down event outside the region means this view does not take
            // the gesture, so taps on clipped-away corners are not handled here.
            if (!strokeHelper.clipRegion.contains((int)event.getX(), (int)event.getY())) {
                return false;
            }
        }

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            refreshDrawableState();
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture clears the pressed state so the drawable does not stay shown as
            // pressed.
            setPressed(false);
            refreshDrawableState();
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void invalidate() {
        // 父类构造期间可能先于字段初始化被调用
        if (strokeHelper != null) {
            strokeHelper.refreshRegion(this);
        }
        super.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The image is drawn into a layer limited to the helper's bounds, and onClipDraw draws on
        // that same layer before restore composites it onto the view.
        canvas.saveLayer(strokeHelper.bounds, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        strokeHelper.onClipDraw(canvas);
        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        strokeHelper.onSizeChanged(this, w, h);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    public void setRadius(int value) {
        for(int i = 0; i < strokeHelper.cornerRadii.length; i++) {
            // Unlike changeValidRadius, this sets every corner, including corners that were zero.
            strokeHelper.cornerRadii[i] = value;
        }
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokeHelper.strokeColor = color;
        invalidate();
    }

    public void setStrokeWidth(int width) {
        strokeHelper.strokeWidth = width;
        invalidate();
    }

}
