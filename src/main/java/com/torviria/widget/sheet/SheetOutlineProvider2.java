/*
 * Kind 0 reads the behavior's parentHeight, bottomInset and cornerRadius on every call, so changes
 * show up the next time the outline is invalidated. The other kind finds the arrow tip from
 * arrowGravity and arrowOffset. It then builds a rounded body that gives up the arrow's height on
 * that side, unions it with the path drawArrowPath fills, and sets the result only on API 30 and
 * later.
 */
package com.torviria.widget.sheet;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.tips.LorvoVioWindowBase;

/**
 * Outline provider shared by two owners. Kind 0 clips a VBottomSheetBehavior sheet; any other kind
 * shapes a LorvoVioWindowBase including its arrow. For kind 0, dimension is subtracted from the
 * height; otherwise it is the corner radius.
 */
public final class SheetOutlineProvider2 extends ViewOutlineProvider {
    public final int kind;
    public final Object target;
    public final int dimension;

    public SheetOutlineProvider2(int dimension, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.dimension = dimension;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        switch (this.kind) {
            case 0: {
                int width = view.getWidth();
                VBottomSheetBehavior behavior = (VBottomSheetBehavior) this.target;
                // Height ignores the view's own height. For example, parentHeight 2000, dimension
                // 100 and bottomInset 50 give an 1850 px rect from the top, as wide as the view.
                outline.setRoundRect(0, 0, width, behavior.parentHeight - this.dimension - behavior.bottomInset,
                        behavior.cornerRadius);
                return;
            }
            default: {
                LorvoVioWindowBase popup = (LorvoVioWindowBase) this.target;
                PointF arrowPoint = new PointF(0.0F, 0.0F);
                int width = view.getWidth();
                int height = view.getHeight();
                int gravity = popup.arrowGravity;
                // 根据 gravity 计算箭头顶点位置
                if (gravity == 3) {
                    // Gravities 3 and 5 put the tip at the vertical middle of the left or right
                    // edge; 48 and 80 put it at the horizontal middle of the top or bottom edge.
                    arrowPoint.x = 0.0F;
                    arrowPoint.y = height / 2.0F;
                } else if (gravity == 5) {
                    arrowPoint.x = width;
                    arrowPoint.y = height / 2.0F;
                } else if (gravity == 48) {
                    arrowPoint.x = width / 2.0F;
                    arrowPoint.y = 0.0F;
                } else if (gravity == 51) {
                    // Corner placements keep the arrow arrowInset in from the left or right
                    // edge instead of centring it.
                    arrowPoint.x = LorvoVioWindowBase.arrowInset;
                    arrowPoint.y = 0.0F;
                } else if (gravity == 53) {
                    arrowPoint.x = width - LorvoVioWindowBase.arrowInset;
                    arrowPoint.y = 0.0F;
                } else if (gravity == 80) {
                    arrowPoint.x = width / 2.0F;
                    arrowPoint.y = height;
                } else if (gravity == 83) {
                    arrowPoint.x = LorvoVioWindowBase.arrowInset;
                    arrowPoint.y = height;
                } else if (gravity == 85) {
                    arrowPoint.x = width - LorvoVioWindowBase.arrowInset;
                    arrowPoint.y = height;
                }
                // The offset slides the tip along its edge: horizontally for top and bottom
                // placements, vertically for 3 and 5. For gravity 48 on a 300 px wide view with
                // arrowOffset 20, x goes from 150 to 170. An unlisted gravity leaves the tip at
                // 0,0.
                if (gravity != 3 && gravity != 5) {
                    if (gravity == 48 || gravity == 51 || gravity == 53 || gravity == 80 || gravity == 83
                            || gravity == 85) {
                        arrowPoint.x += (float) popup.arrowOffset;
                    }
                } else {
                    arrowPoint.y += (float) popup.arrowOffset;
                }
                Path path = new Path();
                Path arrowPath = new Path();
                float radius = this.dimension;
                // 主体圆角矩形让出箭头所在一侧的空间，再与箭头路径合并
                if (gravity == 3) {
                    // The body starts one arrow height in from the left, leaving that strip for
                    // the arrow. A 12 px arrow on a 200 px wide view gives a body from x 12 to
                    // 200.
                    RectF rect = new RectF(popup.getArrowHeightPx(), 0.0F, view.getWidth(), view.getHeight());
                    path.addRoundRect(rect, radius, radius, Path.Direction.CW);
                    LorvoVioWindowBase.drawArrowPath(popup, arrowPath, arrowPoint, view);
                } else if (gravity == 5) {
                    RectF rect = new RectF(0.0F, 0.0F, view.getWidth() - popup.getArrowHeightPx(), view.getHeight());
                    path.addRoundRect(rect, radius, radius, Path.Direction.CW);
                    LorvoVioWindowBase.drawArrowPath(popup, arrowPath, arrowPoint, view);
                } else if (gravity == 48 || gravity == 51 || gravity == 53) {
                    RectF rect = new RectF(0.0F, popup.getArrowHeightPx(), view.getWidth(), view.getHeight());
                    path.addRoundRect(rect, radius, radius, Path.Direction.CW);
                    LorvoVioWindowBase.drawArrowPath(popup, arrowPath, arrowPoint, view);
                } else if (gravity == 80 || gravity == 83 || gravity == 85) {
                    // For a gravity outside all four groups, neither path gets content, so the
                    // union stays empty.
                    RectF rect = new RectF(0.0F, 0.0F, view.getWidth(), view.getHeight() - popup.getArrowHeightPx());
                    path.addRoundRect(rect, radius, radius, Path.Direction.CW);
                    LorvoVioWindowBase.drawArrowPath(popup, arrowPath, arrowPoint, view);
                }
                // Closing the arrow contour turns it into a closed region, and UNION merges it
                // with the body into one path.
                arrowPath.close();
                path.op(arrowPath, Path.Op.UNION);
                // Outline.setPath exists only from API 30, so on earlier versions the outline is
                // left as it was passed in.
                if (Build.VERSION.SDK_INT >= 30) {
                    outline.setPath(path);
                }
                return;
            }
        }
    }
}
