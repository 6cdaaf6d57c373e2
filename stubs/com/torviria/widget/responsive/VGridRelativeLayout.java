// Stands in for the UI library's VGridRelativeLayout (vendor code that no registry serves).
package com.torviria.widget.responsive;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VGridRelativeLayout extends RelativeLayout {

    public VGridRelativeLayout(Context context) {
        super(context);
    }

    public VGridRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VGridRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean gridIndent;
    private int indentStyle;

    /** Whether the content is indented to the responsive grid's margins. */
    public void setGridIndent(boolean gridIndent) {
        this.gridIndent = gridIndent;
        requestLayout();
    }

    public boolean isGridIndent() {
        return gridIndent;
    }

    public void setIndentStyle(int indentStyle) {
        this.indentStyle = indentStyle;
        requestLayout();
    }

    /** The stand-in has no system indent: callers keep their own margins. */
    public boolean isSystemIndentSupport() {
        return false;
    }

    /** Lays the view out again so that it picks up the current indent. */
    public void refreshViewIndent(android.view.View view) {
        if (view != null) {
            view.requestLayout();
        }
    }

    private app.grid.GridIndentListener gridIndentListener;
    private boolean cardStyle;

    /** Told of the grid indent; the stand-in computes no indent, so it is never told. */
    public void setGridIndentListener(app.grid.GridIndentListener listener) {
        gridIndentListener = listener;
    }

    /** Whether the layout is shown as a card inset from the page edges. */
    public void setCardStyle(boolean cardStyle) {
        this.cardStyle = cardStyle;
        requestLayout();
    }
}
