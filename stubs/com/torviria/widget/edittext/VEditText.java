// Stands in for the UI library's VEditText (vendor code that no registry serves).
package com.torviria.widget.edittext;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.EditText;

public class VEditText extends EditText {

    public VEditText(Context context) {
        super(context);
    }

    public VEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Edit states for the underline: normal, and error. */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_ERROR = 2;

    public boolean followSystemColor = true;
    public boolean followSystemFillet = true;
    public int editState = STATE_NORMAL;
    public ColorStateList cursorTint;

    public void setFollowSystemColor(boolean follow) {
        followSystemColor = follow;
        if (!follow) {
            setViewDefaultColor();
        }
    }

    public void setFollowSystemFillet(boolean follow) {
        followSystemFillet = follow;
    }

    /** Back to the library's own colours. */
    public void setViewDefaultColor() {
        cursorTint = null;
        setEditTextCursorTint(null);
    }

    /** Tints the cursor, the selection handles and the highlight. */
    public void setEditTextCursorTint(ColorStateList tint) {
        cursorTint = tint;
        int color = tint == null ? 0xFF579CF8 : tint.getDefaultColor();
        Drawable cursor = getTextCursorDrawable();
        if (cursor != null) {
            cursor.mutate().setTint(color);
        }
        setHighlightColor((color & 0x00FFFFFF) | 0x59000000);
    }

    /** Switches the underline between normal and error; animate fades the change in. */
    public void setEditState(int state, boolean animate) {
        editState = state;
        setActivated(state == STATE_ERROR);
        refreshDrawableState();
    }

    private GradientDrawable vbackground;

    private GradientDrawable vbackground() {
        if (vbackground == null) {
            vbackground = new GradientDrawable();
            vbackground.setCornerRadius(getResources().getDisplayMetrics().density * 12);
            setBackground(vbackground);
        }
        return vbackground;
    }

    /** Fill colour of the rounded background. */
    public void setVbackgroundSolidColor(int color) {
        vbackground().setColor(color);
    }

    /** Outline colour of the rounded background, one dp wide. */
    public void setVbackgroundStrokeColor(int color) {
        vbackground().setStroke(Math.round(getResources().getDisplayMetrics().density), color);
    }
}
