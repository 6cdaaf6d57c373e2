/*
 * A message list row that owns an EditControl, draws it on top of the row, and tints the
 * R.id.msgimage icon while the row is pressed. The setWillNotDraw(false) call is what makes onDraw
 * run for this layout at all, so the edit overlay depends on it. onTouch always returns false, so
 * the tinting never consumes the touch event.
 */
package com.evmerel.theme.mine.msgbox.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmerel.theme.mine.R;
import com.evmerel.theme.widget.FilterImageView;

import app.msgbox.holder.EditControl;
import app.msgbox.holder.EditControlOwner;

public class MsgItemView extends RelativeLayout implements EditControlOwner,
        View.OnTouchListener {
    /**
     * Created in the constructor with this view as its owner, and final, so it is set for the
     * whole life of the view.
     */
    public final EditControl editControl;

    public MsgItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editControl = new EditControl(context, this);
        setWillNotDraw(false);
        setFocusable(false);
        // The row is set non-focusable and non-clickable, so it does not take focus or click state
        // itself.
        setClickable(false);
    }

    @Override
    public EditControl getEditControl() {
        return editControl;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // View.draw calls onDraw after the background and before dispatchDraw, so the overlay sits
        // above the background but below the child views.
        super.onDraw(canvas);
        if (editControl != null) {
            editControl.draw(canvas);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The icon is looked up inside v, the view the listener is attached to, which need not be
        // this row; if v has no msgimage, nothing changes.
        final FilterImageView iconView = (FilterImageView) v
                .findViewById(R.id.msgimage);
        if (iconView != null) {
            int eventAction = event.getAction();
            int colorFilterValue = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.THEME);
            // ACTION_DOWN sets the THEME filter colour, and ACTION_UP or ACTION_CANCEL restore
            // NORMAL; any other action, such as ACTION_MOVE, keeps the THEME default set above, so
            // the icon stays tinted while the finger moves.
            switch (eventAction) {
                case MotionEvent.ACTION_DOWN:
                    colorFilterValue = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.THEME);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    colorFilterValue = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.NORMAL);
                    break;
            }
            iconView.setColorFilter(colorFilterValue);
        }
        return false;
    }
}
