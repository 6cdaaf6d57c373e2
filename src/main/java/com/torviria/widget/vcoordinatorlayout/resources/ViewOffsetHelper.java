/*
 * Keeps a view displaced from its laid-out position by a chosen vertical offset. captureLayout
 * records the laid-out top, left and height after each layout. setTopAndBottomOffset stores a new
 * offset, and applyOffsets moves the view so its top equals the captured top plus the offset and
 * its left returns to the captured left. One helper is kept per view in a view tag, and when
 * DebugConfig.enabled is set each move is logged with the view's layout state, plus the title and
 * a stack trace for a VAppBarLayout.
 */
package com.torviria.widget.vcoordinatorlayout.resources;

import android.graphics.Rect;
import android.view.View;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.vcoordinatorlayout.R;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import app.debug.DebugConfig;

public final class ViewOffsetHelper {
    public final View view;
    public int offsetTop;
    public int offsetLeft;
    public int offset;
    public int layoutHeight;

    /**
     * Joins the frames of e's stack trace, each followed by the marker [*], into one line for
     * logging; an empty trace gives an empty string.
     */
    public static String getStackTraceString(Exception e) {
        StringBuffer sb = new StringBuffer();
        StackTraceElement[] stackTraceElements = e.getStackTrace();
        for (int i = 0; i < VCollectionUtils.size(stackTraceElements); i++) {
            StackTraceElement stackTraceElement = VCollectionUtils.getItem(stackTraceElements, i);
            sb.append(stackTraceElement.toString() + "[*]");
        }
        return sb.toString();
    }

    /**
     * Returns the helper stored in the view's tag, creating and storing one on first use so that
     * later callers share its offset state.
     */
    public static ViewOffsetHelper getOrCreate(View view) {
        ViewOffsetHelper viewOffsetHelper;
        Object obj = VViewUtils.getTag(view, R.id.torviria_vcoordinatorlayout_view_offset_helper_rom14_0);
        if (obj instanceof ViewOffsetHelper) {
            viewOffsetHelper = (ViewOffsetHelper) obj;
        } else {
            viewOffsetHelper = new ViewOffsetHelper(view);
            view.setTag(R.id.torviria_vcoordinatorlayout_view_offset_helper_rom14_0, viewOffsetHelper);
        }
        return viewOffsetHelper;
    }

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /**
     * The view methods move by a relative amount, so the delta subtracts the current displacement
     * from the target. With a captured top of 100, a current top of 120 and an offset of 30,
     * deltaTop is 30 - 20 = 10, which leaves the top at 130. The left delta always brings the view
     * back to the captured left.
     */
    public void applyOffsets() {
        View view = this.view;
        int deltaTop = this.offset - (view.getTop() - this.offsetTop);
        int deltaLeft = 0 - (view.getLeft() - this.offsetLeft);
        // The buffer is only filled and logged when debugging is on.
        StringBuffer sb = new StringBuffer();
        boolean debug = DebugConfig.enabled;
        if (debug) {
            if (view instanceof VAppBarLayout) {
                sb.append("titleViewText = " + ((VAppBarLayout) view).getVToolbar().getTitleViewText() + ";");
            }
            sb.append("view = " + VStringUtils.getObjectSimpleToString(view) + ";");
            sb.append("layoutHeight = " + this.layoutHeight + ";");
            sb.append("offsetTopAndBottom = " + deltaTop + "  = ["  + this.offset + " - (" + view.getTop() + "-" + this.offsetTop + ")];");
            sb.append("isInLayout = " + view.isInLayout() + ";");
            sb.append("isLayoutRequested = " + view.isLayoutRequested() + ";");
            sb.append("rectLayoutPre = " + new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()) + ";");
        }
        view.offsetTopAndBottom(deltaTop);
        view.offsetLeftAndRight(deltaLeft);

        if (debug) {
            sb.append("rectLayoutAft = " + new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()) + ";");
            if (view instanceof VAppBarLayout) {
                VLogUtils.e("ViewOffsetHelper", "【0】applyOffsets: sb = " + sb + ";stack = " + getStackTraceString(new Exception()));
            } else {
                VLogUtils.e("ViewOffsetHelper", "【1】applyOffsets: sb = " + sb);
            }
        }
    }

    /**
     * Must run after each layout and before applyOffsets, or the deltas are computed from stale
     * bases.
     */
    public void captureLayout() {
        View view = this.view;
        this.offsetTop = view.getTop();
        this.offsetLeft = view.getLeft();
        this.layoutHeight = view.getHeight();
    }

    /**
     * Returns true only when the offset changed and was applied; an equal offset neither moves the
     * view nor logs.
     */
    public boolean setTopAndBottomOffset(int offset) {
        if (this.offset != offset) {
            if (DebugConfig.enabled) {
                StringBuffer sb = new StringBuffer();
                View view = this.view;
                if (view instanceof VAppBarLayout) {
                    sb.append("titleViewText = " + ((VAppBarLayout) view).getVToolbar().getTitleViewText() + ";");
                }
                sb.append("view = " + VStringUtils.getObjectSimpleToString(view) + ";");
                sb.append("verticalOffsetEnabled  = true;");
                sb.append("offset  = " + offset + ";");
                sb.append("curOffsetTop  = " + this.offset + ";");
                sb.append("isInLayout = " + view.isInLayout() + ";");
                sb.append("isLayoutRequested = " + view.isLayoutRequested() + ";");
                VLogUtils.e("ViewOffsetHelper", "setTopAndBottomOffset: sb = " + sb + ";stack = " + getStackTraceString(new Exception()));
            }
            this.offset = offset;
            this.applyOffsets();
            return true;
        }

        return false;
    }
}
