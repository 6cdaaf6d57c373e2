/*
 * A RelativeLayout list row that, inside an AbsListView, pushes the top of its selection highlight
 * below its divider, and that forwards configuration changes as a delayed message to an optional
 * Handler. The divider is looked up once after inflation, and the handler is supplied afterwards
 * through setHandler.
 */
package com.torviria.widget.popup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

public class VListItemView extends RelativeLayout implements AbsListView.SelectionBoundsAdjuster {
    public View divider;
    public Handler handler;

    public VListItemView(Context context) {
        super(context);
    }

    public VListItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VListItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public VListItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override // android.view.View
    public void onFinishInflate() {
        super.onFinishInflate();
        // Stays null if the layout has no such view, in which case selection bounds are left
        // unchanged.
        this.divider = findViewById(R.id.item_divider);
    }

    @Override // android.view.View
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Handler handler = this.handler;
        if (handler != null) {
            // Any pending message with the same what is removed before the new one is queued, so
            // several configuration changes within 100 ms reach the handler as one message.
            Message obtain = handler.obtainMessage(100);
            this.handler.removeMessages(obtain.what);
            this.handler.sendMessageDelayed(obtain, 100L);
        }
    }

    @Override // android.widget.AbsListView.SelectionBoundsAdjuster
    public void adjustListItemSelectionBounds(Rect bounds) {
        View view = this.divider;
        // 0 is View.VISIBLE, so an invisible or gone divider does not shrink the highlight.
        if (view == null || view.getVisibility() != 0) {
            return;
        }
        // The cast requires the divider's direct parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.divider.getLayoutParams();
        // For example, a divider 2 px high with top and bottom margins of 4 px moves bounds.top
        // down by 10 px.
        bounds.top += this.divider.getHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
