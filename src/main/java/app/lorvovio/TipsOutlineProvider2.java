/*
 * Builds a view outline made of a rounded rectangle joined with a triangular arrow, taking the
 * arrow direction and size from a LorvoVioWindow. It first puts the arrow tip on the view's edge
 * according to arrowGravity, then shortens the rectangle by the arrow height on that side. Next it
 * draws a triangle from just inside the rectangle out to the tip and merges the two paths. The
 * path is applied only on API 30 and above.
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

import java.util.Objects;

//根据箭头方向生成带箭头的圆角轮廓。
public class TipsOutlineProvider2 extends ViewOutlineProvider {

    public final LorvoVioWindow tips;
    public final int cornerRadius;

    public TipsOutlineProvider2(LorvoVioWindow tips, int cornerRadius) {
        this.tips = tips;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // The window supplies arrowGravity and the arrow sizes, so it must be present when the
        // outline is built.
        Objects.requireNonNull(tips);

        // Stays at (0, 0) for any gravity not listed, which also gets no rectangle or triangle
        // below and ends up with an empty path.
        PointF tipArrowPointF = new PointF(0, 0);
        int w = view.getWidth();
        int h = view.getHeight();
        switch (tips.arrowGravity) {
            case Gravity.LEFT:
                tipArrowPointF.x = 0;
                tipArrowPointF.y = h / 2.0f;
                break;
            case Gravity.RIGHT:
                tipArrowPointF.x = w;
                tipArrowPointF.y = h / 2.0f;
                break;
            case Gravity.TOP | Gravity.LEFT:
                // Corner arrows sit arrowOffset in from the near side edge, matching the offsets
                // showAnchored uses to align the arrow with the anchor's centre.
                tipArrowPointF.x = LorvoVioWindow.arrowOffset;
                tipArrowPointF.y = 0;
                break;
            case Gravity.BOTTOM | Gravity.LEFT:
                tipArrowPointF.x = LorvoVioWindow.arrowOffset;
                tipArrowPointF.y = h;
                break;
            case Gravity.TOP | Gravity.RIGHT:
                tipArrowPointF.x = w - LorvoVioWindow.arrowOffset;
                tipArrowPointF.y = 0;
                break;
            case Gravity.BOTTOM | Gravity.RIGHT:
                tipArrowPointF.x = w - LorvoVioWindow.arrowOffset;
                tipArrowPointF.y = h;
                break;
            case Gravity.TOP:
                tipArrowPointF.x = w / 2.0f;
                tipArrowPointF.y = 0;
                break;
            case Gravity.BOTTOM:
                tipArrowPointF.x = w / 2.0f;
                tipArrowPointF.y = h;
                break;

        }
        switch (tips.arrowGravity) {
            case Gravity.LEFT:
            case Gravity.RIGHT: {
                tipArrowPointF.y += (0);
            }

            break;
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.TOP | Gravity.RIGHT:
            case Gravity.BOTTOM | Gravity.RIGHT:
            case Gravity.BOTTOM:
            case Gravity.TOP: {
                tipArrowPointF.x += (0);
            }
            break;
        }

        Path path = new Path();
        Path triPath = new Path();

        switch (tips.arrowGravity) {
            case Gravity.LEFT: {
                // The rectangle starts arrowHeight in from the left, and the triangle base is 3 px
                // further in, so the two shapes overlap and join without a seam. Example: view 200
                // by 80, arrow height 10, arrow width 20: tip at (0, 40), base from (13, 30) to
                // (13, 50), rectangle from x = 10.
                RectF rw = new RectF(tips.getArrowHeight(), 0, view.getWidth(), view.getHeight());
                path.addRoundRect(rw, cornerRadius, cornerRadius, Path.Direction.CW);

                triPath.moveTo(tips.getArrowHeight() + 3, tipArrowPointF.y - tips.getArrowWidth() / 2.0f);
                triPath.lineTo(tipArrowPointF.x, tipArrowPointF.y);
                triPath.lineTo(tips.getArrowHeight() + 3, tipArrowPointF.y + tips.getArrowWidth() / 2.0f);
            }
            break;
            case Gravity.RIGHT: {
                // Mirror of the left case: the rectangle stops arrowHeight short of the right edge
                // and the base sits 3 px inside it.
                RectF rw = new RectF(0, 0, view.getWidth() - tips.getArrowHeight(), view.getHeight());
                path.addRoundRect(rw, cornerRadius, cornerRadius, Path.Direction.CW);

                triPath.moveTo(view.getWidth() - tips.getArrowHeight() - 3,
                        tipArrowPointF.y - tips.getArrowWidth() / 2.0f);
                triPath.lineTo(tipArrowPointF.x, tipArrowPointF.y);
                triPath.lineTo(view.getWidth() - tips.getArrowHeight() - 3,
                        tipArrowPointF.y + tips.getArrowWidth() / 2.0f);
            }
            break;
            case Gravity.TOP | Gravity.LEFT:
            case Gravity.TOP:
            case Gravity.TOP | Gravity.RIGHT: {
                // The rectangle starts below the arrow, and the base runs at y = arrowHeight + 3,
                // centred on the tip's x.
                RectF rw = new RectF(0, tips.getArrowHeight(), view.getWidth(), view.getHeight());
                path.addRoundRect(rw, cornerRadius, cornerRadius, Path.Direction.CW);

                triPath.moveTo(tipArrowPointF.x - tips.getArrowWidth() / 2.0f, tips.getArrowHeight() + 3);
                triPath.lineTo(tipArrowPointF.x, tipArrowPointF.y);
                triPath.lineTo(tipArrowPointF.x + tips.getArrowWidth() / 2.0f, tips.getArrowHeight() + 3);
            }
            break;
            case Gravity.BOTTOM | Gravity.LEFT:
            case Gravity.BOTTOM:
            case Gravity.BOTTOM | Gravity.RIGHT: {
                RectF rw = new RectF(0, 0, view.getWidth(),
                        view.getHeight() - tips.getArrowHeight());
                path.addRoundRect(rw, cornerRadius, cornerRadius, Path.Direction.CW);

                // The tip is at y = h, so the base at h - arrowHeight - 3 lies 3 px inside the
                // shortened rectangle.
                triPath.moveTo(tipArrowPointF.x - tips.getArrowWidth() / 2.0f,
                        tipArrowPointF.y - tips.getArrowHeight() - 3.0f);
                triPath.lineTo(tipArrowPointF.x, tipArrowPointF.y);
                triPath.lineTo(tipArrowPointF.x + tips.getArrowWidth() / 2.0f,
                        tipArrowPointF.y - tips.getArrowHeight() - 3.0f);
            }
            break;
        }

        triPath.close();
        // The merged path is one shape, so the outline and any shadow it produces include the
        // arrow.
        path.op(triPath, Path.Op.UNION);

        // Outline.setPath takes non-convex paths only from API 30; on older levels the outline is
        // left as it was passed in.
        if (Build.VERSION.SDK_INT >= 30)
            outline.setPath(path);
    }
}
