/*
 * Clips a view's drawing to a rounded rectangle with per-corner radii and can draw a stroke along
 * its edge. initAttrs must run first, because it reads the styled attributes and creates the path,
 * bounds, region and paint that the other methods use. onSizeChanged stores the size and rebuilds
 * the rounded path inside the view's padding. onClipDraw then uses Porter-Duff modes on that one
 * shared paint to erase the pixels outside the path.
 */
package roundcorner;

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
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.evmerel.theme.R;

public class RoundCornerDrawer {
    public Path clipPath;
    public RectF bounds;
    public Paint paint;
    public Region clipRegion;

    public int strokeWidth;
    public int strokeColor;

    // states
    public ColorStateList strokeColors;

    // corner radii in the order top-left, top-right, bottom-right, bottom-left (x and y each)
    public float[] radii = new float[8];

    public void initAttrs(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CPDAppIconRCAttrs);
        strokeWidth = typedArray.getDimensionPixelSize(R.styleable.CPDAppIconRCAttrs_stroke_width, 0);
        strokeColors = typedArray.getColorStateList(R.styleable.CPDAppIconRCAttrs_stroke_color);
        if (strokeColors != null) {
            strokeColor = strokeColors.getDefaultColor();

            int color = strokeColors.getDefaultColor();
        } else {
            strokeColor = -1;
        }
        int radius = typedArray.getDimensionPixelSize(R.styleable.CPDAppIconRCAttrs_round_corner, 0);
        // Each corner falls back to the shared radius, so round_corner 8px with only top_left set
        // to 0 gives corners 0, 8, 8, 8.
        int leftTop = typedArray.getDimensionPixelSize(R.styleable.CPDAppIconRCAttrs_round_corner_top_left, radius);
        int rightTop = typedArray.getDimensionPixelSize(R.styleable.CPDAppIconRCAttrs_round_corner_top_right, radius);
        int rightBottom = typedArray.getDimensionPixelSize(R.styleable.CPDAppIconRCAttrs_round_corner_bottom_right, radius);
        int leftBottom = typedArray.getDimensionPixelSize(R.styleable.CPDAppIconRCAttrs_round_corner_bottom_left, radius);
        typedArray.recycle();

        // addRoundRect reads an x and a y radius per corner, so each corner value fills both slots
        // to give circular corners.
        radii[1] = radii[0] = leftTop;
        radii[3] = radii[2] = rightTop;
        radii[5] = radii[4] = rightBottom;
        radii[7] = radii[6] = leftBottom;

        clipPath = new Path();
        bounds = new RectF();
        clipRegion = new Region();

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    public void onClipDraw(Canvas canvas){
        if(strokeWidth > 0) {
            // The stroke is centred on the path, so the doubled width puts strokeWidth on each
            // side. DST_OUT first clears that band, then SRC_OVER paints the stroke colour. The
            // fill step below removes the outer half.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(strokeWidth*2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath,paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(clipPath,paint);
        }

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // Both branches keep only the pixels inside clipPath. Up to API 27, DST_IN draws the path
        // itself. Newer levels use DST_OUT to erase the rectangle minus the path.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawPath(clipPath, paint);
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path maskPath = new Path();
            // The mask starts at the origin, so padding outside the rounded rect is erased as
            // well.
            maskPath.addRect(0,0,(int)bounds.width(),(int)bounds.height(), Path.Direction.CW);
            maskPath.op(clipPath, Path.Op.DIFFERENCE);
            canvas.drawPath(maskPath,paint);
        }
    }

    /**
     * Bounds start empty, so this must run before onClipDraw has a usable path.
     */
    public void onSizeChanged(View view,int w, int h){
        bounds.set(0, 0, w, h);
        refreshRegion(view);
    }

    /**
     * The rect is inset by padding, so a 100x100 view with 10px padding gives a rect from 10 to 90
     * on each axis.
     */
    public void refreshRegion(View view) {
        int width = (int) bounds.width();
        int height = (int) bounds.height();
        RectF rect = new RectF();
        rect.left = view.getPaddingLeft();
        rect.top = view.getPaddingTop();
        rect.right = width - view.getPaddingRight();
        rect.bottom = height - view.getPaddingBottom();
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        // Region.setPath needs a clip region, so the rect bounds limit the region to the padded
        // area.
        Region rgn = new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        clipRegion.setPath(clipPath, rgn);
    }

}
