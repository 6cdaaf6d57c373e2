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

/**
 * Outline is the rounded body joined with a triangular arrow on the side given by the arrow
 * gravity.
 */
public class TipsOutlineProvider extends ViewOutlineProvider {
    public final VTipsContainer container;
    public final int radius;

    public TipsOutlineProvider(VTipsContainer container, int radius) {
        this.container = container;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        PointF arrowTopPoint = container.m.getArrowTopPoint();

        RectF rect;
        Path path = new Path();
        Path anchorPath = new Path();
        // The body is cut back by the arrow height on the arrow's side, and the triangle fills
        // that gap. A gravity matching no case leaves both paths empty.
        switch (container.m.getArrowGravity()) {
            case Gravity.TOP:
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.TOP | Gravity.RIGHT: {
                rect = new RectF(0, container.m.getArrowHeight(), view.getWidth(), view.getHeight());
                path.addRoundRect(rect, radius, radius, Path.Direction.CW);
                // Base sits on the body's top edge, centered on the tip x. Tip x 50 and arrow
                // width 20 give a base from 40 to 60.
                anchorPath.moveTo(arrowTopPoint.x - container.m.getArrowWidth() / 2f, container.m.getArrowHeight());
                anchorPath.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                anchorPath.lineTo(arrowTopPoint.x + container.m.getArrowWidth() / 2f, container.m.getArrowHeight());
                break;
            }
            case Gravity.BOTTOM:
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.RIGHT: {
                rect = new RectF(0, 0, view.getWidth(), view.getHeight() - container.m.getArrowHeight());
                path.addRoundRect(rect, radius, radius, Path.Direction.CW);
                // Base lies one arrow height above the tip.
                anchorPath.moveTo(arrowTopPoint.x - container.m.getArrowWidth() / 2f, arrowTopPoint.y - container.m.getArrowHeight());
                anchorPath.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                anchorPath.lineTo(arrowTopPoint.x + container.m.getArrowWidth() / 2f, arrowTopPoint.y - container.m.getArrowHeight());
                break;
            }
            case Gravity.LEFT: {
                rect = new RectF(container.m.getArrowHeight(), 0, view.getWidth(), view.getHeight());
                path.addRoundRect(rect, radius, radius, Path.Direction.CW);
                // Base runs vertically along the body's left edge, spanning the arrow width around
                // the tip y.
                anchorPath.moveTo(container.m.getArrowHeight(), arrowTopPoint.y - container.m.getArrowWidth() / 2f);
                anchorPath.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                anchorPath.lineTo(container.m.getArrowHeight(), arrowTopPoint.y + container.m.getArrowWidth() / 2f);
                break;
            }
            case Gravity.RIGHT: {
                rect = new RectF(0, 0, view.getWidth() - container.m.getArrowHeight(), view.getHeight());
                path.addRoundRect(rect, radius, radius, Path.Direction.CW);
                anchorPath.moveTo(view.getWidth(), arrowTopPoint.y - container.m.getArrowWidth() / 2f);
                anchorPath.lineTo(arrowTopPoint.x, arrowTopPoint.y);
                anchorPath.lineTo(view.getWidth(), arrowTopPoint.y + container.m.getArrowWidth() / 2f);
                break;
            }
        }
        anchorPath.close();
        // Union merges triangle and body into one path so a single outline covers both.
        path.op(anchorPath, Path.Op.UNION);

        // Outline.setPath exists only from API 30. Older versions leave the outline untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            outline.setPath(path);
        }
    }
}
