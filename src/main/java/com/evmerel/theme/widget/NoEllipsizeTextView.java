package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that never cuts its text with an ellipsis, whatever the layout or a caller asks. With
 * setTextGoneWhenLackOfSpace(true), text that does not fit its width is not drawn at all.
 */
public class NoEllipsizeTextView extends TextView {
    private boolean textGoneWhenLackOfSpace;

    public NoEllipsizeTextView(Context context) {
        super(context);
        super.setEllipsize(null);
    }

    public NoEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setEllipsize(null);
    }

    public NoEllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setEllipsize(null);
    }

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        super.setEllipsize(null);
    }

    public void setTextGoneWhenLackOfSpace(boolean goneWhenLackOfSpace) {
        textGoneWhenLackOfSpace = goneWhenLackOfSpace;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (textGoneWhenLackOfSpace) {
            CharSequence text = getText();
            int available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
            if (text != null && getPaint().measureText(text.toString()) > available) {
                return;
            }
        }
        super.onDraw(canvas);
    }
}
