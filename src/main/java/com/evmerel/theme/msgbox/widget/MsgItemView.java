/*
 * Lays out one message row whose edit-mode decoration, held by an EditControl, is painted in the
 * row's own draw pass. When the row is registered as a touch listener, it also tints the touched
 * row's message image while a press is in progress.
 */
package com.evmerel.theme.msgbox.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.widget.FilterImageView;

import app.msgbox.holder.EditControl;

public class MsgItemView extends RelativeLayout implements View.OnTouchListener, HasEditControl {
    private EditControl editControl;

    public MsgItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editControl = new EditControl(context, this);
        // ViewGroups skip onDraw by default, and clearing that flag is what lets the EditControl
        // overlay be painted at all.
        setWillNotDraw(false);
        setFocusable(false);
        setClickable(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw runs before children are drawn, so the overlay sits above the background
        // but below the child views.
        super.onDraw(canvas);
        if (editControl != null) {
            editControl.draw(canvas);
        }
    }

    @Override
    public EditControl getEditControl() {
        return editControl;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        FilterImageView msgImageView = (FilterImageView) v.findViewById(R.id.msgimage);
        if (msgImageView != null) {
            int action = event.getAction();
            int color = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.THEME);
            // Every action other than UP or CANCEL (for example DOWN and each MOVE) keeps the
            // theme tint. UP or CANCEL restores the normal color, so a lifted or stolen touch does
            // not leave the image tinted.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                color = FilterImageView.getFilterColor(FilterImageView.FILTERTYPE.NORMAL);
            }
            msgImageView.setColorFilter(color);
        }
        // Returning false leaves the event unconsumed, so click and other handlers on v still
        // receive it.
        return false;
    }
}
