/*
 * Builds the outline of a tips bubble from a rounded rectangle for the body plus a triangle for
 * the arrow, merged into one Path. The arrow's side, size and tip point come from
 * container.tipsLayout. The body rectangle gives up arrowHeight on the arrow's side, so the
 * triangle fills that strip.
 */
package app.lorvovio;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.torviria.widget.tipspopupwindow.VTipsContainer;

public class TipsOutlineProvider extends ViewOutlineProvider {
    public final VTipsContainer container;
    /**
     * Corner radius in pixels for the body rectangle.
     */
    public final int radius;

    public TipsOutlineProvider(VTipsContainer container, int radius) {
        this.container = container;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        PointF arrowTopPoint = container.tipsLayout.getArrowTopPoint();

        RectF rect;
        Path path = new Path();
        Path anchorPath = new Path();
        // Only the eight listed gravity values build shapes; any other value leaves both paths
        // empty.
        switch (container.tipsLayout.getArrowGravity()) {
            case Gravity.TOP:
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.TOP | Gravity.RIGHT: {
                // With width 200, height 100, arrowHeight 10, arrowWidth 20 and tip (100,0), the
                // body spans 0,10 to 200,100 and the triangle runs (90,10), (100,0), (110,10).
                rect = new RectF(0, container.tipsLayout.getArrowHeight(), view.getWidth(), view.getHeight());
                path.addRoundRect(rect, radius, radius, Path.Direction.CW);
                anchorPath.moveTo(arrowTopPoint.x - container.tipsLayout.getArrowWidth() / 2f, container.tipsLayout.getArrowHeight());
                anchorPath.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                anchorPath.lineTo(arrowTopPoint.x + container.tipsLayout.getArrowWidth() / 2f, container.tipsLayout.getArrowHeight());
                break;
            }
            case Gravity.BOTTOM:
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.RIGHT: {
                rect = new RectF(0, 0, view.getWidth(), view.getHeight() - container.tipsLayout.getArrowHeight());
                path.addRoundRect(rect, radius, radius, Path.Direction.CW);
                // The base lies arrowHeight above the tip's y, so the arrow points down from its
                // base.
                anchorPath.moveTo(arrowTopPoint.x - container.tipsLayout.getArrowWidth() / 2f, arrowTopPoint.y - container.tipsLayout.getArrowHeight());
                anchorPath.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                anchorPath.lineTo(arrowTopPoint.x + container.tipsLayout.getArrowWidth() / 2f, arrowTopPoint.y - container.tipsLayout.getArrowHeight());
                break;
            }
            case Gravity.LEFT: {
                rect = new RectF(container.tipsLayout.getArrowHeight(), 0, view.getWidth(), view.getHeight());
                path.addRoundRect(rect, radius, radius, Path.Direction.CW);
                // The base runs vertically at x = arrowHeight, the body's left edge, centred on
                // the tip's y and arrowWidth tall.
                anchorPath.moveTo(container.tipsLayout.getArrowHeight(), arrowTopPoint.y - container.tipsLayout.getArrowWidth() / 2f);
                anchorPath.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                anchorPath.lineTo(container.tipsLayout.getArrowHeight(), arrowTopPoint.y + container.tipsLayout.getArrowWidth() / 2f);
                break;
            }
            case Gravity.RIGHT: {
                rect = new RectF(0, 0, view.getWidth() - container.tipsLayout.getArrowHeight(), view.getHeight());
                path.addRoundRect(rect, radius, radius, Path.Direction.CW);
                // The base runs vertically at the view's right edge, centred on the tip's y.
                anchorPath.moveTo(view.getWidth(), arrowTopPoint.y - container.tipsLayout.getArrowWidth() / 2f);
                anchorPath.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                anchorPath.lineTo(view.getWidth(), arrowTopPoint.y + container.tipsLayout.getArrowWidth() / 2f);
                break;
            }
        }
        // Closing joins the last point back to the first, so the triangle is a closed area for the
        // union.
        anchorPath.close();
        path.op(anchorPath, Path.Op.UNION);

        // Outline.setPath exists only from API 30; on older versions the outline is left as passed
        // in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            outline.setPath(path);
        }
    }
}
