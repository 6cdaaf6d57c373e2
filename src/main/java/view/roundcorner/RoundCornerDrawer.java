/*
 * Helper a view uses to clip its drawing to a rounded rectangle inset by its padding, optionally
 * with a border along that edge. initAttrs must run first, because it reads the radii and stroke
 * from XML attributes and allocates the paint, path, region and bounds the other methods use.
 * onSizeChanged then records the size and rebuilds the path through refreshRegion. onClipDraw,
 * called after the content is drawn, erases the pixels outside the path with DST_OUT. The one
 * Paint is shared and reset for each pass.
 */
package view.roundcorner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.evmerel.theme.R;

public final class RoundCornerDrawer {
    public Paint paint;
    public Path clipPath;
    public Region clipRegion;
    public int strokeColor;
    public ColorStateList strokeColors;
    public int strokeWidth;
    public RectF bounds;
    /**
     * Holds eight radii in the layout Path.addRoundRect expects; each corner gets equal x and y
     * values, so every corner is a circular arc.
     */
    public final float[] cornerRadii = new float[8];

    public RoundCornerDrawer() {
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CPDAppIconRCAttrs);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.CPDAppIconRCAttrs_stroke_width, 0);
        // Only the default color of the state list is kept in strokeColor.
        strokeColors = ta.getColorStateList(R.styleable.CPDAppIconRCAttrs_stroke_color);
        if (strokeColors != null) {
            strokeColor = strokeColors.getDefaultColor();
            strokeColors.getDefaultColor();
        } else {
            strokeColor = Color.WHITE;
        }
        // Each corner falls back to round_corner, which itself falls back to 0. For example,
        // round_corner 12px with only top_left 20px gives {20,20,12,12,12,12,12,12}.
        int mRoundCorner = ta.getDimensionPixelSize(R.styleable.CPDAppIconRCAttrs_round_corner, 0);
        int mRoundCornerTopLeft = ta.getDimensionPixelSize(R.styleable.CPDAppIconRCAttrs_round_corner_top_left, mRoundCorner);
        int mRoundCornerTopRight = ta.getDimensionPixelSize(R.styleable.CPDAppIconRCAttrs_round_corner_top_right, mRoundCorner);
        int mRoundCornerBottomLeft = ta.getDimensionPixelSize(R.styleable.CPDAppIconRCAttrs_round_corner_bottom_left, mRoundCorner);
        int mRoundCornerBottomRight = ta.getDimensionPixelSize(R.styleable.CPDAppIconRCAttrs_round_corner_bottom_right, mRoundCorner);
        ta.recycle();

        // x/y radius pairs in clockwise order starting at the top left corner
        cornerRadii[0] = cornerRadii[1] = mRoundCornerTopLeft;
        cornerRadii[2] = cornerRadii[3] = mRoundCornerTopRight;
        cornerRadii[4] = cornerRadii[5] = mRoundCornerBottomRight;
        cornerRadii[6] = cornerRadii[7] = mRoundCornerBottomLeft;
        bounds = new RectF();
        clipPath = new Path();
        clipRegion = new Region();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    public void onClipDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(Color.WHITE);
            // A stroke is centered on the path, so doubling the width leaves strokeWidth inside
            // the edge, and the final pass erases the outer half. With strokeWidth 3 the paint is
            // 6 wide and a 3 px band stays visible. Clearing that band first with DST_OUT stops
            // content from showing through a translucent stroke color.
            paint.setStrokeWidth(strokeWidth * 2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath, paint);
        }
        // erase everything outside the rounded clip path
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        Path path = new Path();
        // Covers the whole view and then subtracts the rounded path, so the padding area outside
        // the path is erased too.
        path.addRect(0, 0, (int) bounds.width(), (int) bounds.height(), Path.Direction.CW);
        path.op(clipPath, Path.Op.DIFFERENCE);
        canvas.drawPath(path, paint);
    }

    public void onSizeChanged(View v, int w, int h) {
        bounds.set(0, 0, w, h);
        refreshRegion(v);
    }

    public void refreshRegion(View v) {
        int viewWidth = (int) bounds.width();
        int viewHeight = (int) bounds.height();
        RectF rect = new RectF();
        rect.left = v.getPaddingLeft();
        rect.top = v.getPaddingTop();
        rect.right = viewWidth - v.getPaddingRight();
        rect.bottom = viewHeight - v.getPaddingBottom();
        clipPath.reset();
        clipPath.addRoundRect(rect, cornerRadii, Path.Direction.CW);
        // Limits the region to the inset rectangle, with its edges truncated to int.
        Region r = new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        clipRegion.setPath(clipPath, r);
    }
}
