/*
 * Draws a rounded rectangle with a band of the outer color, strokeWidth pixels wide, around a fill
 * of the inner color. The constructor used fixes the drawing mode. The two-color constructor sets
 * a 1dp stroke and leaves cornerRadius at 0, while the four-argument one takes both stroke and
 * radius. setAlpha and setColorFilter do nothing, so the paints keep the colors given to the
 * constructor.
 */
package app.snackbar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;

public final class StrokeRoundDrawable extends Drawable {
    public final Paint innerPaint;
    public final Paint outerPaint;
    public int innerColor;
    public int outerColor;
    public int strokeWidth;
    public float cornerRadius;
    /**
     * The four-argument constructor sets 0 and the two-argument one sets 1; draw switches on this
     * value.
     */
    public final int mode;

    public StrokeRoundDrawable(int innerColor, int outerColor) {
        mode = 1;
        strokeWidth = VResUtils.dp2Px(1);
        this.innerColor = innerColor;
        this.outerColor = outerColor;
        innerPaint = new Paint();
        innerPaint.setColor(this.innerColor);

        outerPaint = new Paint();
        outerPaint.setColor(this.outerColor);

        innerPaint.setAntiAlias(true);
        outerPaint.setAntiAlias(true);
    }

    public StrokeRoundDrawable(int innerColor, int outerColor, int strokeWidth, int cornerRadius) {
        mode = 0;
        this.innerColor = innerColor;
        this.outerColor = outerColor;
        innerPaint = new Paint();
        innerPaint.setColor(this.innerColor);

        outerPaint = new Paint();
        outerPaint.setColor(outerColor);

        innerPaint.setAntiAlias(true);
        outerPaint.setAntiAlias(true);
        this.strokeWidth = strokeWidth;
        this.cornerRadius = cornerRadius;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void draw(Canvas canvas) {
        // The outer paint fills the whole bounds, the inner paint is drawn inset by the stroke width
        switch (mode) {
            case 0:
                VReflectionUtils.setCanvasNightMode(canvas, 0);
                Rect rect = getBounds();
                // Mode 0 uses the same corner radii for both layers. For example, bounds
                // 0,0,100,40 with strokeWidth 2 put the inner fill at 2,2,98,38, leaving a 2px
                // outer band along the edges.
                G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, rect.left, rect.top, rect.right, rect.bottom,
                        G2CornerUtil.getRoundRectRadiiCW(cornerRadius, true, true, true, true), outerPaint);
                G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, rect.left + strokeWidth, rect.top + strokeWidth, rect.right - strokeWidth, rect.bottom - strokeWidth, G2CornerUtil.getRoundRectRadiiCW(cornerRadius, true, true, true, true), innerPaint);
                break;
            default:
                // The default mode paints inner across the full bounds with radius
                // cornerRadius+strokeWidth, covers it with outer, then repaints inner inset by
                // strokeWidth with radius cornerRadius. Because the arcs share centers, the band
                // stays strokeWidth wide around the corners. A translucent outer color lets the
                // first inner layer show through the band.
                VReflectionUtils.setCanvasNightMode(canvas, 0);
                rect = getBounds();
                G2CornerUtil.canvasDrawG2RoundRect(canvas, rect.left, rect.top, rect.right, rect.bottom,
                        cornerRadius + strokeWidth, cornerRadius + strokeWidth, innerPaint);
                G2CornerUtil.canvasDrawG2RoundRect(canvas, rect.left, rect.top, rect.right, rect.bottom,
                        cornerRadius + strokeWidth, cornerRadius + strokeWidth, outerPaint);
                G2CornerUtil.canvasDrawG2RoundRect(canvas, rect.left + strokeWidth, rect.top + strokeWidth, rect.right - strokeWidth, rect.bottom - strokeWidth,
                        cornerRadius, cornerRadius, innerPaint);
                break;
        }
    }
}
