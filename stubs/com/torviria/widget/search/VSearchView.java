// Stands in for the UI library's VSearchView (vendor code that no registry serves).
package com.torviria.widget.search;

import android.view.View;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class VSearchView extends LinearLayout {

    public VSearchView(Context context) {
        super(context);
    }

    public VSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View searchListMask;
    private final View topBlurViewContainer;

    private final EditText searchEdit;
    private final TextView rightButton;
    private boolean blurEnable;

    {
        topBlurViewContainer = new View(getContext());
        searchEdit = new EditText(getContext());
        addView(searchEdit);
        rightButton = new TextView(getContext());
        addView(rightButton);
    }

    /** The text field the query is typed into. */
    public EditText getSearchEdit() {
        return searchEdit;
    }

    /** The mask laid over the content while searching, or null where none is shown. */
    public View getSearchListMask() {
        return searchListMask;
    }

    public void setTopBlurViewContainerBackgroundAlpha(float alpha) {
        if (topBlurViewContainer.getBackground() != null) {
            topBlurViewContainer.getBackground().setAlpha((int) (255 * alpha));
        }
    }

    public void setBackgroundColorResId(int colorResId) {
        setBackgroundColor(getContext().getColor(colorResId));
    }

    /** Tints the text cursor of the query field. */
    public void setSearchEditTextCursorTint(ColorStateList tint, PorterDuff.Mode mode) {
        Drawable cursor = searchEdit.getTextCursorDrawable();
        if (cursor != null) {
            cursor = cursor.mutate();
            cursor.setTintList(tint);
            cursor.setTintMode(mode);
            searchEdit.setTextCursorDrawable(cursor);
        }
    }

    public void setRightButtonTextColor(int color) {
        rightButton.setTextColor(color);
    }

    public void setSearchHint(CharSequence hint) {
        searchEdit.setHint(hint);
    }

    public void setBlurEnable(boolean enable) {
        blurEnable = enable;
    }
}
