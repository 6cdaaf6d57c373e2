/*
 * A text view drawn as a tooltip bubble: a filled rounded rectangle with a triangular pointer
 * below it, painted in the theme colour before the text. onSizeChanged lays out the bubble from
 * the view size and centres the pointer. setPivotX moves the pointer so its tip lines up with the
 * view's pivot.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.evmerel.theme.R;

public class TipTextView extends AppCompatTextView {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Height in px of the empty strip above the bubble, and of the pointer in the strip below it.
     */
    private int padding;
    private float triangleStart;
    private float bgWidth;
    private float bgHeight;
    /**
     * Base of an equilateral triangle whose height is padding, 2·padding/√3. Padding 14 gives
     * about 16.2.
     */
    private float triangleLength;
    private Path path = new Path();
    private float radius;

    public TipTextView(@NonNull Context context) {
        this(context,null);
    }

    public TipTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TipTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        padding = getResources().getDimensionPixelOffset(R.dimen.margin_7);
        radius = getResources().getDimensionPixelOffset(R.dimen.margin_8);
        paint.setColor(ContextCompat.getColor(getContext(),R.color.theme_color));
        paint.setStyle(Paint.Style.FILL);
        triangleLength = (float) (2*padding/Math.sqrt(3.0));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The body spans y = padding to padding + bgHeight; the pointer fills the bottom padding
        // strip.
        canvas.drawRoundRect(0, padding, bgWidth, padding + bgHeight, radius, radius, paint);

        path.reset();
        // Traces from the base midpoint on the body's bottom edge out to one corner, down to the
        // tip at the view's bottom, over to the other corner and back.
        path.moveTo(triangleStart, padding + bgHeight);
        path.lineTo(triangleStart - triangleLength/2, padding + bgHeight);
        path.lineTo(triangleStart, padding + bgHeight + padding);
        path.lineTo(triangleStart + triangleLength/2, padding + bgHeight);
        path.lineTo(triangleStart, padding + bgHeight);

        canvas.drawPath(path, paint);
        // The text is drawn last so it sits on top of the bubble.
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bgHeight = getHeight() - padding*2;
        bgWidth = getWidth();
        // A later size change re-centres the pointer, replacing any x set through setPivotX.
        triangleStart = bgWidth/2;
    }

    @Override
    public void setPivotX(float pivotX) {
        super.setPivotX(pivotX);
        this.triangleStart = pivotX;
        invalidate();
    }
}
