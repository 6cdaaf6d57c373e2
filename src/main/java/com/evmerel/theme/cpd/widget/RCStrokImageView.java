/*
 * Draws an ImageView's content with rounded corners and a stroke, handing the geometry and
 * painting to a RoundCornerDrawer built in the constructor from the XML attributes. Each setter
 * writes into that drawer's fields and then calls invalidate, which the override sends through
 * refreshRegion before the normal redraw. Size changes are passed to the drawer, and onDraw paints
 * the image and then the drawer's clip pass inside an offscreen layer. A touch that starts outside
 * the drawer's clip region is refused. When needReSetWidth is set, each new drawable queues a
 * remeasure that fixes the view's width to its natural content width.
 */
package com.evmerel.theme.cpd.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evmerel.theme.utils.DensityUtil;

import roundcorner.RoundCornerDrawer;
import stroke.RoundStrokeView;

// 描边ImageView
@SuppressLint("AppCompatCustomView")
public class RCStrokImageView extends ImageView implements RoundStrokeView {

    /**
     * Holds the corner radii, stroke colour and width, layer bounds and touch clip region that the
     * methods below read and write.
     */
    public RoundCornerDrawer strokeHelper;
    /**
     * Read only by setImageDrawable and set through isNeedReSetWidth; false means a new drawable
     * leaves the layout width alone.
     */
    public boolean needReSetWidth = false;

    public RCStrokImageView(Context context) {
        this(context, null);
    }

    public RCStrokImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance gets a drawer initialised from the
     * same attributes.
     */
    public RCStrokImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeHelper = new RoundCornerDrawer();
        strokeHelper.initAttrs(context, attrs);
    }

    public final void resetWidth() {
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        // Measuring with UNSPECIFIED on both axes lets the view report the size its current
        // drawable asks for, free of the parent's limits.
        int unSpecMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        this.measure(unSpecMeasureSpec, unSpecMeasureSpec); // 测计算宽度
        // A measured width of 0 leaves the layout params and radii untouched.
        if (this.getMeasuredWidth() != 0) {
            layoutParams.width = (this.getMeasuredWidth());
            this.setLayoutParams(layoutParams);

            // After the width is fixed, every corner is set to 10 dp through setRadius, which also
            // invalidates.
            this.setRadius(DensityUtil.dp2px(10.0F));
        }
    }

    /**
     * Corners at 0 stay square, so radii {8, 8, 0, 0} with radius 12 become {12, 12, 0, 0}.
     */
    public void changeValidRadius(int radius) {
        // 只修改已有圆角的角
        for (int index = 0; index < strokeHelper.radii.length; index++) {
            if (strokeHelper.radii[index] > 0) {
                strokeHelper.radii[index] = radius;
            }
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Returning false on ACTION_DOWN tells the parent this view does not take the gesture,
            // so its later events are not sent here; coordinates are cut to int before the test.
            if (!strokeHelper.clipRegion.contains((int) event.getX(), (int) event.getY())) {
                return false;
            }
        }
        // Down and up both refresh the drawable state so pressed-state drawables change at once.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            //强制刷新一次状态
            refreshDrawableState();
        } else if (action == MotionEvent.ACTION_CANCEL) {
            //不执行click事件
            setPressed(false);
            refreshDrawableState();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void invalidate() {
        // The null check covers calls made while the superclass constructor runs, before
        // strokeHelper is assigned.
        if (strokeHelper != null) {
            strokeHelper.refreshRegion(this);
        }
        super.invalidate();
    }

    public void isNeedReSetWidth(boolean need) {
        this.needReSetWidth = need;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing into a separate layer lets the drawer's clip pass act only on the image just
        // drawn; restore then composites the layer back.
        canvas.saveLayer(strokeHelper.bounds, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        strokeHelper.onClipDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        strokeHelper.onSizeChanged(this, w, h);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (needReSetWidth) {
            // Posting defers resetWidth until after the current call, once the new drawable is in
            // place.
            post(this::resetWidth);
        }
    }

    @Override
    public void setRadius(int radius) {
        // Unlike changeValidRadius, this sets every corner, including square ones.
        for (int index = 0; index < strokeHelper.radii.length; index++) {
            strokeHelper.radii[index] = radius;
        }
        invalidate();
    }

    @Override
    public void setStrokeColor(int color) {
        strokeHelper.strokeColor = color;
        invalidate();
    }

    @Override
    public void setStrokeWidth(int width) {
        strokeHelper.strokeWidth = width;
        invalidate();
    }
}
