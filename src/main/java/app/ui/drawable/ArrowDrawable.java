/*
 * Draws a filled, downward-pointing arrow that spans the drawable's bounds, using the paint from
 * the base class. The outline is rebuilt only when the bounds size changes.
 */
package app.ui.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class ArrowDrawable extends FilledShapeDrawable {
    public int lastWidth = 0;
    public int lastHeight = 0;
    public Path path = new Path();

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();

        if (lastWidth != width || lastHeight != height) {
            // The shaft is 30/225 of the width in integer arithmetic: a width of 225 gives 30, and
            // a width of 100 gives 13.
            final int arrowWidth = 30 * width / 225;
            // 0.70710678 is cos 45°, so this is the x and y offset of a 45° step of length
            // arrowWidth; 30 gives about 21.2.
            final float halfOfDiag = arrowWidth * 0.70710678f;

            path.reset();
            // The trace starts at the tip (bottom centre), goes up the left wing, up the left
            // shaft edge to the top, across, and back down the mirrored right side.
            path.moveTo(width/2.0f, height);
            path.lineTo(0, height/2.0f);
            path.lineTo(halfOfDiag, height/2.0f - halfOfDiag);
            path.lineTo(width/2.0f - arrowWidth/2.0f, height - arrowWidth/0.70710678f - arrowWidth/2.0f);
            path.lineTo(width/2.0f - arrowWidth/2.0f, 0);
            path.lineTo(width/2.0f + arrowWidth/2.0f, 0);
            path.lineTo(width/2.0f + arrowWidth/2.0f, height - arrowWidth/0.70710678f - arrowWidth/2.0f);
            path.lineTo(width - halfOfDiag, height/2.0f - halfOfDiag);
            path.lineTo(width, height/2.0f);
            path.close();

            lastWidth = width;
            lastHeight = height;
        }

        canvas.drawPath(path, paint);
    }
}
