// Stands in for the UI library's VSearchView (vendor code that no registry serves).
package com.torviria.widget.search;

import android.view.View;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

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

    {
        topBlurViewContainer = new View(getContext());
        searchEdit = new EditText(getContext());
        addView(searchEdit);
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
}
