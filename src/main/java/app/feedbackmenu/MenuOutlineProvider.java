/*
 * Gives the feedback menu's view an outline that follows its bubble shape, so shadow and clipping
 * match it. The arrow's gravity and the popup's orientation pick which edge of the view gives up
 * an arrowHeight strip to the arrow. The body is a rounded rectangle over the rest. Mode 0 adds a
 * triangle of width arrowWidth and height arrowHeight with its tip at the layout's arrow point and
 * merges it into the body path; any other mode sets only the rounded body. Both modes test gravity
 * the same way, so the body rectangle is identical between them.
 */
package app.feedbackmenu;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.torviria.widget.feedbackmenu.VFeedbackMenuLayout;

public final class MenuOutlineProvider extends ViewOutlineProvider {

    public final int mode;
    public final VFeedbackMenuLayout layout;

    public MenuOutlineProvider(VFeedbackMenuLayout layout, int mode) {
        super();
        this.mode = mode;
        this.layout = layout;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        VFeedbackMenuLayout menuLayout = this.layout;
        // Gravity values: 48 TOP, 8388611 START, 8388613 END, 8388659 TOP|START,
        // 8388661 TOP|END, 8388691 BOTTOM|START, 8388693 BOTTOM|END
        int gravity = menuLayout.arrowGravity;
        int arrowHeight = menuLayout.arrowHeight;
        switch (this.mode) {
            case 0: {
                PointF arrowTopPoint = menuLayout.getArrowTopPoint();
                Path path = new Path();
                Path arrowPath = new Path();
                int arrowWidth = menuLayout.arrowWidth;
                float radius = menuLayout.getRadius();
                // In a column (popupOrientation 1), corner gravities put the arrow on a side instead of
                // the top or bottom edge.
                boolean sideArrow = menuLayout.popupOrientation == 1;
                // Every gravity not matched by the first three tests falls to the last branch and
                // puts the arrow above the menu. That includes a bottom gravity, or a corner
                // gravity that the orientation does not send to a side.
                if (gravity == 48
                        || ((gravity == 8388659 || gravity == 8388661) && !sideArrow)) {
                    // Arrow below the menu
                    path.addRoundRect(new RectF(0.0f, 0.0f, view.getWidth(), view.getHeight() - arrowHeight), radius, radius, Path.Direction.CW);
                    // Example: tip at (100, 210), arrowWidth 24 and arrowHeight 10 give a base
                    // from (88, 200) to (112, 200), which sits on the body's bottom edge when the
                    // tip is at the view's bottom.
                    arrowPath.moveTo(arrowTopPoint.x - (arrowWidth / 2.0f), arrowTopPoint.y - arrowHeight);
                    arrowPath.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                    arrowPath.lineTo(arrowTopPoint.x + (arrowWidth / 2.0f), arrowTopPoint.y - arrowHeight);
                } else if (gravity == 8388611
                        || ((gravity == 8388659 || gravity == 8388691) && sideArrow)) {
                    // Arrow at the end side of the menu
                    path.addRoundRect(new RectF(0.0f, 0.0f, view.getWidth() - arrowHeight, view.getHeight()), radius, radius, Path.Direction.CW);
                    arrowPath.moveTo(arrowTopPoint.x - arrowHeight, arrowTopPoint.y - (arrowWidth / 2.0f));
                    arrowPath.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                    arrowPath.lineTo(arrowTopPoint.x - arrowHeight, arrowTopPoint.y + (arrowWidth / 2.0f));
                } else if (gravity == 8388613
                        || ((gravity == 8388661 || gravity == 8388693) && sideArrow)) {
                    // Arrow at the start side of the menu
                    path.addRoundRect(new RectF(arrowHeight, 0.0f, view.getWidth(), view.getHeight()), radius, radius, Path.Direction.CW);
                    arrowPath.moveTo(arrowTopPoint.x + arrowHeight, arrowTopPoint.y - (arrowWidth / 2.0f));
                    arrowPath.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                    arrowPath.lineTo(arrowTopPoint.x + arrowHeight, arrowTopPoint.y + (arrowWidth / 2.0f));
                } else {
                    // Arrow above the menu
                    path.addRoundRect(new RectF(0.0f, arrowHeight, view.getWidth(), view.getHeight()), radius, radius, Path.Direction.CW);
                    arrowPath.moveTo(arrowTopPoint.x - (arrowWidth / 2.0f), arrowTopPoint.y + arrowHeight);
                    arrowPath.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                    arrowPath.lineTo(arrowTopPoint.x + (arrowWidth / 2.0f), arrowTopPoint.y + arrowHeight);
                }
                // Closing makes the triangle a filled shape, and the union turns body and arrow
                // into one path so the outline has no seam between them.
                arrowPath.close();
                path.op(arrowPath, Path.Op.UNION);
                outline.setPath(path);
                return;
            }
            default: {
                RectF bounds;
                // Orientation 1 reroutes corner gravities exactly as in mode 0.
                boolean sideArrow = menuLayout.popupOrientation == 1;
                if (gravity == 48
                        || ((gravity == 8388659 || gravity == 8388661) && !sideArrow)) {
                    bounds = new RectF(0.0f, 0.0f, view.getWidth(), view.getHeight() - arrowHeight);
                } else if (gravity == 8388611
                        || ((gravity == 8388659 || gravity == 8388691) && sideArrow)) {
                    bounds = new RectF(0.0f, 0.0f, view.getWidth() - arrowHeight, view.getHeight());
                } else if (gravity == 8388613
                        || ((gravity == 8388661 || gravity == 8388693) && sideArrow)) {
                    bounds = new RectF(arrowHeight, 0.0f, view.getWidth(), view.getHeight());
                } else {
                    bounds = new RectF(0.0f, arrowHeight, view.getWidth(), view.getHeight());
                }
                // View sizes and arrowHeight are ints, so the int casts drop nothing; the corners
                // use the same radius as mode 0.
                outline.setRoundRect(new Rect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom), menuLayout.getRadius());
                return;
            }
        }
    }
}
