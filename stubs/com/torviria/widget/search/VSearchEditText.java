// Stands in for the UI library's VSearchEditText (vendor code that no registry serves).
package com.torviria.widget.search;

import android.content.Context;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class VSearchEditText extends EditText {

    /** The shader its text spans paint with; none until the owner sets one. */
    public Shader textShader;

    public VSearchEditText(Context context) {
        super(context);
    }

    public VSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VSearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Hides the soft keyboard once the field has lost focus. */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
